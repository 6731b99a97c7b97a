/*
 * Named, indexed group holding a list of share templates.
 */
package com.bridarex.babygue.util.share;

import java.util.ArrayList;

public class ShareTemplateGroup {
	public int index = 0; // 分组索引
	public String tag = ""; // 分组名称
	public ArrayList<ShareTemplate> list_templates = new ArrayList<ShareTemplate>();
}
