/*
 * Click handler that sets LoginActivity.thirdPartyType to 2 and then calls loginWithThirdParty on
 * the same activity.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class ModeTwoClickListener implements View.OnClickListener
{
    final LoginActivity activity;

    ModeTwoClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.thirdPartyType = 2;
        activity.loginWithThirdParty();
    }
}
