package com.bridarex.babygue.util.json;

import java.util.ArrayList;

/** One content page of a work; pages sort by pageIndex. */
public class WorkPage implements Comparable<WorkPage> {
	public String bgUri = "";
	public int pageIndex;
	public ArrayList<WorkPhoto> list_photos = new ArrayList<WorkPhoto>();
	public ArrayList<WorkText> list_texts = new ArrayList<WorkText>();

	@Override
	public int compareTo(WorkPage other) {
		return Integer.compare(pageIndex, other.pageIndex);
	}
}
