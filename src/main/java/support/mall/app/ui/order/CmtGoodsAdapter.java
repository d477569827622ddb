/*
 * Renders one row per goods item of the comment page into a LinearLayout, and keeps the holder of
 * each row so the page can later read ratings and remarks. renderTo clears the holder list before
 * rendering again, and getView appends holders in position order, so holders.get(i) belongs to
 * item i. Each row's image upload view gets its own pair of request codes.
 */
package support.mall.app.ui.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.adapter.FKLinearAdapter;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.order.CmtAddActivity;
import com.dranefen.mall.http.bean.AddCmtRes;
import com.dranefen.mall.widget.MultipleImageUploadView;
import com.dranefen.mall.widget.StarView;

import java.util.ArrayList;

/**
 * 评价页面的商品列表：每个商品一行，含评分、评价内容和图片上传
 */
public class CmtGoodsAdapter extends FKLinearAdapter<AddCmtRes.Data> {
    public CmtAddActivity activity;
    /**
     * Filled by getView with one holder per rendered row, in the order the rows are created.
     */
    public ArrayList<ItemHolder> holders = new ArrayList<>();

    public CmtGoodsAdapter(CmtAddActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void renderTo(LinearLayout layout) {
        // Without this clear, a second render would append a new set of holders after the old
        // ones, and getStars would return stale extra entries.
        holders.clear();
        super.renderTo(layout);
    }

    @Override
    public View getView(LinearLayout parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.v_cmt_goods_item, parent, false);
        ItemHolder holder = new ItemHolder();
        holder.image = view.findViewById(R.id.iv_img);
        holder.titleText = view.findViewById(R.id.tv_title);
        holder.specText = view.findViewById(R.id.tv_spec);
        holder.starView = view.findViewById(R.id.starView);
        holder.remarkText = view.findViewById(R.id.et_remark);
        holder.imageUploadView = view.findViewById(R.id.imageUploadView);

        AddCmtRes.Data item = getItem(position);
        ImageLoader.display(context, ImageLoader.getFullUrl(context, item.xmimg), holder.image, ImageLoader.defaultOptions());
        holder.titleText.setText(item.title);
        holder.specText.setText(item.xtype);
        holder.imageUploadView.setActivity(activity);
        // 每行的选图请求码不同，结果只交给发起的那一行
        holder.imageUploadView.setRequestCode(1040 + position * 2, 1041 + position * 2);
        holders.add(holder);
        return view;
    }

    /**
     * 各商品的星级，未评为"0"
     */
    public String[] getStars() {
        // The length equals the number of rendered rows, not the item count, so call this only
        // after renderTo.
        String[] stars = new String[holders.size()];
        for (int i = 0; i < stars.length; i++) {
            stars[i] = String.valueOf(holders.get(i).starView.getStar());
        }
        return stars;
    }

    public static class ItemHolder {
        public ImageView image;
        public TextView titleText, specText;
        public StarView starView;
        public EditText remarkText;
        public MultipleImageUploadView imageUploadView;
    }
}
