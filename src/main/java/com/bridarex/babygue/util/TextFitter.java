/*
 * Starts from the line breaks StaticLayout chooses for the given width. Wherever a wrapped line
 * still has room, it inserts an explicit newline so that the line holds as many characters as fit,
 * even in the middle of a word. It then drops the lines that fall below the given height. The
 * returned string can therefore contain extra newlines and be shorter than the input.
 */
package com.bridarex.babygue.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextFitter {
	/**
	 * 按给定宽度重新折行，并截去超出给定高度的行
	 */
	public static String fitText(String originalText, 
			                     int width, 
			                     int height, 
			                     TextPaint textPaint, 
			                     Layout.Alignment alignFormat, 
			                     float lineSpacingMultiplier, 
			                     float lineSpacingAddition){
		String ret = originalText;
		
		if (originalText == null || originalText.length() == 0) {
			return ret;
		}
		
		StaticLayout layout = new StaticLayout(originalText, 
				                               textPaint, 
				                               width, 
				                               alignFormat, 
				                               lineSpacingMultiplier, 
				                               lineSpacingAddition, 
				                               false);
		
		int lineCount = layout.getLineCount();
		
		for(int i = 0; i < lineCount; i++){
			
			int lineStart = layout.getLineStart(i);
			int lineEnd = layout.getLineEnd(i);
			
			//控制字符，不做处理
			if(Character.isISOControl(ret.charAt(lineEnd - 1)))
			{
				continue;
			}
			
			//最后一行，不做处理
			if(lineEnd >= (ret.length() - 1))
			{
				continue;
			}
			
			// Characters are added one at a time until the measured width exceeds width. With
			// lineEnd 8 and the first overflow at j = 3, the newline goes at index 10, so
			// characters 8 and 9 join this line.
			for(int j = 1; j + lineEnd <= ret.length(); j++){
				int newLineEnd = j + lineEnd;
				String subLineText = ret.substring(lineStart, newLineEnd);
				float subLineWidth = textPaint.measureText(subLineText);
				if (subLineWidth > width) {
					
					//如果超出不止一个字符，从超出的第一个字符断开
					if (newLineEnd > lineEnd + 1) {
						
						int breakPosition = newLineEnd - 1;
						String newStr = ret.substring(0, breakPosition) + "\n" + ret.substring(breakPosition);
						ret = newStr;
						
						// The layout is rebuilt because the inserted newline shifts every later
						// line. lineCount is updated, and the outer loop continues with line i + 1
						// of the new layout.
						layout = new StaticLayout(ret, 
	                               			      textPaint, 
	                               			      width, 
	                               			      alignFormat, 
	                               			      lineSpacingMultiplier, 
	                               			      lineSpacingAddition, 
	                               			      false);
						
						lineCount = layout.getLineCount();
					}
					break;
				}
			}
		}
		
		for(int i = 0; i < lineCount; i++){
			int lineBottom = layout.getLineBottom(i);
			if(lineBottom - 4 > height && i > 0){
				
				int retEnd = layout.getLineEnd(i-1);
				ret = ret.substring(0, retEnd);
				
				break;
			}
		}
		
		return ret;
	}
}
