/*
 * Shows a centered guide dialog that does not close on outside touches. It is three quarters of
 * the screen wide, and its content height follows the cover image's aspect ratio. Either tap
 * records in AppPreferences that the home guide was shown and dismisses the dialog; the underlined
 * text also opens KPCamListActivity. show must run before any click, because it creates the dialog
 * and stores the context that onClick uses.
 */
package com.bridarex.kidsphotography.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.kidsphotography.ui.activity.KPCamListActivity;

public class GuideDialog implements View.OnClickListener {

	private Activity activity;
	private TextView textView;
	private ImageView imageView;
	private AlertDialog dialog;
	private Context context;
    private int width = 0;
	public GuideDialog(Activity activity) {
		super();
		this.activity = activity;
	}
	
	public AlertDialog show(Context context){
		this.context = context;
		dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		// The layout is set after show() because AlertDialog installs its own content when first
		// shown and would replace an earlier one.
		dialog.getWindow().setContentView(R.layout.guide_dialog);
		textView = (TextView) dialog.getWindow().findViewById(
				R.id.guide_dialog_text);
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textView.setOnClickListener(this);
		imageView = (ImageView) dialog.getWindow().findViewById(
				R.id.guide_dialog_close);
		imageView.setOnClickListener(this);
		Window window = dialog.getWindow();
	    window.setGravity(Gravity.CENTER);
	    // set width
	    WindowManager.LayoutParams lp = window.getAttributes();
	    // Example: a 1080-pixel-wide screen gives 810 pixels.
	    int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75F); 
	    lp.width = this.width = width;
	    window.setAttributes(lp);
	    dialog.setCanceledOnTouchOutside(false);
	    
		// 按封面图的宽高比设置高度
		Drawable drawable = context.getResources().getDrawable(R.drawable.cover);
		int oriWid = drawable.getIntrinsicWidth();
		int oriHri = drawable.getIntrinsicHeight();
		// Skipping zero or negative sizes avoids a division by zero when the drawable reports no
		// intrinsic size.
		if (oriWid > 0 && oriHri > 0 && this.width > 0) {
			View v = dialog.getWindow().findViewById(R.id.guide_dialog_linear);
			ViewGroup.LayoutParams lpv = v.getLayoutParams();
			// Example: width 810 with a 600x400 cover gives 810*400/600 = 540; multiplying first
			// keeps integer precision.
			lpv.height = this.width * oriHri / oriWid;
		 	v.setLayoutParams(lpv);
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_dialog_close:
			AppPreferences.getInstance(context.getApplicationContext())
					.setHomeNewFuncShowed();
			dialog.dismiss();
			break;
		case R.id.guide_dialog_text:
			AppPreferences.getInstance(context.getApplicationContext())
					.setHomeNewFuncShowed();
			context.startActivity(new Intent(context,
					KPCamListActivity.class));
			dialog.dismiss();
			break;
		}
	}

}
