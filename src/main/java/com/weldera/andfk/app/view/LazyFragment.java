/*
 * Fragment that reports visibility changes from paging and from its lifecycle. It passes true on
 * the first visible report after activity creation and false on later ones.
 */
package com.weldera.andfk.app.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 惰性Fragment基类
 */

public class LazyFragment extends Fragment {

	/**
	 * Set in onActivityCreated and cleared by the first visible notification.
	 */
	public boolean pendingHint;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.pendingHint = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a fragment whose user-visible hint is set reports visibility on resume and
		// invisibility on pause.
		if (this.getUserVisibleHint()) {
			notifyUserVisible();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.getUserVisibleHint()) {
			onUserInvisibleHint();
		}
	}

	/**
	 * 用户界面可见性回调，LazyFragment开发者需要重写此方法，来处理显隐业务逻辑
	 */
	public void onUserVisibleHint(boolean isVisible) {

	}

	/**
	 * 用户界面不可见性回调，LazyFragment开发者需要重写此方法，来处理隐藏业务逻辑
	 */
	public void onUserInvisibleHint() {

	}

	@Override
	public void setUserVisibleHint(boolean isUserVisibleHint) {
		super.setUserVisibleHint(isUserVisibleHint);
		// A hint that arrives before the fragment is added is stored by super but not reported;
		// onResume reports it later.
		if (!isAdded()) {
			return;
		}
		if (isUserVisibleHint) {
			notifyUserVisible();
		} else {
			onUserInvisibleHint();
		}
	}

	private void notifyUserVisible() {
		// For example, a fragment created and resumed while visible gets onUserVisibleHint(true).
		// If it is then paged away and back, it gets onUserInvisibleHint and then
		// onUserVisibleHint(false).
		onUserVisibleHint(this.pendingHint);
		if (this.pendingHint) {
			this.pendingHint = false;
		}
	}
}
