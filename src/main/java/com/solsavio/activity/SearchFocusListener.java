/*
 * Shows the soft keyboard when the search field gains focus and hides it when focus leaves.
 */
package com.solsavio.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The keyboard follows the search field's focus.
 */
class SearchFocusListener implements View.OnFocusChangeListener {

    final SearchActivity activity;

    SearchFocusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            // SHOW_IMPLICIT marks the request as not coming from an explicit user action, so the
            // system may decline it.
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
