/*
 * Shows the user's coupons for a single status, read from the fragment arguments. The list is
 * loaded once when the view is created. Each successful response replaces the adapter's whole
 * list. Rows are enabled only when the status is 0, so every other status renders its coupons in
 * the disabled (grey) state.
 */
package mall.app.ui.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryCouponList4UserReq;
import com.dranefen.mall.http.bean.QueryCouponList4UserRes;
import com.dranefen.mall.widget.CustomEmptyView;

import java.util.ArrayList;

/**
 * 我的优惠券中一种状态（参数status）的列表；不是可用状态的券置灰
 */
public class CouponListFragment extends Fragment {

    /**
     * Read from the "status" argument in onViewCreated; the fragment must be given arguments
     * before its view is created, or getArguments() returns null there.
     */
    public int status;
    public CustomRecyclerView listView;
    public CouponAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Status is read before loadList runs, because the request sends it.
        status = getArguments().getInt("status");
        listView = view.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewUtils.setEmptyView(listView, new CustomEmptyView(getContext()));
        adapter = new CouponAdapter();
        listView.setAdapter(adapter);
        // Loaded only here, not on resume, so the list changes only when the view is recreated.
        loadList();
    }

    public final void loadList() {
        QueryCouponList4UserReq req = new QueryCouponList4UserReq(getContext());
        req.status = status;
        HttpUtils.asyncRequest(req, new HttpListener<QueryCouponList4UserRes>() {
            @Override
            public void onCompleted(QueryCouponList4UserRes res) {
                // A response arriving after the view is gone is dropped, so listView and adapter
                // are not touched without a layout.
                if (getView() == null) {
                    return;
                }
                // On failure the previous list stays on screen and only the server message is
                // shown.
                if (!res.isSuccess()) {
                    App.getApp(getContext()).showToast(res.getRetMsg());
                    return;
                }
                // Replaces the list reference instead of appending, because this request is not
                // paged.
                adapter.dataList = res.data;
                adapter.notifyDataSetChanged();
                listView.updateEmptyStatus();
            }
        });
    }

    public class CouponAdapter extends RecyclerView.Adapter<CouponHolder> {
        public ArrayList<QueryCouponList4UserRes.Data> dataList = new ArrayList<>();

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public CouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CouponHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coupon, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CouponHolder holder, int position) {
            QueryCouponList4UserRes.Data item = dataList.get(position);
            // Value is formatted to two decimals, while the minimum amount below is inserted as it
            // comes.
            holder.valueView.setText(StringUtils.format("¥%.2f", item.cvalue));
            holder.nameView.setText(item.cname);
            holder.conditionView.setText(StringUtils.format("满%s可用", item.minmoney));
            holder.timeView.setText(StringUtils.format("%s - %s", item.stime, item.etime));
            // Example: status 0 gives enabled rows; any other status, such as an expired tab,
            // gives disabled rows.
            holder.itemView.setEnabled(status == 0);
        }
    }

    /**
     * Static, because it needs nothing from the fragment; it only caches the four text views of
     * item_coupon.
     */
    public static class CouponHolder extends RecyclerView.ViewHolder {
        public TextView valueView;
        public TextView nameView;
        public TextView conditionView;
        public TextView timeView;

        public CouponHolder(View itemView) {
            super(itemView);
            valueView = itemView.findViewById(R.id.tv_value);
            nameView = itemView.findViewById(R.id.tv_name);
            conditionView = itemView.findViewById(R.id.tv_condition);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
