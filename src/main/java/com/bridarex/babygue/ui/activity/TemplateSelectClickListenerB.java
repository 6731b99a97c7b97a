/*
 * Click handler used on compact template rows. It starts SelectTemplateActivity for a result with
 * request code 3, passing the item's TemplateStyle type under template_style_type. It launches
 * through the adapter's activity, so that activity receives the result.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bridarex.babygue.db.pojo.TemplateStyle;

class TemplateSelectClickListenerB implements View.OnClickListener {
	final TemplateShowAdapter adapter;
	final TemplateStyle style;

	TemplateSelectClickListenerB(TemplateShowAdapter adapter, TemplateStyle style) {
		this.adapter = adapter;
		this.style = style;
	}

	@Override
	public void onClick(View v) 
	{
		// 启动选择模板页面
		Intent intent = new Intent(adapter.activity, SelectTemplateActivity.class);
		
		intent.putExtra("template_style_type", style.getType());
		
		adapter.activity.startActivityForResult(intent, 3);
	}
}
