/*
 * Hosts the login screen: two pager pages, SMS login and password login, switched by a
 * MagicIndicator bound to a ViewPager, plus a WeChat login button. WeChat login starts in
 * ActListParser.authorize and continues through the event bus. Event 1010 carries a code that is
 * sent in a LoginByWXReq. Event 1011, and an activity result for request 1060 with RESULT_OK, both
 * end in finishLogin. UMShareAPI is passed the activity-result, save-state and destroy callbacks.
 */
package com.dranefen.mall.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import core.thirdparty.umeng.social.auth.ActListParser;
import core.mall.app.activity.login.LoginByWxCallback;
import core.mall.app.activity.login.LoginQueryUserCallback;
import core.mall.app.activity.login.LoginTabAdapter;
import core.mall.app.activity.login.PasswordLoginFragment;
import core.mall.app.activity.login.SmsLoginFragment;
import core.mall.app.social.auth.WxAuthCallback;

import com.weldera.andfk.app.adapter.SimpleFragmentPagerAdapter;
import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.MainActivity;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.LoginByWXReq;
import com.dranefen.mall.http.bean.QueryUserReq;
import com.dranefen.mall.widget.ToolbarCustomView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements OnEventBusListener, View.OnClickListener {
    /**
     * Tab labels in the same order as the fragments added to pagerAdapter: index 0 is SMS login
     * and index 1 is password login.
     */
    public static final String[] tabTitles = {"手机号登录", "密码登录"};

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public SimpleFragmentPagerAdapter pagerAdapter;
    /**
     * Read once in onCreate from the goto_main extra, and false when that extra is absent.
     */
    public boolean gotoMain;

    /**
     * Takes the activity as an argument and returns at once; the response goes to
     * LoginQueryUserCallback.
     */
    public static void queryUser(LoginActivity activity) {
        HttpUtils.asyncRequest(new QueryUserReq(activity), new LoginQueryUserCallback(activity));
    }

    /**
     * Writes the same goto_main key that onCreate reads, so the caller decides whether finishLogin
     * also opens MainActivity.
     */
    public static Intent getLaunchIntent(Context context, boolean gotoMain) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("goto_main", gotoMain);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        registerEventBus(this);
        gotoMain = getIntent().getBooleanExtra("goto_main", false);
        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar);

        magicIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        findViewById(R.id.btn_login_by_wx).setOnClickListener(this);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new LoginTabAdapter(this));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new SmsLoginFragment());
        pagerAdapter.addFragment(new PasswordLoginFragment());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first. Only request code 1060 with RESULT_OK
        // finishes login, and any other combination leaves the page open.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1060 && resultCode == RESULT_OK) {
            finishLogin();
        }
    }

    @Override
    public void onEvent(EventBusMessage msg) {
        switch (msg.what) {
            case 1010:
                // The first payload object must be a String, or this cast throws
                // ClassCastException.
                String code = (String) msg.objs[0];
                showProgressing();
                LoginByWXReq loginByWxReq = new LoginByWXReq(this);
                loginByWxReq.code = code;
                HttpUtils.asyncRequest(loginByWxReq, new LoginByWxCallback(this));
                break;
            case 1011:
                finishLogin();
                break;
        }
    }

    public final void finishLogin() {
        // Event 1002 is posted before the optional MainActivity launch and before finish, whatever
        // the value of gotoMain.
        EventBusUtils.post(1002);
        if (gotoMain) {
            startActivity(MainActivity.getLaunchIntent(LoginActivity.this));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        WindowUtils.hideSoftInput(getWindow());
        switch (v.getId()) {
            case R.id.btn_login_by_wx:
                ActListParser.authorize(this, SHARE_MEDIA.WEIXIN, new WxAuthCallback(this, 1));
                break;
        }
    }
}
