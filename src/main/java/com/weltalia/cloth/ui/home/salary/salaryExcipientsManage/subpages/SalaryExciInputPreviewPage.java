/*
 * Shows a read-only preview of one excipient record fetched from the server. Once `id` and
 * `cacheRequestUrl` are injected from the Intent, bindViews calls loadData. loadData posts `id` to
 * the endpoint named by `cacheRequestUrl` and passes a successful ExcipientData reply to
 * populateItems. populateItems rebuilds the shared `items` list, which is the same list handed to
 * the adapter in initData, and then notifies the adapter. The close button ends the page with
 * RESULT_CANCELED.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.subpages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ExciHeaderItem;
import com.weltalia.cloth.entity.ExciHeaderItem2;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.ExcipientData;
import com.weltalia.cloth.entity.fabricmanagement.FabricExcipientInfo;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.adapter.SalaryExciPreviewAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * 助剂录入预览界面
 */
@Route(path = "/home/sub/salaryexcipientsmanage/preview/")
public class SalaryExciInputPreviewPage extends ArouterActivity {
    
    public static final int CODE_PREVIEW_SENDED = 36656;
    
    public final boolean pending = false;
    
    /**
     * Written directly by the ARouter injector, so this field must stay public and non-final.
     */
    @Autowired
    public String cacheRequestUrl;
    @Autowired
    public String id;
    
    public LinearLayout fullLayout;
    public Button closeButton;
    
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    
    public SalaryExciPreviewAdapter adapter;
    /**
     * Backing list shared by reference with the adapter. It is cleared and refilled in place,
     * never replaced, so the adapter always sees the current rows.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    
    /**
     * Holds the last successful response; it is set only in populateItems.
     */
    public ExcipientData data;
    
    @Override
    public int setRootView() {
        return R.layout.page_exci_input_or_preview;
    }
    
    /**
     * Sends the request with this activity as lifecycle owner and parses the reply as
     * BsResult<ExcipientData>. Rows change only on success; a failed result or an error just shows
     * a message.
     */
    private void loadData(final boolean fromUserInput) {
        // the body key for the id depends on which endpoint is requested
        RequestInfo.createWithHeaders().setMethod(cacheRequestUrl)
                .putBody(TextUtils.equals(StringFogRuntime.b(new byte[]{}), cacheRequestUrl) ? StringFogRuntime.b(new byte[]{})
                        : StringFogRuntime.b(new byte[]{}), id)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ExcipientData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ExcipientData>>() {
                    @Override
                    public void onResult(BsResult<ExcipientData> result) {
                        if (result.success()) {
                            ExcipientData val = result.val;
                            populateItems(val, fromUserInput);
                        } else {
                            // A server-side failure leaves the current rows as they were and only
                            // shows the returned message.
                            showMessage(result.msg);
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        // Guards against a null throwable, so a message is shown even when no
                        // exception object arrives.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }
    
    /**
     * Row order is fixed: order info, excipient info, a section header, then a table header plus
     * one row per excipient. The table header and rows are added only when the list is non-empty.
     * For example, two excipients give 3 + 1 + 2 = 6 rows, and an empty list gives 3.
     */
    private void populateItems(ExcipientData data, boolean fromUserInput) {
        this.data = data;
        FabricExcipientInfo excipientInfo = data.excipientInfo;
        ArrayList<ExciItem> excipientList = data.excipientList;
        FlowOrderBean order = data.order;
        
        // Clearing first makes a reload replace the rows instead of appending duplicates.
        items.clear();
        items.add(InputItemDanInfo.flowItemByDanMaker(order, null));
        items.add(excipientInfo);
        
        items.add(ExciHeaderItem.itemMaker(StringFogRuntime.b(new byte[]{}), false));
        if (!DataUtil.isListEmpty(excipientList)) {
            items.add(ExciHeaderItem2.itemMaker());
            items.addAll(excipientList);
        }
        adapter.notifyDataSetChanged();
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
    public void initData(Bundle savedInstance) {
        super.initData(savedInstance);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        
        closeButton = findViewById(R.id.btnClose);
        recyclerView = findViewById(R.id.rcv);
        // The adapter receives the `items` instance itself, which populateItems later mutates,
        // together with the base class's handler.
        adapter = new SalaryExciPreviewAdapter(items, handler);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setOnclick(new int[]{R.id.btnClose});
    }
    
    @Override
    public void bindViews(Bundle savedInstance) {
        loadData(false);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // A caller that started this page for a result receives a cancelled result.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
    
}
