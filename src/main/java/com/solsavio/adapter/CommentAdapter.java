/*
 * Shows comments in a list where even rows use one layout and odd rows another. Two view types are
 * declared so that each recycled row keeps its own layout. Each row's holder caches the message
 * and avatar views, and Picasso loads the author's avatar into it.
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
import com.solsavio.data.CommentData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 评论列表适配器
 * 
 *
 */
public class CommentAdapter extends BaseAdapter {
	
	private List<CommentData> comments;
	private LayoutInflater inflater;
	private Context context;
	
	public CommentAdapter(Context context, List<CommentData> comments){
		
		this.context = context;
		this.comments = comments;
		this.inflater = LayoutInflater.from(context);
		
		
	}

	@Override
	public int getCount() {
		
		return comments.size();
	}

	@Override
	public Object getItem(int index) {
		
		return comments.get(index);
	}

	@Override
	public long getItemId(int index) {
		
		return index;
	}
	
	//两种布局分开复用
	@Override
	public int getViewTypeCount() {
		
		// This must agree with getItemViewType, which only returns 0 or 1.
		return 2;
	}
	
	@Override
	public int getItemViewType(int index) {
		
		// Matches the layout chosen in getView, so a recycled row always has the right layout; for
		// example index 3 gives type 1 and the raw_comment_1 layout.
		return index%2;
	}
	
	/**
	 * 左右交替显示样式
	 */
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		
		CommentViewHolder holder;
		if(convertView == null){
			
			View view = null;
			// Layout is chosen by parity here; this is consistent only because getItemViewType
			// gives the same parity.
			if(index%2 == 0)
				view = inflater.inflate(R.layout.raw_comment_0, null);
			else
				view = inflater.inflate(R.layout.raw_comment_1, null);
			
			holder = new CommentViewHolder(this) ;
			holder.messageView = (TextView)view.findViewById(R.id.message);
			holder.avatarView = (ImageView)view.findViewById(R.id.icon);
			view.setTag(holder);
			
			convertView = view;
		}else{
			
			holder = (CommentViewHolder)convertView.getTag();
		}
		
		CommentData comment = comments.get(index);
		
		holder.messageView.setText(comment.getMessage());		
		// The default comment icon is shown while the avatar loads and again if the load fails.
		Picasso.with(context).load(comment.getMember().getAvatar()).placeholder(R.drawable.img_default_cmt_icon).error(
				R.drawable.img_default_cmt_icon).into(holder.avatarView);
		return convertView;
	}

}
