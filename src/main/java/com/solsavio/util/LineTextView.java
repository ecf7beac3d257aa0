/*
 * A TextView that draws a 2px bottom line after its normal text. Both the line colour and the text
 * colour follow focus, and updateBorder runs on every draw to apply the current state.
 */
package com.solsavio.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solsavio.R;

/**
 * textview带线
 */
public class LineTextView extends TextView {

	/**
	 * Per-instance paint; its colour and width are reset before each draw.
	 */
	private Paint borderPaint = new Paint();

	public LineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Style.STROKE);
		int color = getResources().getColor(R.color.line_unfocused);
		borderPaint.setColor(color);
	}

	public void updateBorder() {
		int color;
		color = getResources().getColor(R.color.line_unfocused);
		if (this.hasFocus()) {
			color = getResources().getColor(R.color.line_focused);
			this.setTextColor(Color.BLACK);
		} else {
			this.setTextColor(getResources().getColor(R.color.label_unfocused));
		}
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(color);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		updateBorder();
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1,
				borderPaint);
	}
}
