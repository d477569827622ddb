/*
 * When the electronic invoice form is shown, adds its email field to the page's form checker;
 * ElectronicDismissListener removes it again.
 */
package support.mall.app.ui.order;

import com.dranefen.mall.activity.order.InvoiceApplyActivity;

/**
 * 电子发票显示后，邮箱为必填
 */
public class ElectronicShowListener implements InvoiceFormHolder.OnShowListener {
    public InvoiceApplyActivity activity;

    public ElectronicShowListener(InvoiceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.formChecker.addView(activity.electronicView.addressText);
    }
}
