/*
 * Checkbox listener that stores the read-only preference for the current account and sends an
 * analytics event only when the new state differs from the stored one.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.CompoundButton;

import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.AppPreferences;

class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final MineActivity activity;

    VibrateToggleListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        String account = AppPreferences.getInstance(activity.getApplicationContext()).getCurrentUserAccount();
        // The comparison must happen before setReadOnlyOn; after it, the values would always be
        // equal and nothing would be tracked.
        if(isChecked != AppPreferences.getInstance(activity.getApplicationContext()).isReadOnlyOn(account))
        {
            AnalyticsTracker.trackReadOnly(activity.getApplicationContext(), isChecked);
        }
        AppPreferences.getInstance(activity.getApplicationContext()).setReadOnlyOn(account, isChecked);
    }
}
