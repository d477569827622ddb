/*
 * Electronic invoice section; its only field, the email input named addressText, is bound when
 * show() first inflates the stub.
 */
package support.mall.app.ui.order;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.dranefen.mall.R;

/**
 * 电子发票：接收发票的邮箱
 */
public class ElectronicInvoiceHolder extends InvoiceFormHolder {
    public TextView addressText;

    public ElectronicInvoiceHolder(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void onInflate(View view) {
        addressText = view.findViewById(R.id.et_email);
    }
}
