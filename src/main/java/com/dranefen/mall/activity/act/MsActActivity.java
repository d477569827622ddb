/*
 * Shows flash-sale sessions as two ViewPager pages under an MsIndicator with countdown titles.
 * loadActs runs from onCreate, pull-to-refresh and reload. It fetches the sessions, picks at most
 * two to display, binds them to the indicator and attaches a CountDownCallback to each indicator
 * child. On the first success it creates two MsActListFragment pages; later it updates those same
 * pages in place. onDestroy passes teardown to the indicator.
 */
package com.dranefen.mall.activity.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import shop.common.data.act.util.ActListParser;
import shop.ui.page.activity.act.CountDownCallback;
import shop.ui.page.activity.act.MsActListFragment;
import shop.ui.page.activity.act.SearchClickListener;

import com.weldera.andfk.app.adapter.SimpleFragmentPagerAdapter;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryMsActReq;
import com.dranefen.mall.http.bean.QueryMsActRes;
import com.dranefen.mall.model.MsAct;
import com.dranefen.mall.widget.MsIndicator;
import com.dranefen.mall.widget.MsTitleView;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.ToolbarImageTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 整场列表页
 *
 */
public class MsActActivity extends BaseActivity implements OnRefreshListener {
    public PtrLayout refreshLayout;
    public MsIndicator indicator;
    public ViewPager viewPager;
    /**
     * Stays null until the first successful load; loadActs uses null to choose between creating
     * the pages and updating them.
     */
    public SimpleFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_ms_act_activity);

        ToolbarImageTitleView.newInstance(this).renderTo(this, R.id.toolbar)
                .setTitle(R.drawable.img_title_ms)
                .addRightImageButton(R.drawable.btn_home_search, new SearchClickListener(this));

        refreshLayout = findViewById(R.id.ptrLayout);
        refreshLayout.setOnRefreshListener(this);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);

        showLoading();
        loadActs();
    }


    // local methods
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MsActActivity.class);
    }


    public final void loadActs() {
        HttpUtils.asyncRequest(new QueryMsActReq(this), new HttpListener() {
            @Override
            public void onCompleted(Object obj) {
                QueryMsActRes res = (QueryMsActRes) obj;

                refreshLayout.completeRefresh();
                completeLoading(res);

                if (res.isSuccess()) {
                    // 秒杀场次展示区：以第一个未结束的场次为基点，取其前一场、本场和后一场，只展示前两个
                    List<QueryMsActRes.Data.Actlist> actList = ActListParser.parseActList(res);
                    List<QueryMsActRes.Data.Actlist> displayActList = new ArrayList<>();
                    long now = System.currentTimeMillis();
                    int size = actList.size();
                    if (size != 0) {
                        // Stays -1 if no session is upcoming or running, which sends the code to
                        // the all-ended branch below.
                        int position = -1;
                        for (int i = 0; i < size; i++) {
                            QueryMsActRes.Data.Actlist act = actList.get(i);
                            // Picks the first session that has not started yet or is running now.
                            if (now < act.stime.getTime() || (now >= act.stime.getTime() && now < act.etime.getTime())) {
                                position = i;
                                break;
                            }
                        }
                        if (position < 0) {
                            // 所有场次都已结束
                            if (actList.size() > 0) displayActList.add(actList.get(0));
                            if (actList.size() > 1) displayActList.add(actList.get(1));
                        } else {
                            // The chosen session goes first, the next one goes after it, and the
                            // previous one is inserted in front. For example, with sessions A
                            // ended, B running and C upcoming, position is 1 and the list becomes
                            // [A, B, C], of which A and B are displayed. If position is 0, the
                            // list is [first, second].
                            displayActList.add(actList.get(position));
                            if (position < size - 1) displayActList.add(actList.get(position + 1));
                            if (position > 0) displayActList.add(0, actList.get(position - 1));
                        }
                    }
                    // When fewer than two sessions were selected, a freshly constructed Actlist
                    // fills each empty slot, so the indicator and both pages always get exactly
                    // two entries.
                    QueryMsActRes.Data.Actlist act0 = displayActList.size() > 0 ? displayActList.get(0) : new QueryMsActRes.Data.Actlist();
                    QueryMsActRes.Data.Actlist act1 = displayActList.size() > 1 ? displayActList.get(1) : new QueryMsActRes.Data.Actlist();
                    MsAct[] msActs = new MsAct[]{
                            new MsAct(act0.stime, act0.etime, act0.isopen),
                            new MsAct(act1.stime, act1.etime, act1.isopen)
                    };
                    indicator.bind(viewPager, msActs);

                    // Each indicator child gets its own callback, built with that child's index.
                    final int childCount = indicator.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        indicator.setChildOnMsCountDownTimer(i, new CountDownCallback(MsActActivity.this, i));
                    }

                    // The indicator's first two children are cast to MsTitleView; their status is
                    // read after bind and passed to the pages.
                    MsTitleView child0 = (MsTitleView) indicator.getChildAt(0);
                    MsTitleView child1 = (MsTitleView) indicator.getChildAt(1);


                    // The first success creates both fragments with their list and status as
                    // arguments. Later successes reuse those fragments through updateData instead
                    // of adding new ones.
                    if (pagerAdapter == null) {
                        MsActListFragment msActListFragment1 = new MsActListFragment();
                        Bundle args1 = new Bundle();
                        args1.putSerializable("list", act0.list);
                        args1.putInt("status", child0.getStatus());
                        msActListFragment1.setArguments(args1);

                        MsActListFragment msActListFragment2 = new MsActListFragment();
                        Bundle args2 = new Bundle();
                        args2.putSerializable("list", act1.list);
                        args2.putInt("status", child1.getStatus());
                        msActListFragment2.setArguments(args2);

                        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
                        pagerAdapter.addFragment(msActListFragment1);
                        pagerAdapter.addFragment(msActListFragment2);
                        viewPager.setAdapter(pagerAdapter);

                        // When the first title's status is 3, the pager opens on the second page.
                        if (child0.getStatus() == 3) {
                            viewPager.setCurrentItem(1);
                        }
                    } else {
                        // Fetches the two pages by position, in the order they were added on the
                        // first load.
                        MsActListFragment msActListFragment1 = (MsActListFragment) pagerAdapter.getItem(0);
                        MsActListFragment msActListFragment2 = (MsActListFragment) pagerAdapter.getItem(1);

                        msActListFragment1.updateData(act0.list, child0.getStatus());
                        msActListFragment2.updateData(act1.list, child1.getStatus());
                    }

                }
            }
        });
    }


    // lifecycles
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the end of the lifecycle to the indicator, which holds the timers set through
        // setChildOnMsCountDownTimer.
        if (indicator != null) {
            indicator.onDestroy();
        }
    }


    // listener
    @Override
    public void onRefresh() {
        // A refresh reruns the full load; because pagerAdapter is kept, it updates the existing
        // pages.
        loadActs();
    }

    @Override
    public void onReload() {
        super.onReload();

        loadActs();
    }

    /**
     * 根据position的倒计时回调，用于控制子TitleView显示
     */
    public abstract class IndexedCallback implements MsTitleView.OnStatusChangeListener {
        /**
         * Position of the indicator child this callback serves; subclasses read it to know which
         * title changed.
         */
        public int index;

        public IndexedCallback(int index) {
            this.index = index;
        }
    }
}
