/*
 * Broadcast receiver for the template style screen that reacts to the end of a download. A true
 * templateStyleDownloaded extra makes the activity fill its views. Anything else, including a null
 * intent or a missing extra, hides the progress bar and shows the download failure message.
 */
package com.bridarex.babygue.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bridarex.babygue.R;

class TemplateStyleDownloadReceiver extends BroadcastReceiver {
	final TemplateStyleActivity activity;
	TemplateStyleDownloadReceiver(TemplateStyleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("TemplateStyleActivity", "下载完成发送广播接收");
		if (intent != null
				&& intent.getBooleanExtra(
						"templateStyleDownloaded", false)) 
		{
			activity.fillViews();
		}
		else
		{
			// INVISIBLE keeps the bar's space, so the failure text appears without shifting the
			// layout.
			activity.findViewById(R.id.pb_progressbar).setVisibility(
					View.INVISIBLE);
			TextView tv = (TextView) activity
					.findViewById(R.id.tv_progressbar);
			tv.setText(R.string.msg_download_fail);
		}
	}

}
