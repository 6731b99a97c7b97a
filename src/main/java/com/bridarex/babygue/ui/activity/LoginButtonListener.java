/*
 * Click handler for the login button that hands off to LoginActivity.attemptLogin and does no work
 * of its own.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class LoginButtonListener implements View.OnClickListener
{
    final LoginActivity activity;

    LoginButtonListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.attemptLogin();
    }
}
