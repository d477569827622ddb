/*
 * Feeds the button list of the order "more" popup. Each bind gives the row's TextView the button's
 * id and text, and it attaches a listener that reports the tap to adapterItemCallback.
 */
package shared.app.core.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.dranefen.mall.R;
import com.dranefen.mall.widget.OrderButtonGroup;

import java.util.List;

/**
 * 订单按钮组"更多"弹出的按钮列表，条目id为按钮id
 */
public class MoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * May be null, in which case the adapter shows no rows.
     */
    public List<OrderButtonGroup.ButtonItem> dataList;
    public AdapterItemCallback adapterItemCallback;

    public MoreListAdapter(Context context) {
        this.context = context;
    }

    public void setAdapterItemCallback(AdapterItemCallback callback) {
        this.adapterItemCallback = callback;
    }

    public void setDataList(List<OrderButtonGroup.ButtonItem> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.v_order_more_item, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        OrderButtonGroup.ButtonItem item = dataList.get(position);
        // The v_order_more_item root must be a TextView, or this cast fails.
        TextView text = (TextView) holder.itemView;
        // The id is set again on every bind, so a recycled view takes on the button id of its new
        // row.
        text.setId(item.buttonId);
        text.setText(item.textResId);
        // A new listener replaces the old one on each bind, and the position is read at tap time,
        // so it may be NO_POSITION.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterItemCallback != null) {
                    adapterItemCallback.onItemEvent(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
