package com.dranefen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryPayChannelListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付通道：标题和单选的通道列表，显示后默认选中第一个
 */
public class PayChannelView extends LinearLayout {

    public TextView titleView;
    public RadioGroup channelGroup;
    public List<QueryPayChannelListRes.Data.PayType> channelList = new ArrayList<>();

    public PayChannelView(Context context) {
        this(context, null);
    }

    public PayChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_pay_channel, this, true);
        titleView = findViewById(R.id.tv_channel_title);
        channelGroup = findViewById(R.id.grp_channel);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setChannelList(List<QueryPayChannelListRes.Data.PayType> channelList) {
        this.channelList = channelList;
    }

    public void showChannelList() {
        channelGroup.removeAllViews();
        for (int i = 0; i < channelList.size(); i++) {
            RadioButton button = (RadioButton) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_pay_channel, channelGroup, false);
            button.setId(i + 1);
            button.setText(channelList.get(i).title);
            channelGroup.addView(button);
        }
        if (!channelList.isEmpty()) {
            channelGroup.check(1);
        }
    }

    /**
     * 选中的通道，没有时为null
     */
    public QueryPayChannelListRes.Data.PayType getSelectionItem() {
        int id = channelGroup.getCheckedRadioButtonId();
        return id > 0 && id <= channelList.size() ? channelList.get(id - 1) : null;
    }
}
