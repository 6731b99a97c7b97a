package com.bridarex.babygue.util.share;

import android.text.Layout;

/**
 * Describes one text slot in a share template: content type, box, font, colours, spacing and
 * shadow. Renderers read type to pick the string to draw and getFont to resolve the asset path.
 */
public class ShareTemplateText {
	public int type = 1; // 文本类型: 默认: 1日期 ;2:地址 ;3:XX天 ;4:文字(灵感,评论等)
	public int x = 0;
	public int y = 0;
	public int w = 0;
	public int h = 0;
	public String font = ""; // 字体编号: "1" fonts/minijianyouxian.ttf, "2" fonts/jianzhiyi.ttf, "11" fonts/shanghei.otf
	public int fontSize = 0;
	public int fontColor = 0;
	public int spaceAdd = 0;
	public int shadowColor = 0;
	public int shadow_dxy = 0;
	public Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
	public int vAlign = 1;
	
	/**
	 * Maps the font code to an asset path. A null or unknown code returns "", which
	 * renderTextBitmap treats as no custom typeface.
	 */
	public String getFont() {
		if (null == font) {
			return "";
		}
		if (font.equals("1")) {
			return "fonts/minijianyouxian.ttf";
		} else if (font.equals("2")) {
			return "fonts/jianzhiyi.ttf";
		} else if (font.equals("11")) {
			return "fonts/shanghei.otf";
		}
		return "";
	}
	
	/**
	 * Values 1, 2 and 3 select normal, centre and opposite alignment; any other value leaves align
	 * unchanged.
	 */
	public void setAlignWithValue(int value) {
		if (value == 1) {
			align = Layout.Alignment.ALIGN_NORMAL;
		} else if (value == 2) {
			align = Layout.Alignment.ALIGN_CENTER;
		} else if (value == 3) {
			align = Layout.Alignment.ALIGN_OPPOSITE;
		}
	}
}
