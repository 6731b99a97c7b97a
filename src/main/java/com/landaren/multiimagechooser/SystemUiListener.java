/*
 * Hides the preview activity's controls while the system UI is low-profile and shows them
 * otherwise.
 */
package com.landaren.multiimagechooser;

import android.view.View;

class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
   final PreviewImageActivity activity;

   SystemUiListener(PreviewImageActivity act){
      activity = act;
   }

   @Override
   public void onSystemUiVisibilityChange(int visibility) {
      // Only this flag is tested; other visibility bits are ignored.
      if ((visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
         activity.hideControls();
      } else {
         activity.showControls();
      }
   }
}
