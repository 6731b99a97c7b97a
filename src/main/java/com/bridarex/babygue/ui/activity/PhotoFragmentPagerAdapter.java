/*
 * Pager adapter that builds one PhotoFragment per entry in a list of photo strings;
 * FragmentStatePagerAdapter saves and destroys fragments that leave the pager's window.
 */
package com.bridarex.babygue.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bridarex.babygue.ui.register.PhotoFragment;

import java.util.List;

class PhotoFragmentPagerAdapter extends FragmentStatePagerAdapter {
	private List photoList = null;

	public PhotoFragmentPagerAdapter(BasePictureActivity basePictureActivity,
			FragmentManager fm, List photoList) {
		super(fm);

		this.photoList = photoList;
	}

	@Override
	public Fragment getItem(int position) {

		// Each list element must be a String, or the cast throws.
		return PhotoFragment.newInstance((String) photoList.get(position));
	}

	@Override
	public int getCount() {
		if (photoList != null) {
			return photoList.size();
		} else {
			return 0;
		}
	}

}
