package com.solsavio.util;

/**
 * Alignment of the last line of each paragraph in an AlignTextView.
 */
public enum AlignMode {
	/**
	 * Default: the line is aligned to the left.
	 */
	ALIGN_LEFT,
	/**
	 * The line is centered.
	 */
	ALIGN_CENTER,
	/**
	 * The line is aligned to the right.
	 */
	ALIGN_RIGHT;
}
