/*
 * Opens DetailActivity for the tapped tag, passing its AppData as extra "appData". The putExtra
 * call requires AppData to be Parcelable or Serializable.
 */
package com.solsavio.adapter;

import android.content.Intent;

import com.solsavio.activity.DetailActivity;
import com.solsavio.data.AppData;
import com.solsavio.view.TagClickListener;
import com.solsavio.view.TagView;

class TagItemClickListener implements TagClickListener {

    final SearchRecommendAdapter owner;

    TagItemClickListener(SearchRecommendAdapter searchRecommendAdapter) {
        owner = searchRecommendAdapter;
    }

    @Override
    public void onTagClick(TagView view, AppData app) {
        Intent intent = new Intent();
        intent.putExtra("appData", app);
        intent.setClass(owner.context, DetailActivity.class);
        owner.context.startActivity(intent);
    }
}
