/*
 * Turns the date chosen in the birthday picker into the fragment's stored birthday. It builds
 * local midnight of that day, keeps its epoch millis in the fragment and shows the same date,
 * formatted, in the birthday field.
 */
package com.bridarex.babygue.ui.register;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bridarex.babygue.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final RegisterBabyDetailFragment fragment;
    
    BirthdayDateSetListener(RegisterBabyDetailFragment frag) { fragment = frag; }
    
    @Override
    public void onDateSet(DatePicker view, int year,
            int monthOfYear, int dayOfMonth) {
        SimpleDateFormat format = new SimpleDateFormat(fragment.getResources()
                .getString(R.string.date_format), Locale.CHINA);
        
        Calendar calendar = Calendar.getInstance();
        // monthOfYear is zero-based, as Calendar's month is, so it passes straight through. Hour,
        // minute and second are forced to zero.
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        // Clearing the milliseconds makes birthdayMillis exactly midnight rather than carrying
        // over the current millisecond.
        calendar.set(Calendar.MILLISECOND, 0);
        
        String fmtBirthday = format.format(calendar.getTime());
        
        fragment.birthdayMillis = calendar.getTimeInMillis();

        fragment.birthdayField.setText(fmtBirthday);
    }
}
