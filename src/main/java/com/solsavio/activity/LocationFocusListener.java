package com.solsavio.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

//地址输入框获得焦点监听器
class LocationFocusListener implements View.OnFocusChangeListener
{
    final EditMemberInfoActivity activity;

    LocationFocusListener(EditMemberInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Losing focus restores the label color and hides the soft keyboard.
     */
    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
        {
            activity.locationLabel.setTextColor(0xff000000);
        } else
        {
            activity.locationLabel.setTextColor(activity.getResources().getColor(0x7f0b001e));
            ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.locationEdit.getWindowToken(), 0);
        }
    }
}
