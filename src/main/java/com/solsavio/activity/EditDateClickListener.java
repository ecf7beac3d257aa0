/*
 * Opens the member screen's date picker on a click, beside the touch path that the birth field's
 * focus sets up.
 */
package com.solsavio.activity;

import android.view.View;

//出生日期文本框点击事件监听器
class EditDateClickListener implements View.OnClickListener {

    final EditMemberInfoActivity activity;

    EditDateClickListener(EditMemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
