/*
 * Wraps a PickerView and maps the position it reports to an element of options, then hands that
 * element to onSelectListener.
 */
package support.mall.app.picker;

import android.app.Activity;

import java.util.List;

/**
 * 选项选择器（发票类型）：pickerView列出选项，点中一项后把options中对应的选项交给onSelectListener
 */
public class OptionPicker<T> {

    public interface OnSelectListener<T> {
        void onSelect(T option);
    }

    public List<T> options;
    public shared.mall.app.picker.OptionPicker.PickerView pickerView;
    public OnSelectListener<T> onSelectListener;

    public OptionPicker(Activity activity) {
        pickerView = new shared.mall.app.picker.OptionPicker.PickerView(activity);
        pickerView.callback = new shared.mall.app.picker.OptionPicker.PickerView.Callback() {
            @Override
            public void onPicked(int position) {
                // options and onSelectListener must both be set before the first pick; position
                // indexes options directly.
                onSelectListener.onSelect(options.get(position));
            }
        };
    }
}
