/*
 * Binds the list used to enter a dan's excipients: a dan info row, an all-done checkbox, a section
 * header with an optional add button, a grid of flow-type tabs, a column header and one row per
 * excipient item. convert picks a bind method by item type 0 to 4 or 6. Selecting a flow tab swaps
 * the previous tab's items in the adapter's data list for the new tab's items, retitles the
 * headers and redraws everything. The add button reads the flow types given through
 * setFlowTypedExciList, so that call must come before the button is tapped.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.FabricExcipientInfo;
import com.weltalia.cloth.entity.fabricmanagement.FlowTypedExciList;
import com.weltalia.cloth.listener.impl.MustAndOnlyAllowSingleClick;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ExciInteractV2;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

@Deprecated
public class ExciInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

	public ArrayList<FlowTypedExciList> flowTypes;

	/**
	 * A weak reference, so the adapter does not hold the interaction listener alive; every click
	 * goes through get().
	 */
	public WeakReference<ExciInteractV2<ExciItem, FlowTypedExciList>> interactRef;

	public final Handler handler;

	public ExciInputAdapter(List<MultiItemEntity> data, Handler handler, ExciInteractV2<ExciItem, FlowTypedExciList> interact) {
		super(data);
		// These numbers must equal the entities' getItemType values; convert binds only these six
		// types and leaves any other row unbound.
		addItemType(0, R.layout.item_input_daninfo);
		addItemType(1, R.layout.item_exci_alldone_input);
		addItemType(2, R.layout.item_exci_header_input);
		addItemType(3, R.layout.item_exci_flowchoose);
		addItemType(4, R.layout.item_exci_headerreal_input);
		// Type 6 is the excipient row; the flow-tab callback sets this value on items before
		// inserting them.
		addItemType(6, R.layout.item_exci_item_input);
		this.handler = handler;
		this.interactRef = new WeakReference<>(interact);
	}

	/**
	 * Holds the flow-type list that bindHeader searches for the selected entry when the add button
	 * is tapped.
	 */
	public void setFlowTypedExciList(ArrayList<FlowTypedExciList> flowTypes) {
		this.flowTypes = flowTypes;
	}

	/**
	 * The checkbox reflects the entity and only reports the tap; its state changes when the list
	 * is bound again. An empty finish-time text hides its line.
	 */
	private void bindAllDone(BaseViewHolder holder, FabricExcipientInfo entity) {
		UnClickCheckBoxNew ucb         = holder.getView(R.id.ucbAllDone);
		ucb.setChecked(entity.provideChecked());
		ucb.setOnClickListener(v -> {
			if (interactRef != null) interactRef.get().onExciAllDoneClick();
		});
		TextView tvFinishTime = holder.getView(R.id.tvFinishTimeOverEarly);
		String   text         = entity.joinFinishTimeOverEarly();
		tvFinishTime.setText(text);
		tvFinishTime.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	private void bindDanInfo(BaseViewHolder holder, InputItemDanInfo entity) {
		TextView tv = holder.getView(R.id.tvDanhao);
		tv.setText(entity.info());
	}

	/**
	 * Creates the tab grid once per RecyclerView and resets its tabs on each bind. On a tab
	 * selection the previous tab's items leave the outer list, type-2 headers take the new tab's
	 * name, and the new tab's items join as type 6 rows. For example, old items A and B with a new
	 * tab holding C leave only C, appended at the end.
	 */
	private void bindFlowTypes(BaseViewHolder holder, DetailPart<ArrayList<FlowTypedExciList>> detail) {
		RecyclerView                 rv     = holder.getView(R.id.rcv);
		BaseQuickAdapter<FlowTypedExciList, BaseViewHolder> flowTabAdapter = (BaseQuickAdapter<FlowTypedExciList, BaseViewHolder>) rv.getAdapter();
		// A recycled holder keeps its tab adapter, so it is reused.
		if (flowTabAdapter == null) {
			flowTabAdapter = new BaseQuickAdapter<FlowTypedExciList, BaseViewHolder>(R.layout.item_text, null) {
				@Override
				public void convert(BaseViewHolder helper, FlowTypedExciList item) {
					//noinspection UnnecessaryLocalVariable
					final FlowTypedExciList info     = item;
					TextView                tvChoose = helper.getView(R.id.tv2);
					LinearLayout            llTop    = helper.getView(R.id.llTop);
					llTop.setMinimumHeight(DeviceUtil.dpToPx(40));

					// Selected tabs use a seJuse fill and border with white text; unselected ones
					// use white fill, a bgCash border and black text.
					int bgColor   = info.isSelected() ? CC.seJuse : CC.seWhite;
					int borderClr = info.isSelected() ? CC.seJuse : CC.bgCash;
					int txtClr    = info.isSelected() ? CC.seWhite : CC.black;
					GradientDrawable drawable = ViewUtil.createStrokedDrawable(bgColor, DeviceUtil.dpToPx(1), DeviceUtil.dpToPx(10), borderClr);
					tvChoose.setText(info.getString());
					tvChoose.setTextColor(txtClr);
					tvChoose.setBackgroundDrawable(drawable);

					llTop.setPadding(DeviceUtil.dpToPx(2), 0, DeviceUtil.dpToPx(2), 0);
				}
			};
			rv.setAdapter(flowTabAdapter);
			// Three columns of tabs.
			rv.setLayoutManager(new GridLayoutManager(mContext, 3));
		}

		// The tab list is replaced on every bind, reused adapter or not.
		flowTabAdapter.setNewData(detail.data);

		rv.addOnItemTouchListener(new MustAndOnlyAllowSingleClick<FlowTypedExciList>(new MustAndOnlyAllowSingleClick.OnClickCallBackV2<FlowTypedExciList>() {
			@Override
			public void onItemSelected(BaseQuickAdapter adapter, View v, int aPosition, FlowTypedExciList entity, FlowTypedExciList prevSelected) {

				// The adapter's own backing list, edited in place and shown after
				// notifyDataSetChanged.
				List<MultiItemEntity> dataList = dataItems();

				if (interactRef != null) interactRef.get().onFlowTypeSelected(aPosition);

				// Removal runs before insertion so switching tabs replaces the rows; with no
				// previous selection nothing is removed.
				if (prevSelected != null) {
					dataList.removeAll(prevSelected.items);
				}

				if (entity != null) {
					String name = entity.tag.name;

					// Retitles each type-2 InputItemListDesc with a 16-size black part led by the
					// tab name followed by a 14-size red part.
					for (MultiItemEntity tmp : dataList) {
						if (tmp.getItemType() == 2) {
							if (tmp instanceof InputItemListDesc) {
								//noinspection UnnecessaryLocalVariable
								InputItemListDesc desc = (InputItemListDesc) tmp;
								desc.span = DataUtil.buildSpannable(Arrays.asList(
										Element.of(name + StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
										Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)
								));
							}
						}
					}

					for (ExciItem item : entity.items) {
						// The type is set before insertion so the row binds as an excipient; the
						// contains check prevents duplicates.
						item.itemType = 6;
						if (!dataList.contains(item)) dataList.add(item);
					}
				}

				// Rows were removed, added and retitled, so the whole list is refreshed.
				notifyDataSetChanged();
			}

		}));
	}

	/**
	 * The header title comes from the span set on tab selection. With showAddBtn the button is
	 * shown and passes the first entry DataUtil.filterSelected returns from flowTypes, so
	 * flowTypes must hold a selected entry by then.
	 */
	private void bindHeader(BaseViewHolder holder, InputItemListDesc entity) {
		View tvAddExci = holder.getView(R.id.tvAddExci);
		TextView tvHeaderTitle = holder.getView(R.id.tvHeaderTitle);

		tvHeaderTitle.setText(entity.span);
		if (entity.showAddBtn) {
			tvAddExci.setVisibility(View.VISIBLE);
			tvAddExci.setOnClickListener(v -> {
				if (interactRef != null) interactRef.get().onExceAddClick(DataUtil.filterSelected(flowTypes).get(0));
			});
		} else {
			tvAddExci.setVisibility(View.GONE);
		}

	}

	/**
	 * The checkbox and its area each flip the box on screen and report the item; the text cells
	 * report a plain click. The background color is chosen from the checked state at bind time and
	 * updates only on a rebind.
	 */
	private void bindExciItem(BaseViewHolder holder, ExciItem excItem) {
		FrameLayout ucbArea = holder.getView(R.id.ucbArea);
		LinearLayout ll2 = holder.getView(R.id.ll2);
		UnClickCheckBoxNew ucb = holder.getView(R.id.ucbSelect);
		TextView tv2 = holder.getView(R.id.tv2);
		TextView tv3 = holder.getView(R.id.tv3);
		ImageView iv = holder.getView(R.id.iv);

		ucb.setChecked(excItem.provideChecked());
		ucbArea.setOnClickListener(v -> {
			ucb.toggle();
			if (interactRef != null) interactRef.get().onExceToggleClick(excItem);
		});

		ucb.setOnClickListener(v -> {
			ucb.toggle();
			if (interactRef != null) interactRef.get().onExceToggleClick(excItem);
		});

		tv2.setText(excItem.leftText());
		tv3.setText(excItem.rightText());
		tv2.setOnClickListener(v -> {
			if (interactRef != null) interactRef.get().onExciClick(excItem);
		});
		tv3.setOnClickListener(v -> {
			if (interactRef != null) interactRef.get().onExciClick(excItem);
		});

		int bgColor = excItem.provideChecked() ? CC.getColorById(R.color.se_juse_super_light) : CC.seBai;
		ucbArea.setBackground(ViewUtil.createSolidDrawable(bgColor));
		ll2.setBackground(ViewUtil.createSolidDrawable(bgColor));
		tv3.setBackground(ViewUtil.createSolidDrawable(bgColor));


		// A first picture loads images.get(0) into the thumbnail; otherwise the view turns
		// INVISIBLE and still takes up its space.
		if (!TextUtils.isEmpty(excItem.getFirstPic())) {
			iv.setVisibility(View.GONE);
			GlideUtils.loadInsideImage(mContext, excItem.images.get(0).fullUrl(), iv, true);
			iv.setVisibility(View.VISIBLE);
		} else {
			iv.setVisibility(View.INVISIBLE);
		}

		// Starts a preview-only gallery at index 0 without a delete button, returning early when
		// there are no pictures; mContext has to be an Activity for the cast.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> pics = excItem.getPics();
				if (DataUtil.isListEmpty(pics))
					return;
				PhotoPreview.builder()
						.setPhotos(pics)
						.setCurrentItem(0)
						.setShowDeleteButton(false)
						.setPreviewOnly(true)
						.start((Activity) mContext);
			}
		});
	}

	/**
	 * Sets the column header to a fixed left label plus the two header texts from ExciItem, each
	 * on a white background.
	 */
	private void bindHeaderReal(BaseViewHolder holder, MultiItemEntity item) {
		DetailPart<ArrayList<FlowTypedExciList>> headerReal  = (DetailPart<ArrayList<FlowTypedExciList>>) item;
		TextView                                 left        = holder.getView(R.id.tv1);
		TextView                                 center      = holder.getView(R.id.tv2);
		TextView                                 right       = holder.getView(R.id.tv3);
		LinearLayout                             llContainer = holder.getView(R.id.ll2);

		left.setText(StringFogRuntime.b(new byte[]{}));
		center.setText(ExciItem.headerLeftText());
		right.setText(ExciItem.headerRightText());

		int whiteColor = CC.seBai;

		left.setBackground(ViewUtil.createSolidDrawable(whiteColor));
		llContainer.setBackground(ViewUtil.createSolidDrawable(whiteColor));
		right.setBackground(ViewUtil.createSolidDrawable(whiteColor));
	}

	/**
	 * Gives the list that getData returns, which the tab callback modifies directly.
	 */
	private List<MultiItemEntity> dataItems() {
		return getData();
	}

	@Override
	public void convert(@NonNull BaseViewHolder helper, MultiItemEntity entity) {
		// Dispatches on the view type taken from the entity's item type and casts the entity to
		// match; a mismatched class fails the cast.
		switch (helper.getItemViewType()) {
			case 0:
				bindDanInfo(helper, (InputItemDanInfo) entity);
				break;
			case 1:
				bindAllDone(helper, (FabricExcipientInfo) entity);
				break;
			case 2:
				bindHeader(helper, (InputItemListDesc) entity);
				break;
			case 3:
				bindFlowTypes(helper, (DetailPart<ArrayList<FlowTypedExciList>>) entity);
				break;
			case 4:
				bindHeaderReal(helper, entity);
				break;
			case 6:
				bindExciItem(helper, (ExciItem) entity);
				break;
		}
	}

}
