package app.mall.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.view.FKFragment;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryCategoryChildListReq;
import com.dranefen.mall.http.bean.QueryCategoryChildListRes;
import com.dranefen.mall.http.bean.QueryCategoryListReq;
import com.dranefen.mall.http.bean.QueryCategoryListRes;

import java.util.List;

/**
 * 分类：左侧一级分类，右侧所选分类的二、三级分类
 */
public class CategoryFragment extends FKFragment implements View.OnClickListener {

    public LinearLayout categoryLayout;
    public LinearLayout childLayout;
    public CheckedTextView selectedView;

    @Override
    public View onCreateChildView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, null);
        categoryLayout = view.findViewById(R.id.category_layout);
        childLayout = view.findViewById(R.id.child_layout);
        return view;
    }

    @Override
    public void onUserVisibleHint(boolean isFirst) {
        if (isFirst) {
            showLoading();
            loadCategories();
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoading();
        loadCategories();
    }

    public void loadCategories() {
        HttpUtils.asyncRequest(new QueryCategoryListReq(getContext()), new HttpListener<QueryCategoryListRes>() {
            @Override
            public void onCompleted(QueryCategoryListRes res) {
                dismissLoading();
                if (res.isSuccess()) {
                    bindCategories(res.data);
                } else {
                    showLoadFailed();
                }
            }
        });
    }

    public void bindCategories(List<QueryCategoryListRes.Data> categories) {
        categoryLayout.removeAllViews();
        selectedView = null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (QueryCategoryListRes.Data category : categories) {
            CheckedTextView item = (CheckedTextView) inflater.inflate(R.layout.item_category, categoryLayout, false);
            item.setText(category.title);
            item.setTag(category.id);
            item.setOnClickListener(this);
            categoryLayout.addView(item);
        }
        // 默认选中第一个分类
        if (categoryLayout.getChildCount() > 0) {
            onClick(categoryLayout.getChildAt(0));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == selectedView) {
            return;
        }
        if (selectedView != null) {
            selectedView.setChecked(false);
        }
        selectedView = (CheckedTextView) v;
        selectedView.setChecked(true);
        loadChildren((String) v.getTag());
    }

    public void loadChildren(String id) {
        QueryCategoryChildListReq req = new QueryCategoryChildListReq(getContext());
        req.id = id;
        HttpUtils.asyncRequest(req, new HttpListener<QueryCategoryChildListRes>() {
            @Override
            public void onCompleted(QueryCategoryChildListRes res) {
                if (res.isSuccess()) {
                    bindChildren(res.data);
                } else {
                    App.getApp(getContext()).showToast(res.getRetMsg());
                }
            }
        });
    }

    public void bindChildren(List<QueryCategoryChildListRes.Data> children) {
        childLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (QueryCategoryChildListRes.Data child : children) {
            View group = inflater.inflate(R.layout.item_category_child, childLayout, false);
            ((TextView) group.findViewById(R.id.tv_title)).setText(child.title);
            LinearLayout leafLayout = group.findViewById(R.id.leaf_layout);
            for (QueryCategoryChildListRes.Data leaf : child.list) {
                TextView leafView = (TextView) inflater.inflate(R.layout.item_category_leaf, leafLayout, false);
                leafView.setText(leaf.title);
                leafLayout.addView(leafView);
            }
            childLayout.addView(group);
        }
    }
}
