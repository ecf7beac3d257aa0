/*
 * On every touch of the WebView, this makes the outer ScrollView focusable and gives it focus. It
 * also clears the disallow-intercept flag on the ScrollView and its ancestors, so the ScrollView
 * may take over drags. Returning false lets the WebView still receive the event.
 */
package com.solsavio.home;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class WebScrollTouchListener implements View.OnTouchListener {
	final AppWebPage page;
	final ScrollView scrollView;

	WebScrollTouchListener(AppWebPage page, ScrollView scrollView) {
		super();
		this.page = page;
		this.scrollView = scrollView;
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
