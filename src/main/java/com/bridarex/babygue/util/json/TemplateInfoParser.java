package com.bridarex.babygue.util.json;

/** The work JSON reader and writer under the names its callers use (WorkJsonCodec). */
public class TemplateInfoParser {

	public static WorkInfo parseWorkInfo(String json) {
		return WorkJsonCodec.parseWork(json);
	}

	public static WorkInfo parse(String json) {
		return WorkJsonCodec.parseWork(json);
	}

	public static boolean writeInfo(WorkInfo info, String path) {
		return WorkJsonCodec.saveWork(info, path);
	}
}
