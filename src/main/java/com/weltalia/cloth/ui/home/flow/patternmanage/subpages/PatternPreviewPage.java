/*
 * Screen that loads one pattern order's detail and shows it as a multi-type list. Lookup uses the
 * callFabricId it was opened with. initData wires the shared items list into a
 * FlowPatternPreivewAdapter, with this page as its interaction callback. bindViews starts the
 * request, and on success bindDetail fills items from the detail and refreshes the adapter. The
 * page acts on two adapter callbacks: close finishes the activity, and image taps open a photo
 * preview.
 */
package com.weltalia.cloth.ui.home.flow.patternmanage.subpages;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.FlowOrderPatternDetail;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.ui.home.flow.patternmanage.adapter.FlowPatternPreivewAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/patternmanage/preview")
public class PatternPreviewPage extends ArouterActivity implements FlowPatternInteract {

    /**
     * Filled from intent extras by the generated ARouter syringe, then overwritten by bindDetail
     * with the loaded order's task number.
     */
    @Autowired
    public String taskNo;

    /**
     * Sent as the only body value of the detail request in newRequest.
     */
    @Autowired
    public String callFabricId;

    /**
     * This same list instance is handed to the adapter, so rows written into it by
     * createDetailItems show up after notifyDataSetChanged.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<MultiItemEntity>();

    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public FlowPatternPreivewAdapter adapter;


    // 是否完成输入
    public final boolean submitted = false;

    /**
     * Request code that tags the photo preview started from onClickShowImage.
     */
    public static final int CODE_PREVIEW_SENDED = 0x8f30;
    /**
     * These three fields keep the image list, adapter and guid from the most recent image tap.
     */
    public List<OrderImage> orderImages;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public String imageGuid;

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        // handler is inherited from the base page, and this page is passed in as the
        // FlowPatternInteract target for row callbacks.
        adapter = new FlowPatternPreivewAdapter(items, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The response calls bindDetail, which uses the adapter built in initData, so that adapter
        // must exist before the reply arrives.
        newRequest();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onSubmitClick(String checkResult) {

    }

    /**
     * Posts one body parameter, callFabricId, under an opaque method name. The reply is parsed as
     * BsResult<FlowOrderPatternDetail>, and the call is tied to this page's lifecycle.
     */
    private void newRequest() {
        // 获取概要信息
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowOrderPatternDetail>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowOrderPatternDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowOrderPatternDetail> result) {
                        // Only a successful result reaches bindDetail; otherwise the server's msg
                        // is shown.
                        if (result.success()) {
                            bindDetail(result.val);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // A null throwable falls back to a fixed text rather than a null message.
                        showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    public FlowOrderPatternDetail orderDetail;

    /**
     * The detail is kept in orderDetail for later use on the page.
     */
    private void bindDetail(FlowOrderPatternDetail detail) {
        orderDetail = detail;
        // Assumes detail.order is non-null; a reply without it throws here before any rows are
        // built.
        taskNo = detail.order.taskNo;
        detail.createDetailItems(items);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onClickAddImage(List<OrderImage> images, ShowUploadedPicAdapter adapter, String guid) {

    }

    @Override
    public void onShowChooseAction(View clickView) {
    }

    /**
     * Records the tapped group, then opens a preview of its photos starting at the tapped index.
     */
    @Override
    public void onClickShowImage(List<OrderImage> images, ShowUploadedPicAdapter adapter, int index, String guid) {
        this.orderImages = images;
        this.uploadedPicAdapter = adapter;
        this.imageGuid = guid;

        // Turns the OrderImage list into the string list that PhotoPreview expects.
        ArrayList<String> selectedPhotos = OrderImage.get(images);
        PhotoPreview.builder()
                .setPhotos(selectedPhotos)
                .setCurrentItem(index)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(PatternPreviewPage.this, CODE_PREVIEW_SENDED);
    }


}
