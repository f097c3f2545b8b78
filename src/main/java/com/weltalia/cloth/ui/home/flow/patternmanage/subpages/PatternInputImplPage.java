/*
 * Loads the pattern detail for one fabric id, turns it into list rows for FlowPatternInputAdapter,
 * and lets the user edit a remark, add or delete photos and submit the form. The page is the
 * adapter's FlowPatternInteract target. onShowChooseAction, onClickAddImage and onClickShowImage
 * store the tapped TextView, the image list, the image adapter and bizId in fields.
 * onActivityResult, uploadImages and deleteSelectedImages read those fields later, so each needs
 * the matching tap to have happened first. dataChanged records whether server data changed during
 * this visit, which decides the result handed back on close.
 */
package com.weltalia.cloth.ui.home.flow.patternmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import com.weltalia.cloth.entity.progress.FlowOrderPatternDetail;
import com.weltalia.cloth.entity.progress.FlowPlatePatternInfoBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.ui.home.flow.patternmanage.adapter.FlowPatternInputAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

/**
 * 纸样管理 填写详情页
 */
@Route(path = "/home/sub/patternmanage/input")
public class PatternInputImplPage extends ArouterActivity implements FlowPatternInteract {
    /**
     * Request code for the photo preview; onActivityResult matches it to read the paths the user
     * deleted in the preview.
     */
    public static final int CODE_PREVIEW_SENDED = 0x8F30;

    LinearLayout fullLayout;
    CellTitleBar titleBar;
    RecyclerView recyclerView;

    /**
     * Injected from the intent, then replaced by the loaded order's task number in
     * setPatternDetail; sent with every image upload and delete request.
     */
    @Autowired
    public String taskNo;//任务单编号

    /**
     * Sent to load the detail and passed to toPatternMap when submitting.
     */
    @Autowired
    public String callFabricId;//面料id

    private FlowPatternInputAdapter inputAdapter;
    /**
     * Shared with inputAdapter by reference; setPatternDetail refills this same list instead of
     * creating a new one, so the adapter sees the new rows.
     */
    private ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Stays null until the first successful load; until then onShowChooseAction ignores taps, and
     * the remark result is not applied.
     */
    private FlowPlatePatternInfoBean patternInfo;
    private FlowOrderPatternDetail patternDetail; //本次订单详细信息
    /**
     * These three fields are overwritten on every image tap, so uploads and deletions always act
     * on the image section the user touched last.
     */
    private List<OrderImage> orderImages;
    private ShowUploadedPicAdapter uploadedPicAdapter;
    private String bizId;
    /**
     * Holds the view whose text is replaced by the remark returned under request code 29.
     */
    private TextView editingText;
    /**
     * Set after the reload for request code 10 or after a successful submit; onCloseClick turns it
     * into RESULT_OK or RESULT_CANCELED.
     */
    private boolean dataChanged = false;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The detail is fetched as soon as the views are bound; the list stays empty until the
        // response arrives.
        newRequest();
    }

    @Override
    public String getPageName() {
        return null;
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
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        // The adapter receives the shared items list before any data exists and is filled later by
        // setPatternDetail.
        inputAdapter = new FlowPatternInputAdapter(items, handler, this);
        recyclerView.setAdapter(inputAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
        }
    }

    /**
     * Only RESULT_OK results are handled. The preview code leads to server-side deletion, code 10
     * reloads the detail, and code 29 applies an edited remark; any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_PREVIEW_SENDED) {
                if (data != null) {
                    deleteSelectedImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
                }
            } else {
                // A result for request code 10 marks the data as changed and reloads the whole
                // detail, so the list reflects what the other page saved.
                if (requestCode == 10) {
                    dataChanged = true;
                    newRequest();
                } else if (requestCode == 29) {
                    // The returned remark goes both into the visible field and into
                    // patternInfo.desc, so the next submit sends the edited text.
                    if (editingText != null && patternInfo != null) {
                        String remark = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        editingText.setText(remark);
                        patternInfo.desc = remark;
                    }
                }
            }
        }
    }

    /**
     * 根据面料Id 获取 纸样详情
     */
    private void newRequest() {
        // Posts callFabricId and expects a BsResult wrapping FlowOrderPatternDetail. On success
        // the list is rebuilt; otherwise the server's message, or the error text, is shown. The
        // request is tied to this page's lifecycle.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(PatternInputImplPage.this)
                .setType(new TypeToken<BsResult<FlowOrderPatternDetail>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<FlowOrderPatternDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowOrderPatternDetail> data) {
                        if (data.success()) {
                            FlowOrderPatternDetail result = data.val;
                            setPatternDetail(result);
                        } else {
                            showMessage(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    //填充详细内容
    private void setPatternDetail(FlowOrderPatternDetail bean) {
        patternDetail = bean;
        // The task number from the loaded order replaces the injected one, so later image requests
        // use the server's value.
        taskNo = patternDetail.order.taskNo;
        // createInputItems fills items with the rows to display and returns the model the inputs
        // edit; the adapter is notified afterwards because the list was changed in place.
        patternInfo = patternDetail.createInputItems(items);
        inputAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCloseClick() {
        // The caller sees RESULT_OK only if a reload or a submit changed data during this visit.
        setResult(dataChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onShowChooseAction(final View view) {
        if (patternInfo != null) {
            editingText = (TextView) view;
            // The tapped view's tag carries the request code. Only 29 opens the text editor, and
            // its result returns to onActivityResult under the same code.
            int intent_code = (int) view.getTag();
            if (intent_code == 29) {
                // Sets up a shared-element transition that starts from the tapped text view.
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, editingText, StringFogRuntime.b(new byte[]{}));
                // Passes the field's hint and its trimmed current text, a further string and a
                // plain-text input type to the editor route.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), editingText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), editingText.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), InputType.TYPE_CLASS_TEXT)
                        .withOptionsCompat(compat).navigation(PatternInputImplPage.this, intent_code);
            }
        }
    }

    @Override
    public void onClickAddImage(List<OrderImage> uploadedPics, ShowUploadedPicAdapter adapter, String bizId) {
        // The section's list, adapter and bizId are stored so the asynchronous upload adds results
        // to the right section.
        orderImages = uploadedPics;
        uploadedPicAdapter = adapter;
        this.bizId = bizId;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> result) {
                // Cancelling the picker or picking nothing leaves everything unchanged.
                if (DataUtil.isListEmpty(result)) {
                    return;
                }
                uploadImages(result);
            }
        });
    }

    @Override
    public void onClickShowImage(List<OrderImage> uploadedPics, ShowUploadedPicAdapter adapter, int position, String bizId) {
        // The same fields are stored here so that deletions made in the preview apply to this
        // section.
        orderImages = uploadedPics;
        uploadedPicAdapter = adapter;
        this.bizId = bizId;
        // The preview opens at the tapped position with a delete button. Its result arrives in
        // onActivityResult under CODE_PREVIEW_SENDED.
        ArrayList<String> imagePaths = OrderImage.get(uploadedPics);
        PhotoPreview.builder()
                .setPhotos(imagePaths)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }

    @Override
    public void onSubmitClick(String validInfo) {
        // A non-empty string is shown as a message and stops the submission before the
        // confirmation dialog appears.
        if (!TextUtils.isEmpty(validInfo)) {
            showMessage(validInfo);
            return;
        }
        // Confirmation dialog: the first action only dismisses it, and the second action sends the
        // form.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))//设置标题;
                .setMessage(StringFogRuntime.b(new byte[]{}))
                .setSkinManager(com.qmuiteam.qmui.skin.QMUISkinManager.defaultInstance(getContext()))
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
                                .putAllBody(patternInfo.toPatternMap(callFabricId))
                                .setLifecycleOwner(PatternInputImplPage.this)
                                .setType(new TypeToken<BsResult>() {}.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown in both cases. Only on
                                        // success is the page marked changed and closed with
                                        // RESULT_OK.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            dataChanged = true;
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialogOption(true);
                    }
                }).create(com.nzkapp.cloth.R.style.QMUI_Dialog).show();
    }

    /**
     * 移除已经添加的图片
     */
    private void deleteSelectedImages(ArrayList<String> deletedImages) {
        // An empty list of deleted paths sends no request.
        if (DataUtil.isListEmpty(deletedImages)) {
            return;
        }

        final ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> tempList = new ArrayList<>();
        // Images are matched by fullUrl against the preview's deleted paths. Their ids go to the
        // server and the objects are kept for local removal. For example, two deleted paths out of
        // three images yield two ids and two objects.
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            if (deletedImages.contains(orderImage.fullUrl())) {
                ids.add(orderImage.id);
                tempList.add(orderImage);
            }
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), bizId)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(PatternInputImplPage.this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> data) {
                        showMessage(data.msg);
                        if (data.success()) {
                            // The local list shrinks only after the server confirms; the image
                            // adapter is then refreshed.
                            orderImages.removeAll(tempList);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * 逐张上传选中的图片
     */
    private void uploadImages(ArrayList<ImageInfo> source) {
        // Each picked image without a uuid gets a random one plus a fixed suffix; existing uuids
        // are kept, so each upload carries an identifier.
        for (int i = 0; i < source.size(); i++) {
            ImageInfo item = source.get(i);
            if (TextUtils.isEmpty(item.uuid)) {
                item.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // The timestamped tag identifies this loading indicator, so both subscriber branches
        // dismiss exactly the one shown here.
        final String tag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), tag);
        final GsonParser gsonParser = new GsonParser();
        // map runs on the io scheduler and handles one image at a time. Each image is compressed,
        // Base64-encoded and posted with a blocking executeSync call, so uploads go out one after
        // another.
        Observable.fromIterable(source)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo sourceItem) throws Exception {
                        String b64code = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(sourceItem.bigImageUrl));
                        String result = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), bizId)
                                .putBody(StringFogRuntime.b(new byte[]{}), b64code)
                                .putBody(StringFogRuntime.b(new byte[]{}), sourceItem.uuid)
                                .setLifecycleOwner(PatternInputImplPage.this)
                                .executeSync();

                        // If the response cannot be parsed, an empty BsResult is emitted and the
                        // image list is not touched.
                        final BsResult<UploadedImage> uploadResult = gsonParser.fromJson(result, new TypeToken<BsResult<UploadedImage>>() {}.getType());
                        if (uploadResult == null) {
                            return new BsResult<>();
                        }

                        // The list and adapter are changed on the UI thread after each successful
                        // upload, so photos appear one by one rather than at the end.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (uploadResult != null && uploadResult.success()) {
                                    orderImages.add(uploadResult.val.toOrderImage());
                                    uploadedPicAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return uploadResult;
                    }
                })
                .toList().toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsRetBeans) throws Exception {
                        dismissLoading(tag);
                    }
                }, new Consumer<Throwable>() {
                    // An exception in any upload ends the stream, so the remaining images are not
                    // sent; the indicator is hidden and the error message shown.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(tag);
                        showMessage(e.getMessage());
                    }
                });
    }
}
