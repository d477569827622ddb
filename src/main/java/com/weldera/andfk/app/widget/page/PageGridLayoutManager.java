/*
 * Lays a paged list out as a grid in which the page footer fills a whole row, while every other
 * item keeps the span size the parent class gives it. The span lookup asks the list's page adapter
 * for each position's view type, so the list passed in must be set, with its page adapter in
 * place, before layout.
 */
package com.weldera.andfk.app.widget.page;

import android.content.Context;
import android.util.AttributeSet;

import com.weldera.andfk.app.widget.recycler.SpanGridLayoutManager;

/**
 * 分页表格布局管理器
 */
public class PageGridLayoutManager extends SpanGridLayoutManager {

    //分页rv控件
    public PageRecyclerView pageRecyclerView;

    /**
     * 适用于SpanLookup
     * @param context
     * @param spanCount
     * @param pageRecyclerView
     */
    public PageGridLayoutManager(Context context, int spanCount,PageRecyclerView pageRecyclerView) {
        super(context, spanCount);
        this.pageRecyclerView=pageRecyclerView;
    }

    public PageGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, PageRecyclerView pageRecyclerView) {
        super(context, spanCount, orientation, reverseLayout);
        this.pageRecyclerView=pageRecyclerView;
    }

    public PageGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, PageRecyclerView pageRecyclerView) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.pageRecyclerView=pageRecyclerView;
    }

    @Override
    public int onSpanSizeLookup(int position) {
        // 分页footer占满整行
        if (pageRecyclerView.getPageAdapter().getItemViewType(position) == PageRecyclerAdapter.VIEW_TYPE_FOOTER) {
            // Returning the full span count puts the footer alone on its own row below the last
            // data row.
            return getSpanCount();
        }
        // Data items fall back to the parent class's span size.
        return super.onSpanSizeLookup(position);
    }
}
