/*
 * Wraps a subclass's data rows for a RecyclerView and adds one paging footer row right after them.
 * Subclasses supply the data count, view types, holder creation and binding; the final overrides
 * put the footer at position getItemCount4Data() and send footer holders to FooterViewHolder. The
 * footerStatus field, set by the owning view, picks which of three footer children shows at bind
 * time, and footerState decides whether a last-page footer still takes a row. A click on the
 * next-page child calls onNextPageListener.
 */
package com.weldera.andfk.app.widget.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldera.andfk.app.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class PageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/** 页脚view类型 */
	public static final int VIEW_TYPE_FOOTER = -1;
	/** 分页底部状态-下一页 */
	public static final int NEXTPAGE = 0x00;
	/** 分页底部状态-载入中 */
	public static final int LOADING = 0x01;
	/** 分页底部状态-最后一页 */
	public static final int LASTPAGE = 0x02;
	/** 分页列表监听器 */
	public OnNextPageListener onNextPageListener;
	/** 页脚view状态 */
	public int footerState = PageRecyclerView.FOOTER_STATE_ALWAYS_VISIBLE;
	/** 页脚当前状态 */
	public int footerStatus = NEXTPAGE;

	@IntDef({ NEXTPAGE, LOADING, LASTPAGE })
	@Retention(RetentionPolicy.SOURCE)
	public @interface FooterStatus {
	}

	/**
	 * 数据条目数量
	 * 
	 * @return
	 */
	public abstract int getItemCount4Data();

	/**
	 * 通过对应数据类型的ViewHoler将数据绑定到界面
	 * 
	 * @param holder
	 * @param position
	 */
	public abstract void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position);

	/**
	 * 通过ViewHoler将数据绑定到界面
	 */
	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// Footer holders are recognised by type, not position, so a custom
		// onCreateViewHolderForFooter should return a FooterViewHolder; otherwise the data binder
		// receives the footer position, e.g. 5 when there are 5 data items.
		if (holder instanceof FooterViewHolder) {
			((FooterViewHolder) holder).bind();
		} else {
			onBindViewHolderForData(holder, position);
		}

	}

	/**
	 * 通过对应数据类型的ViewType创建ViewHolder
	 * 
	 * @param parent
	 * @param viewType
	 * @return
	 */
	public abstract RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType);

	/**
	 * 通过ViewType创建ViewHolder
	 */
	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Data view types must differ from VIEW_TYPE_FOOTER (-1), since that value always creates
		// the footer holder.
		if (viewType == VIEW_TYPE_FOOTER) {
			return onCreateViewHolderForFooter(parent);
		} else {
			return onCreateViewHolderForData(parent, viewType);
		}
	}

	/**
	 * 获取条目视图类型
	 * 
	 * @param position
	 * @return
	 */
	public int getItemViewTypeForData(int position) {
		return 0;
	}

	/**
	 * 获取条目视图类型(包含分页底部view类型)
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public final int getItemViewType(int position) {
		// With 5 data items, positions 0 to 4 go to getItemViewTypeForData and position 5 returns
		// VIEW_TYPE_FOOTER.
		int count = getItemCount4Data();
		if (position == count) {
			return VIEW_TYPE_FOOTER;
		} else {
			return getItemViewTypeForData(position);
		}
	}

	/**
	 * 通过ViewType创建一个脚步ViewHoler<br>
	 * 自定义Adapter如果需要显示分页条目可以在此创建条目
	 * 
	 * @param parent
	 * @return
	 */
	public RecyclerView.ViewHolder onCreateViewHolderForFooter(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fk_common_page_footer, parent, false);
		return new FooterViewHolder(view);
	}

	/**
	 * 获取条目数量<br>
	 * 如果没有条目将会返回0，否则将会再加上底部条目
	 */
	@Override
	public final int getItemCount() {
		// No data means no rows at all, so an empty list never shows the footer; 5 items with a
		// NEXTPAGE footer give 6, and 5 items on LASTPAGE with FOOTER_STATE_VISIBLE give 5.
		int count = getItemCount4Data();
		return count == 0 ? 0 : count + getFooterCount();
	}

	/**
	 * 获取底部条目数量<br>
	 * 
	 * @return
	 */
	public int getFooterCount() {
		if (footerStatus != LASTPAGE) {
			// 下一页或加载中，占用一个条目
			return 1;
		}
		// 总是显示时依然占一个条目，否则隐藏，占0个条目
		return footerState == PageRecyclerView.FOOTER_STATE_ALWAYS_VISIBLE ? 1 : 0;
	}

	/**
	 * 设置分页底部view状态
	 * 
	 * @param footerState
	 */
	public void setFooterState(@PageRecyclerView.FooterState int footerState) {
		this.footerState = footerState;
	}

	/**
	 * Only stores the value; an attached footer changes its children when bind() next runs on it,
	 * as after a rebind or in PageRecyclerView.loadNextPage.
	 */
	public void setFooterStatus(@FooterStatus int footerStatus) {
		this.footerStatus = footerStatus;
	}

	/**
	 * 设置分页监听器
	 * 
	 * @param onNextPageListener
	 */
	public void setOnNextPageListener(OnNextPageListener onNextPageListener) {
		this.onNextPageListener = onNextPageListener;
	}

	/**
	 *
	 * 页脚的ViewHolder
	 */
	public class FooterViewHolder extends RecyclerView.ViewHolder implements IPageFooter, View.OnClickListener {

		public View nextPageView;
		public View loadingView;
		public View lastPageView;

		public FooterViewHolder(View itemView) {
			super(itemView);
			nextPageView = itemView.findViewById(R.id.fk_page_footer_nextpage);
			loadingView = itemView.findViewById(R.id.fk_page_footer_loading);
			lastPageView = itemView.findViewById(R.id.fk_page_footer_lastpage);
			// Only the next-page child is clickable; the loading and last-page children do not
			// trigger paging.
			nextPageView.setOnClickListener(this);
		}

		/**
		 * 绑定view状态
		 */
		public void bind() {
			// Reads the enclosing adapter's footerStatus, so a status change shows whenever the
			// footer is bound again.
			switch (footerStatus) {
			case NEXTPAGE:
				switchNextPageStatus();
				break;
			case LOADING:
				switchLoadingStatus();
				break;
			case LASTPAGE:
				switchLastPageStatus();
				break;
			}

		}

		/**
		 * 切换到最后一页状态
		 */
		@Override
		public void switchLastPageStatus() {
			// Each switch method shows one child, raises it above its siblings and sets the other
			// two to GONE.
			lastPageView.setVisibility(View.VISIBLE);
			lastPageView.bringToFront();
			nextPageView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
		}

		/**
		 * 切换到加载中状态
		 */
		@Override
		public void switchLoadingStatus() {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.bringToFront();
			nextPageView.setVisibility(View.GONE);
			lastPageView.setVisibility(View.GONE);
		}

		/**
		 * 切换到下一页状态
		 */
		@Override
		public void switchNextPageStatus() {
			nextPageView.setVisibility(View.VISIBLE);
			nextPageView.bringToFront();
			loadingView.setVisibility(View.GONE);
			lastPageView.setVisibility(View.GONE);
		}

		/**
		 * view点击事件，点击下一页时触发加载事件
		 * 
		 * @param v
		 */
		@Override
		public void onClick(View v) {
			// The listener is null until PageRecyclerView.setAdapter installs one; until then the
			// click does nothing.
			if (v.getId() == R.id.fk_page_footer_nextpage && onNextPageListener != null) {
				onNextPageListener.onNextPage();
			}
		}
	}

	/**
	 * 分页监听器
	 */
	public interface OnNextPageListener {
		/**
		 * 分页时调用
		 */
		void onNextPage();
	}
}
