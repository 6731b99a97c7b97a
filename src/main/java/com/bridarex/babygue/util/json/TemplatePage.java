package com.bridarex.babygue.util.json;

import java.util.ArrayList;

/** A page of a template; the cover and back cover have the same shape. */
public class TemplatePage {
	public String bgUri = "";
	public int pageIndex;
	public ArrayList<TemplatePhoto> list_photos = new ArrayList<TemplatePhoto>();
	public ArrayList<TemplateText> list_texts = new ArrayList<TemplateText>();
}
