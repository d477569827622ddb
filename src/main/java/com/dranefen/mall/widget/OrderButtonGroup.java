/*
 * Renders the action buttons for one order in a right-aligned row, showing up to two inline and
 * moving the rest into a popup list behind a "more" label. setOrder copies the order's fields,
 * clears every ButtonItem's enabled flag and re-enables the ones that fit the order type, status,
 * service status and refund status. drawLayout must then be called to rebuild the row from those
 * flags. buttonMap fixes the priority order, so the same enabled list feeds both the inline
 * buttons and the popup, and onClick dispatches on view id to the listener or to a screen launch.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import shared.lib.common.util.service.ActListParser;
import shared.app.core.widget.MoreItemCallback;
import shared.app.core.widget.MoreListAdapter;
import shared.app.core.widget.OrderButtonListener;

import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.view.CustomPopupWindow;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.LinearDividerDecoration;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.order.AftersaleDetailActivity;
import com.dranefen.mall.activity.order.AftersaleSelectActivity;
import com.dranefen.mall.activity.order.CmtAddActivity;
import com.dranefen.mall.activity.order.InvoiceApplyActivity;
import com.dranefen.mall.activity.order.LogisticsProgressActivity;
import com.dranefen.mall.activity.order.PayActivity;
import com.dranefen.mall.http.bean.QueryOrderPageListRes;
import com.dranefen.mall.http.bean.QueryOrderRes;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderButtonGroup extends LinearLayout implements View.OnClickListener {

    /**
     * Inline limit: with four enabled items, two are drawn as buttons and two go to the popup;
     * with one or two, no more label appears.
     */
    private static final int MAX_SHOW_COUNT = 2;

    public OrderButtonListener orderButtonListener;
    public int orderType;
    public String orderId;
    public String orderSn;
    public Date createTime;
    public int status;
    public int serviceStatus;
    public int refundStatus;
    public boolean orderBack;
    public boolean hasBillTop;
    public String storeId;
    public String storeName;

    /**
     * Built on the first tap of the more label and then reused; drawLayout sets it to null so the
     * next tap rebuilds it for the current enabled items. moreList is its content and is measured
     * so the popup can be positioned.
     */
    public PopupWindow morePopup;
    public CustomRecyclerView moreList;

    /**
     * One fixed item per action; only the enabled flags change between orders. Every item here
     * uses STYLE_SOLID or STYLE_STROKE, so drawLayout's default branch is not reached for them.
     */
    public final ButtonItem deleteButton = new ButtonItem(R.id.btn_delete_order, R.string.action_delete_order, ButtonItem.STYLE_STROKE);
    public final ButtonItem cancelButton = new ButtonItem(R.id.btn_cancel_order, R.string.action_cancel_order, ButtonItem.STYLE_STROKE);
    public final ButtonItem repeatButton = new ButtonItem(R.id.btn_repeat_order, R.string.action_repeat_order, ButtonItem.STYLE_STROKE);
    public final ButtonItem rebuyButton = new ButtonItem(R.id.btn_rebuy, R.string.action_rebuy, ButtonItem.STYLE_STROKE);
    public final ButtonItem payButton = new ButtonItem(R.id.btn_to_pay, R.string.action_to_pay, ButtonItem.STYLE_SOLID);
    public final ButtonItem commentButton = new ButtonItem(R.id.btn_to_comment, R.string.action_to_comment, ButtonItem.STYLE_SOLID);
    public final ButtonItem confirmButton = new ButtonItem(R.id.btn_confirm_received, R.string.action_confirm_received, ButtonItem.STYLE_SOLID);
    public final ButtonItem applyRefundButton = new ButtonItem(R.id.btn_apply_refund, R.string.action_apply_refund, ButtonItem.STYLE_STROKE);
    public final ButtonItem applyAftersaleButton = new ButtonItem(R.id.btn_apply_aftersale, R.string.action_apply_aftersale, ButtonItem.STYLE_STROKE);
    public final ButtonItem applyInvoiceButton = new ButtonItem(R.id.btn_apply_invoice, R.string.action_apply_invoice, ButtonItem.STYLE_STROKE);
    public final ButtonItem cancelAftersaleButton = new ButtonItem(R.id.btn_cancel_aftersale, R.string.action_cancel_aftersale, ButtonItem.STYLE_STROKE);
    public final ButtonItem seeAftersaleButton = new ButtonItem(R.id.btn_see_aftersale, R.string.action_see_aftersale, ButtonItem.STYLE_STROKE);
    public final ButtonItem seeLogisticsButton = new ButtonItem(R.id.btn_see_logistics, R.string.action_see_logistics, ButtonItem.STYLE_STROKE);
    public final ButtonItem contactButton = new ButtonItem(R.id.btn_contact_cust_srv, R.string.action_contact_cust_srv, ButtonItem.STYLE_STROKE);

    /**
     * Insertion order in initView is the display priority: getEnableButtonItems walks the values
     * in that order, so pay, confirm received and comment come before rebuy, repeat and delete.
     */
    public Map<Integer, ButtonItem> buttonMap = new LinkedHashMap<>();


    public OrderButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderButtonGroup(Context context) {
        super(context);
        initView();
    }

    public OrderButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OrderButtonGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        // Right gravity keeps the row against the right edge whatever the number of buttons.
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        // The keys are the same ids that the ButtonItems carry and that onClick switches on.
        buttonMap.put(R.id.btn_to_pay, payButton);
        buttonMap.put(R.id.btn_confirm_received, confirmButton);
        buttonMap.put(R.id.btn_to_comment, commentButton);
        buttonMap.put(R.id.btn_contact_cust_srv, contactButton);
        buttonMap.put(R.id.btn_cancel_order, cancelButton);
        buttonMap.put(R.id.btn_apply_refund, applyRefundButton);
        buttonMap.put(R.id.btn_apply_aftersale, applyAftersaleButton);
        buttonMap.put(R.id.btn_apply_invoice, applyInvoiceButton);
        buttonMap.put(R.id.btn_cancel_aftersale, cancelAftersaleButton);
        buttonMap.put(R.id.btn_see_aftersale, seeAftersaleButton);
        buttonMap.put(R.id.btn_see_logistics, seeLogisticsButton);
        buttonMap.put(R.id.btn_rebuy, rebuyButton);
        buttonMap.put(R.id.btn_repeat_order, repeatButton);
        buttonMap.put(R.id.btn_delete_order, deleteButton);
    }

    /**
     * 隐藏所有按钮
     */
    public final void resetButtonStates() {
        // Needed before initButtonItems, which only ever sets flags to true; without it, buttons
        // enabled for a previously bound order would stay enabled.
        Iterator<ButtonItem> iterator = buttonMap.values().iterator();
        while (iterator.hasNext()) {
            iterator.next().enabled = false;
        }
    }

    /**
     * 初始化按钮组件
     */
    public void initButtonItems() {
        // Order type 1 has two independent passes, one on status and then one on serviceStatus,
        // whose buttons add to the first pass. Values not listed enable nothing in that pass, and
        // any orderType other than 1 or 2 leaves every button disabled.
        switch (orderType) {
            case 1:
                switch (status) {
                    case 0:
                        rebuyButton.enabled = true;
                        deleteButton.enabled = true;
                        break;
                    case 1:
                        payButton.enabled = true;
                        contactButton.enabled = true;
                        cancelButton.enabled = true;
                        break;
                    case 2:
                        contactButton.enabled = true;
                        // Refund is offered at status 2 only while serviceStatus is 0.
                        if (serviceStatus == 0) {
                            applyRefundButton.enabled = true;
                        }
                        repeatButton.enabled = true;
                        break;
                    case 3:
                        confirmButton.enabled = true;
                        contactButton.enabled = true;
                        seeLogisticsButton.enabled = true;
                        repeatButton.enabled = true;
                        break;
                    case 4:
                        contactButton.enabled = true;
                        // At status 4 with serviceStatus 0, comment is always added, after-sale
                        // unless orderBack is set, and invoice unless hasBillTop is set; contact
                        // and repeat are added either way.
                        if (serviceStatus == 0) {
                            commentButton.enabled = true;

                            if (!orderBack) {
                                applyAftersaleButton.enabled = true;
                            }
                            if (!hasBillTop) {
                                applyInvoiceButton.enabled = true;
                            }
                        }
                        repeatButton.enabled = true;
                        break;
                    case 5:
                        contactButton.enabled = true;
                        seeLogisticsButton.enabled = true;
                        if (serviceStatus == 0 && !hasBillTop) {
                            applyInvoiceButton.enabled = true;
                        }
                        repeatButton.enabled = true;
                        deleteButton.enabled = true;
                        break;
                }

                // Example: status 4, serviceStatus 0, orderBack true and hasBillTop false enable
                // comment, contact, invoice and repeat above and see after-sale here; in map
                // order, comment and contact are drawn inline and the other three go to the popup.
                switch (serviceStatus) {
                    case 0:
                        if (orderBack) {
                            seeAftersaleButton.enabled = true;
                        }
                        break;
                    case 6:
                        seeAftersaleButton.enabled = true;
                        cancelAftersaleButton.enabled = true;
                        break;
                    case 8:
                        seeAftersaleButton.enabled = true;
                        // Rebuy depends on refundStatus 1 under serviceStatus 8 but on
                        // refundStatus 2 under serviceStatus 9.
                        if (refundStatus == 1) {
                            rebuyButton.enabled = true;
                        }
                        break;
                    case 9:
                        seeAftersaleButton.enabled = true;
                        if (refundStatus == 2) {
                            rebuyButton.enabled = true;
                        }
                        deleteButton.enabled = true;
                        break;
                }
                break;

            // Order type 2 has no serviceStatus pass, so no after-sale, refund, invoice, comment
            // or pay button is ever enabled for it.
            case 2:
                switch (status) {
                    case 2:
                        contactButton.enabled = true;
                        break;
                    case 3:
                        confirmButton.enabled = true;
                        contactButton.enabled = true;
                        seeLogisticsButton.enabled = true;
                        break;
                    case 4:
                        contactButton.enabled = true;
                        seeLogisticsButton.enabled = true;
                        break;
                    case 5:
                        deleteButton.enabled = true;
                        break;
                }
                break;
        }
    }

    /**
     * 处理按钮点击
     */
    @Override
    public void onClick(View v) {
        // View ids equal the ButtonItem buttonIds set in drawLayout, plus btn_more for the label;
        // any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_more:
                // The popup's list is fixed when it is created, which is why drawLayout resets it;
                // a kept popup would list the buttons of the previous order.
                if (morePopup == null) {
                    morePopup = new CustomPopupWindow(getContext());

                    ArrayList<ButtonItem> hideList = new ArrayList<>();
                    int totalCount = getTotalCount();
                    int hideCount = getHideCount();
                    List<ButtonItem> buttonItems = getEnableButtonItems();
                    // Takes the last hideCount enabled items, from the end backwards: with five
                    // enabled, indices 4, 3 and 2 are added, so hideList holds them lowest
                    // priority first. The first showCount indices are the inline buttons and are
                    // never included.
                    for (int i = 0; i < hideCount; i++) {
                        hideList.add(buttonItems.get(totalCount - i - 1));
                    }

                    MoreListAdapter moreListAdapter = new MoreListAdapter(getContext());
                    moreListAdapter.setAdapterItemCallback(new MoreItemCallback(this));
                    moreListAdapter.setDataList(hideList);

                    moreList = new CustomRecyclerView(getContext());
                    moreList.setBackgroundResource(R.drawable.bg_bubble);
                    moreList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    moreList.addItemDecoration(new LinearDividerDecoration(LinearDividerDecoration.VERTICAL)
                            .setDivider(getContext(), R.drawable.divider_h)
                            .setShowDividers(LinearDividerDecoration.SHOW_MIDDLE));
                    moreList.setAdapter(moreListAdapter);
                    ViewUtils.setOverScrollModeEnabled(moreList, false);
                    // The position below reads moreList's measured width and height, so this
                    // measuring call must stay before the first show.
                    ViewUtils.measure(moreList, 0, 0, 0, 0);

                    morePopup.setContentView(moreList);
                    morePopup.setBackgroundDrawable(null);
                }

                int[] location = ViewUtils.getLocationOnScreen(v);
                // Centres the popup over the tapped view and puts its bottom edge at the view's
                // top: a 74 px wide view at x=600 with a 200 by 300 px list gives x=537 and y
                // equal to the view's top minus 300.
                int x = location[0] + (v.getWidth() - moreList.getMeasuredWidth()) / 2;
                int y = location[1] - moreList.getMeasuredHeight();
                morePopup.showAtLocation(v.getRootView(), Gravity.NO_GRAVITY, x, y);
                break;

            case R.id.btn_delete_order:
                // Each action runs only when a listener has been set.
                if (orderButtonListener != null) {
                    orderButtonListener.deleteOrder(v.getContext(), orderId);
                }
                break;

            case R.id.btn_repeat_order:
                if (orderButtonListener != null) {
                    orderButtonListener.repeatOrder(v.getContext(), orderId);
                }
                break;

            case R.id.btn_rebuy:
                if (orderButtonListener != null) {
                    orderButtonListener.rebuy(v.getContext(), orderId);
                }
                break;

            // This opens the logistics screen directly rather than through the listener, yet it
            // still runs only when a listener is set.
            case R.id.btn_see_logistics:
                if (orderButtonListener != null) {
                    Context context = v.getContext();
                    context.startActivity(LogisticsProgressActivity.getLaunchIntent(context, orderId));
                }
                break;

            case R.id.btn_to_pay:
                if (orderButtonListener != null) {
                    Context context = v.getContext();
                    // Payment is keyed by order number and creation time, not by orderId.
                    context.startActivity(PayActivity.getLaunchIntentByOrderNo(context, orderSn, createTime));
                }
                break;

            case R.id.btn_to_comment:
                if (orderButtonListener != null) {
                    Context context = v.getContext();
                    context.startActivity(CmtAddActivity.getLaunchIntent(context, orderId));
                }
                break;

            case R.id.btn_cancel_order:
                if (orderButtonListener != null) {
                    orderButtonListener.cancelOrder(v.getContext(), orderId);
                }
                break;

            case R.id.btn_confirm_received:
                if (orderButtonListener != null) {
                    orderButtonListener.confirmReceived(v.getContext(), orderId);
                }
                break;

            case R.id.btn_apply_aftersale:
                if (orderButtonListener != null) {
                    Context context = v.getContext();
                    context.startActivity(AftersaleSelectActivity.getLaunchIntent(context, orderId));
                }
                break;

            case R.id.btn_apply_refund:
                if (orderButtonListener != null) {
                    orderButtonListener.applyRefund(v.getContext(), orderId);
                }
                break;

            case R.id.btn_apply_invoice:
                if (orderButtonListener != null) {
                    Context context = v.getContext();
                    context.startActivity(InvoiceApplyActivity.getLaunchIntent(context, orderId));
                }
                break;

            case R.id.btn_see_aftersale:
                if (orderButtonListener != null) {
                    Context context = v.getContext();
                    context.startActivity(AftersaleDetailActivity.getLaunchIntent(context, orderId));
                }
                break;

            case R.id.btn_cancel_aftersale:
                if (orderButtonListener != null) {
                    orderButtonListener.cancelAftersale(v.getContext(), orderId);
                }
                break;

            case R.id.btn_contact_cust_srv:
                if (orderButtonListener != null) {
                    // Passes the store id and name copied by setOrder along with the order id.
                    ActListParser.startCustomerService(v.getContext(), storeId, storeName, null, orderId);
                }
                break;
        }
    }

    /**
     * Follows buttonMap insertion order, so index 0 is the highest-priority enabled action.
     */
    private List<ButtonItem> getEnableButtonItems() {
        ArrayList<ButtonItem> list = new ArrayList<>();
        for (ButtonItem item : buttonMap.values()) {
            if (item.enabled) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 绘制布局
     */
    public void drawLayout() {
        // Drops the cached popup so the next tap on the more label rebuilds it for the current
        // enabled items.
        morePopup = null;

        // Clears the previous order's buttons and more label before the new ones are added.
        removeAllViews();

        int showCount = getShowCount();

        List<ButtonItem> buttonItems = getEnableButtonItems();

        boolean hasMargin;
        OrderButtonBase orderButton;
        LayoutParams params;
        for (int i = 0; i < showCount; i++) {
            ButtonItem item = buttonItems.get(i);

            // Every inline button except the last one drawn gets a 16 dp left margin; with two
            // buttons, that is item 0, which ends up on the right.
            hasMargin = i < (showCount - 1);

            switch (item.style) {
                case ButtonItem.STYLE_SOLID:
                    orderButton = new OrderSolidButton(getContext());
                    break;

                case ButtonItem.STYLE_STROKE:
                    orderButton = new OrderStrokeButton(getContext());
                    break;

                default:
                    orderButton = new OrderNoneButton(getContext());
                    break;
            }

            orderButton.setId(item.buttonId);
            orderButton.setText(item.textResId);
            orderButton.setOnClickListener(this);

            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (hasMargin) {
                params.leftMargin = (int) DisplayUtils.dip2px(getContext(), 16);
            }
            // Inserting at index 0 reverses the order on screen, because each later view pushes
            // item 0 further right. Example: with pay, contact and cancel enabled, the row reads
            // more, contact, pay from left to right, and cancel goes to the popup.
            addView(orderButton, 0, params);
        }

        int hideCount = getHideCount();
        // The more label exists only when more than two items are enabled, and it is inserted
        // leftmost with no margin.
        if (hideCount > 0) {
            TextView moreButton = new TextView(getContext());
            moreButton.setId(R.id.btn_more);
            moreButton.setWidth((int) DisplayUtils.dip2px(getContext(), 74));
            moreButton.setHeight((int) DisplayUtils.dip2px(getContext(), 30));
            moreButton.setGravity(Gravity.CENTER);
            moreButton.setTextSize(13);
            moreButton.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            moreButton.setText(R.string.action_more);
            moreButton.setOnClickListener(this);

            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(moreButton, 0, params);
        }
    }

    /**
     * 获取按钮总数
     */
    private int getTotalCount() {
        // Recounted on every call; getShowCount and getHideCount both use it, so they agree only
        // while no flag changes in between.
        int count = 0;
        for (ButtonItem item : buttonMap.values()) {
            if (item.enabled) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取显示按钮数量
     */
    private int getShowCount() {
        return Math.min(MAX_SHOW_COUNT, getTotalCount());
    }

    /**
     * 获取隐藏按钮数量
     */
    private int getHideCount() {
        // Never negative: a total of 3 gives show 2 and hide 1, and a total of 1 gives show 1 and
        // hide 0.
        return getTotalCount() - getShowCount();
    }

    public void setOrder(QueryOrderRes.Data data) {
        // isjf selects order type 2, otherwise 1; hasBillTop is true for any positive billtop.
        orderType = data.isjf ? 2 : 1;
        orderId = data.id;
        orderSn = data.sn;
        createTime = data.createtime;
        status = data.status;
        serviceStatus = data.service_status;
        refundStatus = data.refund_status;
        orderBack = data.order_back;
        hasBillTop = data.billtop > 0;
        storeId = data.storeid;
        storeName = data.store_name;

        // Only the enabled flags change here; the visible row is updated once drawLayout is
        // called.
        resetButtonStates();
        initButtonItems();
    }

    /**
     * Uses the same field mapping as the overload above, for an entry from the order page list.
     */
    public void setOrder(QueryOrderPageListRes.Data.List order) {
        orderType = order.isjf ? 2 : 1;
        orderId = order.id;
        orderSn = order.sn;
        createTime = order.createtime;
        status = order.status;
        serviceStatus = order.service_status;
        refundStatus = order.refund_status;
        orderBack = order.order_back;
        hasBillTop = order.billtop > 0;
        storeId = order.storeid;
        storeName = order.store_name;

        resetButtonStates();
        initButtonItems();
    }

    public void setOrderButtonListener(OrderButtonListener listener) {
        this.orderButtonListener = listener;
    }

    /**
     * Holds one action's view id, label string resource and drawing style; enabled starts false
     * and is set to true only by initButtonItems.
     */
    public class ButtonItem {

        static final int STYLE_SOLID = 1;
        static final int STYLE_STROKE = 2;

        public int buttonId;
        public int textResId;
        public int style;

        public boolean enabled;

        public ButtonItem(int buttonId, int textResId, int style) {
            this.buttonId = buttonId;
            this.textResId = textResId;
            this.style = style;
            this.enabled = false;
        }

    }

}
