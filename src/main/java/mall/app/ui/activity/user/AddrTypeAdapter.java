/*
 * A single-choice list of address types. selectedPosition starts at 0 and marks the checked row. A
 * tap moves it and redraws every row, so exactly one row stays checked. Each AddrTypeItem carries
 * its display name and its index in the type list.
 */
package mall.app.ui.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranefen.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址类型（家、公司...），单选，默认选中第一个
 */
public class AddrTypeAdapter extends RecyclerView.Adapter<AddrTypeAdapter.Holder> {

    public static class AddrTypeItem {
        public String type;
        /**
         * 在地址类型列表中的下标，即提交的xclass
         */
        public int index;

        public AddrTypeItem(String type, int index) {
            this.type = type;
            this.index = index;
        }
    }

    public Context context;
    public List<AddrTypeItem> dataList = new ArrayList<>();
    /**
     * setDataList does not reset this, so a new list keeps the old position; a position past the
     * end of the new list leaves no row checked.
     */
    public int selectedPosition = 0;

    public AddrTypeAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<AddrTypeItem> dataList) {
        this.dataList = dataList;
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_addr_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.typeView.setText(dataList.get(position).type);
        holder.typeView.setChecked(position == selectedPosition);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckedTextView typeView;

        public Holder(View itemView) {
            super(itemView);
            // The item layout's root view must itself be a CheckedTextView, since it is cast
            // directly.
            typeView = (CheckedTextView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                selectedPosition = pos;
                // A full redraw is used because two rows change at once: moving from 0 to 2
                // unchecks row 0 and checks row 2.
                notifyDataSetChanged();
            }
        }
    }
}
