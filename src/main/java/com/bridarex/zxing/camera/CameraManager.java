package com.bridarex.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera for the scanner: opens it on a preview surface, in portrait, and hands
 * single preview frames (NV21) to a decode handler.
 */
public final class CameraManager {
	private final Context context;
	private Camera camera;
	private Point cameraResolution;
	private boolean previewing;

	public CameraManager(Context context) {
		this.context = context;
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	/** Opens the camera and shows its preview on holder; IOException when there is no camera. */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException("No camera");
			}
			camera = theCamera;
		}
		theCamera.setPreviewDisplay(holder);
		theCamera.setDisplayOrientation(90);
		Camera.Parameters parameters = theCamera.getParameters();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The preview is landscape: pick the size closest to the screen's long x short side.
		Camera.Size best = bestPreviewSize(parameters.getSupportedPreviewSizes(),
				Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
		if (best != null) {
			parameters.setPreviewSize(best.width, best.height);
		}
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		theCamera.setParameters(parameters);
		Camera.Size size = theCamera.getParameters().getPreviewSize();
		cameraResolution = new Point(size.width, size.height);
	}

	private static Camera.Size bestPreviewSize(List<Camera.Size> sizes, int width, int height) {
		Camera.Size best = null;
		long bestDiff = Long.MAX_VALUE;
		if (sizes != null) {
			for (Camera.Size s : sizes) {
				long diff = Math.abs((long) s.width * s.height - (long) width * height);
				if (diff < bestDiff) {
					best = s;
					bestDiff = diff;
				}
			}
		}
		return best;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to handler as message what (obj = data, arg1 x arg2 = size). */
	public synchronized void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					if (handler != null && cameraResolution != null) {
						handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data).sendToTarget();
					}
				}
			});
		}
	}

	/** Preview size in camera (landscape) orientation. */
	public Point getCameraResolution() {
		return cameraResolution;
	}
}
