/*
 * Stacks a pull-to-refresh list layout and a loading indicator in one FrameLayout and switches
 * between them. initViews inflates both layouts, finds the refresh layout, list, hint text and
 * progress bar inside them, and starts with the list hidden, so only the loading view shows.
 * Callers call showHint while loading and then onLoadComplete, which stops the refresh animation
 * and shows the list again. The list is also exposed as the scrollable view.
 */
package com.solsavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.util.AppUtils;

/*列表加载显示，正在加载*/
public class LoadingListview extends FrameLayout implements ScrollableContainer{

	private View listLayout;
	private View loadingView;
	private PullToRefreshLayout refreshLayout;
	private ListView listView ;
	private TextView hintText;
	private ProgressBar progressBar;
	private Context context;

	public LoadingListview(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	/**
	 * 显示加载
	 * */
	public void showHint(){
		loadingView.setVisibility(View.VISIBLE);
		listLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 隐藏加载
	 * */
	public void hideHint(){
		loadingView.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 加载完成：停止刷新动画并显示列表
	 * */
	public void onLoadComplete(){
		refreshLayout.setRefreshing(false);
		hideHint();
	}

	public LoadingListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
		listLayout = LayoutInflater.from(context).inflate(R.layout.just_list_loading, null);
		loadingView = LayoutInflater.from(context).inflate(R.layout.view_loading, null);
		addView(listLayout);
		// The loading view spans the full width, is centred horizontally and sits 100dp below the
		// top, over whatever the list layout shows.
		FrameLayout.LayoutParams loadingParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		loadingParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		loadingParam.topMargin = AppUtils.dpToPx(context, 100);
		addView(loadingView,loadingParam);
		// These lookups search this view's whole subtree, so they only succeed after both inflated
		// layouts have been added above.
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refrsh_view);
		listView = (ListView)findViewById(R.id.just_list);
		hintText = (TextView) findViewById(R.id.txt_empty_hint);
		progressBar = (ProgressBar)findViewById(R.id.pbarLoading);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.loading_dialog_planet1));
		hintText.setTextColor(getResources().getColor(R.color.hong));
		// Starting hidden keeps the loading view the only visible child until hideHint or
		// onLoadComplete runs.
		listLayout.setVisibility(View.GONE);
		refreshLayout.setRefreshing(false);
	}
	
	public ListView getListview(){
		return listView;
	}
	public PullToRefreshLayout getPullToRefreshView(){
		return refreshLayout;
	}

	@Override
	public View getScrollableView() {
		return listView;
	}
	
	public void setHintText(String hint){
		hintText.setText(hint);
	}
	public void setListViewAdapter(BaseAdapter adapter){
		listView.setAdapter(adapter);
	}
}
