/*
 * Shows a list of recommended apps inside the outer scroll view of a detail screen. onCreateView
 * inflates the layout once, binds the list to an empty appList and sends one recommendation
 * request with this page as the callback. onResult appends the returned apps and posts message 1
 * to RecommendHandler. That handler refreshes the adapter and reports the list's new height to
 * heightListener. The root view is kept until onDestroy, so each fragment instance sends the
 * request only once.
 */
package com.solsavio.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ScrollView;

import com.solsavio.R;
import com.solsavio.adapter.AppAdapter;
import com.solsavio.data.AppData;
import com.solsavio.data.AppDataList;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AppUtils;
import com.solsavio.view.DetailBaseFragment;
import com.solsavio.view.LoadingListview;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AppRecommendPage extends DetailBaseFragment implements HttpCallback{
	private LoadingListview loadingView;
	private View rootView;
	List<AppData> appList;
	AppAdapter adapter;
	/**
	 * Set by newInstance and cleared in onDestroy.
	 */
	private static AppRecommendPage currentInstance;
	Context context;
	private String packageName,appName;
	private int categoryId;
	private String appId;
	int listHeight;
	ListView listView;
	private final int updateWhat = 1;
	int availableHeight;
	/**
	 * Bound to the looper of the thread that constructs the fragment; onResult hands list updates
	 * to it instead of changing the views itself.
	 */
	private Handler handler = new RecommendHandler(this);

	public AppRecommendPage() {
	}

	/**
	 * Only this constructor, which newInstance uses, sets the request parameters; the no-argument
	 * one leaves them null and zero.
	 */
	public AppRecommendPage(String packageName,String appName,int categoryId,String appId) {
		this.packageName = packageName;
		this.appName = appName;
		this.categoryId = categoryId;
		this.appId=appId;
	}

	private void initListView() {
		loadingView = (LoadingListview) rootView.findViewById(R.id.recommand_listview);

		listView = loadingView.getListview();
		loadingView.setHintText(getString(R.string.refresh_loading_text));

		appList = new ArrayList<AppData>();
		// The adapter wraps appList itself, so apps added later appear after notifyDataSetChanged
		// without building a new adapter.
		adapter = new AppAdapter(context, appList, 1, -1);
		listView.setAdapter(adapter);

		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setScrollingCacheEnabled(false);
		listView.setAnimationCacheEnabled(false);
		listView.setDrawingCacheEnabled(false);
		listView.setWillNotCacheDrawing(false);
		listView.setAlwaysDrawnWithCacheEnabled(false);
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
		listView.setSelection(0);

		// The refreshing indicator stays on until onResult calls onLoadComplete, on success or on
		// a lost connection.
		loadingView.getPullToRefreshView().setRefreshing(true);
		loadingView.setFocusable(false);
		loadingView.setFocusableInTouchMode(false);
		loadingView.requestFocus();
		listView.setFocusable(false);
		listView.setFocusableInTouchMode(false);
		listView.requestFocus();
        // The outer ScrollView belongs to the hosting activity, so this needs getActivity() to be
        // non-null, as it is during onCreateView.
        ScrollView scrollView=(ScrollView) getActivity().findViewById(R.id.scroll_view);
        listView.setOnTouchListener(new RecommendTouchListener(this,scrollView));
	}

	public static AppRecommendPage newInstance(String packageName, String appName,
			int categoryId,String appId) {
		currentInstance = new AppRecommendPage(packageName,appName,categoryId,appId);

		return currentInstance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so a kept root view is detached from its old container
		// before it is returned again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.app_recommend_page, null);
			context = getActivity();

			initListView();

			// appId must be a decimal integer string, or Integer.valueOf throws
			// NumberFormatException.
			HttpEngine.getInstance().getAppRecommend(context, packageName,
					appName, categoryId,Integer.valueOf(appId), this);
			listView.setFocusable(false);
			WindowManager wm = ((Activity) context).getWindowManager();
			// This is the height left for the page. For example, a 1920 px display, 348 px for 116
			// dp and a 72 px status bar give 1920 - 348 - 72 = 1500.
			availableHeight = wm.getDefaultDisplay().getHeight()-AppUtils.dpToPx(context, 116)-AppUtils.getStatusBarHeight(context);
		}
		setTitle("detailAppRecommandPage");

		return rootView;
	}

	@Override
	public void onResult(int requestId, Object resultObject, int status, int requestParam) {
		if(status==HttpEngine.ERRORID_NETDISCONNECT){
			AppUtils.showDefaultToast(context);
			loadingView.onLoadComplete();
			return;
		}
		
		switch (requestId) {
		case HttpEngine.API_ID_GET_APP_RECOMMEND:
			loadingView.onLoadComplete();
			AppDataList appDataList = (AppDataList) resultObject;
			// A null result or a non-zero code leaves the list unchanged and posts no message.
			if (appDataList != null && appDataList.getCode() == 0) {
				appList.addAll(appDataList.getAppList());
				handler.sendEmptyMessage(updateWhat);
			}
			break;
		}
	}

	@Override
	public void onRequestStart(int requestId) {
	}

	@Override
	public void onFinish(int requestId) {
	}

	@Override
	public void onResume() {
        // Re-measures the list on every resume, so listHeight follows the rows added since the
        // last update.
        listHeight = AppUtils.setListViewHeight(listView);
		super.onResume();
	}

	@Override
	public void onDestroy() {
		currentInstance = null;
		rootView = null;
		super.onDestroy();
	}
}
