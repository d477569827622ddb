/*
 * Shows a paged product list for one activity type read from the arguments. PageRecyclerView keeps
 * the paging state: onNextPage advances it and calls loadProducts, which derives the row count and
 * page number from it. Each response either rolls the page back on failure or appends data,
 * resetting on the first page. The row click reads the product id stored as the item tag.
 */
package app.mall.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.image.loader.util.ImageLoader;

import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.QueryProductPageList4ActReq;
import com.dranefen.mall.http.bean.QueryProductPageList4ActRes;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.impl.SimpleSpannableString;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.widget.page.OnPageListener;
import com.weldera.andfk.app.widget.page.PageRecyclerAdapter;
import com.weldera.andfk.app.widget.page.PageRecyclerView;

import java.util.ArrayList;

/**
 * 活动商品列表（参数act_type，如9天天特价），分页；点击打开商品
 */
public class ActProductListFragment extends Fragment implements OnPageListener {
    public int actType;
    public PageRecyclerView pageList;
    public ProductAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_act_product_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getInt returns 0 when act_type is missing, so the fragment must be given that argument.
        actType = getArguments().getInt("act_type");
        pageList = view.findViewById(R.id.list);
        pageList.setLayoutManager(new LinearLayoutManager(getContext()));
        pageList.setOnPageListener(this);
        adapter = new ProductAdapter();
        pageList.setAdapter(adapter);
        // The first request is sent as soon as the view exists, using the page object's starting
        // state.
        loadProducts();
    }

    public final void loadProducts() {
        QueryProductPageList4ActReq req = new QueryProductPageList4ActReq(getContext());
        req.act_type = actType;
        // Row count and page number come from the library's page object, so the request always
        // matches the paging state.
        req.row = req.getRequestPageSize(pageList.getPage());
        req.page = req.getRequestCurrentPage(pageList.getPage());
        HttpUtils.asyncRequest(req, new HttpListener<QueryProductPageList4ActRes>() {
            @Override
            public void onCompleted(QueryProductPageList4ActRes res) {
                // The view may be gone by the time the response arrives; returning early avoids
                // touching released views.
                if (getView() == null) {
                    return;
                }
                if (!res.isSuccess()) {
                    App.getApp(getContext()).showToast(res.getRetMsg());
                    // onNextPage advanced the page before sending, so a failure steps it back. For
                    // example, if page 3 fails the page returns to 2, and the next scroll asks for
                    // 3 again. The first page is never stepped back.
                    if (!pageList.getPage().isFirstPage()) {
                        pageList.getPage().previousPage();
                    }
                    pageList.updateFooterStatus();
                    return;
                }
                // The total row count lets the page object decide whether more pages remain, and
                // the footer is redrawn from that.
                pageList.getPage().setTotalRow(res.count);
                pageList.updateFooterStatus();
                // A first-page response replaces the list; later pages append to it.
                if (pageList.getPage().isFirstPage()) {
                    adapter.dataList.clear();
                }
                adapter.dataList.addAll(res.data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onNextPage() {
        pageList.getPage().nextPage();
        loadProducts();
    }

    /**
     * Holds every product loaded so far across pages; the paging footer is handled by
     * PageRecyclerAdapter.
     */
    public class ProductAdapter extends PageRecyclerAdapter {
        public ArrayList<QueryProductPageList4ActRes.Data> dataList = new ArrayList<>();

        @Override
        public int getItemCount4Data() {
            return dataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_act_product, parent, false));
        }

        @Override
        public void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
            Holder h = (Holder) holder;
            QueryProductPageList4ActRes.Data data = dataList.get(position);
            ImageLoader.display(getContext(), ImageLoader.getFullUrl(getContext(), data.xmimg), h.image, ImageLoader.defaultOptions());
            h.title.setText(data.title);
            h.price.setText("\u00a5" + StringUtils.formatPrice(data.xprice));
            // The original price gets the same currency prefix and is struck through with
            // SimpleSpannableString.
            h.originalPrice.setText(new SimpleSpannableString("\u00a5" + StringUtils.formatPrice(data.price)).setStrikethrough());
            // The id is kept on the row for the click handler, which casts it to String, so id
            // must be a String.
            h.itemView.setTag(data.id);
        }
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        public TextView title;
        public TextView price;
        public TextView originalPrice;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_product);
            title = itemView.findViewById(R.id.tv_product_title);
            price = itemView.findViewById(R.id.tv_product_price);
            originalPrice = itemView.findViewById(R.id.tv_original_price);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the product whose id was stored on the row when it was bound.
            startActivity(ProductActivity.getLaunchIntent(getContext(), (String) v.getTag()));
        }
    }
}
