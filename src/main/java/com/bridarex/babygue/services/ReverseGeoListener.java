/*
 * Handles reverse-geocode results for the head of GpsManagerService's queue. A successful result
 * supplies province and city with the trailing 省 and 市 removed, which are saved on the note as
 * "province,city". In every case the head is then removed and the next request is started, or the
 * batch is finished.
 */
package com.bridarex.babygue.services;

import android.util.Log;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class ReverseGeoListener implements OnGetGeoCoderResultListener {
    final GpsManagerService service;

	ReverseGeoListener(GpsManagerService s) {
        service = s;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    	Log.d(GpsManagerService.TAG, "onGetReverseGeoCodeResult : " + result);
        // Empty defaults mean a failed or empty lookup saves nothing, but the queue still advances
        // below.
        String province = "";
        String city = "";
        if (result != null
                && result.error == SearchResult.ERRORNO.NO_ERROR) {
        	ReverseGeoCodeResult.AddressComponent addrCom = result
                    .getAddressDetail();
            if (addrCom != null) {
                province = addrCom.province;
                city = addrCom.city;
                // "广东省" becomes "广东". The length check keeps a bare "省" from becoming empty.
                if (province != null && province.endsWith("省")
                        && province.length() > 1) {
                    province = province.substring(0,
                            province.length() - 1);
                }

                if (city != null && city.endsWith("市") && city.length() > 1) {
                    city = city.substring(0, city.length() - 1);
                }
            }
        }
        String noteId = "";
        if (service.pendingLocations != null
                && service.pendingLocations.size() > 0) {
        	// Element 0 is the note whose coordinates were sent, because reverseGeocodeNext only
        	// ever sends the head and only this method removes it.
        	PendingLocation loc = service.pendingLocations.get(0);
            noteId = loc.getNoteId();
        }

        // Both parts must be non-empty, so a result with only a province leaves the note's
        // location unset.
        if (noteId != null && noteId.length() > 0 && province != null
                && province.length() > 0 && city != null
                && city.length() > 0) {
            service.saveNoteLocation(noteId, (province+","+city));
        }

        // remove first reverse geocode location.
        service.pendingLocations.remove(0);
        // This chain runs one request per result, so requests never overlap.
        if (service.pendingLocations.size() > 0) {
            service.reverseGeocodeNext();
        } else {
            service.finishPending();
        }

    }
}
