/*
 * On a tap on the address row, opens the address list with argument 1, for a result with request
 * code 2001 that the activity handles.
 */
package internal.mall.app.activity.sale;

import android.view.View;

import com.dranefen.mall.activity.sale.PtsProductActivity;
import com.dranefen.mall.activity.user.AddrListActivity;

/**
 * 点击收货地址：打开地址列表选择（结果回到 onActivityResult 2001）
 */
public class ProductClickListener implements View.OnClickListener {
    public PtsProductActivity activity;

    public ProductClickListener(PtsProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(AddrListActivity.getLaunchIntent(activity, 1), 2001);
    }
}
