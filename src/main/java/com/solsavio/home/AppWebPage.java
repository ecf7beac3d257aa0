/*
 * Shows a web page inside the outer scroll view and sizes the WebView to the page's content. The
 * size comes from two sources: JsBridge stores the content height that the page's script reports,
 * and WebPageClient stores the WebView scale when loading finishes. Whichever of the two arrives
 * second computes scaledContentHeight and posts message 1 to WebLayoutHandler, which applies the
 * new height. Until then, onStart stretches the WebView to the full display height.
 */
package com.solsavio.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.solsavio.R;
import com.solsavio.util.AppUtils;
import com.solsavio.view.DetailBaseFragment;

@SuppressLint("ValidFragment")
public class AppWebPage extends DetailBaseFragment {
	private View rootView;
	private String url;
	private Context context;
	private static AppWebPage currentInstance;
	/**
	 * contentHeight multiplied by scale; it stays 0 until both values are known.
	 */
	int scaledContentHeight;
	float contentHeight;
	/**
	 * JsBridge posts a resize only after this has changed from its starting value of 1.
	 */
	float scale = 1;
	int availableHeight;
	WebView webView;
	private final int updateWhat = 1;

	Handler handler = new WebLayoutHandler(this);

	public AppWebPage(){
		
	}

	public AppWebPage(String url) {
		super();
		this.url = url;
	}

	private void initWebView() {
		webView = (WebView) rootView.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.addJavascriptInterface(new JsBridge(this), "Android");
		webView.loadUrl("http://" + url);
		webView.setWebViewClient(new WebPageClient(this));
		webView.setDrawingCacheEnabled(false);
		webView.setAnimationCacheEnabled(false);
		webView.setAlwaysDrawnWithCacheEnabled(false);
		webView.setFocusable(false);
		webView.setFocusableInTouchMode(false);
		webView.requestFocus();
		webView.setEnabled(false);

		ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.scroll_view);
		webView.setOnTouchListener(new WebScrollTouchListener(this, scrollView));
	}

	public static AppWebPage create(String url) {
		currentInstance = new AppWebPage(url);
		return currentInstance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.app_webveiw_page, null);
			context = getActivity();
			initWebView();
			webView.setFocusable(false);
			WindowManager wm = ((Activity) context)
					.getWindowManager();

			// The same available-height formula the other detail pages use; WebLayoutHandler never
			// reports a height below this.
			availableHeight = wm.getDefaultDisplay().getHeight()
					- AppUtils.dpToPx(context, 116)
					- AppUtils.getStatusBarHeight(context);
		}
		setTitle("detailAppWebviewPage");

		return rootView;
	}

	@Override
	public void onStart() {
		// until the page reports its size, let the web view take the full screen height
		if (scaledContentHeight == 0) {
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point realSize = new Point();
			display.getRealSize(realSize);
			// onStart runs after onCreateView, so webView is already bound when this line runs.
			webView.getLayoutParams().height = realSize.y;
			webView.requestLayout();		
		}
		super.onStart();
	}

	@Override
	public void onDestroy() {
		currentInstance = null;
		rootView = null;
		super.onDestroy();
	}
}
