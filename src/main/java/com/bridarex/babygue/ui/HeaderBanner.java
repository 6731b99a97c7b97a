/*
 * Drives a progress banner at the top of an activity: a fill image whose width tracks a percentage
 * of the screen width, plus an info bar with a label and a close button. The constructor reads the
 * screen width once. initViews must run before updateProgress, because the views are looked up
 * there. Closing hides only the info bar, and the bar reappears whenever the banner is shown
 * again.
 */
package com.bridarex.babygue.ui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.babygue.R;

public class HeaderBanner {

	private RelativeLayout container = null;
	private ImageView progressFill = null;
	LinearLayout infoBar = null;
	private TextView label = null;
	private ImageView closeButton = null;
	private boolean visible = false;
	private int screenWidth = 0;

	public HeaderBanner(Activity activity,RelativeLayout panel) {
		container = panel;

		DisplayMetrics metrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
	}

	private void setPanelVisible(boolean b) {
		visible = b;		
		// Always re-shows the info bar, undoing a hide done by the close button.
		infoBar.setVisibility(View.VISIBLE);
		if (b)
			container.setVisibility(View.VISIBLE);
		else
			container.setVisibility(View.GONE);
	}

	public void initViews() {
		progressFill = (ImageView) container.findViewById(R.id.header_banner_progress_fill);
		infoBar = (LinearLayout) container.findViewById(R.id.header_banner_info_bar);
		label = (TextView) container.findViewById(R.id.header_banner_info_label);
		closeButton = (ImageView) container.findViewById(R.id.header_banner_info_close);
		closeButton.setOnClickListener(new ProgressDismissListener(this));

	}

	public void setContainerAlpha(float alpha) {
		container.setAlpha(alpha);
	}
	
	public void updateProgress(int progress, String message) {
		// -1 hides the whole banner; any other value is treated as a percentage.
		if (progress == -1) {
			setPanelVisible(false);
		} else {
			if (!visible) setPanelVisible(true);

			{
				ViewGroup.LayoutParams params = progressFill.getLayoutParams();
				// Uses integer math: a screen 1080 px wide at 45 percent gives a fill 486 px wide.
				params.width = screenWidth * progress / 100;
				progressFill.setLayoutParams(params);
			}
			StringBuilder builder = new StringBuilder(message != null ? message : "");
			// A message such as "Saving" becomes "Saving, " before the total-progress part. A null
			// or empty message gives only that part.
			if (message != null && message.length() != 0)
				builder.append(", ");
			builder.append("总进度:").append(progress)
			.append("%");
			label.setText(builder.toString());
		}
	}

}
