/*
 * Shows one type of comment for one product as a paged vertical list with an empty view. The
 * product id and type come from the arguments; the first page loads when the view is created, and
 * each further page loads when the list reaches its end. A response is ignored once the view is
 * gone, a failed later page steps the pager back, and page one clears the list before new rows are
 * added. Each row shows an avatar, text fields and a strip of image thumbnails, and tapping any
 * thumbnail opens the image viewer at that index.
 */
package app.mall.ui.page.sale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.image.loader.util.ImageLoader;

import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.ImageActivity;
import com.dranefen.mall.http.bean.QueryCmtPageListReq;
import com.dranefen.mall.http.bean.QueryCmtPageListRes;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.widget.page.OnPageListener;
import com.weldera.andfk.app.widget.page.PageRecyclerAdapter;
import com.weldera.andfk.app.widget.page.PageRecyclerView;

import java.util.ArrayList;

/**
 * 一类评价（参数type）的分页列表：昵称、星级、内容、时间、图片（点击看大图）
 */
public class CmtListFragment extends Fragment implements OnPageListener {
    public String productId;
    public int type;
    public PageRecyclerView pageList;
    public CmtAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cmt_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Key names must match the ones the caller puts in the bundle; if "type" is missing,
        // getInt returns 0.
        productId = getArguments().getString("productid");
        type = getArguments().getInt("type");
        pageList = view.findViewById(R.id.list);
        pageList.setLayoutManager(new LinearLayoutManager(getContext()));
        pageList.setOnPageListener(this);
        // updateEmptyStatus shows or hides this view after each successful load.
        pageList.setEmptyView(view.findViewById(R.id.tv_empty));
        adapter = new CmtAdapter();
        pageList.setAdapter(adapter);
        // First request when the view is created; every later page comes through onNextPage.
        loadComments();
    }

    public final void loadComments() {
        QueryCmtPageListReq req = new QueryCmtPageListReq(getContext());
        req.id = productId;
        req.type = type;
        req.row = req.getRequestPageSize(pageList.getPage());
        req.page = req.getRequestCurrentPage(pageList.getPage());
        HttpUtils.asyncRequest(req, new HttpListener<QueryCmtPageListRes>() {
            @Override
            public void onCompleted(QueryCmtPageListRes res) {
                // Skips the result if the view was destroyed while the request was pending.
                if (getView() == null) {
                    return;
                }
                if (!res.isSuccess()) {
                    App.getApp(getContext()).showToast(res.getRetMsg());
                    // Undoes the page advance made by onNextPage so the same page can be retried;
                    // page one stays as it is.
                    if (!pageList.getPage().isFirstPage()) {
                        pageList.getPage().previousPage();
                    }
                    pageList.updateFooterStatus();
                    return;
                }
                // The total count tells the pager how many pages remain, and the pager uses that
                // to choose the footer state.
                pageList.getPage().setTotalRow(res.data.list.count);
                pageList.updateFooterStatus();
                if (pageList.getPage().isFirstPage()) {
                    adapter.dataList.clear();
                }
                adapter.dataList.addAll(res.data.list.data);
                adapter.notifyDataSetChanged();
                // Must run after the data change so the empty view reflects the new row count.
                pageList.updateEmptyStatus();
            }
        });
    }

    @Override
    public void onNextPage() {
        pageList.getPage().nextPage();
        loadComments();
    }

    /**
     * Supplies only the data rows, through the base adapter's data-specific count, create and bind
     * hooks.
     */
    public class CmtAdapter extends PageRecyclerAdapter {
        public ArrayList<QueryCmtPageListRes.Data.List.Data2> dataList = new ArrayList<>();

        @Override
        public int getItemCount4Data() {
            return dataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
            // An anonymous holder is enough because each bind looks its child views up by id.
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_cmt, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
            View v = holder.itemView;
            QueryCmtPageListRes.Data.List.Data2 cmt = dataList.get(position);
            ImageLoader.display(getContext(), ImageLoader.getFullUrl(getContext(), cmt.himg),
                    (ImageView) v.findViewById(R.id.iv_avatar), ImageLoader.defaultOptions());
            ((TextView) v.findViewById(R.id.tv_nick)).setText(cmt.nick);
            ((TextView) v.findViewById(R.id.tv_star)).setText(StringUtils.format("%d\u661f", cmt.star));
            ((TextView) v.findViewById(R.id.tv_desc)).setText(cmt.desc);
            ((TextView) v.findViewById(R.id.tv_date)).setText(StringUtils.formatDate(cmt.adddate, "yyyy-MM-dd"));
            ((TextView) v.findViewById(R.id.tv_xtype)).setText(cmt.xtype);
            LinearLayout images = v.findViewById(R.id.lyt_images);
            // Removes the thumbnails the recycled view showed for an earlier row; without this,
            // images from different rows would pile up.
            images.removeAllViews();
            // img holds image paths separated by commas, and TextUtils.isEmpty treats null as
            // empty, so a null or empty value gives no thumbnails. For example, "a.jpg,b.jpg"
            // gives two thumbnails with indexes 0 and 1.
            final String[] urls = TextUtils.isEmpty(cmt.img) ? new String[0] : cmt.img.split(",");
            for (int i = 0; i < urls.length; i++) {
                ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_cmt_image, images, false);
                ImageLoader.display(getContext(), ImageLoader.getFullUrl(getContext(), urls[i]), imageView, ImageLoader.defaultOptions());
                // The anonymous listener needs a final copy of i; it opens the viewer with the
                // whole urls array and this thumbnail's index.
                final int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(ImageActivity.getLaunchIntent(getContext(), urls, index));
                    }
                });
                images.addView(imageView);
            }
        }
    }
}
