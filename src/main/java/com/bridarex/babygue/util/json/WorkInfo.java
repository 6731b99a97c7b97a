package com.bridarex.babygue.util.json;

import java.util.ArrayList;

/**
 * A saved work: its template, name and id, the page size in template units, the content pages
 * and the covers. Read and written by WorkJsonCodec.
 */
public class WorkInfo {
	public String templateId = "";
	public String workName = "";
	public String workId = "";
	public float pageWidth;
	public float pageHeight;
	public ArrayList<WorkPage> list_pages = new ArrayList<WorkPage>();
	public WorkCover cover;
	public WorkBackCover backCover;
}
