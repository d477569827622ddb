/*
 * Shows options as a bottom dialog and reports the tapped one. A tapped row's index flows from
 * PickerView through Callback and is looked up in options, so the caller must assign options and
 * listener and pass the same list to pickerView.setPicker. Rows show String.valueOf of each item.
 */
package shared.mall.app.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldera.andfk.app.util.DisplayUtils;
import com.dranefen.mall.R;

import java.util.List;

/**
 * 选项选择器：pickerView列出选项，点中一项后把options中对应的选项交给listener
 */
public class OptionPicker<T> {

    public interface OnSelectListener<T> {
        void onSelect(T option);
    }

    public List<T> options;
    public PickerView pickerView;
    public OnSelectListener<T> listener;

    public OptionPicker(Activity activity) {
        pickerView = new PickerView(activity);
        pickerView.callback = new PickerView.Callback() {
            @Override
            public void onPicked(int position) {
                // The position is the row index from setPicker, so it only matches options when
                // both got the same list in the same order.
                listener.onSelect(options.get(position));
            }
        };
    }

    /**
     * 底部弹出的选项列表，每项显示选项的文字
     */
    public static class PickerView extends Dialog {

        public interface Callback {
            void onPicked(int position);
        }

        public LinearLayout optionLayout;
        public Callback callback;

        public PickerView(Activity activity) {
            super(activity);
            // Must come before setContentView, as Android rejects window features requested after
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            optionLayout = new LinearLayout(activity);
            optionLayout.setOrientation(LinearLayout.VERTICAL);
            optionLayout.setBackgroundColor(0xFFFFFFFF);
            setContentView(optionLayout);
            Window window = getWindow();
            // Anchored to the bottom at full width, with height fitted to the rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public void setPicker(List<?> items) {
            // Old rows are removed so repeated calls replace the list instead of adding to it.
            optionLayout.removeAllViews();
            // 14dp turned into pixels for the padding on all four sides.
            int padding = (int) DisplayUtils.dip2px(getContext(), 14);
            for (int i = 0; i < items.size(); i++) {
                // A per-row final copy so each click listener reports its own index.
                final int position = i;
                TextView item = new TextView(getContext());
                item.setText(String.valueOf(items.get(i)));
                item.setTextSize(15);
                item.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
                item.setGravity(Gravity.CENTER);
                item.setPadding(padding, padding, padding, padding);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before the callback runs.
                        dismiss();
                        callback.onPicked(position);
                    }
                });
                optionLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
