package com.solsavio.activity;

import android.view.View;

//手机号码输入框获得焦点监听器
class BirthFocusListener implements View.OnFocusChangeListener
{
    final EditMemberInfoActivity activity;

    BirthFocusListener(EditMemberInfoActivity editmemberinfoactivity)
    {
        super();
        activity = editmemberinfoactivity;
    }

    /**
     * Each focus gain also replaces the touch listener on birthText, so the date picker opens only
     * after the phone field has once gained focus.
     */
    public void onFocusChange(View view, boolean flag)
    {
        if(flag)
        {
            activity.phoneLabel.setTextColor(0xff000000);
            activity.birthText.setOnTouchListener(new BirthTouchListener(this));   //添加出生日期区域的触摸监听器
        } else
        {
            activity.phoneLabel.setTextColor(activity.getResources().getColor(0x7f0b001e));
        }
    }
}
