/*
 * A dialog taking 80% of the window width, with a title, one input field and two buttons wired to
 * this class. onClick closes it for either button and only reports text for confirm.
 */
package shared.mall.app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weldera.andfk.app.view.CustomDialog;
import com.dranefen.mall.R;

/**
 * 输入对话框：标题、一行输入、确定和取消；确定时把输入的文字交给listener
 */
public class InputDialog extends CustomDialog implements View.OnClickListener {

    public interface OnInputListener {
        void onInput(String text);
    }

    public TextView titleView;
    public EditText inputView;
    /**
     * Called without a null check, so it must be set before confirm can be tapped.
     */
    public OnInputListener listener;

    public InputDialog(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_input, null));
        setWindowSizePercent(0.8f);

        titleView = findViewById(R.id.tv_title);
        inputView = findViewById(R.id.et_input);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first for both buttons; confirm then passes the trimmed text, e.g. "  123 "
        // becomes "123", and empty input arrives as an empty string.
        dismiss();
        if (v.getId() == R.id.btn_confirm) {
            listener.onInput(inputView.getText().toString().trim());
        }
    }
}
