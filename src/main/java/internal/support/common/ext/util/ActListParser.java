package internal.support.common.ext.util;

import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 页面的标题栏
 */
public class ActListParser {

    /**
     * 标题栏渲染到toolbarId；titleRes为-1时不设标题
     */
    public static ToolbarCustomView setupToolbar(BaseActivity activity, int toolbarId, int titleRes) {
        ToolbarCustomView toolbar = ToolbarCustomView.newInstance(activity).renderTo(activity, toolbarId);
        if (titleRes != -1) {
            toolbar.setTitle(activity.getString(titleRes));
        }
        return toolbar;
    }
}
