/*
 * Holds the fixed list of preset template uuids and static descriptions of three of them. It also
 * owns one shared downloader that fetches any preset missing from the local database. The
 * downloader is created from the first context passed in and reused afterwards, so later contexts
 * are ignored.
 */
package com.bridarex.babygue.util.template;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TemplatePreset {
	/**
	 * Entries are checked in array order, so the first one missing from the database is downloaded
	 * first; empty strings are skipped.
	 */
	public final static String [] good_template = { 
													// 萌芽
													"CFD36667-636E-2FDE-60BE-D93C20D2086E",
													// 小小时光机
													"3CD433CC-1A64-BD38-A551-A94A27477914",
													"538F5B87-7DD3-92D9-F64D-1E7F0BCC14CD",
													"04C6E0BD-1818-8952-718E-082A4EB0AA9B",
													// 开心每一天
													"ED733E8A-4FC0-444D-9326-9B7D8EAAEE47",
													"34862429-212E-5E82-2DE3-725C2D0867EB",
													"90A1BC7A-AFED-DFBB-D3E7-E148D6BD4ECD",
												};
	
	private static TemplatePresetDownloader downloader = null;
	
	public static List getTemplatesPresetted() {
		List<TemplateData> list = new ArrayList<TemplateData>();

		// Each description sets a name, uuid, page count and photo count; type, time and the text
		// fields are left at zero or empty.
		list.add( new TemplateData("萌芽", "CFD36667-636E-2FDE-60BE-D93C20D2086E", 16, 31, 0, 0, "", "", "") );
		list.add( new TemplateData("小小时光机", "3CD433CC-1A64-BD38-A551-A94A27477914", 16, 28, 0, 0, "", "", "") );
		list.add( new TemplateData("开心每一天", "ED733E8A-4FC0-444D-9326-9B7D8EAAEE47", 16, 32, 0, 0, "", "", "") );

		
		return list;
	}
	
	public static void startPresetTemplateFromNetwork(Context context) {
		if (downloader == null) {
			downloader = new TemplatePresetDownloader(context);
		}
		
		if (downloader != null) {
			downloader.start();
		}
	}
	
	public static void stopPresetTemplateFromNetwork() {
		if (downloader != null) {
			downloader.stop();
		}
	}

	/**
	 * Plain value holder whose fields are all public and set once by the constructor.
	 */
	public static class TemplateData {
		public String name = "";
		public String uuid = "";
		public int pagesNum = 0;
		public int photosNum = 0;
		public int type = 0;
		public long time = 0;
		public String suitable = "";
		public String material = "";
		public String introFigures = "";
		
		public TemplateData(String name, String uuid,
				int pagesNum, int photosNum,
				int type, long time,
				String suitable, String material, String introFigures) {
			this.name = name;
			this.uuid = uuid;
			this.pagesNum = pagesNum;
			this.photosNum = photosNum;
			this.type = type;
			this.time = time;
			this.suitable = suitable;
			this.material = material;
			this.introFigures = introFigures;
		}
	}
}
