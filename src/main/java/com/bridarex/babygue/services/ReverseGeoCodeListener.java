/*
 * Handles reverse-geocode results for the service's queue of pending locations, one result per
 * queue head. It takes the province and city from a successful result, trims their trailing
 * suffix, and saves them as "province,city" against the head entry's note id. It then removes that
 * head and asks the service either to look up the next entry or to finish. Results are matched to
 * entries by order alone, so lookups must be chained one at a time.
 */
package com.bridarex.babygue.services;

import android.util.Log;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {

    final GpsManagerService service;

    ReverseGeoCodeListener(GpsManagerService service) {

        this.service = service;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {


    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // Logged before any checks, so failed or null results also show up.
        Log.d("GpsManagerService", "onGetReverseGeoCodeResult : " + result);

        //location
        String province = "";
        String city = "";

        if (result != null) {
            // On any error the province and city stay empty, so nothing is saved, but the queue
            // still advances.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
                if (component != null) {
                    province = component.province;
                    city = component.city;

                    // 1. parse the desc: trim bellow!
                    // 河北省；->河北；
                    if (province != null && province.endsWith("省") && (province.length() > 1)) {

                        // The length check keeps a bare suffix from being trimmed to an empty
                        // string; a three-character name ending in the suffix keeps its first two.
                        province = province.substring(0, province.length() - 1);
                    }

                    // 石家庄市；->石家庄；
                    if (city != null && city.endsWith("市") && (city.length() > 1)) {

                        city = city.substring(0, city.length() - 1);
                    }
                }
            }
        }

        // 2. save to db.
        String noteId = "";

        if (service.pendingLocations != null &&
                service.pendingLocations.size() > 0) {

            // The head entry is taken as the one this result belongs to.
            PendingLocation location = (PendingLocation)service.pendingLocations.get(0);
            noteId = location.getNoteId();
        }

        if (noteId != null && noteId.length() > 0) {

            // Both parts must be non-empty, or no location is written.
            if (province != null && province.length() > 0 &&
                    city != null && city.length() > 0) {

                String description = province + ',' + city;
                service.saveNoteLocation(noteId, description);
            }
        }

        // 3. start next one chain
        service.pendingLocations.remove(0);
        // The next request is started only after this one is removed, which keeps a single lookup
        // in flight.
        if (service.pendingLocations.size() > 0) {

            service.reverseGeocodeNext();
        }

        // 4. make service stop.
        else {

            service.finishPending();
        }
    }
}
