/*
 * Shows one of three stacked footer states for a paged list: a "load more" prompt, a loading
 * indicator and an end-of-list marker. Each is inflated once in the constructor and kept as a
 * child of this frame. Each switch method makes its own view VISIBLE and brings it to the top, and
 * sets the other two to GONE, so one state shows after any switch call. Until the first switch
 * call all three are visible, and the last-page view, added last, is drawn on top.
 */
package com.weldera.andfk.app.widget.page;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.weldera.andfk.app.R;
import com.weldera.andfk.app.util.DisplayUtils;

/**
 * 分页底控件
 */
public class PageFooterView extends FrameLayout implements IPageFooter {


    public View nextPageView; //加载更多view，点击加载更多显示

    public View loadingView; //加载中view

    public View lastPageView; //最后一页view，到底了view

    public PageFooterView(@NonNull Context context) {
        super(context);
        init();
    }

    public PageFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PageFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        // 44dp converted to pixels for this screen's density; every state view gets this same
        // height and the full width.
        int height=(int)DisplayUtils.dip2px(getContext(),44.0F);

        // Inflated with no parent, so the root layout params in the XML are dropped and the
        // LayoutParams passed to addView below decide the size.
        nextPageView= LayoutInflater.from(getContext()).inflate(R.layout.fk_common_page_footer_for_nextpage,null,false);
        loadingView= LayoutInflater.from(getContext()).inflate(R.layout.fk_common_page_footer_for_loading,null,false);
        lastPageView= LayoutInflater.from(getContext()).inflate(R.layout.fk_common_page_footer_for_lastpage,null,false);
        addView(nextPageView,new LayoutParams(LayoutParams.MATCH_PARENT,height));
        addView(loadingView,new LayoutParams(LayoutParams.MATCH_PARENT,height));
        addView(lastPageView,new LayoutParams(LayoutParams.MATCH_PARENT,height));

    }

    /**
     * 点击加载更多监听
     */
    public void setOnNextPageClickListener(OnClickListener listener){
        // Only the next-page view takes clicks here; the loading and last-page views get no
        // listener from this class.
        nextPageView.setOnClickListener(listener);
    }

    @Override
    public void switchNextPageStatus() {
        nextPageView.setVisibility(VISIBLE);
        nextPageView.bringToFront();
        loadingView.setVisibility(GONE);
        lastPageView.setVisibility(GONE);
    }

    @Override
    public void switchLoadingStatus() {
        loadingView.setVisibility(VISIBLE);
        loadingView.bringToFront();
        nextPageView.setVisibility(GONE);
        lastPageView.setVisibility(GONE);

    }

    @Override
    public void switchLastPageStatus() {
        lastPageView.setVisibility(VISIBLE);
        lastPageView.bringToFront();
        nextPageView.setVisibility(GONE);
        loadingView.setVisibility(GONE);

    }
}
