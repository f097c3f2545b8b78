/*
 * Activity that loads a flow order's fabric data from the server, shows an editable fabric record
 * in a list, and submits, edits or deletes records and their images. bindViews starts
 * loadFlowDetail, whose successful reply goes to bindFlowDetail; that method either asks whether
 * to edit the old record or write a new one, or fills items and inputItem from FlowItemBuilder.
 * The adapter reports user actions back through the OrderActionListener methods, and picker
 * results arrive in onActivityResult, which writes them into inputItem.record. The image add and
 * show callbacks keep the image list, adapter and guid in fields so that the later upload and
 * delete steps can update them. resultChanged records whether any save or delete succeeded and
 * becomes the activity result when the page closes.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.subpages;

import BaseLib.Security.clsCryptographic;

import app.callback.Callback2;

import app.common.ColorRes;
import app.common.FileUtils;
import app.common.ImageCompressor;
import com.weltalia.cloth.util.GlideEngine;
import app.common.TextSpanUtils;

import app.json.GsonHelper;

import io.reactivex.schedulers.Schedulers;

import app.view.OrderActionListener;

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
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.InputItemFabric;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPlateFabricBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.fabricmanage.adapter.FabricInputAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.alibaba.android.arouter.launcher.ARouter;

import builder.FlowItemBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.qmuiteam.qmui.skin.QMUISkinManager;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

import picker.ImagePicker;

/**
 * 录入面料生产，使用复杂布局
 **/
@Route(path = "/home/sub/fabricmanage/input")
public class FabricManageInputImplPage extends ArouterActivity implements OrderActionListener<FlowPlateFabricRecord> {
    /**
     * Request code for the image preview screen; the photos it returns are deleted from the server
     * and from the list.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;
    /**
     * Filled by the ARouter injector from the taskNo extra, then overwritten with the order's
     * taskNo each time the detail loads.
     */
    @Autowired
    public String taskNo;

    /**
     * Sent as id to getFlowOrderInfo, as flowId when a record is deleted, and to addMapWithId when
     * a new record is saved.
     */
    @Autowired
    public String callFabricId;

    public LinearLayout rootLayout;

    /**
     * Finds the views and attaches the adapter to the shared items list, so each later rebuild
     * only changes items and calls notifyDataSetChanged. The adapter gets this page as its action
     * listener.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        rootLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        fabricAdapter = new FabricInputAdapter(items, handler, this);
        recyclerView.setAdapter(fabricAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * The record and bean that the form currently edits; each rebuild replaces it, and submit,
     * delete and picker results read it.
     */
    public InputItemFabric inputItem;
    public FabricInputAdapter fabricAdapter;
    /**
     * Backing list of the adapter; the code changes it in place and never replaces it, so the
     * adapter keeps seeing the same list.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<MultiItemEntity>();
    /**
     * Latest loaded order detail; the record choice dialog and ModifyRecordConfirmListener rebuild
     * the form from it.
     */
    public FlowDetail flowDetail;

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * The first load passes autoPickRecord false and askRecord true, so needToShowConfirm may
     * bring up the old-or-new record choice.
     */
    @Override
    public void bindViews(@Nullable Bundle savedInstanceState) {
        loadFlowDetail(false, true);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Stores the detail and copies its taskNo, runs autoCheckStatusDone on the plate fabric, then
     * clears items before it decides what to show. When needToShowConfirm returns true, the list
     * stays empty until a dialog button fills it. Otherwise FlowItemBuilder builds the items from
     * the detail and the previous inputItem, and its result replaces inputItem.
     */
    public final void bindFlowDetail(FlowDetail model, boolean autoPickRecord, boolean askRecord) {
        flowDetail = model;
        taskNo = model.order.taskNo;
        model.plateFabric.autoCheckStatusDone();
        boolean hasUnion = model.plateFabric.needToShowConfirm(askRecord);
        // Items must be cleared here because both dialog actions only append to the list.
        items.clear();
        if (hasUnion) {
            showRecordChoiceDialog();
        } else {
            UiResult uiResult = FlowItemBuilder.buildUiResult(flowDetail, autoPickRecord, askRecord, inputItem);
            items.addAll(uiResult.items);
            this.inputItem = (InputItemFabric) uiResult.inputItem;
            fabricAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests getFlowOrderInfo for callFabricId and passes both flags on to bindFlowDetail on
     * success. An unsuccessful result or an error only shows a message and leaves the current
     * items in place.
     */
    public final void loadFlowDetail(boolean autoPickRecord, boolean askRecord) {

        RequestInfo.instance()
                .method("getFlowOrderInfo")
                .param("id", callFabricId)
                .context(getContext())
                .type(new TypeToken<BsResult<FlowDetail>>() {
                }.getType())
                .callback(new Callback2<BsResult<FlowDetail>>() {
                    @Override
                    public void onSuccess(BsResult<FlowDetail> bsResult) {
                        if (bsResult.success()) {
                            FlowDetail model = bsResult.val;
                            bindFlowDetail(model, autoPickRecord, askRecord);
                        } else {
                            showMessage(bsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }
                })
                .execRawResult(true);
    }

    /**
     * Offers two choices based on the loaded flowDetail. Editing the old record builds the form
     * for the first entry of plateFabric.list; writing a new record calls buildUiResult with
     * autoPickRecord false and askRecord true. Both choices append to items and rely on
     * bindFlowDetail having cleared it.
     */
    public final void showRecordChoiceDialog() {
        new QMUIDialog.MessageDialogBuilder(this).setTitle("请确认执行下列操作:").setMessage("修改已有的记录，还是填写新的？")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("修改旧记录", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // get(0) needs plateFabric.list to hold at least one record whenever this
                        // choice is offered.
                        FlowPlateFabricRecord oldRecord = flowDetail.plateFabric.list.get(0);
                        UiResult uiResult = FlowItemBuilder.buildUiResultForRecord(flowDetail, oldRecord);
                        items.addAll(uiResult.items);
                        inputItem = (InputItemFabric) uiResult.inputItem;
                        fabricAdapter.notifyDataSetChanged();
                    }
                })
                .addAction(0, "填写新纪录", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        UiResult uiResult = FlowItemBuilder.buildUiResult(flowDetail, false, true, inputItem);
                        items.addAll(uiResult.items);
                        inputItem = (InputItemFabric) uiResult.inputItem;
                        fabricAdapter.notifyDataSetChanged();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Reports RESULT_OK to the caller if any save or delete succeeded while the page was open, and
     * RESULT_CANCELED otherwise.
     */
    @Override
    public void onCloseClick() {
        setResult(resultChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * Opens a picker chosen by the integer tag of the tapped view and remembers the view, so
     * onActivityResult can write the chosen text into it. Tag 1 opens the string-id tag picker for
     * fabric numbers, tag 2 opens the same picker for fabric factories, and tag 29 opens a
     * fullscreen text input for the description. Any other tag does nothing, and nothing happens
     * at all until inputItem has been built.
     */
    @Override
    public void onShowChooseAction(TextView itemView) {
        InputItemFabric itemValue = this.inputItem;
        if (itemValue != null) {
            selectedView = itemView;
            FlowPlateFabricRecord record = itemValue.record;
            // This unboxing cast requires the view's tag to be a non-null Integer.
            int type = (int) itemView.getTag();
            // the picker results come back with request code 7 (fabric number) and 6 (fabric factory)
            if (type == 1) {
                // Passes the current fabric id as sIds, for example "0" when none is set, together
                // with the server method names and parameter names used to search and edit fabric
                // numbers; the result comes back with request code 7.
                ARouter.getInstance()
                        .build("/picker/stringidtag")
                        .withString("sIds", record.plateFabricId + "")
                        .withString("title", selectedView.getHint().toString().trim())
                        .withString("hintSearchBar", "布料编号")
                        .withString("cacheRequestUrl", "searchFlowFabricNoList")
                        .withString("addMethod", "saveFlowFabricNo")
                        .withString("updateMethod", "updateFlowFabricNo")
                        .withString("deleteMethod", "deleteFlowFabricNo")
                        .withString("paramNameForId", "fabricId")
                        .withString("paramNameForName", "fabricNo")
                        .withBoolean("showSearchBar", true)
                        .withBoolean("autoLoadCache", true)
                        .withBoolean("enableCRUD", true).navigation(this, 7);
            } else if (type == 2) {
                // Same picker, this time for fabric factories, with the current factory id and a
                // hint text; navigation uses the Context overload, and the result comes back with
                // request code 6.
                ARouter.getInstance()
                        .build("/picker/stringidtag")
                        .withString("sIds", record.plateFabricFactoryId + "")
                        .withString("title", selectedView.getHint().toString().trim())
                        .withString("hint", "长按可以编辑或删除项目")
                        .withString("cacheRequestUrl", "searchFlowFabricFactoryList")
                        .withString("addMethod", "saveFlowFabricFactory")
                        .withString("updateMethod", "updateFlowFabricFactory")
                        .withString("deleteMethod", "deleteFlowFabricFactory")
                        .withString("paramNameForId", "fabricFactoryId")
                        .withString("paramNameForName", "factoryName")
                        .withBoolean("autoLoadCache", true)
                        .withBoolean("enableCRUD", true).navigation(getContext(), 6);
            } else if (type == 29) {
                // Uses a shared-element transition named desc from the tapped view and passes its
                // current text as content2. The tag itself, 29, is the request code that
                // onActivityResult matches.
                ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, selectedView, "desc");
                ARouter router = ARouter.getInstance();
                router.build("/component/fullscreen/input")
                        .withString("hint2", selectedView.getHint().toString().trim())
                        .withString("content2", selectedView.getText().toString().trim())
                        .withString("name", "填写说明")
                        .withInt("hiddenFlag", 1)
                        .withOptionsCompat(activityOptions)
                        .navigation(this, type);
            }
        }
    }

    /**
     * The view whose picker is open; onActivityResult writes the chosen name or text into it.
     */
    public TextView selectedView;

    /**
     * Shows a bottom menu for a listed record with delete, edit and cancel items. Delete goes
     * through the confirmation in onRecordDeleteClick. Edit goes through RecordEditClickListener,
     * which asks for confirmation and then rebuilds the form for this record.
     */
    @Override
    public void onRecordClick(FlowPlateFabricRecord record) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem("删除到布: " + record.infoInItemClick(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecordDeleteClick(record);
            }
        });
        builder.addItem("修改到布：" + record.infoInItemClick(), new RecordEditClickListener(this, record));

        builder.addItem("取消", null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(ColorRes.black);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Set once a save or delete succeeds; onCloseClick turns it into the activity result.
     */
    public boolean resultChanged = false;

    /**
     * A non-empty message from the adapter is treated as a validation error: it is shown and
     * nothing is submitted. Otherwise the record and bean are captured now, and newAdd decides
     * both the prompt text and, in SaveFlowPlateListener, whether saveFlowNewPlateFabric or
     * updateFlowPlateFabric is called. inputItem must already be built.
     */
    @Override
    public void onSubmitClick(String message) {
        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
            return;
        }
        FlowPlateFabricRecord record = inputItem.record;
        FlowPlateFabricBean union = inputItem.bean;
        boolean newAddRecord = record.newAdd();
        new QMUIDialog.MessageDialogBuilder(this).setTitle("请确认执行下列操作:").setMessage(newAddRecord ? "提交信息以填写新的面料单?" : "提交面料单修改信息?")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new SaveFlowPlateListener(this,newAddRecord,record,union)).create(R.style.QMUI_Dialog).show();
    }



    /**
     * After confirmation, removes the record from inputItem locally, keeping the returned flag,
     * then asks the server to delete it by record id and callFabricId. On success it sets
     * resultChanged and reloads the detail, passing that flag as autoPickRecord and false as
     * askRecord.
     */
    @Override
    public void onRecordDeleteClick(FlowPlateFabricRecord record) {
        new QMUIDialog.MessageDialogBuilder(this).setTitle("请确认执行下列操作:").setMessage("删除到布：" + record.infoInItemClick() + "?")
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
                        // removeRecord runs before the request is sent, so the flag describes the
                        // state right after this local removal.
                        boolean lastOne = FlowItemBuilder.removeRecord(inputItem, record);
                        RequestInfo.instance()
                                .method("deleteFlowPlateFabric")
                                .context(FabricManageInputImplPage.this.getContext())
                                .param("fabricId", record.id)
                                .param("flowId", callFabricId)
                                .type(BsResult.class)
                                .callback(new Callback2<BsResult>() {
                                    @Override
                                    public void onSuccess(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            resultChanged = true;
                                            loadFlowDetail(lastOne, false);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e.getMessage());
                                    }
                                }).execRawResult();
                    }
                })
                .create(com.nzkapp.cloth.R.style.QMUI_Dialog).show();

    }

    /**
     * Saves the image list, adapter and guid into fields for startImageUpload, then opens the
     * gallery for up to five images, with the camera and GIFs allowed. Each picked file's real
     * path becomes both the big and the thumbnail URL of an ImageInfo. Cancelling the gallery does
     * nothing.
     */
    @Override
    public void onClickAddImage(List<OrderImage> images, ShowUploadedPicAdapter adapter, String imageGuid) {
        this.orderImages = images;
        this.picAdapter = adapter;
        this.imageGuid = imageGuid;
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(5)
                .isGif(true)
                .isPreviewFullScreenMode(true)
                .isPreviewZoomEffect(true)//是否开启预览图缩放效果
                .isPreviewImage(true)
                .isDisplayCamera(true)
                .isOpenClickSound(true)
                .setSelectedData(selectList)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        ArrayList<ImageInfo> uploadData = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.bigImageUrl = media.getRealPath();
                            imageInfo.thumbnailUrl = media.getRealPath();
                            uploadData.add(imageInfo);
                        }
                        startImageUpload(uploadData);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * Gives each image that has no uuid a random name ending in .jpg, then uploads the images one
     * at a time on the io scheduler. For each one it compresses the file, Base64-encodes it and
     * calls uploadFlowFiles synchronously with taskNo and imageGuid. Each successful reply is
     * added to orderImages on the UI thread at once, so images appear as they finish, while toList
     * waits for every upload before the loading indicator is dismissed. An exception in any step
     * ends the stream, dismisses the indicator and shows the message; images added before that
     * stay in the list.
     */
    private void startImageUpload(ArrayList<ImageInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            ImageInfo info = list.get(i);
            if (TextUtils.isEmpty(info.uuid)) {
                info.uuid = UUID.randomUUID().toString() + ".jpg";
            }
        }
        // The tag links this loading indicator to both dismissLoading calls below.
        final String uploadTag = RequestInfo.genShowLoadingTag("uploadFlowFiles");
        showLoading(getString(R.string.picture_is_uploading), uploadTag);
        GsonHelper gsonHelper = new GsonHelper();
        Observable.fromIterable(list)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        String fileBaseCode = FileUtils.fileToBase64(ImageCompressor.compressImage(imageInfo.bigImageUrl));
                        String resultInfo = RequestInfo.instance()
                                .method("uploadFlowFiles")
                                .param("taskNo", taskNo)
                                .param("imageGuid", imageGuid)
                                .param("fileBase64", fileBaseCode)
                                .param("fileName", imageInfo.uuid)
                                .context(getContext())
                                .syncexecRawResult();
                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) gsonHelper.fromJson(resultInfo, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // A reply that cannot be parsed becomes an empty result instead of null,
                        // because RxJava map does not accept a null return value.
                        if (result == null) {
                            return new BsResult<>();
                        }
                        // The image list and the adapter are UI state, so they are changed on the
                        // main thread rather than here on the io thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    picAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return result;
                    }
                }).toList().toObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        dismissLoading(uploadTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading(uploadTag);
                        showMessage(throwable.getMessage());
                    }
                });

    }

    /**
     * These three fields are set by the image add and show callbacks, and the upload and delete
     * steps read them.
     */
    public List<OrderImage> orderImages;

    public ShowUploadedPicAdapter picAdapter;

    public String imageGuid;

    /**
     * Stores the same image list, adapter and guid, then opens the preview at index with the
     * images' URLs. The photos selected there come back under CODE_PREVIEW_SENDED.
     */
    @Override
    public void onClickShowImage(List<OrderImage> images, ShowUploadedPicAdapter adapter, int index, String imageGuid) {
        this.orderImages = images;
        this.picAdapter = adapter;
        this.imageGuid = imageGuid;
        ArrayList<String> imageUrls = OrderImage.get(images);
        ImagePicker.getInstance()
                .selectedList(imageUrls)
                .startPosition(index)
                .setPreviewEnabled(true)
                .setShowCamera(true)
                .startForResult(this, CODE_PREVIEW_SENDED);
    }

    /**
     * Only RESULT_OK results are handled. Codes 6 and 7 write the chosen name into selectedView
     * and store the id, parsed as an int, and the name in the record; an empty name clears the
     * view and resets the id to 0 and the name to null. Code 29 stores the edited text as the
     * description. Because record is read before the request code is checked, inputItem must be
     * set; codes 6, 7 and 29 also need non-null data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService sService = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == RESULT_OK) {
            InputItemFabric itemValue = this.inputItem;
            FlowPlateFabricRecord record = itemValue.record;
            if (requestCode == CODE_PREVIEW_SENDED) {
                if (data != null) {
                    final ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    deleteOrderImages(photos);
                }
                return;
            } else if (requestCode == 6) {
                String selectedName = data.getStringExtra("selectedName");
                String selectedId = data.getStringExtra("selectedId");
                if (!TextUtils.isEmpty(selectedName)) {
                    selectedView.setText(selectedName);
                    // For example, selectedId "12" with name "Mill A" sets plateFabricFactoryId to
                    // 12 and the name to "Mill A"; parseInt throws if the id is not numeric.
                    record.plateFabricFactoryId = Integer.parseInt(selectedId);
                    record.plateFabricFactoryName = selectedName;
                } else {
                    selectedView.setText("");
                    record.plateFabricFactoryId = 0;
                    record.plateFabricFactoryName = null;
                }
            } else if (requestCode == 7) {
                String selectedName = data.getStringExtra("selectedName");
                String selectedId = data.getStringExtra("selectedId");
                if (!TextUtils.isEmpty(selectedName)) {
                    selectedView.setText(selectedName);
                    record.plateFabricId = Integer.parseInt(selectedId);
                    record.plateFabricNo = selectedName;
                } else {
                    selectedView.setText("");
                    record.plateFabricId = 0;
                    record.plateFabricNo = null;
                }
            } else if (requestCode == 29) {
                if (selectedView != null && itemValue != null) {
                    String content = data.getStringExtra("content2");
                    selectedView.setText(content);
                    inputItem.record.plateFabricDesc = content;
                }
            }
        }
    }

    /**
     * Finds the orderImages whose fullUrl is in the returned photo list and collects their ids and
     * objects. The id list is passed through getGson().r and then clsCryptographic.StringToHex
     * before it is sent. The matched images leave the list only after the server reports success.
     * An empty or null photo list sends nothing, but a list with no matches still sends a request
     * with no ids.
     */
    private void deleteOrderImages(ArrayList<String> photos) {
        if (TextSpanUtils.isListEmpty(photos)) {
            return;
        }
        final List<Integer> imageIds = new ArrayList<>();
        final List<OrderImage> removeItems = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            if (photos.contains(image.fullUrl())) {
                imageIds.add(image.id);
                removeItems.add(image);
            }
        }
        RequestInfo.instance()
                .method("deleteFlowOrderImages")
                .param("taskNo", taskNo)
                .param("imageGuid", imageGuid)
                .param("ids", clsCryptographic.StringToHex(GsonHelper.getGson().r(imageIds)))
                .context(getContext())
                .type(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .callback(new Callback2<BsResult<ProductionLantaNiaModel>>() {

                    @Override
                    public void onSuccess(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            orderImages.removeAll(removeItems);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }
                }).execRawResult(true);
    }

}
