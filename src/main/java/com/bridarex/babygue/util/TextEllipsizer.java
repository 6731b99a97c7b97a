/*
 * Fits text into a box using StaticLayout. It first inserts extra line breaks, then cuts off lines
 * that fall below the box height with 4 pixels of slack. Null or empty text is returned unchanged.
 */
package com.bridarex.babygue.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextEllipsizer {

	public static String ellipsizeText(String text,
                                       int boxWidth, int boxHeight,
                                       TextPaint paint,
                                       Layout.Alignment align,
                                       float spaceMult, float spaceAdd) {
		if (text == null || text.length() == 0) {
			return text;
		}

		StaticLayout layout = new StaticLayout(text, paint, boxWidth, align, spaceMult, spaceAdd, false);
		int lineCount = layout.getLineCount();
		String newText = text;
		for (int idx = 0; idx < lineCount; ++idx) {
			int lineStart = layout.getLineStart(idx);
			int lineEnd = layout.getLineEnd(idx);
			char lastChar = newText.charAt(lineEnd - 1);
			if (!Character.isISOControl(lastChar) &&
					lineEnd < newText.length() - 1) {
				// Grows the substring past the layout's break point one character at a time until
				// its measured width exceeds boxWidth. If more than one extra character fit, a
				// newline goes before the overflowing character and the layout is rebuilt.
				for (int i = lineEnd + 1; i <= newText.length(); ++i) {
					String s = newText.substring(lineStart, i);
					if (paint.measureText(s) > boxWidth) { // exceeds line width, add '\n'
						if (i > lineEnd + 1) {
							newText = newText.substring(0, i - 1) + "\n" +
								newText.substring(i - 1);
							layout = new StaticLayout(newText, paint, boxWidth, align,
									spaceMult, spaceAdd, false);
							lineCount = layout.getLineCount();
						}
						break;
					}
				}
			}
		}

		for (int idx = 0; idx < lineCount; ++idx) {
			int lineBottom = layout.getLineBottom(idx);
			// idx > 0 keeps the first line even when it is taller than the box; the text is cut at
			// the end offset of the last line that fits.
			if (lineBottom - 4 > boxHeight && idx > 0) { // cut after the last line that fits
				lineBottom = layout.getLineEnd(idx - 1);
				return newText.substring(0, lineBottom);
			}
		}

		return newText;
	}

}
