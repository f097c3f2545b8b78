/*
 * Shows a read-only preview of a flow record as a list. initData wires the title bar, RecyclerView
 * and adapter over the shared previewItems list, and bindViews sends one request keyed by
 * callFabricId. On success the returned FlowDetail writes its preview entries into that same list
 * and the adapter redraws; any failure is shown as a message. Tapping a picture opens a
 * preview-only photo viewer, while the add-image, video, choose-action and submit callbacks do
 * nothing.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.subpages;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.adapter.ShowVideoAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedVideo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.PlateCarOrderBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowVideoImgInteract;
import com.weltalia.cloth.ui.home.flow.plateCarManage.adapter.PlateCarPreviewAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/platecarmanage/preview")
public class PlateCarPreviewPage extends ArouterActivity implements FlowVideoImgInteract {

    public final PlateCarOrderBean orderBean = new PlateCarOrderBean();

    /**
     * Shared by reference with the adapter and filled in place by refreshPreview, so replacing it
     * with a new list would leave the adapter showing stale rows.
     */
    public ArrayList<MultiItemEntity> previewItems = new ArrayList<>();

    public PlateCarPreviewAdapter adapter;
    public RecyclerView recyclerView;
    public CellTitleBar titleBar;

    /**
     * Request code given to the photo viewer so its result can be told apart from other activity
     * results.
     */
    public static final int CODE_PREVIEW_SENDED = 0x8f30;

    /**
     * Set by the generated injector from the launching Intent and sent as the request body value
     * in newRequest.
     */
    @Autowired
    public String callFabricId;

    @Override
    public int setRootView() {
        return R.layout.page_selectplatecar;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        newRequest();
    }

    /**
     * Builds a request with headers whose body carries callFabricId, binds it to this page's
     * lifecycle, parses the reply as BsResult<FlowDetail>, and sends it with the dialog option
     * enabled.
     */
    private void newRequest() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(this).setType(new TypeToken<BsResult<FlowDetail>>() {
        }.getType()).setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
            @Override
            public void onResult(BsResult<FlowDetail> data) {
                // An unsuccessful reply shows only its message and leaves the list unchanged.
                if (data.success()) {
                    refreshPreview(data.val);
                } else {
                    showMessage(data.msg);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A null throwable falls back to the StringFogRuntime text, so showMessage always
                // receives a string.
                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }

    /**
     * Assumes initData has already created adapter; notifyDataSetChanged redraws every row because
     * FlowDetail fills the list itself and reports no individual changes.
     */
    public final void refreshPreview(FlowDetail flowDetail) {
        flowDetail.createPlateCarPreviewItems(previewItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        setOnclick(R.id.btnClose);
        // The page passes itself as the adapter's FlowVideoImgInteract, so picture and video taps
        // in rows come back to the callbacks below.
        adapter = new PlateCarPreviewAdapter(previewItems,handler,this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter showUploadedPicAdapter, String tag) {

    }

    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter showUploadedPicAdapter, int position, String tag) {
        // The tapped list, its adapter and tag are kept in fields so they remain available after
        // this call returns.
        this.orderImages = orderImages;
        this.uploadedPicAdapter = showUploadedPicAdapter;
        this.imageTag = tag;
        ArrayList<String> previewImages = OrderImage.get(this.orderImages);
        // For example, tapping the third picture passes position 2, so the viewer opens on that
        // photo.
        PhotoPreview.builder()
                .setPhotos(previewImages)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }

    public List<OrderImage> orderImages;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public String imageTag;

    public void onLongClickVideo(List<UploadedVideo> orderVideos, ShowVideoAdapter showVideoAdapter, int position) {

    }

    @Override
    public void onClickShowVideo(List<UploadedVideo> orderVideos, ShowVideoAdapter showVideoAdapter, int position) {

    }

    @Override
    public void onShowChooseAction(View view) {

    }

    @Override
    public void onSubmitClick(String tag) {

    }
}
