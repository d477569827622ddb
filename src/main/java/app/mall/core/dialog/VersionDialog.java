/*
 * Modal new-version prompt. Callers set downloadUrl and call setVersion before showing it. Update
 * starts VersionService with that URL and version and then calls onUpdate; cancel only calls
 * onCancel. Either button closes the dialog first, and the listener is optional in both cases.
 */
package app.mall.core.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.weldera.andfk.app.view.CustomDialog;
import com.dranefen.mall.R;
import com.dranefen.mall.service.VersionService;

/**
 * 新版本对话框：更新时由VersionService下载安装包
 */
public class VersionDialog extends CustomDialog implements View.OnClickListener {

    public interface OnUpdateListener {
        void onUpdate();

        void onCancel();
    }

    public TextView versionView;
    public TextView remarkView;
    public TextView updateButton;
    public TextView cancelButton;

    public String version;
    /**
     * Must be set before the update button is pressed, because it is passed to VersionService as
     * is.
     */
    public String downloadUrl;
    public OnUpdateListener onUpdateListener;

    public VersionDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version, null);
        setContentView(view);
        setCancelable(false);
        setWindowSizePercent(0.8f);

        versionView = findViewById(R.id.tv_version);
        remarkView = findViewById(R.id.tv_remark);
        updateButton = findViewById(R.id.btn_update);
        cancelButton = findViewById(R.id.btn_cancel);
        updateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setVersion(String version) {
        this.version = version;
        // Keeps the version for the download request and shows it through the fmt_new_version
        // format.
        versionView.setText(getContext().getString(R.string.fmt_new_version, version));
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any click other than update comes from the cancel button, the only other view wired
        // here.
        if (v.getId() == R.id.btn_update) {
            getContext().startService(VersionService.getLaunchIntent(getContext(), downloadUrl, version));
            if (onUpdateListener != null) {
                onUpdateListener.onUpdate();
            }
        } else if (onUpdateListener != null) {
            onUpdateListener.onCancel();
        }
    }
}
