/*
 * Static helpers for an activity page: mounting the custom toolbar, pulling image URLs out of HTML
 * detail text, showing a toast through the App object, and moving the selected tab of a title
 * indicator. The only shared state is the precompiled IMG_SRC pattern.
 */
package internal.support.common.ext.util;

import android.content.Context;
import android.text.TextUtils;

import com.dranefen.mall.App;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 页面的标题栏，积分商品页的详情图片、提示和标题状态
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

    /**
     * Case-insensitive, and the lazy [^>]* stops at the first src= inside the tag. Group 1 is the
     * text between the quotes, so <IMG alt="" src='a.jpg'> yields a.jpg, and an unquoted src value
     * does not match.
     */
    public static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * 商品详情（html）里的图片地址，按出现顺序
     */
    public static ArrayList<String> parse(String xdes) {
        ArrayList<String> list = new ArrayList<>();
        // Null or empty text returns the empty list, never null.
        if (!TextUtils.isEmpty(xdes)) {
            Matcher matcher = IMG_SRC.matcher(xdes);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
        }
        return list;
    }

    public static void showMessage(Context context, String message) {
        App.getApp(context).showToast(message);
    }

    /**
     * 标题指示器选中第state个标题（0商品 1详情）
     */
    public static void setViewState(MagicIndicator indicator, int state) {
        indicator.onPageSelected(state);
    }
}
