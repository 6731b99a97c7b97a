/*
 * Band of a share template: height, background asset file, text slots and image slots.
 */
package com.bridarex.babygue.util.share;

import java.util.ArrayList;

public class ShareTemplatePage {
	public int height = 0;
	public String file = "";
	ArrayList<ShareTemplateText> texts = new ArrayList<ShareTemplateText>();
	ArrayList<ShareTemplateImage> images = new ArrayList<ShareTemplateImage>();
}
