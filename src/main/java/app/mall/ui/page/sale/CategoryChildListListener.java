/*
 * Handles the category tree response. The activity's loading state ends whatever the result, and
 * only on success are the left list and the right pages built, followed by selection of the
 * requested category; selection comes last because it needs both the list and the pages to exist.
 */
package app.mall.ui.page.sale;

import com.dranefen.mall.activity.sale.CategoryActivity;
import com.dranefen.mall.http.bean.QueryCategoryChildListRes;
import com.weldera.andfk.app.http.HttpListener;

/**
 * 分类树加载完成：左侧分类、右侧各分类的页面，再选中要打开的分类
 */
public class CategoryChildListListener implements HttpListener<QueryCategoryChildListRes> {
    public CategoryActivity activity;

    public CategoryChildListListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryCategoryChildListRes res) {
        activity.completeLoading(res);
        if (res.isSuccess()) {
            CategoryActivity.setupIndicator(activity, res);
            CategoryActivity.setupPages(activity, res);
            CategoryActivity.selectRequestedCategory(activity);
        }
    }
}
