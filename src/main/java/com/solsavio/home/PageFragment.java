package com.solsavio.home;

import android.support.v4.app.Fragment;

public class PageFragment extends Fragment {
	private String title="";
	
	public void setTitle(String title){
		this.title=title;
	}
	
	@Override
	public void j() {
		super.j();
	}
	
	@Override
    public void k() {
        super.k();
    }	
	
}
