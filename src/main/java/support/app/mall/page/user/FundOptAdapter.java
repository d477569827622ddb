/*
 * Lists top-up amount options; each row shows the amount and, when it is positive, the bonus.
 * Single selection is kept as an adapter position. selectedPosition starts at -1, meaning nothing
 * is chosen. A row tap stores its position and redraws every row, so only that row is marked
 * selected. getItem returns the option at a given position.
 */
package support.app.mall.page.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryOptList4IntoFundRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值金额：金额和赠送金额，单选，开始时未选
 */
public class FundOptAdapter extends RecyclerView.Adapter<FundOptAdapter.Holder> {

    public Context context;
    public List<QueryOptList4IntoFundRes.Data.List> dataList = new ArrayList<>();
    public int selectedPosition = -1;

    public FundOptAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps in the caller's list by reference without notifying the adapter, and leaves
     * selectedPosition as it was.
     */
    public void setDataList(List<QueryOptList4IntoFundRes.Data.List> dataList) {
        this.dataList = dataList;
    }

    public QueryOptList4IntoFundRes.Data.List getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_fund_opt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        QueryOptList4IntoFundRes.Data.List item = getItem(position);
        holder.numView.setText(StringUtils.format("%s元", StringUtils.formatPrice(item.num)));
        holder.sendView.setText(StringUtils.format("送%s元", StringUtils.formatPrice(item.send)));
        // A bonus of zero or less hides the bonus text: send 0 gives GONE, while send 10 shows the
        // bonus line.
        holder.sendView.setVisibility(item.send > 0 ? View.VISIBLE : View.GONE);
        // Set on every bind, so a recycled row drops a mark left over from another position.
        holder.itemView.setSelected(position == selectedPosition);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView numView;
        public TextView sendView;

        public Holder(View itemView) {
            super(itemView);
            numView = itemView.findViewById(R.id.tv_num);
            sendView = itemView.findViewById(R.id.tv_send);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // NO_POSITION equals -1, so storing it would clear the selection; a tap during an
            // adapter update is ignored instead.
            if (pos != RecyclerView.NO_POSITION) {
                selectedPosition = pos;
                // A full refresh also redraws the previously selected row, which is what clears
                // its mark.
                notifyDataSetChanged();
            }
        }
    }
}
