/*
 * Shows the documents attached to one record, identified by the injected id, as a flat typed list.
 * initData finds the views and builds the adapter around the shared items list, and bindViews
 * sends the request. A successful response is stored in documents, and initUi turns each document
 * into one or more rows. Failed results and errors are shown as messages.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.FlowOrderDocument;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.createfloworder.adapter.CreateFlowDocumentAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/createfloworder/document")
public class CreateFlowDocumentPage extends ArouterActivity {

    public CellTitleBar titleBar;
    public RecyclerView recyclerView;

    public List<FlowOrderDocument> documents;//返回值
    public CreateFlowDocumentAdapter adapter;
    /**
     * The adapter is given this same list instance in initData, so initUi edits it in place and
     * then only has to notify the adapter.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();

    @Autowired
    public String id;

    /**
     * 显示数据至界面
     */
    private void initUi() {
        // Cleared first so that a later response replaces the rows instead of adding to them.
        items.clear();
        for (FlowOrderDocument document : documents) {
            // The row type depends on the PDF count: 0 for none, 1 for exactly one, and 2 for
            // several. A type 2 row is followed by one type 3 row per PDF, so a document with
            // three PDFs yields four rows.
            if (DataUtil.isListEmpty(document.pdfList)) items.add(new DetailPart(0, document));
            else {
                if (document.pdfList.size() == 1)
                    items.add(new DetailPart(1, document));
                else {
                    items.add(new DetailPart(2, document));
                    for (StringIdTag tag : document.pdfList) {
                        items.add(new DetailPart(3, tag));
                    }
                }
            }
        }
        // A full refresh is used because the number of rows can change freely between responses.
        adapter.notifyDataSetChanged();
    }

    private void newRequest() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), id)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<List<FlowOrderDocument>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<List<FlowOrderDocument>>>() {
                    @Override
                    public void onResult(BsResult<List<FlowOrderDocument>> result) {
                        // Only a successful result replaces documents; otherwise the earlier rows
                        // stay and the result's message is shown.
                        if (result.success()) {
                            documents = result.val;
                            initUi();
                        } else showMessage(result.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to a fixed message when no exception object is supplied.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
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
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        // initUi calls notifyDataSetChanged on this adapter, so it has to exist before a response
        // arrives.
        adapter = new CreateFlowDocumentAdapter(items, handler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loading indicator when the page is paused, so it does not stay on screen while
        // the request may still be running.
        dismissLoading(StringFogRuntime.b(new byte[]{}));
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }
}
