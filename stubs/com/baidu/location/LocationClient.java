// Stand-in for Baidu location (com.baidu.location.LocationClient), written for this project.
// A device stand-in: the location comes from a setting, setDeviceLocation(...) or the system
// properties baidu.latitude, baidu.longitude, baidu.province, baidu.city, baidu.district,
// baidu.street. requestLocation() delivers it to the listeners on the main looper (and again
// every scan span of 1000 ms or more while started). With no setting there is no fix and
// nothing is delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static BDLocation device;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	/** Test/start hook: the device's position and address; null province/city are allowed. */
	public static synchronized void setDeviceLocation(double latitude, double longitude, String province,
			String city, String district, String street) {
		device = new BDLocation(latitude, longitude, province, city, district, street);
	}

	/** Test hook: no fix any more. */
	public static synchronized void clearDeviceLocation() {
		device = null;
	}

	/** The current setting (also read by the GeoCoder stand-in), or null when there is none. */
	public static synchronized BDLocation deviceLocation() {
		if (device != null) {
			return device;
		}
		String lat = System.getProperty("baidu.latitude");
		String lon = System.getProperty("baidu.longitude");
		if (lat == null || lon == null) {
			return null;
		}
		return new BDLocation(Double.parseDouble(lat), Double.parseDouble(lon), System.getProperty("baidu.province"),
				System.getProperty("baidu.city"), System.getProperty("baidu.district"), System.getProperty("baidu.street"));
	}

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(new Runnable() {
			public void run() {
				BDLocation loc = deviceLocation();
				if (!started || loc == null) {
					return;
				}
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(loc);
				}
				if (option.scanSpan >= 1000) {
					handler.postDelayed(this, option.scanSpan);
				}
			}
		});
		return 0;
	}
}
