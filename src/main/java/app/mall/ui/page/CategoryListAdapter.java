/*
 * Holds a list of titled rows and one selected index. A tap on a row calls select with that row's
 * adapter position, which stores the index, redraws every row so only the matching one is checked,
 * and then passes the position to the item callback with a null view. Code can also call select
 * directly, and the highlight and callback then happen the same way as for a tap.
 */
package app.mall.ui.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranefen.mall.R;
import com.weldera.andfk.app.adapter.AdapterItemCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页左侧的分类列表：选中一项时交给条目回调（切换右侧页面）
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.Holder> {
    public Context context;
    public List<Item> dataList = new ArrayList<>();
    public AdapterItemCallback callback;
    /**
     * -1 matches no row, so nothing is checked until select runs.
     */
    public int selectedPosition = -1;

    public static class Item {
        public String title;

        public Item(String title) {
            this.title = title;
        }
    }

    public CategoryListAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<Item> dataList) {
        // Stores the given list reference as is and does not notify, so callers must refresh the
        // adapter after setting or changing it.
        this.dataList = dataList;
    }

    public Item getItem(int position) {
        return dataList.get(position);
    }

    public void setAdapterItemCallback(AdapterItemCallback callback) {
        this.callback = callback;
    }

    public void select(int position) {
        selectedPosition = position;
        // A full refresh is used because both the old and the new selected rows change their
        // checked state; the callback runs only after the highlight is updated.
        notifyDataSetChanged();
        if (callback != null) {
            callback.onItemEvent(null, position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_category_indicator, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(getItem(position).title);
        // Each bind sets the checked state, so a recycled view that was checked before loses the
        // mark unless its new position is the selected one.
        view.setChecked(position == selectedPosition);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            select(getAdapterPosition());
        }
    }
}
