package com.bridarex.zxing.utils;

import android.os.Handler;
import android.os.Message;

import com.bridarex.zxing.R;
import com.bridarex.zxing.CaptureActivity;
import com.bridarex.zxing.camera.CameraManager;
import com.google.zxing.Result;

/**
 * Drives the scan on the UI thread: asks the camera for frames, sends them to the decode thread
 * and hands a decoded code to the activity.
 */
public final class CaptureActivityHandler extends Handler {
	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private final CameraManager cameraManager;

	public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
		this.activity = activity;
		this.cameraManager = cameraManager;
		decodeThread = new DecodeThread(activity, decodeMode);
		decodeThread.start();
		cameraManager.startPreview();
		cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode_succeeded) {
			activity.handleDecodeResult((Result) message.obj, message.getData());
		} else if (message.what == R.id.decode_failed) {
			// try the next frame
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	/** Stops the preview and the decode thread; the handler is not used afterwards. */
	public void quitSynchronously() {
		cameraManager.stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}
}
