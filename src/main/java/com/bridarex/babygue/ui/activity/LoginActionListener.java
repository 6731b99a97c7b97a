/*
 * Click handler that opens LoginActivity's share dialog and does nothing else itself.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class LoginActionListener implements View.OnClickListener
{
    final LoginActivity activity;

    LoginActionListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showShareDialog();
    }
}
