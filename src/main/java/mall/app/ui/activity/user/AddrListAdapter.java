/*
 * Shows the user's addresses and forwards taps to an AdapterItemCallback. Each row shows name,
 * phone, address plus number, an optional type label looked up in addrTypes by xclass, and a
 * default marker when mr is true. The whole row and its edit button report to the same callback
 * with the row position. The callback tells them apart by view id.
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
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryAddrListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表：姓名、电话、类型、地址，默认地址带标记
 */
public class AddrListAdapter extends RecyclerView.Adapter<AddrListAdapter.Holder> {

    public Context context;
    /**
     * Starts empty so getItemCount works before data arrives; setDataList keeps the caller's list
     * object itself.
     */
    public List<QueryAddrListRes.Data.List> dataList = new ArrayList<>();

    /**
     * 地址类型，xclass是其下标
     */
    public ArrayList<String> addrTypes = new ArrayList<>();

    /**
     * Optional; taps are dropped while it is null.
     */
    public AdapterItemCallback adapterItemCallback;

    public AddrListAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<QueryAddrListRes.Data.List> dataList) {
        this.dataList = dataList;
    }

    public QueryAddrListRes.Data.List getItem(int position) {
        return dataList.get(position);
    }

    public void setAdapterItemCallback(AdapterItemCallback callback) {
        this.adapterItemCallback = callback;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_addr, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        QueryAddrListRes.Data.List item = getItem(position);
        holder.nameView.setText(item.xname);
        holder.mobileView.setText(item.mob);
        holder.addrView.setText(item.address + " " + item.number);
        // The label shows only when xclass is a valid index. For example, with two types, xclass 1
        // shows the second name, while xclass 2 or -1 hides the label.
        boolean hasType = addrTypes != null && item.xclass >= 0 && item.xclass < addrTypes.size();
        // Setting null text on each bind clears a label left over from a recycled row.
        holder.typeView.setText(hasType ? addrTypes.get(item.xclass) : null);
        holder.typeView.setVisibility(hasType ? View.VISIBLE : View.GONE);
        holder.defaultView.setVisibility(item.mr ? View.VISIBLE : View.GONE);
    }

    /**
     * Declared as an inner class rather than static so that onClick can read the adapter's
     * adapterItemCallback.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView mobileView;
        public TextView addrView;
        public TextView typeView;
        public View defaultView;

        public Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            mobileView = itemView.findViewById(R.id.tv_mobile);
            addrView = itemView.findViewById(R.id.tv_addr);
            typeView = itemView.findViewById(R.id.tv_type);
            defaultView = itemView.findViewById(R.id.tv_default);
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.btn_edit).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than captured at bind; NO_POSITION covers
            // a row that has been removed or is not yet laid out.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && adapterItemCallback != null) {
                adapterItemCallback.onItemEvent(v, pos);
            }
        }
    }
}
