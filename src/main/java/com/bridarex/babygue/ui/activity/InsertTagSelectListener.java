/*
 * Applies a selected tag to the activity's image chooser. Null or empty tags are ignored, and so
 * is any selection made while no chooser exists.
 */
package com.bridarex.babygue.ui.activity;

class InsertTagSelectListener implements com.bridarex.babygue.ui.TagSelectListener {

    final InsertTagForImportPhotosActivity activity;

    InsertTagSelectListener(InsertTagForImportPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String tag) {
        if (tag != null && tag.length() > 0) {
            if (activity.imageChooser != null) {
                activity.imageChooser.applyTag(tag);
            }
        }
    }

}
