/*
 * Click handler used on compact template rows. If style data has already been downloaded or a
 * network is available, it starts TemplateStyleActivity for a result with request code 3, passing
 * the TemplateStyle under template_style. Otherwise it shows a long toast with the no-internet
 * message.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.TemplateStyle;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.NetworkUtil;

class TemplateStyleOpenClickListenerB implements View.OnClickListener {
	final TemplateShowAdapter adapter;
	final TemplateStyle style;
	
	TemplateStyleOpenClickListenerB(TemplateShowAdapter adapter, final TemplateStyle style) {
		this.adapter = adapter;
		this.style = style;
	}

	@Override
	public void onClick(View v) {
		AppPreferences prefs = AppPreferences.getInstance(adapter.activity
				.getApplicationContext());

		// The downloaded flag is checked first, so the network lookup runs only when no data is
		// stored yet.
		if (prefs.isTemplateStyleDataDownloaded()
				|| NetworkUtil.isNetworkAvailable(adapter.activity.getApplicationContext())) {
			// 启动风格模板展示页面
			Intent intent = new Intent(adapter.activity, TemplateStyleActivity.class);
			
			// Passing the style object through putExtra requires TemplateStyle to be Serializable
			// or Parcelable, and the receiving screen gets a copy.
			intent.putExtra("template_style", style);

			adapter.activity.startActivityForResult(intent, 3);
		} else {
			Toast.makeText(adapter.activity,
					adapter.activity.getResources().getString(R.string.msg_no_internet),
					Toast.LENGTH_LONG).show();
		}

	}
}
