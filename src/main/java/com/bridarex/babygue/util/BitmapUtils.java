package com.bridarex.babygue.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers on local image files: size, EXIF rotation, sampled decoding, crops and saving.
 * Every load returns null when the file cannot be decoded.
 */
public class BitmapUtils {

	/** @return {width, height} of the image file, {0, 0} when it cannot be read. */
	public static int[] getImageSize(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		if (path != null) {
			BitmapFactory.decodeFile(path, opts);
		}
		return new int[] { Math.max(opts.outWidth, 0), Math.max(opts.outHeight, 0) };
	}

	/** @return the clockwise rotation (0, 90, 180, 270) stored in the file's EXIF data. */
	public static int getExifRotation(String path) {
		try {
			int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			return o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
					: o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Decodes with the largest power-of-two sample size that keeps both sides at least reqW x reqH. */
	static Bitmap decodeSampled(String path, int reqW, int reqH) {
		int[] size = getImageSize(path);
		if (size[0] <= 0 || size[1] <= 0) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		while (reqW > 0 && reqH > 0 && size[0] / (opts.inSampleSize * 2) >= reqW
				&& size[1] / (opts.inSampleSize * 2) >= reqH) {
			opts.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(path, opts);
	}

	public static Bitmap decodeImage(String path) {
		return path == null ? null : BitmapFactory.decodeFile(path);
	}

	/** Scales (keeping proportions) and crops the centre of the image to the size of rect. */
	public static Bitmap loadCenterCrop(String path, Rect rect) {
		Bitmap src = decodeSampled(path, rect.width(), rect.height());
		return src == null ? null : centerCrop(src, rect.width(), rect.height(), true);
	}

	static Bitmap centerCrop(Bitmap src, int w, int h, boolean recycle) {
		float scale = Math.max((float) w / src.getWidth(), (float) h / src.getHeight());
		Bitmap dst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dst);
		Matrix m = new Matrix();
		m.postScale(scale, scale);
		m.postTranslate((w - src.getWidth() * scale) / 2, (h - src.getHeight() * scale) / 2);
		canvas.drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
		if (recycle && src != dst) {
			src.recycle();
		}
		return dst;
	}

	/** Fits the image into maxW x maxH; saves it as JPEG to outPath when that is not null. */
	public static Bitmap scaleImageToFile(String path, String outPath, int maxW, int maxH) {
		Bitmap src = decodeSampled(path, maxW, maxH);
		if (src == null) {
			return null;
		}
		float scale = Math.min(1f, Math.min((float) maxW / src.getWidth(), (float) maxH / src.getHeight()));
		Bitmap dst = scale < 1f ? Bitmap.createScaledBitmap(src, Math.max(1, (int) (src.getWidth() * scale)),
				Math.max(1, (int) (src.getHeight() * scale)), true) : src;
		if (outPath != null) {
			saveBitmapWithFormat(dst, outPath, Bitmap.CompressFormat.JPEG, 85);
		}
		return dst;
	}

	public static Bitmap rotate(Bitmap src, int degrees, boolean recycle) {
		if (src == null || degrees % 360 == 0) {
			return src;
		}
		Matrix m = new Matrix();
		m.postRotate(degrees);
		Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
		if (recycle && dst != src) {
			src.recycle();
		}
		return dst;
	}

	/** Draws a frame of the given width and colour; outside=true grows the bitmap by the frame. */
	public static Bitmap addBorder(Bitmap src, int border, int color, boolean outside, boolean recycle) {
		if (src == null) {
			return null;
		}
		int grow = outside ? border * 2 : 0;
		Bitmap dst = Bitmap.createBitmap(src.getWidth() + grow, src.getHeight() + grow, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dst);
		canvas.drawColor(color);
		canvas.drawBitmap(src, null, new Rect(border, border, dst.getWidth() - border, dst.getHeight() - border), null);
		if (recycle) {
			src.recycle();
		}
		return dst;
	}

	/** A circle of the given radius cut from the centre of src, with a ring of the border colour. */
	public static Bitmap toCircleWithBorder(Bitmap src, int radius, int border, int color, boolean recycle) {
		if (src == null || radius <= 0) {
			return null;
		}
		int d = radius * 2;
		Bitmap square = centerCrop(src, d, d, recycle);
		Bitmap dst = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dst);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		canvas.drawCircle(radius, radius, radius, paint);
		Paint photo = new Paint(Paint.ANTI_ALIAS_FLAG);
		photo.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawCircle(radius, radius, radius - border, photo);
		return dst;
	}

	public static Bitmap loadCircleWithBorder(String path, int radius, int border, int color) {
		Bitmap src = decodeSampled(path, radius * 2, radius * 2);
		return src == null ? null : toCircleWithBorder(src, radius, border, color, true);
	}

	public static Bitmap loadPortraitBitmap(String path, int radius, int border, int color) {
		return loadCircleWithBorder(path, radius, border, color);
	}

	/** Centre-crops src to the size of rect and rounds its corners by radius. */
	public static Bitmap cropRoundedCorners(Bitmap src, Rect rect, float radius, boolean recycle) {
		if (src == null || rect.width() <= 0 || rect.height() <= 0) {
			return null;
		}
		Bitmap crop = centerCrop(src, rect.width(), rect.height(), recycle);
		Bitmap dst = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dst);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, rect.width(), rect.height()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(crop, 0, 0, paint);
		crop.recycle();
		return dst;
	}

	public static Bitmap loadBackgroundBitmap(String path, Rect rect, float radius) {
		Bitmap src = decodeSampled(path, rect.width(), rect.height());
		return src == null ? null : cropRoundedCorners(src, rect, radius, true);
	}

	public static boolean saveBitmapWithFormat(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
		if (bitmap == null || path == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bitmap.compress(format, quality, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
