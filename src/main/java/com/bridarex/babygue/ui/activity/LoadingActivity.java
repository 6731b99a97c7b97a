/*
 * Splash screen that shows the splash image with a one-second alpha animation and blocks the back
 * key while it is up. The helpers do the startup work: checkAutoLogin initialises shared
 * utilities, compares the locally saved account with the remote session and resets sync state, and
 * presetData starts the preset work on a separate thread. The flags isLoaded, isReady and
 * hasLoginState are package-visible state for that work; hasLoginState is volatile, so a write on
 * one thread is visible on the others.
 */
package com.bridarex.babygue.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.NetworkUtil;
import com.bridarex.babygue.util.SyncTools;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteUser;

/**
 * activity that used to load app's data.
 */
public class LoadingActivity extends FragmentActivity {
    // main components
    private ImageView splashImage = null;
    private ImageView placeholderImage = null;

    // preset data finished.
    Boolean isLoaded = false;

    boolean isReady = false;

    // flag that indicate has login state.
    volatile boolean hasLoginState = false;

    AppPreferences accountPrefs = null;


    /**
     * Returns true only when the saved account has a local user and the remote service reports an
     * authenticated user with the same username. For example, a saved, known account with an
     * unauthenticated remote user gives false. Sync state is reset on every call, whatever the
     * result.
     */
    final Boolean checkAutoLogin() {
        // initialize based classes
        ActionBarUtil.init(this);
        NetworkUtil.init(this);

        Boolean autoLogin = true;

        // get user account from preferences
        UserDao userDao = UserDao.getInstance(getApplicationContext());
        String currentAccount = null;
        User user = null;

        String account = AppPreferences.getInstance(getApplicationContext()).getCurrentUserAccount();
        if (null != account && !account.equals("")) {
            currentAccount = account;
            user = userDao.findByAccount(account);
        }

        // get login state from remote service
        RemoteUser remoteUser = RemoteTools.getCurrentUser();
        Log.d("LoadingActivity", "remoteUser: " + ((null == remoteUser) ? "null" : remoteUser.getUsername())
                + " " + "isAuthenticated: " + ((null == remoteUser) ? false : remoteUser.isAuthenticated()));

        String remoteAccount = null;

        if (null != remoteUser && remoteUser.isAuthenticated()) {
            remoteAccount = remoteUser.getUsername();
        }

        // currentAccount is set whenever user is, because a user is looked up only for a non-empty
        // saved account, so the equals call never sees it null.
        if (null == user || null == remoteAccount || !currentAccount.equals(remoteAccount)) {
            autoLogin = false;
        }

        // reset sync state
        SyncTools.resetSync(getApplicationContext());                

        return autoLogin;
    }


    // preset data in a background thread
    final void presetData() {
        // Returns at once; the work runs on a PresetDataThread that receives this activity.
        Log.d("LoadingActivity", "will preset data.");
        (new PresetDataThread(this)).start();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        // back key is ignored
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it cannot close the splash screen.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("LoadingActivity", "onCreate");
        super.onCreate(savedInstanceState);

        // prepare splash activity before show it.
        setContentView(R.layout.activity_splash);
        splashImage = (ImageView) findViewById(R.id.splash_image);

        // create splash animation
        AlphaAnimation animation = new AlphaAnimation(0.9f, 1.0f);
        // Fades from 0.9 to full opacity over 1000 ms; SplashAnimationListener is given this
        // activity.
        animation.setDuration(1000);

        animation.setAnimationListener(new SplashAnimationListener(this));
        splashImage.setAnimation(animation);

        com.umeng.analytics.MobclickAgent.updateOnlineConfig(this);
    } // end of onCreate


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }


    @Override
    protected void onDestroy() {
        Log.d("LoadingActivity", "onDestroy");
        super.onDestroy();
        // Drops the splash image's bitmap once the activity is destroyed.
        splashImage.setImageBitmap(null);
    }


    @Override
    protected void onPause() {
        Log.d("LoadingActivity", "onPause");
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        Log.d("LoadingActivity", "onResume");
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

}
