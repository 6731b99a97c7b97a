package com.bridarex.babygue.ui.activity;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * A full-screen picture pager (KPShowPicture): BasePictureActivity under its current name.
 */
public class BaseImagePagerActivity extends BasePictureActivity {

	/** Shows the pictures (file paths) in pager, starting at startIndex. */
	protected void initPager(ViewPager pager, ArrayList<String> pictures, int startIndex) {
		setupPhotoPager(pager, pictures, startIndex);
	}
}
