/*
 * Caches every view of one reward row and keeps the owning adapter, so that binding a recycled row
 * needs no lookups.
 */
package com.solsavio.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * UI component holder
 * 
 *
 */
public class RewardViewHolder {
	
	final RewardAdapter adapter;
	public RewardViewHolder(RewardAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView nameView;
	TextView dateView;
	TextView presentView;
	TextView descView;
	Button exchangeButton;
	ImageView statusIcon;
	
}
