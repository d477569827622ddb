/*
 * Builds the "me" tab: header, points, balance, order entries and shortcut buttons. It registers
 * for event bus messages in onCreate and refreshes on every visibility and on three message codes.
 * refresh shows placeholders without any request when logged out. When logged in, it fetches the
 * user, caches the response in UserManager and fills the views. Every click first passes a login
 * gate, then is routed by view identity, tag or id.
 */
package app.mall.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.image.loader.util.ImageLoader;
import support.app.mall.account.UserManager;

import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.view.FKFragment;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.login.LoginActivity;
import com.dranefen.mall.activity.order.OrderListActivity;
import com.dranefen.mall.activity.user.AddrListActivity;
import com.dranefen.mall.activity.user.CollectionListActivity;
import com.dranefen.mall.activity.user.CouponList4UserActivity;
import com.dranefen.mall.activity.user.FundAcctActivity;
import com.dranefen.mall.activity.user.PtsDetailListActivity;
import com.dranefen.mall.activity.user.UserActivity;
import com.dranefen.mall.http.bean.QueryUserReq;
import com.dranefen.mall.http.bean.QueryUserRes;

/**
 * 我：用户资料、积分和余额；点击头部：未登录时登录，已登录时进入个人信息
 */
public class UserFragment extends FKFragment implements OnEventBusListener, View.OnClickListener {

    public ImageView avatarView;
    public TextView nickView;
    public TextView mobView;
    public TextView ptsView;
    public TextView fundView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before any view exists, so events arriving before
        // onCreateChildView would reach refresh with null views.
        registerEventBus(this);
    }

    @Override
    public View onCreateChildView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, null);
        avatarView = view.findViewById(R.id.iv_avatar);
        nickView = view.findViewById(R.id.tv_nick);
        mobView = view.findViewById(R.id.tv_mob);
        ptsView = view.findViewById(R.id.tv_pts);
        fundView = view.findViewById(R.id.tv_fund);
        view.findViewById(R.id.header_layout).setOnClickListener(this);
        ptsView.setOnClickListener(this);
        fundView.setOnClickListener(this);
        // 订单入口：全部、待付款、待发货、待收货、待评价，打开订单列表的对应页
        LinearLayout ordersLayout = view.findViewById(R.id.lyt_orders);
        // One centred entry per title. Width 0 with weight 1 splits the row equally: five titles
        // give each a fifth. The tag holds the entry's index, which onClick passes to
        // OrderListActivity as the tab to open.
        String[] titles = getResources().getStringArray(R.array.indicator_order_titles);
        for (int i = 0; i < titles.length; i++) {
            TextView entry = new TextView(getContext());
            entry.setText(titles[i]);
            entry.setGravity(android.view.Gravity.CENTER);
            entry.setTag(i);
            entry.setOnClickListener(this);
            ordersLayout.addView(entry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        view.findViewById(R.id.btn_addr).setOnClickListener(this);
        view.findViewById(R.id.btn_collection).setOnClickListener(this);
        view.findViewById(R.id.btn_coupon).setOnClickListener(this);
        return view;
    }

    @Override
    public void onUserVisibleHint(boolean isFirst) {
        // Refreshes on every visibility, not only the first, so points and balance stay current.
        refresh();
    }

    @Override
    public void onEvent(EventBusMessage message) {
        // Message codes not listed here are ignored.
        switch (message.what) {
        // 登录、退出登录、用户资料更新
        case 1002:
        case 1003:
        case 2001:
            refresh();
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Any click while logged out opens login, whichever view was tapped.
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(LoginActivity.getLaunchIntent(getContext(), false));
        } else if (v == ptsView) {
            startActivity(PtsDetailListActivity.getLaunchIntent(getContext()));
        } else if (v == fundView) {
            startActivity(FundAcctActivity.getLaunchIntent(getContext()));
        } else if (v.getTag() instanceof Integer) {
            startActivity(OrderListActivity.getLaunchIntent(getContext(), (Integer) v.getTag()));
        } else if (v.getId() == R.id.btn_addr) {
            startActivity(AddrListActivity.getLaunchIntent(getContext(), 0));
        } else if (v.getId() == R.id.btn_collection) {
            startActivity(CollectionListActivity.getLaunchIntent(getContext()));
        } else if (v.getId() == R.id.btn_coupon) {
            startActivity(CouponList4UserActivity.getLaunchIntent(getContext()));
        } else {
            startActivity(UserActivity.getLaunchIntent(getContext()));
        }
    }

    public void refresh() {
        // Logged-out state is reset locally with zero points and a "0.00" balance, and no request
        // is sent.
        if (!UserManager.getInstance().isLoggedIn()) {
            avatarView.setImageResource(R.drawable.common_img_placeholder);
            nickView.setText(R.string.action_user_login);
            mobView.setText(null);
            ptsView.setText(getString(R.string.fmt_user_pts, 0));
            fundView.setText(getString(R.string.fmt_user_fund, "0.00"));
            return;
        }
        HttpUtils.asyncRequest(new QueryUserReq(getContext()), new HttpListener<QueryUserRes>() {
            @Override
            public void onCompleted(QueryUserRes res) {
                if (res.isSuccess()) {
                    // Caches the whole response in UserManager so other screens can read the
                    // current user.
                    UserManager.getInstance().user = res;
                    nickView.setText(res.data.nick);
                    mobView.setText(res.data.mob);
                    ptsView.setText(getString(R.string.fmt_user_pts, res.data.goal));
                    fundView.setText(getString(R.string.fmt_user_fund, res.data.over));
                    ImageLoader.display(getContext(), ImageLoader.getFullUrl(getContext(), res.data.himg), avatarView,
                            ImageLoader.defaultOptions());
                } else {
                    // On failure the server message is toasted and the views keep whatever they
                    // showed before.
                    App.getApp(getContext()).showToast(res.getRetMsg());
                }
            }
        });
    }
}
