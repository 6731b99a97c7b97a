/*
 * Switch callback for MineActivity's autoSaveSwitch: forward stores sync-only-on-Wi-Fi as on and
 * back stores it as off for the current account, reporting each change through UmengReporter and
 * updating the switch.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.widget.SwitchCallback;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.UmengReporter;

class MineSecondSwitchListener implements SwitchCallback {

    final MineActivity activity;

    MineSecondSwitchListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForward() {
        // The account is fetched anew on every toggle rather than cached, so a change of user is
        // picked up.
        String account = AppPreferences.getInstance(activity.getApplicationContext()).getCurrentUserAccount();
        UmengReporter.reportSyncOnlyWifi(activity.getApplicationContext(), true);
        AppPreferences.getInstance(activity.getApplicationContext()).setSyncOnlyOnWifi(account, true);
        // The switch is set after the preference is written, so the display matches the saved
        // value.
        activity.autoSaveSwitch.setState(true);
    }

    @Override
    public void onBack() {
        String account = AppPreferences.getInstance(activity.getApplicationContext()).getCurrentUserAccount();
        UmengReporter.reportSyncOnlyWifi(activity.getApplicationContext(), false);
        AppPreferences.getInstance(activity.getApplicationContext()).setSyncOnlyOnWifi(account, false);
        activity.autoSaveSwitch.setState(false);
    }
}
