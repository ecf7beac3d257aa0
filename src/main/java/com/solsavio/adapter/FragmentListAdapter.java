/*
 * Supplies a fixed list of fragments to a pager, so each page index maps straight to the fragment
 * at that list position.
 */
package com.solsavio.adapter;

import android.support.v4.app.Fragment;

import java.util.List;

public class FragmentListAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	private List<Fragment> fragments;
	
	public FragmentListAdapter(android.support.v4.app.FragmentManager fm,
			List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		
		return fragments.size();
	}
	
	
	
}
