/*
 * Base fragment for the pages; it stores a title through setTitle, and its lifecycle overrides
 * only call Fragment's methods.
 */
package com.solsavio.home;

import android.support.v4.app.Fragment;

public class PageFragment extends Fragment {
	private String title="";
	
	public void setTitle(String title){
		this.title=title;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
    public void onPause() {
        super.onPause();
    }	
	
}
