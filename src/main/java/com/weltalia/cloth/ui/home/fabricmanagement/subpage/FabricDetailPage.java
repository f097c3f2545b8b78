/*
 * Shows the details of one fabric purchase, identified by taskNo. initData finds the views and
 * wires the close button. bindViews builds the image adapter and the two table adapters over this
 * page's own lists, then calls loadDanInfo. loadDanInfo requests the record for taskNo and, on
 * success, hands it to showFabricInfo. showFabricInfo refills those lists in place, notifies the
 * adapters, fills the order and purchase text rows, and hides each section whose data is missing
 * or empty. bindViews uses views found in initData, so initData must run first.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.fabricmanagement.FabricOrderAndCall;
import com.weltalia.cloth.entity.fabricmanagement.FabricTableUnit;
import com.weltalia.cloth.entity.fabricmanagement.GetFabricInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

/**
 * 采购详情
 */
@Route(path = "/home/sub/fabricmanagement/sub/detail")
public class FabricDetailPage extends ArouterActivity {

    public CellTitleBar titleBar;
    public LinearLayout rootLayout;

    public TextView timeText;
    public TextView styleText;
    public TextView taskNoText;
    public TextView clientText;
    public Button closeButton;

    public LinearLayout danInfoLayout;
    public TextView imgDescText;

    public TextView clientNoText;
    public TextView orderQtyText;

    public LinearLayout callInfoLayout;

    public TextView fabricNoText;
    public TextView fabricNumText;
    public TextView unitPriceText;
    public TextView callUserNameText;
    public TextView fabricFactoryText;

    //采购单附图
    public LinearLayout imgLayout;
    public RecyclerView callImgRecycler;

    /**
     * Backs the horizontal image strip. showFabricInfo refills it in place, and the preview click
     * handler reads it, so it is never reassigned.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    public ShowUploadedPicAdapter uploadedPicAdapter;

    //采购的面辅料
    public LinearLayout useFabricInfoLayout;
    public RecyclerView useDetailRecycler;
    public RecyclerView callAndUseRecycler;

    public BaseQuickAdapter<FabricTableUnit, BaseViewHolder> useDetailAdapter;
    public BaseQuickAdapter<FabricTableUnit, BaseViewHolder> callAndUseAdapter;

    /**
     * Rows for the purchase-and-use table; cleared and refilled on each showFabricInfo call.
     */
    public final ArrayList<FabricTableUnit> inputAndUseList = new ArrayList<>();
    /**
     * Rows for the per-part usage table; whether it is empty also decides if the whole usage
     * section is shown.
     */
    public final ArrayList<FabricTableUnit> useDetailList = new ArrayList<>();

    //建单信息
    @Autowired
    public String taskNo;

    /**
     * The last record passed to showFabricInfo; it stays null until a request succeeds.
     */
    public GetFabricInfo fabricInfo;

    @Override
    public int setRootView() {
        return R.layout.pg_fabric_detail;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getReturnFlagPosition returns this field, so it yields null if called before initData
        // has run.
        titleBar = findViewById(R.id.ctb);

        rootLayout = findViewById(R.id.llroot);
        timeText = findViewById(R.id.tvTime);
        styleText = findViewById(R.id.tvStyle);
        taskNoText = findViewById(R.id.tvTaskNo);
        clientText = findViewById(R.id.tvClient);
        closeButton = findViewById(R.id.btnClose);
        danInfoLayout = findViewById(R.id.llDanInfo);
        imgDescText = findViewById(R.id.tvImgDesc);
        clientNoText = findViewById(R.id.tvClientNo);
        orderQtyText = findViewById(R.id.tvOrderQty);
        callInfoLayout = findViewById(R.id.llCallInfo);
        fabricNoText = findViewById(R.id.tvFabricNo);
        fabricNumText = findViewById(R.id.tvFabricNum);
        unitPriceText = findViewById(R.id.tvUnitPrice);
        callUserNameText = findViewById(R.id.tvCallUserName);
        fabricFactoryText = findViewById(R.id.tvFabricFactory);

        imgLayout = findViewById(R.id.llImg);
        callImgRecycler = findViewById(R.id.rcvCallImgUploaded);
        useDetailRecycler = findViewById(R.id.rcvUseDetailRecord);
        callAndUseRecycler = findViewById(R.id.rcvCallAndUseRecord);
        useFabricInfoLayout = findViewById(R.id.llUseFabricInfo);

        // The close button only finishes the activity; nothing is saved or sent back.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressWarnings("all")
    @Override
    public void bindViews(Bundle savedInstanceState) {

        // Clearing first means the adapter starts with no rows until loadDanInfo's response
        // arrives.
        orderImages.clear();
        uploadedPicAdapter = new ShowUploadedPicAdapter(orderImages);
        callImgRecycler.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        callImgRecycler.setAdapter(uploadedPicAdapter);
        uploadedPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Paths are built in the same order as orderImages, so the clicked position opens
                // the same image in the read-only preview.
                ArrayList<String> paths = get(orderImages);
                PhotoPreview.builder().setPhotos(paths).setCurrentItem(position).setShowDeleteButton(false)
                        .setPreviewOnly(true).start(FabricDetailPage.this);
            }
        });

        //采购和使用记录
        callAndUseAdapter = new BaseQuickAdapter<FabricTableUnit, BaseViewHolder>(
                R.layout.item_cash_super_simply, inputAndUseList) {
            @Override
            public void convert(@NonNull BaseViewHolder vh, FabricTableUnit item) {
                TextView tv1 = vh.getView(R.id.tv1);
                TextView tv2 = vh.getView(R.id.tv2);
                TextView tv3 = vh.getView(R.id.tv3);
                TextView tv4 = vh.getView(R.id.tv4);
                tv1.setText(item.column1);
                tv2.setText(item.column2);
                // Only tv1 and tv2 carry data in this table; tv3 is hidden and tv4 is left as the
                // layout sets it.
                tv3.setVisibility(View.GONE);

                // The 1.8 and 1.0 weights give the first column 1.8 parts of the width for every
                // 1.0 part of the second.
                TextView[] txTvList = new TextView[]{tv1, tv2};
                ((LinearLayout.LayoutParams) tv1.getLayoutParams()).weight = 1.8f;
                ((LinearLayout.LayoutParams) tv2.getLayoutParams()).weight = 1.0f;

                // Bold and fill colour are set on every bind, including non-bold rows, so a
                // recycled row never keeps the previous item's style.
                for (TextView tv : txTvList) {
                    tv.getPaint().setFakeBoldText(item.textBold);
                    tv.setBackgroundDrawable(ViewUtil.createSolidDrawable(item.fillColor));
                }
            }
        };
        callAndUseRecycler.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false));
        callAndUseRecycler.setAdapter(callAndUseAdapter);

        //各部位使用详情的adapter
        useDetailAdapter = new BaseQuickAdapter<FabricTableUnit, BaseViewHolder>(
                R.layout.item_cash_super_simply, useDetailList) {
            @Override
            public void convert(@NonNull BaseViewHolder vh, FabricTableUnit item) {
                TextView tv1 = vh.getView(R.id.tv1);
                TextView tv2 = vh.getView(R.id.tv2);
                TextView tv3 = vh.getView(R.id.tv3);
                TextView tv4 = vh.getView(R.id.tv4);
                TextView tv5 = vh.getView(R.id.tv5);
                // This table uses the same row layout as the purchase-and-use table, with tv3
                // hidden and the same weights and styling.
                tv3.setVisibility(View.GONE);

                tv1.setText(item.column1);
                tv2.setText(item.column2);

                TextView[] txTvList = new TextView[]{tv1, tv2};
                ((LinearLayout.LayoutParams) tv1.getLayoutParams()).weight = 1.8f;
                ((LinearLayout.LayoutParams) tv2.getLayoutParams()).weight = 1.0f;

                for (TextView tv : txTvList) {
                    tv.getPaint().setFakeBoldText(item.textBold);
                    tv.setBackgroundDrawable(ViewUtil.createSolidDrawable(item.fillColor));
                }
            }
        };
        useDetailRecycler.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false));
        useDetailRecycler.setAdapter(useDetailAdapter);

        // The request runs only after all three adapters exist, because showFabricInfo notifies
        // each of them.
        loadDanInfo();
    }

    /**
     * Maps each OrderImage to its fullUrl, keeping list order; an empty list gives an empty
     * result.
     */
    public ArrayList<String> get(ArrayList<OrderImage> orderImages) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            arrayList.add(orderImages.get(i).fullUrl());
        }
        return arrayList;
    }


    /**
     * 获取采购所需的信息
     */
    @SuppressWarnings("all")
    public void loadDanInfo() {
        // Posts taskNo in the request body and parses the reply into BsResult<GetFabricInfo>. The
        // anonymous TypeToken subclass keeps the generic type at runtime so Gson can build
        // GetFabricInfo. The request is tied to this activity's lifecycle.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<GetFabricInfo>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<GetFabricInfo>>() {
                    @Override
                    public void onResult(BsResult<GetFabricInfo> result) {
                        // The value is passed on unchecked, and showFabricInfo reads it straight
                        // away, so a successful result must carry a non-null val.
                        if (result.success()) {
                            GetFabricInfo getFabricInfo = result.val;
                            showFabricInfo(getFabricInfo);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A null error shows no message, so the page simply stays unfilled.
                        if (error != null) {
                            showMessage(error.getMessage());
                        }
                    }
                })
                .requestWithDialogOption(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * 根据获取面辅料对象，展示面辅料信息
     *
     * @param getFabricInfo 获取面辅料对象
     */
    public final void showFabricInfo(GetFabricInfo getFabricInfo) {
        // The parameter must not be null; only orderAndCall inside it may be null, and each
        // section below handles that case.
        this.fabricInfo = getFabricInfo;
        FabricOrderAndCall orderAndCall = getFabricInfo.orderAndCall;

        //建单和采单的图片信息
        orderImages.clear();
        // fabricInfo was just set to getFabricInfo, so fabricInfo.orderAndCall is the same object
        // as orderAndCall.
        if (orderAndCall != null && !DataUtil.isListEmpty(fabricInfo.orderAndCall.images)) {
            for (UploadedImage uploadedImage : fabricInfo.orderAndCall.images) {
                orderImages.add(uploadedImage.toOrderImage());
            }
            uploadedPicAdapter.notifyDataSetChanged();
            // The image count is placed between two fixed text pieces; with three images, "3" sits
            // between them.
            imgDescText.setText(StringFogRuntime.b(new byte[]{}) + orderImages.size() + StringFogRuntime.b(new byte[]{}));

            callImgRecycler.setVisibility(View.VISIBLE);
            imgLayout.setVisibility(View.VISIBLE);
        } else {
            imgLayout.setVisibility(View.GONE);
            callImgRecycler.setVisibility(View.GONE);
        }

        // With no orderAndCall, both the order block and the purchase block are hidden, and their
        // text views keep whatever they showed before.
        if (orderAndCall == null) {
            danInfoLayout.setVisibility(View.GONE);
        } else {
            danInfoLayout.setVisibility(View.VISIBLE);

            TextView[] textViews = new TextView[]{clientNoText, taskNoText, orderQtyText, styleText, clientText};
            // Each text goes to the view at the same index in textViews, so the two arrays must
            // keep the same length and order. The category text joins bigClassName and
            // subClassName with no separator.
            String[] texts = new String[]{orderAndCall.styleNo, orderAndCall.taskNo,
                    String.valueOf(orderAndCall.orderQty), DataUtil.concatWithEmptySeparator(orderAndCall.bigClassName,
                    orderAndCall.subClassName), orderAndCall.clientName};

            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setText(texts[i]);
            }
        }

        if (orderAndCall == null) {
            callInfoLayout.setVisibility(View.GONE);
        } else {
            callInfoLayout.setVisibility(View.VISIBLE);

            TextView[] textViews = new TextView[]{fabricFactoryText, timeText, fabricNoText, fabricNumText,
                    unitPriceText, callUserNameText};
            // The quantity text is the formatted callFabricNum followed by fabricUnit, wrapped in
            // fixed text pieces. The price is formatted the same way but has no unit.
            String[] texts = new String[]{orderAndCall.factoryName, orderAndCall.callTime,
                    orderAndCall.fabricNo, DataUtil.formatDoubleNoTrailingZeros(orderAndCall.callFabricNum) + StringFogRuntime.b(new byte[]{}) + orderAndCall.fabricUnit + StringFogRuntime.b(new byte[]{}),
                    DataUtil.formatDoubleNoTrailingZeros(orderAndCall.price), orderAndCall.userName};

            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setText(texts[i]);
            }
        }

        // clear and addAll replace the contents without replacing the list, so the adapter built
        // in bindViews sees the new rows after notifyDataSetChanged.
        ArrayList<FabricTableUnit> mInputAndUse = fabricInfo.toInputAndUseList();
        inputAndUseList.clear();
        this.inputAndUseList.addAll(mInputAndUse);
        this.callAndUseAdapter.notifyDataSetChanged();
        // An empty table is hidden rather than shown as a blank list.
        this.callAndUseRecycler.setVisibility(DataUtil.isListEmpty(inputAndUseList) ? View.GONE : View.VISIBLE);

        ArrayList<FabricTableUnit> mUseList = fabricInfo.toUseDetailList();
        useDetailList.clear();
        this.useDetailList.addAll(mUseList);
        this.useDetailAdapter.notifyDataSetChanged();
        this.useDetailRecycler.setVisibility(DataUtil.isListEmpty(useDetailList) ? View.GONE : View.VISIBLE);
        // The surrounding usage section depends only on useDetailList, so it is hidden when that
        // list is empty even if the purchase-and-use table has rows.
        this.useFabricInfoLayout.setVisibility(DataUtil.isListEmpty(useDetailList) ? View.GONE : View.VISIBLE);
    }


}
