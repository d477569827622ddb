/*
 * Registers the paper invoice form's name, mobile and address fields with the activity's form
 * checker when the form is shown, making them required until PaperDismissListener removes the same
 * three.
 */
package support.mall.app.ui.order;

import com.dranefen.mall.activity.order.InvoiceApplyActivity;

/**
 * 纸质发票显示后，收件人、手机号和地址为必填
 */
public class PaperShowListener implements InvoiceFormHolder.OnShowListener {
    public InvoiceApplyActivity activity;

    public PaperShowListener(InvoiceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.formChecker.addView(activity.paperView.nameText);
        activity.formChecker.addView(activity.paperView.mobileText);
        activity.formChecker.addView(activity.paperView.addressText);
    }
}
