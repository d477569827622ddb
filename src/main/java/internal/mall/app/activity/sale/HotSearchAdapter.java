/*
 * Shows hot search terms; each item view is a TextView holding one term's title. setDataList
 * replaces the list without notifying the RecyclerView, so callers must refresh it themselves.
 * Taps reach the callback through Holder with the adapter position read at click time.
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
 * 热门搜索（两列）
 */
public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.Holder> {
    public Context context;
    public List<QuerySearchHistoryListRes.Data.HotSearch> dataList = new ArrayList<>();
    public AdapterItemCallback callback;

    public HotSearchAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<QuerySearchHistoryListRes.Data.HotSearch> dataList) {
        // Keeps the caller's list itself, not a copy.
        this.dataList = dataList;
    }

    public QuerySearchHistoryListRes.Data.HotSearch getItem(int position) {
        return dataList.get(position);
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
        // The root of item_search_hot is cast to TextView when binding, so the root must be a
        // TextView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_search_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(getItem(position).title);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                // The position is read at click time and can be RecyclerView.NO_POSITION (-1)
                // while a data change is pending.
                callback.onItemEvent(v, getAdapterPosition());
            }
        }
    }
}
