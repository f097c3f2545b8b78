/*
 * Concrete fixed-title adapter for items with committed and temporary selection flags; it gives
 * every cell a null background.
 */
package com.quatatia.base.adapter;

import android.graphics.drawable.Drawable;

import com.quatatia.base.entity.base.BaseSeletableWithTempSelectState;

@Deprecated
public class BaseSearchableListAdapter<T extends BaseSeletableWithTempSelectState> extends BaseFixedTitleHeadAdapter<T> {

	@Override
	public Drawable getItemBackground(T itemNow, int currentIndex) {
		return null;
	}

}
