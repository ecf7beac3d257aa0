/*
 * Styles a single-line tag with 12x6 dp padding, 14 sp text and the tag_bg background; with only a
 * Context constructor it is built in code, not inflated from XML.
 */
package com.solsavio.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.solsavio.R;

/**
 * TagListView 里的一个标签。
 */
public class TagView extends TextView {

	public TagView(Context context) {
		super(context);
		int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
		setPadding(padH, padV, padH, padV);
		setSingleLine();
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		setTextColor(getResources().getColor(R.color.tag_text));
		setBackgroundResource(R.drawable.tag_bg);
	}
}
