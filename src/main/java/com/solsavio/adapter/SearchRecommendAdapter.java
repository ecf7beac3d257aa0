/*
 * Shows a list of recommendation groups, each with a title and a tag list of apps. Rows are
 * recycled through a TagListHolder stored in the view's tag. On each bind, the row's tags are
 * replaced with the group's app list and a new TagItemClickListener built with this adapter is
 * set.
 */
package com.solsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.data.SearchRecommendList;
import com.solsavio.view.TagListView;

import java.util.List;

public class SearchRecommendAdapter extends BaseAdapter {

	/**
	 * Each element is a group; its type becomes the row title and its app list fills the tags.
	 */
	private List<SearchRecommendList> recommendLists;
	private LayoutInflater inflater;
	Context context;
	
	public SearchRecommendAdapter(Context context, List<SearchRecommendList> recommendLists) {

		this.context = context;
		this.recommendLists = recommendLists;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return recommendLists.size();
	}

	@Override
	public Object getItem(int position) {

		return recommendLists.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TagListHolder holder = null;
		
		// A null convertView means no recycled row exists, so the layout is inflated and its title
		// and tag list views are cached in a new holder.
		if (convertView == null) {

			holder = new TagListHolder(this);
			convertView = inflater.inflate(R.layout.raw_search_recommend_list, null);
			holder.title = (TextView)convertView.findViewById(R.id.list_title);
			holder.tagList = (TagListView)convertView.findViewById(R.id.tag_list);
			convertView.setTag(holder);
		} else {
			holder = (TagListHolder)convertView.getTag();
		}
		
		SearchRecommendList list = recommendLists.get(position);
		holder.title.setText(list.getType());
		// The tags and the listener are set on every bind because a recycled row still holds the
		// previous group's tags.
		holder.tagList.setTags(list.getAppList());
		holder.tagList.setOnTagClickListener(new TagItemClickListener(this));
		return convertView;
	}

}
