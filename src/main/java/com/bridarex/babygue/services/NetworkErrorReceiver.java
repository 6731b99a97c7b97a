/*
 * Listens for the two Baidu SDK error actions that GpsManagerService registers in onCreate, and
 * only logs which one occurred. It changes no service state.
 */
package com.bridarex.babygue.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class NetworkErrorReceiver extends BroadcastReceiver {

    final GpsManagerService service;
    NetworkErrorReceiver(GpsManagerService s){service = s;}

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The compared strings must match the actions added to the IntentFilter in onCreate; any
        // other action is ignored.
        if(action.equals("permission check error")){
        	Log.e(GpsManagerService .TAG, "baiduMap sdk permission_check_error.");
        } else if (action.equals("network error")) {
        	Log.e(GpsManagerService .TAG, "baiduMap sdk network error.");
        }
    }
}
