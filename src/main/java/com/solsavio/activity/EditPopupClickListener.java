/*
 * Creates the gender popup on the first click, seeded with the sex currently shown, then reuses
 * it; when it closes, a nonzero gender is copied to sexValue and the field text.
 */
package com.solsavio.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.solsavio.util.AppUtils;
import com.solsavio.util.GenderPopup;

/**
 * Opens the gender picker on the sex field; the picked gender is shown and kept for saving.
 */
class EditPopupClickListener implements View.OnClickListener, PopupWindow.OnDismissListener {

    final EditMemberInfoActivity activity;

    EditPopupClickListener(EditMemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Made once and kept, so a later click shows the same popup with its last state rather
        // than the field's current text.
        if (activity.sexPicker == null) {
            activity.sexPicker = new GenderPopup(activity, activity.sexText.getText().toString());
            activity.sexPicker.setOnDismissListener(this);
        }
        activity.sexPicker.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        // 0: dismissed without a choice
        if (activity.sexPicker.getGender() != 0) {
            activity.sexValue = activity.sexPicker.getGender();
            AppUtils.setGenderText(activity.sexText, activity.sexValue);
        }
    }
}
