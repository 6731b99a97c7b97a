/*
 * Supplies a fixed in-code catalogue of seven album templates, each held in a TemplateData record.
 */
package com.bridarex.babygue.util;

import java.util.ArrayList;
import java.util.List;

public class TemplatePreset {
	
	/**
	 * Plain mutable record: every field is public and reassignable, and the constructor sets all
	 * nine fields in parameter order.
	 */
	public static class TemplateData {
		public String         name  = "";
		public String         uuid  = "";
		public int            pagesNum = 0;
		public int            photosNum = 0;
		public int            type  = 0;
		public long           time  = 0L;
		public String         suitable  = "";
		public String         material  = "";
		public String         introFigures = "";

		public TemplateData(
				String _name, 
				String _uuid,
				int _pagesNum, 
				int _photosNum, 
				int _type, 
				long _time,
				String _suitable,
				String _material,
				String _introFigures) {
			this.name = _name; 
			this.uuid = _uuid;
			this.pagesNum = _pagesNum;
			this.photosNum = _photosNum;
			this.type = _type;
			this.time = _time;
			this.suitable = _suitable;
			this.material = _material;
			this.introFigures = _introFigures;
		}
	}
	
	/**
	 * Builds a new raw List on every call, so a caller may change it without affecting later
	 * calls. The first entry has 2 pages and 4 photos; the other six have 16 pages and 25 to 28
	 * photos. Every entry passes 0 for type and time and empty strings for the last three fields.
	 */
	public static List getTemplates() {
		List list = new ArrayList();
		list.add(new TemplateData("新手体验", "76B0019E-8FF6-C6A9-4D2C-A90F94938736", 2, 4, 0, 0, "", "", ""));
		list.add(new TemplateData("童年回忆", "BC82DBA0-1390-96CD-0421-E18D92938D96", 16, 26, 0, 0, "", "", ""));
		list.add(new TemplateData("开心小玩伴", "90A1BC7A-AFED-DFBB-D3E7-E148D6BD4ECD", 16, 28, 0, 0, "", "", ""));
		list.add(new TemplateData("梦幻世界", "34862429-212E-5E82-2DE3-725C2D0867EB", 16, 26, 0, 0, "", "", ""));
		list.add(new TemplateData("哈佛课堂", "36621D70-4DFC-EAD3-ED61-71FB837E59D4", 16, 25, 0, 0, "", "", ""));
		list.add(new TemplateData("快乐童年", "04C6E0BD-1818-8952-718E-082A4EB0AA9B", 16, 27, 0, 0, "", "", ""));
		list.add(new TemplateData("美好时光", "538F5B87-7DD3-92D9-F64D-1E7F0BCC14CD", 16, 27, 0, 0, "", "", ""));
		return list;
	}

}
