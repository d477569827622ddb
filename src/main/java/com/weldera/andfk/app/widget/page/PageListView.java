package com.weldera.andfk.app.widget.page;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.IntDef;
import androidx.annotation.RequiresApi;

import com.weldera.andfk.app.util.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分页的ListView<br>
 * 屏蔽了list的滚动条
 *
 */
public class PageListView extends ListView {
	/** 分页对象 */
	public Page page = new Page();
	/** 是否滚动到最底部 */
	public boolean atBottom;
	/** 分页View的状态 */
	public int footerState = FOOTER_STATE_ALWAYS_VISIBLE;
	/** 底部View */
	public PageFooterView footerView;
	/** 分页监听器 */
	public OnPageListener pageListener;
	/** 是否已添加FooterView */
	public boolean footerAdded;
	/** 分页view状态-总是显示 */
	public static final int FOOTER_STATE_ALWAYS_VISIBLE = 0;
	/** 分页view状态-有数据时显示 */
	public static final int FOOTER_STATE_VISIBLE = 1;

	/**
	 * Lets lint check setFooterState arguments; the annotation is kept only in source.
	 */
	@IntDef({ FOOTER_STATE_ALWAYS_VISIBLE, FOOTER_STATE_VISIBLE })
	@Retention(RetentionPolicy.SOURCE)
	public @interface FooterState {
	}

	/**
	 * default constructor
	 * 
	 * @param context
	 */
	public PageListView(Context context) {
		super(context);
		init();

	}

	/**
	 * default constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public PageListView(Context context, AttributeSet attrs) {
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
	public PageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * default constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 * @param defStyleRes
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public PageListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * 显示分页尾部
	 */
	private void showFooter() {
		// The flag keeps the footer from being added twice, since the list keeps no record of it
		// being added.
		if (footerAdded) {
			return;
		}
		addFooterView(footerView);
		footerAdded = true;
	}

	/**
	 * 初始化相关
	 */
	private void init() {
		// 隐藏滚动条
		ViewUtils.setScrollbarsEnabled(this, false);
		// 滚动监听
		this.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Counts as the bottom one row early: with 20 rows, first 10 and 9 visible gives
				// 19 >= 19, so atBottom is already true. An empty list is never at the bottom.
				atBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads only once scrolling stops, so a fling through the end asks for the next
				// page once rather than on every scroll frame.
				if (scrollState == SCROLL_STATE_IDLE && atBottom) {
					loadNextPage();
				}
			}
		});
	}

	/**
	 * 显示loading内容,并触发加载下一页方法
	 */
	private void loadNextPage() {
		// Nothing happens on the last page, nor while a page is still loading (updateFooterStatus
		// ends it): the footer stays as it is and the listener is not called.
		if (page.isLastPage() || footerView.loadingView.getVisibility() == View.VISIBLE) {
			return;
		}
		// footerView is created only in setAdapter, so reaching here before an adapter is set
		// throws.
		footerView.switchLoadingStatus();
		if (pageListener != null) {
			pageListener.onNextPage();
		}
	}

	/**
	 * 隐藏分页尾部
	 */
	private void hideFooter() {
		if (!footerAdded) {
			return;
		}
		removeFooterView(footerView);
		footerAdded = false;
	}

	/**
	 * 获取分页对象
	 * 
	 * @return
	 */
	public Page getPage() {
		return page;
	}

	/**
	 * list滚动到最下面条目
	 */
	public void scrollAboveFooterView() {
		// Negative: scrolls the content back by the footer's measured height so the last data row
		// sits just above the footer. Before KitKat this does nothing.
		int distance = -footerView.getMeasuredHeight();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			scrollListBy(distance);
		}

	}

	/**
	 * 设置adapter
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (null == footerView) {
			footerView = new PageFooterView(getContext());
			footerView.setOnNextPageClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					loadNextPage();
				}
			});
		}
		// The footer is added before super.setAdapter so the list wraps the adapter with its
		// footer from the start.
		showFooter();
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
		this.pageListener = pageListener;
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
		if (page.isLastPage()) {
			footerView.switchLastPageStatus();
			// In the visible-with-data state the footer is removed on the last page; nothing here
			// adds it back, so only a later setAdapter shows it again.
			if (footerState == FOOTER_STATE_VISIBLE) {
				hideFooter();
			}
		} else {
			footerView.switchNextPageStatus();
		}
	}
}
