/*
 * Shows or hides the bottom download popup as the sign page's scroll view moves. The popup is
 * created lazily, once appData exists.
 */
package com.solsavio.home;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.solsavio.R;
import com.solsavio.util.AppDownloadPopup;

class SignScrollListener implements View.OnTouchListener {

	private final SignFragment signFragment;
	int lastScrollY;

	SignScrollListener(SignFragment signFragment) {
		this.signFragment = signFragment;
		this.lastScrollY = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The distance is measured from the previous move event. For example, scrollY going
			// from 100 to 140 gives 40, which shows the popup, while a move of 20 does not. Any
			// move back toward the top gives a negative value and hides a showing popup.
			int scrollDistance = v.getScrollY() - lastScrollY;
			lastScrollY = v.getScrollY();
			if (null != signFragment.appData) {
				if (null == signFragment.appDownloadPopup) {
					signFragment.appDownloadPopup = new AppDownloadPopup(
							signFragment.context, signFragment.appData);
				}
				if (scrollDistance < 0) {
					// 当前是向下滑动，隐藏底部
					if (signFragment.appDownloadPopup.isShowing())
						signFragment.appDownloadPopup.startExitAnimation();
				} else {
					// 当前是向上滑动，显示底部
					if (!signFragment.appDownloadPopup.isShowing()
							&& Math.abs(scrollDistance) > 30) {
						signFragment.appDownloadPopup.startEnterAnimation();
						signFragment.appDownloadPopup
								.showAtLocation((View) ((Activity) signFragment.context)
										.findViewById(R.id.main),
										Gravity.BOTTOM, 0, 0);
					}
				}
			}
			break;
		}
		// Returning false leaves the touch event to the ScrollView, so the scrolling itself is
		// unaffected.
		return false;
	}
}
