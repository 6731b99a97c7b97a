package com.bridarex.babygue.util.json;

/** A photo slot of a template page: centre, size, rotation (radians), mask and default photo. */
public class TemplatePhoto {
	public float x, y, w, h;
	public float rotate;
	public String mask = "";
	public String defPhoto = "";
	public int layer;
}
