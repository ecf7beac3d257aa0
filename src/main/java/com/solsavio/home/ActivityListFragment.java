/*
 * Shows a list of activities fetched through HttpEngine.getActiveList, with this fragment as the
 * callback. onCreateView builds the views and adapter once and reuses the cached root view on
 * later calls. onResult refills the shared activityList in place and posts message 1 to the
 * handler built from this fragment. loadActiveList and clearList use views and the adapter, so
 * they need onCreateView to have run first.
 */
package com.solsavio.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.adapter.ActivityAdapter;
import com.solsavio.data.ActivityData;
import com.solsavio.data.ActivityDataList;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AppUtils;
import com.solsavio.view.LoadingListview;

import java.util.ArrayList;
import java.util.List;

public class ActivityListFragment extends PageFragment implements HttpCallback {
	private final int pageType = 1;
	private View rootView;
	private Context context;
	ActivityAdapter adapter;
	List<ActivityData> activityList = new ArrayList<ActivityData>();
	private ListView listView;
	private LoadingListview loadingListView;
	
	private Handler handler = new EmptyStateHandler(this);
	TextView emptyView;
	
	/**
	 * Must run after initViews, since listView comes from the loading wrapper. The adapter keeps
	 * this same activityList object, so updates clear and refill that list instead of replacing
	 * it.
	 */
	private void initAdapter(){
		adapter = new ActivityAdapter(context,activityList);
		listView.setAdapter(adapter);
	}
	
	private void initViews(){
		loadingListView = (LoadingListview)rootView.findViewById(R.id.loading_list);
		emptyView = (TextView)rootView.findViewById(R.id.empty_textview);
		emptyView.setText(R.string.empty_list_tip);
		listView = loadingListView.getListview();
		loadingListView.setHintText(getString(R.string.loading));
		
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
		loadingListView.getPullToRefreshView().setRefreshing(true);
	}
	
	public void refreshList(){
		adapter.notifyDataSetChanged();
	}
	public void loadActiveList(){
		loadingListView.showHint();
		HttpEngine.getInstance().getActiveList(context, this);
	}
	public void clearList(){
		activityList.clear();
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(View.VISIBLE);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is built once and cached. On later calls it is detached from its old
		// parent, because a View that already has a parent cannot be added to a new container.
		if (rootView != null) {
	        ViewGroup parent = (ViewGroup) rootView.getParent();
	        if (parent != null) {
	            parent.removeView(rootView);
	        }
	    } else {
			rootView = inflater.inflate(R.layout.fragment_activelist,
					null);
			context = getActivity();
			initViews();
			initAdapter();
			HttpEngine.getInstance().getActiveList(context, this);
			// If the engine holds no action data at this moment, the loading hint is hidden and
			// the empty text is shown at once. A later successful reply still refills the list.
			if(HttpEngine.getInstance().getActionData() == null){
				loadingListView.hideHint();
				emptyView.setVisibility(View.VISIBLE);
			}
	    }
		setTitle("activePage");
		return rootView;
	}
	
	@Override
	public void onRequestStart(int requestId) {
		
	}
	
	@Override
	public void onResult(int requestId, Object result, int resultCode,int totalSize) {
		// resultCode 1: request failed
		if(resultCode == HttpEngine.ERRORID_NETDISCONNECT){
			AppUtils.showDefaultToast(context);
			loadingListView.hideHint();
		}else if(requestId == HttpEngine.API_ID_ACTIVE_LIST){
			// Only a result code of 0 replaces the items. A null result or any other code keeps
			// the previous list, though the hint is still hidden.
			loadingListView.hideHint();
			ActivityDataList list = (ActivityDataList)result;
			if(list != null && list.getCode() == 0){
				activityList.clear();
				activityList.addAll(list.getActivityList());
				handler.sendEmptyMessage(1);
			}
		}
	}
	@Override
	public void onFinish(int requestId) {
		
	}
}
