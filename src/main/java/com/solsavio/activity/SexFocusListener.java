package com.solsavio.activity;

import android.view.View;

//性别输入框获得焦点监听器
class SexFocusListener implements View.OnFocusChangeListener
{
    final EditMemberInfoActivity activity;

    SexFocusListener(EditMemberInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Focus gained paints the sex label opaque black; focus lost restores it from the color
     * resource.
     */
    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
        {
            // 0xff000000 is ARGB, opaque black.
            activity.sexLabel.setTextColor(0xff000000);
        } else
        {
            activity.sexLabel.setTextColor(activity.getResources().getColor(0x7f0b001e));
        }
    }
}
