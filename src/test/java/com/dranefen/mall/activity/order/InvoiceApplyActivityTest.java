/*
 * Drives the invoice application screen for order 7004 against the stub server. Tests choose the
 * invoice type from a picker, the title kind from a radio group and type into the fields. For
 * paper invoices, an address is handed back by hand as if it came from the address list. The
 * sections shown and whether submit is enabled follow the chosen type and title. Each submit is
 * checked through the toast and the invoice records in the stub's AftersaleArea, and refusals for
 * a bad email or a second application leave the screen open.
 */
package com.dranefen.mall.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranefen.mall.R;
import com.dranefen.mall.activity.user.AddrListActivity;
import com.dranefen.mall.http.bean.QueryAddrListRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallapi.AftersaleArea;
import shared.mall.app.picker.OptionPicker;

/**
 * Applying for an order's invoice: type, personal or company title, electronic or
 * paper with an address chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceApplyActivityTest extends OrderTestSupport {
    /**
     * The stub server's after-sale area, whose invoices list collects each stored application in
     * order.
     */
    AftersaleArea area;

    @Before
    public void area() {
        area = server.area(AftersaleArea.class);
    }

    InvoiceApplyActivity open(String orderId) throws Exception {
        InvoiceApplyActivity activity = open(InvoiceApplyActivity.class, InvoiceApplyActivity.getLaunchIntent(app, orderId));
        return activity;
    }

    static void pickType(InvoiceApplyActivity activity, int position) {
        // Position 1 of the type picker is the paper ordinary invoice (stored as type 2) and
        // position 2 is the special VAT invoice (stored as type 3).
        activity.findViewById(R.id.lyt_invoice_type).performClick();
        ((OptionPicker.PickerView) ShadowDialog.getLatestDialog()).optionLayout.getChildAt(position).performClick();
    }

    /**
     * Sets text directly by view id; the submit button's enabled state checked after these calls
     * follows such changes.
     */
    static void type(InvoiceApplyActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Chooses the address on the address list, handed back as AddrListActivity hands it. */
    static void chooseAddress(InvoiceApplyActivity activity) {
        activity.findViewById(R.id.lyt_paper_addr).performClick();
        ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddrListActivity.class.getName(), list.intent.getComponent().getClassName());
        // The action extra 1 tells the address list to return the chosen address instead of only
        // listing addresses.
        assertEquals(1, list.intent.getIntExtra("action", 0));
        QueryAddrListRes.Data.List addr = new QueryAddrListRes.Data.List();
        addr.xname = "小明";
        addr.mob = "13800000001";
        addr.address = "北京市 朝阳区 建国路 88 号 1 单元 101";
        addr.number = "100020";
        // The address comes back as the "data" extra, in the QueryAddrListRes.Data.List form that
        // the list hands back.
        shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("data", addr));
    }

    void submit(InvoiceApplyActivity activity) throws Exception {
        activity.submitButton.performClick();
        settle();
    }

    @Test
    public void personalPaperInvoiceIsApplied() throws Exception {
        InvoiceApplyActivity activity = open("7004");
        // The amount is the whole order: 2 earphones at ￥259.00 give ￥518.00.
        assertEquals("￥518.00", activity.amountText.getText().toString());
        // electronic with a company title at first
        assertEquals("电子普通发票", activity.invoiceTypeText.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_email).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_tax_no).getVisibility());

        pickType(activity, 1);
        assertEquals("纸质普通发票", activity.invoiceTypeText.getText().toString());
        // Choosing paper hides the electronic section with its email field and shows the paper
        // section with the address.
        assertEquals(View.GONE, activity.electronicView.view.getVisibility());
        assertEquals(View.VISIBLE, activity.paperView.view.getVisibility());
        activity.titleTypeGroup.check(R.id.item_person);
        assertEquals(View.GONE, activity.companyView.view.getVisibility());
        type(activity, R.id.tv_title, "小明");
        // With a title but no address yet, submit stays disabled.
        assertFalse(activity.submitButton.isEnabled());
        chooseAddress(activity);
        // The address shown is the street address followed by a space and the postcode.
        assertEquals("北京市 朝阳区 建国路 88 号 1 单元 101 100020", activity.paperView.addressText.getText().toString());
        assertEquals("小明", activity.paperView.nameText.getText().toString());
        assertTrue(activity.submitButton.isEnabled());

        submit(activity);
        assertEquals("发票申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        AftersaleArea.Invoice inv = area.invoices.get(0);
        assertEquals(2, inv.type);
        // b_class is 0 for a personal title and 1 for a company; a person has an empty tax number.
        assertEquals(0, inv.b_class);
        assertEquals("小明", inv.b_name);
        assertEquals("", inv.b_number);
        assertEquals("北京市 朝阳区 建国路 88 号 1 单元 101 100020", inv.address);
        // The mobile is taken from the chosen address.
        assertEquals("13800000001", inv.mob);
        assertEquals(518.0, inv.money, 0.001);
        // A successful application sets the order's billtop to 1.
        assertEquals(1, order("7004").billtop);
    }

    @Test
    public void specialVatInvoiceTakesOnlyACompany() throws Exception {
        InvoiceApplyActivity activity = open("7004");
        activity.titleTypeGroup.check(R.id.item_person);
        pickType(activity, 2);
        // The special VAT type hides the personal option and switches the group to company, even
        // though person was checked before.
        assertEquals(View.GONE, activity.findViewById(R.id.item_person).getVisibility());
        assertEquals(R.id.item_company, activity.titleTypeGroup.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, activity.companyView.view.getVisibility());
        assertEquals(View.VISIBLE, activity.paperView.view.getVisibility());
        type(activity, R.id.tv_title, "星河科技有限公司");
        chooseAddress(activity);
        // the tax number is still missing
        assertFalse(activity.submitButton.isEnabled());
        type(activity, R.id.et_tax_no, "91110000123456789X");
        type(activity, R.id.et_bank, "建设银行北京分行");
        // The button only becomes enabled once the tax number and bank are filled in as well as
        // the title and address.
        assertTrue(activity.submitButton.isEnabled());

        submit(activity);
        AftersaleArea.Invoice inv = area.invoices.get(0);
        assertEquals(3, inv.type);
        assertEquals(1, inv.b_class);
        assertEquals("91110000123456789X", inv.b_number);
        assertEquals("建设银行北京分行", inv.enterprise_bank);
    }

    @Test
    public void refusedApplicationsKeepTheScreen() throws Exception {
        InvoiceApplyActivity activity = open("7004");
        type(activity, R.id.tv_title, "星河科技有限公司");
        type(activity, R.id.et_tax_no, "91110000123456789X");
        type(activity, R.id.et_email, "not-an-email");
        submit(activity);
        // The bad email is refused at submit with a toast, and nothing is stored.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(area.invoices.isEmpty());

        type(activity, R.id.et_email, "finance@xinghe.example");
        submit(activity);
        assertTrue(activity.isFinishing());
        // For an electronic invoice the email is stored in the address field.
        assertEquals("finance@xinghe.example", area.invoices.get(0).address);

        // a second application of the same order
        InvoiceApplyActivity again = open("7004");
        type(again, R.id.tv_title, "星河科技有限公司");
        type(again, R.id.et_tax_no, "91110000123456789X");
        type(again, R.id.et_email, "finance@xinghe.example");
        submit(again);
        assertEquals("该订单已申请发票", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        // The second application is refused, and only the first invoice is stored.
        assertEquals(1, area.invoices.size());
    }
}
