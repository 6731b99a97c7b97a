package com.bridarex.babygue.util.json;

/** A text box of a work page: the template's box with the text the user has. */
public class WorkText extends TemplateText {
	public String text = "";
}
