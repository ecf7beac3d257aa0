/*
 * The layout's own touch dispatch records each gesture's starting and final raw Y. loadIfPulledUp
 * runs on release and when the list settles, and starts a load once the finger rose at least
 * touchSlop while the last item shows. After that, the loading flag and the footer block further
 * loads.
 */
package com.solsavio.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.solsavio.R;

/**
 * 下拉刷新、上拉加载更多：包着一个 ListView，下拉由 SwipeRefreshLayout 处理；
 * 列表已显示到最后一项时再上拉，在列表底部加上"正在加载"并回调 LoadMoreCallback，
 * 直到调用 setLoading(false)。
 */
public class PullToRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	private ListView listView;
	private View footerView;
	private LoadMoreCallback loadListener;
	private boolean loading = false;
	private int touchSlop;
	// 最近一次手势按下和最后的位置，上拉的距离够了才算上拉
	private float downY;
	private float lastY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Inflated once without a parent and reused for every load.
		footerView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A ListView child is required, since setLoading and loadIfPulledUp dereference listView.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ListView) {
				listView = (ListView) getChildAt(i);
				listView.setOnScrollListener(this);
			}
		}
	}

	public void setOnLoadListener(LoadMoreCallback listener) {
		loadListener = listener;
	}

	/**
	 * true 时在列表底部显示加载提示并且不再触发加载，false 时去掉提示。
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
		if (loading) {
			// Checked so that a second setLoading(true) doesn't add the footer twice.
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView, null, false);
			}
		} else {
			listView.removeFooterView(footerView);
			// Clearing the gesture keeps a later idle scroll from triggering again on the old
			// pull.
			downY = lastY = 0;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen Y is used, so list scrolling doesn't shift the reference point.
			downY = event.getRawY();
			lastY = downY;
			break;
		case MotionEvent.ACTION_MOVE:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			lastY = event.getRawY();
			loadIfPulledUp();
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	private void loadIfPulledUp() {
		// E.g. down at 800, up at 780 and slop 16: 20 >= 16 counts as a pull up.
		if (loadListener != null && !loading && downY - lastY >= touchSlop
				&& listView.getCount() > 0
				&& listView.getLastVisiblePosition() == listView.getCount() - 1) {
			// Set before onLoad, so a check made while onLoad runs already sees the loading state.
			setLoading(true);
			loadListener.onLoad();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 快速滑动停在底部时也加载
		if (scrollState == SCROLL_STATE_IDLE) {
			loadIfPulledUp();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
