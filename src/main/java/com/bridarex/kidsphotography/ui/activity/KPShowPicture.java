/*
 * Shows a swipeable full-screen pager of picture addresses passed in the Intent, opened at the
 * given index. A missing or empty list finishes the activity without building the pager. Otherwise
 * the base class's initPager drives the paging, and the close button finishes the activity.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bridarex.babygue.R;
import com.bridarex.babygue.ui.activity.BaseImagePagerActivity;
import com.bridarex.babygue.util.ActionBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class KPShowPicture extends BaseImagePagerActivity {

	private ViewPager pager;
	private int currentIndex = 0;
	private ArrayList<String> pictureList = new ArrayList<String>();

	/**
	 * 读取Intent参数
	 */
	private void readIntent() {
		Intent intent = getIntent();
		// The starting index defaults to 0 when the extra is absent.
		currentIndex = intent.getIntExtra("KPShowPicture.CUR_PICTURE_INDEX", 0);
		pictureList = intent.getStringArrayListExtra("KPShowPicture.SHOW_PICTURE_LIST");
		// A null or empty list closes the screen before any pager view is set up.
		if (pictureList == null || pictureList.size() == 0) {
			finish();
		} else {
			setupPager();
		}
	}

	private void setupPager(){
		pager = (ViewPager) findViewById(R.id.show_picture_horizontal_pager);
		super.initPager(pager, pictureList, currentIndex);
		// The close button reuses the exit id from the shared title bar layout.
		findViewById(R.id.kid_server_detail_exit).setOnClickListener(new PictureCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.a_show_pictures);
		ActionBarHelper.hideActionBar(this);
		readIntent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
