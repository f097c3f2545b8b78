/*
 * Shows a purchase-submission screen for one develop id. It loads that id's version info, which
 * fills the shared items list shown by BuySubmitInputAdapter. The adapter reports user actions
 * back through the FlowPatternInteract callbacks, which submit the purchase after a confirmation
 * dialog, upload picked images, or open a preview in which images can be deleted. Both image
 * callbacks first store the touched image list, its adapter and its order number in fields, and
 * the later upload and delete steps work on those fields. isDataChanged decides which result code
 * the caller gets when the page is closed.
 */
package com.weltalia.cloth.ui.home.flow.plate.buysubmitmanage.subpages;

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
import com.weltalia.cloth.ui.home.flow.plate.buysubmitmanage.adapter.BuySubmitInputAdapter;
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
 * 采购提交页面
 */
@Route(path = "/home/sub/buysubmitmanage/input")
public class BuySubmitInputPage extends ArouterActivity implements FlowPatternInteract {

    //版号
    @Autowired
    public String developId;

    public CellTitleBar titleBar;
    public RecyclerView recyclerView;

    /**
     * Built in initData over the items list and this page, so it renders items and sends row
     * actions back to the callbacks below.
     */
    public BuySubmitInputAdapter inputAdapter;

    /**
     * The adapter keeps this same list object, so it must be filled in place rather than replaced,
     * or the adapter would keep showing the old rows.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Set only by bindVersionInfo after a successful load; onSubmitClick builds the purchase body
     * from its develop field.
     */
    public DevelopVersionInfo developVersionInfo;

    /**
     * The image list, adapter and order number of the row last touched through onClickAddImage or
     * onClickShowImage; uploadImages and deleteImages change this list and refresh that adapter.
     */
    public List<OrderImage> orderImages = new ArrayList<>();
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public String orderNumber;

    /**
     * Read by onCloseClick to pick RESULT_OK or RESULT_CANCELED; it is set to true in initData, on
     * a reload and after a successful submit.
     */
    public boolean isDataChanged = false;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_onlyrcv;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        isDataChanged = true;

        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);

        // Receives items by reference, which is why bindVersionInfo only needs
        // notifyDataSetChanged after filling the list.
        inputAdapter = new BuySubmitInputAdapter(items, handler, this);
        recyclerView.setAdapter(inputAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The first load runs here, after initData has built the adapter, and relies on developId
        // having already been injected.
        newRequest();
    }

    /**
     * 请求数据
     */
    private void newRequest() {
        // Posts developId and, on success, hands the returned DevelopVersionInfo to
        // bindVersionInfo; a failed result or an error only shows a message and leaves the current
        // rows as they are.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), developId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<DevelopVersionInfo>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<DevelopVersionInfo>>() {
                    @Override
                    public void onResult(BsResult<DevelopVersionInfo> bsResult) {
                        if (bsResult.success()) {
                            DevelopVersionInfo developVersionInfo = bsResult.val;
                            bindVersionInfo(developVersionInfo);
                        } else
                            showMessage(bsResult.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error may be null, so a fixed text is shown in that case instead of
                        // calling getMessage.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; 36656 is the request code that onClickShowImage uses
        // to start the preview, and 10 triggers a full reload.
        if (resultCode == RESULT_OK)
            if (requestCode == 36656) {
                if (data != null) {
                    // The preview returns the paths of the images deleted in it; a null list is
                    // passed on, and deleteImages returns early for it.
                    ArrayList<String> paths = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteImages(paths);
                }
            } else if (requestCode == 29) {

            } else if (requestCode == 10) {
                // Another page returned OK for request code 10, so the version info is fetched
                // again and the result is marked as changed.
                isDataChanged = true;
                newRequest();
            }
    }

    /**
     * 绑定购版信息
     */
    private void bindVersionInfo(DevelopVersionInfo info) {
        this.developVersionInfo = info;
        // The info writes its input rows into the shared items list, and the adapter is then told
        // to redraw everything.
        info.createPlateBuyInputItems(items);
        inputAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onCloseClick() {
        // Lets the opener know whether it should refresh, based on isDataChanged.
        setResult(isDataChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSubmitClick(final String finishDesc) {
        // Asks for confirmation before submitting; the first action only closes the dialog, and
        // the second closes it and sends the purchase request.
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

                        // The body comes from develop.toBuyMap(developId), so this needs
                        // developVersionInfo from a successful load. On success the page returns
                        // RESULT_OK and closes; otherwise it stays open.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putAllBody(developVersionInfo.develop.toBuyMap(developId))
                                .setLifecycleOwner(BuySubmitInputPage.this)
                                .setType(new TypeToken<BsResult>() {}.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        // The server message is shown whether or not the submit
                                        // succeeded.
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            isDataChanged = true;
                                            setResult(RESULT_OK);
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
                .create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onShowChooseAction(View v) {

    }

    @Override
    public void onClickAddImage(List<OrderImage> listImg, final ShowUploadedPicAdapter picAdapter, String orderNum) {
        // Stored so that the upload, which runs later in the picker callback, adds to this row's
        // list and refreshes this row's adapter.
        this.orderImages = listImg;
        this.uploadedPicAdapter = picAdapter;
        this.orderNumber = orderNum;

        PermissionRequestHelper.pickImagesWithPermission(this, 5,
                new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> imageList) {
                        // A null or empty pick ends here without any request.
                        if (DataUtil.isListEmpty(imageList))
                            return;

                        uploadImages(imageList);
                    }
                });
    }

    /**
     * 上传图片
     */
    private void uploadImages(ArrayList<ImageInfo> imageList) {

        // Gives each image that has no uuid a random UUID-based one and keeps existing ones; the
        // uuid is sent with that image's upload.
        for (int i = 0; i < imageList.size(); i++) {
            ImageInfo imageInfo = imageList.get(i);

            if (TextUtils.isEmpty(imageInfo.uuid))
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
        }

        // The same tag is passed to dismissLoading on completion and on error, so the dialog shown
        // here is closed either way.
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        final GsonParser gsonParser = new GsonParser();
        // map runs on an io thread, one image at a time in list order, and each executeSync blocks
        // until its reply arrives. toList waits for every upload to finish before the loading
        // dialog is dismissed. An exception in any step stops the remaining uploads and goes to
        // the error consumer.
        Observable.fromIterable(imageList)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        // Compresses the original file first, then sends the compressed copy as
                        // Base64 in the request body.
                        String path = ImgProcessUtil.compressImage(imageInfo.bigImageUrl);
                        String base64 = FileUtil.encodeFileToBase64(path);

                        String result = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), developId)
                                .putBody(StringFogRuntime.b(new byte[]{}), orderNumber)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(BuySubmitInputPage.this)
                                .executeSync();
                        BsResult<UploadedImage> bsResult = gsonParser.fromJson(result, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // A reply that parses to null becomes an empty BsResult, and the image
                        // list is left unchanged for that image.
                        if (bsResult == null)
                            return new BsResult<>();

                        // The list and adapter are changed on the UI thread as each upload
                        // succeeds, so images uploaded before a later failure are still shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bsResult.success()) {
                                    orderImages.add(bsResult.val.toOrderImage());
                                    uploadedPicAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return bsResult;
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> list) throws Exception {
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The loading dialog is closed before the error text is shown.
                        dismissLoading(loadingTag);
                        showMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void onClickShowImage(List<OrderImage> listImg, ShowUploadedPicAdapter picAdapter, int position, String orderNum) {
        this.orderImages = listImg;
        this.uploadedPicAdapter = picAdapter;
        this.orderNumber = orderNum;

        // Builds the photo strings for the preview from the images; position selects the photo
        // shown first.
        ArrayList<String> imageList = OrderImage.get(listImg);
        PhotoPreview.builder()
                .setPhotos(imageList)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, 36656);
    }

    /**
     * 删除图片
     * @param paths     原图地址
     */
    private void deleteImages(ArrayList<String> paths) {
        // A null or empty path list means nothing was deleted, so no request is sent.
        if (DataUtil.isListEmpty(paths))
            return;

        ArrayList<Integer> idList = new ArrayList<>();
        final ArrayList<OrderImage> removeList = new ArrayList<>();
        // Matches images by fullUrl against the returned paths and collects their ids and objects.
        // For example, with images A, B and C and paths [B's url], idList is [B.id] and removeList
        // is [B].
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage img = orderImages.get(i);

            if (paths.contains(img.fullUrl())) {
                idList.add(img.id);
                removeList.add(img);
            }
        }

        // The id list is serialized to JSON and then hex-encoded with StringToHex. The request is
        // still sent when no image matched, with an empty id list. Local images are removed only
        // after the server reports success.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), developId)
                .putBody(StringFogRuntime.b(new byte[]{}), orderNumber)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(idList)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                        showMessage(bsResult.msg);

                        if (bsResult.success()) {
                            // Removes the matched images from the shared list, then redraws the
                            // row's picture adapter.
                            orderImages.removeAll(removeList);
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
}
