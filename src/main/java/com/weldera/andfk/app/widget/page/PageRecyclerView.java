/*
 * Adds scroll-to-bottom paging to a RecyclerView that accepts only a PageRecyclerAdapter.
 * setAdapter routes the adapter's footer clicks to loadNextPage and copies footerState into it;
 * reaching the last row when scrolling stops, or clicking the footer, marks the footer LOADING and
 * calls onPageListener. The caller then updates page and calls updateFooterStatus, which sets the
 * footer to NEXTPAGE or LASTPAGE from page.isLastPage().
 */
package com.weldera.andfk.app.widget.page;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分页RecyclerView<br>
 */
public class PageRecyclerView extends CustomRecyclerView {

	/** 分页对象 */
	public Page page = new Page();
	/** 分页view状态 */
	public int footerState = FOOTER_STATE_ALWAYS_VISIBLE;
	/** 分页监听器 */
	public OnPageListener onPageListener;
	/** 分页view状态-总是显示 */
	public static final int FOOTER_STATE_ALWAYS_VISIBLE = 0;
	/** 分页view状态-有数据时显示 */
	public static final int FOOTER_STATE_VISIBLE = 1;

	@IntDef({ FOOTER_STATE_ALWAYS_VISIBLE, FOOTER_STATE_VISIBLE })
	@Retention(RetentionPolicy.SOURCE)
	public @interface FooterState {
	}

	/**
	 * default constructor
	 *
	 * @param context
	 */
	public PageRecyclerView(Context context) {
		super(context);
		init();
	}

	/**
	 * default constructor
	 *
	 * @param context
	 * @param attrs
	 */
	public PageRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * default constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Set only through setAdapter(PageRecyclerAdapter); loadNextPage dereferences it, so paging
	 * needs that call first.
	 */
	public PageRecyclerAdapter adapter;

	private void init() {
		addOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState != RecyclerView.SCROLL_STATE_IDLE) {
					return;
				}
				// Layout managers other than Linear or StaggeredGrid leave this at 0, so then only
				// a one-row list counts as at the bottom.
				int lastVisibleItem = 0;
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				if (layoutManager instanceof LinearLayoutManager) {
					LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
					lastVisibleItem = linearManager.findLastVisibleItemPosition();
				} else if (layoutManager instanceof StaggeredGridLayoutManager) {
					StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
					// A staggered grid reports one last position per span; the greatest is the
					// last row, e.g. spans [8, 9] give 9.
					int[] lastPositions = new int[staggeredManager.getSpanCount()];
					staggeredManager.findLastVisibleItemPositions(lastPositions);
					lastVisibleItem = findMax(lastPositions);
				}
				// The footer counts as a row: with 10 data items and a footer showing, position 10
				// must be visible.
				boolean atBottom = lastVisibleItem == getAdapter().getItemCount() - 1;
				// 判断是否滚动到底部
				if (atBottom) {
					// 加载更多功能的代码
					loadNextPage();
				}
			}

			/**
			 * 获取最后一个item的位置
			 * 
			 * @param positions
			 * @return
			 */
			private int findMax(int[] positions) {
				// Starting at 0 turns RecyclerView.NO_POSITION (-1) from an empty span into 0.
				int max = 0;
				for (int pos : positions) {
					max = Math.max(pos, max);
				}
				return max;
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	/**
	 * 显示loading内容,并触发加载下一页方法
	 */
	private void loadNextPage() {
		// A page still loading is not asked for again; updateFooterStatus ends the loading.
		if (page.isLastPage() || adapter.footerStatus == PageRecyclerAdapter.LOADING) {
			return;
		}
		// The adapter is not notified; the holder at the last position, e.g. 10 of 11 rows, is
		// rebound directly so it shows the loading child at once, and if it is off-screen or not a
		// footer the next bind picks up LOADING.
		adapter.setFooterStatus(PageRecyclerAdapter.LOADING);
		RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
		if (holder instanceof PageRecyclerAdapter.FooterViewHolder) {
			((PageRecyclerAdapter.FooterViewHolder) holder).bind();
		}
		if (onPageListener != null) {
			onPageListener.onNextPage();
		}
	}

	/**
	 * 获取分页对象
	 * 
	 * @return
	 */
	public Page getPage() {
		return page;
	}

	public PageRecyclerAdapter getPageAdapter() {
		return adapter;
	}

	@Override
	public boolean isEmpty() {
		return adapter == null || adapter.getItemCount4Data() == 0;
	}

	/**
	 * 不支持普通adapter，请使用{@link #setAdapter(PageRecyclerAdapter)}
	 */
	@Deprecated
	@Override
	public void setAdapter(RecyclerView.Adapter adapter) {
	}

	public void setAdapter(PageRecyclerAdapter adapter) {
		this.adapter = adapter;
		// Footer clicks reach loadNextPage here, sharing its LOADING and last-page guards with
		// scroll-triggered paging.
		adapter.setOnNextPageListener(new PageRecyclerAdapter.OnNextPageListener() {

			@Override
			public void onNextPage() {
				loadNextPage();
			}
		});
		// The view's footerState reaches the adapter only here, so setFooterState must come before
		// setAdapter to affect it.
		adapter.setFooterState(footerState);
		// Runs before super.setAdapter so the first footer bind already sees NEXTPAGE or LASTPAGE.
		updateFooterStatus();
		super.setAdapter(adapter);
	}

	/**
	 * 设置分页view状态
	 * 
	 * @param footerState
	 *            分页view状态
	 * @see {@linkplain #FOOTER_STATE_ALWAYS_VISIBLE 总是显示}
	 * @see {@linkplain #FOOTER_STATE_VISIBLE 有数据时显示}
	 */
	public void setFooterState(@FooterState int footerState) {
		this.footerState = footerState;
	}

	/**
	 * 设置分页事件监听器
	 * 
	 * @param pageListener
	 */
	public void setOnPageListener(OnPageListener pageListener) {
		this.onPageListener = pageListener;
	}

	/**
	 * 设置分页对象,一旦设置覆盖内部设置<br>
	 * 会继续使用之后发现的该对象
	 * 
	 * @param page
	 */
	public void setPage(Page page) {
		this.page = page;
	}

	/**
	 * 根据page对象更新分页底部view状态
	 */
	public void updateFooterStatus() {
		// Before setAdapter this does nothing; setAdapter calls it again.
		if (adapter == null) {
			return;
		}
		// Only the status field changes; the footer's children switch when it is next bound.
		if (page.isLastPage()) {
			adapter.setFooterStatus(PageRecyclerAdapter.LASTPAGE);
		} else {
			adapter.setFooterStatus(PageRecyclerAdapter.NEXTPAGE);
		}
	}
}
