/*
 * Turns ShareSDK platform events into ShareAuthCallback calls for the login started by
 * ShareTools.authorizePlatform, which uses it for WeChat and QQ as well as Weibo. Every event is
 * logged, but only events whose action is ACTION_USER_INFOR reach the callback: completion passes
 * the user id and name, errors pass the throwable's text, and cancellation passes "cancel".
 */
package com.bridarex.babygue.util.share;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

class WeiboAuthListener implements PlatformActionListener {
    private final ShareAuthCallback callback;

    WeiboAuthListener(final ShareAuthCallback callback) {
        this.callback = callback;
    }

    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        Log.d(ShareTools.class.getSimpleName(), "weibo authorize result: " + platform);

        // Events from other actions on the same platform are logged but never reach the callback.
        if (action == Platform.ACTION_USER_INFOR && callback != null) {
            // Id and name come from the platform's PlatformDb rather than from the res map.
            PlatformDb db = platform.getDb();
            callback.onSuccess(db.getUserId(), db.getUserName());
        }
    }

    public void onError(Platform platform, int action, Throwable t) {
        Log.d(ShareTools.class.getSimpleName(), "weibo authorize result: " + t);

        if (action == Platform.ACTION_USER_INFOR && callback != null) {
            callback.onFailure(t.toString());
        }
    }

    public void onCancel(Platform platform, int action) {
        Log.d(ShareTools.class.getSimpleName(), "weibo authorize canceled ");

        if (action == Platform.ACTION_USER_INFOR && callback != null) {
            callback.onFailure("cancel");
        }
    }
}
