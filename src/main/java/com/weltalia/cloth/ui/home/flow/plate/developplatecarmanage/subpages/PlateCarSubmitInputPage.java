/*
 * A screen that loads a develop version record for developId, turns it into plate-car input rows
 * and lets the user manage row images and submit. initData must create the adapter over the shared
 * items list before a load completes, because bindVersionInfo fills that list and notifies the
 * adapter. The adapter reports user actions through the FlowPatternInteract callbacks.
 * onClickAddImage and onClickShowImage store the tapped row's image list, thumbnail adapter and
 * order number, and the later upload and delete steps work on that stored row. A successful
 * submit, or a RESULT_OK return for request 10, sets submitted, which decides the result code sent
 * back when the page closes.
 */
package com.weltalia.cloth.ui.home.flow.plate.developplatecarmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.DevelopVersionInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.ui.home.flow.plate.developplatecarmanage.adapter.PlateCarSubmitInputAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.view.CellTitleBar;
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
 * 版车提交录入页面
 */
@Route(path = "/home/sub/platecarsubmitmanage/input")
public class PlateCarSubmitInputPage extends ArouterActivity implements FlowPatternInteract {

    /**
     * 被接收改变的数据对象id
     */
    @Autowired
    public String developId;
    /**
     * 头部标题栏
     */
    private CellTitleBar titleBar;
    /**
     * 内容列表
     */
    private RecyclerView recyclerView;
    /**
     * Shows the rows in items; it holds the same list instance, so it only needs notifying after
     * the list is filled.
     */
    private PlateCarSubmitInputAdapter adapter;
    /**
     * The tapped row's own image list, held by reference rather than copied, so uploads and
     * deletions change that row's list in place.
     */
    private List<OrderImage> images = new ArrayList<>();
    /**
     * Order number of the tapped row, sent with both upload and delete requests.
     */
    private String orderNo;
    /**
     * Thumbnail adapter of the tapped row, notified after images changes.
     */
    private ShowUploadedPicAdapter uploadedPicAdapter;
    /**
     * 关闭页面时是否回传成功结果
     */
    private boolean submitted = false;
    /**
     * Rows filled from versionInfo; created empty here and handed to the adapter in initData.
     */
    private ArrayList<MultiItemEntity> items = new ArrayList<>();

    @Override
    public void bindViews(Bundle savedInstanceState) {

        // Building the views only starts the load; rows appear once the response is bound.
        newRequest();
    }

    /**
     * Posts developId and binds the returned version info on success; on failure it shows the
     * server message or the error text. onActivityResult also calls it to reload after request 10.
     */
    private void newRequest() {


        RequestInfo.createWithHeaders()
            .setMethod(StringFogRuntime.b(new byte[]{}))
            .putBody(StringFogRuntime.b(new byte[]{}), this.developId)
            .setLifecycleOwner(this)
            .setType(new TypeToken<BsResult<DevelopVersionInfo>>(){}.getType())
            .setCallback(new ObjectCallback<BsResult<DevelopVersionInfo>>() {
                @Override
                public void onResult(BsResult<DevelopVersionInfo> result) {

                    if (result.success()) {

                        DevelopVersionInfo val = result.val;
                        // Set before binding, so the rows built from val, and the same object that
                        // onSubmitClick later reads through toPlateMap, carry status 1 rather than
                        // the server's value.
                        val.develop.plateCarStatus = 1;

                        bindVersionInfo( val );

                    } else {

                        showMessage( result.msg );
                    }
                }

                @Override
                public void onError(Throwable t) {

                    // The null check keeps a missing Throwable from causing a second exception
                    // inside the error handler.
                    showMessage( t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                }
            }).requestWithDialogOption(false);



    }

    /**
     * Null until the first successful load; onSubmitClick reads versionInfo.develop, so a submit
     * needs a completed load.
     */
    private DevelopVersionInfo versionInfo;
    /**
     * Keeps the loaded info for submission, passes the shared items list to it to build the rows,
     * then refreshes the whole list.
     */
    private void bindVersionInfo(DevelopVersionInfo info) {

        this.versionInfo = info;
        this.versionInfo.createPlateCarInputItems(this.items);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public int setRootView() {
        return com.nzkapp.cloth.R.layout.page_input_onlyrcv;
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
    public void onCloseClick() {

        // RESULT_OK only when submitted is set, otherwise RESULT_CANCELED, so the caller can tell
        // whether to refresh.
        setResult( this.submitted ? RESULT_OK : RESULT_CANCELED );
        finish();
    }

    @Override
    public void onShowChooseAction(View v) {

    }

    /**
     * Stores the tapped row's state first, because the picker result arrives asynchronously and
     * uploadImages reads these fields.
     */
    @Override
    public void onClickAddImage(List<OrderImage> items, ShowUploadedPicAdapter adapter, String orderNo) {

        this.images = items;
        this.uploadedPicAdapter = adapter;
        this.orderNo = orderNo;

        PermissionRequestHelper.pickImagesWithPermission(PlateCarSubmitInputPage.this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> infos) {

                // An empty or cancelled pick sends nothing.
                if (DataUtil.isListEmpty( infos )) return;

                uploadImages( infos );
            }
        });
    }

    /**
     * Opens a preview of the row's images at pos with a delete button; request code 36656 routes
     * the returned list of deleted URLs to onActivityResult.
     */
    @Override
    public void onClickShowImage(List<OrderImage> items, ShowUploadedPicAdapter adapter, int pos, String orderNo) {

        this.images = items;
        this.uploadedPicAdapter = adapter;
        this.orderNo = orderNo;

        // URLs are taken from images in list order, so pos points at the same image in the
        // preview.
        ArrayList<String> urls = OrderImage.get(this.images);
        // 预览图片，返回时带回被删除的图片
        PhotoPreview.builder()
            .setPhotos(urls)
            .setCurrentItem(pos)
            .setShowDeleteButton(true)
            .setPreviewOnly(true)
            .start(this, 36656);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        this.submitted = true;

        this.titleBar = findViewById(com.nzkapp.cloth.R.id.ctb);
        this.recyclerView = findViewById(com.nzkapp.cloth.R.id.rcv);

        // The page is passed in as the listener, so row actions come back to the
        // FlowPatternInteract methods of this class.
        this.adapter = new PlateCarSubmitInputAdapter(this.items, this.handler, this);
        this.recyclerView.setAdapter( this.adapter );
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Asks for confirmation first; the first action only closes the dialog, and the second sends
     * the develop record built by toPlateMap(developId).
     */
    @Override
    public void onSubmitClick(String deputyCode) {

        QMUIDialog.MessageDialogBuilder mDialogBuilder = new QMUIDialog.MessageDialogBuilder(PlateCarSubmitInputPage.this);
        mDialogBuilder.setTitle(StringFogRuntime.b(new byte[]{}))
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
                            .putAllBody(PlateCarSubmitInputPage.this.versionInfo.develop.toPlateMap(developId))

                            .setLifecycleOwner(PlateCarSubmitInputPage.this)
                            .setType(new TypeToken<BsResult>(){}.getType())
                            .setCallback(new ObjectCallback<BsResult>() {
                                @Override
                                public void onResult(BsResult result) {

                                    // The server message is shown for both success and failure.
                                    showMessage( result.msg );

                                    if (result.success()) {

                                        // Marked before finishing so the result matches what
                                        // onCloseClick would report.
                                        submitted = true;
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {

                                    showMessage( t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}) );
                                }
                            }).requestWithDialogOption( true );

                }
            })

            .create(com.nzkapp.cloth.R.style.QMUI_Dialog).show();

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Matches each image's fullUrl against the URLs returned by the preview, collects their ids
     * and asks the server to delete them. For example, with images A (id 4), B (id 7) and C (id 9)
     * and deleteUrls [B's URL], ids becomes [7], which is sent as Gson JSON passed through
     * StringToHex.
     */
    private void deleteUploadedImages(ArrayList<String> deleteUrls) {

        // Nothing was deleted in the preview, so no request is made.
        if (DataUtil.isListEmpty( deleteUrls )) return;

        ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> deleteItems = new ArrayList<>();
        // Every image whose URL is in the list matches, so two entries with the same URL are both
        // deleted.
        for (int i = 0; i < this.images.size(); i++) {

            OrderImage image = this.images.get(i);
            if (deleteUrls.contains(image.fullUrl())) {

                ids.add(image.id);
                deleteItems.add( image );
            }
        }

        RequestInfo.createWithHeaders()
            .setMethod(StringFogRuntime.b(new byte[]{}))
            .putBody(StringFogRuntime.b(new byte[]{}), this.developId)
            .putBody(StringFogRuntime.b(new byte[]{}), this.orderNo)
            .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson( ids )))

            .setLifecycleOwner(this)
            .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>(){}.getType())
            .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                @Override
                public void onResult(BsResult<ProductionLantaNiaModel> result) {

                    showMessage( result.msg );

                    if (result.success()) {

                        // Local entries are removed only after the server confirms, so a failed
                        // request leaves the row unchanged.
                        PlateCarSubmitInputPage.this.images.removeAll( deleteItems );
                        uploadedPicAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable t) {

                    showMessage( (t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{})));
                }
            }).requestWithDialogOption(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK returns are handled; cancelled screens change nothing.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                // 图片预览返回
                case 36656:
                    // A missing Intent is skipped.
                    if (data != null)
                        deleteUploadedImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
                    break;

                case 29:
                    break;

                case 10:

                    // Another screen reported success, so submitted is set and the record is
                    // reloaded to show its new state.
                    this.submitted = true;
                    newRequest();
                    break;
            }
        }
    }

    /**
     * Uploads the picked images one at a time on an IO thread and shows one loading indicator for
     * the whole batch. Each image is compressed, Base64-encoded and sent synchronously with
     * developId, orderNo and its uuid. Each success is added to the row's images immediately. The
     * indicator is dismissed when all uploads finish or when the first exception ends the chain,
     * and in that case the remaining images are not sent.
     */
    private void uploadImages(ArrayList<ImageInfo> infos) {

        for (int i = 0; i < infos.size(); i++) {
            ImageInfo info = infos.get(i);
            // Only images without a uuid get a fresh random one; existing ids are kept.
            if (TextUtils.isEmpty( info.uuid )) {
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // The same tag is passed to showLoading and to both dismissLoading calls, so only this
        // batch's indicator is closed.
        final String reqTag = RequestInfo.appendTimestamp( StringFogRuntime.b(new byte[]{}) );
        showLoading(getString(com.nzkapp.cloth.R.string.picture_is_uploading), reqTag);

        final GsonParser gsonParser = new GsonParser();
        Observable.fromIterable( infos )
            .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                @Override
                public BsResult<UploadedImage> apply(ImageInfo info) throws Exception {

                    String strBase64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(info.bigImageUrl));

                    // executeSync blocks, which is acceptable here only because subscribeOn below
                    // moves this map onto Schedulers.io().
                    String res = RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), developId)
                        .putBody(StringFogRuntime.b(new byte[]{}), orderNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), strBase64)
                        .putBody(StringFogRuntime.b(new byte[]{}), info.uuid)

                        .setLifecycleOwner(PlateCarSubmitInputPage.this)
                        .executeSync();

                    final BsResult<UploadedImage> result = gsonParser.fromJson(res, new TypeToken<BsResult<UploadedImage>>(){}.getType());
                    // RxJava 2 does not allow map to return null, so a response that cannot be
                    // parsed becomes an empty BsResult and the batch continues.
                    if (result == null) {

                        return new BsResult<>();
                    }

                    // images and the thumbnail adapter are touched on the main thread, because
                    // this map runs on an IO thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (result.success()) {

                                PlateCarSubmitInputPage.this.images.add( result.val.toOrderImage() );
                                uploadedPicAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                    return result;
                }
            }).toList().toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                @Override
                public void accept(List<BsResult<UploadedImage>> results) throws Exception {

                    // The individual results were already applied in the map, so this step only
                    // closes the indicator.
                    dismissLoading(reqTag);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    // The indicator is closed on failure as well, so it does not stay on screen.
                    dismissLoading(reqTag);
                    showMessage(e.getMessage());
                }
            });
    }

}
