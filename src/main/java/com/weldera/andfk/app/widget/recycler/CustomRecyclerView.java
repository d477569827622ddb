/*
 * Extends RecyclerView so that every constructor turns scrollbars and item animations off, warns
 * when an adapter is set before a layout manager, and can swap itself with a caller-supplied empty
 * view. The empty view is toggled only when updateEmptyStatus is called, and nothing in this class
 * calls it.
 */
package com.weldera.andfk.app.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.core.util.LogUtils;

/**
 * 自定义的RecyclerView <br>
 * 1. 隐藏滚动条 <br>
 * 2. 支持空白布局
 *
 */
public class CustomRecyclerView extends RecyclerView {

  public View emptyView;

  public CustomRecyclerView(Context context) {
    super(context);
    init();
  }

  public CustomRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * All three constructors share this step. Clearing the item animator means adapter updates are
   * applied without change animations.
   */
  private void init() {
    ViewUtils.setScrollbarsEnabled(this, false);
    setItemAnimator(null);
  }

  /**
   * 是否为空列表。 没设置适配器或适配器为空则表示空列表
   * @return true：空列表
   */
  public boolean isEmpty() {
    return getAdapter() == null || getAdapter().getItemCount() == 0;
  }

  @Override
  public void setAdapter(Adapter adapter) {
    super.setAdapter(adapter);

    // The layout manager is expected to be set first. Without one, the adapter is still installed
    // and only a warning is logged.
    LayoutManager layoutManager = getLayoutManager();
    if (layoutManager == null) {
      LogUtils.w("RecyclerView should be setLayoutManager()");
    }
  }

  /**
   * 设置空白布局
   * @param emptyView 空白布局
   */
  public void setEmptyView(View emptyView) {
    this.emptyView = emptyView;
  }

  /**
   * 更新空白布局状态
   */
  public void updateEmptyStatus() {
    if (emptyView == null) {
      return;
    }

    // Either this list or emptyView is visible, never both. With no adapter at all, isEmpty counts
    // the list as empty.
    if (isEmpty()) {
      // 空白
      setVisibility(GONE);
      this.emptyView.setVisibility(VISIBLE);
    } else {
      // 非空
      setVisibility(VISIBLE);
      this.emptyView.setVisibility(GONE);
    }
  }
}
