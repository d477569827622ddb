/*
 * Applies a SubPagerTitleView's stored colors and sub title background when the navigator selects
 * or deselects its tab. The change happens all at once; colors are not blended while the user
 * scrolls.
 */
package app.ui.widget.indicator.support;

import com.dranefen.mall.widget.indicator.SubPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 选中、取消选中时换主副标题的颜色和副标题背景
 */
public class TitleChangeListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
    public SubPagerTitleView view;

    public TitleChangeListener(SubPagerTitleView view) {
        this.view = view;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        view.getMainTitleView().setTextColor(view.mainTitleSelectedColor);
        view.getSubTitleView().setTextColor(view.subTitleSelectedColor);
        // setBackground accepts null, so a null stored background simply clears the sub title's
        // background.
        view.getSubTitleView().setBackground(view.subTitleSelectedBackground);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        view.getMainTitleView().setTextColor(view.mainTitleNormalColor);
        view.getSubTitleView().setTextColor(view.subTitleNormalColor);
        view.getSubTitleView().setBackground(view.subTitleNormalBackground);
    }

    /**
     * Scroll progress is ignored; only the selected and deselected states change how the tab
     * looks.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
