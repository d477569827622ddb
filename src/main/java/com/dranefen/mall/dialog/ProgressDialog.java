/*
 * Shows a modal progress dialog that follows an update through event bus messages rather than
 * direct calls. It listens only between show and dismiss, changes its title and bar on message
 * codes 1031 to 1034, and passes the outcome to an optional UpdateCallback. The sender must put a
 * Float fraction first in the message objects for progress updates.
 */
package com.dranefen.mall.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.view.CustomDialog;
import com.dranefen.mall.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更新代码进度条页面
 */
public class ProgressDialog extends CustomDialog {

    /**
     * Optional; when it is null, completion and failure only change the title.
     */
    public UpdateCallback listener;

    public TextView titleView;
    public ProgressBar progressBar;

    // 更新结果回调
    public interface UpdateCallback {
        void onUpdateCompleted();

        void onUpdateFailed();
    }
    public ProgressDialog(Context activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);

        setContentView(view);
        // Back presses and outside taps cannot close it, so the dialog stays until code calls
        // dismiss, for example from the callback.
        setCancelable(false);
        setWindowSizePercent(0.8f);

        titleView = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    public void show() {
        super.show();
        // Events reach the dialog only while it is showing; anything posted before show is missed
        // because the subscriber is not marked sticky.
        EventBusUtils.register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Without this the bus would keep a reference to the dismissed dialog and go on updating
        // its views.
        EventBusUtils.unregister(this);
    }

    // =======================================================================
    // Event Bus接收事件
    // =======================================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessage msg) {
        // Codes other than the four below are ignored, since there is no default branch.
        switch (msg.what) {
            // 开始更新
            case 1031:
                titleView.setText("\u5f00\u59cb\u66f4\u65b0");
                break;
            // 更新进度
            case 1032:
                titleView.setText("\u6b63\u5728\u66f4\u65b0");
                // objs[0] must be a Float fraction from 0 to 1; another type throws
                // ClassCastException, and an empty array fails on the index.
                float progress = (Float) msg.objs[0];
                // The fraction is scaled to the bar's max and truncated: with max 100 and a
                // progress of 0.456, the bar shows 45.
                progressBar.setProgress((int) (progressBar.getMax() * progress));
                break;
            // 更新完成
            case 1033:
                titleView.setText("\u5b8c\u6210\u66f4\u65b0");
                // Fills the bar completely even if the last progress message was below 1.0.
                progressBar.setProgress(progressBar.getMax());
                if (listener != null) {
                    listener.onUpdateCompleted();
                }
                break;
            // 更新失败
            case 1034:
                titleView.setText("\u66f4\u65b0\u5931\u8d25");
                if (listener != null) {
                    listener.onUpdateFailed();
                }
                    break;
        }

    }
}
