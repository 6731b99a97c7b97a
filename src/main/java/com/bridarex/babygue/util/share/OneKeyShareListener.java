/*
 * Logs the outcome of a one-key share session at debug level under the ShareTools tag, naming the
 * platform and, on error, the throwable's message; nothing is passed back to the caller.
 */
package com.bridarex.babygue.util.share;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class OneKeyShareListener implements PlatformActionListener {
    public void onCancel(Platform platform, int action) {
        Log.d(ShareTools.class.getSimpleName(),
                "oneKeyShare: onCancel: " + (platform != null ? platform.getName() : ""));
    }

    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        Log.d(ShareTools.class.getSimpleName(),
                "oneKeyShare: onComplete: " + (platform != null ? platform.getName() : ""));
    }

    public void onError(Platform platform, int action, Throwable t) {
        // The null checks keep getName and getMessage from being called on null; a missing part
        // logs as empty text.
        Log.d(ShareTools.class.getSimpleName(),
                "oneKeyShare: onError: " + (platform != null ? platform.getName() : "") + " " + (t != null ? t.getMessage() : ""));
    }
}
