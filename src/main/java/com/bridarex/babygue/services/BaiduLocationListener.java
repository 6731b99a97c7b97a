/*
 * Receives Baidu location fixes for GpsManagerService. Each non-null fix stores latitude and
 * longitude in AppPreferences. It also stores a "province,city" description with the trailing 省
 * and 市 removed. It then ends the locating session, so only the first fix of a session is kept.
 */
package com.bridarex.babygue.services;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bridarex.babygue.util.AppPreferences;

class BaiduLocationListener implements BDLocationListener {
    final GpsManagerService service;

    BaiduLocationListener(GpsManagerService s) {
    	service = s;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            Log.d(GpsManagerService.TAG, "Location is null!");
        } else {
            Log.d(GpsManagerService.TAG,
                    "onReceiveLocation: LAT " + location.getLatitude() + " : LON "
                            + location.getLongitude());
            Log.d(GpsManagerService.TAG, "onReceiveLocation: ADDR " + location.getAddrStr());
            Log.d(GpsManagerService.TAG, "onReceiveLocation: LocType " + location.getLocType());
            AppPreferences prefs = AppPreferences
                    .getInstance(service);
            prefs.setGpsLocation(location.getLatitude(),
                    location.getLongitude());

            String province = location.getProvince();
            String city = location.getCity();

            // Strips the province suffix, so "浙江省" becomes "浙江". The length check leaves a bare
            // "省" as it is instead of making it empty.
            if (province != null && province.endsWith("省")
                    && province.length() > 1) {
                province = province.substring(0,
                        province.length() - 1);
            }

            if (city != null && city.endsWith("市") && city.length() > 1) {
                city = city.substring(0, city.length() - 1);
            }

            // The description is written only when both parts are non-empty, so the previously
            // stored description stays when the address is incomplete.
            if (province != null && province.length() > 0
                    && city != null && city.length() > 0) {
                prefs.setGpsLocationDesc(province + "," + city);
            }

            // Guarded by the shared flag so that a second fix arriving after stopping does not
            // stop twice. stopLocating also lets the service stop itself if no geocoding is
            // pending.
            if (service.locating) {
                service.stopLocating();
            }
        }
    }
}
