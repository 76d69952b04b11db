/*
 * Extends ListView to ask a listener for more rows once the user scrolls to the end. It acts as
 * its own scroll listener, and mIsLoadingMore blocks further requests until the owner calls
 * onLoadMoreComplete.
 */
package com.bravira.liverpool.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener mOnLoadMoreListener;
	private boolean mIsLoadingMore = false;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		mOnLoadMoreListener = onLoadMoreListener;
	}

	public void onLoadMoreComplete() {
		mIsLoadingMore = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * firstVisibleItem > 0 skips lists that fit on one screen; for example, 20 rows with first
	 * visible 12 and 8 visible gives 20 >= 20, which fires.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// the user has scrolled down to the last row
		if (mOnLoadMoreListener != null && !mIsLoadingMore && firstVisibleItem > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Set before the callback, so scroll events that arrive while loading are ignored.
			mIsLoadingMore = true;
			mOnLoadMoreListener.onLoadMore();
		}
	}
}
