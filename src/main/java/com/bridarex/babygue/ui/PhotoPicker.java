package com.bridarex.babygue.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.ImageUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * This class populates an image picker panel, allowing user to pick and adjust
 * an image and get a Bitmap instance in return.
 * 
 */
public class PhotoPicker
{
	private static final String logTag = PhotoPicker.class.getSimpleName();

	WeakReference<Activity> activityRef = null;

	WeakReference<Fragment> fragmentRef = null;

	/**
	 * 0 means the host is the activity in activityRef and 1 means the fragment in fragmentRef.
	 * Every launch and result path branches on this value.
	 */
	int hostType = 0;

	private boolean avatarMode = false;

	/** Picker result callback object */
	private BitmapCallback listener = null;

	/**
	 * This is one fixed temp file for all steps. Gallery content is copied into it, the camera
	 * writes into it, and rotation and cropping read and overwrite it.
	 */
	Uri imageUri = null; // temp image file holder

	/**
	 * This returns silently if the host has been collected. The item order must match the indexes
	 * ChoiceClickListener handles: 0 is gallery, 1 is camera.
	 */
	private void showChoiceDialog()
	{
		if (hostType == 0 && (activityRef == null || activityRef.get() == null))
			return;
		if (hostType == 1 && (fragmentRef == null || fragmentRef.get() == null))
			return;
		Activity act;
		if (hostType == 0)
			act = activityRef.get();
		else
			act = fragmentRef.get().getActivity();
		Resources res = act.getResources();

		CharSequence[] items =
		{ res.getString(R.string.photo_choice_gallery),
				res.getString(R.string.photo_choice_camera) };

		int titleResId;
		if (!avatarMode)
			titleResId = R.string.photo_choice_picture_title;
		else
			titleResId = R.string.photo_choice_avatar_title;

		new AlertDialog.Builder(act)
			.setTitle(titleResId)
			.setNegativeButton(R.string.btn_cancel, null)
			.setItems(items, new ChoiceClickListener(this))
			.create().show();
	}

	/**
	 * Constructor.
	 * 
	 * @param activity The calling activity instance.
	 * @param avatarMode Whether we are adjusting an avatar image.
	 * @param callback The result callback object.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" })
	public PhotoPicker(Activity activity, boolean avatarMode,
			BitmapCallback callback)
	{
		activityRef = new WeakReference(activity);
		hostType = 0;
		setup(avatarMode, callback);
	}

	/**
	 * Constructor.
	 * 
	 * @param fragment The calling fragment instance.
	 * @param avatarMode Whether we are adjusting an avatar image.
	 * @param callback The result callback object.
	 */
	public PhotoPicker(Fragment fragment, boolean avatarMode,
			BitmapCallback callback)
	{
		fragmentRef = new WeakReference(fragment);
		hostType = 1;
		setup(avatarMode, callback);
	}

	private void setup(boolean avatarMode, BitmapCallback callback)
	{
		this.avatarMode = avatarMode;
		listener = callback;
		// Setup a temp file for picked or captured image to be saved into
		File tempImage;
		if (this.avatarMode == true)
			tempImage = FileUtil.getTempPortraitFile();
		else
			tempImage = FileUtil.getTempBackgroundFile();
		if (tempImage != null)
			imageUri = Uri.fromFile(tempImage);
	}

	/**
	 * 检查图片的方向，应用方向调整。调整完毕后，临时文件将被新文件覆盖，大小也 得到调整。
	 * 图片将被旋转到合适的方向，对于头像，还将被调整为合适的尺寸。
	 */
	private void compressImage()
	{
		if (avatarMode == false)
			processPhoto();
		else
			processAvatar();
	}

	/**
	 * 按短边缩放头像图片并旋转到正确方向，然后覆盖临时文件。
	 */
	private void processAvatar()
	{
		if (!avatarMode)
			return;

		// Only images with an EXIF rotation are rewritten. With rotation 0 the file is left
		// exactly as picked or captured.
		int rotation = ImageUtils.getExifRotation(imageUri.getPath());
		if (rotation == 0)
			return;
		int[] size = ImageUtils.getImageSize(imageUri.getPath());
		// This scales so the short side becomes 768. For example, 3000x2000 gives 1152x768.
		int minSize = size[0] > size[1] ? size[1] : size[0];
		int expectWidth = 768 * size[0] / minSize;
		int expectHeight = 768 * size[1] / minSize;
		Bitmap bitmap = ImageUtils.decodeScaledBitmap(imageUri.getPath(), null,
				expectHeight, expectWidth);
		if (bitmap == null)
			return;
		bitmap = ImageUtils.rotateBitmap(bitmap, rotation, true);
		if (bitmap == null)
			return;

		ImageUtils.saveBitmap(bitmap, imageUri.getPath(),
				Bitmap.CompressFormat.JPEG, 90);
	}

	/**
	 * 非头像图片不裁剪为正方形，按方向缩放并旋转后覆盖临时文件。
	 */
	private void processPhoto()
	{
		if (avatarMode)
			return;

		int rotation = ImageUtils.getExifRotation(imageUri.getPath());
		if (rotation == 0)
			return;
		int reqWidth = 854;
		int reqHeight = 640;
		// A quarter turn swaps width and height, so the requested box is swapped before decoding
		// as well.
		if (rotation == 90 || rotation == 270)
		{
			reqWidth = 640;
			reqHeight = 854;
		}
		Bitmap bitmap = ImageUtils.decodeSampledBitmap(imageUri.getPath(), null,
				reqWidth, reqHeight);
		if (bitmap == null)
			return;
		bitmap = ImageUtils.rotateBitmap(bitmap, rotation, true);
		if (bitmap == null)
			return;
		// This overwrites the temp file in place, so every later read of imageUri sees the rotated
		// image.
		ImageUtils.saveBitmap(bitmap, imageUri.getPath(),
				Bitmap.CompressFormat.JPEG, 90);
	}

	/**
	 * Handles a result forwarded from the host Activity's or Fragment's
	 * onActivityResult method, since we may be called from either an Activity
	 * or a Fragment.
	 * 
	 * @param requestCode Request code specified during call this Activity.
	 * @param resultCode Result code specified during call this Activity.
	 * @param data Any data back.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The request codes are 256 for gallery pick, 257 for camera capture and 258 for the
		// avatar crop. The host must forward its onActivityResult here or no result is delivered.
		switch (requestCode)
		{
		case 256: // image picked
			if (resultCode != Activity.RESULT_OK)
				break;
			if (data == null)
			{
				Log.w(logTag, "Null data, but RESULT_OK, from image picker!");
				break;
			}
			if ((hostType == 0 && activityRef != null && activityRef.get() != null)
					|| (hostType == 1 && fragmentRef != null && fragmentRef
							.get() != null))
			{
				Activity act;
				if (hostType == 0)
					act = activityRef.get();
				else
					act = fragmentRef.get().getActivity();
				// Picked content is copied into the temp file so rotation and cropping can work on
				// a plain file path.
				boolean copied = imageUri != null
						&& ImageUtils.copyUriToFile(data.getData(), act
								.getApplicationContext(), imageUri.getPath());
				if (!copied)
					break;
				compressImage();

				// Non-avatar images go straight to the listener as an 854x640 sample. Avatars go
				// on to a square 256x256 crop, whose result returns under code 258.
				if (avatarMode == false)
				{
					if (listener != null)
					{
						Bitmap bitmap =
								ImageUtils.decodeSampledBitmap(imageUri
										.getPath(), null, 854, 640);
						listener.onBitmapReady(bitmap);
					}
					break;
				}

				// Trim for avatar
				if (hostType == 0)
					ImageUtils.cropImage(activityRef.get(), imageUri, 1, 1,
							256, 256, true, null, 258);
				else
					ImageUtils.cropImage(fragmentRef.get(), imageUri, 1, 1,
							256, 256, true, null, 258);
			}
			break;
		case 257: // photo captured
			if (resultCode != Activity.RESULT_OK || imageUri == null)
				break;
			// The camera wrote into imageUri through EXTRA_OUTPUT, so the result intent is not
			// read here.
			compressImage();

			if (avatarMode == false)
			{
				if (listener != null)
				{
					Bitmap bitmap =
							ImageUtils.decodeSampledBitmap(imageUri.getPath(),
									null, 854, 640);
					listener.onBitmapReady(bitmap);
				}
				break;
			}

			// Trim for avatar
			if ((hostType == 0 && activityRef != null && activityRef.get() != null)
					|| (hostType == 1 && fragmentRef != null && fragmentRef
							.get() != null))
			{
				if (hostType == 0)
					ImageUtils.cropImage(activityRef.get(), imageUri, 1, 1,
							256, 256, true, null, 258);
				else
					ImageUtils.cropImage(fragmentRef.get(), imageUri, 1, 1,
							256, 256, true, null, 258);
			}
			break;
		case 258:
			// This is only for trimming existing image(picked or captured) for
			// avatars,
			// so pass it back as-is to listener immediately
			if (resultCode != Activity.RESULT_OK)
				break;
			if (data == null)
			{
				Log.w(logTag, "Null data, but RESULT_OK, from image picker!");
				break;
			}

			// The crop result arrives as a Bitmap in the "data" extra, not as a file.
			if (avatarMode == true && listener != null)
				listener.onBitmapReady(data.<Bitmap> getParcelableExtra("data"));
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出<strong>选择</strong>对话框，用于选择图片来源，然后进行图片调整。
	 * 
	 * @param choice 是否弹出选择界面。
	 */
	public void pickImage(boolean choice)
	{
		// With choice false the gallery opens directly and the camera option is never offered.
		if (choice)
		{
			showChoiceDialog();
			return;
		}

		Intent pickPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
		pickPhotoIntent.setType("image/*");
		if (hostType == 0 && activityRef != null && activityRef.get() != null)
			activityRef.get().startActivityForResult(pickPhotoIntent, 256);
		else if (hostType == 1 && fragmentRef != null
				&& fragmentRef.get() != null)
			fragmentRef.get().startActivityForResult(pickPhotoIntent, 256);
	}
}
