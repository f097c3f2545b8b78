/*
 * Shows a quality-check input form for one fabric record. After the views are bound it requests
 * the detail by callFabricId, and applyDetail turns that detail into adapter rows in itemList
 * while keeping the editable FlowQCInfoBean in inputInfo. Rows call back through
 * FlowPatternInteract. A text row opens an input page whose result is written to activeTextView
 * and inputInfo. Image rows open a preview for deleting or a picker for uploading, and
 * orderImages, uploadedPicAdapter and itemId hold the state of the last image row touched.
 * Submitting asks for confirmation and posts inputInfo's map, and closing reports RESULT_OK once
 * submitted is set.
 */
package com.weltalia.cloth.ui.home.flow.qcmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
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
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowOrderQCDetail;
import com.weltalia.cloth.entity.progress.FlowQCInfoBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.ui.home.flow.qcmanage.adapter.FlowQCInputAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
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

/**
 * 质检提交页面
 */
@Route(path = "/home/sub/qcmanage/input")
public class QCInputImplPage extends ArouterActivity implements FlowPatternInteract {
    /**
     * Request code for the photo preview. The string list it returns is treated as the URLs to
     * delete, matched against orderImages in deleteSelectedImages.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;
    /**
     * Backing list shared with the adapter. applyDetail fills it through createInputItems and then
     * notifies the adapter.
     */
    public ArrayList<MultiItemEntity> itemList = new ArrayList<>();
    public FlowQCInputAdapter adapter;
    /**
     * Editable QC data taken from the latest detail. It stays null until the first detail request
     * succeeds, and while it is null both onShowChooseAction and the request-29 result do nothing.
     */
    public FlowQCInfoBean inputInfo;
    /**
     * Text view of the row that opened the input page. Under request code 29 the returned
     * description is set on it.
     */
    public TextView activeTextView;
    /**
     * Set after a successful submit or an OK result for request code 10. onCloseClick uses it to
     * choose the result code.
     */
    public boolean submitted = false;
    public RecyclerView recyclerView;
    public CellTitleBar titleBar;
    public LinearLayout fullLayout;

    /**
     * Filled from the launch extras by injection, then replaced in applyDetail by the order's task
     * number. It is sent with every image delete and upload.
     */
    @Autowired
    public String taskNo;
    /**
     * Sole body value of the detail request, and also passed to toPatternMap on submit.
     */
    @Autowired
    public String callFabricId;

    public FlowOrderQCDetail qcDetail;

    // pic delete and pic add
    public List<OrderImage> orderImages;
    /**
     * The image list, its adapter and itemId are captured on each image-row click. Delete and
     * upload callbacks read these fields when their results arrive, not when the request starts.
     */
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public String itemId;

    /**
     * Binds the views and creates the adapter over itemList. The adapter gets the handler and this
     * page as the FlowPatternInteract, so row actions call back into the methods below.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        adapter = new FlowQCInputAdapter(itemList, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Runs after initData, so the adapter already exists when applyDetail notifies it.
        newRequest();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Only RESULT_OK results are handled. Request 10 marks the page submitted and reloads the
     * detail. Request 29 writes the returned description to both the visible text view and
     * inputInfo.desc, so the screen and the submit payload agree. The preview code deletes the
     * returned images.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                submitted = true;
                newRequest();
            } else if (requestCode == 29 && activeTextView != null) {
                if (inputInfo != null) {
                    String desc = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    activeTextView.setText(desc);
                    inputInfo.desc = desc;
                }
            } else if (requestCode == CODE_PREVIEW_SENDED && data != null) {
                deleteSelectedImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
            }
        }
    }

    /**
     * Posts callFabricId with a loading dialog bound to this page's lifecycle. On success
     * applyDetail rebuilds the form; otherwise the server message, or the exception's message, is
     * shown.
     */
    private void newRequest() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowOrderQCDetail>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowOrderQCDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowOrderQCDetail> result) {
                        if (result.success()) {
                            applyDetail(result.val);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Stores the detail and takes taskNo from its order. createInputItems then fills itemList and
     * returns the bean that the form edits. notifyDataSetChanged redraws every row because the
     * whole list may differ.
     */
    public final void applyDetail(FlowOrderQCDetail qcDetail) {
        this.qcDetail = qcDetail;
        taskNo = qcDetail.order.taskNo;
        inputInfo = qcDetail.createInputItems(itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter adapter, int index, String itemId) {
        this.orderImages = orderImages;
        this.uploadedPicAdapter = adapter;
        this.itemId = itemId;

        ArrayList<String> photos = OrderImage.get(orderImages);
                PhotoPreview.builder().setPhotos(photos).setCurrentItem(index).setShowDeleteButton(true).setPreviewOnly(true)
                .start(QCInputImplPage.this, CODE_PREVIEW_SENDED);
    }

    @Override
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter adapter, String itemId) {
        this.orderImages = orderImages;
        this.uploadedPicAdapter = adapter;
        this.itemId = itemId;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> photos) {
                if (DataUtil.isListEmpty(photos)) return;
                uploadImages(photos);
            }
        });
    }

    /**
     * Matches each OrderImage by fullUrl and collects server ids and objects side by side.
     * Example: orderImages holds ids 3, 7 and 9, and the returned list has the URLs of 3 and 9.
     * Ids [3, 9] go to JSON "[3,9]", pass through clsCryptographic.StringToHex, and are sent with
     * taskNo and itemId.
     */
    private void deleteSelectedImages(ArrayList<String> newPaths) {
        // A null or empty list returns before any request is made.
        if (DataUtil.isListEmpty(newPaths)) return;
        ArrayList<Integer> needDeletePaths = new ArrayList<>();
        ArrayList<OrderImage> needDeletePics = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage item = orderImages.get(i);
            if (newPaths.contains(item.fullUrl())) {
                needDeletePaths.add(item.id);
                needDeletePics.add(item);
            }
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), itemId)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(needDeletePaths)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        // The server message is shown whether or not the delete succeeded.
                        showMessage(result.msg);
                        if (result.success()) {
                            // Images are removed locally only after success, so a failed delete
                            // leaves them on screen.
                            orderImages.removeAll(needDeletePics);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Uploads the picked images one after another on the io thread under one loading dialog. Each
     * image is compressed, Base64-encoded and posted synchronously. Each success is appended to
     * orderImages on the main thread as it finishes, so the grid grows image by image. toList
     * waits for all of them before the dialog is dismissed, and an exception anywhere ends the
     * batch, dismisses the dialog and shows the error.
     */
    private void uploadImages(ArrayList<ImageInfo> imageInfoList) {
        // 设置唯一UUID
        for (int i = 0; i < imageInfoList.size(); i++) {
            ImageInfo imageInfo = imageInfoList.get(i);
            // An image that already has a uuid keeps it. Only empty ones get a random UUID with a
            // suffix appended.
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // A timestamped id ties showLoading and dismissLoading to this batch's dialog.
        String dialogId = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), dialogId);
        // rx 上传
        GsonParser gson = new GsonParser();
        Observable.fromIterable(imageInfoList)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo img) throws Exception {
                        // 先压缩图片再编码上传
                        String imgData = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(img.bigImageUrl));

                        // executeSync blocks, which is acceptable because subscribeOn moves the
                        // whole map onto Schedulers.io. fromIterable emits in list order, so the
                        // requests never overlap.
                        String respString = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), itemId)
                                .putBody(StringFogRuntime.b(new byte[]{}), imgData)
                                .putBody(StringFogRuntime.b(new byte[]{}), img.uuid)
                                .setLifecycleOwner(QCInputImplPage.this)
                                .executeSync();
                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) gson.fromJson(respString, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // RxJava's map may not return null, so an unparsable response becomes an
                        // empty BsResult. toList then still receives one entry per image instead
                        // of failing the batch.
                        if (result == null) return new BsResult<>();
                        // The list and adapter are changed on the main thread because this map
                        // runs on an io thread.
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
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        // Results are only used to close the dialog, so an upload that returns
                        // without success is dropped without a message.
                        dismissLoading(dialogId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(dialogId);
                        showMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void onSubmitClick(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showMessage(msg);
            return;
        }
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}))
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
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putAllBody(inputInfo.toPatternMap(callFabricId))
                                .setLifecycleOwner(QCInputImplPage.this)
                                .setType(new TypeToken<BsResult>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        // On success the page marks itself submitted, returns
                                        // RESULT_OK and closes; on failure it stays open with the
                                        // message shown.
                                        if (result.success()) {
                                            submitted = true;
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialogOption(true);

                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }


    @Override
    public void onShowChooseAction(View view) {
        if (inputInfo == null) return;
        activeTextView = (TextView) view;
        int type = (int) view.getTag();
        if (type == 29) {
            // 带转场动画跳转到输入页
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, StringFogRuntime.b(new byte[]{}));
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), ((TextView) view).getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), ((TextView) view).getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(options)
                    .navigation(QCInputImplPage.this, type);
        }
    }

    @Override
    public void onCloseClick() {
        setResult(submitted ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }
}
