/*
 * Shows the details of one develop version, identified by the injected developId. initData sets up
 * the views and a list adapter over detailItems, and bindViews sends one request whose body
 * carries developId. A successful reply is parsed as BsResult of DevelopVersionInfo and passed to
 * fillDetail, which builds the list rows and refreshes the adapter. A failed result or an error
 * only shows a message. The close button ends the page with RESULT_CANCELED.
 */
package com.weltalia.cloth.ui.home.flow.creatdevelopversion.subpages;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.DevelopVersionInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.creatdevelopversion.adapter.CreateDevelopDetailAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/createdevelopversion/detail")
public class CreatDevelopVersionDetail extends ArouterActivity {
    @Autowired
    public String developId;

    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public Button closeButton;
    public CreateDevelopDetailAdapter adapter;
    public DevelopVersionInfo info;
    /**
     * This is the list given to the adapter in initData, which createDetailItems fills in
     * fillDetail before the adapter is notified.
     */
    public ArrayList<MultiItemEntity> detailItems = new ArrayList<>();

    private void newRequest() {
        // The anonymous TypeToken subclass keeps the generic type BsResult<DevelopVersionInfo> at
        // runtime, and the callback's result is typed to match it.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}),developId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<DevelopVersionInfo>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<DevelopVersionInfo>>() {
                    @Override
                    public void onResult(BsResult<DevelopVersionInfo> result) {
                        if (result.success()){
                            DevelopVersionInfo detailInfo = result.val;
                            fillDetail(detailInfo);
                        }else {
                            showMessage(result.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        // A null throwable has no message to read, so a fixed fallback text is
                        // shown instead.
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(false);
    }

    @Override
    public int setRootView() {
        return R.layout.page_exci_input_or_preview;
    }

    @Override
    public void bindViews(Bundle bundle) {
        newRequest();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);
        adapter = new CreateDevelopDetailAdapter(detailItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Reports cancellation to the page that started this one for a result, then
                // closes.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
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
     * This runs from the response callback and needs the adapter that initData created. setOnclick
     * for the close button is called only here, so it happens only after a successful response.
     */
    public final void fillDetail(DevelopVersionInfo info) {
        this.info = info;
        info.createDetailItems(detailItems);
        adapter.notifyDataSetChanged();
        setOnclick(new int[]{R.id.btnClose});
    }
}
