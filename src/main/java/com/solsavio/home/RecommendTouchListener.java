/*
 * On every touch of the recommendation list, this makes the outer ScrollView focusable and gives
 * it focus. It also clears the disallow-intercept flag on the ScrollView and its ancestors, so the
 * ScrollView may take over drags. Returning false lets the list handle the event too.
 */
package com.solsavio.home;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class RecommendTouchListener implements View.OnTouchListener{
	final AppRecommendPage page;
	final ScrollView scrollView;
	
    RecommendTouchListener(AppRecommendPage page,ScrollView scrollView) {
		super();
		this.page = page;
		this.scrollView=scrollView;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        scrollView.requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
