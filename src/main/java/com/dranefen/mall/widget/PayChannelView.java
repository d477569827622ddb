/*
 * Vertical view that inflates a title and a list container, then builds one row per pay channel
 * with an icon, a name and an optional balance. It keeps a single selected index. Callers set the
 * list with setChannelList, which resets the selection to the first channel, and then call
 * showChannelList to build the rows. Taps change the index and the check boxes, and
 * getSelectionItem returns the chosen channel.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryPayChannelListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付渠道列表：标题加每个渠道一行（图标、名称、余额），单选，默认选中第一个
 */
public class PayChannelView extends LinearLayout implements View.OnClickListener {
    public TextView titleText;
    public LinearLayout listLayout;
    public List<QueryPayChannelListRes.Data.PayType> channelList = new ArrayList<>();
    /**
     * Index into channelList; it is set to 0 by setChannelList.
     */
    public int selection;

    public PayChannelView(Context context) {
        super(context);
        initView();
    }

    public PayChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.v_pay_channel_view, this, true);
        titleText = findViewById(R.id.tv_title);
        listLayout = findViewById(R.id.grp_list);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setChannelList(List<QueryPayChannelListRes.Data.PayType> list) {
        // The list is kept by reference and rows are only rebuilt by showChannelList; a null list
        // makes showChannelList and getSelectionItem throw.
        channelList = list;
        selection = 0;
    }

    public void showChannelList() {
        // Old rows are removed first, so repeated calls do not stack duplicate rows.
        listLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < channelList.size(); i++) {
            QueryPayChannelListRes.Data.PayType item = channelList.get(i);
            View row = inflater.inflate(R.layout.v_pay_channel_item, listLayout, false);
            ImageView icon = row.findViewById(R.id.iv_icon);
            ImageLoader.display(getContext(), ImageLoader.getFullUrl(getContext(), item.pimg), icon, ImageLoader.defaultOptions());
            ((TextView) row.findViewById(R.id.tv_title)).setText(item.title);
            TextView balanceText = row.findViewById(R.id.tv_balance);
            // The balance line is hidden when user_money is empty, but its text is still set.
            balanceText.setVisibility(TextUtils.isEmpty(item.user_money) ? View.GONE : View.VISIBLE);
            balanceText.setText(StringUtils.format("可用余额 ￥%s", item.user_money));
            // The row's position is stored as its tag so onClick can recover the index.
            row.setTag(i);
            row.setOnClickListener(this);
            listLayout.addView(row);
        }
        updateChecked();
    }

    @Override
    public void onClick(View v) {
        // The tag is always the Integer set in showChannelList.
        selection = (Integer) v.getTag();
        updateChecked();
    }

    public final void updateChecked() {
        // A row's check box is checked only when its position equals selection, which gives a
        // single choice.
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            ((CheckBox) listLayout.getChildAt(i).findViewById(R.id.cb_checked)).setChecked(i == selection);
        }
    }

    /**
     * 选中的渠道；没有渠道时为null
     */
    public QueryPayChannelListRes.Data.PayType getSelectionItem() {
        // Reads from channelList, not from the rows, so right after setChannelList this returns
        // the first channel even before any row is built.
        return channelList.isEmpty() ? null : channelList.get(selection);
    }
}
