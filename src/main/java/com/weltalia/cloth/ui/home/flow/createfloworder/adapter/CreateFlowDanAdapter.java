/*
 * Binds ProductDanNew rows into a two-column list with an optional image thumbnail, and fills a
 * separate table header placed in a FrameLayout. The defaultIndex field picks which text pair both
 * the rows and the header show, so they stay matched only if both are rebound after
 * setDefaultIndex. initHeaderPart must inflate the header layout before setHeaderPart looks up its
 * views. Tapping a thumbnail opens a read-only preview of all of that item's images, starting at
 * the first.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class CreateFlowDanAdapter extends BaseQuickAdapter<ProductDanNew, BaseViewHolder> implements HeaderIndependent,ItemClickBackgroundEffect{
	/**
	 * A value of -1 means no row is clicked; reset puts it back to -1.
	 */
	public int clickPosition = -1;
	/**
	 * Passed to the ProductDanNew text getters for both the rows and the header, so a change only
	 * shows after both are bound again.
	 */
	public int defaultIndex;
	public String headerText;
	/**
	 * Built from the first frame passed to setHeaderPart and reused after that, even if a later
	 * call passes a different frame.
	 */
	public BaseViewHolder headerViewHolder;

	public CreateFlowDanAdapter(ArrayList<ProductDanNew> data) {
		super(R.layout.item_dan, data);
	}

	// Gives the anonymous click listener access to the adapter's context.
	public static Context getAdapterContext(CreateFlowDanAdapter adapter) {
		return adapter.mContext;
	}
	
	/**
	 * Weights for header cells tv1 to tv6 in order. Only the first two are nonzero, so tv1 gets
	 * 8/14 and tv2 6/14 of the width they share.
	 */
	public int[] getWeights() {
		return new int[]{8, 6, 0, 0, 0, 0};
	}
	
	@Override
	public void initHeaderPart(FrameLayout frameLayout) {
		// The views inflated here are the ones setHeaderPart later finds by id.
		if (null == frameLayout) return;
		LayoutInflater inflater = LayoutInflater.from(frameLayout.getContext());
		inflater.inflate(R.layout.item_productionorder_header, frameLayout);
	}
	
	@Override
	public void convert(@NonNull BaseViewHolder helper, final ProductDanNew item) {
		TextView tv1 = helper.getView(R.id.tv1);
		TextView tv2 = helper.getView(R.id.tv2);
		LinearLayout container = helper.getView(R.id.llLeft);
		ImageView iv = helper.getView(R.id.iv);

		tv2.setText(item.getCreateFlowColumnText2(defaultIndex));
		tv1.setText(item.getCreateFlowColumnText1(defaultIndex));

		// Styles are set again on every bind because view holders are recycled. Without this, a
		// row could keep the red colour of a flagged item shown there earlier.
		container.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
		tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv1.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		tv1.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
		tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);

		// Only the first image is shown. An empty list uses INVISIBLE rather than GONE, so the
		// slot keeps its space and the columns stay aligned.
		if (!DataUtil.isListEmpty(item.imgs)) {
			iv.setVisibility(View.GONE);
			GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
			iv.setVisibility(View.VISIBLE);
		} else {
			iv.setVisibility(View.INVISIBLE);
		}

		// A new listener is made on each bind, so it holds the item now bound. The cast at start
		// assumes the adapter context is an Activity.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataUtil.isListEmpty(item.imgs)) return;
				ArrayList<String> urls = UploadedImage.get(item.imgs);
				PhotoPreview.builder()
					.setPhotos(urls)
					.setCurrentItem(0)
					.setShowDeleteButton(false)
					.setPreviewOnly(true)
					.start((Activity) getAdapterContext(CreateFlowDanAdapter.this));
			}
		});
	}

	@Override
	public void reset() {
		clickPosition = -1;
	}

	@Override
	public void setClickPosition(int clickPosition) {
		this.clickPosition = clickPosition;
	}

	public void setDefaultIndex(int defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	@Override
	public void setHeaderPart(Tablizable table, FrameLayout frameLayout) {
		if (null == frameLayout) return;
		if (null == headerViewHolder) headerViewHolder = new BaseViewHolder(frameLayout);
		TextView tv1 = headerViewHolder.getView(R.id.tv1);
		TextView tv2 = headerViewHolder.getView(R.id.tv2);
		TextView tv3 = headerViewHolder.getView(R.id.tv3);
		TextView tv4 = headerViewHolder.getView(R.id.tv4);
		TextView tv5 = headerViewHolder.getView(R.id.tv5);
		TextView tv6 = headerViewHolder.getView(R.id.tv6);
		TextView tvHeader = headerViewHolder.getView(R.id.tvHeader);
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tvHeader.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		tv1.setGravity(Gravity.CENTER);
		tv2.setGravity(Gravity.CENTER);

		tv1.setText(ProductDanNew.getCreateFlowHeaderText1(defaultIndex));
		tv2.setText(ProductDanNew.getCreateFlowHeaderText2(defaultIndex));
		// Null or empty header text hides the caption row completely.
		if (TextUtils.isEmpty(headerText)) {
			tvHeader.setVisibility(View.GONE);
		} else {
			tvHeader.setText(headerText);
			tvHeader.setVisibility(View.VISIBLE);
			tvHeader.setTextColor(CC.black);
			tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
		}
		tv1.getPaint().setFakeBoldText(true);
		tv2.getPaint().setFakeBoldText(true);
		// Applies getWeights to the six cells in the same order as the array.
		ViewUtil.showWeighted(new View[]{ tv1, tv2, tv3, tv4, tv5, tv6 }, getWeights());
		tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
		tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}
}
