/*
 * Hosts five bottom-navigation tabs, each tied to a fragment, keyed in the maps by the tab view's
 * id. selectTab updates the tab highlight and swaps fragments by hiding the current one and
 * showing the target. A fragment is added to R.id.content on its first selection and tracked in
 * attachedFragments. On start it selects the tab named by the "navid" extra (home by default),
 * checks the version and requests the cart count. The count comes back as event 2011 through the
 * event bus this activity registers with, and onEvent routes it to the cart badge. A second back
 * press within the toast window exits the app.
 */
package com.dranefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.image.loader.util.ImageLoader;
import app.mall.core.cart.CartHelper;
import app.mall.core.dialog.CouponDialog;
import app.mall.core.dialog.VersionDialog;
import support.app.mall.account.UserManager;
import app.mall.core.ui.CartFragment;
import app.mall.core.ui.CategoryFragment;
import app.mall.core.ui.GoodsRankFragment;
import app.mall.core.ui.HomeFragment;
import app.mall.core.ui.PlatformCouponListener;
import app.mall.core.ui.UserFragment;
import app.mall.core.ui.VersionCheckListener;

import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.HtmlUtils;
import com.weldera.andfk.app.util.ToastUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.CheckedImageView;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.CountCartReq;
import com.dranefen.mall.http.bean.CountCartRes;
import com.dranefen.mall.http.bean.QueryCouponList4PlatformReq;
import com.dranefen.mall.http.bean.QueryCouponList4PlatformRes;
import com.dranefen.mall.http.bean.QueryVersionReq;
import com.dranefen.mall.http.bean.QueryVersionRes;
import com.dranefen.mall.widget.TextBadgeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements OnEventBusListener {

	/**
	 * Loaded once in onCreate and played on a tab's large icon when that tab is clicked.
	 */
	public Animation zoomInAnimation;

	/**
	 * tab对应的Fragment
	 */
	public Map<Integer, Fragment> fragments = new HashMap<>();

	/**
	 * 已添加的Fragment
	 */
	public Map<Integer, Fragment> attachedFragments = new HashMap<>();
	/**
	 * 底部导航tab
	 */
	public Map<Integer, NavTabHolder> tabs = new HashMap<>();
	/**
	 * 当前选中的tab
	 */
	public NavTabHolder currentTab;
	/**
	 * 当前显示的Fragment
	 */
	public Fragment currentFragment;

	/**
	 * Unlike the launcher's version dialog, this one is rebuilt on each call and gets no update
	 * listener.
	 */
	public static void showVersionDialog(MainActivity activity, QueryVersionRes res) {
		VersionDialog dialog = new VersionDialog(activity);
		dialog.setVersion(res.data.edition);
		dialog.remarkView.setText(HtmlUtils.toSpanned(res.data.remark));
		dialog.downloadUrl = ImageLoader.getFullUrl(activity, res.data.url);
		dialog.show();
	}

	/**
	 * Coupons are requested only for logged-out users. PlatformCouponListener receives this
	 * activity to handle the response.
	 */
	public static void queryPlatformCoupons(MainActivity activity) {
		if (!UserManager.getInstance().isLoggedIn()) {
			HttpUtils.asyncRequest(new QueryCouponList4PlatformReq(activity), new PlatformCouponListener(activity));
		}
	}

	/**
	 * The coupon list is loaded into the adapter and the adapter is notified before the dialog is
	 * shown.
	 */
	public static void showCouponDialog(MainActivity activity, QueryCouponList4PlatformRes res) {
		CouponDialog dialog = new CouponDialog(activity);
		dialog.adapter.setDataList(res.data);
		dialog.adapter.notifyDataSetChanged();
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		registerEventBus(this);
		zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		// All tabs must be added before the selectTab call below, which looks the id up in tabs
		// and fragments. Only home gets a large icon; -1 means none.
		addTab(R.id.item1, R.drawable.ic_nav_home_selector, R.drawable.ic_nav_home_checked, "首页",
				HomeFragment.newInstance());
		addTab(R.id.item2, R.drawable.ic_nav_category_selector, -1, "分类", new CategoryFragment());
		addTab(R.id.item3, R.drawable.ic_nav_haowu_selector, -1, "好物榜", new GoodsRankFragment());
		addTab(R.id.item4, R.drawable.ic_nav_cart_selector, -1, "购物车", new CartFragment());
		addTab(R.id.item5, R.drawable.ic_nav_user_selector, -1, "我", new UserFragment());
		// 默认打开首页，或启动时指定的tab
		selectTab(getIntent().getIntExtra("navid", R.id.item1));

		// 检查是否是最新版本
		HttpUtils.asyncRequest(new QueryVersionReq(getThis()), new VersionCheckListener(getThis()));
		// 查询购物车数量
		refreshCartCount();
	}

	/**
	 * Stays false until the first window focus, when the badge view has been laid out and its
	 * screen position can be measured.
	 */
	public boolean badgeLocated;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 只定位一次，计算购物车徽章的位置
		if (hasFocus && !badgeLocated) {
			// 定位底部tab购物车badge
			View item4 = findViewById(R.id.item4);
			View badge = item4.findViewById(R.id.badge);
			// The badge centre is stored on App. For example, a badge at screen (300, 1700) that
			// is 20 by 20 pixels gives badgeX 310 and badgeY 1710.
			int[] location = ViewUtils.getLocationOnScreen(badge);
			int x = location[0] + badge.getWidth() / 2;
			int y = location[1] + badge.getHeight() / 2;
			App.getApp(getThis()).badgeX = x;
			App.getApp(getThis()).badgeY = y;
			badgeLocated = true;
		}
	}

	/**
	 * Stores the count on App and sets the badge on the cart tab (item4), which must already be
	 * added through addTab.
	 */
	public final void setCartBadge(int cartCount) {
		App.getApp(getThis()).cartCount = cartCount;
		TextBadgeView badge = tabs.get(R.id.item4).badge;
		badge.setBadge(cartCount);
	}

	/**
	 * Logged-out users are skipped, leaving the badge unchanged. On success the count is posted as
	 * event 2011 rather than applied here, and onEvent casts it to int. Failed responses are
	 * ignored.
	 */
	public final void refreshCartCount() {
		if (!UserManager.getInstance().isLoggedIn()) {
			return;
		}
		// 查询购物车数量
		CartHelper.getInstance().countCart(getThis(), new HttpListener() {
			@Override
			public void onCompleted(Object result) {
				CountCartRes res = (CountCartRes) result;
				if (res.isSuccess()) {
					EventBusUtils.post(2011, res.data);
				}
			}
		});
	}

	/**
	 * The tab highlight and the fragment swap are checked separately, so selecting the current tab
	 * changes nothing. id must be one registered through addTab.
	 */
	public final void selectTab(int id) {
		NavTabHolder tab = tabs.get(id);
		if (tab != currentTab) {
			if (currentTab != null) {
				currentTab.updateSelection(false);
			}
			tab.updateSelection(true);

			currentTab = tab;
		}
		Fragment fragment = fragments.get(id);
		if (fragment != currentFragment) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			if (currentFragment != null) {
				transaction.hide(currentFragment);
				// hide and show do not change a fragment's lifecycle state, so the visible hint is
				// updated by hand to tell the fragment whether it is on screen.
				currentFragment.setUserVisibleHint(false);
			}
			if (attachedFragments.containsKey(id)) {
				transaction.show(fragment);
				fragment.setUserVisibleHint(true);
			} else {
				// On first selection the fragment is added rather than shown, and it is recorded
				// so later selections take the show branch.
				transaction.add(R.id.content, fragment);
				attachedFragments.put(id, fragment);
			}
			// commit is asynchronous, so the fragments change when the transaction runs.
			// currentFragment is updated immediately so the next call compares against the target.
			transaction.commit();

			currentFragment = fragment;
		}
	}

	/**
	 * Passing -1 as largeIcon leaves the large icon without a drawable. updateSelection then keeps
	 * the small icon and text visible in both states.
	 */
	public final void addTab(int id, int icon, int largeIcon, String content, Fragment fragment) {
		View itemView = findViewById(id);
		NavTabHolder tab = new NavTabHolder(itemView);
		tab.icon.setImageResource(icon);
		tab.text.setText(content);
		if (largeIcon != -1) {
			tab.largeIcon.setImageResource(largeIcon);
		}
		tab.updateSelection(false);

		fragments.put(id, fragment);
		tabs.put(id, tab);
	}

	public static Intent getLaunchIntent(Context context) {
		return new Intent(context, MainActivity.class);
	}

	/**
	 * 根据不同的id启动到对应的tab
	 */
	public static Intent getLaunchIntent(Context context, @IdRes int tabId) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("navid", tabId);
		return intent;
	}

	/**
	 * Starts at 0, so the first back press is always far outside the window and only shows the
	 * toast.
	 */
	public long lastBackPressTime;

	@Override
	public void onBackPressed() {
		long now = System.currentTimeMillis();
		// A press later than ToastUtils.DEFAULT_MILLISECONDS after the last recorded press shows
		// the hint and restarts the window. A press inside the window exits through App.
		if ((now - lastBackPressTime) > ToastUtils.DEFAULT_MILLISECONDS) {
			App.getApp(getThis()).showToast(R.string.msg_press_again_to_exit);
			lastBackPressTime = now;
		} else {
			App.getApp(getThis()).exit();
		}
	}

	@Override
	public void onEvent(EventBusMessage message) {
		// Messages 2000 show home, 1002 and 2012 re-query the count, 2011 carries a new count, and
		// 1003 clears the badge. Other codes are ignored.
		switch (message.what) {
		// 显示首页
		case 2000:
			selectTab(R.id.item1);
			break;
		case 1002:
		case 2012:
			// 刷新购物车数量
			refreshCartCount();
			break;
		// 购物车数量
		case 2011:
			// The first object must be an Integer, as posted by refreshCartCount from res.data,
			// for the cast and unboxing to succeed.
			int cartCount = (int) message.objs[0];
			setCartBadge(cartCount);
			break;
		// 清空购物车数量
		case 1003:
			setCartBadge(0);
			break;
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the activity is brought back with a new intent, the same "navid" rule applies. A
		// missing extra returns to home.
		int id = intent.getIntExtra("navid", R.id.item1);
		selectTab(id);
	}

	/**
	 * Holds one bottom tab's views. The click listener is attached to the item view itself, so the
	 * clicked view's id is the key used in tabs and fragments.
	 */
	public class NavTabHolder implements View.OnClickListener {

		public CheckedImageView icon;
		public CheckedTextView text;
		public TextBadgeView badge;
		public ImageView largeIcon;

		public NavTabHolder(@NonNull View view) {
			icon = view.findViewById(R.id.icon);
			text = view.findViewById(R.id.text);
			badge = view.findViewById(R.id.badge);
			largeIcon = view.findViewById(R.id.large_icon);
			view.setOnClickListener(this);
		}

		/**
		 * 更新状态
		 */
		public void updateSelection(boolean checked) {
			// Checked state drives the icon and text colour. When a large icon drawable exists, a
			// selected tab shows only the large icon, and an unselected tab shows only the small
			// icon and text.
			icon.setChecked(checked);
			text.setChecked(checked);
			text.setTextColor(ContextCompat.getColor(getThis(),
					checked ? R.color.fk_color_primary : R.color.text_gray));
			if (largeIcon.getDrawable() != null) {
				icon.setVisibility(checked ? View.GONE : View.VISIBLE);
				text.setVisibility(checked ? View.GONE : View.VISIBLE);
				largeIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
			}
		}

		@Override
		public void onClick(View view) {
			selectTab(view.getId());
			// The zoom animation plays only on tabs that have a large icon, which here is home.
			if (largeIcon.getDrawable() != null) {
				largeIcon.startAnimation(zoomInAnimation);
			}
		}
	}

}
