/*
 * Starts the scanner activity under Robolectric, feeds its camera one preview frame holding a
 * generated QR code, and expects the activity to finish with RESULT_OK and the code's text in the
 * "result" extra. surfaceCreated runs first so that the shadow camera is previewing before the
 * frame goes through its preview callback.
 */
package com.bridarex.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The QR scanner: a camera frame showing a QR code inside the frame ends the scan with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class KidsCaptureTest {

	@Test
	public void aFrameWithAQrCodeReturnsItsText() throws Exception {
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.capture_preview);
		scanner.surfaceCreated(preview.getHolder());
		Camera camera = ReflectionHelpers.getField(scanner.getCameraManager(), "camera");
		assertTrue(shadowOf(camera).isPreviewing());

		// A landscape NV21 frame (luminance plane first), white, with the code in its middle.
		Point size = scanner.getCameraManager().getCameraResolution();
		// NV21 has a full-size luminance plane followed by a chroma plane of half that size, so
		// 640x480 gives 307200 + 153600 = 460800 bytes; only the luminance plane is drawn on.
		byte[] frame = new byte[size.x * size.y * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 0xff);
		int side = Math.min(size.x, size.y) / 2;
		BitMatrix code = new QRCodeWriter().encode("babygue:cam1", BarcodeFormat.QR_CODE, side, side);
		int left = (size.x - side) / 2, top = (size.y - side) / 2;
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (code.get(x, y)) {
					// Row-major offset into the luminance plane: dark modules become 0 on the 0xff
					// background.
					frame[(top + y) * size.x + left + x] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// The result may arrive later, so each round sleeps 25 ms and then runs queued main-looper
		// tasks, for up to 200 rounds, stopping once the activity is finishing.
		for (int i = 0; i < 200 && !scanner.isFinishing(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		assertEquals("babygue:cam1", shadowOf(scanner).getResultIntent().getStringExtra("result"));
	}
}
