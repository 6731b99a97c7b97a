package com.bridarex.babygue.util.json;

import java.util.ArrayList;
import java.util.List;

/** A template's layout (the template package's <id>.json), in the keys of WorkJsonCodec. */
public class TemplateInfo {
	public String templateId = "";
	public float pageWidth;
	public float pageHeight;
	public List<TemplatePage> list_pages = new ArrayList<TemplatePage>();
	public TemplatePage cover;
	public TemplatePage backCover;
}
