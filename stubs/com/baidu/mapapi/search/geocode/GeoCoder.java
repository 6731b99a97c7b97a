// Stand-in for the Baidu map SDK's geocoder (com.baidu.mapapi.search.geocode.GeoCoder), written for this project.
// Reverse geocoding answers from the device location setting of the LocationClient stand-in: a
// point within 0.1 degree of the set position gets the set address parts, any other point
// RESULT_NOT_FOUND. The answer comes on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (destroyed || option == null || option.location == null) {
			return false;
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		BDLocation place = LocationClient.deviceLocation();
		if (place != null && Math.abs(place.getLatitude() - option.location.latitude) <= 0.1
				&& Math.abs(place.getLongitude() - option.location.longitude) <= 0.1) {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.address = new ReverseGeoCodeResult.AddressComponent();
			result.address.province = place.getProvince();
			result.address.city = place.getCity();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null && !destroyed) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
