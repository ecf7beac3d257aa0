/*
 * Caches the message text and the avatar image of one comment row, so that recycled rows need no
 * lookups.
 */
package com.solsavio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	
	final CommentAdapter adapter;
	CommentViewHolder(CommentAdapter adapter){
		this.adapter = adapter;
	}
	TextView messageView;
	ImageView avatarView;
}
