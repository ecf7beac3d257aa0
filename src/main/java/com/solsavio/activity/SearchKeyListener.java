/*
 * Starts a search when Enter is released in the search field, and holds the shared search step
 * that the search button also calls.
 */
package com.solsavio.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solsavio.net.HttpEngine;

/**
 * Enter in the search field searches for its text.
 */
class SearchKeyListener implements View.OnKeyListener {

    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                search(activity, activity.searchInput.getText().toString().trim());
            }
            // Enter is consumed on both down and up, so the field never gets a newline; only the
            // up event searches.
            return true;
        }
        return false;
    }

    /**
     * 按关键字搜索应用，结果由SearchActivity.onResult处理
     */
    static void search(SearchActivity activity, String word) {
        // keyWord is stored first so that the no-result message and a later empty-field button
        // press use this word.
        activity.keyWord = word;
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        HttpEngine.getInstance().searchRecommend(activity, word, "0", activity);
    }
}
