/*
 * Static helpers that read paging-footer details through a PageRecyclerView's PageRecyclerAdapter.
 */
package com.weldera.andfk.app.widget.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页Recycler相关方法
 * 
 */
public class PageRecyclerUtils {

	/**
	 * 获取分页脚步条目数量
	 * 
	 * @param recyclerView
	 * @return
	 */
	public static int getFooterCount(PageRecyclerView recyclerView) {
		// The cast needs the view's adapter to be a PageRecyclerAdapter or null; null yields 0.
		PageRecyclerAdapter adapter = (PageRecyclerAdapter) recyclerView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		return adapter.getFooterCount();
	}

	/**
	 * 判断该view是否是分页底部view
	 * 
	 * @param recyclerView
	 * @param child
	 * @return
	 */
	public static boolean isPageFooter(PageRecyclerView recyclerView, View child) {
		// child must be a direct child of recyclerView, as getChildViewHolder requires.
		RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
		return holder instanceof PageRecyclerAdapter.FooterViewHolder;
	}
}
