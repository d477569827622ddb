package app.mall.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.view.FKFragment;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryProductPageListReq;
import com.dranefen.mall.http.bean.QueryProductPageListRes;

import java.util.List;

/**
 * 好物榜：销量最高的商品
 */
public class GoodsRankFragment extends FKFragment {

    /**
     * 榜单商品数
     */
    public static final int RANK_SIZE = 20;

    public LinearLayout rankLayout;

    @Override
    public View onCreateChildView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_rank, null);
        rankLayout = view.findViewById(R.id.rank_layout);
        return view;
    }

    @Override
    public void onUserVisibleHint(boolean isFirst) {
        if (isFirst) {
            showLoading();
            loadRank();
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoading();
        loadRank();
    }

    public void loadRank() {
        QueryProductPageListReq req = new QueryProductPageListReq(getContext());
        req.row = RANK_SIZE;
        req.page = 1;
        req.order = "order by msales desc";
        HttpUtils.asyncRequest(req, new HttpListener<QueryProductPageListRes>() {
            @Override
            public void onCompleted(QueryProductPageListRes res) {
                dismissLoading();
                if (res.isSuccess()) {
                    bindRank(res.data);
                } else {
                    showLoadFailed();
                }
            }
        });
    }

    public void bindRank(List<QueryProductPageListRes.Data> products) {
        rankLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < products.size(); i++) {
            QueryProductPageListRes.Data product = products.get(i);
            View item = inflater.inflate(R.layout.item_goods_rank, rankLayout, false);
            ((TextView) item.findViewById(R.id.tv_rank)).setText(String.valueOf(i + 1));
            ((TextView) item.findViewById(R.id.tv_title)).setText(product.title);
            ((TextView) item.findViewById(R.id.tv_price)).setText(getString(R.string.fmt_goods_price, product.xprice));
            ImageLoader.display(getContext(), ImageLoader.getFullUrl(getContext(), product.xmimg),
                    (ImageView) item.findViewById(R.id.iv_img), ImageLoader.defaultOptions());
            rankLayout.addView(item);
        }
    }
}
