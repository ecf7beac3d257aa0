/*
 * Stores the chosen date in the activity's calendar and shows it in the birth field through
 * dateFormat.
 */
package com.solsavio.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * The picked date becomes the birthday shown in the field.
 */
class EditDateSetListener implements DatePickerDialog.OnDateSetListener {

    final EditMemberInfoActivity activity;

    EditDateSetListener(EditMemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from 0, as Calendar.set expects, so it goes in unchanged; March
        // arrives as 2.
        activity.calendar.set(year, monthOfYear, dayOfMonth);
        activity.birthText.setText(activity.dateFormat.format(activity.calendar.getTime()));
    }
}
