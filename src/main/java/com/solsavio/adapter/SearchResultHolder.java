/*
 * Plain holder object that is stored as a row's tag; its view fields are assigned once when the
 * row is inflated and never reset.
 */
package com.solsavio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * UI component holder
 * 
 *
 */
class SearchResultHolder {
	/**
	 * SearchResultAdapter fills these views once per inflated row. detailView also carries the click
	 * listener.
	 */
	final SearchResultAdapter adapter;
	SearchResultHolder(SearchResultAdapter adapter){
		this.adapter = adapter;
	}
	
	ImageView iconView;
	TextView nameView;
	TextView infoView;
	TextView detailView;
}
