/*
 * A paged grid layout manager that gives the first headerCount positions a full row each and
 * leaves later positions to the parent's span rules.
 */
package com.dranefen.mall.impl;

import android.content.Context;

import com.weldera.andfk.app.widget.page.PageGridLayoutManager;
import com.weldera.andfk.app.widget.page.PageRecyclerView;

public class HeaderPageGridLayoutManager extends PageGridLayoutManager {
	public int headerCount;

	public HeaderPageGridLayoutManager(Context context, int spanCount, PageRecyclerView recyclerView) {
		super(context, spanCount, recyclerView);
	}

	@Override
	public int onSpanSizeLookup(int position) {
		int spanSize;
		// For example, with headerCount 2 and span count 4, positions 0 and 1 each get span 4,
		// while position 2 falls through to the parent; headerCount defaults to 0.
		if (position < headerCount) {
			spanSize = getSpanCount();
		} else {
			spanSize = super.onSpanSizeLookup(position);
		}
		return spanSize;
	}
}
