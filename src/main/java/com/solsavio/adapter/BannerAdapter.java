/*
 * Binds a list of banner entries to rows that show a tag and a caption. Each row's view is
 * inflated once and then recycled through a BannerViewHolder kept in the view's tag. Each row's
 * tag background cycles through three colours by position.
 */
package com.solsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.data.BannerData;
import com.solsavio.data.ParentBannerData;

import java.util.List;

public class BannerAdapter extends BaseAdapter {
	
	/**
	 * Each entry wraps the BannerData that is shown, read through getItem().
	 */
	private List<ParentBannerData> banners;
	private LayoutInflater inflater;
	private Context context;
	
	public BannerAdapter(Context context, List<ParentBannerData> banners){
		
		this.context = context;
		this.banners = banners;
		inflater = LayoutInflater.from(context);
	}
	

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public Object getItem(int position) {
		return banners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		BannerViewHolder holder = null;
		// A null convertView means there is no recycled row, so the layout is inflated and its two
		// text views are looked up once and cached in a new holder.
		if(convertView == null){
			
			holder = new BannerViewHolder(this);
			convertView = inflater.inflate(R.layout.raw_banner_list, null);
			holder.tagView = (TextView)convertView.findViewById(R.id.banner_tag);
			holder.captionView = (TextView)convertView.findViewById(R.id.message);
			convertView.setTag(holder);
		}else{
			
			holder = (BannerViewHolder)convertView.getTag();
		}
		
		BannerData banner = banners.get(position).getItem();
		holder.tagView.setText(banner.getTag());
		holder.captionView.setText(banner.getCaption());
		// Tag colour depends only on position, so rows cycle red, yellow, blue; for example
		// position 4 gives 4 % 3 = 1, which is yellow.
		switch(position%3){
		case 0:
			holder.tagView.setBackgroundResource(R.drawable.n_tag_red);
			break;
		case 1:
			holder.tagView.setBackgroundResource(R.drawable.n_tag_yellow);
			break;
		case 2:
			holder.tagView.setBackgroundResource(R.drawable.n_tag_blue);
			break;
		}
		
		return convertView;
	}

}
