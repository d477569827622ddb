/*
 * Splash screen that shows the stored splash image with a 3-second skippable countdown. It first
 * requires privacy agreement through PrivacyActivity (request 1020), then starts a version query
 * and a splash-ad query. Their listeners receive this activity, and the public static helpers take
 * the activity as an argument to show the update, progress and exit dialogs, go to MainActivity,
 * or download a new splash image. Dialogs other than the update-failed one are built on first use
 * and kept in fields for reuse. The back key is ignored, so the screen is left only by finishing
 * it.
 */
package com.dranefen.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.common.image.loader.util.ImageLoader;
import app.mall.core.AppStorage;
import app.mall.core.dialog.MessageDialog;
import app.mall.core.dialog.VersionDialog;
import app.mall.core.manager.AppSettings;
import app.mall.core.ui.DownloadProgressCallback;
import app.mall.core.ui.LauncherVersionListener;
import app.mall.core.ui.LowVersionConfirmListener;
import app.mall.core.ui.QuerySplashListener;
import app.mall.core.ui.SplashCountDownListener;
import app.mall.core.ui.SplashDownloadListener;
import app.mall.core.ui.UpdateFailedDismissListener;
import app.mall.core.ui.VersionUpdateListener;

import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.HtmlUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.widget.CountDownTextView;
import com.weldera.andfk.core.util.LogUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.dialog.ProgressDialog;
import com.dranefen.mall.http.bean.QuerySplashReq;
import com.dranefen.mall.http.bean.QuerySplashRes;
import com.dranefen.mall.http.bean.QueryVersionReq;
import com.dranefen.mall.http.bean.QueryVersionRes;

import java.io.File;
import java.util.Date;

/**
 * 启动屏
 */
public class LauncherActivity extends BaseActivity implements View.OnClickListener {

    public ImageView splashImage;
    public CountDownTextView countDownView;

    public QueryVersionRes versionRes;

    /**
     * 版本更新
     */
    public VersionDialog versionDialog;
    public ProgressDialog progressDialog;
    public MessageDialog exitDialog;

    @Override
    public boolean isTranslucentStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        setGlobalEventBusSubscriber(null);

        splashImage = findViewById(R.id.imageView);
        countDownView = findViewById(R.id.countDownView);
        // The countdown runs 3 seconds. The view stays enabled while counting, so a tap reaches
        // onClick and skips the wait.
        countDownView.setSecond(3L);
        countDownView.setEnableOnCountDowning(true);
        countDownView.setOnCountDownListener(new SplashCountDownListener(this));
        countDownView.setOnClickListener(this);

        // Nothing loads until the privacy flag is set. Otherwise PrivacyActivity is started, and
        // onActivityResult either resumes with loadData or finishes this screen.
        if (AppSettings.getInstance().privacyAgreed) {
            loadData();
        } else {
            startActivityForResult(PrivacyActivity.getLaunchIntent(this),
                    1020);
        }
    }

    /**
     * The previously saved splash URL is shown at once. The two requests run independently and
     * asynchronously, so their listeners may complete in either order.
     */
    public final void loadData() {
        // 加载启动屏广告图
        ImageLoader.display(this, AppSettings.getInstance().splashUrl, splashImage, ImageLoader.defaultOptions());
        // 查询版本信息
        HttpUtils.asyncRequest(new QueryVersionReq(this), new LauncherVersionListener(this));
        // 查询启动屏广告
        HttpUtils.asyncRequest(new QuerySplashReq(this), new QuerySplashListener(this));
    }

    /**
     * finish() removes the launcher from the back stack, so back from the main page does not
     * return to the splash.
     */
    public static void toMainPage(LauncherActivity activity) {
        activity.startActivity(MainActivity.getLaunchIntent(activity));
        activity.finish();
    }

    /**
     * The dialog is built only on the first call, from that call's res. Later calls re-show the
     * same dialog and ignore the res they are given.
     */
    public static void showVersionDialog(LauncherActivity activity, QueryVersionRes res) {
        if (activity.versionDialog == null) {
            activity.versionDialog = new VersionDialog(activity);
            activity.versionDialog.setVersion(res.data.edition);
            activity.versionDialog.remarkView.setText(HtmlUtils.toSpanned(res.data.remark));
            activity.versionDialog.downloadUrl = ImageLoader.getFullUrl(activity, res.data.url);
            activity.versionDialog.onUpdateListener = new VersionUpdateListener(activity, res);
        }
        activity.versionDialog.show();
    }

    /**
     * Created once, with its DownloadProgressCallback bound to this activity, and re-shown on
     * later calls.
     */
    public static void showProgressDialog(LauncherActivity activity) {
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.listener = new DownloadProgressCallback(activity);
        }
        activity.progressDialog.show();
    }

    /**
     * Built and wired to LowVersionConfirmListener only once, then reused.
     */
    public static void showLowVersionDialog(LauncherActivity activity) {
        if (activity.exitDialog == null) {
            activity.exitDialog = new MessageDialog(activity);
            activity.exitDialog.messageView.setText("版本太低，确定退出应用");
            activity.exitDialog.onConfirmListener = new LowVersionConfirmListener(activity);
        }
        activity.exitDialog.show();
    }

    /**
     * Unlike the other helpers, this builds a fresh dialog on each call. Closing it runs
     * UpdateFailedDismissListener.
     */
    public static void showUpdateFailedDialog(LauncherActivity activity) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.messageView.setText("更新失败，退出应用");
        dialog.setOnDismissListener(new UpdateFailedDismissListener(activity));
        dialog.show();
    }

    /**
     * Does nothing when the response has no image. The relative path is expanded to a full URL
     * before being compared with the stored splashUrl, so an unchanged image is not downloaded
     * again.
     */
    public static void downloadSplash(LauncherActivity activity, QuerySplashRes res) {
        if (!TextUtils.isEmpty(res.data.img)) {
            String url = ImageLoader.getFullUrl(activity, res.data.img);
            LogUtils.d("splash image url=" + url);
            // 与当前启动图不同时才下载
            if (!TextUtils.equals(url, AppSettings.getInstance().splashUrl)) {
                // The file name is the current time down to milliseconds plus ".jpg", so each
                // download gets a new name in the app image directory.
                File file = new File(AppStorage.getInstance().imageDir,
                        StringUtils.formatDate(new Date(), "yyyyMMddHHmmssSSS") + ".jpg");
                if (!file.exists()) {
                    // SplashDownloadListener receives the target file and URL, so it can save the
                    // image and record which URL it came from.
                    ImageLoader.download(activity, url, new SplashDownloadListener(activity, file, url),
                            ImageLoader.defaultOptions());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1020 is the request code used for PrivacyActivity in onCreate. Any result other than
        // RESULT_OK, including backing out, closes the launcher.
        if (requestCode == 1020) {
            if (resultCode == RESULT_OK) {
                // 接受了协议
                loadData();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.countDownView) {
            // The timer is stopped before leaving so it stops counting once the user has skipped.
            countDownView.stopCountDownTimer();
            startActivity(MainActivity.getLaunchIntent(this));
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that ended before the view was found.
        if (countDownView != null) {
            countDownView.stopCountDownTimer();
        }
    }

    /**
     * The empty body swallows the back key. The countdown, a skip tap, the privacy result or the
     * dialogs are the only ways off this screen.
     */
    @Override
    public void onBackPressed() {

    }

}
