/*
 * TagListView checks for null before every call, so the listener may stay unset.
 */
package com.solsavio.view;

import com.solsavio.data.AppData;

/**
 * TagListView 里的标签被点击时回调，带上被点的标签和它对应的应用。
 */
public interface TagClickListener {
	void onTagClick(TagView view, AppData app);
}
