/*
 * Screen for entering one plate-car sub-record of a fabric order. It loads the order and its
 * videos by callFabricId and shows the sub-item chosen by type. The user can upload or delete
 * images, delete videos, set a finish time and a done flag, edit a number, and save. Loading runs
 * as two chained requests, and fillOrder runs only after both succeed, so subItem and videoList
 * are null until then. Image uploads and deletes carry taskNo and sessionId, and fillOrder may
 * replace both from the loaded record. Saving sends subItem, which the view handlers keep updated,
 * and closes the page with RESULT_OK.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.adapter.ShowVideoAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.UploadedVideo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.PlateCarOrderBean;
import com.weltalia.cloth.entity.progress.PlateCarSubListItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBoxNew;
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Route(path = "/home/sub/platecarmanage/input")
public class PlateCarInputPage extends ArouterActivity {

    public static final Logger logger = LogManager.getLogger(PlateCarInputPage.class);
    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    public TextView orderNoView;
    public TextView finishTimeView;
    public UnClickCheckBoxNew doneCheckBox;
    public LinearLayout imageLayout;
    public TextView imageDescView;
    public TextView addImageView;
    public RecyclerView uploadedImageList;
    public Button closeButton;
    public Button endInputButton;
    public EditText numInput;
    public TextView videoDescView;
    public TextView addVideoView;
    public RecyclerView uploadedVideoList;
    public TimePickerDialog timePicker;
    public PlateCarSubListItem subItem;

    /**
     * Backing list shared with picAdapter, so each change is followed by a notify call; fillOrder
     * and uploadImages add to it and deleteImages removes from it.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    public ShowUploadedPicAdapter picAdapter;
    /**
     * Set from the video request in newRequest and handed to videoAdapter in fillOrder; it stays
     * null until then.
     */
    public ArrayList<UploadedVideo> videoList;
    public ShowVideoAdapter videoAdapter;
    /**
     * Sent with every image upload and delete; it starts as a random UUID and is replaced by the
     * sub-item's guid in fillOrder when one exists.
     */
    public String sessionId = UUID.randomUUID().toString();
    /**
     * Becomes true only after a successful save, and the close button reports RESULT_OK or
     * RESULT_CANCELED from it.
     */
    public boolean saved = false;

    /**
     * Overwritten in fillOrder with the loaded order's taskNo, so uploads sent after loading use
     * the server's value.
     */
    @Autowired
    public String taskNo;
    @Autowired
    public String callFabricId;
    /**
     * Selects the sub-list in fillOrder and the save method and dialog title in submit, and is
     * sent with the video request.
     */
    @Autowired
    public int type;

    public long timestamp = 0L;

    @Override
    public int setRootView() {
        return R.layout.page_inputplatecar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        layoutFull = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        orderNoView = findViewById(R.id.tvDanhao);
        finishTimeView = findViewById(R.id.tvFinishTime);
        doneCheckBox = findViewById(R.id.ucbDone);
        imageLayout = findViewById(R.id.llImg);
        imageDescView = findViewById(R.id.tvImgDesc);
        addImageView = findViewById(R.id.tvAddImg);
        uploadedImageList = findViewById(R.id.rcvImgUploaded);
        closeButton = findViewById(R.id.btnClose);
        endInputButton = findViewById(R.id.btnEndInput);
        numInput = findViewById(R.id.etNum);
        videoDescView = findViewById(R.id.tvVideoDesc);
        addVideoView = findViewById(R.id.tvAddVideo);
        uploadedVideoList = findViewById(R.id.rcvVideoUploaded);

        //按钮点击
        setOnclick(R.id.tvAddImg, R.id.btnClose, R.id.btnEndInput,
                R.id.tvFinishTime, R.id.tvAddVideo, R.id.ucbDone);
        long current = DateUtils2.now();
        // Builds a picker starting at the current time with no pick listener, passing a span of
        // 365 days in milliseconds.
        timePicker = DateUtils2.createPicker(current, finishTimeView,
                Type.ALL, Type.ALL, null, DateUtils2.ONE_DAY_MILLIS * 365L
        );
        //设置图片列表
        orderImages.clear();
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        uploadedImageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        uploadedImageList.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview shows a delete button; the paths the user removes come back in
                // onActivityResult under REQUEST_PreviewPic and go to deleteImages.
                ArrayList<String> picList = OrderImage.get(orderImages);
                PhotoPreview.builder()
                        .setPhotos(picList)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(PlateCarInputPage.this, REQUEST_PreviewPic);
            }
        });
        //设置视频列表
        videoAdapter = new ShowVideoAdapter(R.layout.item_showvideo90, null);
        uploadedVideoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        uploadedVideoList.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        videoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes videoList, which is the list given to videoAdapter in
                // fillOrder, so both must refer to the same list.
                UploadedVideo uploadedVideo = videoList.get(position);
                confirmDeleteVideo(uploadedVideo);
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        Type type;
        switch (view.getId()) {
            case R.id.tvAddImg:
                // Lets the user pick up to 5 images after the permission request; an empty
                // selection uploads nothing.
                PermissionRequestHelper.pickImagesWithPermission(PlateCarInputPage.this, 5,
                        new PermissionRequestHelper.PickerCallback() {
                            @Override
                            public void onImagesPicked(ArrayList<ImageInfo> data) {
                                if (DataUtil.isListEmpty(data)) {
                                    return;
                                }
                                uploadImages(data);
                            }
                        });
                break;

            case R.id.tvFinishTime:
                type = Type.ALL;
                // Starts the picker at the date now shown in the view, parsed in the ALL format;
                // the chosen time goes to both subItem.time and the view, so the save sends what
                // is displayed.
                DateUtils2.createPicker(DateUtils2.parseDate(((TextView) view).getText().toString().trim(), type),
                        ((TextView) view), type, type, (timePickerView, l) -> {
                            String finishTime = DateUtils2.formatDate(l, type);
                            subItem.time = finishTime;
                            ((TextView) view).setText(finishTime);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L).show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;

            case R.id.btnClose:
                // Returns RESULT_OK only if a save succeeded earlier.
                setResult(saved ? RESULT_OK : RESULT_CANCELED);
                finish();
                break;

            case R.id.ucbDone:
                // Status is set from the box's state as read here: unchecked gives 2 and checked
                // gives 0. The box is then set from subItem.statusDone(), so it shows the model's
                // state.
                subItem.status = !doneCheckBox.isChecked() ? 2 : 0;
                doneCheckBox.setChecked(subItem.statusDone());
                // The previous time is kept so that re-checking restores it; unchecking clears it
                // in both the model and the view.
                String bak = subItem.time;
                if (!doneCheckBox.isChecked()) {
                    subItem.time = "";
                    finishTimeView.setText("");
                } else {
                    // With no earlier time, checking fills in the current time. For example, an
                    // empty time followed by a check gives now, formatted as ALL.
                    if (!TextUtils.isEmpty(bak)) {
                        finishTimeView.setText(bak);
                    } else {
                        subItem.time = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
                        finishTimeView.setText(subItem.time);
                    }
                }
                break;

            case R.id.btnEndInput:
                submit();
                break;
        }
    }

    /**
     * Uploads the picked images one after another on an IO thread, each as its own synchronous
     * request. Each success is added to orderImages on the UI thread as soon as it returns. The
     * loading indicator closes after all images are processed, or at the first error.
     */
    private void uploadImages(ArrayList<ImageInfo> images) {
        for (int i = 0; i < images.size(); i++) {
            ImageInfo imgInfo = images.get(i);
            // Gives each image that lacks a uuid a random one plus a fixed suffix, so every upload
            // carries an id; images that already have one keep it.
            if (TextUtils.isEmpty(imgInfo.uuid)) {
                imgInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // Timestamping the tag keeps this upload's loading indicator distinct, so dismissLoading
        // closes only this one.
        String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        GsonParser jsonParser = new GsonParser();
        Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo info) throws Exception {
                        // Compresses the original file, then sends its Base64 text together with
                        // taskNo, sessionId and the image uuid.
                        String compressed = ImgProcessUtil.compressImage(info.bigImageUrl);
                        String adjusted = FileUtil.encodeFileToBase64(compressed);
                        String response = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), sessionId)
                                .putBody(StringFogRuntime.b(new byte[]{}), adjusted)
                                .putBody(StringFogRuntime.b(new byte[]{}), info.uuid)
                                .setLifecycleOwner(PlateCarInputPage.this)
                                .executeSync();
                        java.lang.reflect.Type type = new TypeToken<BsResult<UploadedImage>>() {
                        }.getType();
                        BsResult<UploadedImage> resultBs = (BsResult<UploadedImage>) jsonParser.fromJson(response, type);
                        // A reply that does not parse becomes an empty result instead of null,
                        // because RxJava's map may not emit null.
                        if (resultBs == null) {
                            return new BsResult<>();
                        } else {
                            // Adding on the UI thread means picAdapter's list changes only on the
                            // thread that draws it; a failed result is left out without a message.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (resultBs.success()) {
                                        orderImages.add(resultBs.val.toOrderImage());
                                        picAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            return resultBs;
                        }
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        // toList waits for every image, so the indicator stays up until the last
                        // upload ends.
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An exception from any image ends the chain: later images are not sent,
                        // while images already added stay in the list.
                        dismissLoading(loadingTag);
                        showMessage(e.getMessage());
                    }
                });

    }

    /**
     * Deletes the images whose fullUrl appears in needDeleted. Their ids go to the server as JSON
     * converted to hex, and the matched entries leave orderImages only after the server reports
     * success. It returns at once on an empty list, and unmatched URLs are skipped; for example,
     * two URLs of which one matches send a one-id list.
     */
    private void deleteImages(ArrayList<String> needDeleted) {
        if (DataUtil.isListEmpty(needDeleted)) {
            return;
        }
        ArrayList<Integer> needDeletedFiles = new ArrayList<>();
        ArrayList<OrderImage> needRemove = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            if (needDeleted.contains(orderImage.fullUrl())) {
                needDeletedFiles.add(orderImage.id);
                needRemove.add(orderImage);
            }
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), sessionId)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(needDeletedFiles)))
                .setLifecycleOwner(this)
                .setType(new com.google.gson.reflect.TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        // The server's message is shown whether or not the delete succeeded.
                        showMessage(result.msg);
                        if (result.success()) {
                            orderImages.removeAll(needRemove);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Checks numInput first and shows its message instead of asking. Otherwise it asks for
     * confirmation, then sends subItem built by toSubmitMapNew with callFabricId to the save
     * method chosen by type.
     */
    private void submit() {
        String unfinishedNum = DataUtil.findFirstEmptyHintView(numInput);
        if (!TextUtils.isEmpty(unfinishedNum)) {
            showMessage(unfinishedNum);
            return;
        }
        String question = StringFogRuntime.b(new byte[]{})
                + PlateCarOrderBean.getTitle(type)
                + StringFogRuntime.b(new byte[]{});
        String button1 = StringFogRuntime.b(new byte[]{});
        String button2 = StringFogRuntime.b(new byte[]{});
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(question)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(button1, (dialog, index) -> dialog.dismiss())
                .addAction(0, button2, QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    RequestInfo.createWithHeaders()
                            .setMethod(PlateCarOrderBean.getSaveMethod(type))
                            .withBodyMap(subItem.toSubmitMapNew(callFabricId))
                            .setLifecycleOwner(this)
                            .setType(new com.google.gson.reflect.TypeToken<BsResult>() {
                            }.getType())
                            .setCallback(new ObjectCallback<BsResult>() {
                                @Override
                                public void onResult(BsResult result) {
                                    showMessage(result.msg);
                                    // On success the page closes with RESULT_OK; on failure it
                                    // stays open and shows the server's message.
                                    if (result.success()) {
                                        saved = true;
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                }
                            }).requestWithDialogOption(true);
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Asks for confirmation before deleting the video by callFabricId and fileId; the video leaves
     * videoList only after the server reports success.
     */
    public final void confirmDeleteVideo(UploadedVideo video) {
        String title = StringFogRuntime.b(new byte[]{});
        String message = StringFogRuntime.b(new byte[]{}) + video.fileId + StringFogRuntime.b(new byte[]{});
        String cancelText = StringFogRuntime.b(new byte[]{});
        String confirmText = StringFogRuntime.b(new byte[]{});
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(cancelText, (dialog, index) -> dialog.dismiss())
                .addAction(0, confirmText, QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    RequestInfo.createWithHeaders()
                            .setMethod(StringFogRuntime.b(new byte[]{}))
                            .setLifecycleOwner(this)
                            .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                            .putBody(StringFogRuntime.b(new byte[]{}), video.fileId)
                            .setType(BsResult.class)
                            .setCallback(new ObjectCallback<BsResult>() {
                                @Override
                                public void onResult(BsResult bsResult) {
                                    showMessage(bsResult.msg);
                                    if (bsResult.success()) {
                                        // Removes the same object that the long click took from
                                        // videoList, then refreshes the adapter that shows that
                                        // list.
                                        videoList.remove(video);
                                        videoAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                }
                            }).requestWithDialog();
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Shows the loaded order and the sub-item for type, and copies its images, guid and number
     * into the page state. It must run after videoList is set, because it ends by handing that
     * list to videoAdapter.
     */
    public final void fillOrder(PlateCarOrderBean orderBean) {
        SpannableString text = orderBean.order.getMainInfo(null);
        taskNo = orderBean.order.taskNo;
        orderNoView.setText(text);

        orderImages.clear();
        // type is turned into a string to pick the sub-list; for example, type 3 selects "3".
        subItem = orderBean.getSubList("" + type);
        finishTimeView.setText(subItem.time);
        videoDescView.setText(subItem.getVideoDesc());
        List<UploadedImage> images = subItem.carSubImages;
        if (!DataUtil.isListEmpty(images)) {
            for (UploadedImage uploadImage : images) {
                orderImages.add(uploadImage.toOrderImage());
            }
        }
        // Reusing a stored guid ties new uploads and deletes to the record being edited; without
        // one, the random sessionId from construction stays.
        if (!TextUtils.isEmpty(subItem.guid)) {
            sessionId = subItem.guid;
        }
        numInput.setText(subItem.num);
        // Edits write straight into subItem.num, and clearing sets it to an empty string, so
        // submit sends the text as typed.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, numInput, StringFogRuntime.b(new byte[]{}), subItem.num,
                num -> subItem.num = num, view -> subItem.num = "", handler);
        doneCheckBox.setChecked(subItem.statusDone());
        picAdapter.notifyDataSetChanged();
        videoAdapter.setNewData(videoList);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Loading starts when the views are bound; the form is filled only after the request chain
        // in newRequest finishes.
        newRequest();
    }

    /**
     * Fetches the order for callFabricId, then, only on success, fetches its videos for
     * callFabricId and type. fillOrder runs only when both succeed, and a failure at either step
     * just shows a message.
     */
    private void newRequest() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(this)
                .setType(new com.google.gson.reflect.TypeToken<BsResult<PlateCarOrderBean>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<PlateCarOrderBean>>() {
                    @Override
                    public void onResult(BsResult<PlateCarOrderBean> result) {
                        if (result.success()) {
                            PlateCarOrderBean orderBean = result.val;

                            RequestInfo.createWithHeaders()
                                    .setMethod(StringFogRuntime.b(new byte[]{}))
                                    .setLifecycleOwner(PlateCarInputPage.this)
                                    .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                                    .putBody(StringFogRuntime.b(new byte[]{}), type)
                                    .setType(new com.google.gson.reflect.TypeToken<BsResult<ArrayList<UploadedVideo>>>() {
                                    }.getType())
                                    .setCallback(new ObjectCallback<BsResult<ArrayList<UploadedVideo>>>() {
                                        @Override
                                        public void onResult(BsResult<ArrayList<UploadedVideo>> result) {
                                            showMessage(result.msg);
                                            if (result.success()) {
                                                // videoList is assigned before fillOrder because
                                                // fillOrder hands it to videoAdapter.
                                                videoList = result.val;
                                                fillOrder(orderBean);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                        }
                                    }).requestWithDialog();
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(false);
    }

    /**
     * Request code that links the photo preview started in initData to onActivityResult.
     */
    private static final int REQUEST_PreviewPic = 36656;

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the preview leads to deletion; a null intent or any other request
        // code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PreviewPic:
                    if (data != null) {
                        deleteImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
                    }
                    break;

            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
