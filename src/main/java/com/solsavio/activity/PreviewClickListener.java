/*
 * Finishes the screenshot viewer when the view it is attached to is clicked; nothing is saved or
 * returned.
 */
package com.solsavio.activity;

import android.view.View;

/**
 * A tap on a screenshot closes the viewer.
 */
class PreviewClickListener implements View.OnClickListener {

    final PreviewPicActivity activity;

    PreviewClickListener(PreviewPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
