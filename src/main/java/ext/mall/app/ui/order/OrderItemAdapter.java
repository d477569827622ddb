/*
 * Builds one row per store on the order submission screen, showing its goods, postage, coupon
 * line, comment input and subtotal. getView inflates the row, fills an ItemHolder with the row
 * position and its widgets, stores the holder as the view tag, and then adds one sub-row for each
 * goods entry. A tap on the coupon area is passed to adapterItemCallback with the row position.
 * couponMap holds the coupon chosen for each row position, and ItemHolder.bindCoupon redraws the
 * coupon text and subtotal from it.
 */
package ext.mall.app.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ext.common.base.util.helper.ActListParser;
import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.weldera.andfk.app.adapter.FKLinearAdapter;
import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.PresubmitOrderRes;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单的门店列表：每个门店一行，含商品、运费、优惠券、留言和小计；行视图的tag是ItemHolder
 */
public class OrderItemAdapter extends FKLinearAdapter<PresubmitOrderRes.Data.List> {
    /** 各门店选中的优惠券，按行号 */
    public Map<Integer, PresubmitOrderRes.Data.List.Coupo> couponMap = new HashMap<>();
    /**
     * Receives taps on the coupon area of each row; while it is null, those taps are ignored.
     */
    public AdapterItemCallback adapterItemCallback;

    public OrderItemAdapter(Context context) {
        super(context);
    }

    public void setAdapterItemCallback(AdapterItemCallback callback) {
        this.adapterItemCallback = callback;
    }

    /**
     * Returns null when no coupon has been chosen for that row, which bindCoupon shows as the
     * number of coupons available.
     */
    public PresubmitOrderRes.Data.List.Coupo getCoupon(int position) {
        return couponMap.get(position);
    }

    @Override
    public View getView(LinearLayout parent, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, so the row is only returned from here and the caller
        // adds it to the parent.
        View view = inflater.inflate(R.layout.v_order_submit_item, parent, false);
        ItemHolder holder = new ItemHolder();
        holder.adapter = this;
        holder.position = position;
        holder.postageText = view.findViewById(R.id.tv_postage);
        holder.couponText = view.findViewById(R.id.tv_coupon);
        holder.commentInput = view.findViewById(R.id.et_comment);
        holder.subtotalText = view.findViewById(R.id.tv_subtotal);
        // The holder becomes the view tag, so the row's widgets and position can be reached later
        // from the view alone.
        view.setTag(holder);

        PresubmitOrderRes.Data.List item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_store)).setText(item.sname);
        LinearLayout goodsLayout = view.findViewById(R.id.grp_goods);
        // Adds one goods sub-row for each entry in item.data; an empty list leaves the goods area
        // empty.
        for (PresubmitOrderRes.Data.List.Data2 goods : item.data) {
            View row = inflater.inflate(R.layout.v_order_goods_item, goodsLayout, false);
            ImageLoader.display(context, ImageLoader.getFullUrl(context, goods.xmimg),
                    (ImageView) row.findViewById(R.id.iv_img), ImageLoader.defaultOptions());
            ((TextView) row.findViewById(R.id.tv_title)).setText(goods.title);
            ((TextView) row.findViewById(R.id.tv_spec)).setText(goods.xtype);
            ((TextView) row.findViewById(R.id.tv_price)).setText(StringUtils.format("￥%s", StringUtils.formatPrice(goods.price)));
            ((TextView) row.findViewById(R.id.tv_number)).setText(StringUtils.format("x%d", goods.count));
            goodsLayout.addView(row);
        }
        // Only a postage of exactly 0 shows free shipping; any other value is formatted as a
        // price.
        holder.postageText.setText(item.postage == 0 ? "快递 免邮"
                : StringUtils.format("快递 ￥%s", StringUtils.formatPrice(item.postage)));
        // position is final and captured here, so the callback gets the position this row was
        // built for.
        view.findViewById(R.id.lyt_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterItemCallback != null) {
                    adapterItemCallback.onItemEvent(v, position);
                }
            }
        });
        // Draws the coupon line and subtotal right away from whatever couponMap already holds for
        // this position.
        holder.bindCoupon(getCoupon(position));
        return view;
    }

    public static class ItemHolder {
        public OrderItemAdapter adapter;
        public int position;
        public TextView postageText, couponText, subtotalText;
        public EditText commentInput;

        /**
         * 显示门店的优惠券和小计
         */
        public void bindCoupon(PresubmitOrderRes.Data.List.Coupo coupon) {
            // Looks the store up again through the adapter and the stored position, so the holder
            // keeps no copy of the item.
            PresubmitOrderRes.Data.List item = adapter.getItem(position);
            if (coupon == null) {
                // With no coupon chosen, an empty coupo_list shows "none available"; otherwise the
                // count is shown, e.g. 3 coupons gives "3张可用".
                couponText.setText(item.coupo_list.isEmpty() ? "无可用" : StringUtils.format("%d张可用", item.coupo_list.size()));
            } else {
                // With a chosen coupon, shows its value as a negative price followed by its name.
                couponText.setText(StringUtils.format("-￥%s %s", StringUtils.formatPrice(coupon.cvalue), coupon.cname));
            }
            // The item count comes from lopro_number, and the amount comes from
            // ActListParser.calcPayAmount with the coupon, which may be null; it is shown with two
            // decimals.
            subtotalText.setText(StringUtils.format("共%d件 小计：￥%.2f", item.lopro_number,
                    ActListParser.calcPayAmount(item, coupon)));
        }
    }
}
