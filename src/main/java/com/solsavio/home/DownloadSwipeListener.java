package com.solsavio.home;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;

class DownloadSwipeListener extends BaseSwipeListViewListener{
	final DownloadListPage page;
	
	DownloadSwipeListener(DownloadListPage page) {
		super();
		this.page = page;
	}

	@Override
    public void a() {
    	super.a();
    }
    
    @Override
    public void a(int position) {
    	super.a(position);
    	page.swipeList.g();
    }
    
    @Override
    public void onStartOpen(int position, int direction,
    		boolean shouldDismiss) {
    	super.onStartOpen(position, direction, shouldDismiss);
    	page.swipeList.g();
    	page.swipeList.setTag(Integer.valueOf(position));
    }
    
    @Override
    public void onDismiss(int[] positions) {
    	page.adapter.notifyDataSetChanged();
    }
    
    @Override
    public void c(int position, boolean opened) {
    	super.c(position, opened);
    	page.swipeList.setTag(null);
    }    	
	
}
