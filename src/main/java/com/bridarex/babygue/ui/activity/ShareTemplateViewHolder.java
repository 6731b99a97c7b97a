/*
 * Caches the cover and check-mark views of an inflated template cell for reuse.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.ImageView;

class ShareTemplateViewHolder {
    final ShareTemplateAdapter owner;

    ImageView coverView;
    ImageView checkView;

    ShareTemplateViewHolder(ShareTemplateAdapter owner) {
        this.owner = owner;
    }
}
