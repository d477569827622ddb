/*
 * RecyclerView adapter for a list of places. Each row shows a name and an address, and a check
 * mark appears on the row at selectedIndex. Row clicks go through each holder to the optional
 * AdapterItemCallback with the row's adapter position. Callers replace the list with setDataList
 * and must call a notify method themselves, since setDataList does not.
 */
package app.mall.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.dranefen.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点列表：名称和地址，选中的条目带勾
 */
public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.Holder> {

    public Context context;
    public List<PoiInfo> dataList = new ArrayList<>();
    /**
     * Index of the checked row; -1 means no row is checked, because no position equals it.
     */
    public int selectedIndex = -1;
    public AdapterItemCallback adapterItemCallback;

    public PoiAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<PoiInfo> dataList) {
        // A null list becomes an empty one, so getItemCount and getItem never see null.
        this.dataList = dataList == null ? new ArrayList<PoiInfo>() : dataList;
    }

    public PoiInfo getItem(int position) {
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
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PoiInfo poi = getItem(position);
        holder.nameView.setText(poi.getName());
        holder.addrView.setText(poi.getAddress());
        // Unchecked rows use INVISIBLE rather than GONE, so the check mark keeps its space and row
        // text stays aligned.
        holder.checkView.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView addrView;
        public View checkView;

        public Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            addrView = itemView.findViewById(R.id.tv_addr);
            checkView = itemView.findViewById(R.id.iv_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION while the row is being removed or the list awaits
            // layout; such clicks are dropped, as are clicks with no callback set.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && adapterItemCallback != null) {
                adapterItemCallback.onItemEvent(v, pos);
            }
        }
    }
}
