/*
 * Single-method callback whose int is a drawable resource id, not a list position.
 */
package com.solsavio.util;

/**
 * 头像选择回调，resId 是选中头像的 drawable id。
 */
public interface OnIconSelectedListener {
	void onIconSelected(int resId);
}
