/*
 * Shows the user's reward tickets in a list stretched to its full content height, plus a summary
 * of today's download and flow sizes. onCreateView builds the views, binds any cached action data,
 * reads an optional guideFlag from the activity intent and requests the tickets. onResult fills
 * rewardList in place and posts message 1 to RewardHandler, which refreshes the adapter, the empty
 * text and the height. The same callback handles the traffic-apply request raised through the
 * adapter, and a success reloads the tickets and the user info.
 */
package com.solsavio.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.adapter.RewardAdapter;
import com.solsavio.data.ActionData;
import com.solsavio.data.BaseData;
import com.solsavio.data.RewardData;
import com.solsavio.data.RewardDataList;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AppUtils;
import com.solsavio.view.LoadingListview;

import java.util.ArrayList;
import java.util.List;

public class RewardFragment extends PageFragment implements HttpCallback {
	private final int pageType = 1;
	private View rootView;
	private Context context;
	SharedPreferences prefs;
	RewardAdapter adapter;
	private String guideFlag = "";
	List<RewardData> rewardList = new ArrayList<RewardData>();
	private ListView listView;
	private LoadingListview loadingListView;
	
	private Handler handler = new RewardHandler(this);
	TextView emptyView;
	private ActionData actionData;
	
	/**
	 * Runs after initViews and after guideFlag is read, because the adapter receives both the list
	 * and the flag when it is built.
	 */
	private void initAdapter(){
		adapter = new RewardAdapter(context,rewardList,this,guideFlag);
		listView.setAdapter(adapter);
		updateListHeight();
	}
	
	private void initViews(){
		loadingListView = (LoadingListview) rootView.findViewById(R.id.loading_list);
		emptyView = (TextView)rootView.findViewById(R.id.empty_textview);
		emptyView.setText(R.string.empty_reward_tip);
		listView = loadingListView.getListview();
		loadingListView.setHintText(getString(R.string.loading));
		listView.setDividerHeight(0);  
		listView.setDivider(null);
		
		listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
		loadingListView.getPullToRefreshView().setRefreshing(true);
	}
	
	/**
	 * Measures every row with an unspecified size and sums the heights plus the dividers. It then
	 * gives the loading wrapper that height, so the whole list is laid out at full length. For
	 * example, 3 rows of 120 px with divider height 0 give 360. With no rows the sum is 0 plus the
	 * divider height times -1, which is 0 here because the divider height is set to 0.
	 */
	final int updateListHeight(){
		 // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();   
  
        int totalHeight = 0;            //listView的总高度
  
        if(listAdapter != null){        //listAdapter不为空时
        	  
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { 
            	//listAdapter.getCount()返回数据项的数目  
                View listItem = listAdapter.getView(i, null, listView);  
                if (listItem != null){
                	listItem.measure(0, 0);            //计算子项View 的宽高  
                	totalHeight += listItem.getMeasuredHeight();  
                }
            }  
  
            ViewGroup.LayoutParams params = listView.getLayoutParams();  
            
            // The list's own layout params are changed in place. The wrapper then gets FrameLayout
            // params with full width and the same height.
            params.height = totalHeight + ( listView.getDividerHeight() * (listAdapter.getCount() - 1));  
            
            loadingListView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, params.height));
            return params.height;
        }
        return 0;
	}
	public void bindActionData(){
		// Binds only once: after action data has been found it is kept, so later calls do nothing.
		// While the engine has none, a later call can still bind it.
		if(actionData == null){
			actionData = HttpEngine.getInstance().getActionData();
			if(actionData != null){
				RelativeLayout todayLayout = (RelativeLayout)rootView.findViewById(R.id.today_reward_layout);
				TextView downloadValue = (TextView)rootView.findViewById(R.id.downloaded_size);
				TextView flowValue = (TextView)rootView.findViewById(R.id.flow_size);
				downloadValue.setText(actionData.getDownload_size()+"M");
				flowValue.setText(actionData.getFlow_size()+"M");
				// Values above 0 are drawn in black for download and yellow for flow. A value of 0
				// or less is gray; for example, a download size of 0 is shown in gray.
				if(Double.valueOf(actionData.getDownload_size())>0){
					downloadValue.setTextColor(getActivity().getResources().getColor(R.color.font_color_black));
				}else{
					downloadValue.setTextColor(getActivity().getResources().getColor(R.color.font_color_gray));
				}
				if(Double.valueOf(actionData.getFlow_size())>0){
					flowValue.setTextColor(getActivity().getResources().getColor(R.color.font_color_yellow));
				}else{
					flowValue.setTextColor(getActivity().getResources().getColor(R.color.font_color_gray));
				}
				// The summary row is shown only when the UserAccount prefs mark an account.
				if(prefs.getBoolean("hasAccount", false))
					todayLayout.setVisibility(View.VISIBLE);
				else
					todayLayout.setVisibility(View.GONE);
			}
		}
	}
	
	public void loadExchangeTickets(){
		loadingListView.showHint();
		HttpEngine.getInstance().getExchangeTicket(context, this);
	}
	public void clearRewards(){
		rewardList.clear();
		adapter.notifyDataSetChanged();
		updateListHeight();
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
			rootView = inflater.inflate(R.layout.fragment_rewardlist,
					null);
			context = getActivity();
			// Prefs are loaded before bindActionData runs, because it reads hasAccount from them.
			prefs = getActivity().getSharedPreferences("UserAccount",
					Context.MODE_PRIVATE);
			initViews();
			bindActionData();
			if(actionData == null){
				loadingListView.hideHint();
			}
			if(getActivity().getIntent().hasExtra("guideFlag"))
				guideFlag = getActivity().getIntent().getStringExtra("guideFlag");
			initAdapter();
			HttpEngine.getInstance().getExchangeTicket(context, this);
	    }
		setTitle("myCouponsListPage");
		return rootView;
	}
	
	@Override
	public void onRequestStart(int requestId) {
		
	}
	
	@Override
	public void onResult(int requestId, Object result, int resultCode,
			int totalSize) {
		// resultCode 1: request failed
		if (resultCode == HttpEngine.ERRORID_NETDISCONNECT) {
			// On a lost connection, only the UI of the failed request is reset: the hint for the
			// ticket load, and the adapter's dialog for a traffic apply.
			AppUtils.showDefaultToast(context);
			if(requestId == HttpEngine.API_ID_EXCHANGE_TICKET)
				loadingListView.hideHint();
			if(requestId == HttpEngine.API_ID_TRAFFIC_APPLY)
				adapter.dismissDialog();
		} else {
			if(requestId == HttpEngine.API_ID_EXCHANGE_TICKET){
				loadingListView.hideHint();
				RewardDataList list = (RewardDataList)result;
				if(list != null && list.getCode() == 0){
					rewardList.clear();
					rewardList.addAll(list.getRewardList());
					handler.sendEmptyMessage(1);
				}
			}
			if(requestId == HttpEngine.API_ID_TRAFFIC_APPLY){
				adapter.dismissDialog();
				BaseData data = (BaseData)result;
				if(data != null && data.getCode() == 0){
					AppUtils.showToast(context, R.string.tip_transfer_red_packet_success);
					// The hosting activity is cast to HttpCallback for the user-info reply, so it
					// must implement that interface. The request sends the stored phone, or an
					// empty string if none is stored.
					HttpEngine.getInstance().getExchangeTicket(context, this);
					HttpEngine.getInstance().getUserInfo(context, context.getSharedPreferences("UserAccount", Context.MODE_PRIVATE).getString("phone", ""), (HttpCallback)context);
				}else{
					// Shows the server's message when it is non-empty, and the default failure
					// text otherwise.
					AppUtils.showToast(context, data != null && data.getMsg() != null && !data.getMsg().isEmpty() ? data.getMsg() : context.getString(R.string.tip_transfer_red_packet_failed));
				}
			}
		}
	}
	@Override
	public void onFinish(int requestId) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onCreateView has already created the adapter by this point. Re-notifying and
		// re-measuring on each return keeps the rows and the height in step with the current list.
		adapter.notifyDataSetChanged();
		updateListHeight();
	}
}
