/*
 * Click handler that opens ShowWorkBookActivity's edit-name dialog and keeps no state beyond the
 * activity reference.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class ThirdActionClickListener implements View.OnClickListener {
    final ShowWorkBookActivity activity;

    ThirdActionClickListener(ShowWorkBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showEditNameDialog();
    }
}
