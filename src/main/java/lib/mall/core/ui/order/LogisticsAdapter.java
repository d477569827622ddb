/*
 * Shows logistics progress entries in a RecyclerView. The caller hands in a list through
 * setDataList, and each row gets one entry's context text and time. Only position 0 is drawn in
 * the darker text color. setDataList only stores the reference, so the caller must notify the
 * adapter afterwards for the list to redraw.
 */
package lib.mall.core.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.ext.QueryLogisticsProgressRes;

import java.util.List;

/**
 * 物流进度列表：每条显示物流描述和时间，最新一条（第一条）高亮
 */
public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.ItemHolder> {
    public Context context;
    public List<QueryLogisticsProgressRes.Data> dataList;

    public LogisticsAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<QueryLogisticsProgressRes.Data> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.v_logistics_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        QueryLogisticsProgressRes.Data item = dataList.get(position);
        holder.contextText.setText(item.context);
        holder.timeText.setText(item.time);
        // The color is set on every bind, not just for row 0, because holders are recycled;
        // without the else branch a holder that once showed the first row would keep its black
        // text elsewhere.
        holder.contextText.setTextColor(ContextCompat.getColor(context, position == 0 ? R.color.text_black : R.color.text_gray));
    }

    @Override
    public int getItemCount() {
        // A null list, as before setDataList is called, counts as zero rows, so the adapter can be
        // attached before any data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView contextText, timeText;

        public ItemHolder(View itemView) {
            super(itemView);
            contextText = itemView.findViewById(R.id.tv_context);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
