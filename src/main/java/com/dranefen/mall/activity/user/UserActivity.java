/*
 * Shows the user's profile as rows for avatar, nickname, mobile, password, WeChat binding and
 * email, loads it from the server and opens the matching editor when a row is tapped. The profile
 * comes back through QueryUserListener and later through event 2001, which copies the user from
 * UserManager into userRes and redraws the rows. The avatar is changed in two steps: uploadAvatar
 * sends the picked image file, and updateAvatar saves the returned image path with the other
 * fields unchanged. WeChat binding sends the code carried by event 1010 to the server. Activity
 * results and saved state are forwarded to the image picker and the social SDK.
 */
package com.dranefen.mall.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import support.common.android.ui.helper.ActListParser;
import support.app.mall.page.user.BindWxListener;
import support.app.mall.page.user.ImagePickCallback;
import support.app.mall.page.user.QueryUserListener;
import support.app.mall.page.user.UpdateAvatarListener;
import support.app.mall.page.user.UploadImageListener;
import support.app.mall.image.ImagePicker;
import core.mall.app.social.auth.WxAuthCallback;
import support.app.mall.account.UserManager;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.PathUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.BindWxReq;
import com.dranefen.mall.http.bean.QueryUserReq;
import com.dranefen.mall.http.bean.QueryUserRes;
import com.dranefen.mall.http.bean.UpdateUserReq;
import com.dranefen.mall.http.bean.UploadImageReq;
import com.dranefen.mall.widget.ToolbarCustomView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UserActivity extends BaseActivity
        implements OnEventBusListener, View.OnClickListener {

    //头部
    public ImageView avatarView;//头像
    //条目
    public TextView nickView;
    public TextView mobileView;
    public TextView pwdView;
    public TextView wxView;
    public TextView emailView;

    /**
     * Created on the first avatar tap and reused after that, so onActivityResult only forwards
     * results once a picker exists.
     */
    public ImagePicker imagePicker;
    /**
     * Snapshot of the user's profile; the mobile row and updateAvatar read it, so it must be set
     * before they run.
     */
    public QueryUserRes userRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_user_activity);
        // Registers for the event bus so onEvent receives user updates (2001) and WeChat codes
        // (1010).
        registerEventBus(this);
        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar)
                .setTitle("个人信息");

        View headRow = findViewById(R.id.inc_head);
        TextView headTv = headRow.findViewById(R.id.tv_title);
        avatarView = headRow.findViewById(R.id.iv_img);
        headTv.setText("头像");
        headRow.setOnClickListener(this);

        // Each row keeps only its value TextView; the title is set once here and the value is
        // filled in by showUserInfo.
        nickView = initRow(R.id.inc_nickname, "昵称");
        mobileView = initRow(R.id.inc_mobile, "手机号");
        pwdView = initRow(R.id.inc_pwd, "密码");
        wxView = initRow(R.id.inc_wx, "微信");
        emailView = initRow(R.id.inc_email, "邮箱");

        showLoading();
        HttpUtils.asyncRequest(new QueryUserReq(this), new QueryUserListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the social SDK instance that was used for WeChat authorization and result
        // forwarding.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoading();
        HttpUtils.asyncRequest(new QueryUserReq(this), new QueryUserListener(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.inc_head:
                if (imagePicker == null) {
                    // The request codes and mode are given to the picker as they are; its callback
                    // receives the chosen image.
                    imagePicker = new ImagePicker(this, 1040, 1041);
                    imagePicker.mode = 1;
                    imagePicker.requestCode = 1042;
                    imagePicker.callback = new ImagePickCallback(this);
                }
                imagePicker.open();
                break;
            case R.id.inc_nickname:
                intent = UserFieldEditActivity.getLaunchIntent(this, 1);
                break;
            case R.id.inc_mobile:
                // An empty stored mobile number opens the screen for submitting a number,
                // otherwise the verify screen opens first.
                intent = TextUtils.isEmpty(userRes.data.mob)
                        ? UserMobileSubmitActivity.getLaunchIntent(this)
                        : UserMobileVerifyActivity.getLaunchIntent(this);
                break;
            case R.id.inc_pwd:
                intent = UserPwdModifyActivity.getLaunchIntent(this);
                break;
            case R.id.inc_wx:
                // Starts WeChat authorization directly and sets no intent, so nothing is started
                // below.
                ActListParser.authorize(this, SHARE_MEDIA.WEIXIN, new WxAuthCallback(this, 1));
                break;
            case R.id.inc_email:
                intent = UserFieldEditActivity.getLaunchIntent(this, 2);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            imagePicker.handleResult(requestCode, resultCode, data);
        }

        // Every result goes to both the picker and the social SDK, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onEvent(EventBusMessage eventBusMessage) {
        switch (eventBusMessage.what) {
            case 2001://用户更新事件
                // Takes the current user from UserManager rather than from the message.
                userRes = UserManager.getInstance().user;
                showUserInfo(userRes);
                break;
            case 1010: {
                // The first message object must be the code String, otherwise the cast fails.
                String code = (String) eventBusMessage.objs[0];
                showProgressing();
                BindWxReq req = new BindWxReq(this);
                req.code = code;
                HttpUtils.asyncRequest(req, new BindWxListener(this));
            }
            break;
        }
    }

    public static void uploadAvatar(UserActivity activity, Uri uri) {
        activity.showProgressing();
        UploadImageReq req = new UploadImageReq(activity);
        // Converts the picked content Uri into a File for the multipart upload;
        // UploadImageListener handles the server reply.
        req.file = PathUtils.getFileFromFileProvider(activity, uri);
        HttpUtils.asyncRequest(req, new UploadImageListener(activity));
    }

    // saves the new avatar while keeping the other profile fields unchanged
    public static void updateAvatar(UserActivity activity, String himg) {
        UpdateUserReq req = new UpdateUserReq(activity);
        req.himg = himg;
        // Sex, email and nickname come from userRes, so userRes must be loaded before an avatar
        // change.
        QueryUserRes.Data data = activity.userRes.data;
        req.sex = data.sex;
        req.email = data.email;
        req.nick = data.nick;
        HttpUtils.asyncRequest(req, new UpdateAvatarListener(activity, himg));
    }

    /**
     * Looks up the included row, sets its title, routes its clicks to onClick and returns the
     * value view for later updates.
     */
    public final TextView initRow(int id, String title) {
        View inc = findViewById(id);
        TextView titleTv = inc.findViewById(R.id.tv_title);
        TextView valueTv = inc.findViewById(R.id.tv_value);
        titleTv.setText(title);
        inc.setOnClickListener(this);

        return valueTv;
    }

    public final void showUserInfo(QueryUserRes res) {
        ActListParser.loadImage(this, ActListParser.avatarUrl(this, res.data.himg), ActListParser.defaultAvatar())
                .transition(new DrawableTransitionOptions())
                .into(avatarView);

        nickView.setText(res.data.nick);
        mobileView.setText(res.data.mob);
        // The password is never shown; the row always displays a fixed mask.
        pwdView.setText("************");

        wxView.setText(res.data.bind_wechat ? "已绑定" : "未绑定");
        // The action button and arrow appear only while WeChat is unbound; INVISIBLE keeps their
        // space so the row layout doesn't shift.
        boolean visible = !res.data.bind_wechat;
        View inc = findViewById(R.id.inc_wx);
        View action = inc.findViewById(R.id.btn_action);
        action.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        View arrow = inc.findViewById(R.id.iv_arrow);
        arrow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // This runs after initRow set the click listener, which makes the row clickable, so a
        // bound account turns the row's taps off here.
        inc.setClickable(visible);

        emailView.setText(res.data.email);
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, UserActivity.class);
    }
}
