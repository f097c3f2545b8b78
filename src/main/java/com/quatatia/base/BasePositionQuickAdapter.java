/*
 * Adapter base that turns each bound data row into a call to convertPosition with the item and its
 * index in the data list, and does nothing extra for loading, header, empty and footer rows. The
 * attach callbacks are overridden to do nothing, and convert is left empty.
 */
package com.quatatia.base;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BasePositionQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

	@Override
	public void onViewAttachedToWindow(BaseViewHolder holder) {
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
	}

	@Override
	public void convert(BaseViewHolder helper, T data) {

	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int positions) {
		super.onBindViewHolder(holder, positions);
		switch (holder.getItemViewType()) {
		case LOADING_VIEW:
			break;
		case HEADER_VIEW:
			break;
		case EMPTY_VIEW:
			break;
		case FOOTER_VIEW:
			break;
		default:
			// Subtracting the header count maps the layout position to the data index; with one
			// header, layout position 3 reads mData.get(2).
			int positionReal = holder.getLayoutPosition() - getHeaderLayoutCount();
			T itemNow = mData.get(positionReal);
			convertPosition(positionReal, holder, itemNow);
			break;

		}
	}

	public abstract void convertPosition(int positionreal, BaseViewHolder helper, T itemNow);

	protected BasePositionQuickAdapter() {
		super(0);
	}
}
