/*
 * Extends ListView with a tap-to-refresh header row and a load-more footer row, both hidden until
 * enabled. Loading more starts from a footer tap or when scrolling stops with the footer as the
 * last visible row. The loading flag blocks another request until the owner calls stopLoadMore,
 * while stopRefresh only restores the header text.
 */
package com.galvovex.ihospital_patient_pingdingshan.widget.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带刷新头和"加载更多"底部的ListView。头部占一行，所以条目的position比数据下标多1<br>
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private TextView header;
	private TextView footer;
	private IXListViewListener listener;
	private boolean pullLoading;
	private boolean loading;
	private boolean refreshEnabled;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = makeRow(context, "下拉刷新");
		header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (refreshEnabled && listener != null) {
					header.setText("正在刷新...");
					listener.onRefresh();
				}
			}
		});
		// Header and footer are added here, before any adapter is set, and they count in getCount
		// even while GONE.
		addHeaderView(header);
		footer = makeRow(context, "加载更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer);
		setOnScrollListener(this);
	}

	private TextView makeRow(Context context, String text) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		// 12dp of vertical padding, for example 24px at density 2.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		row.setPadding(0, pad, 0, pad);
		row.setText(text);
		row.setVisibility(GONE);
		return row;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		header.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoading = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		header.setText("下拉刷新");
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("加载更多");
	}

	private void startLoadMore() {
		if (pullLoading && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so with 10 data rows it is 12 and position 11,
		// the footer, must be visible; the last check keeps an empty list from triggering.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
