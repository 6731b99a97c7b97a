/*
 * When the service-address sample picture is tapped, fades it out over 200 ms and opens the
 * picture viewer showing only that local file.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.ArrayList;

import com.bridarex.kidsphotography.R;

class ServAddrImageClickListener implements View.OnClickListener{
	
	final KPOrderActivity activity;
	ServAddrImageClickListener(KPOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AlphaAnimation alpha = new AlphaAnimation(1.0f,0.0f);
		alpha.setDuration(200);
		 // 使用ImageView显示动画效果
		activity.samplePicView.startAnimation(alpha);
		
		Intent intent = new Intent(activity, KPShowPicture.class);
   		
   		// A one-item list with index 0 lets the same viewer that shows whole albums display this
   		// single picture.
   		ArrayList list = new ArrayList();
   		list.add(activity.picLocalPath);
   		
   		int index = 0;
   		intent.putExtra("KPShowPicture.CUR_PICTURE_INDEX", index);
   		intent.putExtra("KPShowPicture.SHOW_PICTURE_LIST", list);
   		activity.startActivity(intent);
   		// There is no enter animation; the named animation plays on the screen being left.
   		activity.overridePendingTransition(0,R.anim.pg_showsuggestpicture);
	}
}
