/*
 * Groups a title text view with its action button.
 */
package com.bridarex.babygue.ui;

import android.widget.Button;
import android.widget.TextView;

final class TextButtonHolder {
	public TextView titleView;
	public Button actionButton;
}
