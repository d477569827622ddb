/*
 * When the company title form is hidden, removes its tax number field from the page's form
 * checker, reversing CompanyShowListener.
 */
package support.mall.app.ui.order;

import com.dranefen.mall.activity.order.InvoiceApplyActivity;

/**
 * 单位抬头隐藏后，税号不再检查
 */
public class CompanyDismissListener implements InvoiceFormHolder.OnDismissListener {
    public InvoiceApplyActivity activity;

    public CompanyDismissListener(InvoiceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.formChecker.removeView(activity.companyView.taxNoText);
    }
}
