package com.solsavio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * UI component holder
 * 
 *
 */
class AppViewHolder {
	/**
	 * AppAdapter2 fills these views once per inflated row. detailView also carries the click
	 * listener.
	 */
	final AppAdapter2 adapter;
	AppViewHolder(AppAdapter2 adapter){
		this.adapter = adapter;
	}
	
	ImageView iconView;
	TextView nameView;
	TextView infoView;
	TextView detailView;
}
