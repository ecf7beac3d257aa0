/*
 * PullToRefreshLayout calls this once per load and not again until setLoading(false) runs.
 */
package com.solsavio.view;

/**
 * 上拉加载更多：列表滑到底部再上拉时由 PullToRefreshLayout 回调。
 */
public interface LoadMoreCallback {
	void onLoad();
}
