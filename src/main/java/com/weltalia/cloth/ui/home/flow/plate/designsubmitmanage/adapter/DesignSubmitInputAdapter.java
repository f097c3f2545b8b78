/*
 * Binds a multi-type RecyclerView list that makes up a design submission form, with edits written
 * straight back into each row's data object. convert dispatches on the row's view type to one of
 * four binders: a spannable heading, a placeholder label, the large DevelopInfo form, or an
 * ExcipientInfo row. Text fields are bound through TextFieldBinder with a write-back consumer and
 * a clear consumer, and date fields through setDatePicker, so the adapter's item list itself holds
 * the current form state. Tap-to-choose fields and image add/view actions are forwarded to the
 * FlowPatternInteract held in interactRef.
 */
package com.weltalia.cloth.ui.home.flow.plate.designsubmitmanage.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.DevelopInfo;
import com.weltalia.cloth.entity.progress.ExcipientInfo;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class DesignSubmitInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
	/**
	 * Passed to every TextFieldBinder call made by the binders below.
	 */
	public final Handler handler;
	/**
	 * Held as a WeakReference, so this adapter does not keep the interaction listener reachable on
	 * its own.
	 */
	public final WeakReference<FlowPatternInteract> interactRef;

	public DesignSubmitInputAdapter(List<MultiItemEntity> data, Handler mainThreadHandler, FlowPatternInteract flowInteract) {
		super(data);
		// These keys must match the cases in convert. Types 0 and 2 inflate the same layout and
		// differ only in how they are bound: heading text with no background, or a fixed label
		// with a selector background.
		addItemType(0, R.layout.item_inputpattern_daninfo);// 添加一个子条目
		addItemType(1, R.layout.item_plate_input_designhead);
		addItemType(2, R.layout.item_inputpattern_daninfo);
		addItemType(3, R.layout.item_design_otherinput);
		handler = mainThreadHandler;
		interactRef = new WeakReference<>(flowInteract);
	}

	/**
	 * Ignores detailPart entirely and always shows the same fixed text, using the selector
	 * drawable as the row's background.
	 */
	private void bindPlaceholder(BaseViewHolder holder, DetailPart<DevelopInfo> detailPart) {
		TextView tvDanhao = holder.getView(R.id.tvDanhao);
		String showStr = StringFogRuntime.decode(new byte[]{});
		tvDanhao.setText(showStr);
		tvDanhao.setBackgroundResource(R.drawable.selector_pattern_otherinput);
	}

	/**
	 * Shows the item's SpannableString as-is; resource id 0 removes any background from the label.
	 */
	private void bindTextPart(BaseViewHolder holder, DetailPart<SpannableString> headPart) {
		TextView tvDanhao = holder.getView(R.id.tvDanhao);
		tvDanhao.setText(headPart.data);
		tvDanhao.setBackgroundResource(0);
	}

	/**
	 * Each EditText is filled from developInfo and given a consumer that stores every edit back
	 * into the same field, plus a clear consumer that resets it. The eight date TextViews go
	 * through setDatePicker. The two choose fields carry integer tags, which the host reads in
	 * onShowChooseAction to tell which field was tapped. Each bind replaces the listeners, so a
	 * recycled holder always writes to the item currently shown.
	 */
	private void bindDevelopInfo(BaseViewHolder holder, DetailPart<DevelopInfo> detailPart) {
		DevelopInfo developInfo = detailPart.data;
		Logger.logFormatted( StringFogRuntime.decode(new byte[]{}), developInfo.toString());
		EditText etstyleNo = holder.getView(R.id.etstyleNo);
		TextView tvdownVersionTime = holder.getView(R.id.tvdownVersionTime);
		TextView tvdesignFabricFactoryId = holder.getView(R.id.tvdesignFabricFactoryId);
		TextView tvdesignFabricIssuedTime = holder.getView(R.id.tvdesignFabricIssuedTime);
		EditText etdesignFabricNo = holder.getView(R.id.etdesignFabricNo);
		TextView tvdesignEmbroiderSendTime = holder.getView(R.id.tvdesignEmbroiderSendTime);
		TextView tvdesignPrintSendTime = holder.getView(R.id.tvdesignPrintSendTime);
		TextView tvdesignEmbroiderEtBackTime = holder.getView(R.id.tvdesignEmbroiderEtBackTime);
		TextView tvdesignPrintEtBackTime = holder.getView(R.id.tvdesignPrintEtBackTime);
		TextView tvdesignEmbroiderReBackTime = holder.getView(R.id.tvdesignEmbroiderReBackTime);
		TextView tvdesignPrintReBackTime = holder.getView(R.id.tvdesignPrintReBackTime);
		EditText etdesignQty = holder.getView(R.id.etdesignQty);
		EditText etdesignClothBagColor = holder.getView(R.id.etdesignClothBagColor);
		TextView tvTestPlateComment = holder.getView(R.id.tvTestPlateComment);
		EditText etDesignFabricShrinkRate = holder.getView(R.id.etDesignFabricShrinkRate);
		EditText etDesignFabricGramWeight = holder.getView(R.id.etDesignFabricGramWeight);
		EditText etDesignFabricCover = holder.getView(R.id.etDesignFabricCover);
		EditText etDesignFabricContent = holder.getView(R.id.etDesignFabricContent);

		LinearLayout tvAddImgRoot = holder.getView(R.id.llImg);
		TextView tvImgDesc = holder.getView(R.id.tvImgDesc);
		TextView tvAddImg = holder.getView(R.id.tvAddImg);
		RecyclerView rcvImgUploaded = holder.getView(R.id.rcvImgUploaded);

		TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etstyleNo,
			 StringFogRuntime.decode(new byte[]{}), developInfo.styleNo, s -> {
				developInfo.styleNo = s;
				Logger.logFormatted( StringFogRuntime.decode(new byte[]{}), developInfo + developInfo.styleNo);
			}, v -> developInfo.styleNo = "", handler);

		TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etdesignFabricNo,
			 StringFogRuntime.decode(new byte[]{}), developInfo.designFabricNo, s -> {
				developInfo.designFabricNo = s;
				Logger.logFormatted( StringFogRuntime.decode(new byte[]{}), developInfo + developInfo.designFabricNo);
			}, v -> developInfo.designFabricNo = "", handler);
		 // A quantity of 0 is shown as an empty field rather than "0". For example, designQty 12
		 // shows "12", while 0 shows "" so the field's hint appears. Clearing the field stores 0
		 // again.
		 TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etdesignQty,
			 StringFogRuntime.decode(new byte[]{}),
			 developInfo.designQty == 0 ? "" : String.valueOf(developInfo.designQty),
			 s -> {
				developInfo.designQty = Integer.parseInt(s);
				Logger.logFormatted( StringFogRuntime.decode(new byte[]{}), developInfo + "" + developInfo.designQty);
			}, v -> developInfo.designQty = 0, handler);

		TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etdesignClothBagColor,
			 StringFogRuntime.decode(new byte[]{}),
                 developInfo.designClothBagColor, s -> {
				developInfo.designClothBagColor = s;
				Logger.logFormatted( StringFogRuntime.decode(new byte[]{}), developInfo + developInfo.designClothBagColor);
			}, v -> developInfo.designClothBagColor = "", handler);

		TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etDesignFabricShrinkRate,
			 StringFogRuntime.decode(new byte[]{}),
			developInfo.designFabricShrinkRate, s -> {
				developInfo.designFabricShrinkRate = s;
			}, v -> developInfo.designFabricShrinkRate = "", handler);

		TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etDesignFabricCover,
			 StringFogRuntime.decode(new byte[]{}),
			developInfo.designFabricCover, s -> {
				developInfo.designFabricCover = s;
			}, v -> developInfo.designFabricCover = "", handler);

		TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etDesignFabricGramWeight,
			 StringFogRuntime.decode(new byte[]{}),
			developInfo.designFabricGramWeight, s -> {
				developInfo.designFabricGramWeight = s;
			}, v -> developInfo.designFabricGramWeight = "", handler);

		TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etDesignFabricContent,
			 StringFogRuntime.decode(new byte[]{}),
			developInfo.designFabricContent, s -> {
				developInfo.designFabricContent = s;
			}, v -> developInfo.designFabricContent = "", handler);
		tvdesignFabricFactoryId.setText(developInfo.designFabricFactoryName);
		// Tag 1 marks this view as the fabric factory choice when it reaches onShowChooseAction.
		// The chosen name is displayed, but this adapter does not write it back; that is left to
		// the host.
		tvdesignFabricFactoryId.setTag(1);
		tvdesignFabricFactoryId.setOnClickListener(v -> {
			if (interactRef != null) {
				interactRef.get().onShowChooseAction(v);
			}
		});

		tvTestPlateComment.setText(developInfo.designTestPlateComment);
		tvTestPlateComment.setHint( StringFogRuntime.decode(new byte[]{}));
		// Tag 29 marks this view as the test plate comment choice for onShowChooseAction.
		tvTestPlateComment.setTag(29);
		tvTestPlateComment.setOnClickListener(v -> {
			if (interactRef != null) {
				interactRef.get().onShowChooseAction(v);
			}
		});

	    tvTestPlateComment.setBackground(createInputBackground());

		// Captured as finals so the click listeners below refer to this item's image list and
		// guid. The same list object is handed to the host, so changes the host makes to it are
		// reflected in the item.
		final List<OrderImage> imgUrls = developInfo.getVersionNoImages();
		final String imgGuid = developInfo.getDesignImageGuid();
		//用于展示已上传图片的Adapter
		ShowUploadedPicAdapter showUploadedPicAdapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
		// Only the first bind of a holder creates the image adapter and its horizontal layout
		// manager. Later binds reuse that adapter and replace its rows through setNewData.
		if (showUploadedPicAdapter == null) {
			showUploadedPicAdapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, new ArrayList<>());
			rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
			rcvImgUploaded.setAdapter(showUploadedPicAdapter);
		}
		showUploadedPicAdapter.setNewData(imgUrls);
		// Re-registered on every bind so the lambda closes over the current item's list. The
		// adapter is fetched from the RecyclerView at click time, which gives the one installed
		// above.
		showUploadedPicAdapter.setOnItemClickListener((adapter, view, position) -> {
			if (interactRef != null) {
				interactRef.get().onClickShowImage(imgUrls, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), position, imgGuid);
			}
		});
		tvAddImg.setOnClickListener(v -> {
			if (interactRef != null) {
				interactRef.get().onClickAddImage(imgUrls, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), imgGuid);
			}
		});

		// All eight date fields share the year-month-day picker type.
		Type type = Type.YEAR_MONTH_DAY;

		setDatePicker(tvdownVersionTime, developInfo.downVersionTime, type, time -> developInfo.downVersionTime = time);
	    tvdownVersionTime.setBackground(createInputBackground());

		setDatePicker(tvdesignFabricIssuedTime, developInfo.designFabricIssuedTime, type, time -> developInfo.designFabricIssuedTime = time);
	    tvdesignFabricIssuedTime.setBackground(createInputBackground());

		setDatePicker(tvdesignEmbroiderSendTime, developInfo.designEmbroiderSendTime, type, time -> developInfo.designEmbroiderSendTime = time);
	    tvdesignEmbroiderSendTime.setBackground(createInputBackground());

		setDatePicker(tvdesignEmbroiderEtBackTime, developInfo.designEmbroiderEtBackTime, type, time -> developInfo.designEmbroiderEtBackTime = time);
	    tvdesignEmbroiderEtBackTime.setBackground(createInputBackground());

		setDatePicker(tvdesignEmbroiderReBackTime, developInfo.designEmbroiderReBackTime, type, time -> developInfo.designEmbroiderReBackTime = time);
	    tvdesignEmbroiderReBackTime.setBackground(createInputBackground());

		setDatePicker(tvdesignPrintSendTime, developInfo.designPrintSendTime, type, time -> developInfo.designPrintSendTime = time);
	    tvdesignPrintSendTime.setBackground(createInputBackground());

		setDatePicker(tvdesignPrintEtBackTime, developInfo.designPrintEtBackTime, type, time -> developInfo.designPrintEtBackTime = time);
	    tvdesignPrintEtBackTime.setBackground(createInputBackground());

		setDatePicker(tvdesignPrintReBackTime, developInfo.designPrintReBackTime, type, time -> developInfo.designPrintReBackTime = time);
	    tvdesignPrintReBackTime.setBackground(createInputBackground());
	}

	/**
	 * Creates a stroked drawable for input fields from the white and black colour resources and
	 * from 1dp and 10dp sizes converted to pixels. The app context is used, so no Activity is
	 * required.
	 */
	private static GradientDrawable createInputBackground() {
		GradientDrawable gradientDrawable = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
			DeviceUtil.dpToPx( 1f), DeviceUtil.dpToPx( 10f), ContextKeeper.getAppContext().getResources().getColor(R.color.black));
		return gradientDrawable;
	}

	// Shows the current date and opens a date picker that writes the chosen date back through the consumer
	private void setDatePicker(TextView textView, String time, final Type type, Consumer<String> consumer) {
		// The stored value is displayed first. The click handler later reads the text back, so the
		// picker opens on whatever date is currently shown, including one picked earlier.
		textView.setText(time);
		textView.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String dateStr = ((TextView) v).getText().toString().trim();
				// Converts the trimmed text into milliseconds to use as the picker's starting
				// point, using the same type that formats the result.
				long millseconds = DateUtils2.parseDate(dateStr, type);
				// When a date is chosen, its milliseconds are formatted with the same type. The
				// result goes to the model through the consumer first and then onto the label, so
				// the model and the display stay the same. The final argument is a span of 365
				// days, computed as a long.
				TimePickerDialog mDialogYearMonthDay = DateUtils2.createPicker(millseconds, (TextView) v, type, type, (timePickerView, millseconds1) -> {
					String newDateStr = DateUtils2.formatDate(millseconds1, type);
					consumer.accept(newDateStr);
					((TextView) v).setText(newDateStr);
				}, DateUtils2.ONE_DAY_MILLIS * 365L);
				// This requires mContext to be a FragmentActivity; any other context fails this
				// cast when the field is clicked.
				mDialogYearMonthDay.show(((FragmentActivity) mContext).getSupportFragmentManager(),  StringFogRuntime.decode(new byte[]{}));
			}
		});
	}

	/**
	 * Binds one excipient row. The name is display-only, while supplier, price, material and unit
	 * are two-way bound like the DevelopInfo fields. The image strip follows the same scheme as
	 * bindDevelopInfo, keyed by this row's own image list and guid.
	 */
	public final void bindExcipientInfo(BaseViewHolder holder, DetailPart<ExcipientInfo> detail) {
		final ExcipientInfo info = detail.data;
		final TextView tvSubName = holder.getView(R.id.tvSubName);
		final EditText etsupplier = holder.getView(R.id.etsupplier);
		final EditText etmaterial = holder.getView(R.id.etmaterial);
		final EditText etprice = holder.getView(R.id.etprice);
		final EditText etunitName = holder.getView(R.id.etunitName);
		final TextView tvAddImg = holder.getView(R.id.tvAddImg);
		final RecyclerView rcvImgUploaded = holder.getView(R.id.rcvImgUploaded);

		tvSubName.setText(info.excipientClass);
		TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etsupplier,
			 StringFogRuntime.decode(new byte[]{}),
                 info.supplierName, s -> {
				info.supplierName = s;
			}, v -> info.supplierName = "", handler);
		// A price of 0 shows as an empty field so the hint appears; any other value is formatted
		// through DataUtil. Clearing the field stores 0d.
		TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etprice,
			 StringFogRuntime.decode(new byte[]{}),
			info.price == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(info.price),
			s -> {
				info.price = Double.parseDouble(s);
			}, v -> info.price = 0d, handler);
		// The input type is set after binding so the keyboard accepts digits and a decimal point,
		// for example "3.5", which the consumer then parses as a double.
		etprice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etmaterial, StringFogRuntime.decode(new byte[]{}),
                 info.material, s -> {
				info.material = s;
			}, v -> info.material = "", handler);
		TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etunitName, StringFogRuntime.decode(new byte[]{}),
                 info.unitName, s -> {
				info.unitName = s;
			}, v -> info.unitName = "", handler);

		// Same image wiring as in bindDevelopInfo: a shared list object, lazy creation of the
		// adapter, and listeners replaced on every bind.
		final List<OrderImage> imgUrls = info.getImages();
		final String imgGuid = info.getImageGuid();
		//用于展示已上传图片的Adapter
		ShowUploadedPicAdapter showUploadedPicAdapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
		if (showUploadedPicAdapter == null) {
			showUploadedPicAdapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, new ArrayList<>());
			rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
			rcvImgUploaded.setAdapter(showUploadedPicAdapter);
		}
		showUploadedPicAdapter.setNewData(imgUrls);
		showUploadedPicAdapter.setOnItemClickListener((adapter, view, position) -> {
			if (interactRef != null) {
				interactRef.get().onClickShowImage(imgUrls, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), position, imgGuid);
			}
		});
		tvAddImg.setOnClickListener(v -> {
			if (interactRef != null) {
				interactRef.get().onClickAddImage(imgUrls, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), imgGuid);
			}
		});
	}

	@Override
	public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
		// The choice is keyed on the holder's view type, which comes from the item's type. The raw
		// casts assume that type 1 items wrap a DevelopInfo and type 0 items a SpannableString; a
		// mismatch only fails when the data is read. A type outside 0 to 3 binds nothing.
		switch (holder.getItemViewType()) {
			case 0:
				bindTextPart(holder, (DetailPart) item);
				break;
			case 1:
				bindDevelopInfo(holder, (DetailPart) item);
				break;
			case 2:
				bindPlaceholder(holder, (DetailPart) item);
				break;
			case 3:
				bindExcipientInfo(holder, ((DetailPart<ExcipientInfo>) item));
				break;
		}
	}
}
