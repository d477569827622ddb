/*
 * Handles the main screen's version check. A successful response with a newer newid opens the
 * update dialog. Otherwise, including a failed request, it queries platform coupons, so the coupon
 * dialog is requested only when no update dialog was shown.
 */
package app.mall.core.ui;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.info.AppInfo;
import com.weldera.andfk.app.view.FKCompatActivity;
import com.dranefen.mall.activity.MainActivity;
import com.dranefen.mall.http.bean.QueryVersionRes;

/**
 * 主界面版本检查：有新版本时提示更新，否则查询平台优惠券
 */
public class VersionCheckListener implements HttpListener<QueryVersionRes> {

    public MainActivity activity;

    public VersionCheckListener(FKCompatActivity activity) {
        // The constructor accepts any FKCompatActivity but casts it; passing anything other than
        // MainActivity throws ClassCastException.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onCompleted(QueryVersionRes res) {
        if (res.isSuccess() && res.data.newid > AppInfo.getInstance().getVersionCode()) {
            MainActivity.showVersionDialog(activity, res);
        } else {
            MainActivity.queryPlatformCoupons(activity);
        }
    }
}
