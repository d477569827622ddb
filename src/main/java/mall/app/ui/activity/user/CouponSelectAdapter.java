/*
 * Lists the coupons offered while placing an order, each wrapped with an enabled flag. A coupon is
 * selectable only when its wrapper is enabled and its value does not exceed limit. isSelectable
 * drives the row's enabled state here and is also called by CouponSelectItemCallback and
 * CouponSpaceDecoration. Row clicks are passed by position to the AdapterItemCallback, if one is
 * set.
 */
package mall.app.ui.activity.user;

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
import com.dranefen.mall.http.bean.PresubmitOrderRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选的优惠券：不可用的（或金额超过limit的）置灰，不能选
 */
public class CouponSelectAdapter extends RecyclerView.Adapter<CouponSelectAdapter.Holder> {

    public Context context;
    /**
     * setDataList swaps in the caller's list itself, so later changes to that list show after the
     * next notify.
     */
    public List<WrapData<PresubmitOrderRes.Data.List.Coupo>> dataList = new ArrayList<>();
    /**
     * Java's default of 0 means that, until set, only coupons worth 0 or less are selectable.
     */
    public double limit;
    public AdapterItemCallback adapterItemCallback;

    public CouponSelectAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<WrapData<PresubmitOrderRes.Data.List.Coupo>> dataList) {
        this.dataList = dataList;
    }

    public WrapData<PresubmitOrderRes.Data.List.Coupo> getItem(int position) {
        return dataList.get(position);
    }

    public void setAdapterItemCallback(AdapterItemCallback callback) {
        this.adapterItemCallback = callback;
    }

    /**
     * 可选：可用且金额不超过limit
     */
    public boolean isSelectable(int position) {
        WrapData<PresubmitOrderRes.Data.List.Coupo> item = getItem(position);
        // Example: with limit 50, an enabled coupon worth 30 is selectable, one worth 60 is not,
        // and a disabled one never is.
        return item.isEnabled() && item.getData().cvalue <= limit;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PresubmitOrderRes.Data.List.Coupo item = getItem(position).getData();
        holder.valueView.setText(StringUtils.format("¥%.2f", item.cvalue));
        holder.nameView.setText(item.cname);
        // The condition text is shown exactly as the server sent it, with no formatting.
        holder.conditionView.setText(item.rcondition);
        holder.timeView.setText(StringUtils.format("%s - %s", item.stime, item.etime));
        // The same test the click callback and the spacing decoration use, so the grey look and
        // the selection rule cannot disagree.
        holder.itemView.setEnabled(isSelectable(position));
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView valueView;
        public TextView nameView;
        public TextView conditionView;
        public TextView timeView;

        public Holder(View itemView) {
            super(itemView);
            valueView = itemView.findViewById(R.id.tv_value);
            nameView = itemView.findViewById(R.id.tv_name);
            conditionView = itemView.findViewById(R.id.tv_condition);
            timeView = itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the row is removed or the layout is pending; such a
            // click is dropped.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && adapterItemCallback != null) {
                adapterItemCallback.onItemEvent(v, pos);
            }
        }
    }
}
