/*
 * A looper thread whose DecodeHandler receives preview frames. The constructor turns the mode bits
 * into the POSSIBLE_FORMATS hint, and run() builds the handler on this thread. getHandler() blocks
 * on a latch until run() has made the handler, so CaptureActivityHandler can ask for it right
 * after start().
 */
package com.bridarex.zxing.utils;

import android.os.Handler;
import android.os.Looper;

import com.bridarex.zxing.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, with the formats of the scan mode.
 */
public final class DecodeThread extends Thread {
	/** Scan modes: 1-D bar codes, QR codes, or both (768 = BARCODE_MODE | QRCODE_MODE). */
	public static final int BARCODE_MODE = 0x100;
	public static final int QRCODE_MODE = 0x200;

	private final CaptureActivity activity;
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	public DecodeThread(CaptureActivity activity, int decodeMode) {
		this.activity = activity;
		List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
		// A mode with neither bit set leaves the format list empty.
		if ((decodeMode & BARCODE_MODE) != 0) {
			formats.add(BarcodeFormat.EAN_13);
			formats.add(BarcodeFormat.EAN_8);
			formats.add(BarcodeFormat.UPC_A);
			formats.add(BarcodeFormat.UPC_E);
			formats.add(BarcodeFormat.CODE_39);
			formats.add(BarcodeFormat.CODE_128);
			formats.add(BarcodeFormat.ITF);
		}
		if ((decodeMode & QRCODE_MODE) != 0) {
			formats.add(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
	}

	/** The decode handler, once the thread runs. */
	public Handler getHandler() {
		try {
			// If the wait is interrupted, it ends early and the handler may still be null.
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		// The handler is made after Looper.prepare() so it is bound to this thread's looper, and
		// frames are decoded here rather than on the UI thread.
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
