/*
 * Lets the user tick goods for after-sale and adjust each quantity with minus and plus buttons.
 * The UI state lives in SelectItem objects inside dataList, not in the views, so it survives row
 * recycling and can be read back through getDataList at submit time. Goods whose isreturn is false
 * keep a disabled checkbox and show a label instead.
 */
package shared.mall.app.activity.aftersale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryProductList4AftersaleRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后选择商品：勾选商品、调整售后数量（0到购买数量）；不支持售后的商品不能勾选
 */
public class AftersaleSelectAdapter extends RecyclerView.Adapter<AftersaleSelectAdapter.Holder> {

    /**
     * Pairs one returnable-goods entry with the user's choice; checked starts false.
     */
    public static class SelectItem {
        public QueryProductList4AftersaleRes.Data.Goods goods;
        public boolean checked;
        public int quantity;

        public SelectItem(QueryProductList4AftersaleRes.Data.Goods goods) {
            this.goods = goods;
            // The quantity starts at the full bought amount, which is also the ceiling the plus
            // button enforces.
            this.quantity = goods.number;
        }
    }

    public Context context;
    public List<SelectItem> dataList = new ArrayList<>();

    public AftersaleSelectAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<SelectItem> dataList) {
        this.dataList = dataList;
    }

    public List<SelectItem> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.v_aftersale_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final SelectItem item = dataList.get(position);
        QueryProductList4AftersaleRes.Data.Goods goods = item.goods;
        ImageLoader.display(context, ImageLoader.getFullUrl(context, goods.xmimg), holder.image, ImageLoader.defaultOptions());
        holder.titleText.setText(goods.title);
        holder.typeText.setText(goods.xtype);
        holder.priceText.setText(StringUtils.format("￥%.2f", goods.actualmoney));
        holder.quantityText.setText(String.valueOf(item.quantity));
        // Clears any checked-change listener so the setChecked below cannot fire old code on a
        // recycled holder.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.checked);
        // Non-returnable goods cannot be toggled, but their bound checked value is still shown.
        holder.checkBox.setEnabled(goods.isreturn);
        holder.unreturnText.setVisibility(goods.isreturn ? View.GONE : View.VISIBLE);
        // A click listener rather than a checked-change one, so only user taps update the item,
        // not the setChecked during binding.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read after the tap has already toggled the box, so this stores the new state.
                item.checked = holder.checkBox.isChecked();
            }
        });
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound is 0; for example, from 1 one tap gives 0, and further taps are
                // ignored.
                if (item.quantity > 0) {
                    item.quantity--;
                    // The text is updated in place without notifying, so the row is not rebound.
                    holder.quantityText.setText(String.valueOf(item.quantity));
                }
            }
        });
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound is the bought number; for example, with number 2 and quantity 2,
                // taps are ignored.
                if (item.quantity < item.goods.number) {
                    item.quantity++;
                    holder.quantityText.setText(String.valueOf(item.quantity));
                }
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView image;
        public TextView titleText, typeText, priceText, unreturnText, quantityText;
        public View minusButton, plusButton;

        public Holder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cb_check);
            image = view.findViewById(R.id.iv_img);
            titleText = view.findViewById(R.id.tv_title);
            typeText = view.findViewById(R.id.tv_xtype);
            priceText = view.findViewById(R.id.tv_price);
            unreturnText = view.findViewById(R.id.tv_unreturn);
            quantityText = view.findViewById(R.id.tv_quantity);
            minusButton = view.findViewById(R.id.btn_minus);
            plusButton = view.findViewById(R.id.btn_plus);
        }
    }
}
