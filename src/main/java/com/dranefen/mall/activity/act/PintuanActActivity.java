/*
 * Sets up a titled, pull-to-refresh, paged list with an empty view but no adapter or request. As a
 * result, the list shows its empty state right after setup. A refresh resets the page cursor and
 * ends the spinner at once, and a next-page event only advances the cursor.
 */
package com.dranefen.mall.activity.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.page.OnPageListener;
import com.weldera.andfk.app.widget.page.PageRecyclerView;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.CustomEmptyView;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 国民拼团
 */
public class PintuanActActivity extends BaseActivity implements OnRefreshListener, OnPageListener {
    public PtrLayout refreshLayout;
    public PageRecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_activity_pagelist_ptr);

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar)
                .setTitle("国民拼团");
        refreshLayout = findViewById(R.id.ptrLayout);
        list = findViewById(R.id.list);

        refreshLayout.setRefreshView(list);
        refreshLayout.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setOnPageListener(this);
        ViewUtils.setEmptyView(list, new CustomEmptyView(this));

        // Called right away because nothing is loaded, so the empty view appears immediately.
        list.updateEmptyStatus();

    }

    @Override
    public void onReload() {
        super.onReload();

    }


    // local methods
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, PintuanActActivity.class);
    }

    // listener
    @Override
    public void onNextPage() {
        // Only the page cursor moves here; no data is fetched.
        list.getPage().nextPage();

    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, since no request follows the reset.
        list.getPage().firstPage();
        refreshLayout.completeRefresh();
    }
}
