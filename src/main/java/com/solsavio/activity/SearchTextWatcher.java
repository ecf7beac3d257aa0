/*
 * Watches the search field; only afterTextChanged acts, and only when a change leaves the field
 * blank.
 */
package com.solsavio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Clearing the search field brings the recommendations back in place of the results.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes a field of only spaces count as empty, so "  " trims to length 0 and
        // hides the results; typing text again does not restore them, a new search does.
        if (s.toString().trim().length() == 0) {
            activity.resultLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.GONE);
            activity.recommendListView.setVisibility(View.VISIBLE);
        }
    }
}
