/*
 * Click handler that opens RegisterActivity for a result with request code 16, so LoginActivity
 * can match the returning result by that code.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenRegisterListener implements View.OnClickListener
{
    final LoginActivity activity;

    OpenRegisterListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 16);
    }
}
