/*
 * Binds flash-sale session products to list rows showing image, title, sale price, original price
 * and the count already bought, plus a buy button. The button's text and enabled state come from
 * the session-wide status field combined with each item's bought and stock counts. The owner fills
 * dataList and sets status before the list binds, and every row shares that one status. Tapping an
 * enabled button opens the product page for the item id stored in the button's tag.
 */
package shop.ui.page.activity.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.QueryMsActRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀场次的商品：秒杀价、原价、已抢件数，按钮随场次状态（1未开始 2进行中 3已结束 4已抢完）
 */
public class MsProductAdapter extends RecyclerView.Adapter<MsProductAdapter.Holder> {
    public Context context;
    public List<QueryMsActRes.Data.Actlist.List> dataList = new ArrayList<>();
    /**
     * Session state shared by all rows: 1 not started, 2 running, 3 ended, 4 sold out. Any other
     * value leaves the button text empty.
     */
    public int status;

    public MsProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ms_product, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        QueryMsActRes.Data.Actlist.List item = dataList.get(position);
        ImageLoader.display(context, ImageLoader.getFullUrl(context, item.xmimg), h.image, ImageLoader.defaultOptions());
        h.title.setText(item.title);
        h.actPrice.setText("\u00a5" + StringUtils.formatPrice(item.actprice));
        h.price.setText("\u00a5" + StringUtils.formatPrice(item.xprice));
        h.progress.setText(StringUtils.format("已抢%d件", item.buynum));
        String buttonText;
        // While the session is running, a row switches to the sold-out text once buynum reaches
        // actnum. For example, buynum 50 with actnum 50 gives sold out, while buynum 49 gives the
        // grab-now text.
        switch (status) {
            case 1:
                buttonText = "即将开抢";
                break;
            case 2:
                buttonText = item.buynum < item.actnum ? "马上抢" : "已抢完";
                break;
            case 3:
                buttonText = "已结束";
                break;
            case 4:
                buttonText = "已抢完";
                break;
            default:
                buttonText = "";
        }
        h.button.setText(buttonText);
        // Only a running session with stock left enables the button. Rows in states 1, 3 and 4,
        // and sold-out items in state 2, cannot open the product page.
        h.button.setEnabled(status == 2 && item.buynum < item.actnum);
        // The holder's listener is created once and reused as rows recycle, so the id travels in
        // the tag and is refreshed on every bind.
        h.button.setTag(item.id);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        public TextView title;
        public TextView actPrice;
        public TextView price;
        public TextView progress;
        public TextView button;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_product);
            title = itemView.findViewById(R.id.tv_product_title);
            actPrice = itemView.findViewById(R.id.tv_act_price);
            price = itemView.findViewById(R.id.tv_original_price);
            progress = itemView.findViewById(R.id.tv_progress);
            button = itemView.findViewById(R.id.btn_buy);
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the tag written by the latest bind, so the opened product matches the row this
            // holder currently shows.
            context.startActivity(ProductActivity.getLaunchIntent(context, (String) v.getTag()));
        }
    }
}
