/*
 * Builds the client order-creation form as a multi-type list: an order-number header, the main
 * input row, a size-tag (peima) strip, a notes field, an image strip and close/submit buttons. The
 * constructor maps each item type to a layout, and convert dispatches each row to its binder. The
 * binders read from and write straight into the DetailPart data objects, and text edits are pushed
 * back through consumer lambdas, so those models hold the form state. User actions go to a
 * SalaryClientCreateTaskInteract held through a WeakReference, so the adapter does not keep the
 * callback receiver reachable. Submit runs validateInput on the input item and passes the result
 * to onSubmitClick.
 */
package com.weltalia.cloth.ui.home.flow.clientPlaceOrder.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDetailModel;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.ui.home.flow.clientPlaceOrder.model.clientPlaceOrderInputItem;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.NewPeimaAdapter;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.callback.SalaryClientCreateTaskInteract;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class clientPlaceOrderCreateAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
 public final WeakReference<SalaryClientCreateTaskInteract> interactRef;
 public final Handler handler;
 /**
  * The constructor registers each type constant with a layout, and convert dispatches on it, so an
  * entity's itemType must equal one of these values.
  */
 private static final int ITEM_DAN_HEADER = 0;
 private static final int ITEM_DAN_INPUT = 1;
 private static final int ITEM_PEIMA = 2;
 private static final int ITEM_OTHERS = 3;
 private static final int ITEM_IMG = 6;
 private static final int ITEM_BUTTONS = 7;
 public clientPlaceOrderCreateAdapter(List<MultiItemEntity> data, Handler handler,SalaryClientCreateTaskInteract createTaskInteract) {
  super(data);
  addItemType(ITEM_DAN_HEADER, R.layout.item_salary_clienttask_input_headerdan);
  addItemType(ITEM_DAN_INPUT, R.layout.item_salary_clienttask_input_header);
  addItemType(ITEM_PEIMA, R.layout.item_salary_clienttask_input_headerpm);
  addItemType(ITEM_OTHERS, R.layout.item_flow_clienttask_input_headerother);
  addItemType(ITEM_IMG, R.layout.item_salary_clienttask_input_img);
  addItemType(ITEM_BUTTONS, R.layout.item_inputpattern_submit);
  this.handler = handler;
  this.interactRef = new WeakReference<>(createTaskInteract);
 }

 @Override
 public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
  // The switch uses the holder's view type; a type with no case binds nothing.
  int itemType = helper.getItemViewType();
  switch (itemType) {
   case ITEM_DAN_HEADER:
    // The unchecked cast relies on header entries carrying a clientPlaceOrderDetailModel.
    bindDanHeader(helper, (DetailPart<clientPlaceOrderDetailModel>) item);
    break;
   case ITEM_DAN_INPUT:
    bindClientInput(helper, item);
    break;
   case ITEM_PEIMA:
    bindPeima(helper, item);
    break;
   case ITEM_OTHERS:
    bindOthers(helper, item);
    break;
   case ITEM_BUTTONS:
    bindButtons(helper, item);
    break;
   case ITEM_IMG:
    bindImages(helper, item);
    break;
  }

 }

 public final void bindDanHeader(BaseViewHolder helper, DetailPart<clientPlaceOrderDetailModel> item) {
  TextView tvOrderno = helper.getView(R.id.tvDanhao);
  tvOrderno.setText(item.data.taskNo);
  tvOrderno.setTextColor(CC.black);
 }

 public final void bindClientInput(BaseViewHolder helper, MultiItemEntity data) {
  DetailPart<clientPlaceOrderInputItem> item = (DetailPart<clientPlaceOrderInputItem>) data;
  clientPlaceOrderInputItem clientPlaceOrderInputItem = item.data;
  // Every field shown or edited in this row is read from or written to this nested model.
  clientPlaceOrderDetailModel detailModel = clientPlaceOrderInputItem.orderDetail;
  TextView tvClient = helper.getView(R.id.tvClient);
  LinearLayout llQtyParent = helper.getView(R.id.llQtyParent);
  TextView tvDan = helper.getView(R.id.tvMakeDan);
  TextView tvStyle = helper.getView(R.id.tvStyle);
  TextView tvDeadline = helper.getView(R.id.tvDeadLine);
  EditText etClientNo = helper.getView(R.id.etClientNo);
  EditText etQty = helper.getView(R.id.etQuantity);
  Button btnPeima = helper.getView(R.id.btnPeima);
  TextView tvColor = helper.getView(R.id.tvColor);
  TextView tvTracker = helper.getView(R.id.tvTracker);
  // Captured so each callback can tell the host which row type the click came from.
  final int itemType = item.itemType;
  LinearLayout llTracker = helper.getView(R.id.llTracker);
  // tags are the 1-based position in the list
  int tag = 0;
  // With the tags, onShowChooseAction gets a view whose tag picks the field: for example tvColor
  // carries 5 and tvTracker 6.
  for (TextView tv1 : Arrays.asList(tvClient, tvDan, tvStyle, tvDeadline, tvColor, tvTracker)) {
   tv1.setTag(++tag);
   tv1.setOnClickListener(v -> {
    if (interactRef != null)
     interactRef.get().onShowChooseAction((TextView) v, itemType);
   });
  }
  tvClient.setText(detailModel.clientName);
  tvDan.setText(detailModel.issuedDate);
  tvStyle.setText(TextUtils.isEmpty(detailModel.bigClassName) ? "" : DataUtil.concatWithDefaultSeparator(detailModel.bigClassName, detailModel.subClassName));
  tvDeadline.setText(detailModel.deliveryDate);
  tvColor.setText(detailModel.colorName);
  tvTracker.setText(detailModel.trackUserName);
  // INVISIBLE keeps the tracker row's space; the listener is cleared only after the loop above has
  // set it, so this order must stay.
  llTracker.setVisibility(clientPlaceOrderInputItem.hasSelectedTags() ? View.VISIBLE : View.INVISIBLE);
  if (!clientPlaceOrderInputItem.hasSelectedTags())
   tvTracker.setOnClickListener(null);
  int buttonTag = 0;
  // The single button always gets tag 1, and that tag is passed as the first argument of
  // onClickEvent.
  for (Button tv : Collections.singletonList(btnPeima)) {
   tv.setTag(++buttonTag);
   tv.setOnClickListener(v -> {
    if (interactRef != null)
     interactRef.get().onClickEvent((int) v.getTag(), itemType, item);
   });
  }
  // A quantity of 0 shows as an empty field; the field is display-only and cannot be focused or
  // edited.
  etQty.setText(detailModel.qty == 0 ? "" : detailModel.qty + "");
  etQty.setFocusable(false);
  etQty.setEnabled(false);
  etQty.setFocusableInTouchMode(false);
  // Despite the view's name, this field edits detailModel.styleNo: typing writes the new value,
  // and clearing sets it to an empty string.
  TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etClientNo, StringFogRuntime.b(new byte[]{}), detailModel.styleNo, styleNo -> detailModel.styleNo = styleNo, v -> detailModel.styleNo = "", handler);
  // 背景颜色
  List<View> containers1 = Arrays.asList(tvClient, tvDan, tvStyle, tvDeadline, tvColor, llQtyParent);
  // Each view gets a new drawable on every bind: white fill and black stroke, built with 1dp and
  // 10dp sizes; tvTracker is not included.
  for (int i1 = 0; i1 < containers1.size(); i1++) {
   View view = containers1.get(i1);
   view.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
           DeviceUtil.dpToPx(1f), DeviceUtil.dpToPx(10f), ContextKeeper.getAppContext().getResources().getColor(R.color.black)));
  }
 }

 public final void bindOthers(BaseViewHolder helper, MultiItemEntity data) {
  DetailPart<clientPlaceOrderDetailModel> item = (DetailPart<clientPlaceOrderDetailModel>) data;
  EditText etNotice = helper.getView(R.id.etOthers);
  // Edits write into item.data.other, and clearing sets it to an empty string.
  TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etNotice, StringFogRuntime.b(new byte[]{}), item.data.other,
          newVal -> item.data.other = newVal, v -> item.data.other = "", handler);
  // Text starts at the leading edge, as it does for a multi-line notes box.
  etNotice.setGravity(Gravity.START);
 }

 public final void bindImages(BaseViewHolder helper, MultiItemEntity data) {
  DetailPart<clientPlaceOrderDetailModel> item = (DetailPart<clientPlaceOrderDetailModel>) data;
  LinearLayout llImg = helper.getView(R.id.llImg);
  TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
  TextView tvAddImg = helper.getView(R.id.tvAddImg);
  RecyclerView rcvImages = helper.getView(R.id.rcvImgUploaded);
  // The nested adapter and layout manager are created once per holder and reused on later binds.
  ShowUploadedPicAdapter uploadedPicAdapter = (ShowUploadedPicAdapter)rcvImages.getAdapter();
  if (uploadedPicAdapter == null) {
   List contents = new ArrayList();
   uploadedPicAdapter = new ShowUploadedPicAdapter(contents);
   rcvImages.setAdapter(uploadedPicAdapter);
   rcvImages.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
  }
  // The row's image list and imageGuid are captured and passed to the host callbacks together with
  // the nested adapter, so the host can refresh the strip after a change.
  final List images = item.data.getImages();
  final String imageGuid = item.data.imageGuid;
  uploadedPicAdapter.setNewData(images);
  uploadedPicAdapter.notifyDataSetChanged();
  // The listener is set again on each bind so it holds this row's images and guid, not those of a
  // recycled row.
  uploadedPicAdapter.setOnItemClickListener((adapter, view, position) -> {
   if (interactRef != null)
    interactRef.get().onClickShowImage(images, (ShowUploadedPicAdapter)rcvImages.getAdapter(), position, imageGuid);
  });
  String action = StringFogRuntime.b(new byte[]{});
  tvAddImg.setText(action);
  tvAddImg.setOnClickListener(v -> {
   if (interactRef != null)
    interactRef.get().onClickAddImage(images, (ShowUploadedPicAdapter)rcvImages.getAdapter(), imageGuid);
  });
 }

 public final void bindPeima(BaseViewHolder helper, MultiItemEntity data) {
  DetailPart<clientPlaceOrderInputItem> item = (DetailPart<clientPlaceOrderInputItem>) data;
  RecyclerView rcvPeima = helper.getView(R.id.rcvPeima);
  // The peima adapter is reused per holder in the same way as the image strip.
  NewPeimaAdapter peimaAdapter = (NewPeimaAdapter)rcvPeima.getAdapter();
  if (peimaAdapter == null) {
   peimaAdapter = new NewPeimaAdapter(new ArrayList<>());
   rcvPeima.setAdapter(peimaAdapter);
   rcvPeima.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
  }
  peimaAdapter.layoutItems(item.data.matchTags);
  peimaAdapter.notifyDataSetChanged();
  // The strip is removed from layout entirely when there are no match tags.
  rcvPeima.setVisibility(DataUtil.isListEmpty(item.data.matchTags) ? View.GONE : View.VISIBLE);
 }

 public final void bindButtons(BaseViewHolder helper, MultiItemEntity data) {
  final DetailPart<clientPlaceOrderInputItem> item = (DetailPart<clientPlaceOrderInputItem>) data;
  Button btnClose = helper.getView(R.id.btnClose);
  Button btnEndInput = helper.getView(R.id.btnEndInput);
  // Close is only passed on to the host; the adapter does nothing else here.
  btnClose.setOnClickListener(v -> {
   if (interactRef != null)
    interactRef.get().onCloseClick();
  });
  btnEndInput.setOnClickListener(v -> {
   if (interactRef != null) {
    // Whatever validateInput returns is handed to the host, and the host decides whether to
    // submit.
    String validation = item.data.validateInput();
    interactRef.get().onSubmitClick(validation);
   }
  });
 }
}
