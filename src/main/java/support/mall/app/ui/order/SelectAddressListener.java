/*
 * Opens the address list from the paper invoice form for a result under request code 2001. That
 * result comes back to the invoice application screen's own result handling.
 */
package support.mall.app.ui.order;

import android.view.View;

import com.dranefen.mall.activity.order.InvoiceApplyActivity;
import com.dranefen.mall.activity.user.AddrListActivity;

/**
 * 纸质发票选择邮寄地址：打开收货地址列表选择（结果在请求码2001回到申请页）
 */
public class SelectAddressListener implements View.OnClickListener {
    public InvoiceApplyActivity activity;

    public SelectAddressListener(InvoiceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(AddrListActivity.getLaunchIntent(activity, 1), 2001);
    }
}
