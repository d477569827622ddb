/*
 * Company title section of the invoice form; its five input fields are bound once
 * InvoiceFormHolder.show inflates the ViewStub.
 */
package support.mall.app.ui.order;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.dranefen.mall.R;

/**
 * 单位抬头：税号、开户银行、银行账号、注册地址、注册电话
 */
public class CompanyTitleHolder extends InvoiceFormHolder {
    public TextView taxNoText;
    public TextView bankText;
    public TextView bankCodeText;
    public TextView addressText;
    public TextView phoneText;

    public CompanyTitleHolder(ViewStub viewStub) {
        super(viewStub);
    }

    /**
     * The fields stay null until the first show(), so CompanyShowListener can reach taxNoText only
     * after inflation.
     */
    @Override
    public void onInflate(View view) {
        taxNoText = view.findViewById(R.id.et_tax_no);
        bankText = view.findViewById(R.id.et_bank);
        bankCodeText = view.findViewById(R.id.et_bank_code);
        addressText = view.findViewById(R.id.et_comp_addr);
        phoneText = view.findViewById(R.id.et_comp_phone);
    }
}
