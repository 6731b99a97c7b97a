/*
 * A cover's background plus photo and text lists, which start empty, never null.
 */
package com.bridarex.babygue.util.json;

import java.util.ArrayList;

/** The cover of a work. */
public class WorkCover {
	public String bgUri = "";
	public ArrayList<WorkPhoto> list_photos = new ArrayList<WorkPhoto>();
	public ArrayList<WorkText> list_texts = new ArrayList<WorkText>();
}
