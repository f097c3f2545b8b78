/*
 * Shows the wash entries of one order and cut as a list plus one editable form entry. It loads a
 * FlowDetail for callFabricId, narrows its wash data to cutId, and lets FlowWashSendUiCreator turn
 * it into the adapter's items and an InputItemWash. Taps arrive from the adapter through
 * CutInteract and open chooser pages. Their results come back in onActivityResult, keyed by
 * request code, and are written into inputItem.record and the remembered chooseTextView. Submits,
 * deletes and returns from the edit page reload the detail and set changed, which decides the
 * result code on close; image add, preview-delete and upload share orderImages,
 * uploadedPicAdapter, pickKey and taskNo.
 */
package com.weltalia.cloth.ui.home.flow.washmanage.subpages;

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
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.InputItemWash;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.WashBackData;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowWashBean;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.CutInteract;
import com.weltalia.cloth.ui.home.flow.washmanage.adapter.WashInputAdapter;
import com.weltalia.cloth.ui.home.flow.washmanage.util.FlowWashSendUiCreator;
import com.weltalia.cloth.util.CC;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/washmanage/input/")
public class WashInputImplPage extends ArouterActivity implements CutInteract<FlowWashRecord> {
    /**
     * Request code for the photo preview started in onClickShowImage. onActivityResult tests it
     * before any other code and sends the returned string list to deleteUploadedImages.
     */
    public static final int CODE_PREVIEW_SENDED = 0x8f30;
    /**
     * When true, it is passed to the UI creator and to isRecordChanged, and editing a record opens
     * a separate page with request code 10 instead of rebuilding the form here.
     */
    @Autowired
    public boolean onlyShowRecordListMode;
    /**
     * Passed to toUpdateSendMap when an existing record is updated, and forwarded to the edit
     * page.
     */
    @Autowired
    public boolean doNotAllowToChangeState;

    /**
     * Identifies the order when loading the detail, adding a record, deleting a record and opening
     * the edit page.
     */
    @Autowired
    public String callFabricId;
    /**
     * Selects which cut branch supplies the wash return, back and send data kept in
     * bindFlowDetail. It is also passed to both UI creator calls.
     */
    @Autowired
    public String cutId;

    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;

    public WashInputAdapter washAdapter;
    /**
     * The single editable entry returned by the UI creator; its record collects chooser results
     * and is what onSubmitClick sends. It is null until the first load binds, and
     * onShowChooseAction does nothing while it is null.
     */
    public InputItemWash inputItem;
    /**
     * The adapter was built on this exact list in initData, so every rebuild clears and refills it
     * in place and then calls notifyDataSetChanged, rather than assigning a new list.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();

    /**
     * The TextView whose choose action was tapped last. onActivityResult writes the chosen value
     * into it, and a later tap replaces it.
     */
    public TextView chooseTextView;

    /**
     * The last loaded detail, kept so that the in-place edit in onRecordClick can rebuild the form
     * from it without another request.
     */
    public FlowDetail flowDetail;

    /**
     * Set after a successful submit, a successful delete or an OK return from the edit page.
     * onCloseClick and onDestroy turn it into RESULT_OK instead of RESULT_CANCELED.
     */
    public boolean changed = false;

    /**
     * Copied from the loaded order in bindFlowDetail. Image uploads, image deletes and the edit
     * page all send it, so they depend on a load having completed.
     */
    public String taskNo;

    /**
     * pickKey, orderImages and uploadedPicAdapter are overwritten by each add-image or show-image
     * tap. The asynchronous upload and delete handlers read them later, so the most recent tap
     * decides which image list they change.
     */
    public String pickKey;
    public List<OrderImage> orderImages;
    public ShowUploadedPicAdapter uploadedPicAdapter;

    /**
     * Requests the detail for callFabricId with a loading dialog, tied to this activity's
     * lifecycle. On success both flags go unchanged to bindFlowDetail; otherwise a message is
     * shown and the current items stay as they are.
     */
    private void loadFlowDetail(boolean reserveInputData,boolean isJustAdd) {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> bsResult) {
                        if (bsResult.success()) {
                           bindFlowDetail(bsResult.val,reserveInputData,isJustAdd);
                        } else {
                            showMessage(bsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable falls back to a fixed message, so showMessage is never
                        // handed a dereferenced null.
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Rebuilds the whole list from a fresh detail. The previous inputItem goes to the creator
     * together with reserveInputData, isJustAdd and onlyShowRecordListMode, and the entry it
     * returns replaces the field.
     */
    private void bindFlowDetail(FlowDetail flowDetail, boolean reserveInputData,boolean isJustAdd) {
        this.flowDetail = flowDetail;
        // Reads through order without a check, so a successful response must carry a detail with
        // an order.
        taskNo = this.flowDetail.order.taskNo;
        items.clear();
        // These three fields are overwritten with the entries found for cutId before the creator
        // runs, so the UI is built only from this cut's wash data.
        this.flowDetail.washReturn = this.flowDetail.findWashReturnFromCutBranchListByCutId(cutId);
        this.flowDetail.washBack = this.flowDetail.findWashBackFromCutBranchListByCutId(cutId);
        this.flowDetail.washSend = this.flowDetail.findWashSendFromCutBranchListByCutId(cutId);
        UiResult result = FlowWashSendUiCreator.createSendUi(this.flowDetail, reserveInputData,isJustAdd, inputItem,onlyShowRecordListMode,cutId);
        items.addAll(result.items);
        inputItem = (InputItemWash) result.inputItem;
        washAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindViews(Bundle mBundle) {
        // The first load passes reserveInputData false and isJustAdd true. Reloads after a submit
        // or an edit-page return pass false for both.
        loadFlowDetail(false,true);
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

        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);

        recyclerView = findViewById(R.id.rcv);
        // The adapter gets the shared items list, the inherited handler and this page as its
        // callback target, so taps in the list reach the CutInteract methods below.
        washAdapter = new WashInputAdapter(items, handler, this);
        recyclerView.setAdapter(washAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The title bar's back action goes through onCloseClick, so its result code follows
        // changed just like the system back button.
        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClick();
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. Codes 6, 29 and 9 come from the choosers opened in
     * onShowChooseAction for tags 1, 29 and 2, and code 10 comes from the edit page opened in
     * onRecordClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            if(requestCode == CODE_PREVIEW_SENDED) {
                if(data != null) {
                    ArrayList<String> selectStr = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteUploadedImages(selectStr);
                }
            } else {
                if (requestCode == 10) {
                    // The edit page saved something, so the change is recorded for the close
                    // result and the detail is reloaded without keeping form input.
                    changed = true;
                    loadFlowDetail(false,false);
                } else if (requestCode == 6) {
                    String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    // Both the remembered view and the form entry must exist; otherwise the chosen
                    // factory is dropped.
                    if (chooseTextView != null && inputItem != null) {
                        FlowWashRecord record = inputItem.record;
                        // A non-empty name means a factory was chosen, and its id must parse as an
                        // integer, for example id "12" sets washFactoryId to 12. An empty name
                        // clears the choice back to id 0 and a null name.
                        if (!TextUtils.isEmpty(value)) {
                            chooseTextView.setText(value);
                            record.washFactoryId = Integer.parseInt(id);
                            record.washFactoryName = value;
                        } else {
                            chooseTextView.setText("");
                            record.washFactoryId = 0;
                            record.washFactoryName = null;
                        }
                    }
                } else if (requestCode == 29) {
                    // The returned text becomes both the shown text and the record's description.
                    if (chooseTextView != null && inputItem != null) {
                        String text = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        chooseTextView.setText(text);
                        inputItem.record.desc = text;
                    }
                } else if (requestCode == 9) {
                    String dataStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(dataStr)) {
                        // The chooser returns a JSON array of StringIdTag, and a null parse result
                        // is treated as an empty list.
                        ArrayList<StringIdTag> result = serializationService.parseObject(dataStr, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                        if (result == null) {
                            result = new ArrayList<>();
                        }

                        // The colour is cleared before the result is read, so an empty selection
                        // removes any earlier choice. Only the first tag is used: with two tags
                        // returned, the first tag's id and name are kept.
                        inputItem.record.cutColorId = "";
                        inputItem.record.cutColorName = "";

                        if (!DataUtil.isListEmpty(result)) {
                            StringIdTag tag = result.get(0);
                            inputItem.record.cutColorId = tag.idString;
                            inputItem.record.cutColorName = tag.name;
                        }
                        chooseTextView.setText(inputItem.record.cutColorName);
                    }
                }
            }
        }
    }

    /**
     * Routes system back through onCloseClick for the same result handling as the title bar.
     */
    @Override
    public void onBackPressed() {
        onCloseClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Records which image list, adapter and pickKey this tap belongs to, then requests permission
     * and opens the picker. An empty pick returns without uploading.
     */
    @Override
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter adapter, String pickKey) {
        this.orderImages = orderImages;
        this.uploadedPicAdapter = adapter;
        this.pickKey = pickKey;
            PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                @Override
                public void onImagesPicked(ArrayList<ImageInfo> resultList) {
                    if (DataUtil.isListEmpty(resultList)) {
                        return;
                    }
                    uploadImages(resultList);
                }
            });
    }

    /**
     * Records the same three values, then opens a preview of the list's URLs at pos with a delete
     * button. The string list returned under CODE_PREVIEW_SENDED is matched against fullUrl in
     * deleteUploadedImages.
     */
    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter adapter, int pos, String pickKey) {
        this.orderImages = orderImages;
        this.uploadedPicAdapter = adapter;
        this.pickKey = pickKey;

        ArrayList<String> photos = OrderImage.get(orderImages);
        PhotoPreview.builder().setPhotos(photos).setCurrentItem(pos).setShowDeleteButton(true).setPreviewOnly(true).start(this, CODE_PREVIEW_SENDED);
    }


    /**
     * Collects the server ids and local objects of images whose fullUrl is in the selection. It
     * sends the ids as JSON passed through clsCryptographic.StringToHex, together with taskNo and
     * pickKey, and removes the images from orderImages only after the server reports success. An
     * empty selection returns before any request.
     */
    private void deleteUploadedImages(ArrayList<String> selectStr) {
        if(DataUtil.isListEmpty(selectStr)) {
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<OrderImage> imageDeleted = new ArrayList<>();

        // A selection that matches no image still sends a request, with an empty id array.
        for(int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            if(selectStr.contains(image.fullUrl())) {
                ids.add(image.id);
                imageDeleted.add(image);
            }
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), pickKey)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                        showMessage(bsResult.msg);
                        if(bsResult.success()) {
                            orderImages.removeAll(imageDeleted);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Gives every image that lacks a uuid a random one first, so each upload carries an
     * identifier. A loading indicator keyed by a timestamped id is shown, and it is dismissed by
     * that same id.
     */
    private void uploadImages(ArrayList<ImageInfo> resultList) {
        for(int i = 0; i < resultList.size(); i++) {
            ImageInfo info = resultList.get(i);
            if(TextUtils.isEmpty(info.uuid)) {
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        String randomId = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading) ,randomId);

        GsonParser gsonParser = new GsonParser();

        // each image is uploaded off the main thread; successful uploads are appended to the list on the UI thread
        Observable
                .fromIterable(resultList)
                .<BsResult<UploadedImage>>map(info -> {
                    // Runs on an io thread: the image is compressed, Base64-encoded and posted
                    // with a blocking request. Because map handles one item at a time, the images
                    // are sent one after another.
                    String encodedImage = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(info.bigImageUrl));
                    String json = RequestInfo.createWithHeaders()
                            .setMethod(StringFogRuntime.b(new byte[]{}))
                            .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                            .putBody(StringFogRuntime.b(new byte[]{}), pickKey)
                            .putBody(StringFogRuntime.b(new byte[]{}), encodedImage)
                            .putBody(StringFogRuntime.b(new byte[]{}), info.uuid)
                            .setLifecycleOwner(WashInputImplPage.this)
                            .executeSync();
                    BsResult<UploadedImage> mRequestResult = gsonParser.fromJson(json, new TypeToken<BsResult<UploadedImage>>() {}.getType());
                    // An unparseable response yields an empty result instead of null, because an
                    // RxJava 2 map must not return null.
                    if(mRequestResult == null) {
                        return new BsResult<>();
                    }
                    // Each success shows up in the list as soon as its own upload ends, without
                    // waiting for the whole batch.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mRequestResult.success()) {
                                orderImages.add(mRequestResult.val.toOrderImage());

                                uploadedPicAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    return mRequestResult;
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> resultList) throws Exception {
                        // toList waits for every image, so the indicator closes once, after the
                        // last upload. Results whose success is false are not reported here.
                        dismissLoading(randomId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An exception from any upload ends the stream, so later images in the
                        // list are not sent, while images already added stay in orderImages.
                        dismissLoading(randomId);
                        showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Derives the result code from changed, then closes the page.
     */
    @Override
    public void onCloseClick() {
        setResult(changed ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * Sets the result again from changed for the cases where the page is destroyed without going
     * through onCloseClick.
     */
    @Override
    public void onDestroy() {
        setResult(changed ? RESULT_OK : RESULT_CANCELED);
        super.onDestroy();
    }

    /**
     * The tapped view's tag picks the chooser. Tag 1 opens the factory picker (result 6) with the
     * current washFactoryId, tag 29 opens a text page (result 29) with the view's hint and text
     * and a shared-element transition, and tag 2 opens the colour picker (result 9) with the
     * current cutColorId.
     */
    @Override
    public void onShowChooseAction(TextView textView) {
        if (inputItem == null) {
            return;
        }
        chooseTextView = textView;
        // The tag must be an Integer, or the unboxing cast throws. Tags other than 1, 29 and 2
        // fall through and open nothing.
        int type = (int) chooseTextView.getTag();
        //洗厂
        if (type == 1) {
            FlowWashRecord record = inputItem.record;
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), "" + record.washFactoryId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                    .navigation(this, 6);

        } else if (type == 29) {
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, chooseTextView, StringFogRuntime.b(new byte[]{}));
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), chooseTextView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), chooseTextView.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(compat)
                    .navigation(this, type);
        }  else if(type == 2) {
            FlowWashRecord record = inputItem.record;
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}),inputItem.record.cutColorId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                    .navigation(this, 9);
        }
    }

    @Override
    public void onSubmitClick(String msg) {
        // A non-empty msg comes from the form and blocks the submit by being shown. An empty one
        // submits inputItem.record, and record.newAdd() chooses between add and update.
        if (!TextUtils.isEmpty(msg)) {
            showMessage(msg);
        } else {
            FlowWashRecord record = inputItem.record;
            FlowWashBean bean = inputItem.bean;
            submitRecord(record.newAdd(), record);
        }
    }

    /**
     * Add and update differ in method name and body: add uses addSendMapWithId(callFabricId), and
     * update uses toUpdateSendMap(doNotAllowToChangeState).
     */
    private void submitRecord(boolean add, FlowWashRecord record) {
        RequestInfo.createWithHeaders()
                .setMethod(add ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .putAllBody(add ? record.addSendMapWithId(callFabricId) : record.toUpdateSendMap(doNotAllowToChangeState))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<WashBackData>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<WashBackData>>() {
                    @Override
                    public void onResult(BsResult<WashBackData> bsResult) {
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            changed = true;
                            // The result is set at once, so the caller sees RESULT_OK even if the
                            // page closes here.
                            setResult(RESULT_OK);
                            // When the returned data reports done, the page closes; otherwise the
                            // detail is reloaded without keeping form input, to show the new
                            // state.
                            if(bsResult.val.done()) {
                                finish();
                            } else {
                                loadFlowDetail(false,false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    /**
     * Shows a bottom menu for one record with a delete entry, an edit entry that asks for
     * confirmation first, and a last entry added with no listener.
     */
    @Override
    public void onRecordClick(FlowWashRecord record) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecordDeleteClick(record);
            }
        });

        builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new QMUIDialog.MessageDialogBuilder(WashInputImplPage.this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{})+record.infoInItemClick()+StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}),
                                new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // in record list mode, editing opens a separate page; otherwise the form is rebuilt in place
                                if(onlyShowRecordListMode) {
                                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}),String.valueOf(record.id))
                                            .withString(StringFogRuntime.b(new byte[]{}),callFabricId)
                                            .withString(StringFogRuntime.b(new byte[]{}),taskNo)
                                            .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}),name)
                                            .withBoolean(StringFogRuntime.b(new byte[]{}),doNotAllowToChangeState)
                                            .withObject(StringFogRuntime.b(new byte[]{}),record)
                                            .navigation(WashInputImplPage.this,10);
                                } else {
                                    UiResult result = FlowWashSendUiCreator.createEditSendUi(flowDetail, record,cutId);
                                    items.clear();
                                    items.addAll(result.items);
                                    inputItem = (InputItemWash) result.inputItem;
                                    washAdapter.notifyDataSetChanged();
                                }


                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog  dialog = builder.build();
        // The menu text is forced to black before the dialog is shown on this activity's fragment
        // manager.
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Deletes a record only after the user confirms it in a dialog. The cancel action just
     * dismisses the dialog.
     */
    @Override
    public void onRecordDeleteClick(FlowWashRecord record) {
        new QMUIDialog.MessageDialogBuilder(WashInputImplPage.this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{})+record.infoInItemClick()+StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}),
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // isRecordChanged is evaluated against the current form before the request
                        // is sent. After a successful delete, its value is passed to the reload as
                        // reserveInputData.
                        boolean isJustAdd = FlowWashSendUiCreator.isRecordChanged(inputItem,record,onlyShowRecordListMode);

                        // The body carries the record's id and its own cutId together with
                        // callFabricId. Unlike the other requests here, it is sent with
                        // requestWithDialog.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(WashInputImplPage.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.cutId)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if(bsResult.success()) {
                                            changed = true;
                                            // The delete counts as a change for the close result,
                                            // and the list is rebuilt from a fresh detail.
                                            loadFlowDetail(isJustAdd,false);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

}
