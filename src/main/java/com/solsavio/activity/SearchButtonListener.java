/*
 * Handles the search button: the trimmed input is used when present, otherwise keyWord, which is
 * also written back into the field.
 */
package com.solsavio.activity;

import android.view.View;

/**
 * Searches for the typed word, or for the suggested keyword when nothing is typed; with neither,
 * it goes back.
 */
class SearchButtonListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchButtonListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String word = activity.searchInput.getText().toString().trim();
        if (word.length() == 0 && activity.keyWord != null) {
            word = activity.keyWord;
            activity.searchInput.setText(word);
        }
        // For example, empty input with keyWord null reaches here with length 0 and closes the
        // screen.
        if (word.length() == 0) {
            activity.finish();
        } else {
            SearchKeyListener.search(activity, word);
        }
    }
}
