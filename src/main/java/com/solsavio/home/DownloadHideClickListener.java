/*
 * Hides the recommendation strip when the hide button is tapped; GONE also frees the space it took
 * in the layout.
 */
package com.solsavio.home;

import android.view.View;

class DownloadHideClickListener implements View.OnClickListener{
	final DownloadListPage page;

	DownloadHideClickListener(DownloadListPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.scrollView.setVisibility(View.GONE);
	}
	
}
