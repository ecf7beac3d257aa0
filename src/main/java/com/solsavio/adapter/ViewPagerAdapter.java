package com.solsavio.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.bo;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends bo {
	
	private List<View> views;
	private List<String> titles;
	
	public ViewPagerAdapter(List<View> views){
		
		this.views = views;
	}
	
	
	public ViewPagerAdapter(List<View> views, List<String> titles){
		
		this.views = views;
		this.titles = titles;
	}
	
	
	/**
	 * Adds the page view to the container and returns that same view as its key, so the identity
	 * check below matches it.
	 */
	@Override
	public Object a(View container, int position) {
		
		((ViewPager)container).addView(views.get(position));
		return views.get(position);
	}
	
	
	@Override
	public void a(View container, int position, Object object) {
		
		((ViewPager)container).removeView(views.get(position));
	}

	@Override
	public boolean a(View view, Object object) {
		
		return view == object;
	}
	
	
	@Override
	public int b() {
		
		return views.size();
	}
	
	
	/**
	 * With no titles list, the superclass supplies the title. Otherwise titles must be at least as
	 * long as views.
	 */
	@Override
	public CharSequence c(int position) {
	
		if(titles != null)
			return titles.get(position);
		else 
			return super.c(position);
	}

}
