/*
 * Reads a category id and a serializable list of child categories from the arguments, builds one
 * checkable tab per child, and shows the selected child's products in a two-column paged list.
 * Selecting a tab resets the pager to its first page and requests that page; reaching the end of
 * the list advances the page and requests the next one. A response is dropped if the view is gone
 * or the selected id changed since the request, and a failed later page steps the pager back so
 * the same page is asked for again.
 */
package app.mall.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import internal.mall.app.adapter.ResultAdapter;

import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryCategoryChildListRes;
import com.dranefen.mall.http.bean.QueryProductPageListReq;
import com.dranefen.mall.http.bean.QueryProductPageListRes;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.widget.page.OnPageListener;
import com.weldera.andfk.app.widget.page.PageGridLayoutManager;
import com.weldera.andfk.app.widget.page.PageRecyclerView;

import java.util.ArrayList;

/**
 * 一个分类的页面：上方是"全部"和子分类，下方是所选分类的商品（分页）
 */
public class CategoryProductFragment extends Fragment implements View.OnClickListener, OnPageListener {
    public String categoryId;
    public ArrayList<QueryCategoryChildListRes.Data> categoryList;
    public String selectedId;

    public LinearLayout childLayout;
    public PageRecyclerView pageList;
    public ResultAdapter resultAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_product, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the view is created, and category_list must be present
        // because it is iterated below.
        categoryId = getArguments().getString("category_id");
        categoryList = (ArrayList<QueryCategoryChildListRes.Data>) getArguments().getSerializable("category_list");

        childLayout = view.findViewById(R.id.lyt_children);
        for (QueryCategoryChildListRes.Data data : categoryList) {
            CheckedTextView child = (CheckedTextView) inflater().inflate(R.layout.item_category_child_tab, childLayout, false);
            child.setText(data.title);
            // The child id is stored as the tab's tag so selectChild can read it back from
            // whichever view was clicked.
            child.setTag(data.id);
            child.setOnClickListener(this);
            childLayout.addView(child);
        }

        pageList = view.findViewById(R.id.list);
        pageList.setLayoutManager(new PageGridLayoutManager(getContext(), 2, pageList));
        pageList.setOnPageListener(this);
        resultAdapter = new ResultAdapter(getContext());
        pageList.setAdapter(resultAdapter);

        // Opens the first tab at start, which needs at least one child: for an empty layout
        // getChildAt(0) returns null and selectChild cannot read a tag from it.
        selectChild(childLayout.getChildAt(0));
    }

    public final LayoutInflater inflater() {
        return LayoutInflater.from(getContext());
    }

    /**
     * Checks only the given tab, records its id and resets paging to the first page before
     * loading, so the response replaces the list instead of appending to it.
     */
    public final void selectChild(View child) {
        for (int i = 0; i < childLayout.getChildCount(); i++) {
            ((CheckedTextView) childLayout.getChildAt(i)).setChecked(childLayout.getChildAt(i) == child);
        }
        selectedId = (String) child.getTag();
        pageList.getPage().firstPage();
        loadProducts();
    }

    public final void loadProducts() {
        QueryProductPageListReq req = new QueryProductPageListReq(getContext());
        req.row = req.getRequestPageSize(pageList.getPage());
        req.page = req.getRequestCurrentPage(pageList.getPage());
        req.cat_id = selectedId;
        // Captured so the callback can tell whether the tab changed while the request was in
        // flight; a reply for child A that arrives after B was tapped is ignored.
        final String requestId = selectedId;
        HttpUtils.asyncRequest(req, new HttpListener<QueryProductPageListRes>() {
            @Override
            public void onCompleted(QueryProductPageListRes res) {
                // getView() returns null once the fragment's view is destroyed, and pageList must
                // not be touched after that.
                if (getView() == null || !requestId.equals(selectedId)) {
                    return;
                }
                if (!res.isSuccess()) {
                    App.getApp(getContext()).showToast(res.getRetMsg());
                    // Undoes the page advance made by onNextPage so a later scroll retries the
                    // same page; page one has nothing to roll back to.
                    if (!pageList.getPage().isFirstPage()) {
                        pageList.getPage().previousPage();
                    }
                    pageList.updateFooterStatus();
                    return;
                }
                // The total row count lets the pager work out whether more pages exist and which
                // footer to show.
                pageList.getPage().setTotalRow(res.count);
                pageList.updateFooterStatus();
                // Page one replaces the earlier results; later pages are appended.
                if (pageList.getPage().isFirstPage()) {
                    resultAdapter.clearData();
                }
                resultAdapter.addDataList(res.data);
                resultAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        selectChild(v);
    }

    @Override
    public void onNextPage() {
        // The page number is advanced first because loadProducts reads it from the pager when
        // building the request.
        pageList.getPage().nextPage();
        loadProducts();
    }
}
