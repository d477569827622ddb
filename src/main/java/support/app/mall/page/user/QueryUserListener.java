/*
 * Ends the user page's loading state for every profile response. Only on success does it store the
 * profile in the shared UserManager, whose setUser posts event 2001.
 */
package support.app.mall.page.user;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.user.UserActivity;
import com.dranefen.mall.http.bean.QueryUserRes;

import support.app.mall.account.UserManager;

/**
 * 用户资料加载完成：保存到UserManager（发出用户更新事件2001，由页面显示）
 */
public class QueryUserListener implements HttpListener<QueryUserRes> {

    public UserActivity activity;

    public QueryUserListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryUserRes res) {
        activity.completeLoading(res);
        if (res.isSuccess()) {
            UserManager.getInstance().setUser(res);
        }
    }
}
