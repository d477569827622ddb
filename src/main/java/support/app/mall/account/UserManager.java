/*
 * Keeps the signed-in state in one shared instance. init rebuilds it from a private preferences
 * file, setUserInfo writes it after sign-in, and clearUserInfo or logout wipes it. Each of these
 * also sets the static token on BaseReq, so later requests carry the current token or none. init
 * must run before the setters or the clear call, because they write through preferences. The
 * profile in user lives only in memory and is announced with event 2001; logout announces event
 * 1003.
 */
package support.app.mall.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.dranefen.mall.http.bean.LoginRes;
import com.dranefen.mall.http.bean.QueryUserRes;

/**
 * 用户管理：登录信息（用户id、手机号、请求授权码token）保存在SharedPreferences中，token交给BaseReq随请求发送
 */
public class UserManager {

    public static UserManager instance;

    public SharedPreferences preferences;

    /**
     * 登录信息
     */
    public LoginRes userInfo;
    /**
     * 用户资料
     */
    public QueryUserRes user;

    /**
     * Locking on the class stops two threads from each creating an instance on first use.
     */
    public static UserManager getInstance() {
        synchronized (UserManager.class) {
            if (instance == null) {
                instance = new UserManager();
            }
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        userInfo = null;
        user = null;
        String token = preferences.getString("token", null);
        // A saved token marks a past login. Without one, userInfo stays null and isLoggedIn
        // returns false.
        if (!TextUtils.isEmpty(token)) {
            userInfo = new LoginRes();
            userInfo.data.userid = preferences.getString("userid", null);
            userInfo.data.mob = preferences.getString("mob", null);
            userInfo.data.token = token;
        }
        // Keeps BaseReq in step with the restored state: the stored token if a login was rebuilt,
        // otherwise null.
        BaseReq.token = userInfo != null ? token : null;
    }

    public boolean isLoggedIn() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.data.token);
    }

    /**
     * 保存登录信息
     */
    public void setUserInfo(LoginRes userInfo) {
        this.userInfo = userInfo;
        BaseReq.token = userInfo.data.token;
        // commit writes synchronously, so the three values are stored before the method returns.
        preferences.edit()
                .putString("userid", userInfo.data.userid)
                .putString("mob", userInfo.data.mob)
                .putString("token", userInfo.data.token)
                .commit();
    }

    /**
     * 保存用户资料，发出用户更新事件2001
     */
    public void setUser(QueryUserRes user) {
        this.user = user;
        EventBusUtils.post(2001);
    }

    /**
     * 清除用户信息
     */
    public void clearUserInfo() {
        userInfo = null;
        user = null;
        BaseReq.token = null;
        // clear removes every key in the user file, not only the three login keys.
        preferences.edit().clear().commit();
    }

    /**
     * 退出登录
     */
    public void logout() {
        clearUserInfo();
        EventBusUtils.post(1003);
    }
}
