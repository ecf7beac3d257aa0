/*
 * Opens the detail screen for a tapped result, passing that row's whole AppData under the extra
 * appData.
 */
package com.solsavio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A result row opens the app's detail screen.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes appList directly, so the list's rows must line up with appList, with no
        // header rows.
        activity.startActivity(new Intent(activity, DetailActivity.class)
                .putExtra("appData", activity.appList.get(position)));
    }
}
