/*
 * When the company title form is shown, adds its tax number field to the page's form checker;
 * CompanyDismissListener removes it again.
 */
package support.mall.app.ui.order;

import com.dranefen.mall.activity.order.InvoiceApplyActivity;

/**
 * 单位抬头显示后，税号为必填
 */
public class CompanyShowListener implements InvoiceFormHolder.OnShowListener {
    public InvoiceApplyActivity activity;

    public CompanyShowListener(InvoiceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.formChecker.addView(activity.companyView.taxNoText);
    }
}
