/*
 * BaseAdapter for search results. It uses the view-holder pattern: a SearchResultHolder is created
 * and stored as the row's tag only when a row is inflated, and recycled rows get their holder back
 * from the tag. Each bind loads the icon with Picasso, fills name and info text, and attaches a
 * new click listener to the size view.
 */
package com.solsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.data.AppData;
import com.solsavio.util.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	
	private List<AppData> apps;
	private LayoutInflater inflater;
	/**
	 * Package-private, unlike the other fields, so classes in this package that receive the
	 * adapter can reach the context.
	 */
	Context context;
	
	public SearchResultAdapter(Context context, List<AppData> apps){
		
		this.context = context;
		this.apps = apps;
		inflater = LayoutInflater.from(context);
	}
	

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int index) {
		return apps.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		
		SearchResultHolder	holder = null;
		if(convertView == null){
			
			convertView = inflater.inflate(R.layout.raw_newapp, null);
			// The holder keeps a back reference to this adapter.
			holder = new SearchResultHolder(this);
			holder.iconView = (ImageView)convertView.findViewById(R.id.icon);
			holder.nameView = (TextView)convertView.findViewById(R.id.app_name);
			holder.infoView = (TextView)convertView.findViewById(R.id.info);
			holder.detailView = (TextView)convertView.findViewById(R.id.app_size);
			// Stored as the tag so the else branch can skip the findViewById calls when a row is
			// recycled.
			convertView.setTag(holder);
		}else
			holder = (SearchResultHolder)convertView.getTag();
		
		
		final AppData app = apps.get(index);
		
		// The default icon shows while loading and again if the load fails; loading into a
		// recycled ImageView makes Picasso drop that view's earlier request, so an old icon does
		// not land on a reused row.
		Picasso.with(context).load(app.getIcon()).placeholder(R.drawable.img_default_app_micon).error(
				R.drawable.img_default_app_micon).into(holder.iconView);
		
		holder.nameView.setText(app.getName());
		// Fills the app_info format string with the size as it is and the download count after
		// AppUtils.formatCount.
		holder.infoView.setText(String.format(context.getString(R.string.app_info), app.getSize(),
				AppUtils.formatCount(app.getDownload_times())));
		// Only the app_size view opens the details. A new listener per bind keeps a recycled row
		// pointing at the current app.
		holder.detailView.setOnClickListener(new AppDetailClickListener(this, app));
		
		
		return convertView;
	}

}
