/*
 * Binds wrapped coupon entries into cards and passes a click on a card's button to the item
 * callback, together with the holder's current position. Each wrapper's enabled flag sets both the
 * button label and whether the button can be tapped. To mark a card as received, a caller clears
 * that flag and notifies the row.
 */
package app.mall.ui.page.sale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.weldera.andfk.app.adapter.WrapData;
import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryCouponList4PlatformRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心列表：面额、名称、使用条件、店铺、有效期；已领取的不可再点
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.Holder> {
    public Context context;
    /**
     * Each WrapData must wrap a QueryCouponList4PlatformRes.Data, because onBindViewHolder casts
     * to that type without checking.
     */
    public List<WrapData> dataList = new ArrayList<>();
    public AdapterItemCallback itemCallback;

    public CouponListAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<WrapData> dataList) {
        // Stores the given list reference as is; callers must notify the adapter themselves.
        this.dataList = dataList;
    }

    public WrapData getItem(int position) {
        return dataList.get(position);
    }

    public void setAdapterItemCallback(AdapterItemCallback callback) {
        itemCallback = callback;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_coupon_platform, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder h, int position) {
        WrapData item = getItem(position);
        QueryCouponList4PlatformRes.Data data = (QueryCouponList4PlatformRes.Data) item.getData();
        h.value.setText("\u00a5" + StringUtils.formatPrice(data.cvalue));
        h.name.setText(data.cname);
        h.rule.setText(StringUtils.format("满%s可用", data.minmoney));
        h.store.setText(data.sname);
        h.time.setText(StringUtils.format("%s 至 %s", data.stime, data.etime));
        // A disabled button does not react to taps, so a coupon already received cannot fire the
        // callback again.
        h.button.setText(item.isEnabled() ? "立即领取" : "已领取");
        h.button.setEnabled(item.isEnabled());
        h.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCallback != null) {
                    // The position is read at click time, not captured at bind time, so it stays
                    // correct after rows above have moved.
                    itemCallback.onItemEvent(v, h.getAdapterPosition());
                }
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView value;
        public TextView name;
        public TextView rule;
        public TextView store;
        public TextView time;
        public TextView button;

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        public Holder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.tv_value);
            name = itemView.findViewById(R.id.tv_name);
            rule = itemView.findViewById(R.id.tv_rule);
            store = itemView.findViewById(R.id.tv_store);
            time = itemView.findViewById(R.id.tv_time);
            button = itemView.findViewById(R.id.btn_receive);
        }
    }
}
