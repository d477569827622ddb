/*
 * Bottom dialog for picking a spec and quantity among variants of one product. Tapping a spec
 * calls select, which updates the image, price and stock and re-renders the groups so the checked
 * state follows the choice. Confirm checks that a spec is chosen and that the quantity fits its
 * stock, then hands off to the Callback. The default Callback records the choice in the page's
 * detail adapter and then, depending on the page's action type, adds the item to the cart or buys
 * it at once.
 */
package lib.mall.app.page.sale;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.QueryProductList4SimilarRes;
import com.weldera.andfk.app.adapter.FKLinearAdapter;
import com.weldera.andfk.app.impl.SimpleSpannableString;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.view.CustomDialog;

import app.common.image.loader.util.ImageLoader;

import java.util.ArrayList;

/**
 * 选规格和数量（同款商品），确定后按页面的动作加入购物车或立即购买
 */
public class SimilarDialog extends CustomDialog implements View.OnClickListener {
    public ProductActivity activity;
    public ImageView imageView;
    public TextView priceView;
    public TextView stockView;
    public QuantityView quantityView;
    public LinearLayout groupContainer;
    /**
     * Spec groups drawn by groupAdapter; each group holds the variants listed under one title.
     */
    public ArrayList<Group> groupList;
    public GroupAdapter groupAdapter;
    /**
     * Null until the first select call, which the confirm check relies on.
     */
    public QueryProductList4SimilarRes.Data selectedItem;
    /**
     * With no listener, a valid confirm does nothing and the dialog stays open.
     */
    public Callback listener;

    public static class Group {
        public String title;
        public ArrayList<QueryProductList4SimilarRes.Data> items = new ArrayList<>();
    }

    /**
     * 确定：默认按页面的动作（1加入购物车 2立即购买）继续，并记下所选规格和数量
     */
    public static abstract class Callback {
        /**
         * Dismisses first, then re-binds the info row so the page shows the choice, for example
         * "Red ×2"; any other actionType records the choice but sends no request.
         */
        public void onConfirm(SimilarDialog dialog, QueryProductList4SimilarRes.Data item, int quantity) {
            ProductActivity activity = dialog.activity;
            dialog.dismiss();
            activity.detailAdapter.selectedSpec = item.xtype;
            activity.detailAdapter.selectedQuantity = quantity;
            activity.detailAdapter.notifyItemChanged(ProductDetailAdapter.POSITION_INFO);
            if (activity.actionType == 1) {
                activity.addToCart(item.id, quantity);
            } else if (activity.actionType == 2) {
                activity.buyNow(item.id, quantity);
            }
        }
    }

    /**
     * Anchors the window to the bottom at full width and content height, and looks every view up
     * once.
     */
    public SimilarDialog(ProductActivity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_similar);
        getWindow().setGravity(Gravity.BOTTOM);
        setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView = findViewById(R.id.iv_product);
        priceView = findViewById(R.id.tv_price);
        stockView = findViewById(R.id.tv_stock);
        // The quantity starts at 1, the initial value of the QuantityView field.
        quantityView = new QuantityView(findViewById(R.id.lyt_quantity));
        groupContainer = findViewById(R.id.lyt_groups);
        groupAdapter = new GroupAdapter(activity);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    /**
     * Re-renders every group because getView decides each checked state by comparing the variant
     * with selectedItem.
     */
    public final void select(QueryProductList4SimilarRes.Data item) {
        selectedItem = item;
        ImageLoader.display(getContext(), ImageLoader.getFullUrl(getContext(), item.xmimg), imageView, ImageLoader.defaultOptions());
        priceView.setText(new SimpleSpannableString("\u00a5" + StringUtils.formatPrice(item.price)).setTextSize(12, 0, 1));
        stockView.setText(StringUtils.format(getContext().getString(R.string.product_stock), item.rnum));
        groupAdapter.renderTo(groupContainer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_confirm:
                if (selectedItem == null) {
                    App.getApp(activity).showToast(R.string.msg_select_spec);
                } else if (quantityView.getQuantity() > selectedItem.rnum) {
                    App.getApp(activity).showToast(R.string.msg_stock_short);
                } else if (listener != null) {
                    listener.onConfirm(this, selectedItem, quantityView.getQuantity());
                }
                break;
        }
    }

    /** 规格组：组名和一排可选的规格 */
    public class GroupAdapter extends FKLinearAdapter<Group> {
        public GroupAdapter(Context context) {
            super(context);
        }

        /**
         * Builds a fresh view for each call, with one checkable text view per variant of the
         * group.
         */
        @Override
        public View getView(LinearLayout parent, int position) {
            Group group = getItem(position);
            View view = LayoutInflater.from(context).inflate(R.layout.item_similar_group, parent, false);
            ((TextView) view.findViewById(R.id.tv_group_title)).setText(group.title);
            LinearLayout items = view.findViewById(R.id.lyt_items);
            for (final QueryProductList4SimilarRes.Data item : group.items) {
                CheckedTextView itemView = (CheckedTextView) LayoutInflater.from(context).inflate(R.layout.item_similar_spec, items, false);
                itemView.setText(item.xtype);
                // This is an identity comparison, so a variant shows as checked only if it is the
                // same instance that was passed to select.
                itemView.setChecked(item == selectedItem);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // select re-renders all groups, replacing this view.
                        select(item);
                    }
                });
                items.addView(itemView);
            }
            return view;
        }
    }

    /** 数量：减、数量、加，最少1 */
    public static class QuantityView implements View.OnClickListener {
        public TextView numberView;
        /**
         * Only the minus button keeps the lower bound; there is no upper bound until confirm
         * compares it with the stock.
         */
        public int quantity = 1;

        public QuantityView(View layout) {
            numberView = layout.findViewById(R.id.tv_quantity);
            layout.findViewById(R.id.btn_minus).setOnClickListener(this);
            layout.findViewById(R.id.btn_plus).setOnClickListener(this);
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
            numberView.setText(String.valueOf(quantity));
        }

        public int getQuantity() {
            return quantity;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_minus) {
                // Example: at 1, minus stays at 1; at 3 it becomes 2.
                setQuantity(Math.max(1, quantity - 1));
            } else {
                // Any other click, the plus button, adds one.
                setQuantity(quantity + 1);
            }
        }
    }
}
