package com.weldera.andfk.app.widget.page;

/**
 * 分页尾接口
 * 需要自定义分页footer需实现该接口
 */
public interface IPageFooter {

    /**
     * 加载下一页状态
     * 即展示点击加载更多的效果
     */
    void switchNextPageStatus();

    /**
     * 正在加载下一页状态
     * 即加载更多的网络请求中
     */
    void switchLoadingStatus();

    /**
     * 最后一页状态
     * 即加载更多时已经是最后一页了
     */
    void switchLastPageStatus();

}
