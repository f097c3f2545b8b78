/*
 * Lets the user enter, edit and delete pack records for one cut, and attach or remove images.
 * Loading is a chain of steps: loadFlowDetail fetches the flow detail for callFabricId,
 * fetchRecordList then fetches the task's input records into allRecords, and buildPackUi asks
 * FlowPackUiCreator for list items. Those items go into itemList, which packAdapter displays. Each
 * creator call also returns an InputItemPack, which becomes the record being edited. Submitting
 * validates that record, may offer to merge it into a matching existing record, then adds or
 * updates it and either reloads or closes. dataChanged records whether any server change succeeded
 * and decides the result code returned to the caller.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.InputItemPack;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.finishedproductmanagement.impl.OnBasicItemClick;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.PackInteract;
import com.weltalia.cloth.ui.home.flow.packmanage.adapter.PackInputAdapter;
import com.weltalia.cloth.ui.home.flow.packmanage.util.FlowPackUiCreator;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path="/home/sub/packmanage/input/")
public class PackInputImplPage extends ArouterActivity implements PackInteract, OnBasicItemClick<StyledStringTag>
{
/**
 * Request code for the photo preview opened in onClickShowImage. onActivityResult matches it and
 * removes the photos deleted in the preview.
 */
public static final int CODE_PREVIEW_SENDED = 36656;
/**
 * Cut input records for the current task. fetchRecordList clears and refills this list. The UI
 * creator reads it, and CutInputData.findPackInputData looks up a record's input data in it.
 */
public List<CutInputData> allRecords = new ArrayList<>();
/**
 * The adapter is built with this same list instance in initData. Every change must therefore be
 * followed by packAdapter.notifyDataSetChanged().
 */
public ArrayList<MultiItemEntity> itemList = new ArrayList<>();

public LinearLayout fullLayout;
public CellTitleBar titleBar;
public RecyclerView recyclerView;
public PackInputAdapter packAdapter;

/**
 * Picks this page's pack out of the flow detail's cut branches. It is also passed to the UI
 * creator and to the separate edit screen.
 */
@Autowired
public String cutId;
/**
 * Identifies the flow detail to load. It is also sent when adding a new record and when deleting
 * one.
 */
@Autowired
public String callFabricId;
/**
 * Passed to toUpdateMap when saving an existing record, and forwarded to the separate edit screen.
 */
@Autowired
public boolean doNotAllowToChangeState;
/**
 * When true, buildPackUi never shows the choice dialog and builds the input items directly.
 */
@Autowired
public boolean doNotShowConfirm;
/**
 * When true, the choice dialog is skipped, and choosing edit on a record opens a separate screen
 * with request code 10 instead of editing in place.
 */
@Autowired
public boolean onlyShowRecordListMode;
@Autowired
public boolean enableEndInputMode;

/**
 * Set by buildPackUi. It is null until the first load finishes, and submit and dialog handlers
 * read it.
 */
public FlowDetail flowDetail;

/**
 * Holds the record that a save sends. It is replaced each time FlowPackUiCreator builds items, so
 * the handlers that build items must reassign it from the returned UiResult.
 */
public InputItemPack inputItemPack;
public String taskNo;


/**
 * The image list, adapter and upload key of the most recent add-image or preview call.
 * uploadImages and removeSelectedImages act on these.
 */
public List<OrderImage> orderImages;
public ShowUploadedPicAdapter uploadedPicAdapter;
public String uploadKey;
@Override
public int setRootView()
    {
    return R.layout.page_input_complex;
    }
@Override
public void bindViews(Bundle savedInstanceState)
    {
    // Starts the load chain with showChoice true, so the choice dialog can appear only on this
    // first load. Later reloads pass false.
    loadFlowDetail(false, true);
    }
/**
 * First request of the load chain. On success the flow detail is handed to fetchRecordList
 * together with the same flags. On failure the server message or the error message is shown and no
 * list is built.
 */
private void loadFlowDetail(boolean clearSelection, boolean showChoice)
    {
    RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
            .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
            .setLifecycleOwner(this)
            .setType(new TypeToken<BsResult<FlowDetail>>()
            {
            }.getType())
            .setCallback(new ObjectCallback<BsResult<FlowDetail>>()
        {
        @Override
        public void onResult(BsResult<FlowDetail> result)
            {
            if(result.success())
                {
                FlowDetail flowDetail = result.val;
                fetchRecordList(flowDetail,clearSelection,showChoice);
                }
            else
                {
                showMessage(result.msg);
                }
            }
        @Override
        public void onError(Throwable errorInfo)
            {
            showMessage(errorInfo != null ? errorInfo.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }
/**
 * Second request of the chain, keyed by the order's taskNo. allRecords is cleared before sending,
 * so a failed request leaves it empty rather than stale.
 */
private void fetchRecordList(FlowDetail flowDetail,boolean clearSelection,boolean showChoice)
    {
    allRecords.clear();
    RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
            .putBody(StringFogRuntime.b(new byte[]{}), flowDetail.order.taskNo)
            .putBody(StringFogRuntime.b(new byte[]{}), 4)
            .setLifecycleOwner(this)
            .setType(new TypeToken<BsResult<ArrayList<CutInputData>>>()
            {
            }.getType())
            .setCallback(new ObjectCallback<BsResult<ArrayList<CutInputData>>>()
        {
        @Override
        public void onResult(BsResult<ArrayList<CutInputData>> result)
            {
            if(result.success())
                {
                allRecords.addAll(result.val);
                // An empty record list shows a message and builds no items, so the previous
                // itemList contents stay on screen.
                if(DataUtil.isListEmpty(allRecords))
                    {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    }
                else
                    {
                    buildPackUi(flowDetail, clearSelection,showChoice,allRecords);
                    }
                }
            }
        @Override
        public void onError(Throwable errorInfo)
            {
            showMessage(errorInfo != null ? errorInfo.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }
/**
 * Stores the loaded detail, copies size data from the input records into the pack records, and
 * resolves the pack for cutId. It then either shows the choice dialog or builds the items
 * directly.
 */
private void buildPackUi(FlowDetail flowDetail,boolean clearSelection,boolean showChoice,List<CutInputData> allRecords)
    {
    this.flowDetail = flowDetail;
    this.flowDetail.fillSizeListShownFromInputDatasToPackRecord(allRecords);
    //请求成功
    taskNo = this.flowDetail.order.taskNo;
    // The list is cleared before either branch. The choice dialog's actions only append, so they
    // rely on this clear.
    itemList.clear();
    flowDetail.pack = this.flowDetail.findPackFromCutBranchListByCutId(cutId);
    flowDetail.fillSizeListShownFromInputDatasToPackRecord(allRecords);
    // When no pack matches cutId, a message is shown and the list stays empty.
    if (flowDetail.pack == null)
        {
        showMessage(StringFogRuntime.b(new byte[]{}));
        return;
        }

    // The dialog appears only if confirmation is not suppressed, the pack asks for it given
    // showChoice, and the page is not in list-only mode.
    if (!doNotShowConfirm && flowDetail.pack.needToShowConfirm(showChoice) && !onlyShowRecordListMode)
        {
        showPackChoiceDialog(this);
        }
    else
        {
        //首次进页面 inputItemPack 为空
        UiResult uiResult = FlowPackUiCreator.createPackItems(flowDetail, clearSelection,showChoice, inputItemPack,onlyShowRecordListMode,cutId,allRecords,enableEndInputMode);
        itemList.addAll(uiResult.items);
        inputItemPack = (InputItemPack) uiResult.inputItem;

        packAdapter.notifyDataSetChanged();
        }
    }
/**
 * The first action edits the pack's first existing record in place, building update items from its
 * input data. The second action builds fresh input items, with clearSelection false, showChoice
 * true and a null previous pack.
 */
private void showPackChoiceDialog(Context context)
    {
    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
    builder.setTitle(StringFogRuntime.b(new byte[]{}))
            .setMessage(StringFogRuntime.b(new byte[]{}))
            .setSkinManager(QMUISkinManager.defaultInstance(PackInputImplPage.this.getContext()))
            .addAction(StringFogRuntime.b(new byte[]{}), (dialog, index) ->
                {
                dialog.dismiss();

                // Reads the first pack record, so pack.list must be non-empty whenever this dialog
                // can be shown.
                FlowPackRecord oldRecord = flowDetail.pack.list.get(0);
                int id = oldRecord.id;
                // This local int shadows the String field cutId inside the lambda. The record's
                // own cutId is what goes to createUpdateItems.
                int cutId = oldRecord.cutId;

                CutInputData packInputData = CutInputData.findPackInputData(allRecords, oldRecord.id);


                UiResult uiResult = FlowPackUiCreator.createUpdateItems(flowDetail, packInputData, cutId, allRecords,id);
                itemList.addAll(uiResult.items);

                inputItemPack = (InputItemPack) uiResult.inputItem;


                packAdapter.notifyDataSetChanged();
                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, (dialog, index) ->
            {
            dialog.dismiss();

            UiResult uiResult = FlowPackUiCreator.createPackItems(flowDetail, false,true, null,onlyShowRecordListMode,cutId,allRecords,enableEndInputMode);
            itemList.addAll(uiResult.items);
            inputItemPack = (InputItemPack) uiResult.inputItem;

            packAdapter.notifyDataSetChanged();
            }).create(R.style.QMUI_Dialog)
            .show();
    }
/**
 * Only RESULT_OK results are handled. Code 10 is the separate edit screen opened in list-only
 * mode, which is followed by a reload without the choice dialog. Code 29 is the picker launched by
 * onShowChooseAction, and its text becomes the record's packDesc.
 */
@Override
public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK)
        {
        if(requestCode == CODE_PREVIEW_SENDED)
            {
            if (data == null)
                {
                return;
                }
            ArrayList<String> sendedPhotos = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
            removeSelectedImages(sendedPhotos);
            }
        else if (requestCode == 10)
            {
            dataChanged = true;
            loadFlowDetail( false, false);
            }
        else if (requestCode == 29 && chooseActionView != null&&inputItemPack!=null)
            {
            // The picked text is written to both the view and the record, so what is shown and
            // what a later save sends stay the same.
            String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            chooseActionView.setText(result);
            inputItemPack.record.packDesc = result;
            }
        }
    }
/**
 * Matches preview-deleted URLs against orderImages by fullUrl() to collect their ids. For example,
 * images with ids 3 and 7 where only 7's URL comes back give ids [7]. That list is serialized to
 * JSON, passed through StringToHex, and sent with taskNo and uploadKey.
 */
private void removeSelectedImages(ArrayList<String> delImages)
    {
    // If the preview deleted nothing, no request is sent.
    if(DataUtil.isListEmpty(delImages))
        {
        return;
        }
    ArrayList<Integer> ids = new ArrayList<>();
    ArrayList<OrderImage> dels = new ArrayList<>();

    for(int k = 0; k < orderImages.size(); k++)
        {
        OrderImage one = orderImages.get(k);
        if(delImages.contains(one.fullUrl()))
            {
            ids.add(one.id);
            dels.add(one);
            }
        }

    RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
            .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
            .putBody(StringFogRuntime.b(new byte[]{}), uploadKey)
            .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
            .setLifecycleOwner(this)
            .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>()
            {
            }.getType())
            .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>()
        {
        @Override
        public void onResult(BsResult<ProductionLantaNiaModel> result)
            {
            // The server message is shown whether or not the call succeeded.
            PackInputImplPage.this.showMessage(result.msg);
            if(result.success())
                {
                // Local entries are removed only after the server confirms, so the grid never
                // drops images the server still holds.
                orderImages.removeAll(dels);
                uploadedPicAdapter.notifyDataSetChanged();
                }
            }

        @Override
        public void onError(Throwable errorInfo)
            {
            showMessage(errorInfo != null ? errorInfo.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }
/**
 * Binds the views and builds the adapter over itemList. The adapter gets this page both as its
 * interaction listener (PackInteract) and as its item click listener, so record taps arrive in
 * onBasicItemClick.
 */
@Override
public void initData(Bundle savedInstanceState)
    {
    super.initData(savedInstanceState);
    fullLayout = findViewById(R.id.layout_full);
    titleBar = findViewById(R.id.ctb);
    recyclerView = findViewById(R.id.rcv);
    packAdapter = new PackInputAdapter(itemList, this.handler,this);
    packAdapter.setItemClickListener(this);
    recyclerView.setAdapter(packAdapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The title bar's back action goes through onCloseClick, so the result code is set before the
    // page finishes.
    titleBar.leftAction(new View.OnClickListener()
        {
        @Override
        public void onClick(View v)
            {
            onCloseClick();
            }
        });
    }
/**
 * Works on inputItemPack.record, not on the parameter. newAdd chooses the dialog text, the API
 * method and the request body: an add map with callFabricId, or an update map with
 * doNotAllowToChangeState.
 */
private void showSaveRecordDialog(FlowPackRecord record)
    {
    FlowPackRecord packRecord = inputItemPack.record;
    boolean newAdd = packRecord.newAdd();
    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
    builder.setTitle(StringFogRuntime.b(new byte[]{}))
            .setMessage(newAdd?StringFogRuntime.b(new byte[]{}):StringFogRuntime.b(new byte[]{}))
            .setSkinManager(QMUISkinManager.defaultInstance(PackInputImplPage.this.getContext()))
            .addAction(StringFogRuntime.b(new byte[]{}), (dialog, index) ->
                {
                dialog.dismiss();
                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, (dialog, index) ->
            {
            dialog.dismiss();
            // Validation runs after the user confirms. A validation error shows a message and
            // nothing is sent.
            String error = packRecord.checkInput(inputItemPack.showPackMatchMode);
            if (!TextUtils.isEmpty(error))
                {
                showMessage(error);
                return;
                }

            RequestInfo.createWithHeaders().setMethod(newAdd ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                    .putAllBody(newAdd ? packRecord.addMapWithId(PackInputImplPage.this.callFabricId) : packRecord.toUpdateMap(doNotAllowToChangeState))
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult>()
                    {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult>()
                {
                @Override
                public void onResult(BsResult result)
                    {
                    showMessage(result.msg);
                    if(result.success())
                        {
                        // Marked changed before the result code is set, so closing later also
                        // reports RESULT_OK.
                        dataChanged = true;
                        setResult(RESULT_OK);
                        if (packRecord.statusDone)
                            {
                            //录完保存 就关闭
                            finish();
                            }
                        else
                            {
                            // When the record is not finished, the list reloads and stays open for
                            // more input, without the choice dialog.
                            loadFlowDetail( false, false);
                            }
                        }
                    }
                @Override
                public void onError(Throwable errorInfo)
                    {
                    showMessage(errorInfo != null ? errorInfo.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
            }).create(R.style.QMUI_Dialog)
            .show();
    }
@Override
public void onClick(View v)
    {
    switch (v.getId())
        {

        }
    }
/**
 * Set true after a successful save or delete, or on return from the edit screen. onCloseClick and
 * onDestroy use it to pick between RESULT_OK and RESULT_CANCELED.
 */
public boolean dataChanged = false;
@Override
public void onBackPressed()
    {
    // Back is routed through onCloseClick so the result code is set before finishing.
    onCloseClick();
    }
@Override
public void onDestroy()
    {
    setResult(dataChanged?Activity.RESULT_OK:RESULT_CANCELED);
    super.onDestroy();
    }
@Override
public void onCloseClick()
    {
    setResult(dataChanged?Activity.RESULT_OK:RESULT_CANCELED);
    finish();
    }
/**
 * error is the input check result passed in by the caller. A non-empty error is shown and stops
 * the save. Only new records are checked for a matching record within the configured limit.
 * Existing records go straight to the save dialog.
 */
@Override
public void onSubmitClick(String error)
    {
    if (!TextUtils.isEmpty(error))
        {
        showMessage(error);
        return;
        }
    FlowPackRecord packRecord = inputItemPack.record;
    if (packRecord.newAdd())
        {
        // The limit comes from ConfigMaster's default double and is passed to
        // checkHaveRecordThatSameQtyInLimitTime. The same value, formatted by trimTrailingZeros,
        // appears in the dialog text.
        double amountLimit = ConfigMaster.getInstance().getDefaultDouble();
        FlowPackRecord repeatSizeQty = flowDetail.pack.checkHaveRecordThatSameQtyInLimitTime(packRecord,amountLimit);
        if (repeatSizeQty != null)
            {
            String s = DataUtil.trimTrailingZeros(amountLimit+"");
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setTitle(StringFogRuntime.b(new byte[]{}))
                    .setMessage(StringFogRuntime.b(new byte[]{}) + s + StringFogRuntime.b(new byte[]{}) + "?").setSkinManager(QMUISkinManager.defaultInstance(PackInputImplPage.this.getContext()))
                    .addAction(StringFogRuntime.b(new byte[]{}), (dialog, index) ->
                        {
                        dialog.dismiss();
                        showSaveRecordDialog(packRecord);
                        }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, (dialog, index) ->
                    {
                    dialog.dismiss();


                    // id and cutId are read from the new record before reset() runs, so
                    // createUpdateItems receives the values from before the reset.
                    int id = packRecord.id;
                    int cutId = packRecord.cutId;

                    // Copies the new input into the matched existing record and resets the new
                    // one. The page then switches to editing the matched record, using its input
                    // data found by repeatSizeQty.id.
                    repeatSizeQty.syncDataFromNewRecord(packRecord);
                    packRecord.reset();


                    CutInputData packInputData = CutInputData.findPackInputData(allRecords, repeatSizeQty.id);


                    UiResult uiResult = FlowPackUiCreator.createUpdateItems(flowDetail, packInputData, cutId, allRecords,id);
                    // Unlike the choice dialog, this branch clears the list itself before adding
                    // the rebuilt items.
                    itemList.clear();
                    itemList.addAll(uiResult.items);


                    inputItemPack = (InputItemPack) uiResult.inputItem;
                    packAdapter.notifyDataSetChanged();

                    }).create(R.style.QMUI_Dialog)
                    .show();
            }
        else
            {
                showSaveRecordDialog(packRecord);
            }
        }
    else
        {
            showSaveRecordDialog(packRecord);
        }
    }
@Override
public String getPageName()
    {
    return null;
    }
/**
 * Shows a bottom menu. The first item asks for deletion, the second confirms and then edits the
 * record, and the third has no listener.
 */
@Override
public void onPackRecordClick(FlowPackRecord record)
    {
    BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
    builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener()
        {
        @Override
        public void onClick(View view)
            {
            onPackRecordDeleteClick(record);
            }
        });
    builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener()
        {
        @Override
        public void onClick(View view)
            {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(PackInputImplPage.this);
            builder.setTitle(StringFogRuntime.b(new byte[]{}))
                    .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(PackInputImplPage.this.getContext()))
                    .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener()
                        {
                        @Override
                        public void onClick(QMUIDialog dialog, int index)
                            {
                            dialog.dismiss();
                            }
                        }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener()
                {
                @Override
                public void onClick(QMUIDialog dialog, int index)
                    {
                    dialog.dismiss();
                    // In list-only mode the record is edited on another screen opened with request
                    // code 10. onActivityResult then reloads this page.
                    if(onlyShowRecordListMode)
                        {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), callFabricId)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), name)
                                .withString(StringFogRuntime.b(new byte[]{}), cutId)
                                .withObject(StringFogRuntime.b(new byte[]{}), record)
                                .withBoolean(StringFogRuntime.b(new byte[]{}),doNotAllowToChangeState)
                                .navigation(PackInputImplPage.this,10);
                        }
                    else
                        {
                        // Otherwise the record is edited in place: its input data is found in
                        // allRecords, and the list is rebuilt as update items for it.
                        int id = record.id;
                        int cutId = record.cutId;

                        CutInputData packInputData = CutInputData.findPackInputData(allRecords, record.id);


                        UiResult uiResult = FlowPackUiCreator.createUpdateItems(flowDetail, packInputData, cutId, allRecords,id);
                        itemList.clear();
                        itemList.addAll(uiResult.items);
                        inputItemPack = (InputItemPack) uiResult.inputItem;
                        packAdapter.notifyDataSetChanged();
                        }
                    }
                }).create(R.style.QMUI_Dialog)
                    .show();
            }
        });
    builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
    BottomMenuDialog dlg = builder.build();
    dlg.setTextColor(CC.black);
    dlg.show(this.getSupportFragmentManager());
    }
/**
 * Asks for confirmation, then deletes using the record's id and cutId plus callFabricId. On
 * success it marks the data as changed and reloads, passing needUpdate as clearSelection.
 */
@Override
public void onPackRecordDeleteClick(FlowPackRecord record)
    {
    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
    builder.setTitle(StringFogRuntime.b(new byte[]{}))
            .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(PackInputImplPage.this.getContext()))
            .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener()
                {
                @Override
                public void onClick(QMUIDialog dialog, int index)
                    {
                    dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener()
        {
        @Override
        public void onClick(QMUIDialog dialog, int index)
            {
            dialog.dismiss();
            // Computed before the request is sent, so it reflects the record and inputItemPack as
            // they were before the delete.
            boolean needUpdate = FlowPackUiCreator.needsRecordUpdate(inputItemPack, record,onlyShowRecordListMode);
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .setLifecycleOwner(PackInputImplPage.this)
                    .putBody(StringFogRuntime.b(new byte[]{}), record.id)
                    .putBody(StringFogRuntime.b(new byte[]{}), record.cutId)
                    .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                    .setType(BsResult.class)
                    .setCallback(new ObjectCallback<BsResult>()
                {
                @Override
                public void onResult(BsResult result)
                    {
                    showMessage(result.msg);
                    if(result.success())
                        {
                        dataChanged = true;
                        loadFlowDetail(needUpdate, false);
                        }
                    }
                @Override
                public void onError(Throwable errorInfo)
                    {
                    showMessage(errorInfo != null ? errorInfo.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
            }
        }).create(R.style.QMUI_Dialog)
            .show();

    }
@Override
public void onRecordClick(FlowWashRecord record)
    {

    }
@Override
public void onRecordDeleteClick(FlowWashRecord record)
    {

    }
/**
 * Kept so that onActivityResult with code 29 can write the picked text back into this view.
 */
public TextView chooseActionView;
@Override
public void onShowChooseAction(TextView chooseActionView)
    {
    // Without a record being edited there is nothing to write a choice into, so the picker is not
    // opened.
    if(inputItemPack == null)
        {
        return;
        }
    this.chooseActionView = chooseActionView;
    // The view's tag must hold an Integer, since it is cast and unboxed here.
    int type = (int) chooseActionView.getTag();
    // the input type doubles as the request code
    if (type == 29 || type == 30)
        {
        String actionName = StringFogRuntime.b(new byte[]{});
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(PackInputImplPage.this, this.chooseActionView, actionName);
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), chooseActionView.getHint().toString().trim())
                .withString(StringFogRuntime.b(new byte[]{}), chooseActionView.getText().toString().trim())
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(optionsCompat)
                .navigation(PackInputImplPage.this, type);
        }
    }
@Override
public CellTitleBar getReturnFlagPosition()
    {
    return titleBar;
    }
/**
 * Stores the target list, adapter and key first, because the picker callback and uploadImages read
 * these fields rather than parameters. An empty pick does nothing.
 */
@Override
public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter uploadedPicAdapter, String uploadKey)
    {
    this.orderImages = orderImages;
    this.uploadedPicAdapter = uploadedPicAdapter;
    this.uploadKey = uploadKey;
    PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback()
        {
        @Override
        public void onImagesPicked(ArrayList<ImageInfo> images)
            {
            if(DataUtil.isListEmpty(images))
                {
                return;
                }
            uploadImages(images);
            }
        });
    }
/**
 * Stores the same three fields for removeSelectedImages, then opens a preview with a delete button
 * at the tapped position. Its result arrives under CODE_PREVIEW_SENDED.
 */
@Override
public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter uploadedPicAdapter, int position, String uploadKey)
    {
    this.orderImages = orderImages;
    this.uploadedPicAdapter = uploadedPicAdapter;
    this.uploadKey = uploadKey;
    ArrayList<String> urls = OrderImage.get(orderImages);
    PhotoPreview.builder().setPhotos(urls)
            .setCurrentItem(position).setShowDeleteButton(true).setPreviewOnly(true)
            .start(PackInputImplPage.this, CODE_PREVIEW_SENDED);
    }

/**
 * Images without a uuid get one first. Each image is then compressed, Base64-encoded and uploaded
 * with a blocking call on the io scheduler. toList() waits for every image before the main-thread
 * subscriber hides the loading view. An exception from any image ends the stream in the error
 * consumer, which hides the loading view and shows the message.
 */
private void uploadImages(ArrayList<ImageInfo> images)
    {
    for (int i = 0; i < images.size(); i++)
        {
        ImageInfo info = images.get(i);
        if (TextUtils.isEmpty(info.uuid))
            {
            info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
    // The loading view is tagged with a timestamped key, so the matching dismissLoading call
    // closes this upload's indicator.
    String uploadTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
    showLoading(getString(R.string.picture_is_uploading), uploadTag);

    GsonParser gson = new GsonParser();
    Observable.fromIterable(images).map(new Function<ImageInfo, BsResult<UploadedImage>>()
        {
        @Override
        public BsResult<UploadedImage> apply(ImageInfo ii)
                throws Exception
            {
            String imgPath = ImgProcessUtil.compressImage(ii.bigImageUrl);
            String imgBase64Hex  = FileUtil.encodeFileToBase64(imgPath);
            String json = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                    .putBody(StringFogRuntime.b(new byte[]{}), uploadKey)
                    .putBody(StringFogRuntime.b(new byte[]{}), imgBase64Hex)
                    .putBody(StringFogRuntime.b(new byte[]{}), ii.uuid)
                    .setLifecycleOwner(PackInputImplPage.this)
                    .executeSync();
            final BsResult<UploadedImage> result = (BsResult<UploadedImage>) gson.fromJson(json, new TypeToken<BsResult<UploadedImage>>()
            {
            }.getType());
            if (result == null)
                {
                // RxJava 2 does not allow map to return null, so an unparsable response becomes an
                // empty BsResult. This keeps the batch going.
                return new BsResult<>();
                }
            // map runs on the io scheduler, so the list change and adapter refresh are posted to
            // the UI thread. Each successful image then appears as soon as it finishes.
            runOnUiThread(new Runnable()
                {
                @Override
                public void run()
                    {
                    if(result.success())
                        {
                        orderImages.add(result.val.toOrderImage());
                        uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }
                });
            return result;
            }
        }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>()
        {
        @Override
        public void accept(List<BsResult<UploadedImage>> results) throws Exception
            {
            dismissLoading(uploadTag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                dismissLoading(uploadTag);
                showMessage(e.getMessage());
            }
        });
    }
/**
 * The tag holds its target through a Reference, which may already be cleared. Only FlowPackRecord
 * targets are acted on; any other target type is ignored.
 */
@Override
public void onBasicItemClick(StyledStringTag tag)
    {
    Reference<?> reference = tag.reference;
    if (reference != null && reference.get() != null)
        {
        Object target = tag.reference.get();
        if (target instanceof FlowPackRecord)
            {
            onPackRecordClick((FlowPackRecord) target);
            }
        }
    }
}
