/*
 * Collects invoice details for an order and sends an application. onCreate builds invoiceTypes
 * from two parallel resource arrays, wraps three ViewStubs in holders (company details, electronic
 * invoice, paper invoice), selects the company title and loads the order. showOrderInfo is the
 * static hook used once orderResult is set: it picks the first invoice type and shows the amount.
 * applyInvoiceType and onCheckedChanged choose which holders are visible and then re-run
 * formChecker. onClick either opens the type picker, creating it once, or builds ApplyInvoiceReq
 * from the views that match the current type and title choice. A picked address returns through
 * onActivityResult under request code 2001 and fills the paper holder.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import support.launch.core.base.ActivityIntentBuilder;
import support.mall.app.model.InvoiceTypeOption;
import support.mall.app.picker.OptionPicker;
import support.mall.app.ui.order.ApplyInvoiceListener;
import support.mall.app.ui.order.CompanyDismissListener;
import support.mall.app.ui.order.CompanyShowListener;
import support.mall.app.ui.order.CompanyTitleHolder;
import support.mall.app.ui.order.ElectronicDismissListener;
import support.mall.app.ui.order.ElectronicInvoiceHolder;
import support.mall.app.ui.order.ElectronicShowListener;
import support.mall.app.ui.order.InvoiceTypeSelectListener;
import support.mall.app.ui.order.PaperDismissListener;
import support.mall.app.ui.order.PaperInvoiceHolder;
import support.mall.app.ui.order.PaperShowListener;
import support.mall.app.ui.order.QueryOrderListener;
import support.mall.app.ui.order.SelectAddressListener;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.user.AddrListActivity;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.ApplyInvoiceReq;
import com.dranefen.mall.http.bean.QueryAddrListRes;
import com.dranefen.mall.http.bean.QueryOrderReq;
import com.dranefen.mall.http.bean.QueryOrderRes;
import com.dranefen.mall.widget.ToolbarCustomView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请发票
 */
public class InvoiceApplyActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	public String orderId;

	// 公司填写自定义视图
	public CompanyTitleHolder companyView;
	// 电子发票视图
	public ElectronicInvoiceHolder electronicView;
	// 纸质发票视图
	public PaperInvoiceHolder paperView;

	// 获取订单返回的结果
	public QueryOrderRes orderResult;
	// 发票类型选择器
	public OptionPicker<InvoiceTypeOption> typePicker;
	// 发票类型列表
	public List<InvoiceTypeOption> invoiceTypes = new ArrayList<InvoiceTypeOption>();
	// 当前选择的发票类型
	public int invoiceType;

	// 格式检测器
	public AutoFormChecker formChecker;

	// 界面控件
	public TextView invoiceTypeText;
	public RadioGroup contentTypeGroup;
	public RadioGroup titleTypeGroup;
	public TextView titleNameText;
	public TextView amountText;
	public Button submitButton;

	/**
	 * Stores the order id under the key "orderid", which onCreate reads back.
	 */
	public static Intent getLaunchIntent(Context context, String orderId) {
		return ActivityIntentBuilder.createIntent(context, InvoiceApplyActivity.class,
				"orderid", orderId);
	}

	// 订单加载完成后，默认选中第一个发票类型并显示订单金额
	public static void showOrderInfo(InvoiceApplyActivity activity) {
		// Needs a non-empty invoiceTypes and a loaded orderResult. The amount is shown with two
		// decimals after a fullwidth yen sign, so 12.5 becomes "￥12.50".
		activity.applyInvoiceType(activity.invoiceTypes.get(0));
		activity.amountText.setText(StringUtils.format("\uffe5%.2f",
				activity.orderResult.data.actmoney));
	}

	/**
	 * Sets invoiceType and the label before the switch, so an unknown code is still stored and
	 * shown. For such a code the default branch returns without changing any holder or running
	 * formChecker.
	 */
	public final void applyInvoiceType(InvoiceTypeOption item) {
		// 显示发票类型，并显示相应的界面
		invoiceType = item._class;
		invoiceTypeText.setText(item.text);
		switch (invoiceType) {
		case 1:
			findViewById(R.id.item_person).setVisibility(View.VISIBLE);
			// One holder is dismissed before the other is shown, so only one invoice form is
			// visible at a time. Type 1 uses the electronic form; types 2 and 3 use the paper
			// form.
			paperView.dismiss();
			electronicView.show();
			break;
		case 2:
			findViewById(R.id.item_person).setVisibility(View.VISIBLE);
			electronicView.dismiss();
			paperView.show();
			break;
		case 3:
			// Hiding the person button does not uncheck it, so type 3 checks the company button
			// itself.
			findViewById(R.id.item_person).setVisibility(View.GONE);
			// 必须为单位
			titleTypeGroup.check(R.id.item_company);
			electronicView.dismiss();
			paperView.show();
			break;
		default:
			return;
		}
		// The form is checked again after the visible fields change, so the submit button's state
		// matches the new form.
		formChecker.check();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2001 is handled, and a cancelled result leaves the fields as they
		// were.
		switch (requestCode) {
		case 2001:
			if (resultCode == RESULT_OK) {
				QueryAddrListRes.Data.List addr = AddrListActivity.getActivityResult(data);
				// The address line is the address and the number joined by one space.
				paperView.addressText.setText(StringUtils.format("%s %s", addr.address,
						addr.number));
				paperView.nameText.setText(addr.xname);
				paperView.mobileText.setText(addr.mob);
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// The soft keyboard is hidden on every handled click before dispatch.
		WindowUtils.hideSoftInput(getWindow());
		switch (view.getId()) {
		case R.id.lyt_invoice_type:
			// The picker is built on the first tap and reused. Its options are the invoiceTypes
			// list itself.
			if (typePicker == null) {
				typePicker = new OptionPicker<InvoiceTypeOption>(this);
				typePicker.options = invoiceTypes;
				typePicker.pickerView.setPicker(invoiceTypes);
				typePicker.onSelectListener = new InvoiceTypeSelectListener(this);
			}
			typePicker.pickerView.show();
			break;
		case R.id.btn_submit:
			// 申请开发票
			showProgressing();
			ApplyInvoiceReq req = new ApplyInvoiceReq(this);
			req.orderid = orderId;
			// Needs a loaded orderResult. The money comes from String.valueOf, unlike the
			// two-decimal display, so 12.5 is sent as "12.5".
			req.money = String.valueOf(orderResult.data.actmoney);
			req._class = invoiceType;
			// The title kind is the String tag of the checked radio button, so every button in
			// titleTypeGroup needs a String tag.
			req.b_class = (String) findViewById(
					titleTypeGroup.getCheckedRadioButtonId()).getTag();
			req.b_name = titleNameText.getText().toString();
			// Company tax, bank, address and phone fields are sent only for a company title; for a
			// person they keep their defaults.
			if (titleTypeGroup.getCheckedRadioButtonId() == R.id.item_company) {
				req.b_number = companyView.taxNoText.getText().toString();
				req.enterprise_bank = companyView.bankText.getText().toString();
				req.enterprise_bank_code = companyView.bankCodeText.getText().toString();
				req.enterprise_address = companyView.addressText.getText().toString();
				req.enterprise_phone = companyView.phoneText.getText().toString();
			}
			// The content kind also comes from the checked button's String tag, this time in
			// contentTypeGroup.
			req.n_class = (String) findViewById(
					contentTypeGroup.getCheckedRadioButtonId()).getTag();
			// Type 1 sends only the electronic holder's address. Types 2 and 3 share the paper
			// holder's address, mobile and name. Any other type sends none of these.
			switch (invoiceType) {
			case 1:
				req.address = electronicView.addressText.getText().toString();
				break;
			case 2:
			case 3:
				req.address = paperView.addressText.getText().toString();
				req.mob = paperView.mobileText.getText().toString();
				req.uname = paperView.nameText.getText().toString();
			}
			// Every application is sent with type 1.
			req.type = 1;
			HttpUtils.asyncRequest(req, new ApplyInvoiceListener(this));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v_invoice_apply_activity);
		// 获取订单信息
		orderId = getIntent().getStringExtra("orderid");
		// 初始化发票类型
		String[] titles = getResources().getStringArray(
				R.array.option_invoice_type_names);
		// params runs parallel to titles, and the loop length comes from titles, so params must
		// have at least as many entries. Entry i pairs titles[i] with params[i] as the option's
		// _class.
		int[] params = getResources().getIntArray(
				R.array.option_invoice_type_params);
		for (int i = 0; i < titles.length; i++) {
			InvoiceTypeOption item = new InvoiceTypeOption();
			item.text = titles[i];
			item._class = params[i];
			invoiceTypes.add(item);
		}
		// 初始化UI视图
		ToolbarCustomView.newInstance(this)
				.renderTo(this, R.id.toolbar)
				.setTitle("开具发票");
		invoiceTypeText = findViewById(R.id.tv_invoice_type);
		titleTypeGroup = findViewById(R.id.grp_title_type);
		titleNameText = findViewById(R.id.tv_title);
		contentTypeGroup = findViewById(R.id.grp_content_type);
		amountText = findViewById(R.id.tv_amount);
		// 初始化视图
		companyView = new CompanyTitleHolder((ViewStub) findViewById(R.id.vs_comp));
		electronicView = new ElectronicInvoiceHolder((ViewStub) findViewById(R.id.vs_elec));
		paperView = new PaperInvoiceHolder((ViewStub) findViewById(R.id.vs_paper));
		submitButton = findViewById(R.id.btn_submit);
		// 绑定事件监听器
		findViewById(R.id.lyt_invoice_type).setOnClickListener(this);
		titleTypeGroup.setOnCheckedChangeListener(this);
		submitButton.setOnClickListener(this);
		// The show and dismiss listeners are set before anything is shown, so the first show
		// through the check below already reaches them.
		companyView.setOnShowListener(new CompanyShowListener(this));
		companyView.setOnDismissListener(new CompanyDismissListener(this));
		electronicView.setOnShowListener(new ElectronicShowListener(this));
		electronicView.setOnDismissListener(new ElectronicDismissListener(this));
		paperView.setOnShowListener(new PaperShowListener(this));
		paperView.setOnDismissListener(new PaperDismissListener(this));
		paperView.onSelectAddressListener = new SelectAddressListener(this);
		// 输入检测
		formChecker = AutoFormChecker.build(submitButton)
				.addView(invoiceTypeText).addView(titleNameText);
		// This runs only after the listener and formChecker exist, because the onCheckedChanged
		// call it can cause uses both.
		titleTypeGroup.check(R.id.item_company);

		// The loading state covers the order request below; the invoice type and amount are filled
		// in only after it returns.
		showLoading();
		// 加载订单信息
		QueryOrderReq req = new QueryOrderReq(this);
		req.orderid = orderId;
		HttpUtils.asyncRequest(req, new QueryOrderListener(this));
	}

	@Override
	public void onReload() {
		// Repeats the order load from onCreate using the stored orderId.
		super.onReload();
		// 重新加载订单
		QueryOrderReq req = new QueryOrderReq(this);
		req.orderid = orderId;
		HttpUtils.asyncRequest(req, new QueryOrderListener(this));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only titleTypeGroup gets this listener here, so contentTypeGroup changes never reach it.
		switch (group.getId()) {
		case R.id.grp_title_type:
			// 选择公司时显示公司信息视图，选择个人时隐藏
			switch (checkedId) {
			case R.id.item_company:
				companyView.show();
				break;
			case R.id.item_person:
				companyView.dismiss();
				break;
			default:
				// An unknown checked id returns without checking the form again.
				return;
			}
			formChecker.check();
			break;
		}
	}
}
