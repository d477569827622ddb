/*
 * When the electronic invoice form is hidden, removes its email field from the page's form
 * checker, reversing ElectronicShowListener.
 */
package support.mall.app.ui.order;

import com.dranefen.mall.activity.order.InvoiceApplyActivity;

/**
 * 电子发票隐藏后，邮箱不再检查
 */
public class ElectronicDismissListener implements InvoiceFormHolder.OnDismissListener {
    public InvoiceApplyActivity activity;

    public ElectronicDismissListener(InvoiceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.formChecker.removeView(activity.electronicView.addressText);
    }
}
