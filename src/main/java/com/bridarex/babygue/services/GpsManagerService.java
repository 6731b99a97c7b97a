/*
 * Background service for two jobs on Baidu's SDK: a one-shot device location fix saved to
 * preferences, and reverse geocoding of notes' coordinates into a "province,city" place name
 * stored on each note. onCreate loads the current user's notes that have coordinates but no
 * location into pendingLocations. onStartCommand's "operation" extra either starts locating or
 * queues one more note. Geocoding runs one request at a time on the head of the queue;
 * ReverseGeoListener saves the result, removes the head, and then calls reverseGeocodeNext or
 * finishPending. The flags locating and hasPendingGeo are shared with the listeners, and the
 * service stops itself once both are false.
 */
package com.bridarex.babygue.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class GpsManagerService extends Service {

	public static final String TAG = "GpsManagerService";

	/**
	 * True from startLocating until stopLocating; BaiduLocationListener reads it to end the
	 * session after the first fix.
	 */
	boolean locating = false;
	private boolean hasPendingGeo = false;
	/**
	 * FIFO queue whose element 0 is the request in flight. It is null until onCreate fills it.
	 */
	ArrayList<PendingLocation> pendingLocations = null;

	private LocationClient locationClient = null;
	private GeoCoder geoCoder = null;
	private BaiduLocationListener locationListener = null;
	private NetworkErrorReceiver errorReceiver = new NetworkErrorReceiver(
			GpsManagerService.this);
	private OnGetGeoCoderResultListener geoCodeListener = new ReverseGeoListener(
			GpsManagerService.this);

	/**
	 * The listener is unregistered and the client stopped before the reference is dropped, so no
	 * more fixes arrive after this.
	 */
	final void stopLocating() {
		if (locating) {
			stopLocationClient();
			releaseLocationClient();
			locating = false;
		}
		stopIfIdle();
	}

	/**
	 * Called by ReverseGeoListener when the queue empties. The flag ensures the note broadcast is
	 * sent once per batch of pending work.
	 */
	final void finishPending() {
		if (hasPendingGeo) {
			hasPendingGeo = false;
			sendNoteBroadcast();
		}
		releaseGeoCoder();
		stopIfIdle();
	}

	/**
	 * Stops only when both jobs are done, so ending one job never cuts off the other.
	 */
	private void stopIfIdle() {
		if (!locating && !hasPendingGeo) {
			this.stopSelf();
		}
	}

	private void startLocating() {
		createLocationClient();
		startLocationClient();
		locating = true;
	}

	private void queueLocation(String noteId, double longitude, double latitude) {
		pendingLocations.add(new PendingLocation(this, noteId, latitude,
				longitude));
		hasPendingGeo = true;
		// A size of 1 after adding means nothing was in flight, so a request is started here. At
		// size 3, for example, the listener chain reaches the new entry after the earlier two.
		if (pendingLocations.size() == 1) {
			reverseGeocodeNext();
		}
	}

	private boolean createLocationClient() {
		if (locationClient == null) {
			locationClient = new LocationClient(getApplicationContext());
		}
		return true;
	}

	private boolean releaseLocationClient() {
		if (locationClient != null) {
			locationClient = null;
		}
		return true;
	}

	private boolean createGeoCoder() {
		if (geoCoder == null) {
			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
		}
		return true;
	}

	private boolean releaseGeoCoder() {
		if (geoCoder != null) {
			geoCoder.destroy();
			geoCoder = null;
		}
		return true;
	}

	final boolean reverseGeocodeNext() {
		boolean ret = false;

		Log.d(TAG, "startReverseGeoCode");

		if (pendingLocations == null || pendingLocations.size() == 0) {
			return ret;
		}

		// createGeoCoder always returns true, so this branch runs whenever the queue is non-empty;
		// it lazily creates the coder with the result listener attached.
		if (geoCoder != null || createGeoCoder()) {
			// The head is not removed here; ReverseGeoListener removes it after the result
			// arrives, so the result is always matched to element 0.
			PendingLocation loc = pendingLocations.get(0);
			ReverseGeoCodeOption reOp = new ReverseGeoCodeOption();
			reOp.location(new LatLng(loc.getLatitude(), loc.getLongitude()));
			geoCoder.reverseGeoCode(reOp);
			ret = true;
		}

		return ret;
	}

	private ArrayList<PendingLocation> loadPendingNotes() {
		ArrayList<PendingLocation> result = new ArrayList<PendingLocation>();
		NoteDao mDao = NoteDao.getInstance(this);
		if (mDao != null) {
			AppPreferences prefs = AppPreferences.getInstance(this);
			List<NoteInfo> notes = mDao.getNotesByUser(prefs
					.getCurrentUserAccount());
			int len = notes != null ? notes.size() : 0;
			for (int i = 0; i < len; i++) {
				NoteInfo node = notes.get(i);
				// Only notes with an empty location are queued. Coordinates equal to -300, the
				// same default PendingLocation starts from, are skipped.
				if ((node.getLocation() == null || node.getLocation().length() == 0)
						&& (node.getLongitude() != -300)
						&& (node.getLatitude() != -300)) {
					result.add(new PendingLocation(this, node.getId(), node
							.getLatitude(), node.getLongitude()));
				}
			}
		}
		return result;
	}

	private void sendNoteBroadcast() {
		Intent loc_intent = new Intent("android.intent.action.babygue.note");
		sendBroadcast(loc_intent);
	}

	public boolean startLocationClient() {
		boolean ret = false;
		if (locationClient != null) {
			ret = true;
			locationListener = new BaiduLocationListener(GpsManagerService.this);
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
			option.setOpenGps(true);
			option.setCoorType("");
			// Repeated scans are cut short because BaiduLocationListener stops locating on the
			// first non-null fix.
			option.setScanSpan(900);// 设置发起定位请求的间隔时间为900ms
			option.setIsNeedAddress(true);
			option.setAddrType("all");
			option.setNeedDeviceDirect(true);
			locationClient.setLocOption(option);
			locationClient.start();
			if (locationClient.isStarted()) {
				locationClient.requestLocation();
			} else
				Log.e(TAG, "LocationClient is not started.");
		}
		return ret;
	}

	public boolean stopLocationClient() {
		boolean ret = false;
		if (locationClient != null) {
			ret = true;
			// The listener is dropped so that the next startLocationClient registers a fresh one.
			locationClient.unRegisterLocationListener(locationListener);
			locationListener = null;
			locationClient.stop();
		}
		return ret;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate Enter!!!\r\n");

		super.onCreate();
		SDKInitializer.initialize(getApplicationContext());
		IntentFilter filter = new IntentFilter();
		filter.addAction("permission check error");
		filter.addAction("network error");
		registerReceiver(errorReceiver, filter);

		// onCreate runs before the first onStartCommand, so queueLocation can add to the list
		// without a null check.
		pendingLocations = loadPendingNotes();
		if (pendingLocations.size() > 0) {
			hasPendingGeo = true;
			reverseGeocodeNext();
		}

		Log.d(TAG, "onCreate Leave!!!\r\n");
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy Enter!!!\r\n");

		super.onDestroy();
		unregisterReceiver(errorReceiver);
		stopLocationClient();
		releaseLocationClient();
		releaseGeoCoder();

		Log.d(TAG, "onDestroy Leave!!!\r\n");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand Enter!!!\r\n");

		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// A missing "operation" key reads as 0, which falls to the default branch and is
				// only logged.
				int op = bundle.getInt("operation");
				switch (op) {
				case OP_STARTLOCATING:
					startLocating();
					break;
				case OP_REVERSEGEOCODE:
					String noteId = bundle.getString("noteId");
					// Missing coordinate extras read as 0.0 and are still queued.
					double longtd = bundle.getDouble("longitude");
					double lantd = bundle.getDouble("latitude");
					queueLocation(noteId, longtd, lantd);
					break;
				default:
					Log.e(TAG, "onStartCommand:invalid op!!!\r\n");
					break;
				}
			}
		}
		Log.d(TAG, "onStartCommand Leave!!!\r\n");

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Requires a non-empty id and location. It returns true only when the note exists and
	 * updateNote reports at least one changed row.
	 */
	final boolean saveNoteLocation(String noteId, String location) {
		boolean ret = false;
		if (noteId != null && noteId.length() > 0 && location != null
				&& location.length() > 0) {
			NoteDao mDao = NoteDao.getInstance(this);
			if (mDao != null) {
				NoteInfo note = mDao.getNote(noteId);
				if (note != null) {
					note.setLocation(location);
					ret = (mDao.updateNote(note) > 0);
				}
			}
		}
		return ret;
	}

	/**
	 * These values are read from the "operation" extra in onStartCommand.
	 */
	public static final int OP_STARTLOCATING = 1;
	public static final int OP_REVERSEGEOCODE = 2;

}
