/*
 * Passes the after-sale type chosen in the option picker to the submit activity, which keeps it
 * for the application.
 */
package shared.mall.app.activity.aftersale;

import shared.mall.app.model.OptionItem;
import shared.mall.app.picker.OptionPicker;

import com.dranefen.mall.activity.order.AftersaleSubmitActivity;

/**
 * 售后类型选中后设到提交页
 */
public class AftersaleTypeSelectListener implements OptionPicker.OnSelectListener<OptionItem> {
    public AftersaleSubmitActivity activity;

    public AftersaleTypeSelectListener(AftersaleSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(OptionItem option) {
        activity.setAftersaleType(option);
    }
}
