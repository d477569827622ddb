/*
 * Dialog built on CustomDialog with a message and confirm and cancel buttons. Either button closes
 * it, and only confirm notifies the listeners.
 */
package lib.mall.app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.weldera.andfk.app.view.CustomDialog;
import com.dranefen.mall.R;

/**
 * 确认对话框：消息、确定和取消
 */
public class ConfirmDialog extends CustomDialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public TextView messageView;
    public TextView messageText;
    public TextView confirmButton;
    public TextView cancelButton;

    /**
     * Two independent listener slots. When both are set, each is called on confirm, with
     * onConfirmListener first.
     */
    public OnConfirmListener onConfirmListener;
    public OnConfirmListener confirmListener;

    public ConfirmDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        setContentView(view);
        setWindowSizePercent(0.8f);

        // messageView and messageText refer to the same TextView, so setting text through either
        // one changes the shown message.
        messageView = messageText = findViewById(R.id.tv_message);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callbacks means a listener can open another dialog or page without
        // this one still on screen.
        dismiss();
        if (v.getId() == R.id.btn_confirm) {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    }
}
