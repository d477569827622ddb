/*
 * Shows one category of fund income and expense records as an endlessly paged list, with the
 * category taken from the int argument type. onViewCreated wires up the paged recycler, empty view
 * and adapter, then loadList fetches the page held by the list's page object. onNextPage advances
 * that page and loads again. The response callback updates both the page state and the adapter:
 * the first page replaces rows, later pages append, and a failed later page is stepped back.
 */
package support.app.mall.page.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.page.OnPageListener;
import com.weldera.andfk.app.widget.page.PageRecyclerAdapter;
import com.weldera.andfk.app.widget.page.PageRecyclerView;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryFundDetailPageListReq;
import com.dranefen.mall.http.bean.QueryFundDetailPageListRes;
import com.dranefen.mall.widget.CustomEmptyView;

import java.util.ArrayList;

/**
 * 资金收支明细中一类（参数type：0全部，1收入，2支出）的分页列表
 */
public class FundDetailFragment extends Fragment implements OnPageListener {

    public int type;
    public PageRecyclerView pageList;
    public DetailAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The creator must supply arguments; if the type key is absent, Bundle.getInt reads it as
        // 0, which is the all-records category.
        type = getArguments().getInt("type");
        pageList = view.findViewById(R.id.list);
        pageList.setLayoutManager(new LinearLayoutManager(getContext()));
        pageList.setOnPageListener(this);
        ViewUtils.setEmptyView(pageList, new CustomEmptyView(getContext()));
        adapter = new DetailAdapter();
        pageList.setAdapter(adapter);
        // The first load runs only after the list and adapter exist, because the callback writes
        // into both.
        loadList();
    }

    public final void loadList() {
        QueryFundDetailPageListReq req = new QueryFundDetailPageListReq(getContext());
        req.type = type;
        // Page number and size come from the list's page object, so a call made after nextPage
        // requests the following page.
        req.page = req.getRequestCurrentPage(pageList.getPage());
        req.limit = req.getRequestPageSize(pageList.getPage());
        HttpUtils.asyncRequest(req, new HttpListener<QueryFundDetailPageListRes>() {
            @Override
            public void onCompleted(QueryFundDetailPageListRes res) {
                // The response may arrive after the view is destroyed; this check keeps the
                // callback away from a detached list.
                if (getView() == null) {
                    return;
                }
                if (!res.isSuccess()) {
                    App.getApp(getContext()).showToast(res.getRetMsg());
                    // Rolling back a failed later page makes the next scroll request that same
                    // page again. The first page has nothing earlier to return to.
                    if (!pageList.getPage().isFirstPage()) {
                        pageList.getPage().previousPage();
                    }
                    pageList.updateFooterStatus();
                    return;
                }
                // The total row count lets the footer judge whether more pages remain, so it is
                // set before updateFooterStatus.
                pageList.getPage().setTotalRow(res.count);
                pageList.updateFooterStatus();
                // A first-page result, such as the initial load, replaces the earlier rows instead
                // of appending to them.
                if (pageList.getPage().isFirstPage()) {
                    adapter.dataList.clear();
                }
                adapter.dataList.addAll(res.data);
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
     * An inner class so it can inflate with the fragment's getContext. Its dataList is filled only
     * by loadList's callback.
     */
    public class DetailAdapter extends PageRecyclerAdapter {
        public ArrayList<QueryFundDetailPageListRes.Data> dataList = new ArrayList<>();

        @Override
        public int getItemCount4Data() {
            return dataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_detail, parent, false));
        }

        @Override
        public void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
            // The sign comes from the value: 12.5 prints +12.50, -3 prints -3.00, and 0 prints
            // 0.00 with no sign.
            QueryFundDetailPageListRes.Data item = dataList.get(position);
            Holder h = (Holder) holder;
            h.titleView.setText(item.title);
            h.dateView.setText(StringUtils.formatDate(item.date, "yyyy-MM-dd HH:mm"));
            // 收入带+号，支出本身为负数
            h.amountView.setText(StringUtils.format(item.amount > 0 ? "+%.2f" : "%.2f", item.amount));
        }
    }

    /**
     * Static because it needs no fragment state. The points fragment declares its own holder with
     * the same layout ids.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView dateView;
        public TextView amountView;

        public Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            dateView = itemView.findViewById(R.id.tv_date);
            amountView = itemView.findViewById(R.id.tv_amount);
        }
    }
}
