/*
 * Lets the user pick a coupon for an order from a list in which each coupon is marked usable or
 * not. The launch intent carries all coupons and the ones that cannot be used. onCreate wraps each
 * coupon with an enabled flag and hands the list to CouponSelectAdapter, whose item callback
 * handles a pick. The cancel button returns RESULT_OK with an empty Intent, and callers read a
 * chosen coupon back through getActivityResult.
 */
package com.dranefen.mall.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import mall.app.ui.activity.user.CouponSelectAdapter;
import mall.app.ui.activity.user.CouponSelectItemCallback;
import mall.app.ui.activity.user.CouponSpaceDecoration;

import com.weldera.andfk.app.adapter.WrapData;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.LinearSpaceDecoration;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.PresubmitOrderRes;
import com.dranefen.mall.widget.CustomEmptyView;
import com.dranefen.mall.widget.ToolbarCustomView;

import java.util.ArrayList;

/**
 * 选择优惠券
 */
public class CouponSelectListActivity extends BaseActivity implements View.OnClickListener {

    public ArrayList<PresubmitOrderRes.Data.List.Coupo> coupons;
    /**
     * Coupons to show as unavailable, matched against coupons by id only.
     */
    public ArrayList<PresubmitOrderRes.Data.List.Coupo> disabledCoupons;
    /**
     * Copied to the adapter before data is set. Here it is Double.MAX_VALUE, the largest double,
     * so no finite amount exceeds it.
     */
    public double limit;

    public CustomRecyclerView listView;
    public CouponSelectAdapter couponAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_coupon_select_list_activity);

        coupons = (ArrayList<PresubmitOrderRes.Data.List.Coupo>) getIntent().getSerializableExtra("data_list");
        disabledCoupons = (ArrayList<PresubmitOrderRes.Data.List.Coupo>) getIntent().getSerializableExtra("disable_list");
        limit = Double.MAX_VALUE;

        ToolbarCustomView.newInstance(this)
                .renderTo(this, R.id.toolbar)
                .setTitle("选择优惠券");

        listView = findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new LinearSpaceDecoration(LinearSpaceDecoration.VERTICAL)
                .setPadding(getResources().getDimensionPixelSize(R.dimen.activity_padding))
                .setSpacing((int) DisplayUtils.dip2px(this, 8))
                .setShowSpaces(LinearSpaceDecoration.SHOW_ALL));
        // RecyclerView adds up the offsets of all decorations, so this one applies on top of the
        // linear spacing.
        listView.addItemDecoration(new CouponSpaceDecoration(this));
        ViewUtils.setEmptyView(listView, new CustomEmptyView(this));
        couponAdapter = new CouponSelectAdapter(this);
        couponAdapter.limit = limit;
        couponAdapter.setAdapterItemCallback(new CouponSelectItemCallback(this));
        listView.setAdapter(couponAdapter);

        findViewById(R.id.btn_cancel).setOnClickListener(this);

        ArrayList<WrapData<PresubmitOrderRes.Data.List.Coupo>> data = new ArrayList<>();
        // For each coupon the disabled list is scanned for the same id, stopping at the first hit.
        // TextUtils.equals treats two null ids as equal. Example: coupons [A, B, C] with disabled
        // [B] give A enabled, B disabled and C enabled.
        for (int i = 0, count = coupons.size(); i < count; i++) {
            PresubmitOrderRes.Data.List.Coupo item = coupons.get(i);

            boolean enabled = true;
            for (int j = 0, disabledCount = disabledCoupons.size(); j < disabledCount; j++) {
                PresubmitOrderRes.Data.List.Coupo disabledCoupon = disabledCoupons.get(j);
                if (TextUtils.equals(item.id, disabledCoupon.id)) {
                    enabled = false;
                    break;
                }
            }

            // Disabled coupons are still listed with enabled set to false, rather than left out.
            WrapData<PresubmitOrderRes.Data.List.Coupo> wrap = new WrapData<>();
            wrap.setData(item);
            wrap.setEnabled(enabled);
            data.add(wrap);
        }
        couponAdapter.setDataList(data);
        couponAdapter.notifyDataSetChanged();
        // Refreshes the empty view after the data is set, so it shows only when coupons is empty.
        listView.updateEmptyStatus();
    }

    public static Intent getLaunchIntent(Context context, ArrayList<PresubmitOrderRes.Data.List.Coupo> data, ArrayList<PresubmitOrderRes.Data.List.Coupo> disabled) {
        Intent intent = new Intent(context, CouponSelectListActivity.class);
        intent.putExtra("data_list", data);
        intent.putExtra("disable_list", disabled);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel still reports RESULT_OK but carries no "data" extra, so getActivityResult
                // on this Intent returns null.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    /**
     * Reads the coupon stored under "data"; returns null when the extra is absent, as after
     * cancel.
     */
    public static PresubmitOrderRes.Data.List.Coupo getActivityResult(Intent data) {
        return (PresubmitOrderRes.Data.List.Coupo) data.getSerializableExtra("data");
    }
}
