/*
 * Shows a created client task as a read-only preview in a multi-type list. Four item types cover
 * the header text, the tag strip, the warning line and the uploaded images. Two of their layouts
 * are shared with the input screen, and preview-only parts are hidden. Text fields are filled once
 * per bind with no edit listeners. The only user action reported back is a tap on an uploaded
 * image, which goes to a weakly held SalaryClientPreviewTaskInteract.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.clientplaceorder.ClientProductionLantaNiaModel;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.NewPeimaAdapter;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.callback.SalaryClientPreviewTaskInteract;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.model.ClientCreateTaskInputItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SalaryClientPreviewtaskAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Held weakly so the adapter does not keep the callback object reachable.
     */
    public final WeakReference<SalaryClientPreviewTaskInteract> interactRef;

    public SalaryClientPreviewtaskAdapter(List<MultiItemEntity> listData, SalaryClientPreviewTaskInteract interact) {
        super(listData);
        // Types 2 and 6 reuse the input screen's layouts, while 1 and 4 have preview layouts.
        // convert handles exactly these four types.
        addItemType(1, R.layout.item_salary_clienttask_preview_header);
        addItemType(2, R.layout.item_salary_clienttask_input_headerpm);
        addItemType(4, R.layout.item_salary_clienttask_preview_warn);
        addItemType(6, R.layout.item_salary_clienttask_input_img);
        this.interactRef =  new WeakReference<>(interact);
    }
      /**
       * Fills the type 1 header from detailModel, placing a label string from StringFogRuntime
       * before each value.
       */
      private  void  bindStyleInfo(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart<ClientCreateTaskInputItem> detailPart = (DetailPart<ClientCreateTaskInputItem>) item;
        ClientProductionLantaNiaModel detailModel = detailPart.data.detailModel;
        List<StringIdTag> inputTagList = detailPart.data.tags;
          TextView tvStyleNumber = helper.getView(R.id.tvStyleNumber);
          TextView tvStyleName = helper.getView(R.id.tvStyleName);
          TextView tvOrderNumber = helper.getView(R.id.tvOrderNumber);
          TextView tvCustomer = helper.getView(R.id.tvCustomer);
          TextView tvOrderer = helper.getView(R.id.tvOrderer);
          TextView tvColor = helper.getView(R.id.tvColor);
          TextView tvReceiver = helper.getView(R.id.tvReceiver);
          LinearLayout llReceiver = helper.getView(R.id.llReceiver);
          TextView tvOrderDate = helper.getView(R.id.tvOrderDate);
          TextView tvDeliveryDate = helper.getView(R.id.tvDeliveryDate);
          TextView tvOther = helper.getView(R.id.tvOther);
          TextView tvTracker = helper.getView(R.id.tvTracker);
          tvStyleName.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithDefaultSeparator(detailModel.bigClassName, detailModel.subClassName));
          tvStyleNumber.setText(StringFogRuntime.b(new byte[]{}) + detailModel.styleNo);
          tvOrderNumber.setText(StringFogRuntime.b(new byte[]{}) + detailModel.taskNo);
          // The order number line collapses entirely when taskNo is empty, instead of showing a
          // label with no value.
          tvOrderNumber.setVisibility(TextUtils.isEmpty(detailModel.taskNo) ? View.GONE : View.VISIBLE);
          tvCustomer.setText(StringFogRuntime.b(new byte[]{}) + detailModel.clientName);
          tvOrderer.setText(StringFogRuntime.b(new byte[]{}) + detailModel.userName);
          tvColor.setText(StringFogRuntime.b(new byte[]{}) + detailModel.colorName);
          // Receiver info is built only when orderReceiveUserName is set, joining the name and
          // orderReceiveTime between two label strings. Otherwise it stays empty, and tvTracker
          // then shows just its label.
          String receiveInfo = TextUtils.isEmpty(detailModel.orderReceiveUserName) ? "" : detailModel.orderReceiveUserName + StringFogRuntime.b(new byte[]{}) + detailModel.orderReceiveTime + StringFogRuntime.b(new byte[]{});
          tvOrderDate.setText(StringFogRuntime.b(new byte[]{}) + detailModel.issuedDate);
          tvDeliveryDate.setText(StringFogRuntime.b(new byte[]{}) + detailModel.deliveryDate);
          tvOther.setText(StringFogRuntime.b(new byte[]{}) + detailModel.other);
          tvTracker.setText(StringFogRuntime.b(new byte[]{}) + receiveInfo);
          // The receiver row is always hidden, so the receiver appears only through tvTracker.
          llReceiver.setVisibility(View.GONE);

    }

    /**
     * Shows the uploaded images of type 6 read-only. The inner adapter is made once per holder,
     * and a tap passes the item's list, adapter, position and guid to onClickShowImage.
     */
    private  void  bindImages(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart<ClientProductionLantaNiaModel> detailPart = (DetailPart<ClientProductionLantaNiaModel>) item;
        LinearLayout llImg = helper.getView(R.id.llImg);
        TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        RecyclerView rvImgUploaded = helper.getView(R.id.rcvImgUploaded);
        ShowUploadedPicAdapter imgAdapter = (ShowUploadedPicAdapter) rvImgUploaded.getAdapter();
        if (imgAdapter == null) {
            imgAdapter = new ShowUploadedPicAdapter(new ArrayList<>());
            rvImgUploaded.setAdapter(imgAdapter);
            rvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        }
        ArrayList<OrderImage> imgs = detailPart.data.imgs;
        String guid = detailPart.data.imageGuid;
        imgAdapter.setNewData(imgs);
        imgAdapter.notifyDataSetChanged();
        imgAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (interactRef!=null){
                interactRef.get().onClickShowImage(imgs, (ShowUploadedPicAdapter) rvImgUploaded.getAdapter(), position, guid);
            }
        });
        // The shared image layout carries an add control, and the preview hides it.
        tvAddImg.setVisibility(View.GONE);
          tvImgDesc.setText(StringFogRuntime.b(new byte[]{}));

    }


    /**
     * Lays out the item's tags in a horizontal strip whose adapter is reused across binds. Unlike
     * the input adapter, it leaves the strip's visibility as the layout sets it, even when there
     * are no tags.
     */
    private void bindPeimaList(BaseViewHolder helper, MultiItemEntity item){
        DetailPart<ClientCreateTaskInputItem> detailPart = (DetailPart<ClientCreateTaskInputItem>) item;
          RecyclerView rvPeima = helper.getView(R.id.rcvPeima);
          NewPeimaAdapter adapter = (NewPeimaAdapter) rvPeima.getAdapter();
          if (adapter == null) {
              adapter = new NewPeimaAdapter(new ArrayList<>());
              rvPeima.setAdapter(adapter);
              rvPeima.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

          }
          adapter.layoutItems(detailPart.data.tags);
          adapter.notifyDataSetChanged();

    }

    private void bindWarn(BaseViewHolder helper, MultiItemEntity item){
        DetailPart<ClientProductionLantaNiaModel> detailPart = (DetailPart<ClientProductionLantaNiaModel>) item;
          LinearLayout llImg = helper.getView(R.id.llImg);
          TextView tvFinishTime = helper.getView(R.id.tvFinishTime);
          // In this warning layout the image block is collapsed, and only the warnInfo() text is
          // shown on a CC.seGreenOrange background. No click handling is attached.
          llImg.setVisibility(View.GONE);
          tvFinishTime.setText(detailPart.data.warnInfo());
          tvFinishTime.setBackgroundColor(CC.seGreenOrange);
          tvFinishTime.setVisibility(View.VISIBLE);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // A view type without a case binds nothing.
        switch (helper.getItemViewType()){
            case 1:bindStyleInfo(helper, item);break;
            case 2:bindPeimaList(helper, item);break;
            case 4:bindWarn(helper, item);break;
            case 6:bindImages(helper, item);break;
        }

    }
}
