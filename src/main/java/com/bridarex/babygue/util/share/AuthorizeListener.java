/*
 * Adapts ShareSDK platform events to an AuthCallback, forwarding only user-info results and
 * logging every event.
 */
package com.bridarex.babygue.util.share;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class AuthorizeListener implements PlatformActionListener {
    final AuthCallback callback;

    AuthorizeListener(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> map) {
        Log.d("ShareTools", "weibo authorize result: " + platform);
        // Only the user-info action fetched by showUser reaches the callback; other actions are
        // just logged, and a null callback makes every event log-only.
        if (action == Platform.ACTION_USER_INFOR && callback != null) {
            // User id and name are read from the platform's stored account data.
            callback.onSuccess(platform.getDb().getUserId(), platform.getDb()
                    .getUserName());
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.d("ShareTools", "weibo authorize result: " + throwable);
        if (action == Platform.ACTION_USER_INFOR && callback != null) {
            callback.onFailure(throwable.toString());
        }

    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.d("ShareTools", "weibo authorize canceled ");
        if (action == Platform.ACTION_USER_INFOR && callback != null) {
            // Cancellation is reported as a failure carrying the fixed message "cancel", so
            // callers tell it apart from an error only by that text.
            callback.onFailure("cancel");
        }
    }
}
