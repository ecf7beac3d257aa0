/*
 * Shows an app's comments in a list inside the outer scroll view. onCreateView inflates the layout
 * once, binds the list to an empty comments list and requests comments with this page as the
 * callback. onResult appends the results and posts message 1 to CommentHandler. That handler
 * refreshes the list, reports its height and shows emptyText when no comments arrived. Because the
 * root view is kept, each instance sends the request only once.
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
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.adapter.CommentAdapter;
import com.solsavio.data.CommentData;
import com.solsavio.data.CommentDataList;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AppUtils;
import com.solsavio.view.DetailBaseFragment;
import com.solsavio.view.LoadingListview;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CommentPage extends DetailBaseFragment implements HttpCallback{
	private LoadingListview loadingView;
	private View rootView;
	private List<CommentData> comments;
	CommentAdapter adapter;
	private static CommentPage currentInstance;
	private Context context;
	private String appId, appName;
	ListView listView;
	TextView emptyText;
	private final int updateWhat = 1;
	int listHeight;
	int availableHeight;

	private Handler handler = new CommentHandler(this);

	public CommentPage() {
		super();
	}

	/**
	 * Only this constructor, which newInstance uses, sets appId and appName.
	 */
	public CommentPage(String appId, String appName) {
		super();
		this.appId = appId;
		this.appName = appName;
	}

	private void initListView() {
		loadingView = (LoadingListview) rootView
				.findViewById(R.id.recommand_listview);
		emptyText = (TextView) rootView.findViewById(R.id.empty_text);
		// The message text is set here up front; CommentHandler only changes whether it is
		// visible.
		emptyText.setText(getString(R.string.comment_has_no_item));

		listView = loadingView.getListview();
		loadingView.setHintText(getString(R.string.refresh_loading_text));

		comments = new ArrayList<CommentData>();
		// The adapter wraps the comments list itself, so comments appended in onResult appear
		// after notifyDataSetChanged.
		adapter = new CommentAdapter(context, comments);

		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setSelection(0);
		listView.setScrollingCacheEnabled(false);
		listView.setAnimationCacheEnabled(false);
		listView.setDrawingCacheEnabled(false);
		listView.setWillNotCacheDrawing(false);
		listView.setAlwaysDrawnWithCacheEnabled(false);

		loadingView.getPullToRefreshView().setRefreshing(true);
		loadingView.setFocusable(false);
		loadingView.setFocusableInTouchMode(false);
		loadingView.requestFocus();
		listView.setFocusable(false);
		listView.setFocusableInTouchMode(false);
		listView.requestFocus();

		ScrollView scrollView = (ScrollView) getActivity()
				.findViewById(R.id.scroll_view);
		listView.setOnTouchListener(new CommentTouchListener(this,scrollView));

	}

	public static CommentPage newInstance(String appId, String appName) {
		currentInstance = new CommentPage(appId, appName);

		return currentInstance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so a kept root view is detached before it is reused.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.app_recommend_page,null);
			context = getActivity();

			initListView();

			HttpEngine.getInstance().getCommentList(context, appId, appName, 1,
					this);

			listView.setFocusable(false);
			WindowManager wm = ((Activity) context).getWindowManager();
			// For example, a 1920 px display minus 348 px for 116 dp and a 72 px status bar gives
			// 1500.
			availableHeight = wm.getDefaultDisplay().getHeight()-AppUtils.dpToPx(context, 116)-AppUtils.getStatusBarHeight(context);
		}
		setTitle("detailAppCommentPage");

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
		case HttpEngine.API_ID_GET_COMMENT:
			loadingView.onLoadComplete();
			CommentDataList commentDataList = (CommentDataList) resultObject;
			// A null result or a non-zero code posts no message, so CommentHandler does not run
			// and emptyText is not shown.
			if (commentDataList != null && commentDataList.getCode() == 0) {
				comments.addAll(commentDataList.getCommentList());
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
	public void onDestroy() {
		currentInstance = null;
		rootView = null;
		super.onDestroy();
	}
}
