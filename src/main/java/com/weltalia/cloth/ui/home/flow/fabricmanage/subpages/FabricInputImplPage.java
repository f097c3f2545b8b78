/*
 * Shows and edits the plate-fabric records of one flow, loaded from the server by callFabricId, as
 * MultiItemEntity rows in a RecyclerView. bindViews fetches the detail, applyFlowDetail rebuilds
 * items through FabricUiCreator, and FabricInputAdapter calls back into the CutInteract methods
 * for pickers, images, record menus and submit. Picker and preview screens answer through
 * onActivityResult by request code; those answers write into inputItem.record and refresh the list
 * or the stock info. The image callbacks store orderImages, uploadedPicAdapter and imageKey first,
 * because uploadImages and deleteImages work on those fields. dataChanged turns true after a
 * successful save or delete and picks the result code on the back, close and title-bar exits.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.subpages;

import BaseLib.Security.clsCryptographic;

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
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.InputItemFabric;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricstock.FabricStockInfo;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPlateFabricBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.CutInteract;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.ui.home.flow.fabricmanage.adapter.FabricInputAdapter;
import com.weltalia.cloth.ui.home.flow.fabricmanage.util.FabricUiCreator;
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/fabricmanage/input")
public class FabricInputImplPage extends ArouterActivity implements CutInteract<FlowPlateFabricRecord> {

    /**
     * Order task number sent with image uploads and deletes; applyFlowDetail overwrites it with
     * the task number of the loaded order.
     */
    @Autowired
    public String taskNo;
    /**
     * Sent as the lookup key when fetching the flow detail, and again with record adds and
     * deletes.
     */
    @Autowired
    public String callFabricId;
    //是否允许修改流程状态
    @Autowired
    public boolean doNotAllowToChangeState;

    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * Built in initData over items; every rebuild of items has to be followed by
     * notifyDataSetChanged on this adapter.
     */
    public FabricInputAdapter fabricAdapter;
    public TextView pendingTextView;//暂存一下 指针 防止上图，或地址跳转后，无法返回数据

    /**
     * Rows shown by fabricAdapter; they are cleared and refilled on each flow-detail load and
     * whenever a record is chosen for editing.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();

    /**
     * Last detail returned by the server; fillFabricStock reads its order factoryId, and record
     * editing rebuilds rows from it.
     */
    public FlowDetail flowDetail;

    /**
     * The row holding the record being entered or edited. Most callbacks read inputItem.record,
     * and the current value is passed into buildFabricListUiWithReuse on reloads.
     */
    public InputItemFabric inputItem;

    /**
     * These three are set by onClickAddImage and onClickShowImage from the row the user touched,
     * and uploadImages and deleteImages use them afterwards. They stay null until one of those
     * clicks happens.
     */
    public List<OrderImage> orderImages;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public String imageKey;

    /**
     * When true, applyFlowDetail never takes the single-record branch, and the flag is also handed
     * to FabricUiCreator.
     */
    @Autowired
    public boolean onlyShowRecordListMode;

    /**
     * Read on the title-bar, close and back exits to choose RESULT_OK or RESULT_CANCELED.
     */
    public boolean dataChanged = false;//修改或删除成功时为 true

    /**
     * Loads the detail with upData false and upDataToComplete true; the rows appear only once the
     * response arrives.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

        fetchFlowDetail(false, true);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Looks up the views and attaches the adapter over the still-empty items before any data is
     * loaded; handler is inherited from the base class.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);

        fabricAdapter = new FabricInputAdapter(items, handler, this);
        recyclerView.setAdapter(fabricAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The title-bar back button reports RESULT_OK only if a save or delete succeeded during
        // this visit.
        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(dataChanged ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Stores the detail, takes taskNo from its order, and then rebuilds items in one of two ways.
     * If the plate fabric reports that a confirm is needed for this update and record-list mode is
     * off, only the first record's form is built. Otherwise FabricUiCreator builds the full list
     * and is given the current inputItem. Either way inputItem is replaced by the builder's input
     * row. For example, with onlyShowRecordListMode true the full list is built even when
     * needToShowConfirm returns true.
     */
    private void applyFlowDetail(FlowDetail flowDetail, boolean upData, boolean upDataToStatusDone) {
        this.flowDetail = flowDetail;
        this.taskNo = flowDetail.order.taskNo;

        // Runs before needToShowConfirm, so that decision sees the status as autoCheckStatusDone
        // leaves it.
        flowDetail.plateFabric.autoCheckStatusDone();

        // Cleared before either branch, so the old rows never mix with the new ones.
        items.clear();

        boolean isSingleRecord = flowDetail.plateFabric.needToShowConfirm(upDataToStatusDone)
                && !onlyShowRecordListMode;
        if (isSingleRecord) {
            // Only the first record of the list is turned into a form in this branch.
            FlowPlateFabricRecord record = flowDetail.plateFabric.list.get(0);
            UiResult uiResult = FabricUiCreator.buildFabricListForRecord(this.flowDetail,
                    record);
            items.addAll(uiResult.items);
            inputItem = (InputItemFabric) uiResult.inputItem;
            fabricAdapter.notifyDataSetChanged();
            return;
        }

        UiResult uiResult = FabricUiCreator.buildFabricListUiWithReuse(this.flowDetail,
                upData,
                upDataToStatusDone,
                inputItem,
                onlyShowRecordListMode);
        items.addAll(uiResult.items);
        inputItem = (InputItemFabric) uiResult.inputItem;
        fabricAdapter.notifyDataSetChanged();
    }

    /**
     * @param upData           本次更新是否是 更新InputItemFabric 对象
     * @param upDataToComplete 本次更新是否是 completeItem 切换 表单切换
     */
    private void fetchFlowDetail(final boolean upData, final boolean upDataToComplete) {
        // Posts callFabricId and, on success, passes the parsed FlowDetail to applyFlowDetail with
        // both flags as given. A failed result or an error only shows a message and leaves the
        // current rows as they are.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), this.callFabricId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> result) {
                        if (result.success()) {
                            FlowDetail flowDetail = result.val;
                            FabricInputImplPage.this.applyFlowDetail(flowDetail, upData, upDataToComplete);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to a fixed message when the throwable is null; the other
                        // request callbacks here follow the same pattern.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }


    /**
     * Deletes the images whose full URLs appear in imgUrls, matching them against the orderImages
     * stored by the last onClickShowImage. The ids of the matches are sent as their Gson JSON
     * array, passed through clsCryptographic.StringToHex, together with taskNo and imageKey. Only
     * after a successful result are the matched entries removed locally and the adapter refreshed.
     * A URL with no match adds nothing, and a list that DataUtil.isListEmpty judges empty returns
     * at once.
     */
    private void deleteImages(final ArrayList<String> imgUrls) {
        if (DataUtil.isListEmpty(imgUrls)) {
            return;
        }

        final ArrayList<Object> imgIds = new ArrayList<>();
        final ArrayList<OrderImage> deledImgs = new ArrayList<>();
        // Matching is by URL, so two entries with the same fullUrl are both collected and both
        // deleted.
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            if (imgUrls.contains(orderImage.fullUrl())) {
                imgIds.add(orderImage.id);
                deledImgs.add(orderImage);
            }
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), imageKey)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson()
                        .toJson(imgIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {

                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        // The server message is shown on success and on failure alike.
                        showMessage(result.msg);
                        if (result.success()) {
                            // deledImgs holds the very instances taken from orderImages, so
                            // removeAll finds them even with identity-based equals.
                            orderImages.removeAll(deledImgs);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Handles picker and preview answers by request code and does nothing unless the result is
     * RESULT_OK. CODE_PREVIEW_SENDED deletes the images removed in the preview. 33 fills the
     * fabric and possibly the supplier, 32 fills the supplier and clears the fabric, and 29 writes
     * the note text. After 33 and 32 the stock is reloaded with the price cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final SerializationService serializationService = ARouter.getInstance()
                .navigation(SerializationService.class);
        if (resultCode != RESULT_OK) {
            return;
        }

        final FlowPlateFabricRecord record = inputItem.record;
        if (requestCode == CODE_PREVIEW_SENDED) {
            // 如果是在预览界面删除的图片，返回删除图片
            if (data != null) {
                // The preview returns the URLs the user removed; deleteImages matches them to
                // orderImages.
                ArrayList<String> delImgUrls = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                deleteImages(delImgUrls);
            }
        } else if (requestCode == 33) {//获取面料成功，执行填入代码
            String fabricNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String fabricId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String fabricFac = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String fabricFacId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // The supplier is replaced only when the fabric picker returned a non-empty supplier
            // id; otherwise the current supplier stays alongside the new fabric.
            if (!TextUtils.isEmpty(fabricFacId)) {
                inputItem.record.setFabricFactoryId(fabricFacId);
                inputItem.record.plateFabricFactoryName = fabricFac;
            }
            inputItem.record.setFabricId(fabricId);
            inputItem.record.plateFabricNo = fabricNo;
            fabricAdapter.notifyDataSetChanged();

            // Stock depends on the supplier-and-fabric pair that just changed, so it is fetched
            // again and the old price is dropped.
            fillFabricStock(inputItem.record, true);

            return;
        } else if (requestCode == 32) {//获取面料供应商成功，执行填入代码
            String fabricFacName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String fabricFacFK = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            inputItem.record.setFabricFactoryId(fabricFacFK);
            inputItem.record.plateFabricFactoryName = fabricFacName;
            inputItem.record.setFabricId(null);
            inputItem.record.plateFabricNo = null;//面料供应商改变，面料id null

            fabricAdapter.notifyDataSetChanged();

            //执行面料库存的取值
            fillFabricStock(inputItem.record, true);

            return;
        } else if (requestCode == 29) {//备注信息
            // pendingTextView is the field tapped in onShowChooseAction; without it, or without a
            // form, the note has nowhere to go.
            if (pendingTextView == null || inputItem == null) {
                return;
            }
            String returnStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            pendingTextView.setText(returnStr);
            // The text is set on the view directly and on the record, without an adapter refresh.
            inputItem.record.plateFabricDesc = returnStr;
        }

    }

    /**
     * Resets the record's stock to 0, and its price to an empty string when clearPrice is true. It
     * then asks the server for the stock of the record's supplier and fabric. If canLoadFabricInfo
     * is false it stops after a refresh, so the reset values are what the list shows. On success
     * fillInventoryPriceInfo also receives clearPrice. Picker changes pass true; editing an
     * existing record passes false so its saved price is kept.
     */
    private void fillFabricStock(final FlowPlateFabricRecord record, boolean clearPrice) {
        //可读取面料库存的 面料供应商、面料id --本地判断解决
        boolean canLoadInventory = record.canLoadFabricInfo();
        record.fabricStockNum = 0;//先置空
        if (clearPrice) {
            record.fabricPrice = "";
        }
        if (!canLoadInventory) {
            fabricAdapter.notifyDataSetChanged();
            return;//不够读取面料库存 条件，不继续执行方法
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), record.getFabricFactoryIdString())
                .putBody(StringFogRuntime.b(new byte[]{}), record.getFabricIdString())
                .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? flowDetail.order.factoryId : "")
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FabricStockInfo>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FabricStockInfo>>() {
                    @Override
                    public void onResult(BsResult<FabricStockInfo> result) {
                        if (result.success()) {
                            FabricStockInfo fabricStockNum = result.val;
                            // Writes the returned stock and price into the record, and the refresh
                            // makes the list show them.
                            record.fillInventoryPriceInfo(fabricStockNum, clearPrice);
                            fabricAdapter.notifyDataSetChanged();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    /**
     * Remembers the image list, adapter and key of the tapped row, then asks
     * PermissionRequestHelper to pick images. A non-empty pick goes straight to uploadImages.
     */
    @Override
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter uploadedPicAdapter, String keyName) {
        this.orderImages = orderImages;
        this.uploadedPicAdapter = uploadedPicAdapter;
        this.imageKey = keyName;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> imageInfos) {
                if (DataUtil.isListEmpty(imageInfos)) {
                    return;
                }
                uploadImages(imageInfos);
            }
        });
    }

    /**
     * Stores the row's image state the same way, because a delete made in the preview comes back
     * through onActivityResult and deleteImages needs these fields. The preview opens at
     * currentItem with the delete button on and answers with CODE_PREVIEW_SENDED.
     */
    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter uploadedPicAdapter, int currentItem, String keyName) {

        this.orderImages = orderImages;
        this.uploadedPicAdapter = uploadedPicAdapter;
        this.imageKey = keyName;
        ArrayList<String> imgUrls = OrderImage.get(orderImages);

        PhotoPreview.builder()
                .setPhotos(imgUrls)
                .setCurrentItem(currentItem)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }


    /**
     * Request code of the photo preview, checked first in onActivityResult.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;

    /**
     * Uploads the images one after another on an io thread. Each image is compressed,
     * Base64-encoded and sent synchronously with taskNo, imageKey and its uuid. Each successful
     * upload is added to orderImages on the UI thread as soon as its response is parsed, so the
     * list grows before the batch ends. The loading dialog is closed once all results are
     * collected, or at the first error, which ends the remaining uploads.
     */
    private void uploadImages(ArrayList<ImageInfo> imagePaths) {
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageInfo imageInfo = imagePaths.get(i);
            // Images that already carry a uuid keep it; only images without one get a new random
            // uuid plus a fixed suffix.
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // The same tag is passed to showLoading and to both dismissLoading calls.
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);

        final GsonParser gsonParser = new GsonParser();

        Observable.fromIterable(imagePaths)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo item) throws Exception {

                        String compressTempPath = ImgProcessUtil.compressImage(item.bigImageUrl);
                        String base64 = FileUtil.encodeFileToBase64(compressTempPath);

                        String resultJson = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageKey)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.uuid)
                                .setLifecycleOwner(FabricInputImplPage.this)
                                .executeSync();

                        final BsResult<UploadedImage> result = gsonParser.fromJson(resultJson, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // An unparsable response becomes an empty BsResult, because returning null
                        // from an RxJava map is an error that would end the whole batch.
                        if (result == null) {
                            return new BsResult<UploadedImage>();
                        }
                        // orderImages and its adapter are only touched on the main thread, while
                        // the upload itself stays on the io thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    uploadedPicAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return result;
                    }

                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> result) throws Exception {
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(loadingTag);
                        showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Opens the picker or editor named by the view's Integer tag. Tag 1 opens the supplier picker
     * with request code 32, tag 2 opens the fabric picker for the current supplier with 33, and
     * tag 29 opens the note editor with 29 itself. The view is kept in pendingTextView so the note
     * result can be written back to it. Any other Integer tag does nothing, a non-Integer tag
     * throws ClassCastException, and a null tag throws on unboxing.
     */
    @Override
    public void onShowChooseAction(TextView view) {

        if (inputItem == null) {
            return;
        }

        this.pendingTextView = view;

        FlowPlateFabricRecord record = inputItem.record;
        Integer actionFlag = (Integer) view.getTag();
        int cmdValue = actionFlag;
        if (cmdValue == 1) {//选择面料供应商
            String stringFactoryId = this.inputItem.record.getFabricFactoryIdString();
            String value = inputItem.record.getFabricIdString();

            PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), value)
                    .toJson();

            // The current supplier id is passed along, and the answer returns to onActivityResult
            // under code 32.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), stringFactoryId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))

                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))

                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 32);


        } else if (cmdValue == 2) {//选择面料
            // Two JSON filters are built from the current supplier id, the second also carrying
            // the supplier name, and both are handed to the fabric picker.
            String jsonObjectValue = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), this.inputItem.record.getFabricFactoryIdString())
                    .toJson();
            String jsonObjectTitle = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), this.inputItem.record.getFabricFactoryIdString())
                    .put(StringFogRuntime.b(new byte[]{}), inputItem.record.plateFabricFactoryName)
                    .toJson();

            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), inputItem.record.getFabricIdString())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))

                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))

                    .withString(StringFogRuntime.b(new byte[]{}),
                            jsonObjectValue)
                    .withString(StringFogRuntime.b(new byte[]{}),
                            jsonObjectTitle)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),
                            true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),
                            true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),
                            true)
                    .navigation(this, 33);

        } else if (cmdValue == 29) {//备注信息
            // Creates a shared-element transition from the tapped text view into the note editor.
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    pendingTextView, StringFogRuntime.b(new byte[]{}));
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), pendingTextView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), pendingTextView.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(activityOptionsCompat)
                    .navigation(this, cmdValue);

        }

    }




    @Override
    public void onCloseClick() {
        // Same result rule as the title-bar button and onBackPressed.
        setResult(dataChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * A non-empty errorMsg is only shown as a message; an empty one leads to a confirm dialog and
     * then a save.
     */
    @Override
    public void onSubmitClick(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            final FlowPlateFabricRecord record = inputItem.record;
            final FlowPlateFabricBean bean = inputItem.bean;
            // newAdd chooses both the confirm text and the request: an add sends
            // addFabricMapWithId(callFabricId), and an edit sends toFabricUpdateMap().
            final boolean newAdd = record.newAdd();
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(StringFogRuntime.b(new byte[]{}))
                    .setMessage(newAdd ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            RequestInfo.createWithHeaders()
                                    .setMethod(newAdd ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                                    .putAllBody(newAdd ? record.addFabricMapWithId(callFabricId) : record.toFabricUpdateMap())
                                    .setLifecycleOwner(FabricInputImplPage.this)
                                    .setType(new TypeToken<BsResult>() {
                                    }.getType())
                                    .setCallback(new ObjectCallback<BsResult>() {
                                        @Override
                                        public void onResult(BsResult result) {

                                            showMessage(result.msg);
                                            if (result.success()) {
                                                // The result is set to RESULT_OK at once, so it
                                                // holds even if the page finishes right after.
                                                dataChanged = true;
                                                setResult(RESULT_OK);
                                                // A bean marked done closes the page; otherwise the
                                                // detail is reloaded with both flags false and the
                                                // list is rebuilt.
                                                if (bean.statusDone) {
                                                    FabricInputImplPage.this.finish();
                                                } else {
                                                    fetchFlowDetail(false, false);
                                                }
                                            }

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                        }
                                    }).requestWithDialogOption(true);
                        }
                    })
                    .create(R.style.QMUI_Dialog)
                    .show();
        } else {
            showMessage(errorMsg);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, so the caller receives it when the activity finishes.
        setResult(dataChanged ? RESULT_OK : RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onRecordClick(final FlowPlateFabricRecord record) {
        // Builds a bottom menu with three items: delete, edit, and a last item that has no
        // listener.
        BottomMenuDialog.BottomMenuBuilder bs = new BottomMenuDialog.BottomMenuBuilder();
        bs.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecordDeleteClick(record);
            }
        });
        bs.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit asks for confirmation, then rebuilds items around this record only.
                new QMUIDialog.MessageDialogBuilder(FabricInputImplPage.this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                //展示
                                UiResult uiResult = FabricUiCreator.buildFabricListForRecord(FabricInputImplPage.this.flowDetail,
                                        record);

                                items.clear();
                                items.addAll(uiResult.items);
                                inputItem = (InputItemFabric) uiResult.inputItem;

                                //填面料库存用
                                fillFabricStock(inputItem.record, false);
                                fabricAdapter.notifyDataSetChanged();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
        bs.addItem(StringFogRuntime.b(new byte[]{}),
                null)
                .build();
        BottomMenuDialog bottomMenuDialog = bs.build();
        bottomMenuDialog.setTextColor(CC.black);
        bottomMenuDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onRecordDeleteClick(final FlowPlateFabricRecord record) {
        // Asks for confirmation, then sends the record id and callFabricId for deletion. On
        // success it sets dataChanged and reloads the detail.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Evaluated before the request, while inputItem still refers to the
                        // current form; its answer becomes the upData flag of the reload that
                        // follows a successful delete.
                        final boolean updatedCompleteItem = FabricUiCreator.shouldUpdateRecord(inputItem,
                                record,
                                onlyShowRecordListMode);
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(FabricInputImplPage.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            dataChanged = true;
                                            fetchFlowDetail(updatedCompleteItem, false);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
