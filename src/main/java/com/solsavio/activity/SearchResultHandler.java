/*
 * Updates the search screen on the handler's thread after a request returns: the loading view is
 * hidden for every message, then 1 shows results, 2 refreshes recommendations and 3 shows the
 * empty state.
 */
package com.solsavio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solsavio.R;

class SearchResultHandler extends Handler {

    final SearchActivity activity;

    SearchResultHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so even an unknown code clears the loading view.
        activity.findViewById(R.id.layout_loading).setVisibility(View.GONE);
        switch (msg.what) {
            case 1: // 搜索结果
                activity.recommendListView.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.resultLayout.setVisibility(View.VISIBLE);
                activity.appAdapter.notifyDataSetChanged();
                break;
            case 2: // 推荐搜索
                activity.recommendAdapter.notifyDataSetChanged();
                break;
            case 3: // 无结果，推荐仍在下方
                activity.resultLayout.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.recommendListView.setVisibility(View.VISIBLE);
                // hintText receives the formatted no-result string built with keyWord, the word
                // last searched, and highlightKeyword marks it.
                SearchActivity.highlightKeyword(activity.hintText,
                        activity.getString(R.string.search_no_result, activity.keyWord));
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
