/*
 * Shows search history keywords; each item view is a TextView holding one entry's title. dataList
 * is changed through setDataList, addData and clearData. None of these notify the RecyclerView, so
 * callers must call the notify methods themselves. Taps reach the callback through Holder with the
 * adapter position.
 */
package internal.mall.app.activity.sale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QuerySearchHistoryListRes;
import com.weldera.andfk.app.adapter.AdapterItemCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史（流式排列的关键字）
 */
public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.Holder> {
    public Context context;
    public List<QuerySearchHistoryListRes.Data.Search> dataList = new ArrayList<>();
    public AdapterItemCallback callback;

    public HistorySearchAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<QuerySearchHistoryListRes.Data.Search> dataList) {
        // Keeps the caller's list itself, not a copy, so later changes the caller makes to that
        // list show up here.
        this.dataList = dataList;
    }

    public List<QuerySearchHistoryListRes.Data.Search> getDataList() {
        return dataList;
    }

    public QuerySearchHistoryListRes.Data.Search getItem(int position) {
        return dataList.get(position);
    }

    /**
     * The position must lie between 0 and the current size; inserting at 0 puts the entry first.
     */
    public void addData(int position, QuerySearchHistoryListRes.Data.Search data) {
        dataList.add(position, data);
    }

    public void clearData() {
        dataList.clear();
    }

    public void setAdapterItemCallback(AdapterItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of item_search_keyword is cast to TextView when binding, so the root must be a
        // TextView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_search_keyword, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(getItem(position).title);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Holder(View itemView) {
            super(itemView);
            // The listener is set once when the holder is created; the position is read only at
            // click time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                // Read at click time, so the position reflects moves since binding; it is
                // RecyclerView.NO_POSITION (-1) while the item's layout is pending after a data
                // change.
                callback.onItemEvent(v, getAdapterPosition());
            }
        }
    }
}
