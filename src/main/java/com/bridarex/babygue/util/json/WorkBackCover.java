package com.bridarex.babygue.util.json;

/** The back cover of a work: only a background. */
public class WorkBackCover {
	public String bgUri = "";
}
