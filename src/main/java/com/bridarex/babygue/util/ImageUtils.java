package com.bridarex.babygue.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The image helpers under the names PhotoPicker, the work/share renderers and RemoteTools use;
 * most delegate to {@link BitmapUtils}.
 */
public class ImageUtils {
	public static int[] getImageSize(String path) { return BitmapUtils.getImageSize(path); }
	public static int getExifRotation(String path) { return BitmapUtils.getExifRotation(path); }
	public static int getImageRotation(String path) { return BitmapUtils.getExifRotation(path); }
	public static Bitmap loadBitmap(String path) { return BitmapUtils.decodeImage(path); }
	public static Bitmap decodeBitmap(String path) { return BitmapUtils.decodeImage(path); }
	public static Bitmap rotateBitmap(Bitmap src, int degrees, boolean recycle) { return BitmapUtils.rotate(src, degrees, recycle); }
	public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
		return BitmapUtils.saveBitmapWithFormat(bitmap, path, format, quality);
	}
	public static Bitmap createRoundedBitmap(Bitmap src, int radius, int border, int color, boolean recycle) {
		return BitmapUtils.toCircleWithBorder(src, radius, border, color, recycle);
	}
	public static Bitmap createBackgroundBitmap(Bitmap src, Rect rect, float radius, boolean recycle) {
		return BitmapUtils.cropRoundedCorners(src, rect, radius, recycle);
	}

	/** Sampled decode that covers rect, then centre-cropped to it. */
	public static Bitmap decodeSampledBitmap(String path, Rect rect) { return BitmapUtils.loadCenterCrop(path, rect); }

	/** Sampled decode: both sides stay at least reqWidth x reqHeight (opts is not used). */
	public static Bitmap decodeSampledBitmap(String path, BitmapFactory.Options opts, int reqWidth, int reqHeight) {
		return BitmapUtils.decodeSampled(path, reqWidth, reqHeight);
	}

	/** Decoded and scaled to exactly width x height. */
	public static Bitmap decodeScaledBitmap(String path, BitmapFactory.Options opts, int height, int width) {
		Bitmap src = BitmapUtils.decodeSampled(path, width, height);
		if (src == null || width <= 0 || height <= 0) {
			return src;
		}
		Bitmap dst = Bitmap.createScaledBitmap(src, width, height, true);
		if (dst != src) {
			src.recycle();
		}
		return dst;
	}

	/** Copies the content behind uri (e.g. a gallery pick) to the file path. */
	public static boolean copyUriToFile(Uri uri, Context context, String path) {
		try (InputStream in = context.getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(path)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	static Intent cropIntent(Uri uri, int aspectX, int aspectY, int outputX, int outputY, boolean scale, Uri output) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", scale);
		if (output != null) {
			intent.putExtra("output", output);
		}
		intent.putExtra("return-data", output == null);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		return intent;
	}

	/** Starts the system crop screen; the cropped image is written to output, or without one comes back as the bitmap in "data". */
	public static void cropImage(Activity activity, Uri uri, int aspectX, int aspectY, int outputX, int outputY,
			boolean scale, Uri output, int requestCode) {
		activity.startActivityForResult(cropIntent(uri, aspectX, aspectY, outputX, outputY, scale, output), requestCode);
	}

	public static void cropImage(Fragment fragment, Uri uri, int aspectX, int aspectY, int outputX, int outputY,
			boolean scale, Uri output, int requestCode) {
		fragment.startActivityForResult(cropIntent(uri, aspectX, aspectY, outputX, outputY, scale, output), requestCode);
	}
}
