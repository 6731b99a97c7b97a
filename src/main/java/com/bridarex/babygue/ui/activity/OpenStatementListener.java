/*
 * Click handler that starts StatementActivity from LoginActivity without asking for a result back.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenStatementListener implements View.OnClickListener
{
    final LoginActivity activity;

    OpenStatementListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, StatementActivity.class);
        activity.startActivity(intent);
    }
}
