package com.bridarex.babygue.ui;

import android.graphics.Bitmap;

/**
 * Interface for callback method instances passed to a PhotoPicker object.
 * 
 */
public interface BitmapCallback
{
	/**
	 * This is called once per completed pick, after rotation and, for avatars, after the crop.
	 */
	void onBitmapReady(Bitmap bitmap);
}
