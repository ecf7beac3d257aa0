/*
 * Opens the member screen's date picker from a touch on the birth field, reaching the activity
 * through the focus listener that created it.
 */
package com.solsavio.activity;

import android.view.MotionEvent;
import android.view.View;

//出生日期文本框点击事件监听器
class BirthTouchListener implements View.OnTouchListener
{
    /**
     * Held only to reach its activity.
     */
    final BirthFocusListener owner;

    BirthTouchListener(BirthFocusListener focusListener)
    {
        super();
        owner = focusListener;
    }

    /**
     * Runs for every touch event on birthText, not only taps.
     */
    public boolean onTouch(View view, MotionEvent event)
    {
        owner.activity.showDatePicker();    //执行用户DatePicker选择方法
        // Returning false leaves the event unconsumed, so birthText still handles it itself.
        return false;
    }
}
