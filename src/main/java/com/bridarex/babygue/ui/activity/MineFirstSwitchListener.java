/*
 * Switch callback for MineActivity's pushSwitch: forward turns the read-only setting on and back
 * turns it off for the current account, each time reporting the change through UmengReporter and
 * setting the switch to match.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.widget.SwitchCallback;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.UmengReporter;

class MineFirstSwitchListener implements SwitchCallback {

    final MineActivity activity;

    MineFirstSwitchListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForward() {
        // The account is read from preferences on each toggle, so the setting is stored for
        // whichever account is current at that moment.
        String account = AppPreferences.getInstance(activity.getApplicationContext()).getCurrentUserAccount();
        UmengReporter.reportReadOnly(activity.getApplicationContext(), true);
        AppPreferences.getInstance(activity.getApplicationContext()).setReadOnlyOn(account, true);
        // setState keeps the switch display in step with the stored value.
        activity.pushSwitch.setState(true);
    }

    @Override
    public void onBack() {
        String account = AppPreferences.getInstance(activity.getApplicationContext()).getCurrentUserAccount();
        UmengReporter.reportReadOnly(activity.getApplicationContext(), false);
        AppPreferences.getInstance(activity.getApplicationContext()).setReadOnlyOn(account, false);
        activity.pushSwitch.setState(false);
    }
}
