/*
 * An ARouter-routed screen that shows the images attached to one test report and, when allowed,
 * lets the user add or delete them. bindViews wires the views and calls loadReport, which fills
 * images and cutGuid from the server. A thumbnail tap or the add-image action passes images, the
 * adapter and the current cutGuid into onClickShowImage or onClickAddImage, which store them in
 * orderImages, pickerAdapter and reportGuid. uploadImages then appends to that stored list, and
 * deleteImages removes from it. So those handlers must run before either upload or delete.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.TestReportData;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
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
 * 检测报告图片展示及上传
 */
@Route(path = "/home/sub/createfloworder/testreport")
public class FlowUploadReportImgsPage extends ArouterActivity {

    /*
     * vars
     * */
    @Autowired
    public boolean allowChange;

    /**
     * Marked for ARouter injection; loadReport sends it as the only body value of the report
     * request.
     */
    @Autowired
    public String id;

    /**
     * Marked for ARouter injection; sent with every upload and delete request.
     */
    @Autowired
    public String taskNo;

    /*
     * views
     * */
    public LinearLayout fullLayout;
    /**
     * View fields; all are null until initView runs.
     */
    public CellTitleBar titleBar;
    public TextView infoText;
    public LinearLayout imageLayout;
    public TextView imageDescText;
    public TextView addImageText;
    public RecyclerView imageRecycler;
    public Button closeButton;

    /**
     * Adapter over images; it is set on imageRecycler, so the adapter casts in bindViews return
     * this same instance.
     */
    public ShowUploadedPicAdapter imageAdapter;
    /**
     * Backs imageAdapter and is never reassigned. loadReport clears and refills it, and its size
     * is the count written into imageDescText.
     */
    public final ArrayList<OrderImage> images = new ArrayList<>();
    /**
     * Report guid from the last successful loadReport, null before that; the bindViews listeners
     * read it at click time and pass it on as reportGuid.
     */
    public String cutGuid;
    /**
     * bindViews hides infoText when this is null or empty.
     */
    public String info;
    /**
     * Copied from cutGuid by the click handlers; sent with upload and delete requests.
     */
    public String reportGuid;
    /**
     * List captured by the click handlers (images, in the bindViews wiring); uploadImages appends
     * to it and deleteImages removes from it.
     */
    public List<OrderImage> orderImages;
    /**
     * Adapter captured with orderImages and notified after each successful upload or delete.
     */
    public ShowUploadedPicAdapter pickerAdapter;
    /**
     * Request code for the preview; onActivityResult acts only on results carrying it.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;

    /**
     * Must run before any view field is touched; bindViews calls it first.
     */
    private void initView() {
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctbTitle);
        infoText = (TextView) findViewById(R.id.tvInfo);
        imageLayout = (LinearLayout) findViewById(R.id.llImg);
        imageDescText = (TextView) findViewById(R.id.tvImgDesc);
        addImageText = (TextView) findViewById(R.id.tvAddImg);
        imageRecycler = (RecyclerView) findViewById(R.id.rcvImgUploaded);
        closeButton = (Button) findViewById(R.id.btnClose);
    }

    @Override
    public int setRootView() {
        // The ids looked up in initView must exist in this layout, or the casts get null.
        return R.layout.page_testreport;
    }

    @Override
    public void bindViews(Bundle bundle) {
        initView();
        // 关联事件
        setOnclick(new int[]{R.id.btnClose, R.id.tvAddImg});
        // The add-image action is visible only when allowChange is true.
        addImageText.setVisibility(allowChange ? View.VISIBLE : View.GONE);
        // 已上传
        imageAdapter = new ShowUploadedPicAdapter(images);
        // Thumbnails scroll horizontally in a single row.
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(imageAdapter);
        // Local alias so the lambdas below read fields at click time rather than at binding time.
        final FlowUploadReportImgsPage page = this;
        // A tap opens the preview at the tapped position and stores images, this adapter and the
        // current cutGuid for deleteImages.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> page.onClickShowImage(page.images,
                (ShowUploadedPicAdapter) page.imageRecycler.getAdapter(), position,
                page.cutGuid));
        // 选择一系列图片
        addImageText.setOnClickListener(view -> page.onClickAddImage(page.images,
                (ShowUploadedPicAdapter) page.imageRecycler.getAdapter(),
                page.cutGuid));
        // Empty covers both null and "".
        if (TextUtils.isEmpty(info)) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setText(info);
            infoText.setVisibility(View.VISIBLE);
        }
        // Called last, after the adapter is attached, so the load result can notify it.
        loadReport();
    }

    /**
     * 上传已选取的一系列图
     *
     * @param list 选取的图片
     */
    private void uploadImages(ArrayList<ImageInfo> list) {
        // Images that already carry a uuid keep it; the others get a fresh random one, which is
        // sent with the upload.
        for (int i = 0; i < list.size(); i++) {
            ImageInfo imageInfo = list.get(i);
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // The same reqId goes to showLoading and both dismissLoading calls, so the dialog opened
        // for this batch is the one closed.
        final String reqId = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), reqId);
        final GsonParser parser = new GsonParser();
        // Runs on the io scheduler and handles images one after another: compress, Base64-encode,
        // then a blocking request per image.
        Observable.fromIterable(list).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(final ImageInfo imageInfo) throws Exception {
                //压缩图片
                String f = ImgProcessUtil.compressImage(imageInfo.bigImageUrl);
                //转换图片格式
                String base64Str = FileUtil.encodeFileToBase64(f);
                //上传图片
                String json = RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), reportGuid)
                        .putBody(StringFogRuntime.b(new byte[]{}), base64Str)
                        .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                        .setLifecycleOwner(FlowUploadReportImgsPage.this)
                        .executeSync();
                // A null parse yields an empty BsResult, so the batch still emits one entry per
                // image.
                final BsResult<UploadedImage> result = parser.fromJson(json, new TypeToken<BsResult<UploadedImage>>() {
                }.getType());
                if (result == null) {
                    return new BsResult<>();
                }
                // Successful uploads are appended on the main thread as each one finishes, so the
                // list grows image by image rather than after the whole batch.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.success()) {
                            orderImages.add(result.val.toOrderImage());
                            pickerAdapter.notifyDataSetChanged();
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
                    // toList emits once, after every image is processed; only then is the dialog
                    // closed and the count text refreshed.
                    @Override
                    public void accept(List<BsResult<UploadedImage>> list) throws Exception {
                        dismissLoading(reqId);
                        //已上传图片数量
                        int imgNum = images.size();
                        // A fixed prefix, plus the count wrapped in two fixed pieces only when it
                        // is nonzero: 3 images give prefix, piece, "3", piece; 0 gives the prefix
                        // alone.
                        imageDescText.setText(StringFogRuntime.b(new byte[]{}) + (imgNum == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + imgNum + StringFogRuntime.b(new byte[]{}))));
                    }
                }, new Consumer<Throwable>() {
                    // An exception from any image ends the chain, so later images are not sent;
                    // appends made by earlier successes stay.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(reqId);
                        showMessage(e.getMessage());
                    }
                });
    }

    /**
     * 载入检测报告信息
     */
    public final void loadReport() {
        // Asynchronous request with a dialog; the callbacks run against the fields of this page.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), id)
                .setType(new TypeToken<BsResult<TestReportData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<TestReportData>>() {
                    @Override
                    public void onResult(BsResult<TestReportData> result) {
                        if (result.success()) {
                            TestReportData data = result.val;
                            List<UploadedImage> uploadedImages = data.images;
                            String guid = data.testReportGuid;
                            String time = data.maxtestReportTime;
                            // Cleared before refilling, so a repeated load does not duplicate
                            // entries.
                            images.clear();
                            // A null or empty image list leaves images empty and the count text
                            // shows only the prefix.
                            if (!DataUtil.isListEmpty(uploadedImages)) {
                                for (UploadedImage uploadedImage : uploadedImages) {
                                    images.add(uploadedImage.toOrderImage());
                                }
                            }
                            // Later taps and add actions pick up this guid through the bindViews
                            // listeners.
                            cutGuid = guid;
                            // The report time follows a fixed label, and infoText is shown even
                            // when info was empty.
                            infoText.setText(StringFogRuntime.b(new byte[]{}) + time);
                            infoText.setVisibility(View.VISIBLE);
                            //已上传图片数量
                            int imgNum = images.size();
                            imageDescText.setText(StringFogRuntime.b(new byte[]{}) + (imgNum == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + imgNum + StringFogRuntime.b(new byte[]{}))));
                            imageAdapter.notifyDataSetChanged();
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable falls back to a fixed message.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Returns RESULT_OK with an empty Intent whether or not anything changed.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            // Picks up to 5 images; an empty pick is ignored. Unlike onClickAddImage, this branch
            // leaves orderImages, pickerAdapter and reportGuid as they were.
            case R.id.tvAddImg:
                //选择图片
                PermissionRequestHelper.pickImagesWithPermission(
                        this,
                        5,
                        new PermissionRequestHelper.PickerCallback() {
                            @Override
                            public void onImagesPicked(ArrayList<ImageInfo> list) {
                                if (DataUtil.isListEmpty(list)) {
                                    return;
                                }
                                //上传选取的图片
                                uploadImages(list);
                            }
                        }
                );
                break;
        }
    }

    /**
     * Stores the target list, adapter and guid first, because the asynchronous upload callbacks
     * read those fields, not the arguments. Then it asks for up to 5 images.
     */
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter pictureAdapter, String reportGuid) {
        this.orderImages = orderImages;
        this.pickerAdapter = pictureAdapter;
        this.reportGuid = reportGuid;
        //选择图片
        PermissionRequestHelper.pickImagesWithPermission(
                this,
                5,
                new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> list) {
                        if (DataUtil.isListEmpty(list)) {
                            return;
                        }
                        //上传选取的图片
                        uploadImages(list);
                    }
                }
        );
    }

    /**
     * Stores the same state as onClickAddImage, then opens the preview with a delete button only
     * when allowChange is true. The edited result returns under CODE_PREVIEW_SENDED.
     */
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter pictureAdapter, int index, String reportGuid) {
        this.orderImages = orderImages;
        this.pickerAdapter = pictureAdapter;
        this.reportGuid = reportGuid;
        // deleteImages matches the returned strings against fullUrl(), so an image is removed only
        // if its preview path equals that value.
        ArrayList<String> paths = OrderImage.get(orderImages);
        PhotoPreview
                .builder()
                .setPhotos(paths)
                .setCurrentItem(index)
                .setShowDeleteButton(allowChange)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService vaeSerializationService = ARouter.getInstance().navigation(SerializationService.class);
        // A cancelled preview, or any other request code, deletes nothing.
        if (resultCode == RESULT_OK && requestCode == CODE_PREVIEW_SENDED) {
            if (data != null) {
                ArrayList<String> l = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                deleteImages(l);
            }
        }
    }

    /**
     * 删除预览中移除的图片
     */
    private void deleteImages(ArrayList<String> deleteUrls) {
        // A null or empty list returns before any request is sent.
        if (DataUtil.isListEmpty(deleteUrls)) {
            return;
        }
        final ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> deleteImages = new ArrayList<>();
        // Collects the id and object of each image whose fullUrl() is among the removed URLs. For
        // example, with 4 images and 2 matching URLs, two ids are sent; URLs matching no image are
        // ignored.
        for (int j = 0; j < orderImages.size(); j++) {
            OrderImage orderImage = orderImages.get(j);
            String orderImagePath = orderImage.fullUrl();
            if (deleteUrls.contains(orderImagePath)) {
                ids.add(orderImage.id);
                deleteImages.add(orderImage);
            }
        }
        // The ids become JSON array text such as [12,15] and pass through
        // clsCryptographic.StringToHex before being sent.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), reportGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        // The server message is shown on success and on failure alike.
                        showMessage(result.msg);
                        if (result.success()) {
                            // Local removal happens only after the server reports success, so a
                            // failed delete keeps the images on screen. removeAll matches by
                            // equals.
                            orderImages.removeAll(deleteImages);
                            pickerAdapter.notifyDataSetChanged();
                            //已上传图片数量
                            int imgNum = images.size();
                            imageDescText.setText(StringFogRuntime.b(new byte[]{}) + (imgNum == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + imgNum + StringFogRuntime.b(new byte[]{}))));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable falls back to a fixed message.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Hands the title bar to the base activity.
        return titleBar;
    }

    @Override
    public boolean isSendReturnFlag() {
        // Always false for this page.
        return false;
    }

    @Override
    public String getPageName() {
        // Always returns an empty name.
        return "";
    }
}
