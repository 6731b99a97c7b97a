/*
 * Layout description of a share image: overall size plus optional header, footer and body pages.
 */
package com.bridarex.babygue.util.share;

public class ShareTemplate {
	public int index = 0; // 模板index
	public String coverFile = "";
	public int width = 0;
	public int height = 0;
	public ShareTemplatePage header = null;
	public ShareTemplatePage footer = null;
	public ShareTemplatePage body = null;
}
