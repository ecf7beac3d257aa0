/*
 * Forwards each ViewPager page selection to the dialog, calling updateDirection before
 * onPageSelected because the latter reads the direction the former sets; scroll callbacks are
 * ignored.
 */
package com.solsavio.sign;

import android.support.v4.view.ViewPager;

class SignPageChangeListener implements ViewPager.OnPageChangeListener
{
    final SignCalendarDialog owner;

    SignPageChangeListener(SignCalendarDialog signCalendarDialog)
    {
        super();
        owner = signCalendarDialog;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int pos)
    {
        owner.updateDirection(pos);
        owner.onPageSelected(pos);
    }

    public void onPageScrollStateChanged(int state)
    {
    }
}
