/*
 * Takes the paper invoice form's name, mobile and address fields off the activity's form checker
 * when that form is dismissed, so they stop being checked; it undoes exactly what
 * PaperShowListener adds.
 */
package support.mall.app.ui.order;

import com.dranefen.mall.activity.order.InvoiceApplyActivity;

/**
 * 纸质发票隐藏后，收件地址不再检查
 */
public class PaperDismissListener implements InvoiceFormHolder.OnDismissListener {
    public InvoiceApplyActivity activity;

    public PaperDismissListener(InvoiceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.formChecker.removeView(activity.paperView.nameText);
        activity.formChecker.removeView(activity.paperView.mobileText);
        activity.formChecker.removeView(activity.paperView.addressText);
    }
}
