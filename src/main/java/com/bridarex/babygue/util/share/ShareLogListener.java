/*
 * Logs each one-key share outcome (cancel, complete, error) under the ShareTools tag and does
 * nothing else; no result is passed on to callers.
 */
package com.bridarex.babygue.util.share;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareLogListener implements PlatformActionListener {

    @Override
    public void onCancel(Platform platform, int action) {
        // A null platform is logged as an empty name rather than failing.
        Log.d("ShareTools", "oneKeyShare: onCancel: "
                + (platform != null ? platform.getName() : ""));

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> map) {
        Log.d("ShareTools", "oneKeyShare: onComplete: "
                + (platform != null ? platform.getName() : ""));

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Error lines append the throwable's message, or nothing when the throwable is null.
        Log.d("ShareTools", "oneKeyShare: onError: "
                + (platform != null ? platform.getName() : "") + " "
                + (throwable != null ? throwable.getMessage() : ""));
    }

}
