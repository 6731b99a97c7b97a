package com.bridarex.kidsphotography.ui.dialog;

/**
 * The current name of TimeSelectListener: receives the booked time (epoch millis) from
 * BookingTimeDialog.
 */
public interface TimeSelectedListener extends TimeSelectListener {
}
