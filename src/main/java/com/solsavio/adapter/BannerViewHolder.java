/*
 * Caches the two text views of one banner row so that recycled rows skip findViewById.
 */
package com.solsavio.adapter;

import android.widget.TextView;

class BannerViewHolder {
	
	final BannerAdapter adapter;
	
	BannerViewHolder(BannerAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView tagView;
	TextView captionView;
}
