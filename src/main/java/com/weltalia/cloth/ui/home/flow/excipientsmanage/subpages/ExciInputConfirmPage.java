/*
 * Shows the excipients of one flow, picked by the injected id, and lets the user add, edit and
 * delete them, mark each as arrived and mark the whole set done. Every load first requests the
 * flow types, then the flow's excipient data, and merges both into the shared items list through
 * createExciConfirmImplItems. Edits made on the input page come back through onActivityResult
 * under request code 0x000A and are merged in place without a request. The server-side actions
 * each ask for confirmation in a dialog, send one request and, on success, reload both steps.
 * dataChanged records that something changed, so that closing the page reports RESULT_OK to the
 * caller.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.Callback2;
import app.common.ColorRes;
import http.HttpRequester;
import app.net.JsonRequestCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ExciInteractV2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.ExcipientData;
import com.weltalia.cloth.entity.fabricmanagement.FabricExcipientInfo;
import com.weltalia.cloth.entity.fabricmanagement.FlowTypedExciList;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.excipientsmanage.adapter.ExciInputAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/home/sub/excipientsmanage/confirm/")
public class ExciInputConfirmPage extends ArouterActivity implements ExciInteractV2<ExciItem, FlowTypedExciList> {
    public static final int CODE_PREVIEW_SENDED = 0x8F30;
    @Autowired
    public String id;
    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    public Button closeButton;
    public RecyclerView recyclerView;
    /**
     * The list object given to the adapter in initData; renderConfirmItems clears and refills it
     * but never reassigns it.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    public ExciInputAdapter adapter;
    /**
     * Null until the first successful render; onActivityResult and onExciAllDoneClick read from
     * it, so they rely on a render having happened.
     */
    public ExcipientData excipientData;
    /**
     * Passed to createExciConfirmImplItems on each render. Changing it through onFlowTypeSelected only
     * shows up at the next render.
     */
    public int flowType = 0;
    /**
     * Set by any successful add, edit, delete or status change and never cleared; the close button
     * turns it into the activity result.
     */
    public boolean dataChanged;

    /**
     * Loading happens in two steps: the flow types come first, then the excipient info is fetched
     * and rendered with them. Errors from the type request are shown, and the second step does not
     * run, so the list stays as it was.
     */
    private void loadFlowTypes(boolean resetOrLoadMore) {
        JsonRequestCallback<BsResult<ArrayList<StringIdTag>>> callback = new JsonRequestCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
        }.getType()) {
            @Override
            public void onResponse(BsResult<ArrayList<StringIdTag>> response) {
                ArrayList<StringIdTag> allFlowTypes = response.val;
                // The type list is handed on unchanged, so it reaches renderConfirmItems together
                // with the excipient data fetched next.
                loadExcipientInfo(resetOrLoadMore, allFlowTypes);
            }

            @Override
            public void onError(Exception e) {
                showMessage(e.getMessage());
            }
        };
        HttpRequester.request("getFlowTypeFromExcipientList",
                RequestInfo.instance().method("getFlowTypeFromExcipientList").context(null), callback, null, false);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Starts the two-step load when the page binds its views.
        loadFlowTypes(false);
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
        layoutFull = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        closeButton = findViewById(R.id.btnClose);
        recyclerView = findViewById(R.id.rcv);
        // The adapter gets this page as its listener, so row actions come back through the
        // ExciInteractV2 methods below.
        adapter = new ExciInputAdapter(items, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Registers btnClose so that its taps reach onClick.
        setOnclick(R.id.btnClose);
    }

    /**
     * Needs the adapter from initData. Each call rebuilds every row from the given data, so
     * earlier in-place changes are replaced by what the server returned.
     */
    public final void renderConfirmItems(ExcipientData excipientInfo, boolean resetOrLoadMore, ArrayList<StringIdTag> allFlowTypes) {
        excipientData = excipientInfo;
        // createExciConfirmImplItems returns both the display rows and the per-flow-type input
        // lists, and the adapter needs both.
        UiResult<MultiItemEntity, ArrayList<FlowTypedExciList>> uiResult = excipientData.createExciConfirmImplItems(allFlowTypes, flowType);
        items.clear();
        items.addAll(uiResult.items);
        ArrayList<FlowTypedExciList> inputList = uiResult.inputItem;
        adapter.setFlowTypedExciList(inputList);
        adapter.notifyDataSetChanged();
    }

    public final void loadExcipientInfo(boolean resetOrLoadMore, ArrayList<StringIdTag> allFlowTypes) {
        // Asks for this flow's excipient data; the render runs only when the result reports
        // success, so on a failure flag or an error the old list stays on screen.
        RequestInfo.instance().method("getFlowExcipientInfo").param("flowId", id).context(getContext())
                .type(new TypeToken<BsResult<ExcipientData>>() {
                }.getType()).callback(new Callback2<BsResult<ExcipientData>>() {
            @Override
            public void onSuccess(BsResult<ExcipientData> result) {
                if (result.success()) {
                    ExcipientData excipientInfo = result.val;
                    renderConfirmItems(excipientInfo, resetOrLoadMore, allFlowTypes);
                    return;
                }
                // Reached only when the server answered but flagged failure; its message is shown
                // and nothing is rendered.
                showMessage(result.msg);
            }

            @Override
            public void onError(Throwable e) {
                showMessage(e.getMessage());
            }
        }).execRawResult(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            switch (requestCode) {
                // 0x000A is the request code used by both onExceAddClick and the edit entry of
                // onExciClick, so added and edited items both return here.
                case 0x000A: {
                    dataChanged = true;
                    String exciItemJsonStr = data.getStringExtra("selectedItem");
                    // No item came back, so a full reload from the server replaces the local
                    // merge.
                    if (TextUtils.isEmpty(exciItemJsonStr)) {
                        reloadFlowTypes();
                        return;
                    }
                    ExciItem editedExciItem = serializationService.parseObject(exciItemJsonStr, new TypeWrapper<ExciItem>() {
                    }.getType());
                    // Parsing failed to give an item; fall back to a full reload as well.
                    if (editedExciItem == null) {
                        reloadFlowTypes();
                        return;
                    }
                    // Only the first entry with a matching id takes the edited values; if none
                    // matches, nothing is copied but the adapter is still redrawn.
                    ArrayList<ExciItem> allExciList = excipientData.excipientList;
                    for (int i = 0; i < allExciList.size(); i++) {
                        ExciItem exciItem = allExciList.get(i);
                        if (exciItem.id == editedExciItem.id) {
                            exciItem.copyFieldValuesFrom(editedExciItem);
                            break;
                        }
                    }
                    // Redraws from the in-place change without a new request.
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // The caller sees RESULT_OK if anything changed during this visit, even changes
                // made by a delete, which does not set a result itself.
                setResult(dataChanged ? RESULT_OK : RESULT_CANCELED);
                finish();
                break;
        }
    }

    private void reloadFlowTypes() {
        loadFlowTypes(false);
    }

    @Override
    public void onExciAllDoneClick() {
        // The info object is captured once here; both the dialog text and the later branches read
        // provideChecked on this same object.
        FabricExcipientInfo fabricExcipientInfo = excipientData.excipientInfo;
        String actionLabel = "";
        if (fabricExcipientInfo.provideChecked()) {
            actionLabel = "撤销辅料确认全部完成";
        } else {
            actionLabel = "辅料确认全部完成";
        }
        (new QMUIDialog.MessageDialogBuilder(this))
                .setTitle("请确认执行下列操作:")
                .setMessage(actionLabel + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Status "1" is sent when the info is already checked (an undo), "2"
                        // otherwise; the dialog label is chosen by the same test.
                        RequestInfo.instance().method("commandFlowExcipient").param("id", id)
                                .param("status", fabricExcipientInfo.provideChecked() ? "1" : "2")
                                .context(getContext()).type(new TypeToken<BsResult>() {
                        }.getType()).callback(new Callback2<BsResult>() {
                            @Override
                            public void onSuccess(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    dataChanged = true;
                                    setResult(RESULT_OK);
                                    // Example: provideChecked is false, so "2" is sent and, on
                                    // success, the page sets RESULT_OK and finishes. When it was
                                    // true, the page stays open and reloads so the undone state
                                    // shows.
                                    if (!fabricExcipientInfo.provideChecked()) {
                                        finish();
                                        return;
                                    }
                                    reloadFlowTypes();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                            }
                        }).execRawResult(true);
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onFlowTypeSelected(int flowType) {
        this.flowType = flowType;
    }

    public void onRecordDeleteClick(ExciItem exciItem) {
        (new QMUIDialog.MessageDialogBuilder(this))
                .setTitle("请确认执行下列操作:")
                .setMessage("删除辅料：" + exciItem.infoInItemClick() + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Sends both the excipient id and the flow id; unlike the other actions,
                        // success only marks dataChanged and reloads, and the result is set when
                        // the page closes.
                        RequestInfo.instance().method("deleteFlowExcipient").context(getContext())
                                .param("excipientId", exciItem.id).param("flowId", id)
                                .type(BsResult.class).callback(new Callback2<BsResult>() {
                            @Override
                            public void onSuccess(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    dataChanged = true;
                                    reloadFlowTypes();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                            }
                        }).execRawResult();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    @Override
    public int setRootView() {
        return R.layout.page_exci_input_or_preview;
    }

    @Override
    public void onExceAddClick(FlowTypedExciList exciList) {
        // Builds a blank item that carries the flow and flow type of the group whose add button
        // was tapped, for the input page to fill in.
        ExciItem toAdd = new ExciItem();
        toAdd.itemType = 6;
        // An empty or null id gives 0; any other value must be a decimal integer, or
        // Integer.parseInt throws NumberFormatException, e.g. "15" gives 15.
        toAdd.flowId = TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
        // The group tag's idString must also parse as an int, e.g. "3" gives flowType 3.
        toAdd.flowType = Integer.parseInt(exciList.tag.idString);
        toAdd.flowName = exciList.tag.name;
        // Starting it with request code 0x000A makes the saved item come back through
        // onActivityResult.
        ARouter.getInstance().build("/home/sub/excipientsmanage/input/").withString("name", "添加辅料")
                .withString("namePrePage", name)
                .withObject("exci", toAdd).navigation(this, 0x000A);
    }

    @Override
    public void onExceToggleClick(ExciItem exciItem) {
        String requiredAction;
        if (exciItem.provideChecked()) {
            requiredAction = "撤销辅料已到";
        } else {
            requiredAction = "确认辅料已到";
        }
        (
                new QMUIDialog.MessageDialogBuilder(this))
                .setTitle("请确认执行下列操作:")
                .setMessage(requiredAction)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The item's own update fields are sent along with the flipped flag: "0"
                        // when it is currently checked (undo arrival), "1" to mark it arrived.
                        HashMap<String, String> pm = exciItem.updateMap();
                        pm.put("excipientFlag", exciItem.provideChecked() ? "0" : "1");
                        RequestInfo.instance().method("updateFlowExcipient").paramWithMap(pm)
                                .context(getContext()).type(new TypeToken<BsResult>() {
                        }.getType()).callback(new Callback2<BsResult>() {
                            @Override
                            public void onSuccess(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    dataChanged = true;
                                    setResult(RESULT_OK);
                                    // Unlike onExciAllDoneClick, success always reloads and keeps
                                    // the page open.
                                    reloadFlowTypes();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                            }
                        }).execRawResult(true);
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onExciClick(ExciItem exciItem) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Three entries, delete, edit and a cancel entry with no listener, each labelled with the
        // item's infoInItemClick text.
        builder.addItem("删除辅料: " + exciItem.infoInItemClick(), new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through its own confirmation dialog before any request is sent.
                onRecordDeleteClick(exciItem);
            }
        });
        builder.addItem("修改辅料：" + exciItem.infoInItemClick(), new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the existing item, so the input page opens on its current values and
                // hands the edited copy back under 0x000A.
                ARouter.getInstance().build("/home/sub/excipientsmanage/input/").withString("name", "修改辅料")
                        .withString("namePrePage", ExciInputConfirmPage.this.name)
                        .withObject("exci", exciItem).navigation(ExciInputConfirmPage.this, 0x000A);
            }
        });
        builder.addItem("取消", null);
        builder.build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(ColorRes.black);
        dialog.show(getSupportFragmentManager());
    }
}
