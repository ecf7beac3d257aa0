/*
 * One listener per screenshot on the detail screen, each holding its own position so the viewer
 * opens at it.
 */
package com.solsavio.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * Opens the screenshot viewer at the tapped screenshot.
 */
class SnapshotClickListener implements View.OnClickListener {

    final DetailActivity activity;
    final int index;

    SnapshotClickListener(DetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PreviewPicActivity.class);
        // Copied into a new ArrayList since putStringArrayListExtra takes that type; all snapshots
        // are passed, with index picking the starting one.
        intent.putStringArrayListExtra("preview", new ArrayList<String>(activity.appData.getSnapshots()));
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }
}
