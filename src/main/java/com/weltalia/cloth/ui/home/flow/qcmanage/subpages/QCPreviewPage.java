/*
 * Read-only screen that shows the quality-check detail for one fabric record. ARouter fills
 * callFabricId and taskNo from the intent, initData wires the RecyclerView to a
 * FlowQCPreivewAdapter over the shared items list, and bindViews sends one request keyed by
 * callFabricId. On success the result is stored in detail, taskNo is overwritten from the returned
 * order, items is passed to createDetailItems and the adapter is notified; on failure a message is
 * shown. Tapping an image opens a viewer, while the add, choose and submit callbacks do nothing.
 */
package com.weltalia.cloth.ui.home.flow.qcmanage.subpages;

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
import com.weltalia.cloth.entity.progress.FlowOrderQCDetail;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.ui.home.flow.qcmanage.adapter.FlowQCPreivewAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/qcmanage/preview")
public class QCPreviewPage extends ArouterActivity implements FlowPatternInteract {

    /**
     * Request code under which onClickShowImage starts the photo viewer.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;

    public LinearLayout layout;
    public FlowOrderQCDetail detail;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * The adapter is built on this same list in initData, and applyDetail only fills it and then
     * notifies, so the field is never reassigned.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    public FlowQCPreivewAdapter adapter;

    @Autowired
    public String callFabricId;
    @Autowired
    public String taskNo;

    /**
     * Fixed to false by the only constructor.
     */
    public final boolean editable;

    public QCPreviewPage() {
        editable = false;
    }

    /**
     * Posts callFabricId to the detail method, tied to this activity's lifecycle with the dialog
     * option on. The TypeToken makes the response parse as a BsResult wrapping FlowOrderQCDetail.
     */
    private void newRequest() {
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowOrderQCDetail>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowOrderQCDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowOrderQCDetail> temp) {
                        if (temp.success()) {
                            //数据刷新
                            refreshDetail(QCPreviewPage.this, temp.val);
                        } else {
                            showMessage(temp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null Throwable falls back to a fixed message instead of dereferencing
                        // e.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }


    /**
     * Static bridge from the anonymous callback that only forwards to applyDetail.
     */
    private static void refreshDetail(QCPreviewPage sp, FlowOrderQCDetail detail) {
        sp.applyDetail(detail);
    }

    /**
     * Needs initData to have run, because it dereferences adapter. taskNo is replaced by the
     * server's value, so it matches the loaded order even when the intent carried another value or
     * none.
     */
    private void applyDetail(FlowOrderQCDetail detail) {
        this.detail = detail;
        this.taskNo = detail.order.taskNo;
        detail.createDetailItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // This is the only place the detail request is sent.
        newRequest();
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        layout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        // handler comes from the base activity. This page is passed as the FlowPatternInteract
        // listener, so image taps in rows reach onClickShowImage.
        adapter = new FlowQCPreivewAdapter(items, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Left empty, like the two callbacks below, because this page adds, chooses and submits
     * nothing.
     */
    @Override
    public void onShowChooseAction(View v) {

    }

    @Override
    public void onClickAddImage(List<OrderImage> src, ShowUploadedPicAdapter picAdapter, String tag) {

    }

    @Override
    public void onSubmitClick(String hintMsg) {

    }

    /**
     * Hold the list, adapter and tag of the most recent image tap; this page only writes them.
     */
    public List<OrderImage> images;
    public ShowUploadedPicAdapter picAdapter;
    public String imageTag;

    @Override
    public void onClickShowImage(List<OrderImage> src, ShowUploadedPicAdapter picAdapter, int pos, String tag) {
        images = src;
        this.picAdapter = picAdapter;
        imageTag = tag;
        ArrayList<String> collectUrls = OrderImage.get(src);
        // Opens the viewer at index pos over the URLs that OrderImage.get collects from src, in
        // preview-only mode.
        PhotoPreview.builder()
                .setPhotos(collectUrls)
                .setCurrentItem(pos)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }

    @Override
    public void onClick(View v) {
        // No view ids are matched, so clicks routed here have no effect.
        switch (v.getId()) {
        }
    }

    @Override
    public void onCloseClick() {
        // Closing from the title bar simply finishes the activity.
        finish();
    }

}
