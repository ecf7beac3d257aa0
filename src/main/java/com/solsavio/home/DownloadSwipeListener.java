/*
 * Keeps at most one row of the download list open and records which one in the list's tag.
 * Clicking a row's front view, or starting to open any row, first closes the rows that are open.
 * The opening row's position is then stored as the tag, and the tag is cleared to null when a row
 * starts closing. Dismissing rows refreshes the adapter so the list redraws from the cursor.
 */
package com.solsavio.home;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;

class DownloadSwipeListener extends BaseSwipeListViewListener{
	final DownloadListPage page;
	
	DownloadSwipeListener(DownloadListPage page) {
		super();
		this.page = page;
	}

	@Override
    public void onListChanged() {
    	super.onListChanged();
    }
    
    @Override
    public void onClickFrontView(int position) {
    	super.onClickFrontView(position);
    	page.swipeList.closeOpenedItems();
    }
    
    @Override
    public void onStartOpen(int position, int direction,
    		boolean shouldDismiss) {
    	super.onStartOpen(position, direction, shouldDismiss);
    	page.swipeList.closeOpenedItems();
    	page.swipeList.setTag(Integer.valueOf(position));
    }
    
    @Override
    public void onDismiss(int[] positions) {
    	page.adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onStartClose(int position, boolean opened) {
    	super.onStartClose(position, opened);
    	page.swipeList.setTag(null);
    }    	
	
}
