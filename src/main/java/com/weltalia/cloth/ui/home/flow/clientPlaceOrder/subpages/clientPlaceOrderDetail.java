/*
 * Shows one client order as a read-only preview list and can hand the order on to a receive step.
 * ARouter fills idString, flowId, url and showReceiveButton first. initData then wires the views
 * and the receive button, and bindViews starts one network load. A successful load becomes a
 * preview item whose entities replace the list contents. A RESULT_OK reply to request code 9 from
 * the receive step is passed back to this page's caller, and the page then closes.
 */
package com.weltalia.cloth.ui.home.flow.clientPlaceOrder.subpages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDanModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.clientPlaceOrder.adapter.clientPreviewtaskAdapter;
import com.weltalia.cloth.ui.home.flow.clientPlaceOrder.model.clientPlaceOrderPreviewItem;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.callback.SalaryClientPreviewTaskInteract;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/clientplaceorder/detail")
public class clientPlaceOrderDetail extends ArouterActivity implements SalaryClientPreviewTaskInteract {

    /**
     * idString is always sent in the load request body; flowId is sent only when it is non-empty.
     */
    @Autowired
    public String idString, flowId;
    @Autowired
    public String url;
    /**
     * Defaults to false, so the receive button stays hidden unless the launcher sets this extra to
     * true.
     */
    @Autowired
    public boolean showReceiveButton = false;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public Button closeButton, endInputButton;

    /**
     * The same list instance is shared with the adapter and is refilled in place by
     * pushPreviewItem.
     */
    public ArrayList<MultiItemEntity> items;
    public clientPreviewtaskAdapter adapter;

    public clientPlaceOrderPreviewItem inputItem;


    @Override
    public int setRootView() {
        return R.layout.pg_createtaskdetail_new;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);
        endInputButton = findViewById(R.id.btnEndInput);

        items = new ArrayList<>();
        adapter = new clientPreviewtaskAdapter(items, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(v -> onCloseClick());

        // 接单按钮
        endInputButton.setText(StringFogRuntime.decode(new byte[]{}));
        // Visibility is set only here, once at setup, from the injected flag.
        endInputButton.setVisibility(showReceiveButton ? View.VISIBLE : View.GONE);
        endInputButton.setOnClickListener(v -> {
            // Request code 9 ties this launch to the requestCode == 9 branch in onActivityResult.
            ARouter.getInstance()
                    .build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), idString)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(clientPlaceOrderDetail.this, 9);
            // builds a postcard that is never navigated
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}));
        });

    }

    @Override
    public void bindViews(@Nullable Bundle savedInstanceState) {
        // Loading runs after initData, because the request callback fills items and adapter, which
        // initData creates.
        loadDanInfo();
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
     * The local url shadows the field: the field selects an endpoint, and the local holds the
     * chosen method path.
     */
    public void loadDanInfo() {
        String url = null;

        // The field is matched against two decoded values; any other value, including null, leaves
        // the local url null.
        if (TextUtils.equals(this.url, StringFogRuntime.decode(new byte[]{}))) {
            url = StringFogRuntime.decode(new byte[]{});
        } else if (TextUtils.equals(this.url, StringFogRuntime.decode(new byte[]{}))) {

            url = StringFogRuntime.decode(new byte[]{});
        }

        // With no matching endpoint, no request is sent and the list stays empty.
        if (!TextUtils.isEmpty(url)) {
            RequestInfo.createWithHeaders()
                    .setMethod(url)
                    .putBody(StringFogRuntime.decode(new byte[]{}), idString)
                    .putBodyConditional(StringFogRuntime.decode(new byte[]{}), flowId, !TextUtils.isEmpty(flowId))
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<clientPlaceOrderDanModel>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<clientPlaceOrderDanModel>>() {
                        @Override
                        public void onResult(BsResult<clientPlaceOrderDanModel> resp) {

                            // A failed response shows the server's msg text; a successful one
                            // still needs a non-empty clientOrder list to show anything.
                            if (resp.success()) {
                                clientPlaceOrderDanModel dan = resp.val;
                                if (!DataUtil.isListEmpty(dan.clientOrder)) {
                                    // The false argument is passed to create as given, and the
                                    // item is stored again inside pushPreviewItem.
                                    inputItem = clientPlaceOrderPreviewItem.create(dan, false);
                                    pushPreviewItem(inputItem);
                                } else {
                                    showMessage(StringFogRuntime.decode(new byte[]{}));
                                }
                            } else
                                showMessage(resp.msg);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The decoded default is shown only when the throwable is null;
                            // otherwise its message is shown, even if that message is null.
                            String err = StringFogRuntime.decode(new byte[]{});
                            if (throwable != null) err = throwable.getMessage();
                            showMessage(err);
                        }
                    }).requestWithDialogOption(true);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 9 is handled; other codes and cancelled results leave
        // the page open.
        if (requestCode == 9) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                // With null data, the caller still gets RESULT_OK but with no extra; when data
                // lacks the int extra, the forwarded value is -1.
                if (data != null) {
                    intent.putExtra(StringFogRuntime.decode(new byte[]{}), data.getIntExtra(StringFogRuntime.decode(new byte[]{}), -1));
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    public void onCloseClick() {
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the entities before touching the list, then clears and refills the shared list so the
     * adapter sees exactly the new entities.
     */
    public final void pushPreviewItem(clientPlaceOrderPreviewItem item) {

        ArrayList<MultiItemEntity> previewItems = item.buildEntities();

        inputItem = item;
        items.clear();
        items.addAll(previewItems);

        this.adapter.setNewData(items);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickShowImage(List<OrderImage> pics, ShowUploadedPicAdapter adapt, int pos, String msg) {
        ArrayList<String> paths = OrderImage.get(pics);
        // The photo viewer is preview-only with delete hidden, and it opens at the tapped position
        // pos among the paths made from pics.
        PhotoPreview.builder().setPhotos(paths).setCurrentItem(pos).setShowDeleteButton(false).setPreviewOnly(true).start(this);
    }
}
