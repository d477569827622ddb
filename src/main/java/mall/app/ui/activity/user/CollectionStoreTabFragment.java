/*
 * A paged list of stores the user has collected. The layout is inflated in onCreateView and wired
 * in onViewCreated, where the PageRecyclerView gets a layout manager, this fragment as its paging
 * listener, an empty view and a StoreAdapter. Each onResume resets paging to the first page and
 * calls loadList. onNextPage advances the page before calling loadList, so loadList reads the
 * position it should request. Rows keep their store id as the view tag, and a tap opens the store
 * screen for that id.
 */
package mall.app.ui.activity.user;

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

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.page.OnPageListener;
import com.weldera.andfk.app.widget.page.PageRecyclerAdapter;
import com.weldera.andfk.app.widget.page.PageRecyclerView;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.sale.StoreActivity;
import com.dranefen.mall.http.bean.QueryCollectionStorePageListReq;
import com.dranefen.mall.http.bean.QueryCollectionStorePageListRes;
import com.dranefen.mall.widget.CustomEmptyView;

import java.util.ArrayList;

/**
 * 收藏的店铺（分页）：Logo、名称、标签
 */
public class CollectionStoreTabFragment extends Fragment implements OnPageListener {

    public PageRecyclerView pageList;
    public StoreAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageList = view.findViewById(R.id.list);
        pageList.setLayoutManager(new LinearLayoutManager(getContext()));
        pageList.setOnPageListener(this);
        // Gives the list an empty-state view; loadList calls updateEmptyStatus after each
        // successful load.
        ViewUtils.setEmptyView(pageList, new CustomEmptyView(getContext()));
        adapter = new StoreAdapter();
        pageList.setAdapter(adapter);
    }

    /**
     * 每次回到列表都从第一页重新加载：在详情页取消的收藏不再显示
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resetting to the first page makes the next reply clear the old rows instead of appending
        // to them.
        pageList.getPage().firstPage();
        loadList();
    }

    public final void loadList() {
        QueryCollectionStorePageListReq req = new QueryCollectionStorePageListReq(getContext());
        // The request bean converts the page object's position and size into the values the server
        // expects, so no +1 is added here.
        req.page = req.getRequestCurrentPage(pageList.getPage());
        req.limit = req.getRequestPageSize(pageList.getPage());
        HttpUtils.asyncRequest(req, new HttpListener<QueryCollectionStorePageListRes>() {
            @Override
            public void onCompleted(QueryCollectionStorePageListRes res) {
                // getView is null once the fragment's view is destroyed, so a late reply is
                // dropped instead of touching pageList.
                if (getView() == null) {
                    return;
                }
                // A failure only toasts and leaves any rows already shown. A failed later page is
                // stepped back, so the next scroll asks for the same page again.
                if (!res.isSuccess()) {
                    App.getApp(getContext()).showToast(res.getRetMsg());
                    if (!pageList.getPage().isFirstPage()) {
                        pageList.getPage().previousPage();
                    }
                    // The footer is refreshed after the page change so it matches the restored
                    // position.
                    pageList.updateFooterStatus();
                    return;
                }
                // count is the total across all pages; setting it lets the footer decide whether
                // another page exists.
                pageList.getPage().setTotalRow(res.data.count);
                pageList.updateFooterStatus();
                // Only a first-page reply clears the rows; later pages append, so two pages of 10
                // give 20 rows.
                if (pageList.getPage().isFirstPage()) {
                    adapter.dataList.clear();
                }
                adapter.dataList.addAll(res.data.list);
                adapter.notifyDataSetChanged();
                pageList.updateEmptyStatus();
            }
        });
    }

    @Override
    public void onNextPage() {
        pageList.getPage().nextPage();
        loadList();
    }

    /**
     * Declared as an inner class so it can use the fragment's getContext for inflating views and
     * loading images.
     */
    public class StoreAdapter extends PageRecyclerAdapter {
        public ArrayList<QueryCollectionStorePageListRes.Data.List> dataList = new ArrayList<>();

        @Override
        public int getItemCount4Data() {
            return dataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_collection_store, parent, false));
        }

        @Override
        public void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
            QueryCollectionStorePageListRes.Data.List item = dataList.get(position);
            Holder h = (Holder) holder;
            // The store id is kept as the row's tag so the holder's click handler can read it
            // without the item.
            h.itemView.setTag(item.storeid);
            h.nameView.setText(item.sname);
            h.annView.setText(item.ann);
            ImageLoader.display(getContext(), ImageLoader.getFullUrl(getContext(), item.logo), h.logoView,
                    ImageLoader.defaultOptions());
        }
    }

    /**
     * Declared as an inner class so onClick can call the fragment's startActivity.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView logoView;
        public TextView nameView;
        public TextView annView;

        public Holder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_logo);
            nameView = itemView.findViewById(R.id.tv_name);
            annView = itemView.findViewById(R.id.tv_ann);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag set at bind time is read at click time, so a recycled row opens the store it
            // currently shows.
            startActivity(StoreActivity.getLaunchIntent(getContext(), (String) v.getTag()));
        }
    }
}
