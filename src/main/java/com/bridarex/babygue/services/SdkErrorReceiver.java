/*
 * Logs map SDK error broadcasts under the service's tag, with a permission-check failure and a
 * network failure reported separately.
 */
package com.bridarex.babygue.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SdkErrorReceiver extends BroadcastReceiver {

    final GpsManagerService service;

    SdkErrorReceiver(GpsManagerService service) {

        this.service = service;
    }

    @Override
    public void onReceive( Context context, Intent intent)
    {
        String action = intent.getAction();
        // Actions must match exactly, and any other action is ignored.
        if (action.equals("permission check error") ) {

            Log.e("GpsManagerService","baiduMap sdk permission_check_error.");

        } else if (action.equals("network error")) {

            Log.e("GpsManagerService","baiduMap sdk network error.");
        }
    }
}
