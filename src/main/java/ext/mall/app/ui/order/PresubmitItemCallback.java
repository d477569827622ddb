/*
 * Handles taps in the store list on the order submission screen. A tap on a store's coupon area
 * opens coupon selection for that store's coupons, for a result with request code 2002. Before
 * launching, the row is recorded in activity.couponPosition. A store with no coupons only gets a
 * message.
 */
package ext.mall.app.ui.order;

import android.view.View;

import ext.common.base.util.helper.ActListParser;

import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.order.OrderSubmitActivity;
import com.dranefen.mall.activity.user.CouponSelectListActivity;
import com.dranefen.mall.http.bean.PresubmitOrderRes;

import java.util.ArrayList;

/**
 * 提交订单：点门店的优惠券行，打开该门店的优惠券选择
 */
public class PresubmitItemCallback implements AdapterItemCallback {
    /** 与 OrderSubmitActivity 的优惠券请求码相同 */
    public static final int REQ_ACTIVITY_CODE_COUPON = 2002;

    public OrderSubmitActivity activity;

    public PresubmitItemCallback(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemEvent(View v, int pos) {
        // Events from any view other than the coupon area are ignored.
        if (v.getId() != R.id.lyt_coupon) {
            return;
        }
        PresubmitOrderRes.Data.List item = activity.listAdapter.getItem(pos);
        // With no coupons, a message is shown, nothing is launched and couponPosition stays
        // unchanged.
        if (item.coupo_list.isEmpty()) {
            ActListParser.showMessage(activity, "暂无可用优惠券");
            return;
        }
        // Saved on the activity before launching, because the selection result arrives there and
        // not here.
        activity.couponPosition = pos;
        activity.startActivityForResult(CouponSelectListActivity.getLaunchIntent(activity, item.coupo_list,
                new ArrayList<PresubmitOrderRes.Data.List.Coupo>()), REQ_ACTIVITY_CODE_COUPON);
    }
}
