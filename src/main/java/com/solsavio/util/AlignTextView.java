/*
 * Draws its own text so that each wrapped line is stretched to the full content width, except the
 * last line of a paragraph. onLayout splits the text at newlines and wraps each paragraph by
 * measured width into lines, recording the index of each paragraph's final line. onDraw then
 * places every character one at a time, spreading the leftover width across the gaps.
 * Paragraph-final lines are placed by the AlignMode from setAlign instead. needsLayout is cleared
 * after the first wrap and nothing sets it again, so later draws reuse the lines from that wrap.
 */
package com.solsavio.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlignTextView extends TextView {

	/**
	 * Wrapped display lines, in drawing order; rebuilt only in onLayout.
	 */
	private List<String> lines = new ArrayList<String>();
	/**
	 * Indexes into lines of each paragraph's last line; these lines are aligned, not stretched.
	 */
	private List<Integer> paragraphEnds = new ArrayList<Integer>();
	private int viewWidth;
	private float lineHeight;
	private AlignMode align = AlignMode.ALIGN_LEFT;

	private boolean needsLayout = true;

	public AlignTextView(Context c) {
		super(c);
		setTextIsSelectable(false);
	}

	public AlignTextView(Context c, AttributeSet attrs) {
		super(c, attrs);
		setTextIsSelectable(false);
	}

	/**
	 * Greedy per-character wrap: when adding the character at end would push start..end past
	 * viewWidth, the buffered line is emitted and a new line begins with that character. With a
	 * width of 100 and characters 30 wide, the fourth character measures 120, so three characters
	 * form a line. An empty paragraph adds a blank entry but no paragraph end.
	 */
	private void wrapParagraph(Paint p, String s) {
		StringBuffer sb;
		int start, end;
		if (s.length() == 0) {
			lines.add("\n");
		} else {
			start = 0;
			end = 0;
			sb = new StringBuffer("");
			while (end < s.length()) {
				if (p.measureText(s.substring(start, end + 1)) > viewWidth) {
					lines.add(sb.toString());
					sb = new StringBuffer();
					start = end;
				}
				sb.append(s.charAt(end));
				end++;
			}
			if (sb.length() > 0)
				lines.add(sb.toString());
			paragraphEnds.add(lines.size() - 1);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = this.getPaint();
		paint.setColor(this.getCurrentTextColor());
		paint.drawableState = getDrawableState();
		float y;
		float x;
		String line;

		FontMetrics fontMetrics = paint.getFontMetrics();
		Layout layout = getLayout();
		if (layout != null) {
			viewWidth = this.getMeasuredWidth();
			lineHeight = fontMetrics.descent - fontMetrics.ascent;
			lineHeight = lineHeight * layout.getSpacingMultiplier()
					+ layout.getSpacingAdd();
			float textSize = getTextSize();
			if ((getGravity() & 0x1000) != 0) {
				y = textSize;
			} else {
				// Otherwise the baseline is textSize plus half of the extra spacing, lineHeight
				// minus textSize.
				y = textSize + (lineHeight - textSize) / 2;
			}

			int paddingLeft = getPaddingLeft();
			int paddingRight = getPaddingRight();
			viewWidth = viewWidth - paddingLeft - paddingRight;

			for (int i = 0; i < lines.size(); i++) {
				float baseY = i * lineHeight + y;
				line = lines.get(i);
				x = paddingLeft;
				float diff = viewWidth - paint.measureText(line);
				// Extra space per gap between characters: 40px left over on a 5-character line
				// gives 10px for each of the 4 gaps.
				float average = diff / (line.length() - 1);
				// Paragraph-final lines get no gap stretching and are shifted by the alignment's
				// share of the leftover width.
				if (paragraphEnds.contains(i)) {
					average = 0;
					if (align == AlignMode.ALIGN_CENTER) {
						x = x + diff / 2;
					} else if (align == AlignMode.ALIGN_RIGHT) {
						x = x + diff;
					}
				}
				for (int j = 0; j < line.length(); j++) {
					// A character's x is the measured width of the characters before it plus j
					// stretched gaps.
					float baseX = paint.measureText(line.substring(0, j))
							+ average * j;
					canvas.drawText(line.substring(j, j + 1), baseX + x, baseY,
							paint);
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (needsLayout) {
			viewWidth = this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			String text = getText().toString();
			TextPaint paint = this.getPaint();
			String[] sourceLines;

			lines.clear();
			paragraphEnds.clear();

			sourceLines = text.split("\\n");
			for (String sourceLine : sourceLines) {
				wrapParagraph(paint, sourceLine);
			}
			// Grows the height by one line height for each extra line this wrap produced beyond
			// the TextView's own line count.
			setHeight(getHeight() + getLineHeight()
					* (lines.size() - getLineCount()));
			needsLayout = false;
		}
	}

	/**
	 * Alignment changes only x offsets, so a redraw is enough and no rewrap is needed.
	 */
	public void setAlign(AlignMode alignMode) {
		align = alignMode;
		this.invalidate();
	}

}
