/*
 * Holds the paper invoice form's recipient, mobile and address views once its stub is inflated,
 * and passes taps on the address row on to a listener the owner sets. The view fields stay null
 * until onInflate has run.
 */
package support.mall.app.ui.order;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.dranefen.mall.R;

/**
 * 纸质发票：收件人、手机号、邮寄地址；点地址一行选择收货地址
 */
public class PaperInvoiceHolder extends InvoiceFormHolder {
    public TextView nameText;
    public TextView mobileText;
    public TextView addressText;
    /**
     * Must be set before the address row can be tapped, because the row's click handler calls it
     * directly.
     */
    public View.OnClickListener onSelectAddressListener;

    public PaperInvoiceHolder(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void onInflate(View view) {
        nameText = view.findViewById(R.id.tv_paper_name);
        mobileText = view.findViewById(R.id.tv_paper_mob);
        addressText = view.findViewById(R.id.tv_paper_addr);
        // The handler reads the field when tapped, not when inflated, so a listener set after
        // inflation still takes effect.
        view.findViewById(R.id.lyt_paper_addr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectAddressListener.onClick(v);
            }
        });
    }
}
