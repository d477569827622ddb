/*
 * Static helpers for the order submit and pay pages. They join ids with commas, compute one
 * store's payable amount, collect one store's cart ids from a presubmit response, and show a
 * toast.
 */
package ext.common.base.util.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dranefen.mall.App;
import com.dranefen.mall.http.bean.PresubmitOrderRes;

/**
 * 提交订单、支付页面的辅助方法
 */
public class ActListParser {

    /**
     * 用逗号连接id；skipEmpty 为 true 时跳过空id
     */
    public static String joinIds(String[] ids, boolean skipEmpty) {
        // Example with skipEmpty true: ["a", "", "b"] gives "a,b". With false it gives "a,,b", but
        // ["", "b"] gives "b" because no comma is added while the builder is still empty.
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            // TextUtils.isEmpty treats null and "" alike, so both are skipped when skipEmpty is
            // true.
            if (skipEmpty && TextUtils.isEmpty(id)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(id);
        }
        return builder.toString();
    }

    /**
     * 一个门店的应付金额：商品金额 + 运费 - 优惠券，不小于0
     */
    public static double calcPayAmount(PresubmitOrderRes.Data.List item, PresubmitOrderRes.Data.List.Coupo coupon) {
        // Example: subtotal 50, postage 10 and coupon 80 give -20, which becomes 0. With no coupon
        // the result is 60.
        double amount = item.subtotal_money + item.postage - (coupon == null ? 0 : coupon.cvalue);
        return Math.max(0, amount);
    }

    /**
     * 第 position 个门店的购物车id
     */
    public static String[] getCartIds(PresubmitOrderRes res, int position) {
        PresubmitOrderRes.Data.List item = res.data.list.get(position);
        // Array length matches the store's item list; an empty list yields an empty array.
        String[] ids = new String[item.data.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = item.data.get(i).lopro_id;
        }
        return ids;
    }

    public static void showMessage(Context context, String msg) {
        App.getApp(context).showToast(msg);
    }
}
