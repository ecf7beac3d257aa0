/*
 * setTags replaces the children with one TagView per app, and each click listener captures its own
 * tag and app. layoutTags serves both passes: onMeasure uses it to measure the children and sum
 * the rows, and onLayout uses it to place them with the sizes from that pass.
 */
package com.solsavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.solsavio.data.AppData;

import java.util.List;

/**
 * 标签流式布局：每个应用一个 TagView（显示应用名），一行排不下就换到下一行；
 * 点标签回调 setOnTagClickListener 设置的监听。
 */
public class TagListView extends ViewGroup {

	private TagClickListener tagClickListener;
	private int spacing;

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
	}

	public void setTags(List<AppData> apps) {
		removeAllViews();
		for (final AppData app : apps) {
			final TagView tag = new TagView(getContext());
			tag.setText(app.getName());
			tag.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tagClickListener != null) {
						tagClickListener.onTagClick(tag, app);
					}
				}
			});
			addView(tag);
		}
	}

	public void setOnTagClickListener(TagClickListener listener) {
		tagClickListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is the spec size whatever its mode; only the height is resolved.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = layoutTags(width, false);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are not measured again here, so this relies on onMeasure having run at the same
		// width.
		layoutTags(r - l, true);
	}

	/**
	 * 从左到右排标签，超出宽度换行；layout 为 false 时只量尺寸。返回所需高度。
	 */
	private int layoutTags(int width, boolean layout) {
		int right = width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!layout) {
				child.measure(MeasureSpec.makeMeasureSpec(right - getPaddingLeft(), MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A tag never wraps when it is first in its row, so an over-wide tag still gets a row,
			// its width capped by AT_MOST; e.g. width 300, no padding, spacing 16, tags 120, 120
			// and 100: the second ends at 256, and the third would end at 372, so it wraps.
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
		return y + rowHeight + getPaddingBottom();
	}
}
