/*
 * Pages a fixed list of views, using each view itself as the page key. Optional titles are looked
 * up by the same index as the views.
 */
package com.solsavio.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	
	private List<View> views;
	private List<String> titles;
	
	/**
	 * With this constructor titles stays null, so getPageTitle falls back to the superclass.
	 */
	public ViewPagerAdapter(List<View> views){
		
		this.views = views;
	}
	
	
	public ViewPagerAdapter(List<View> views, List<String> titles){
		
		this.views = views;
		this.titles = titles;
	}
	
	
	/**
	 * The view itself is returned as the key, which is why isViewFromObject only needs an identity
	 * comparison.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		
		((ViewPager)container).addView(views.get(position));
		return views.get(position);
	}
	
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		
		((ViewPager)container).removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}
	
	
	@Override
	public int getCount() {
		
		return views.size();
	}
	
	
	@Override
	public CharSequence getPageTitle(int position) {
	
		// When titles are given, the titles list must be at least as long as the views list, or a
		// page index past its end throws.
		if(titles != null)
			return titles.get(position);
		else 
			return super.getPageTitle(position);
	}

}
