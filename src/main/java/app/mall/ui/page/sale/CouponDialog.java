/*
 * Shows a dialog at 80% of the window size with code and password fields. The confirm button hands
 * both texts to the listener, and every other click, which here can only come from cancel, closes
 * the dialog.
 */
package app.mall.ui.page.sale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.weldera.andfk.app.view.CustomDialog;
import com.dranefen.mall.R;

/**
 * 兑换优惠券对话框：输入券号和密码后确定
 */
public class CouponDialog extends CustomDialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm(CouponDialog dialog, String code, String passwd);
    }

    public EditText codeEdit;
    public EditText passwdEdit;
    public OnConfirmListener onConfirmListener;

    public CouponDialog(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_coupon_exchange, null));
        setWindowSizePercent(0.8f);
        codeEdit = findViewById(R.id.et_code);
        passwdEdit = findViewById(R.id.et_passwd);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm leaves the dialog open, so the listener decides when to close it, for example
        // keeping it open after a failed exchange.
        if (v.getId() == R.id.btn_confirm) {
            if (onConfirmListener != null) {
                // Both texts are passed exactly as typed, with no trimming and no empty check.
                onConfirmListener.onConfirm(this, codeEdit.getText().toString(), passwdEdit.getText().toString());
            }
        } else {
            dismiss();
        }
    }
}
