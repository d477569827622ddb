/*
 * Shows invoices in swipeable tabs, one InvoiceListFragment for each type code. onCreate reads
 * parallel title and type-code arrays, gives each code a fragment with a "type" argument, and
 * binds a MagicIndicator navigator to the ViewPager. The activity registers for event-bus
 * messages. A 2050 message carries a count and a type code, and the count label changes only when
 * that code belongs to the page on screen.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import support.mall.app.ui.order.InvoiceListFragment;
import support.mall.app.ui.order.InvoiceNavigatorAdapter;
import support.mall.app.ui.order.InvoicePageChangeListener;

import com.weldera.andfk.app.adapter.SimpleFragmentPagerAdapter;
import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.ToolbarCustomView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 发票列表
 */
public class InvoiceListActivity extends BaseActivity implements
		OnEventBusListener {
	// 指示器标题及对应的类型码
	public String[] titles;
	/**
	 * Type code for each page, parallel to titles; entry i is the "type" argument given to page
	 * i's fragment.
	 */
	public int[] titleParams;
	// 发票数量
	public TextView countText;
	// 界面控件
	public MagicIndicator indicator;
	public ViewPager viewPager;
	// 可分页的fragment适配器
	public SimpleFragmentPagerAdapter pagerAdapter;

	public static Intent getLaunchIntent(Context context) {
		return new Intent(context, InvoiceListActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v_invoice_list_activity);
		// Registered before the pages are built, so count messages sent while the fragments load
		// are received.
		registerEventBus(this);
		titles = getResources().getStringArray(R.array.indicator_invoice_titles);
		titleParams = getResources().getIntArray(
				R.array.indicator_invoice_params);
		ToolbarCustomView.newInstance(this)
				.renderTo(this, R.id.toolbar)
				.setTitle("发票管理");
		indicator = findViewById(R.id.indicator);
		viewPager = findViewById(R.id.viewPager);
		countText = findViewById(R.id.tv_count);
		viewPager.addOnPageChangeListener(new InvoicePageChangeListener(this));
		// 创建viewpager适配器
		pagerAdapter = new SimpleFragmentPagerAdapter(
				getSupportFragmentManager());
		// Fragments are added in titleParams order, so a pager position is also an index into
		// titleParams, which onEvent relies on.
		for (int type : titleParams) {
			InvoiceListFragment fragment = new InvoiceListFragment();
			Bundle fgParams = new Bundle();
			fgParams.putInt("type", type);
			fragment.setArguments(fgParams);
			pagerAdapter.addFragment(fragment);
		}
		viewPager.setAdapter(pagerAdapter);
		// 创建导航栏适配器
		CommonNavigator navigator = new CommonNavigator(this);
		navigator.setAdapter(new InvoiceNavigatorAdapter(this));
		indicator.setNavigator(navigator);
		/* 绑定navigator和viewpager */
		ViewPagerHelper.bind(indicator, viewPager);
	}

	@Override
	public void onEvent(EventBusMessage msg) {
		switch (msg.what) {
		case 2050:
			// 设置正确的item数目
			int count = (Integer) msg.objs[0];
			// objs[0] is the count and objs[1] the type code, both stored as Integer and unboxed
			// here.
			int type = (Integer) msg.objs[1];
			int position = viewPager.getCurrentItem();
			// Messages for other pages are ignored. With page 0 on screen, a count for
			// titleParams[1]'s code leaves the label alone; a count of 4 for the current code
			// shows "共4张".
			if (type == titleParams[position]) {
				countText.setText(StringUtils.format("共%d张", count));
			}
			break;
		}
	}
}
