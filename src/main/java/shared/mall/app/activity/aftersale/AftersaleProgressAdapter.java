/*
 * Binds after-sale progress entries into rows that show title, time and optional content, with the
 * first row highlighted. Only row 0 can show the return block, which holds the return address and
 * the tracking number, or a button to fill it in. orderStatus, progressRes and the callback are
 * set by the caller with no notify. Both tracking buttons share one listener, and the callback
 * tells them apart by view id.
 */
package shared.mall.app.activity.aftersale;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryAftersaleProgressRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后进度：每条标题、时间、内容，最新的在上；售后审核通过（orderStatus 1）时，最新一条下显示
 * 寄回地址和快递单号，未填单号时可填写，已填时可修改
 */
public class AftersaleProgressAdapter extends RecyclerView.Adapter<AftersaleProgressAdapter.Holder> {
    public Context context;
    /**
     * Compared with 1 at bind time; a change only shows after the rows are rebound.
     */
    public int orderStatus;
    /**
     * Source of the receiver, address and tracking number; while it is null, the return block
     * stays hidden.
     */
    public QueryAftersaleProgressRes progressRes;
    public List<QueryAftersaleProgressRes.Data.Detail> dataList = new ArrayList<>();
    public AdapterItemCallback callback;

    public AftersaleProgressAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<QueryAftersaleProgressRes.Data.Detail> dataList) {
        this.dataList = dataList;
    }

    public void setAdapterItemCallback(AdapterItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.v_aftersale_progress_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        QueryAftersaleProgressRes.Data.Detail detail = dataList.get(position);
        holder.titleText.setText(detail.title);
        // Row 0 is black and the rest gray, which marks the first entry in the list as the latest.
        holder.titleText.setTextColor(ContextCompat.getColor(context, position == 0 ? R.color.text_black : R.color.text_gray));
        holder.timeText.setText(detail.time);
        holder.contentText.setText(detail.content);
        // Empty content hides the line so rows without content take no space.
        holder.contentText.setVisibility(TextUtils.isEmpty(detail.content) ? View.GONE : View.VISIBLE);

        // For example, with status 1 and three entries, only row 0 shows the block; with any other
        // status, or no progressRes, no row shows it.
        boolean returning = position == 0 && orderStatus == 1 && progressRes != null;
        holder.returnLayout.setVisibility(returning ? View.VISIBLE : View.GONE);
        // The return fields are left unset on the early return; they are hidden because
        // returnLayout was set to GONE just above, so a recycled holder shows nothing stale.
        if (!returning) {
            return;
        }
        QueryAftersaleProgressRes.Data data = progressRes.data;
        // Receiver and phone joined by one space on a single line.
        holder.receiverText.setText(StringUtils.format("%s %s", data.store.reciver, data.store.phone));
        holder.addressText.setText(data.store.address);
        boolean hasTrackingNo = !TextUtils.isEmpty(data.transportno);
        // Null clears the text so a recycled row cannot keep an old number.
        holder.trackingNoText.setText(hasTrackingNo ? StringUtils.format("快递单号：%s", data.transportno) : null);
        holder.trackingNoText.setVisibility(hasTrackingNo ? View.VISIBLE : View.GONE);
        // Exactly one button shows: the fill button when there is no number, the edit button once
        // a number exists.
        holder.trackingNoButton.setVisibility(hasTrackingNo ? View.GONE : View.VISIBLE);
        holder.editTrackingNoButton.setVisibility(hasTrackingNo ? View.VISIBLE : View.GONE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is called with no null check, so setAdapterItemCallback must run
                // before the block can be tapped.
                callback.onItemEvent(v, holder.getAdapterPosition());
            }
        };
        holder.trackingNoButton.setOnClickListener(listener);
        holder.editTrackingNoButton.setOnClickListener(listener);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView titleText, timeText, contentText;
        public View returnLayout;
        public TextView receiverText, addressText, trackingNoText;
        public View trackingNoButton, editTrackingNoButton;

        public Holder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_title);
            timeText = view.findViewById(R.id.tv_time);
            contentText = view.findViewById(R.id.tv_content);
            returnLayout = view.findViewById(R.id.lyt_return);
            receiverText = view.findViewById(R.id.tv_receiver);
            addressText = view.findViewById(R.id.tv_addr);
            trackingNoText = view.findViewById(R.id.tv_tracking_no);
            trackingNoButton = view.findViewById(R.id.btn_tracking_no);
            editTrackingNoButton = view.findViewById(R.id.btn_edit_tracking_no);
        }
    }
}
