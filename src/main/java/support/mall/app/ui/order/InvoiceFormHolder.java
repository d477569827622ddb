/*
 * Base class for invoice form sections that are inflated only when needed: subclasses bind their
 * fields in onInflate, and show and dismiss toggle visibility and notify the optional listeners.
 */
package support.mall.app.ui.order;

import android.view.View;
import android.view.ViewStub;

/**
 * 申请发票页中按需显示的一组表单：第一次show()时展开ViewStub并绑定控件，显示/隐藏后通知监听器
 */
public abstract class InvoiceFormHolder {

    public interface OnShowListener {
        void onShow();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public ViewStub viewStub;
    public View view;
    public OnShowListener onShowListener;
    public OnDismissListener onDismissListener;

    public InvoiceFormHolder(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    public abstract void onInflate(View view);

    public void setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }


    public void show() {
        // The stub is inflated only once; a ViewStub can be inflated a single time, so later calls
        // reuse view.
        if (view == null) {
            view = viewStub.inflate();
            onInflate(view);
        }
        view.setVisibility(View.VISIBLE);
        if (onShowListener != null) {
            // Called on every show, even when the section is already visible, so listeners must
            // tolerate repeated calls.
            onShowListener.onShow();
        }
    }

    public void dismiss() {
        // Before the first show there is nothing to hide, so the dismiss listener is not called.
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
