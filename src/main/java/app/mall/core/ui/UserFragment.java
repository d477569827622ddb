package app.mall.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
        return view;
    }

    @Override
    public void onUserVisibleHint(boolean isFirst) {
        refresh();
    }

    @Override
    public void onEvent(EventBusMessage message) {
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
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(LoginActivity.getLaunchIntent(getContext(), false));
        } else if (v == ptsView) {
            startActivity(PtsDetailListActivity.getLaunchIntent(getContext()));
        } else if (v == fundView) {
            startActivity(FundAcctActivity.getLaunchIntent(getContext()));
        } else {
            startActivity(UserActivity.getLaunchIntent(getContext()));
        }
    }

    public void refresh() {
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
                    UserManager.getInstance().user = res;
                    nickView.setText(res.data.nick);
                    mobView.setText(res.data.mob);
                    ptsView.setText(getString(R.string.fmt_user_pts, res.data.goal));
                    fundView.setText(getString(R.string.fmt_user_fund, res.data.over));
                    ImageLoader.display(getContext(), ImageLoader.getFullUrl(getContext(), res.data.himg), avatarView,
                            ImageLoader.defaultOptions());
                } else {
                    App.getApp(getContext()).showToast(res.getRetMsg());
                }
            }
        });
    }
}
