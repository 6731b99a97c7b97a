/*
 * Full-screen scanning screen that opens the camera once its preview surface exists, decodes
 * through CaptureActivityHandler and returns the decoded text to the caller. onResume builds a new
 * CameraManager and either opens the camera at once, when the surface survived a pause, or waits
 * for surfaceCreated. initCamera then opens the driver, creates the handler and maps the on-screen
 * crop box into camera coordinates for getCropRect. onPause reverses this, stopping the handler
 * before the camera driver is closed. A decoded result arrives in handleDecodeResult, which sets
 * RESULT_OK with the text under the key result and finishes.
 */
package com.bridarex.zxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.Result;
import com.bridarex.zxing.camera.CameraManager;
import com.bridarex.zxing.utils.BeepManager;
import com.bridarex.zxing.utils.CaptureActivityHandler;
import com.bridarex.zxing.utils.InactivityTimer;

import java.io.IOException;
import java.lang.reflect.Field;

public final class CaptureActivity extends Activity implements
		SurfaceHolder.Callback {
	private static final String TAG = CaptureActivity.class.getSimpleName();

	private CameraManager cameraManager;
	private CaptureActivityHandler handler;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;

	private SurfaceView preview = null;
	private RelativeLayout container;
	private RelativeLayout cropView;
	private Rect cropRect = null;
	/**
	 * Tracks whether the preview surface currently exists. It is set in surfaceCreated, cleared in
	 * surfaceDestroyed, and read on resume and pause to decide where the camera is opened.
	 */
	private boolean hasSurface = false;

	private ImageView scanLine;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// 保持Activity处于唤醒状态
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_capture);
		preview = (SurfaceView) findViewById(R.id.capture_preview);
		container = (RelativeLayout) findViewById(R.id.capture_container);
		cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		// 创建一个方向向下的平移动画
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
		// The scan line slides from the top of its parent to 90% of its height in 4500 ms, then
		// restarts from the top forever.
		animation.setDuration(1500 * 3);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.RESTART);
		scanLine.startAnimation(animation);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The handler is stopped first, while the camera driver is still open.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		beepManager.close();
		cameraManager.closeDriver();
		// When no surface exists the callback is removed here; onResume adds it again.
		if (!hasSurface) {
			SurfaceHolder surfaceHolder = preview.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		cameraManager = new CameraManager(getApplication());

		// Cleared so initCamera builds a new handler for the new camera manager.
		handler = null;

		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(preview.getHolder());
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			SurfaceHolder surfaceHolder = preview.getHolder();
			surfaceHolder.addCallback(this);
		}

		inactivityTimer.onResume();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// Guards against opening the camera twice when surfaceCreated arrives after the camera is
		// already open.
		if (cameraManager.isOpen()) {
			Log.w(TAG,
					"initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		// Any IO or runtime failure while opening shows the error dialog, whose button and cancel
		// both finish the activity.
		try {
			cameraManager.openDriver(surfaceHolder);
			if (handler == null) {
				handler = new CaptureActivityHandler(this, cameraManager,
						768);
			}
			updateCropRect();
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			showCameraErrorDialog();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			showCameraErrorDialog();
		}
	}

	private void showCameraErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("\u76f8\u673a\u6253\u5f00\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
		builder.setPositiveButton("\u786e\u5b9a", new FinishOnClickListener(this));
		builder.setOnCancelListener(new FinishOnCancelListener(this));
		builder.show();
	}

	private void updateCropRect() {
		// The axes are swapped: the crop width is scaled against resolution y and the height
		// against resolution x. For example, a 720x1280 container with resolution x 1920 and y
		// 1080, and a crop at left 120, top 300, width 480, gives left 180, top 450 and width 720.
		// Integer division is applied after multiplying.
		int cameraWidth = cameraManager.getCameraResolution().y;
		int cameraHeight = cameraManager.getCameraResolution().x;
		int[] location = new int[2];
		// 获取在当前窗口内的绝对坐标
		cropView.getLocationInWindow(location);
		int cropLeft = location[0];
		// Window coordinates include the status bar, so its height is subtracted to measure from
		// below it.
		int cropTop = location[1] - getStatusBarHeight();

		int cropWidth = cropView.getWidth();
		int cropHeight = cropView.getHeight();

		// 获取布局容器的宽高
		int captureWidth = container.getWidth();
		int captureHeight = container.getHeight();

		// 转换后的扫描位置信息
		cropLeft = cropLeft * cameraWidth / captureWidth;
		cropTop = cropTop * cameraHeight / captureHeight;

		cropWidth = cropWidth * cameraWidth / captureWidth;
		cropHeight = cropHeight * cameraHeight / captureHeight;

		cropRect = new Rect(cropLeft, cropTop, cropLeft + cropWidth, cropTop
				+ cropHeight);
	}

	/**
	 * Reads the status bar height from an internal dimension resource by reflection. Any failure
	 * is printed and yields 0, leaving the crop top unadjusted.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			result = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * Null until initCamera creates the handler, and null again after onPause.
	 */
	public Handler getHandler() {
		return handler;
	}

	/**
	 * The bundle passed in is filled with the decoded text under result, returned to the calling
	 * activity, and this screen ends.
	 */
	public void handleDecodeResult(Result result, Bundle bundle) {
		inactivityTimer.onActivity();
		beepManager.playBeepAndVibrate();
		bundle.putString("result", result.getText());
		Intent intent = new Intent();
		intent.putExtras(bundle);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			Log.e(TAG,
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Only the first surfaceCreated for a surface opens the camera.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Null until the camera has been opened and updateCropRect has run.
	 */
	public Rect getCropRect() {
		return cropRect;
	}

}
