/*
 * Runs on the decode thread: each decode message carries one NV21 frame. Its luminance plane is
 * turned from landscape to portrait, cut to the activity's crop rectangle and read by a
 * MultiFormatReader with the thread's format hints. The outcome goes back to the activity's
 * handler as decode_succeeded with the Result, or as decode_failed, which makes the UI handler ask
 * for the next frame. After quit, later messages are ignored.
 */
package com.bridarex.zxing.utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bridarex.zxing.R;
import com.bridarex.zxing.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes one preview frame inside the activity's crop rectangle and tells the activity's handler
 * whether a code was found.
 */
final class DecodeHandler extends Handler {
	private final CaptureActivity activity;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();
	private boolean running = true;

	DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
		this.activity = activity;
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			running = false;
			Looper.myLooper().quit();
		}
	}

	/** data is a landscape NV21 frame of width x height; the screen shows it turned to portrait. */
	private void decode(byte[] data, int width, int height) {
		// Only the first width*height bytes, the Y plane, are copied. Source (x, y) lands at row
		// x, column height-1-y, a quarter turn clockwise: with width 4 and height 2, (0, 0) goes
		// to index 1 and (0, 1) to index 0.
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		int rotatedWidth = height;
		int rotatedHeight = width;
		Rect rect = new Rect(0, 0, rotatedWidth, rotatedHeight);
		Rect crop = activity.getCropRect();
		// The crop is taken in portrait frame coordinates; if it does not overlap the frame, the
		// whole frame is decoded.
		if (crop != null && !rect.intersect(crop)) {
			rect.set(0, 0, rotatedWidth, rotatedHeight);
		}
		Result rawResult = null;
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, rotatedWidth, rotatedHeight,
					rect.left, rect.top, rect.width(), rect.height(), false);
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// no code in this frame
		} finally {
			// Clears the reader's state after each frame, whether a code was found or not.
			multiFormatReader.reset();
		}
		Handler handler = activity.getHandler();
		if (handler != null) {
			if (rawResult != null) {
				Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
				message.setData(new Bundle());
				message.sendToTarget();
			} else {
				Message.obtain(handler, R.id.decode_failed).sendToTarget();
			}
		}
	}
}
