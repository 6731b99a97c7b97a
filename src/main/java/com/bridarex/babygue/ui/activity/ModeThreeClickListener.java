/*
 * Click handler that sets LoginActivity.thirdPartyType to 3 and then calls loginWithThirdParty on
 * the same activity.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class ModeThreeClickListener implements View.OnClickListener
{
    final LoginActivity activity;

    ModeThreeClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.thirdPartyType = 3;
        activity.loginWithThirdParty();
    }
}
