/*
 * Collects the after-sale type, description, images and contact number, and submits the
 * application for products chosen earlier. Every input about the order arrives through intent
 * extras, and the type options are built from two parallel resource arrays with the first one as
 * the default. The type picker is created on first tap and applies a choice through
 * setAftersaleType via its listener. Submitting packs the stored ids and quantities, the chosen
 * type value and the form fields into one request handled by ApplyAftersaleListener.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import shared.mall.app.activity.aftersale.AftersaleTypeSelectListener;
import shared.mall.app.activity.aftersale.ApplyAftersaleListener;
import shared.mall.app.model.OptionItem;
import shared.mall.app.picker.OptionPicker;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.ApplyAftersaleReq;
import com.dranefen.mall.http.bean.QueryProductList4AftersaleRes;
import com.dranefen.mall.widget.MultipleImageUploadView;
import com.dranefen.mall.widget.ToolbarCustomView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实物商品售后-提交
 *
 */
public class AftersaleSubmitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read back as a Serializable from the "data" extra; its phone fills the mobile view.
     */
    public QueryProductList4AftersaleRes.Data productData;

    public String orderId;
    public String[] productIds;
    /**
     * Read under the "quantitys" key that getLaunchIntent writes; both places must use the same
     * spelling.
     */
    public String[] quantities;
    public double totalAmount;

    public TextView typeView;
    /**
     * 售后类型
     */
    public int aftersaleType;
    public List<OptionItem> aftersaleTypes = new ArrayList<>();
    public OptionPicker<OptionItem> typePicker;

    public EditText descInput;
    public MultipleImageUploadView imageUploadView;
    public TextView amountView;
    public TextView mobileView;

    public Button submitButton;

    /**
     * productData goes in as a Serializable extra, matching the getSerializableExtra read in
     * onCreate.
     */
    public static Intent getLaunchIntent(Context context, QueryProductList4AftersaleRes.Data productData, String orderId, String[] productIds, String[] quantities, double totalAmount) {
        Intent intent = new Intent(context, AftersaleSubmitActivity.class);
        intent.putExtra("data", productData);
        intent.putExtra("orderid", orderId);
        intent.putExtra("productids", productIds);
        intent.putExtra("quantitys", quantities);
        intent.putExtra("total_amount", totalAmount);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_aftersale_submit_activity);

        productData = (QueryProductList4AftersaleRes.Data) getIntent().getSerializableExtra("data");
        orderId = getIntent().getStringExtra("orderid");
        productIds = getIntent().getStringArrayExtra("productids");
        quantities = getIntent().getStringArrayExtra("quantitys");
        // Defaults to 0 when the extra is missing.
        totalAmount = getIntent().getDoubleExtra("total_amount", 0);

        String[] typeNames = getResources().getStringArray(R.array.option_aftersale_type_names);
        int[] typeParams = getResources().getIntArray(R.array.option_aftersale_type_params);
        // Names and values are paired by index; the loop runs over the names, so the values array
        // needs at least as many entries.
        for (int i = 0, len = typeNames.length; i < len; i++) {
            OptionItem model = new OptionItem();
            model.name = typeNames[i];
            model.value = typeParams[i];
            aftersaleTypes.add(model);
        }

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar)
                .setTitle("\u7533\u8bf7\u552e\u540e");

        typeView = findViewById(R.id.tv_type);
        descInput = findViewById(R.id.et_desc);
        imageUploadView = findViewById(R.id.imageUploadView);
        amountView = findViewById(R.id.tv_amount);
        mobileView = findViewById(R.id.tv_mobile);
        submitButton = findViewById(R.id.btn_submit);

        imageUploadView.setActivity(this);
        findViewById(R.id.lyt_type).setOnClickListener(this);
        submitButton.setOnClickListener(this);

        AutoFormChecker.build(submitButton)
                .addView(typeView)
                .check();

        // Assumes at least one type exists in the resources; an empty list would make get(0)
        // throw.
        OptionItem defaultType = aftersaleTypes.get(0);
        aftersaleType = defaultType.value;
        typeView.setText(defaultType.name);
        // Two decimals, e.g. a total of 44.8 shows as "￥44.80".
        amountView.setText(StringUtils.format("￥%.2f", totalAmount));
        mobileView.setText(productData.phone);
    }

    /**
     * Stores the option's value for the request and shows its name.
     */
    public void setAftersaleType(OptionItem type) {
        aftersaleType = type.value;
        typeView.setText(type.name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the upload view, whatever its request code.
        if (imageUploadView != null) {
            imageUploadView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Runs for both click targets before the switch, so the keyboard is hidden before a picker
        // opens or a submit starts.
        WindowUtils.hideSoftInput(getWindow());
        switch (v.getId()) {
            case R.id.lyt_type:
                // Built on the first tap with its options and listener set once; later taps only
                // show it.
                if (typePicker == null) {
                    typePicker = new OptionPicker<>(this);
                    typePicker.options = aftersaleTypes;
                    typePicker.pickerView.setPicker(aftersaleTypes);
                    typePicker.listener = new AftersaleTypeSelectListener(this);
                }
                typePicker.pickerView.show();
                break;
            case R.id.btn_submit:
                showProgressing();
                // Shows a progress indicator, then sends the request. The mobile value is the
                // displayed text, and the images are whatever getUploadedUrls returns at that
                // moment.
                ApplyAftersaleReq req = new ApplyAftersaleReq(this);
                req.orderid = orderId;
                req.mobile = mobileView.getText().toString();
                req.img = imageUploadView.getUploadedUrls();
                req._class = aftersaleType;// 售后类型
                // The id and quantity arrays are sent unchanged, still paired by index.
                req.order_goods = productIds;
                req.number = quantities;
                req.remark = descInput.getText().toString();
                HttpUtils.asyncRequest(req, new ApplyAftersaleListener(this));
                break;
        }
    }
}
