/*
 * Gives the page's script a way to report its content size, through the "Android" name that
 * AppWebPage registers.
 */
package com.solsavio.home;

import android.graphics.Point;
import android.view.Display;
import android.webkit.JavascriptInterface;

public class JsBridge {
	final AppWebPage page;
	public JsBridge(AppWebPage page){
		this.page=page;
	}
	
	// called from the page's script with the size of its content
	@JavascriptInterface
	public void setContentSize(int width,int height){
		Display display = page.getActivity().getWindowManager().getDefaultDisplay();
		Point realSize = new Point();
		display.getRealSize(realSize);
		page.contentHeight = height;
		
		if (page.scale != 1) {
			page.scaledContentHeight = (int) (height * page.scale);
			page.handler.sendEmptyMessage(1);
		}		
	}
}
