/*
 * A FlexboxLayoutManager whose constructor sets items to flow along a row and wrap onto a new line
 * once a row is full.
 */
package com.dranefen.mall.impl;

import android.content.Context;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

public class CommonFlexboxLayoutManager extends FlexboxLayoutManager {
	public CommonFlexboxLayoutManager(Context context) {
		super(context);
		setFlexDirection(FlexDirection.ROW);
		setFlexWrap(FlexWrap.WRAP);
	}
}
