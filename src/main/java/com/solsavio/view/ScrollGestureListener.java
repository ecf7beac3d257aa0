/*
 * Keeps a reference to its ScrollViewExtend; every gesture callback keeps
 * SimpleOnGestureListener's default behaviour.
 */
package com.solsavio.view;

import android.view.GestureDetector;

/**
 * Gesture listener handed to ScrollViewExtend's GestureDetector.
 */
class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ScrollViewExtend scrollView;

	ScrollGestureListener(ScrollViewExtend scrollView) {
		this.scrollView = scrollView;
	}
}
