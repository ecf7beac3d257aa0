/*
 * An EditText that draws a 2px bottom line whose colour follows focus. In lineStyle 1 it also
 * switches the text between black and an unfocused label colour. lineStyle and maxLength come from
 * XML attributes. Each onDraw refreshes the paint from the focus state before drawing the line
 * along the bottom edge.
 */
package com.solsavio.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solsavio.R;

/**
 * 带线的edittext
 */
public class LineEdittext extends EditText {

	/**
	 * Static, so all instances share one Paint. Each constructor replaces it, and each onDraw
	 * resets its colour and width just before drawing, so every line uses its own view's state.
	 */
	private static Paint borderPaint;

	private int maxLength = -1;

	private int lineStyle;

	public LineEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint = new Paint();
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.LineEdittext, 0, 0);
		this.lineStyle = a.getInteger(R.styleable.LineEdittext_lineStyle, 0);
		// Defaults to 0 when the attribute is absent, replacing the -1 initial value.
		this.maxLength = a.getInteger(R.styleable.LineEdittext_maxLength, 0);
		a.recycle();
		borderPaint.setStyle(Style.STROKE);
		int color = getResources().getColor(R.color.line_unfocused);
		borderPaint.setColor(color);
	}

	public void updateBorder() {
		int color;
		color = getResources().getColor(R.color.line_unfocused);
		if (this.hasFocus()) {
			color = getResources().getColor(R.color.line_focused);
		}
		// Only style 1 recolours the text; other styles keep the colour set in XML.
		if (lineStyle == 1) {
			if (this.hasFocus()) {
				this.setTextColor(Color.BLACK);
			} else {
				this.setTextColor(getResources().getColor(R.color.label_unfocused));
			}
		}
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(color);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		updateBorder();
		// Horizontal line along the last pixel row, spanning the full width.
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1,
				borderPaint);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		if (maxLength != 0) {
			if (text.length() > maxLength) {
			} else {
			}
		}
		super.onTextChanged(text, start, before, after);
	}

}
