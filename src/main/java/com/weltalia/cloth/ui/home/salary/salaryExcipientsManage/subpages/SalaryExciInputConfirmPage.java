/*
 * Activity that lists a flow's excipient records for salary confirmation, loading them from the
 * server by the injected id and showing them through a multi-type adapter. initData builds the
 * adapter over the shared items list before bindViews starts the first fetch, because populateData
 * refills that list and notifies the adapter. Rows call back through the ExciInteract methods to
 * add, edit, delete or toggle records, and also to toggle the whole set. Each of these ends in a
 * server request, or in a return from the edit page with request code 10. Any successful change
 * sets changed, which decides the result reported when the page closes.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.subpages;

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
import com.weltalia.cloth.entity.ExciHeaderItem2;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.ExcipientData;
import com.weltalia.cloth.entity.fabricmanagement.FabricExcipientInfo;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ExciInteract;
import com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.adapter.SalaryExciInputAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@Route(path = "/home/sub/salaryexcipientsmanage/confirm/")
public class SalaryExciInputConfirmPage extends ArouterActivity implements ExciInteract<ExciItem> {

    /**
     * Filled by the generated injector from the intent extras. It is sent as-is in request bodies,
     * and onExceAddClick parses it as an int, so a non-numeric value there throws
     * NumberFormatException.
     */
    @Autowired
    public String id;

    public static final int CODE_PREVIEW_SENDED = 0x8F30;

    // 根布局
    public LinearLayout fullLayout;
    // 标题栏
    public CellTitleBar titleBar;
    // 底部的返回按钮
    public Button closeButton;

    //修改过数据
    public boolean changed = false;

    // recyclerView中的item
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    public SalaryExciInputAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Holds the last successful fetch result and stays null until one arrives. onActivityResult
     * and onExciAllDoneClick both read it.
     */
    public ExcipientData excipientData;

    @Override
    public int setRootView() {
        return R.layout.page_exci_input_or_preview;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 根布局
        fullLayout = findViewById(R.id.layout_full);
        // 标题栏
        titleBar = findViewById(R.id.ctb);
        // 底部返回按钮
        closeButton = findViewById(R.id.btnClose);
        // rcv
        recyclerView = findViewById(R.id.rcv);

        // The adapter receives this page as its ExciInteract listener, so row and button clicks
        // come back to the onExci* methods below.
        adapter = new SalaryExciInputAdapter(items, this.handler, this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Registers the close button so the shared onClick below receives its clicks.
        setOnclick(R.id.btnClose);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // 进行网络请求
        fetchData(false);
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                // The caller only sees RESULT_OK if something was saved, deleted or toggled during
                // this visit.
                setResult(changed ? RESULT_OK : RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    // 新增excipient
    @Override
    public void onExceAddClick() {
        ExciItem newItem = new ExciItem();
        // The new record is tied to this page's flow. An empty id becomes 0, and "42" becomes
        // flowId 42.
        newItem.flowId = TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id); // id 由 上一层 传递而来

        // Request code 10 is shared with the edit entry in onExciClick, so onActivityResult
        // handles both returns in one case.
        ARouter.getInstance()
            .build(StringFogRuntime.b(new byte[]{}))
            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
            .withString(StringFogRuntime.b(new byte[]{}), name)
            .withObject(StringFogRuntime.b(new byte[]{}), newItem)
            .navigation(this, 10);
    }

    @Override
    public void onExciClick(final ExciItem item) {
        // The menu gets a delete entry and an edit entry, both labelled with the item's
        // infoInItemClick text, and a third entry with no listener.
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}) + item.infoInItemClick(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecordDeleteClick(item);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}) + item.infoInItemClick(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same add/edit page as onExceAddClick, but passes the existing item
                // instead of a fresh one.
                ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), name)
                    .withObject(StringFogRuntime.b(new byte[]{}), item)
                    .navigation(SalaryExciInputConfirmPage.this, 10);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog bottomMenuDialog = builder.build();
        bottomMenuDialog.setTextColor(CC.black);
        bottomMenuDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled returns are ignored, so nothing is reloaded when the edit page is left without
        // saving.
        if (resultCode == RESULT_OK) {
            SerializationService ss = ARouter.getInstance().navigation(SerializationService.class);
            switch (requestCode) {
                case 10: // 新增/编辑页返回
                    // This is set before parsing, so a change is still reported even when the
                    // reply cannot be used and a full reload follows.
                    changed = true;
                    String djson = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // With no JSON payload, the whole list is fetched again rather than patched
                    // locally.
                    if (TextUtils.isEmpty(djson)) {
                        reloadData();
                        return;
                    }

                    ExciItem savedItem = ss.parseObject(djson, new TypeWrapper<ExciItem>() {
                    }.getType());
                    if (savedItem == null) {
                        reloadData();
                        return;
                    }

                    // populateData added these same ExciItem objects to items, so copying fields
                    // into the matching entry updates the displayed row directly. An id with no
                    // match leaves the list as it is.
                    ArrayList<ExciItem> excipientList = excipientData.excipientList;
                    for (int i = 0; i < excipientList.size(); i++) {
                        ExciItem exciItem = excipientList.get(i);
                        if (exciItem.id == savedItem.id) {
                            exciItem.copyFieldValuesFrom(savedItem);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;

                default: break;
            }
        }
    }

    //删除excipient
    public void onRecordDeleteClick(final ExciItem record) {
        (new QMUIDialog.MessageDialogBuilder(this)).setTitle(StringFogRuntime.b(new byte[]{}))
            .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(this.getContext()))
            .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                }
            }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(SalaryExciInputConfirmPage.this).putBody(StringFogRuntime.b(new byte[]{}), record.id)
                        .putBody(StringFogRuntime.b(new byte[]{}), SalaryExciInputConfirmPage.this.id).setType(BsResult.class)
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult obj) {
                                showMessage(obj.msg);
                                // The server message is shown either way, but only a successful
                                // delete marks the page changed and reloads the list.
                                if (obj.success()) {
                                    changed = true;
                                    reloadData();
                                }

                            }

                            @Override
                            public void onError(Throwable err) {
                                showMessage(err != null ? err.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
                }
            }).create(R.style.QMUI_Dialog).show();

    }

    /**
     * The parameter shadows the field of the same name and is only forwarded to populateData as
     * refreshCutData. It never touches the page's changed flag.
     */
    private void fetchData(final boolean changed) {
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), id)
            .setLifecycleOwner(this).setType(new TypeToken<BsResult<ExcipientData>>() {
                                             }.getType())
            .setCallback(new ObjectCallback<BsResult<ExcipientData>>() {
                @Override
                public void onResult(BsResult<ExcipientData> obj) {
                    // A failed result keeps the previous items and excipientData and only shows
                    // the server message.
                    if (obj.success()) {
                        ExcipientData excipientData = obj.val;
                        populateData(excipientData, changed);
                    }
                    else {
                        showMessage(obj.msg);
                    }
                }

                @Override
                public void onError(Throwable err) {
                    // A null error still produces a message, using the fixed fallback text.
                    showMessage(err != null ? err.getMessage() : StringFogRuntime.b(new byte[]{}));

                }
            }).requestWithDialogOption(true);
    }

    /**
     * Rebuilds items in a fixed order: order info, excipient summary, and a description row with
     * its button flag. The section header and records follow only when the list is non-empty, so 3
     * records give 7 items and an empty list gives 3.
     */
    public final void populateData(ExcipientData excipientData, boolean refreshCutData) {
        this.excipientData = excipientData;

        FabricExcipientInfo excipientInfo = excipientData.excipientInfo;
        ArrayList<ExciItem> excipientList = excipientData.excipientList;
        FlowOrderBean order = excipientData.order;
        items.clear();
        items.add(InputItemDanInfo.flowItemByDanMaker(order, null));
        items.add(excipientInfo);

        // The description is a two-part spannable: a 16-size black bold part followed by a 14-size
        // red regular part.
        items.add(InputItemListDesc.makerWithButtonFlag(DataUtil.buildSpannable(Arrays.asList(
            Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
            Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false))), true, 2));
        //根据条件展示item-sectionHeader
        if (!DataUtil.isListEmpty(excipientList)) {
        	items.add(ExciHeaderItem2.itemMaker());
            items.addAll(excipientList);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Differs from reloadData only in the flag passed through to populateData.
     */
    private void refreshData() {
        fetchData(false);
    }

    public final void reloadData() {
        fetchData(true);
    }

	@Override
	public void onExceToggleClick(final ExciItem item) {
        // The confirmation text depends on the item's checked state before the toggle.
        final String tag = item.provideChecked()
                ? StringFogRuntime.b(new byte[]{-100, -85, -22, -56, -1, -40, -37, -50, -50, -89, -60, -9, -65, -58, -38, -42, -14, -119})
                : StringFogRuntime.b(new byte[]{-99, -104, -32, -55, -59, -4, -37, -50, -50, -89, -60, -9, -65, -58, -38, -42, -14, -119});
        (new QMUIDialog.MessageDialogBuilder(this))
        .setTitle(StringFogRuntime.b(new byte[]{})).setMessage(tag).setSkinManager(QMUISkinManager.defaultInstance(this.getContext())).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // The request body starts from the item's own salaryUpdateMap. One extra key is
                // added whose value depends on the current checked state, so the request asks for
                // the opposite state.
                HashMap<String, String> data = item.salaryUpdateMap();
                data.put(StringFogRuntime.b(new byte[]{}), item.provideChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putAllBody(data).setLifecycleOwner(SalaryExciInputConfirmPage.this)
                        .setType(new TypeToken<BsResult>(){}.getType())
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult obj) {
                                showMessage(obj.msg);
                                if (obj.success()) {
                                    changed = true;
                                    // The result is set at once, so it is already RESULT_OK
                                    // however the page is later finished, not only via the close
                                    // button.
                                    setResult(RESULT_OK);
                                    refreshData();
                                }
                            }

                            @Override
                            public void onError(Throwable err) {
                                showMessage(err != null ? err.getMessage() : StringFogRuntime.b(new byte[]{}));

                            }
                        }).requestWithDialogOption(true);
            }
        }).create(R.style.QMUI_Dialog).show();
	}

    @Override
    public void onExciAllDoneClick() {
        // Reads the summary from the last fetch, so this needs at least one successful fetchData
        // to have completed first.
        FabricExcipientInfo info = excipientData.excipientInfo;
        final String tag = info.provideChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
        (new QMUIDialog.MessageDialogBuilder(this)).
                setTitle(StringFogRuntime.b(new byte[]{})).setMessage(tag + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(this.getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // Sends the flow id plus a value chosen from the summary's current checked state,
                // asking the server to flip the state for the whole set.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), id)
                        .putBody(StringFogRuntime.b(new byte[]{}), info.provideChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(SalaryExciInputConfirmPage.this)
                        .setType(new TypeToken<BsResult>(){}.getType())
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult obj) {
                                showMessage(obj.msg);
                                if (obj.success()) {
                                    changed = true;
                                    setResult(RESULT_OK);
                                    // info is the object captured before the request and is not
                                    // updated by it, so this tests the old state. If it was
                                    // unchecked, the set has just been marked done and the page
                                    // closes. If it was checked, the list is refreshed to show the
                                    // undone state.
                                    if (!info.provideChecked()) {
                                        finish();
                                    } else {
                                        refreshData();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable err) {
                                showMessage(err != null ? err.getMessage() : StringFogRuntime.b(new byte[]{}));

                            }
                        }).requestWithDialogOption(true);
            }
        }).create(R.style.QMUI_Dialog).show();
    }
}
