/*
 * Colors the birth label to show whether the birth field has focus, and on gaining focus arms the
 * touch listener that opens the date picker.
 */
package com.solsavio.activity;

import android.graphics.Color;
import android.view.View;

import com.solsavio.R;

//出生日期输入框获得焦点监听器
class BirthFocusListener implements View.OnFocusChangeListener
{
    final EditMemberInfoActivity activity;

    BirthFocusListener(EditMemberInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Each focus gain also replaces the touch listener on birthText, so the date picker opens only
     * after the birth field has once gained focus.
     */
    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
        {
            activity.birthLabel.setTextColor(Color.BLACK);
            activity.birthText.setOnTouchListener(new BirthTouchListener(this));   //添加出生日期区域的触摸监听器
        } else
        {
            // The unfocused color comes from a resource, unlike the fixed black used while the
            // field is focused.
            activity.birthLabel.setTextColor(activity.getResources().getColor(R.color.label_unfocused));
        }
    }
}
