/*
 * Shows every flash-sale session as its own MsActDetailFragment page, with a SubMagicIndicator
 * strip whose tabs are labeled by each session's name and status text. loadActs runs from
 * onCreate, pull-to-refresh and reload. On each success it rebuilds the pager adapter and the
 * indicator from the freshly parsed session list.
 */
package com.dranefen.mall.activity.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import shop.common.data.act.util.ActListParser;
import shop.ui.page.activity.act.BakSearchClickListener;
import shop.ui.page.activity.act.MsActDetailFragment;

import com.weldera.andfk.app.adapter.SimpleFragmentPagerAdapter;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryMsActReq;
import com.dranefen.mall.http.bean.QueryMsActRes;
import com.dranefen.mall.model.MsAct;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.ToolbarImageTitleView;
import com.dranefen.mall.widget.indicator.SubMagicIndicator;

import java.util.List;

/**
 * 整场列表页
 *
 */
public class MsActActivityBak extends BaseActivity implements OnRefreshListener {
    public PtrLayout refreshLayout;
    public SubMagicIndicator indicator;
    public ViewPager viewPager;
    public SimpleFragmentPagerAdapter pagerAdapter;
    /**
     * Session list from the latest successful response; each success replaces it.
     */
    public List<QueryMsActRes.Data.Actlist> actList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_ms_act_activity_bak);

        ToolbarImageTitleView.newInstance(this).renderTo(this, R.id.toolbar)
                .setTitle(R.drawable.img_title_ms)
                .addRightImageButton(R.drawable.btn_home_search, new BakSearchClickListener(this));

        refreshLayout = findViewById(R.id.ptrLayout);
        refreshLayout.setOnRefreshListener(this);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);

        showLoading();
        loadActs();

    }


    // local methods
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MsActActivityBak.class);
    }


    public final void loadActs() {
        HttpUtils.asyncRequest(new QueryMsActReq(this), new HttpListener() {
            @Override
            public void onCompleted(Object obj) {
                QueryMsActRes res = (QueryMsActRes) obj;

                refreshLayout.completeRefresh();
                completeLoading(res);

                if (res.isSuccess()) {
                    actList = ActListParser.parseActList(res);

                    // A new adapter is built on every success, so a refresh replaces all pages
                    // rather than updating them.
                    pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
                    final int size = actList.size();
                    // Row i holds the session name and status text for page i. For example, three
                    // sessions give three rows of two strings, and zero sessions give an empty
                    // pager and indicator.
                    String[][] msTimes = new String[size][2];
                    for (int i = 0; i < size; i++) {
                        QueryMsActRes.Data.Actlist act = actList.get(i);
                        MsAct msAct = new MsAct(act.stime, act.etime, act.isopen);

                        MsActDetailFragment msActDetailFragment = new MsActDetailFragment();
                        Bundle args = new Bundle();
                        // Each page receives its session's product list together with the MsAct
                        // built from the same session times.
                        args.putSerializable("list", act.list);
                        args.putSerializable("act", msAct);
                        msActDetailFragment.setArguments(args);
                        pagerAdapter.addFragment(msActDetailFragment);
                        msTimes[i][0] = msAct.getSessionName();
                        msTimes[i][1] = msAct.getStatusDesc();
                    }
                    // The adapter is attached before binding, so the indicator gets one title pair
                    // per page, in page order.
                    viewPager.setAdapter(pagerAdapter);

                    indicator.bind(viewPager, msTimes);

                }
            }
        });
    }


    // listener
    @Override
    public void onRefresh() {
        loadActs();
    }

    @Override
    public void onReload() {
        super.onReload();

        loadActs();
    }

}
