/*
 * Colors the nickname label black while the nickname field has focus and returns it to the
 * unfocused color resource when focus leaves; the keyboard is left alone.
 */
package com.solsavio.activity;

import android.graphics.Color;
import android.view.View;

import com.solsavio.R;

//昵称输入框获得焦点监听器
class NicknameFocusListener implements View.OnFocusChangeListener {

    final EditMemberInfoActivity activity;

    NicknameFocusListener(EditMemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.nameLabel.setTextColor(Color.BLACK);
        } else {
            activity.nameLabel.setTextColor(activity.getResources().getColor(R.color.label_unfocused));
        }
    }
}
