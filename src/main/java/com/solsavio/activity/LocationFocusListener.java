/*
 * Colors the location label by whether the location field has focus: black while focused, the
 * unfocused color resource otherwise.
 */
package com.solsavio.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solsavio.R;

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
            activity.locationLabel.setTextColor(Color.BLACK);
        } else
        {
            activity.locationLabel.setTextColor(activity.getResources().getColor(R.color.label_unfocused));
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.locationEdit.getWindowToken(), 0);
        }
    }
}
