/*
 * Colors the sex label by focus for the member screen's sex field; the gender popup itself is
 * opened by a click listener, not by focus changes here.
 */
package com.solsavio.activity;

import android.graphics.Color;
import android.view.View;

import com.solsavio.R;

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
            activity.sexLabel.setTextColor(Color.BLACK);
        } else
        {
            activity.sexLabel.setTextColor(activity.getResources().getColor(R.color.label_unfocused));
        }
    }
}
