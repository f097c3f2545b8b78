/*
 * Shows the details of one outbound shipment record. ARouter injects outStoreModel, but only its
 * outStoreNo is used: bindViews sets up a horizontal list of error tags and a horizontal list of
 * uploaded images, then loadDanInfo requests the full record by that number. On success, fillViews
 * writes the text fields, tags, QR code and images. The tags and images lists back the two
 * adapters, so they are cleared and refilled in place and then the adapters are notified.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement.subpage;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.finishedprocess.OutStoreModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.BitmapUtil;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

/**
 * 出货单详情
 */
@Route(path = "/home/sub/finishedproductmanagement/outstore/detail")
public class OutStoreDetailPage extends ArouterActivity {
    public CellTitleBar titleBar;
    public LinearLayout rootLayout;
    public TextView clientView, styleView, openerView, remarkView, inStoreInfoView, clientNoView, outStoreNoView, inStoreDateView;
    public Button closeButton;
    public ImageView barcodeView;
    public RecyclerView outStoreRecordView, uploadedImgRecycler;
    public LinearLayout imgLayout;
    public BaseQuickAdapter<StringIdTag, BaseViewHolder> adapter;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    /**
     * Backing list for uploadedPicAdapter and for the preview paths. fillViews clears and refills
     * it in place, so the adapter and the click handler see the same list.
     */
    public final ArrayList<OrderImage> images = new ArrayList<>();
    /**
     * Backing list for adapter. Like images, it is refilled in place by fillViews rather than
     * reassigned.
     */
    public ArrayList<StringIdTag> tags = new ArrayList<>();

    /**
     * Injected before the page loads. Only outStoreNo is read from it, as the key for the detail
     * request.
     */
    @Autowired
    public OutStoreModel outStoreModel;

    @Override
    public int setRootView() {
        return R.layout.pg_outstore_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        titleBar = findViewById(R.id.ctb);
        rootLayout = findViewById(R.id.llroot);
        clientView = findViewById(R.id.tvClient);
        styleView = findViewById(R.id.tvStyle);
        openerView = findViewById(R.id.tvOpener);
        remarkView = findViewById(R.id.tvRemakr);
        inStoreInfoView = findViewById(R.id.tvInStoreInfo);
        closeButton = findViewById(R.id.btnClose);
        barcodeView = findViewById(R.id.ivBarcode);
        clientNoView = findViewById(R.id.tvClientNo);
        outStoreNoView = findViewById(R.id.tvOutStoreNo);
        inStoreDateView = findViewById(R.id.tvInStoreDate);
        outStoreRecordView = findViewById(R.id.rcvOutStoreRecord);
        imgLayout = findViewById(R.id.llImg);
        uploadedImgRecycler = findViewById(R.id.rcvCallImgUploaded);
       closeButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               OutStoreDetailPage.this.finish();
           }
       });

    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Each tag is drawn as a column: idString in bold on top and name below, both on white
        // backgrounds.
        adapter = new BaseQuickAdapter<StringIdTag, BaseViewHolder>(R.layout.item_cash_vertical, tags) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, StringIdTag item) {
                TextView tv1 = holder.getView(R.id.tv1);
                LinearLayout llTop = holder.getView(R.id.llTop);
                TextView tv2 = holder.getView(R.id.tv2);
                tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv1.setText(item.idString);
                TextPaint tp = tv1.getPaint();
                tp.setFakeBoldText(true);
                tv2.setText(item.name);
                // The top row's width comes from an estimate of the item's text size in dp,
                // converted to pixels, so each column follows its own text length.
                llTop.getLayoutParams().width = DeviceUtil.dpToPx(DataUtil.estimateTextSize(item));
            }
        };
        outStoreRecordView.setAdapter(adapter);
        outStoreRecordView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // The image list starts empty, so the image strip shows nothing until loadDanInfo returns.
        images.clear();
        uploadedPicAdapter = new ShowUploadedPicAdapter(images);
        uploadedImgRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        uploadedImgRecycler.setAdapter(uploadedPicAdapter);

        uploadedPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions in images match adapter positions, so the preview opens on the tapped
                // picture. It is preview-only, with no delete button.
                ArrayList<String> filePaths = get(images);
                PhotoPreview.builder().setPhotos(filePaths).setCurrentItem(position).setShowDeleteButton(false).setPreviewOnly(true).start(OutStoreDetailPage.this);
            }
        });
        // Called last because fillViews notifies both adapters, which must already exist.
        loadDanInfo();
    }

    /**
     * Maps each OrderImage to its full URL, keeping the same order. An empty list gives an empty
     * result.
     */
    public ArrayList<String> get(ArrayList<OrderImage> list) {
        ArrayList<String> ret = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ret.add(list.get(i).fullUrl());
        }
        return ret;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Sends outStoreNo in the request body and parses the reply as BsResult<OutStoreModel>. On
     * success it passes result.val to fillViews; on failure it shows the server's msg. The page is
     * the lifecycle owner of the request.
     */
    public void loadDanInfo() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), outStoreModel.outStoreNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<OutStoreModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<OutStoreModel>>() {
                    @Override
                    public void onResult(BsResult<OutStoreModel> result) {
                        if (result.success()) {
                            OutStoreModel model = result.val;
                            fillViews(model);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable msg) {
                        // An error that arrives with a null Throwable shows no message.
                        if (msg != null) {
                            showMessage(msg.getMessage());
                        }
                    }
                }).requestWithDialogOption(true);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    public final void fillViews(OutStoreModel model) {
        // views and datas are parallel arrays of eight entries, paired by index. For example,
        // index 2 puts model.outStoreNo into outStoreNoView. Any field added or moved must change
        // both arrays at the same position, and the loop uses views.length, so a shorter datas
        // would throw.
        TextView[] views = {inStoreInfoView, clientNoView, outStoreNoView, openerView, inStoreDateView, styleView, clientView, remarkView};
        //顺序必须对应
        String[] datas = {model.inStoreInfo(), model.styleNo, model.outStoreNo, model.userName, model.outStoreDate, DataUtil.concatWithDefaultSeparator(model.bigClassName, model.subClassName), model.clientName, model.comment};
        for (int i = 0; i < views.length; i++) {
            String data = datas[i];
            views[i].setText(data);
        }
        //重点突出显示
        outStoreNoView.setTextColor(CC.googleRed);
        tags.clear();
        // The tags become the model's error entries, and the list is hidden entirely when there
        // are none.
        tags.addAll(model.getErrors());
        adapter.notifyDataSetChanged();
        outStoreRecordView.setVisibility(DataUtil.isListEmpty(tags) ? View.GONE : View.VISIBLE);
        // The QR code encodes the same outStoreNo that was used to load the record.
        barcodeView.setImageBitmap(BitmapUtil.encodeQrCode(model.outStoreNo, 300));
        // Old images are dropped first. When the model has none, the whole image section is hidden
        // rather than left showing stale pictures.
        images.clear();
        if (!DataUtil.isListEmpty(model.images)) {
            for (UploadedImage image : model.images) {
                images.add(image.toOrderImage());
            }
            uploadedPicAdapter.notifyDataSetChanged();
            uploadedImgRecycler.setVisibility(View.VISIBLE);
            imgLayout.setVisibility(View.VISIBLE);
        } else {
            imgLayout.setVisibility(View.GONE);
            uploadedImgRecycler.setVisibility(View.GONE);
        }
    }
}
