/*
 * Signals a successful scan with a beep and a vibration. The beep comes from a raw resource
 * through one reused MediaPlayer and plays only in normal ringer mode. The vibration needs the
 * vibrate permission, and close() frees the player.
 */
package com.bridarex.zxing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.bridarex.zxing.R;

/**
 * Beeps (unless the phone is silent) and vibrates when a code was read.
 */
public final class BeepManager {
	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private final Activity activity;
	private MediaPlayer mediaPlayer;

	public BeepManager(Activity activity) {
		this.activity = activity;
	}

	public synchronized void playBeepAndVibrate() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		if (audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			// The player is made on the first beep and then kept; after close() drops it, the next
			// beep makes a new one.
			if (mediaPlayer == null) {
				mediaPlayer = MediaPlayer.create(activity, R.raw.beep);
			}
			if (mediaPlayer != null) {
				// Rewinds, so a repeated beep starts from the beginning.
				mediaPlayer.seekTo(0);
				mediaPlayer.start();
			}
		}
		if (activity.checkCallingOrSelfPermission(android.Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(VIBRATE_DURATION);
			}
		}
	}

	public synchronized void close() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
