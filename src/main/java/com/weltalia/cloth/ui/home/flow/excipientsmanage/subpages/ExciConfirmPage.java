/*
 * Screen that lists the excipients of one record, identified by id, grouped by flow type, and lets
 * the user open unchecked items or delete records. Loading is a chain: loadStringIdTags fetches
 * cached procedure tags, fetchExcipients requests the excipient data for id, and bindExcipientData
 * rebuilds the shared items list and refreshes the adapter. Opening an item launches another route
 * with request code 10, and its result is merged back into excipientData locally. A successful
 * delete or an accepted item result sets resultChanged. Closing reports that flag as RESULT_OK or
 * RESULT_CANCELED, and back and the title-bar left action both route through the close button.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.subpages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.ExcipientData;
import com.weltalia.cloth.entity.fabricmanagement.FlowTypedExciList;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ExciInteractV2;
import com.weltalia.cloth.ui.home.flow.excipientsmanage.adapter.ExciConfirmImplAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/excipientsmanage/confirmimpl/")
public class ExciConfirmPage extends ArouterActivity implements ExciInteractV2<ExciItem, FlowTypedExciList> {

    /**
     * Filled by the generated injector from the intent extras. It is sent as a request body value
     * when fetching and when deleting.
     */
    @Autowired
    public String  id;
    public static final int CODE_PREVIEW_SENDED = 36656;

    public LinearLayout fullLayout;
    public RecyclerView recyclerView;
    public Button       closeButton;

    /**
     * The same list instance is handed to the adapter in initData. bindExcipientData clears and
     * refills it instead of replacing it, so the adapter sees the new rows.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Decides the result code set on close: true after a successful delete or after any RESULT_OK
     * from the item page.
     */
    public boolean                    resultChanged;

    public ExcipientData         excipientData;
    /**
     * Reset on every bind to the first flow type that has excipients, and afterwards updated by
     * the adapter through onFlowTypeSelected.
     */
    public int                   selectedFlowType;
    public ExciConfirmImplAdapter adapter;
    public CellTitleBar titleBar;

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    //<editor-fold desc="接口实现">

    //<editor-fold desc="删除某条记录">

    /**
     * 显示删除选项
     */
    public void onRecordDeleteClick(final ExciItem item) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        //message
        String msg = StringFogRuntime.b(new byte[]{});
        builder.setTitle(StringFogRuntime.b(new byte[]{}));
        builder.setMessage(msg + item.infoInItemClick() + StringFogRuntime.b(new byte[]{}));
        //skin
        builder.setSkinManager(QMUISkinManager.defaultInstance(getContext()));
        //actions
        builder.addAction(StringFogRuntime.b(new byte[]{}),
                (dialog, index) -> dialog.dismiss());
        // Confirm action with QMUI action prop 2, the negative style. Only this action sends the
        // delete request; the first action just dismisses the dialog.
        builder.addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // The body carries both the item's id and this page's id, and requestWithDialog
                // shows a progress dialog while the request runs.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(ExciConfirmPage.this)
                        .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                        .putBody(StringFogRuntime.b(new byte[]{}), id)
                        .setType(BsResult.class)
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                // The server message is shown whether or not the delete succeeded.
                                // Only success marks the result as changed and re-runs the full
                                // load chain.
                                showMessage(result.msg);
                                //成功：重新绑定数据
                                if (result.success()) {
                                    resultChanged = true;
                                    //重新绑定数据
                                    reload();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }
    //</editor-fold>

    @Override
    public void onExciClick(ExciItem item) {
        onExceToggleClick(item);
    }

    @Override
    public void onExciAllDoneClick() {
        //无效
    }

    /**
     * Only records the index; nothing is rebound here. The next bindExcipientData overwrites it.
     */
    @Override
    public void onFlowTypeSelected(int flowTypeIndex) {
        //更新数据
        selectedFlowType = flowTypeIndex;
    }

    @Override
    public void onExceAddClick(FlowTypedExciList info) {
        //无效
    }

    @Override
    public void onExceToggleClick(ExciItem item) {
        // Items that are already checked are not opened again.
        if (item.provideChecked()) {
            return;
        }
        // Sends the item and the order, and uses request code 10 so the answer lands in the case
        // 10 branch of onActivityResult.
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), name)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), item)
                .withObject(StringFogRuntime.b(new byte[]{}), excipientData.order)
                .navigation(this, 10);
    }
    //</editor-fold>

    /**
     * 绑定数据
     */
    public final void bindExcipientData(final ExcipientData info, final boolean forceShowDialog, ArrayList<StringIdTag> procedures) {
        //绑定数据
        excipientData = info;
        //显示
        UiResult<MultiItemEntity, ArrayList<FlowTypedExciList>> result;
        // selectedFlowType is assigned inline before it is passed on. As a result, every bind,
        // including each reload, resets the selection to the first flow type that has excipients.
        result = info.createExciConfirmImplItems(procedures, selectedFlowType = info.findFirstTypedExciIndexThatHasExciList(procedures));

        items.clear();
        items.addAll(result.items);
        ArrayList<FlowTypedExciList> flowTypes = result.inputItem;
        // The flow types are given to the adapter before the notify call, so the type list and the
        // rows refresh in the same pass.
        adapter.setFlowTypes(flowTypes);
        adapter.notifyDataSetChanged();
    }

    /**
     * 查询配件数据
     */
    public final void fetchExcipients(final boolean forceShowDialog, final ArrayList<StringIdTag> procedures) {
        // Posts id and, on success, passes the procedures through unchanged to bindExcipientData.
        // A failed result or an error only shows a message and leaves the current rows in place.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), id)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ExcipientData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ExcipientData>>() {
                    @Override
                    public void onResult(BsResult<ExcipientData> result) {
                        if (result.success()) {
                            final ExcipientData info = result.val;
                            bindExcipientData(info, forceShowDialog, procedures);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }


    public final void loadStringIdTags(final boolean forceShowDialog) {
        //查询工艺流程，用于绑定数据
        String key = StringFogRuntime.b(new byte[]{});
        // The same key serves as the request method and as the cache key given to
        // RanRequestMaster.requestCached, so repeated loads can reuse the cached procedure list.
        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(key)
                .setLifecycleOwner(this);

        SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> callback = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {}

            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> result) {
                final ArrayList<StringIdTag> tags = result.val;
                fetchExcipients(forceShowDialog, tags);
            }
        };
        RanRequestMaster.requestCached(key, requestInfo, callback, null, false);
    }


    /**
     * Restarts from the procedure tags rather than calling fetchExcipients directly, because that
     * call needs the tags.
     */
    public final void reload() {
        loadStringIdTags(false);
    }

    @Override
    public int setRootView() {
        return R.layout.page_exci_input_or_preview;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        //获取配件信息
        loadStringIdTags(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        //绑定views
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        closeButton = findViewById(R.id.btnClose);
        recyclerView = findViewById(R.id.rcv);
        //list
        adapter = new ExciConfirmImplAdapter(items,
                //handler
                handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //set click
        setOnclick(new int[]{R.id.btnClose});

        // Forwards to the close button so that leaving through the title bar sets the same result.
        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeButton.performClick();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Any other result code leaves the data and resultChanged
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            switch (requestCode) {
                case 10: {
                    resultChanged = true;
                    String extraString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // An empty extra or an item that cannot be parsed falls back to a full reload
                    // instead of a local patch.
                    if (TextUtils.isEmpty(extraString)) {
                        reload();
                        return;
                    }
                    ExciItem item = serializationService.parseObject(extraString, new TypeWrapper<ExciItem>() {
                    }.getType());
                    if (item == null) {
                        reload();
                        return;
                    }

                    // Finds the entry with the same id and copies the returned values into that
                    // existing object, so rows that hold it show the change. With no match the
                    // list is left unchanged, but the status below is still recalculated.
                    ArrayList<ExciItem> sample = excipientData.excipientList;
                    for (int i = 0; i < sample.size(); i++) {
                        ExciItem temp = sample.get(i);
                        if (temp.id == item.id) {
                            temp.copyFieldValuesFrom(item);
                            break;
                        }
                    }
                    // 2 when every excipient is done, otherwise 1
                    excipientData.excipientInfo.excipientStatus = excipientData.checkAllStatus() ? 2 : 1;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Routes back through the close button, so the result code is set before finishing.
        closeButton.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose: {
                //回调
                setResult(resultChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                finish();
                break;
            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
