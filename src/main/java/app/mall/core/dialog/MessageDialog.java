/*
 * Modal single-button message dialog. Callers set messageView's text and, optionally,
 * onConfirmListener, then show it.
 */
package app.mall.core.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.weldera.andfk.app.view.CustomDialog;
import com.dranefen.mall.R;

/**
 * 消息对话框：只有一个确定按钮
 */
public class MessageDialog extends CustomDialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public TextView messageView;
    public TextView confirmButton;

    public OnConfirmListener onConfirmListener;

    public MessageDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        setContentView(view);
        // 只能通过确定按钮关闭
        setCancelable(false);
        setWindowSizePercent(0.8f);

        messageView = findViewById(R.id.tv_message);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying, so the listener runs after the dialog is already closing.
        dismiss();
        // The listener is optional; without one, confirming only closes the dialog.
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }
}
