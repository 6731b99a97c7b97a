/*
 * Rectangle of an image slot, relative to its page, in template units.
 */
package com.bridarex.babygue.util.share;

public class ShareTemplateImage {
	public int x = 0;
	public int y = 0;
	public int w = 0;
	public int h = 0;
}
