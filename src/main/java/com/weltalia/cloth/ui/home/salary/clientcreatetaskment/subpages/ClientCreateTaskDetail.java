/*
 * Shows one record, fetched by idString, as read-only rows in a vertical RecyclerView. initData
 * builds the views, the shared items list and the adapter. bindViews then starts loadDanInfo,
 * whose callback passes the converted model to bindInputItem, which refills that same list. An
 * optional button opens another route for a result under request code 9. onActivityResult passes
 * that result's integer extra back to this page's caller and closes the page.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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
import com.weltalia.cloth.entity.lantania.ClientProductionDanModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter.SalaryClientPreviewtaskAdapter;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.callback.SalaryClientPreviewTaskInteract;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.model.ClientCreateTaskInputItem;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * Routed page. The injector writes the three Autowired fields from the launching Intent's extras,
 * and each keeps null or false when its extra is absent.
 */
@Route(path = "/home/sub/clientcreatetaskment/detail")
public class ClientCreateTaskDetail extends ArouterActivity implements SalaryClientPreviewTaskInteract {
    public CellTitleBar ctb;
    public RecyclerView rcv;
    public Button btnClose, btnEndInput;
    public SalaryClientPreviewtaskAdapter adapter;
    public ClientCreateTaskInputItem inputItem;
    /**
     * The adapter holds this exact list, so rows change by changing its contents rather than by
     * assigning a new list.
     */
    public ArrayList<MultiItemEntity> items;

    @Autowired
    public String idString;

    @Autowired
    public boolean showReceiveButton;

    @Autowired
    public String url;

    /**
     * Static entry point the request callbacks use to push a newly built input item into a given
     * page.
     */
    public static void applyInputItem(ClientCreateTaskDetail page, ClientCreateTaskInputItem inputItem) {
        page.bindInputItem(inputItem);
    }

    /**
     * Clears and refills items in place because the adapter was created on that same list
     * instance. Each call replaces every row, so repeated loads do not pile up.
     */
    private void bindInputItem(ClientCreateTaskInputItem inputItem) {
        ArrayList<MultiItemEntity> entities = inputItem.getBasicParts();

        this.inputItem = inputItem;
        items.clear();
        items.addAll(entities);
        adapter.setNewData(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ctb = findViewById(R.id.ctb);
        rcv = findViewById(R.id.rcv);
        btnClose = findViewById(R.id.btnClose);
        btnEndInput = findViewById(R.id.btnEndInput);

        // Created before the adapter and before any reply arrives, since bindInputItem clears and
        // refills this instance.
        items = new ArrayList<>();
        adapter = new SalaryClientPreviewtaskAdapter(items, this);
        rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcv.setAdapter(adapter);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClick();
            }
        });

        btnEndInput.setText(StringFogRuntime.b(new byte[]{}));
        // The button shows only when the showReceiveButton extra was true. Otherwise GONE removes
        // it from the layout.
        btnEndInput.setVisibility(showReceiveButton ? View.VISIBLE : View.GONE);
        btnEndInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes idString, a fixed string and a true flag, and starts the route for a
                // result with request code 9 so onActivityResult can recognise the reply.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), idString)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(ClientCreateTaskDetail.this, 9);
            }
        });
    }

    /**
     * Picks one of two request setups by comparing url with two fixed values. Both send idString
     * and handle the reply the same way. If url matches neither value, or is null, nothing is
     * requested and the list stays empty.
     */
    public void loadDanInfo() {
        if (TextUtils.equals(url, StringFogRuntime.b(new byte[]{})))
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), idString)//参数
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ClientProductionDanModel>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<ClientProductionDanModel>>() {
                        @Override
                        public void onResult(BsResult<ClientProductionDanModel> reply) {
                            // On success, if DataUtil reports clientOrder as empty, the page only
                            // shows a message and keeps its current rows. Otherwise the model is
                            // converted with a false flag and displayed.
                            if (reply.success()) {
                                ClientProductionDanModel model = reply.val;
                                if (DataUtil.isListEmpty(model.clientOrder)) {
                                    ClientCreateTaskDetail.this.showMessage(StringFogRuntime.b(new byte[]{}));
                                    return;
                                }
                                inputItem = ClientCreateTaskInputItem.createFrom(model, false);

                                ClientCreateTaskDetail.applyInputItem(ClientCreateTaskDetail.this, inputItem);
                            } else {
                                // A failed reply shows the server's msg text.
                                ClientCreateTaskDetail.this.showMessage(reply.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A null throwable falls back to a fixed message, so showMessage still
                            // gets text.
                            ClientCreateTaskDetail.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    })
                    .requestWithDialogOption(true);
        else if (TextUtils.equals(url, StringFogRuntime.b(new byte[]{})))
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), idString)//参数
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ClientProductionDanModel>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<ClientProductionDanModel>>() {
                        @Override
                        public void onResult(BsResult<ClientProductionDanModel> reply) {
                            if (reply.success()) {
                                ClientProductionDanModel model = reply.val;

                                if (DataUtil.isListEmpty(model.clientOrder)) {
                                    ClientCreateTaskDetail.this.showMessage(StringFogRuntime.b(new byte[]{}));
                                    return;
                                }
                                inputItem = ClientCreateTaskInputItem.createFrom(model, false);

                                ClientCreateTaskDetail.applyInputItem(ClientCreateTaskDetail.this, inputItem);
                            } else {
                                ClientCreateTaskDetail.this.showMessage(reply.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ClientCreateTaskDetail.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    })
                    .requestWithDialogOption(true);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Fetching starts here, and the callback relies on the items list and adapter already set
        // up in initData.
        loadDanInfo();
    }

    @Override
    public int setRootView() {
        return R.layout.pg_createtaskdetail_new;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reply to request code 9, which the receive button starts, is handled, and only
        // when it is RESULT_OK. Its integer extra, or -1 when absent, is copied into a new Intent
        // and returned as this page's result. The page then finishes, so the value travels one
        // step further back.
        if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra(StringFogRuntime.b(new byte[]{}), data.getIntExtra(StringFogRuntime.b(new byte[]{}), -1));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter adapter, int position, String flag) {
        // Converts the images to a URL list and opens a preview-only gallery at the tapped
        // position, with no delete button.
        ArrayList<String> urls = OrderImage.get(orderImages);
        PhotoPreview.builder()
                .setPhotos(urls)
                .setCurrentItem(position)
                .setShowDeleteButton(false)
                .setPreviewOnly(true)
                .start(this);
    }

    /**
     * Closes without setting a result, so a caller waiting for a result gets the default cancelled
     * result.
     */
    public void onCloseClick() {
        finish();
    }
}
