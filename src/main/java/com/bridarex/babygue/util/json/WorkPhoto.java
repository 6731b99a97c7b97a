package com.bridarex.babygue.util.json;

/**
 * A photo slot of a work page: the template's slot (centre, size, rotation in radians, mask,
 * default photo, layer) and the user's adjustment (offset, scale, rotateOffset in degrees) of the
 * note photo relativeNoteId. Photos sort by layer.
 */
public class WorkPhoto implements Comparable<WorkPhoto> {
	public String relativeNoteId = "";
	public String defPhoto = "";
	public String mask = "";
	public int layer;
	public float x, y, w, h;
	public float rotate;
	public float xOffset, yOffset;
	public float scale = 1.0f;
	public int rotateOffset;

	@Override
	public int compareTo(WorkPhoto other) {
		return Integer.compare(layer, other.layer);
	}
}
