/*
 * Dialog that lists platform coupons in a vertical RecyclerView and is closed with its close
 * button. Callers fill it through adapter.setDataList before showing it. Each row formats the
 * coupon value, name, minimum spend and validity period through string resources, so the display
 * format lives in those resources and not in code.
 */
package app.mall.core.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldera.andfk.app.view.CustomDialog;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryCouponList4PlatformRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台优惠券对话框
 */
public class CouponDialog extends CustomDialog implements View.OnClickListener {

    public RecyclerView recyclerView;
    public CouponAdapter adapter;

    public CouponDialog(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_coupon, null));
        setWindowSizePercent(0.8f);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);
        // Only the close button is wired to this listener, so onClick needs no id check.
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public static class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

        public List<QueryCouponList4PlatformRes.Data> dataList = new ArrayList<>();

        /**
         * Swaps the list reference without calling notifyDataSetChanged, so set it before the list
         * is first laid out or notify afterwards; it must not be null, since getItemCount reads
         * its size.
         */
        public void setDataList(List<QueryCouponList4PlatformRes.Data> dataList) {
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_dialog, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            QueryCouponList4PlatformRes.Data item = dataList.get(position);
            Context context = holder.itemView.getContext();
            // The value and the minimum spend each fill a single placeholder in their own format
            // string.
            holder.value.setText(context.getString(R.string.fmt_coupon_value, item.cvalue));
            holder.name.setText(item.cname);
            holder.rule.setText(context.getString(R.string.fmt_coupon_minmoney, item.minmoney));
            // Start and end times fill the two placeholders of one format string, in that order.
            holder.time.setText(context.getString(R.string.fmt_coupon_time, item.stime, item.etime));
        }

        @Override
        public int getItemCount() {
            // An empty list shows no rows but still shows the dialog.
            return dataList.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView value;
            public TextView name;
            public TextView rule;
            public TextView time;

            public ViewHolder(View view) {
                super(view);
                value = view.findViewById(R.id.tv_value);
                name = view.findViewById(R.id.tv_name);
                rule = view.findViewById(R.id.tv_rule);
                time = view.findViewById(R.id.tv_time);
            }
        }
    }
}
