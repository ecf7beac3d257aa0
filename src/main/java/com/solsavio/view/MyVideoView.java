/*
 * A VideoView that sizes itself to the space its parent offers instead of to the video's aspect
 * ratio.
 */
package com.solsavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

	private int videoWidth;
	private int videoHeight;
	// 设置适应全屏幕
	public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyVideoView(Context context) {
		super(context);
	}

	/**
	 * videoWidth and videoHeight stay 0, so getDefaultSize returns the spec size under EXACTLY or
	 * AT_MOST, and 0 only when the spec is unspecified.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
