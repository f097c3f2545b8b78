/*
 * Binds the rows of a multi-type RecyclerView list used to enter a wash return for an order: info
 * and sum text rows, an editable form for back and return quantities, time, wash factory and
 * description, a craft-template chooser, an image strip with close and submit buttons, and record
 * tables. convert picks one bind method per view type. The form, image and craft rows share one
 * InputItemWashBack model inside a SharedUiWrapper, and every edit is written straight into its
 * FlowWashRecord, which the submit button later validates with checkInput. User actions that need
 * the host screen, such as choosers, images, submit and record clicks, go through the PackInteract
 * held by a weak reference, while quantity edits are coordinated through TextFieldBinder using the
 * supplied Handler.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.InputItemWashBack;
import com.weltalia.cloth.entity.SharedUiWrapper;
import com.weltalia.cloth.entity.progress.FlowDefectiveRecord;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.entity.progress.FlowRecordSum;
import com.weltalia.cloth.entity.progress.FlowWashBean;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.entity.progress.FwrQtyCheck;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.PackInteract;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each view type registered in the constructor maps to one layout, and convert casts the item
 * according to that type, so an item's class must match the type it reports or the cast in convert
 * throws.
 */
public class BackWashReturnInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

	/**
	 * Handed to every TextFieldBinder binding in the form row.
	 */
	public final Handler handler;
	/**
	 * Held weakly so the adapter does not keep the host listener reachable; every callback
	 * dereferences it with get() at click time.
	 */
	public final WeakReference<PackInteract> interactRef;
	public BackWashReturnInputAdapter(List<MultiItemEntity> data,Handler handler,PackInteract interact) {
		super(data);
		addItemType(0, R.layout.item_input_daninfo);
		addItemType(1, R.layout.item_input_suminfo);
		addItemType(2, R.layout.item_input_washreturn_header);
		addItemType(7, R.layout.item_flow_cut_input_craft);
		addItemType(8, R.layout.item_input_washback_bottom);
		addItemType(3, R.layout.item_input_listdesc);

		// Types 4 and 6 share the swipe layout and are both bound by bindSwipeRecord, while types
		// 10 and 11 below use two row layouts that are both bound by bindRecordRow.
		addItemType(4, R.layout.swipe_item_cash_wrap_simple);
		addItemType(6, R.layout.swipe_item_cash_wrap_simple);

		addItemType(10,R.layout.item_cash_wraptext);
		addItemType(11,R.layout.item_cash_wrap_simply_min23);


		this.handler=handler;
		this.interactRef=new WeakReference<PackInteract>(interact);

	}
	
	private void bindDanInfo(BaseViewHolder helper, InputItemDanInfo item) {
		TextView tvDanInfo=helper.getView(R.id.tvDanhao);
		tvDanInfo.setText(item.info());
	}
	
	private void bindSumInfo(BaseViewHolder helper,InputItemSumInfo item){
		helper.setText(R.id.tvSum, item.span);
	}

	/**
	 * Reads the record's current values into every control and wires each control to write back
	 * into the same record. Rebinding therefore shows whatever the record holds, and submit
	 * validates exactly what was entered.
	 */
	private void bindWashBackForm(BaseViewHolder helper,final MultiItemEntity data){
		final InputItemWashBack item=(InputItemWashBack) ((SharedUiWrapper) data).getMainModel();
		final FlowWashBean order= item.bean;
		final 	FlowWashRecord record=item.record;


		final LinearLayout layoutFull=helper.getView(R.id.layout_full);
		TextView tvWashFactory=helper.getView(R.id.tvWashFactory);
		TextView factoryDesc=helper.getView(R.id.tvWashFactoryDesc);
		TextView washBackQtyDesc=helper.getView(R.id.tvWashBackQtyDesc);
		TextView washBackTimeDesc=helper.getView(R.id.tvWashBackTimeDesc);
		final EditText etWashBackQty=helper.getView(R.id.etWashBackQty);//洗返
		final EditText etWashReturnQty=helper.getView(R.id.etWashReturnQty);//回修数
		TextView tvWashTime=helper.getView(R.id.tvWashBackTime);
		TextView tvWashBackDesc=helper.getView(R.id.tvWashBackDescReal);

		TextView tvBackRecord=helper.getView(R.id.tvBackRecord);

		final LinearLayout llWashBack=helper.getView(R.id.llWashBack);
		final LinearLayout llWashBackFactoryArea=helper.getView(R.id.llWashBackFactoryArea);


		// One shared key for both quantity bindings. BrickLinearLayout.getObject(id, editText)
		// uses it to look up the watcher attached to a given field, so the same value must be used
		// when binding and when fetching.
		final int id=BrickLinearLayout.id;

		//add watcher for washBackQty
		TextFieldBinder.bindEditTextWithConsumers(id,etWashBackQty,
				StringFogRuntime.decode(new byte[]{}),
				record.backShowTextInReturn(),
				//add qty
				(s)->{
					//check s,if qty can be applied to the back qty

					FwrQtyCheck fwrQtyCheck = record.checkBackQtyInutInReturn(s);
					// The record decides how much of the typed amount is accepted. When
					// resetInputText is set, the field is rewritten to show the accepted amount
					// instead of the raw input.
					int newQty=fwrQtyCheck.qtyCanApply;
					if (fwrQtyCheck.resetInputText){
						//reset show
						GenericTextiableWatcher watcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(id, etWashBackQty);
						// The watcher is muted for 400 ms so the programmatic setText is not fed
						// back into this consumer as new input, and the cursor is then moved to
						// the end of the rewritten text.
						watcher.suppressChangesFor(400);
						etWashBackQty.setText(record.backShowTextInReturnImpl(newQty));
						int length = etWashBackQty.getText().length();
						etWashBackQty.setSelection(length);
					}
					// The accepted amount is stored whether or not the text was rewritten.
					record.setWashBackQtyInReturn(newQty);

				},
				//clear
				(v)->{
					// Clearing the field counts as a back quantity of zero.
					record.setWashBackQtyInReturn(0);
				},
				handler
		);
		etWashBackQty.setInputType(InputType.TYPE_CLASS_NUMBER);


		//add watcher for washReturnQty
		TextFieldBinder.bindEditTextWithConsumers(id,etWashReturnQty,
				StringFogRuntime.decode(new byte[]{}),
				record.returnShowTextInReturn(),
				//add qty
				(s)->{
					//check s,if qty can be applied to the return qty and the back qty

					ArrayList<FwrQtyCheck> fwrQtyCheckedList = record.checkReturnQtyInutInReturn(s);

					// A return entry is checked against both quantities at once, and the list
					// carries two results: index 0 for the return field and index 1 for the back
					// field.
					FwrQtyCheck backCheck = fwrQtyCheckedList.get(0);//0==return
					int returnQty=backCheck.qtyCanApply;
					if (backCheck.resetInputText){
						//reset show
						GenericTextiableWatcher watcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(id, etWashReturnQty);
						watcher.suppressChangesFor(400);
						etWashReturnQty.setText(record.returnShowTextInReturnImpl(returnQty));
						int length = etWashReturnQty.getText().length();
						etWashReturnQty.setSelection(length);
					}
					// Only the return quantity is stored on the record here.
					record.setWashReturnQtyInReturn(returnQty);


					// The back field's text is refreshed from the second check using the same
					// mute-then-setText pattern, but without moving its cursor.
					FwrQtyCheck backHumanCheck = fwrQtyCheckedList.get(1);//1==back
					int backQty=backHumanCheck.qtyCanApply;
					if (backHumanCheck.resetInputText){
						//reset show
						GenericTextiableWatcher watcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(id, etWashBackQty);
						watcher.suppressChangesFor(400);
						etWashBackQty.setText(record.backShowTextInReturnImpl(backQty));

					}

				},
				//clear
				(v)->{
					// Clearing the return resets it to zero, then reloads the back field's text
					// from the record.
					record.setWashReturnQtyInReturn(0);
					etWashBackQty.setText(record.backShowTextInReturn());

				},
				handler
		);
		etWashReturnQty.setInputType(InputType.TYPE_CLASS_NUMBER);


		tvWashBackDesc.setText(record.desc);


		// The tags 30 here, and 1, 2 and 31 below, are the only thing that distinguishes the views
		// passed to the same onShowChooseAction callback.
		tvWashBackDesc.setTag(30);
		tvWashBackDesc.setOnClickListener((v)->{
			if (interactRef != null) {
				interactRef.get().onShowChooseAction((TextView) v);
			}
		});
		tvWashBackDesc.setBackground(createItemBackground());

		// The same Type is used to parse, pick and format, so the shown text round-trips through
		// the picker.
		final	Type type=Type.ALL;
		tvWashTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				TextView tvKuchun=(TextView) v;
				// The field's current text seeds the picker. The picked time is formatted once and
				// then both stored in record.time and shown. The range argument is 365 times
				// DateUtils2.ONE_DAY_MILLIS, and showing the picker requires mContext to be a
				// FragmentActivity.
				long time=DateUtils2.parseDate(tvKuchun.getText().toString().trim(),type);
				DateUtils2.createPicker(time, tvKuchun, type, type, new OnDateSetListener() {
					@Override
					public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
						String timeToShow=DateUtils2.formatDate(millseconds,type);
						record.time=timeToShow;
						((TextView) v).setText(timeToShow);
					}
				}, 365L*DateUtils2.ONE_DAY_MILLIS).show(((FragmentActivity) mContext).getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}));

			}
		});
		tvWashTime.setText(record.time);
		tvWashTime.setBackground(createItemBackground());



		tvWashFactory.setText(record.washFactoryName);

		tvWashFactory.setTag(1);


		tvWashFactory.setOnClickListener((v)->{
			if (interactRef != null) {
				interactRef.get().onShowChooseAction((TextView) v);
			}
		});
		tvWashFactory.setBackground(createItemBackground());


		tvBackRecord.setTag(2);
		tvBackRecord.setOnClickListener((v)->{
			if (interactRef != null) {
				interactRef.get().onShowChooseAction((TextView) v);
			}
		});
		tvBackRecord.setBackground(createItemBackground());
		tvBackRecord.setText(record.backWashRecordInfo);
		// The back area's visibility is decided by the record, while the factory area's visibility
		// is decided by the wrapper item.
		llWashBack.setVisibility(record.showBackAreaInReturn() ? View.VISIBLE : View.GONE);
		llWashBackFactoryArea.setVisibility(item.showBackFactoryAreaInReturn() ? View.VISIBLE : View.GONE);
	}


	/**
	 * The title depends on whether the order already has a pack craft. If it has one, the hint and
	 * the template chooser are hidden. Otherwise the template shows packTableName and is clickable
	 * only when allowChooseFactory() is true.
	 */
	private void bindCraftItem(BaseViewHolder helper,final MultiItemEntity data){
		InputItemWashBack item=(InputItemWashBack) ((SharedUiWrapper) data).getMainModel();
		FlowOrderBean flowOrderBean=item.order;

		LinearLayout layoutCraft=helper.getView(R.id.llRoot);
		TextView craftTitle=helper.getView(R.id.tvCraftText);
		final TextView templateCraft=helper.getView(R.id.tvTemplateCraft);
		TextView craftHint=helper.getView(R.id.tvCraftHint);




		boolean makePackCraft = flowOrderBean.haveMakePackCraft();
		layoutCraft.setBackgroundColor(CC.getColorById(R.color.input_header_green_light_normal));
		craftTitle.setText(makePackCraft?StringFogRuntime.decode(new byte[]{(byte)0x9f,(byte)0x8e,(byte)0xfc,(byte)0xc4,(byte)0xc5,(byte)0xc2,(byte)0xd6,(byte)0xc7,(byte)0xee,(byte)0xa4,(byte)0xe8,(byte)0xe1}):
			StringFogRuntime.decode(new byte[]{(byte)0x9f,(byte)0xb5,(byte)0xcb,(byte)0xc9,(byte)0xc8,(byte)0xdd,(byte)0xd6,(byte)0xc7,(byte)0xee,(byte)0xa4,(byte)0xe8,(byte)0xe1}));

		if (makePackCraft){

			craftHint.setVisibility(View.GONE);
			templateCraft.setVisibility(View.GONE);
		}else {
			//no pack craft yet: choose template craft
			templateCraft.setText(StringFogRuntime.decode(new byte[]{})+flowOrderBean.packTableName);
			templateCraft.setTag(31);

			boolean isClothSidPackHouseCraftApptation = flowOrderBean.allowChooseFactory();

			if (isClothSidPackHouseCraftApptation){
				templateCraft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (interactRef!=null){
							interactRef.get().onShowChooseAction(templateCraft);
						}
					}
				});

			}else {
				// The listener is removed explicitly so that a recycled view cannot keep a click
				// handler from an earlier bind.
				templateCraft.setOnClickListener(null);
			}


			// The background colour mirrors clickability: one fill when the template can be
			// chosen, a light grey fill when it cannot, with a black border in both cases.
			templateCraft.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(isClothSidPackHouseCraftApptation?CC.seBai:CC.superLightGray, CC.black));
		}
	}

	private void bindImageSection(BaseViewHolder helper,final MultiItemEntity data){
		final InputItemWashBack item=(InputItemWashBack) ((SharedUiWrapper) data).getMainModel();
		final FlowWashBean order= item.bean;
		final 	FlowWashRecord record=item.record;

		Button btnClose=helper.getView(R.id.btnClose);
		Button btnEndInput=helper.getView(R.id.btnEndInput);

		TextView tvAddImg=helper.getView(R.id.tvAddImg);
		final RecyclerView rcvImgUploaded=helper.getView(R.id.rcvImgUploaded);

		List<OrderImage> imgDatas= order.getImages();
		final String orderGuid=order.guid;


		// The horizontal image adapter is created once per RecyclerView, on the first bind, and
		// reused afterwards. Each bind only swaps its data for the order's current image list.
		BaseQuickAdapter<OrderImage, BaseViewHolder> userPicAdapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
		if (userPicAdapter==null){
			userPicAdapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, new ArrayList<OrderImage>());

			rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
			rcvImgUploaded.setAdapter(userPicAdapter);
		}
		userPicAdapter.setNewData(imgDatas);

		// The click handlers pass the same image list, the adapter currently attached and the
		// order guid, so the host can act on the strip being shown.
		userPicAdapter.setOnItemClickListener(  (adapter,emptyview,position)->{
			if (interactRef!=null) {
				interactRef.get().onClickShowImage(imgDatas,
						(ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(),
						position,
						orderGuid);
			}
		});

		tvAddImg.setOnClickListener((v)->{
			if (interactRef!=null) {
				interactRef.get().onClickAddImage(imgDatas,
						(ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(),
						orderGuid);
			}
		});
		// The flag is read at bind time, so changing it affects only rows bound afterwards.
		if (hideAddImageText){
			tvAddImg.setText(StringFogRuntime.decode(new byte[]{}));
		}



		btnClose.setOnClickListener((v)->{
			if (interactRef != null) {
				interactRef.get().onCloseClick();
			}

		});

		btnEndInput.setOnClickListener((v)->{
			if (interactRef != null) {

				// checkInput returns an empty string when the record is acceptable; in that case
				// submit is forwarded to the host, and otherwise the returned message is shown as
				// a toast.
				String checkInput = record.checkInput();
				if (TextUtils.isEmpty(checkInput)){
					interactRef.get().onSubmitClick("");
				}else {
					CommonToast.showToast(mContext, checkInput, 0);
				}

			}

		});
	}
	private void bindListDesc(BaseViewHolder helper,final InputItemListDesc item){

		helper.setText(R.id.tvDesc, item.span);
	}



	/**
	 * Builds the drawable from the application context rather than the adapter's, using a white
	 * fill, black as the second colour, and sizes of 1 dp and 10 dp converted to pixels.
	 */
	private static GradientDrawable createItemBackground(){
		Context context = ContextKeeper.getAppContext();
		return ViewUtil.createStrokedDrawable(context.getResources().getColor(R.color.white), DeviceUtil.dpToPx(1.0F), DeviceUtil.dpToPx(10.0F), context.getResources().getColor(R.color.black));
	}


	public boolean hideAddImageText=false;
	@Deprecated
	public void setHideAddImageText(boolean hide){
		this.hideAddImageText=hide;
	}


	/**
	 * Swipe flags are 3 for wash and pack records and 0 for header and sum rows, and the wash
	 * check below overrides the first line. For example, a header row gets 0, a wash record with
	 * flowId 0 gets 0, and one with flowId 5 gets 3.
	 */
	private void bindSwipeRecord(BaseViewHolder helper, MultiItemEntity data){
		TextView tv1=helper.getView(R.id.tv1);
		TextView tv2=helper.getView(R.id.tv2);
		TextView tv3=helper.getView(R.id.tv3);
		TextView tv4=helper.getView(R.id.tv4);
		TextView tv5=helper.getView(R.id.tv5);
		TextView tv6=helper.getView(R.id.tv6);
		final SwipeLayout swipeLayout = (SwipeLayout) helper.getView(R.id.llSwipe);
		//only wash and pack records can be swiped; a wash record without flowId can't
		swipeLayout.setSwipeFlags(data instanceof FlowWashRecord||data instanceof FlowPackRecord?3:0);
		if (data instanceof FlowWashRecord){
			swipeLayout.setSwipeFlags((((FlowWashRecord)data).flowId==0)?0:3);
		}



		// The right-hand menu and every cell listener are reset first because holders are
		// recycled, so a header or sum row never keeps handlers from a record it showed earlier.
		TextView tvRightMenu = helper.getView(R.id.tvRightMenu);
		tvRightMenu.setTextColor(CC.black);
		tvRightMenu.setText(StringFogRuntime.decode(new byte[]{}));
		tvRightMenu.setOnClickListener(null);


		// Only tv1 to tv4 receive text and clicks; tv5 and tv6 get weight 0 in the style call at
		// the end.
		List<TextView> allTVChildViews = Arrays.asList(tv1, tv2, tv3, tv4);
		for (TextView tvChild:
				allTVChildViews) {
			tvChild.setOnClickListener(null);

		}

		if (data instanceof FlowWashRecord){
			FlowWashRecord flowWashRecord = (FlowWashRecord) data;


			tv1.setText(flowWashRecord.washFactoryName);//洗水厂
			// Quantities are concatenated with an empty string to turn the int into text, since
			// setText with a bare int would be treated as a resource id.
			tv2.setText(""+flowWashRecord.qty);
			tv3.setText(flowWashRecord.time);
			tv4.setText(flowWashRecord.userName);

			for (TextView tvClick:allTVChildViews){

				tvClick.setOnClickListener((v)->{
					if (interactRef != null) {
						interactRef.get().onRecordClick(flowWashRecord);
					}
				});
			}
			tvRightMenu.setOnClickListener((v)->{
				if (interactRef != null) {
					interactRef.get().onRecordDeleteClick(flowWashRecord);

				}
			});
		}
		else  if (data instanceof FlowRecordHeader){
			FlowRecordHeader item=(FlowRecordHeader)data;
			tv1.setText(item.column1);
			tv2.setText(item.column2);
			tv3.setText(item.column3);
			tv4.setText(item.column4);
		}
		else if (data instanceof FlowRecordSum){
			FlowRecordSum item=(FlowRecordSum)data;
			tv1.setText(item.column1);
			tv2.setText(item.column2);
			tv3.setText(item.column3);
			tv4.setText(item.column4);

		}
		else if (data instanceof FlowPackRecord){
			FlowPackRecord flowPackRecord=(FlowPackRecord) data;
			tv1.setText(""+flowPackRecord.packQty);

			tv2.setText(""+flowPackRecord.packErrQty);
			tv3.setText(flowPackRecord.packTime);
			tv4.setText(flowPackRecord.packUserName);


			for (TextView tvClick:allTVChildViews){

				tvClick.setOnClickListener((v)->{
					if (interactRef != null) {
						interactRef.get().onPackRecordClick(flowPackRecord);
					}
				});
			}
			tvRightMenu.setOnClickListener((v)->{
				if (interactRef != null) {
					interactRef.get().onPackRecordDeleteClick(flowPackRecord);

				}
			});
		}
		int tvTextColor = R.color.white;
		// The weights 2, 2, 3, 2, 0 and 0 give the third column the widest share and leave tv5 and
		// tv6 with none. The call also applies the two colour resources and a text size of 14.
		ViewUtil.applyWeightedStyle(  new View[]{tv1 , tv2 , tv3 , tv4 , tv5 , tv6}, new int[]{2, 2, 3, 2, 0, 0}, tvTextColor, R.color.bg_cash, 14);


	}


	/**
	 * Shared by types 10 and 11. Defective records can expand a description row, while header and
	 * sum rows only fill the four columns.
	 */
	private void bindRecordRow(BaseViewHolder helper, MultiItemEntity data){
		TextView tv1=helper.getView(R.id.tv1);
		TextView tv2=helper.getView(R.id.tv2);
		TextView tv3=helper.getView(R.id.tv3);
		TextView tv4=helper.getView(R.id.tv4);
		TextView tv5=helper.getView(R.id.tv5);
		TextView tv6=helper.getView(R.id.tv6);

		TextView tvWrap=helper.getView(R.id.tvWrap);


		List<TextView> allTVChildViews = Arrays.asList(tv1, tv2, tv3, tv4);
		for (TextView tvChild:
				allTVChildViews) {
			tvChild.setOnClickListener(null);

		}

		int normalColor=CC.black;
		// The colour is reset on every bind because the holder may previously have shown another
		// row.
		tv4.setTextColor(normalColor);


		if (data instanceof FlowDefectiveRecord) {
			FlowDefectiveRecord flowDefectiveRecord = (FlowDefectiveRecord) data;

			tv1.setText(flowDefectiveRecord.column1());
			tv2.setText(flowDefectiveRecord.column2());
			tv3.setText(flowDefectiveRecord.column3());
			tv4.setText(flowDefectiveRecord.column4());

			tv4.setTextColor(CC.black);

			//clicking a cell toggles the wrapped description
			for (TextView tvClick:allTVChildViews){

				// The expanded flag lives on the record, so it survives rebinding. The row shows
				// only when the flag is set and desc is not empty; for example, with an empty desc
				// a tap flips the flag but the row stays hidden.
				tvClick.setOnClickListener((v)->{

					flowDefectiveRecord.toggleShowWrapInfo();
					tvWrap.setVisibility(flowDefectiveRecord.isShowWrapInfo()&&!TextUtils.isEmpty(flowDefectiveRecord.desc)?View.VISIBLE:View.GONE);
				});

			}


			// Both record layouts are bound here, and the description row is only filled and wired
			// when the layout provides it.
			if (tvWrap != null) {
				tvWrap.setText(flowDefectiveRecord.desc);
				tvWrap.setGravity(Gravity.LEFT);
				tvWrap.setVisibility(flowDefectiveRecord.isShowWrapInfo()&&!TextUtils.isEmpty(flowDefectiveRecord.desc)?View.VISIBLE:View.GONE);

				tvWrap.setOnClickListener((v)->{

					flowDefectiveRecord.toggleShowWrapInfo();
					tvWrap.setVisibility(flowDefectiveRecord.isShowWrapInfo()&&!TextUtils.isEmpty(flowDefectiveRecord.desc)?View.VISIBLE:View.GONE);
				});
			}

		}else
		if (data instanceof FlowRecordHeader){
			FlowRecordHeader item=(FlowRecordHeader)data;
			tv1.setText(item.column1);
			tv2.setText(item.column2);
			tv3.setText(item.column3);
			tv4.setText(item.column4);
		}
		else if (data instanceof FlowRecordSum){
			FlowRecordSum item=(FlowRecordSum)data;
			tv1.setText(item.column1);
			tv2.setText(item.column2);
			tv3.setText(item.column3);
			tv4.setText(item.column4);

		}



		int tvTextColor = R.color.white;
		ViewUtil.applyWeightedStyle(  new View[]{tv1 , tv2 , tv3 , tv4 , tv5 , tv6}, new int[]{2, 2, 3, 2, 0, 0}, tvTextColor, R.color.bg_cash, 14);


	}
	/**
	 * Dispatches on the holder's view type; types that were not registered fall through to default
	 * and are left unbound.
	 */
	@Override
	public void convert(@NonNull BaseViewHolder helper, MultiItemEntity data) {
		switch (helper.getItemViewType()) {
			case 0:
				bindDanInfo(helper, (InputItemDanInfo) data);
				break;

			case 1:
				bindSumInfo(helper, (InputItemSumInfo) data);
				break;

			case 3:
				bindListDesc(helper, (InputItemListDesc) data);
				break;
			case 8:
				bindImageSection(helper, data);

				break;
			case 2:
				bindWashBackForm(helper, data);
				break;
			case 6:
				bindSwipeRecord(helper, data);

				break;
			case 11:
			case 10:
				bindRecordRow(helper, data);

				break;

			case 4:
				bindSwipeRecord(helper, data);

				break;

			case 7:
				bindCraftItem(helper,data);
				break;
			default:
				break;
		}
	}
}
