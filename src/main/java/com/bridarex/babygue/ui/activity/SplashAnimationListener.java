/*
 * Drives the splash screen's start and end. When the animation starts, it records whether
 * auto-login succeeded and, if presetting has not been done yet, sets hasLoginState to false and
 * starts it. When the animation ends, it waits for that flag, then opens the guide on first run,
 * and otherwise the login or main screen depending on auto-login.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;

import com.bridarex.babygue.util.AppPreferences;

class SplashAnimationListener implements Animation.AnimationListener {

    final LoadingActivity activity;

    SplashAnimationListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d("LoadingActivity", "onAnimationEnd");

        // Waits until presetting ends, checking again every 10 ms without blocking the UI thread.
        // The preset thread sets hasLoginState to true even when presetting fails.
        if (!activity.hasLoginState) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    onAnimationEnd(animation);
                }
            }, 10L);
            return;
        }

        // The guide flag is saved before leaving, so the guide appears only once; isInit passes
        // the auto-login result along.
        if (!activity.accountPrefs.isSoftwareNewGuideShowed()) {
            activity.accountPrefs.setSoftwareNewGuideShowed();
            // first start the software: the first time of using new software
            Intent intent = new Intent(activity, GuideActivity.class);
            intent.putExtra("isInit", activity.isLoaded);
            activity.startActivity(intent);
            activity.finish();
        } else if (!activity.isLoaded) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Log.d("LoadingActivity", "onAnimationRepeat");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.d("LoadingActivity", "onAnimationStart");

        activity.isLoaded = activity.checkAutoLogin();

        // Assigned here because the preset thread and onAnimationEnd both read accountPrefs.
        activity.accountPrefs = AppPreferences.getInstance(activity.getApplicationContext());
        // True when an earlier run finished presetting, so no background work starts and the end
        // handler can go on at once.
        activity.isReady = activity.accountPrefs.isDefaultDataPresetted();
        if (!activity.isReady) {
            activity.hasLoginState = false;
            // preset data and template images
            activity.presetData();
        } else {
            activity.hasLoginState = true;
        }
    }

}
