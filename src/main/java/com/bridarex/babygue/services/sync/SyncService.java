/*
 * Android service that runs a full sync in three stages, one after another: user, then notes, then
 * works. onStartCommand reads an action extra to start or stop a run. startSync checks the
 * network, takes a wake lock, posts an ongoing notification and calls doNextStep, which advances
 * the step counter and starts the syncer for the new step. finishSync resets the state, reports
 * the result, replaces the notification with a result notice and releases the wake lock. The
 * broadcast methods send intents that announce changed users, notes or works.
 */
package com.bridarex.babygue.services.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.MissingImageFinder;
import com.bridarex.babygue.util.NetworkUtil;
import com.bridarex.babygue.util.SyncTools;
import com.bridarex.babygue.util.UmengReporter;

import java.util.ArrayList;

public class SyncService extends Service {

	private boolean syncing = false;
	private boolean stopRequested = false;
	
	/**
	 * Step 0 means before the first stage, then 1 is user, 2 is notes and 3 is works. doNextStep
	 * reads it to pick the next stage, and stopSync reads it to pick which syncer to stop.
	 */
	private int step = 0;
	private UserSyncer userSync = null;
	private NoteSyncer noteSync = null;
	private WorkSyncer workSync = null;
	
	/**
	 * Held from startSync until finishSync.
	 */
	private PowerManager.WakeLock wakeLock = null;

	// This is the object that receives interactions from clients.
	private SyncBinder binder = new SyncBinder(this);

	/**
	 * Shows the result of the sync as a notification, replacing the previous one.
	 */
	private void showSyncingNotification(boolean success, boolean stopped) {

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// first, try to cancel and remove previous shown notification.
		try {
			// Both notifications use id 0, so each one replaces the other.
			nm.cancel(0);
		} catch (Exception e) {
			Log.e("SyncService", "remove syncing notification failed:"
					+ e.getMessage());
			e.printStackTrace();
		}

		// For example, success false with a stop requested picks the stopped text, and false
		// without a stop picks the failed text.
		int textres = success ? R.string.textview_sync_status_completed
				: stopped? R.string.textview_sync_status_stopped: R.string.textview_sync_status_failed;
		String title = getResources().getString(R.string.app_name);
		String text = getResources().getString(textres);
		String tickerText = title + text;
		Notification finishingNotification = new Notification(
				R.drawable.icon_note, tickerText, System.currentTimeMillis());
		// Auto-cancel lets the user dismiss this result notice, unlike the start notice.
		finishingNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		finishingNotification.setLatestEventInfo(this, title, text, null);
		try {
			nm.notify(0, finishingNotification);
		} catch (Exception e) {
			Log.e("SyncService", "show syncing notification failed:"
					+ e.getMessage());
			e.printStackTrace();
		}
	}
	
	void finishSync(boolean success, String message) {
		Log.d("SyncService", "finishSync: "+success +" - "+message);
		// Read before the reset below clears it, so the notification can still tell a stop from a
		// failure.
		boolean stopped = stopRequested;
		
		step = 0;
		syncing = false;
		stopRequested = false;
		
		// Returns the shared sync status to 0, matching the 1 that startSync sets.
		SyncTools.setSyncStatus(this, 0);
		SyncTools.markSyncProgress(this, 4, 0);
		
		UmengReporter.reportSync(getApplicationContext(), success, message);
		
		showSyncingNotification(success, stopped);
		// The missing-image warning and the last sync time follow only a successful run.
		if (success) {
			warnMissingImages();
			updateLastSyncTime();
		}
		
		releaseWakeLock();
	}

	/**
	 * Only flags the stop and forwards it to the syncer of the running stage. At step 0 there is
	 * no syncer, and doNextStep ends the run at its next call.
	 */
	private void stopSync() {
		Log.d("SyncService", "stopSync");
		
		stopRequested = true;
		
		if (step == 1) {
			userSync.stopSync();
		} else if (step == 2) {
			noteSync.stopSync();
		} else if (step == 3) {
			workSync.stopSync();
		}
	}
	
	private void startSync() {
		Log.d("SyncService", "startSync");
		
		String currentUser = AppPreferences.getInstance(getApplicationContext()).getCurrentUserAccount();
		// The Wi-Fi-only setting is stored per account and read for the current user.
		boolean syncOnlyOnWifi = AppPreferences.getInstance(getApplicationContext()).isSyncOnlyOnWifi(currentUser);
		
		// If either network check fails, only a toast is shown; syncing stays false and no stage
		// starts.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.hint_network_not_available,
					Toast.LENGTH_SHORT).show();
			
		} else if (syncOnlyOnWifi && !"wifi"
				.equals(NetworkUtil.getNetworkType(getApplicationContext()))) {
			Toast.makeText(this, R.string.hint_network_not_wifi,
					Toast.LENGTH_SHORT).show();
			
		} else {
			// syncing must be true before doNextStep, which ignores calls otherwise. Step 0 makes
			// the run begin with the user stage.
			this.syncing = true;
			
			step = 0;
			SyncTools.setSyncStatus(this, 1);
			SyncTools.markSyncProgress(this, 0, 0);
			SyncTools.markSyncText(this, 0, 0, 0, 0);
			
			acquireWakeLock();
			
			showStartNotification();
			
			doNextStep();
		}
	}
	
	/**
	 * notify user that beginning sync.
	 */
	private void showStartNotification() {

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// first, try to cancel and remove previous shown notification.
		try {
			nm.cancel(0);
		} catch (Exception e) {
			Log.e("SyncService", "remove syncing notification failed:"
					+ e.getMessage());
			e.printStackTrace();
		}

		String title = getResources().getString(R.string.app_name);
		String text = getResources().getString(
				R.string.notification_syncing_start);
		String tickerText = title + text;
		Notification finishingNotification = new Notification(
				R.drawable.icon_note, tickerText, System.currentTimeMillis());
		// The ongoing and no-clear flags keep this notice until finishSync replaces it under the
		// same id.
		finishingNotification.flags |= Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_NO_CLEAR // could not be cleared.
				| Notification.FLAG_SHOW_LIGHTS;
		finishingNotification.defaults = Notification.DEFAULT_LIGHTS;
		finishingNotification.ledARGB = Color.BLACK;
		finishingNotification.ledOnMS = 5000;
		finishingNotification.setLatestEventInfo(this, title, text, null);

		try {
			nm.notify(0, finishingNotification);
		} catch (Exception e) {
			Log.e("SyncService", "show syncing notification failed:"
					+ e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Counts the images MissingImageFinder reports for the current account and, when there are
	 * any, shows a long toast with the number.
	 */
	private void warnMissingImages() {
		String userAccount = AppPreferences.getInstance(getApplicationContext()).getCurrentUserAccount();
		ArrayList<String> missingImagePaths = MissingImageFinder.findMissingImages(getApplicationContext(), userAccount);
		
		int missingImages = 0;
		if (missingImagePaths != null) {
			missingImages = missingImagePaths.size();
		}	
		
		if (missingImages > 0) {
			String warnMessage =  missingImages+ " 条记录找不到原图，无法上传云端"; 
			Toast.makeText(getApplicationContext(), warnMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	private void updateLastSyncTime() {
		AppPreferences appPrefs = AppPreferences.getInstance(getApplicationContext());
		String userAccount = appPrefs.getCurrentUserAccount();
		appPrefs.setLastSyncTimeForTotal(userAccount, System.currentTimeMillis());
	}
	
	/**
	 * A stop request ends the run as failed at the next step change, except at step 3, where the
	 * call goes on to finishSync(true, ""). For example, a stop during notes (step 2) gives
	 * finishSync(false, "stop request.") and the stopped notification.
	 */
	final void doNextStep() {
		if (!syncing) {
			Log.d("SyncService", "doNextStep error state!!!");
			return;
		}
		
		if (stopRequested && step != 3) {
			finishSync(false, "stop request.");
			return;
		}
		
		if (step == 0) {
			step = 1;
			syncUser();
		} else if (step == 1) {
			step = 2;
			syncNotes();
		} else if (step == 2) {
			step = 3;
			syncWorks();
		} else if (step == 3) {
			finishSync(true, "");
		}
	}
	
	private void acquireWakeLock() {
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, and the CPU running. It is acquired
		// with no timeout, so only releaseWakeLock frees it.
		wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass()
						.getCanonicalName());
		wakeLock.acquire();
	}
	
	private void releaseWakeLock() {
		// The null and isHeld checks make a second release call do nothing.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}
	
	private void syncUser() {
		Log.d("SyncService", "syncUser");
		
		userSync = new UserSyncer(this, new SyncServiceFinishListener(this));
		// When a stage cannot start, the whole run ends as failed at once.
		if (!userSync.startSync()) {
			finishSync(false, "failed to start syncUser");
		}
	}
	
	private void syncNotes() {
		Log.d("SyncService", "syncNotes");
		
		noteSync = new NoteSyncer(this, new SyncServiceListener(this));
		if (!noteSync.startSync()) {
			finishSync(false, "failed to start sync note.");
		}
	}
	
	private void syncWorks() {
		Log.d("SyncService", "syncWorks");
		
		workSync = new WorkSyncer(this, new SyncServicePhotoListener(this));
		if (!workSync.startSync()) {
			finishSync(false, "failed to start sync work.");
		}
	}

	final void broadcastUserChanged() {
		// These broadcasts carry no extras, so receivers learn only which kind of data changed.
		Intent intent = new Intent("android.intent.action.babygue.user");
		sendBroadcast(intent);
	}
	
	final void broadcastNoteChanged() {
		Intent intent = new Intent("android.intent.action.babygue.note");
		sendBroadcast(intent);
	}
	
	final void broadcastWorkChanged() {
		Intent intent = new Intent("android.intent.action.babygue.work");
		sendBroadcast(intent);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.d("SyncService", "onBind()");
		return binder;
	}

	@Override
	public void onCreate() {
		Log.d("SyncService", "onCreate()");

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.d("SyncService", "onDestroy()");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("SyncService", "onStartCommand()");

		// Action 0 starts a sync unless one is already running, and action 1 requests a stop once.
		// Other values, a null intent or missing extras do nothing. Bundle.getInt returns 0 for a
		// missing key, so extras without an action key start a sync.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				switch (bundle.getInt("action")) {
				case 0: {
					if (!syncing) {
						startSync();
					}
					break;
				}
				case 1:
					if (syncing && !stopRequested) {
						stopSync();
					}
					break;
				}
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}
}
