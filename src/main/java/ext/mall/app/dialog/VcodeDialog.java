/*
 * Dialog that collects an SMS code. Showing it clears the previous input. Cancel only closes it.
 * Confirm trims the input, keeps the dialog open with a toast when it is empty, and otherwise
 * closes it and passes the code to callback.
 */
package ext.mall.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.weldera.andfk.app.view.CustomDialog;
import com.dranefen.mall.App;
import com.dranefen.mall.R;

/**
 * 短信验证码输入框：确定时把输入的验证码交给 callback
 */
public class VcodeDialog extends CustomDialog implements View.OnClickListener {
    public interface Callback {
        void onInput(VcodeDialog dialog, String vcode);
    }

    public EditText vcodeInput;
    public Callback callback;

    public VcodeDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vcode, null);
        setContentView(view);
        // Window width is set to 80 percent of the screen.
        setWindowSizePercent(0.8f);
        vcodeInput = findViewById(R.id.et_vcode);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void show() {
        // Cleared on each show so a reused dialog never prefills the last code.
        vcodeInput.setText(null);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is tested; every other click is handled as confirm.
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
            return;
        }
        // Trimmed first, so input made only of spaces counts as empty.
        String vcode = vcodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(vcode)) {
            App.getApp(getContext()).showToast("请输入验证码");
            return;
        }
        // Dismissed before the callback runs; with a null callback the code is simply dropped.
        dismiss();
        if (callback != null) {
            callback.onInput(this, vcode);
        }
    }
}
