/*
 * A plain View whose hasFocus always answers true, so any code asking whether it holds focus is
 * told yes whatever its real focus state.
 */
package com.solsavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 始终报告自身拥有焦点的View
 * */
public class FocusView extends View {

	public FocusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FocusView(Context context) {
		super(context);
	}

	public boolean hasFocus() {
		return true;
	}
}
