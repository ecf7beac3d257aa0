/*
 * checked is the only state: performClick flips it and notifies the listener, setCheck writes it
 * silently, and onDraw paints the pill and knob from it.
 */
package com.solsavio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.solsavio.R;

/**
 * 滑动开关：点一下在开、关之间切换并回调 SlipButtonListener；setCheck 只设置状态，不回调。
 * 开时滑块在右、底色为开的颜色，关时滑块在左、底色为灰。
 */
public class SlipButton extends View {

	private boolean checked = false;
	private SlipButtonListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF track = new RectF();

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, View's touch handling would not call performClick for taps.
		setClickable(true);
	}

	public void setCheck(boolean check) {
		checked = check;
		invalidate();
	}

	public void setOnChangedListener(SlipButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		checked = !checked;
		invalidate();
		if (listener != null) {
			listener.onCheckedChanged(this, checked);
		}
		// super runs after the listener, so any OnClickListener already sees the new state.
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Defaults to 50x28 dp, e.g. 100x56 px at density 2; resolveSize honours exact or capped
		// specs.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		track.set(0, 0, getWidth(), getHeight());
		paint.setColor(getResources().getColor(checked ? R.color.slip_on : R.color.slip_off));
		canvas.drawRoundRect(track, radius, radius, paint);
		float inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		// At 100x56 px the radius is 28, so the knob centre is 72 when on and 28 when off; a 2 dp
		// inset (4 px at density 2) gives a knob radius of 24.
		float cx = checked ? getWidth() - radius : radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, radius, radius - inset, paint);
	}
}
