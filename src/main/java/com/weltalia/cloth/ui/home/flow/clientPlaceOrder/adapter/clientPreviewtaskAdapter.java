/*
 * Turns an order preview list into rows of three kinds, keyed by item type: 1 is a header of order
 * fields, 2 is a horizontally scrolling cut-record table, and 6 is a strip of uploaded images.
 * convert reads the holder's view type and hands the item to the matching bind method. The header
 * and image rows expect a DetailPart whose data is a clientPlaceOrderPreviewItem or a
 * clientPlaceOrderDetailModel, which is the shape clientPlaceOrderPreviewItem.buildEntities
 * produces. A nested RecyclerView gets its adapter and layout manager on its first bind, and later
 * binds of a recycled holder reuse them and only swap the data. Image taps go to a callback that
 * is held weakly.
 */
package com.weltalia.cloth.ui.home.flow.clientPlaceOrder.adapter;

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
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDetailModel;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.ui.home.flow.clientPlaceOrder.model.clientPlaceOrderPreviewItem;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CreateFlowInfiniteAdapter;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.callback.SalaryClientPreviewTaskInteract;
import com.weltalia.cloth.util.DataUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class clientPreviewtaskAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The reference is weak, so the adapter does not keep the callback's owner reachable, and
     * get() returns null once the owner has been collected.
     */
    public final WeakReference<SalaryClientPreviewTaskInteract> interactRef;

    /**
     * Registers one layout for each item type this adapter binds; the numbers must match the item
     * types set on the entities and the cases in convert.
     */
    public clientPreviewtaskAdapter(List<MultiItemEntity> data, SalaryClientPreviewTaskInteract interact) {
        super(data);
        addItemType(1, R.layout.item_flow_clienttask_preview_header);
        addItemType(2, InfiniteTable.getLayoutId());
        addItemType(6, R.layout.item_salary_clienttask_input_img);

        interactRef = new WeakReference<>(interact);
    }

    /**
     * Casts item to DetailPart and its data to clientPlaceOrderPreviewItem, so any other data type
     * throws ClassCastException. Each field is appended to a string from StringFogRuntime.b, and
     * string concatenation shows a null field as "null".
     */
    private void bindHeader(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart part = (DetailPart) item;
        clientPlaceOrderDetailModel input = ((clientPlaceOrderPreviewItem) part.data).orderDetail;

        TextView tvStyleNo = helper.getView(R.id.tvStyleNumber);
        TextView tvStyleName = helper.getView(R.id.tvStyleName);
        TextView tvOrderNo = helper.getView(R.id.tvOrderNumber);


        TextView tvCustomer = helper.getView(R.id.tvCustomer);
        TextView tvOrderer = helper.getView(R.id.tvOrderer);
        TextView tvColor = helper.getView(R.id.tvColor);
        TextView tvReceiver = helper.getView(R.id.tvReceiver);

        TextView tvOrderDate = helper.getView(R.id.tvOrderDate);
        TextView tvDeliveryDate = helper.getView(R.id.tvDeliveryDate);

        TextView tvOther = helper.getView(R.id.tvOther);
        TextView tvTracker = helper.getView(R.id.tvTracker);

        tvStyleName.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithDefaultSeparator(input.bigClassName, input.subClassName));
        tvStyleNo.setText(StringFogRuntime.b(new byte[]{}) + input.styleNo);
        tvOrderNo.setText(StringFogRuntime.b(new byte[]{}) + input.taskNo);
        // The order number row is hidden when taskNo is null or empty.
        tvOrderNo.setVisibility(!TextUtils.isEmpty(input.taskNo) ? View.VISIBLE : View.GONE);

        tvCustomer.setText(StringFogRuntime.b(new byte[]{}) + input.clientName);
        tvOrderer.setText(StringFogRuntime.b(new byte[]{}) + input.userName);
        tvColor.setText(StringFogRuntime.b(new byte[]{}) + input.colorName);

        // The receiver text joins name and receive time only when a receiver name exists;
        // otherwise it stays "", and the view shows only its prefix string.
        String orderReceiver = TextUtils.isEmpty(input.orderReceiveUserName) ? "" : input.orderReceiveUserName + StringFogRuntime.b(new byte[]{}) + input.orderReceiveTime + StringFogRuntime.b(new byte[]{});
        tvReceiver.setText(StringFogRuntime.b(new byte[]{}) + orderReceiver);

        // Unlike the other fields, the tracker view is set to "" with no prefix when there is no
        // tracker name.
        tvTracker.setText(!TextUtils.isEmpty(input.trackUserName) ? StringFogRuntime.b(new byte[]{}) + input.trackUserName : "");

        tvOrderDate.setText(StringFogRuntime.b(new byte[]{}) + input.issuedDate);
        tvDeliveryDate.setText(StringFogRuntime.b(new byte[]{}) + input.deliveryDate);

        tvOther.setText(StringFogRuntime.b(new byte[]{}) + input.other);

    }

    /**
     * Here DetailPart.data is the clientPlaceOrderDetailModel itself, not the preview item, so the
     * cast differs from the one in bindHeader.
     */
    private void bindImageSection(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart part = (DetailPart) item;

        LinearLayout llImg = helper.getView(R.id.llImg);
        TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        RecyclerView rcvImgUploaded = helper.getView(R.id.rcvImgUploaded);
        ShowUploadedPicAdapter mAdapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        // Only the first bind of a holder creates the image adapter and its horizontal layout
        // manager; recycled holders keep both.
        if (mAdapter == null) {
            mAdapter = new ShowUploadedPicAdapter(new ArrayList<OrderImage>());
            rcvImgUploaded.setAdapter(mAdapter);
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        ArrayList<OrderImage> images = ((clientPlaceOrderDetailModel) part.data).orderImageList;
        String imgGuid = ((clientPlaceOrderDetailModel) part.data).imageGuid;

        mAdapter.setNewData(images);
        mAdapter.notifyDataSetChanged();
        // The listener is set again on every bind so it captures this row's images and imgGuid;
        // position is the index of the tapped image in that list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (null != interactRef) {
                interactRef.get().onClickShowImage(images, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), position, imgGuid);
            }
        });

        // The add-image control is hidden, so this row only shows images.
        tvAddImg.setVisibility(View.GONE);
        tvImgDesc.setText(StringFogRuntime.b(new byte[]{}));
    }


    /**
     * Items of type 2 that are not InfiniteTable instances are left unbound.
     */
    private void bindTable(BaseViewHolder helper, MultiItemEntity item) {
        if (!(item instanceof InfiniteTable)) {
            return;
        }
        InfiniteTable infiniteTable = (InfiniteTable) item;
        bindCutRecords(helper, infiniteTable);
    }


    /**
     * Builds the cut-record adapter with null data on the first bind, then sets the table's
     * objectsToShow as its rows on every bind.
     */
    public final void bindCutRecords(BaseViewHolder helper, InfiniteTable table) {
        RecyclerView rcv = helper.getView(R.id.rcvCutRecord);

        CreateFlowInfiniteAdapter mAdapter = (CreateFlowInfiniteAdapter) rcv.getAdapter();
        if (mAdapter == null) {
            mAdapter = new CreateFlowInfiniteAdapter(null);
            rcv.setAdapter(mAdapter);
            rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        mAdapter.setRowsData(table.objectsToShow);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // View types other than 1, 2 and 6 bind nothing.
        int nItemViewType = helper.getItemViewType();
        switch (nItemViewType) {
            case 1:
                bindHeader(helper, item);
                break;
            case 2:
                bindTable(helper, item);
                break;
            case 6:
                bindImageSection(helper, item);
                break;
        }
    }
}
