/*
 * Passes a successful splash query to LauncherActivity.downloadSplash; a failed query does
 * nothing.
 */
package app.mall.core.ui;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.LauncherActivity;
import com.dranefen.mall.http.bean.QuerySplashRes;

/**
 * 启动屏广告查询结果：图片有变化时下载
 */
public class QuerySplashListener implements HttpListener<QuerySplashRes> {

    public LauncherActivity activity;

    public QuerySplashListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QuerySplashRes res) {
        if (res.isSuccess()) {
            LauncherActivity.downloadSplash(activity, res);
        }
    }
}
