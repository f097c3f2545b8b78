/*
 * Screen that lists the pack records of one flow order and lets the user delete or edit them.
 * bindViews calls loadDetail, which fetches "getFlowOrderInfo" for callFabricId. On success,
 * fillItems rebuilds the items list that the adapter shares and then refreshes the adapter.
 * Tapping a record reaches onRecordClick, which opens a bottom menu. Its delete entry confirms,
 * then calls "deleteFlowPack" and reloads. Its edit entry confirms, then opens the update page
 * with request code 10, and onActivityResult reloads when that page returns RESULT_OK.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.subpages;

import app.callback.Callback2;

import app.common.ColorRes;
import app.common.TextSpanUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltalia.cloth.util.spanutil.ColorTextUnit;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemText;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.packmanage.adapter.PackRevokeAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import app.view.RecordClickListener;

import com.alibaba.android.arouter.launcher.ARouter;

import com.qmuiteam.qmui.skin.QMUISkinManager;

import java.util.ArrayList;

/**
 * 包装撤销操作
 */
@Route(path = "/home/sub/packmanage/revoke/")
public class PackRevokemplPage extends ArouterActivity implements RecordClickListener<FlowPackRecord> {

    /**
     * Filled from the intent by the injector, then replaced by the order's own taskNo on every
     * successful load in fillItems.
     */
    @Autowired()
    public String taskNo;

    /**
     * Flow order id: sent as "id" to getFlowOrderInfo, as "flowId" to deleteFlowPack, and
     * forwarded to the update page.
     */
    @Autowired()
    public String callFabricId;

    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Returns null until initData has looked up the title bar.
        return titleBar;
    }
    public RecyclerView recordList;
    /**
     * Set by fillItems before any record row is added, so onRecordClick can read
     * showPackDeleteButton from it.
     */
    public FlowDetail flowDetail;
    public PackRevokeAdapter adapter;
    
    
    /**
     * The same list object is handed to the adapter, so it must be changed in place (clear/add),
     * never reassigned, or the adapter would keep showing the old list.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();

    public static final int CODE_PREVIEW_SENDED = 36656;

    @Override
    public void bindViews(Bundle viewHolder) {
        // Starts the first fetch; the list stays empty until the response arrives.
        loadDetail(false);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);

        recordList = findViewById(R.id.rcv);
        // Passing this as the listener routes taps on record rows to onRecordClick.
        adapter = new PackRevokeAdapter(items, handler, this);
        recordList.setAdapter(adapter);
        recordList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    /**
     * Set to true whenever a reload follows a successful edit or delete.
     */
    public boolean needsReload = false;

    /**
     * Rebuilds the whole list in order: order info item, then, only if the pack list is non-empty,
     * a hint text, a "包装情况" heading, a header row and every pack record.
     */
    private void fillItems(FlowDetail data, boolean needSort) {
        this.flowDetail = data;
        // Keeps taskNo in step with the server, so the edit page receives the loaded order's task
        // number.
        this.taskNo = data.order.taskNo;
        // Cleared first so that a reload replaces the rows instead of appending duplicates.
        items.clear();
        //基本信息
        items.add(InputItemDanInfo.flowItemByDanMaker(data.order, null));

        //包装数据

        if (TextSpanUtils.isListEmpty(data.pack.list)) {
        }
        else {
            //提示, 颜色
            ColorTextUnit style = ColorTextUnit.ofColors(ColorRes.black, ColorRes.seWhite,  "◎点击包装记录，可以删除和修改包装记录。 如果只剩最后一条记录只能修改");
            style.textSize = 15;
            style.bold = false;
            // The hint is added only when records exist, because it tells the user to tap them.
            items.add(InputItemText.itemMaker(style));


            items.add(InputItemListDesc.itemMaker(new SpannableString("包装情况")));

            // The header row goes directly before the records so it sits above them in the list.
            items.add(FlowPackRecord.header());
            items.addAll(data.pack.list);
        }

        // A full refresh is used because every row may have changed.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Asynchronous: the callback runs later, and only a successful result touches the list.
     */
    private void loadDetail(boolean needSort) {
        RequestInfo.instance().method("getFlowOrderInfo").param("id", callFabricId).context(getContext()).type(new TypeToken<BsResult<FlowDetail>>(){}.getType()).callback(new Callback2<BsResult<FlowDetail>>() {
            @Override
            public void onSuccess(BsResult<FlowDetail> data) {
                // On a failed result, the server message is shown and the current list is left as
                // it was.
                if (data.success()){
                    fillItems(data.val, needSort);
                }
                else {
                    showMessage(data.msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                // On transport errors, the exception message is shown and the list is not changed.
                showMessage(t.getMessage());
            }
        }).execRawResult(true);
    }

    private void reloadDetail() {
        loadDetail(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the navigation in the edit path of onRecordClick, so only a
        // successful return from the update page triggers a reload.
        if (resultCode == RESULT_OK && requestCode == 10) {
            needsReload = true;
            //重新拉取数据
            reloadDetail();

        }
    }

    // 删除指定的包装记录, 显示Dialog
    public void onRecordDeleteClick(FlowPackRecord record) {
        // Deletes only after confirmation: "取消" just closes the dialog, while "确定" closes it and
        // sends the delete request.
        QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(this);
        dialog.setTitle("请确认执行下列操作:");
        dialog
                .setMessage("删除包装：" + record.infoInItemClick() + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(final QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        //发起删除请求
                        RequestInfo.instance().method("deleteFlowPack").context(getContext()).param("packId", record.id).param("flowId", callFabricId).type(BsResult.class).callback(new Callback2<BsResult>() {
                            @Override
                            public void onSuccess(BsResult data) {
                                // The server message is shown whether or not the delete succeeded.
                                showMessage(data.msg);
                                //删除成功，刷新列表
                                if (data.success()){
                                    needsReload = true;
                                    // The list is re-fetched from the server instead of removing
                                    // the row locally, so it matches the server state.
                                    reloadDetail();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                showMessage(t.getMessage());
                            }
                        }).execRawResult();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public void onRecordClick(FlowPackRecord record) {
        // Menu entries, in order: delete (only when flowDetail allows it), edit, then a cancel
        // entry with no action.
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // The server-side flag decides whether deletion is offered; per the hint text, the last
        // remaining record can only be edited.
        if (this.flowDetail.showPackDeleteButton()) {
            builder.addItem("删除包装: " + record.infoInItemClick(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRecordDeleteClick(record);
                }
            });
        }
        builder.addItem("修改包装：" + record.infoInItemClick(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(PackRevokemplPage.this);
                        dialog.setTitle("请确认执行下列操作:");
                        dialog
                                .setMessage("修改包装：" + record.infoInItemClick() + "?")
                                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(final QMUIDialog dialog, int index) {
                                        // Navigates to the update page with methodName
                                        // "updateFlowPack" and the tapped record; request code 10
                                        // lets onActivityResult reload after a successful save.
                                        dialog.dismiss();

                                        //跳转修改页面
                                        ARouter.getInstance().build("/home/sub/packmanage/input/update/")
                                                .withString("callFabricId", callFabricId)
                                                .withString("taskNo", taskNo)
                                                .withString("methodName", "updateFlowPack")
                                                .withString("name", "修改包装")
                                                .withString("namePrePage", name)
                                                .withObject("record", record)
                                                .navigation(PackRevokemplPage.this, 10);
                                    }
                                })
                                .create(R.style.QMUI_Dialog)
                                .show();
                    }
                })
                .addItem("取消", null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(ColorRes.black);
        // The dialog is shown through the activity's fragment manager.
        dialog.show(this.getSupportFragmentManager());
    }
}
