package com.bridarex.babygue.util.json;

import android.text.Layout;

/**
 * A text box of a template page. type 6 location, 5 baby age, 4 date, 3 first comment; it is
 * bound to the layer relativeLayer of type relativeLayerType (0 photo, 1 text).
 */
public class TemplateText {
	public float x, y, w, h;
	public int type;
	public int relativeLayer;
	public int relativeLayerType;
	public int fontSize;
	public int fontColor;
	public int verticalAlign;
	public int orientation;
	public int layer;
	public String font = "";
	public String defaultText = "";
	public Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;

	/** The asset path of the font code ("1", "2", "11"), or "" for the default typeface. */
	public String getFont() {
		if ("1".equals(font)) {
			return "fonts/minijianyouxian.ttf";
		} else if ("2".equals(font)) {
			return "fonts/jianzhiyi.ttf";
		} else if ("11".equals(font)) {
			return "fonts/shanghei.otf";
		}
		return "";
	}

	/** 1 normal, 2 centre, 3 opposite; other values leave align unchanged. */
	public void setAlignWithValue(int value) {
		if (value == 1) {
			align = Layout.Alignment.ALIGN_NORMAL;
		} else if (value == 2) {
			align = Layout.Alignment.ALIGN_CENTER;
		} else if (value == 3) {
			align = Layout.Alignment.ALIGN_OPPOSITE;
		}
	}

	public int getAlignValue() {
		return align == Layout.Alignment.ALIGN_CENTER ? 2 : (align == Layout.Alignment.ALIGN_OPPOSITE ? 3 : 1);
	}
}
