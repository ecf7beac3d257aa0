/*
 * Caches the title and tag list views of one row for the owning SearchRecommendAdapter.
 */
package com.solsavio.adapter;

import android.widget.TextView;

import com.solsavio.view.TagListView;

class TagListHolder {

    final SearchRecommendAdapter owner;

    TagListHolder(SearchRecommendAdapter searchRecommendAdapter) {
        owner = searchRecommendAdapter;
    }

    TextView title;
    TagListView tagList;
}
