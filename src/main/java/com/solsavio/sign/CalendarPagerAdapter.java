/*
 * Adapter that reports an effectively endless page count and maps each position onto a fixed view
 * array by position modulo its length, reusing those few views for all pages.
 */
package com.solsavio.sign;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class CalendarPagerAdapter<V extends View> extends PagerAdapter{

	private V views[];

	public CalendarPagerAdapter(V[] views){
		super();
		this.views = views;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Once every view is attached, the reused one is detached first so it can be added again.
		if(container.getChildCount() == views.length){
			container.removeView(views[position%views.length]);
		}
		container.addView(views[position%views.length], 0);
		return views[position%views.length];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(container);
	}

	public V[] getViews(){
		return this.views;
	}

}
