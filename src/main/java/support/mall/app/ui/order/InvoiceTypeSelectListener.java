/*
 * Forwards the invoice type picked in OptionPicker to InvoiceApplyActivity.applyInvoiceType,
 * passing the whole option with its text and _class.
 */
package support.mall.app.ui.order;

import support.mall.app.model.InvoiceTypeOption;
import support.mall.app.picker.OptionPicker;

import com.dranefen.mall.activity.order.InvoiceApplyActivity;

/**
 * 选中的发票类型设到申请页
 */
public class InvoiceTypeSelectListener implements OptionPicker.OnSelectListener<InvoiceTypeOption> {
    public InvoiceApplyActivity activity;

    public InvoiceTypeSelectListener(InvoiceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(InvoiceTypeOption option) {
        activity.applyInvoiceType(option);
    }
}
