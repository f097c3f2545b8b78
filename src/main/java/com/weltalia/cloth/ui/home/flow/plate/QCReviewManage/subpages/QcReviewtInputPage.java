/*
 * Activity screen where the user enters a QC review for the record named by developId, an
 * @Autowired field filled by the generated ARouter injector. On bind it loads the version info,
 * turns it into list items for a single RecyclerView adapter, and that adapter reaches back into
 * this page through the FlowPatternInteract callbacks. Those callbacks store the tapped image
 * list, its adapter and its order code in fields, so later upload, preview-delete and description
 * results act on whatever the user last touched. Submitting sends the record's QC map after a
 * confirmation dialog and closes the page with RESULT_OK on success.
 */
package com.weltalia.cloth.ui.home.flow.plate.QCReviewManage.subpages;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.weltalia.cloth.entity.progress.DevelopVersionInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.ui.home.flow.plate.QCReviewManage.adapter.QCPreviewSubmitInputAdapter;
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
 * Registered under this route path, so other screens open it through ARouter; request codes from
 * those callers come back to them through setResult.
 */
@Route(path = "/home/sub/qcreviewmanage/input")
public class QcReviewtInputPage extends ArouterActivity implements FlowPatternInteract {

    /**
     * Filled from the launch intent's extras by the ARouter injector, and sent with every request
     * this page makes: the load, each upload, the delete and the submit.
     */
    @Autowired
    public String developId;

    /**
     * Order code of the image group last opened for preview or adding; it stays null until one of
     * those callbacks runs, and is then sent with upload and delete requests.
     */
    public String orderCode;

    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * Backing list shared with qcPreviewSubmitInputAdapter; populateVersionInfo fills it in place,
     * so the adapter shows new items once notifyDataSetChanged is called.
     */
    public ArrayList<MultiItemEntity> selectedItems =new ArrayList<>();

    /**
     * Set only after the load request succeeds; the QC description result and the submit both read
     * it, and a description result that arrives while it is null is dropped.
     */
    public DevelopVersionInfo versionInfo;
    // view whose text holds the QC description
    public TextView qcDescView;


    public QCPreviewSubmitInputAdapter qcPreviewSubmitInputAdapter;

    /**
     * orderImages and picAdapter point at whichever row's image list and adapter the last image
     * callback passed in; upload and delete results mutate that list and refresh that adapter.
     */
    public List<OrderImage> orderImages = new ArrayList<>();;
    public ShowUploadedPicAdapter picAdapter;;
    /**
     * Decides the result code onCloseClick reports; initData sets it true and nothing sets it
     * false, so once initData has run a close reports RESULT_OK.
     */
    public boolean dataChanged = false;
    /**
     * Creates the adapter over selectedItems; it has to exist before the load callback arrives,
     * because populateVersionInfo notifies it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        dataChanged = true;
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        // The adapter receives the page's handler and this page as listener, which is how taps in
        // its rows reach the image and description callbacks below.
        qcPreviewSubmitInputAdapter = new QCPreviewSubmitInputAdapter(selectedItems,this.handler,this);
        recyclerView.setAdapter(qcPreviewSubmitInputAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_onlyrcv;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        newRequest();
    }

    /**
     * Fetches the version info for developId asynchronously; a success hands the payload to
     * populateVersionInfo, while a failed result or an error shows the server message or the
     * exception text.
     */
    private void newRequest(){
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), developId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<DevelopVersionInfo>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<DevelopVersionInfo>>() {
                    @Override
                    public void onResult(BsResult<DevelopVersionInfo> result) {
                        if (result.success()){
                            DevelopVersionInfo vo = result.val;
                            populateVersionInfo(vo);
                        }else{
                            showMessage(result.msg);
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        showMessage(e!=null?e.getMessage(): StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialogOption(false);
    }

    /**
     * Keeps the loaded info for later description edits and for submit, then lets it append its
     * input items into the shared selectedItems list before the adapter is refreshed.
     */
    private void populateVersionInfo(DevelopVersionInfo vo){
        this.versionInfo = vo;
        vo.createPlateBuyInputItems(this.selectedItems);
        qcPreviewSubmitInputAdapter.notifyDataSetChanged();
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
     * Remembers which image list was tapped, then opens a preview of its URLs at the tapped
     * position with a delete button; any deletions come back in onActivityResult under request
     * code 36656.
     */
    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter picAdapter, int position, String orderCode){
        this.orderImages = orderImages;
        this.picAdapter = picAdapter;
        this.orderCode = orderCode;
        ArrayList<String> urls = OrderImage.get(orderImages);
        PhotoPreview.builder()
                .setPhotos(urls)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(QcReviewtInputPage.this, 36656);
    }

    /**
     * Dispatches on request code: 36656 brings back preview deletions, 29 the edited QC
     * description from the editor opened in onShowChooseAction, and 10 asks for a reload. Results
     * other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode==36656){
                if (data!=null){
                    // The returned paths are matched against each image's fullUrl() in
                    // removeSelectedImages, so they must be the same strings the preview was
                    // given.
                    ArrayList<String> deleteImgPathList = data.getStringArrayListExtra(StringFogRuntime.decode(new byte[]{}));
                    removeSelectedImages(deleteImgPathList);
                }
            }else if(requestCode==29){
                // Both the tapped view and the loaded info must exist; the new text is shown and
                // also written into versionInfo.develop, which is what the next submit sends.
                if (qcDescView!=null){
                    if (versionInfo!=null){
                        String qcDesc = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                        qcDescView.setText(qcDesc);
                        versionInfo.develop.qcDesc = qcDesc;
                    }
                }
            }else if(requestCode==10){
                // Marks the page as changed so closing reports it, then fetches the version info
                // again.
                dataChanged = true;
                newRequest();
            }
        }
    }


    /**
     * Stores the target list, adapter and order code the same way onClickShowImage does, then asks
     * the picker, behind a permission request, for images; an empty pick uploads nothing.
     */
    @Override
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter picAdapter, String orderCode) {
        this.orderImages = orderImages;
        this.picAdapter = picAdapter;
        this.orderCode = orderCode;
        PermissionRequestHelper.pickImagesWithPermission(this,5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> images) {
                if (DataUtil.isListEmpty(images)){
                    return;
                }
                startImageUpload(images);
            }
        });
    }


    /**
     * Uploads the picked images one at a time on an IO thread, one synchronous request per image,
     * under a single loading indicator for the whole batch.
     */
    private void startImageUpload(ArrayList<ImageInfo> images){
        String suuid;
        // Images without a uuid get a random one plus a fixed suffix, so every upload carries a
        // non-empty id.
        for (int i = 0; i < images.size(); i++) {
            ImageInfo ii = images.get(i);
            suuid = ii.uuid;
            if (TextUtils.isEmpty(suuid)){
                ii.uuid = UUID.randomUUID().toString() + StringFogRuntime.decode(new byte[]{});
            }
        }

        // The timestamped tag ties this loading indicator to the dismiss calls in both subscribe
        // branches, so only this batch's indicator is closed.
        String loadingtag = RequestInfo.appendTimestamp(StringFogRuntime.decode(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingtag);

        final GsonParser gsonParser = new GsonParser();
        Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        // compress the picked image and send it base64-encoded
                        String encodedStr = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        // executeSync blocks until the reply arrives, which is why the map step
                        // runs under subscribeOn(Schedulers.io()) below rather than on the main
                        // thread.
                        final String resultStr = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.decode(new byte[]{}))
                                .putBody(StringFogRuntime.decode(new byte[]{}), developId)
                                .putBody(StringFogRuntime.decode(new byte[]{}),orderCode)
                                .putBody(StringFogRuntime.decode(new byte[]{}),encodedStr)
                                .putBody(StringFogRuntime.decode(new byte[]{}),imageInfo.uuid)
                                .setLifecycleOwner(QcReviewtInputPage.this)
                                .executeSync();
                        final BsResult<UploadedImage> result = gsonParser.fromJson(resultStr,new TypeToken<BsResult<UploadedImage>>(){}.getType());
                        // A reply that cannot be parsed becomes an empty BsResult instead of null,
                        // because an RxJava map function may not return null.
                        if (result==null){
                            return new BsResult<>();
                        }
                        // List and adapter changes are posted to the UI thread for each image, so
                        // pictures appear as each upload finishes rather than all at once at the
                        // end.
                        QcReviewtInputPage.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()){
                                    UploadedImage uImg = result.val;
                                    orderImages.add(uImg.toOrderImage());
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
                    public void accept(List<BsResult<UploadedImage>> lists) throws Exception {
                        QcReviewtInputPage.this.dismissLoading(loadingtag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        QcReviewtInputPage.this.dismissLoading(loadingtag);
                        QcReviewtInputPage.this.showMessage(e.getMessage());
                    }
                });

    }

    /**
     * Deletes on the server the images whose URLs the preview returned, and removes them from the
     * local list only after the server reports success.
     */
    private void removeSelectedImages(ArrayList<String> path){
        if (DataUtil.isListEmpty(path)){
            return;
        }
        // ids is sent to the server and selected keeps the matching objects for the local
        // removeAll; the single scan over orderImages collects each image at most once.
        final ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> selected = new ArrayList<>();
        OrderImage orderImg;
        for (int i = 0; i < orderImages.size(); i++) {
            orderImg = orderImages.get(i);
            if (path.contains(orderImg.fullUrl())){
                ids.add(orderImg.id);
                selected.add(orderImg);
            }
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), developId)
                .putBody(StringFogRuntime.decode(new byte[]{}), orderCode)
                .putBody(StringFogRuntime.decode(new byte[]{}),clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        // The server message is shown whether or not the delete succeeded.
                        showMessage(result.msg);
                        if (result.success()) {
                            orderImages.removeAll(selected);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialogOption(true);

    }

    /**
     * Rows pass their description view with an Integer request code stored in its tag, and the
     * cast needs that tag to be set; only code 29 opens the description editor, whose result
     * returns to onActivityResult under the same code.
     */
    @Override
    public void onShowChooseAction(View descTv) {
        int curReqCode = (int)descTv.getTag();

        if (curReqCode==29){
            // Kept so that onActivityResult knows which view should receive the edited text.
            qcDescView = (TextView) descTv;
            ActivityOptionsCompat optionsCompat
                    = ActivityOptionsCompat.makeSceneTransitionAnimation(this, descTv, StringFogRuntime.decode(new byte[]{}));
            // The editor receives the view's trimmed hint and current text, and the view is used
            // for a shared-element transition into it.
            ARouter.getInstance()
                    .build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), qcDescView.getHint().toString().trim())
                    .withString(StringFogRuntime.decode(new byte[]{}), qcDescView.getText().toString().trim())
                    .withString(StringFogRuntime.decode(new byte[]{}) , StringFogRuntime.decode(new byte[]{}))
                    .withInt(StringFogRuntime.decode(new byte[]{}), 1)
                    .withOptionsCompat(optionsCompat)
                    .navigation(this, curReqCode);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCloseClick() {
        setResult(dataChanged?Activity.RESULT_OK:Activity.RESULT_CANCELED);
        this.finish();
    }

    /**
     * Asks for confirmation first; only the second dialog action sends versionInfo.develop's QC
     * map, and on success the page closes with RESULT_OK.
     */
    @Override
    public void onSubmitClick(String loadingTag) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(StringFogRuntime.decode(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.decode(new byte[]{}) )
                                .putAllBody(versionInfo.develop.toQcMap(developId))
                                .setLifecycleOwner(QcReviewtInputPage.this)
                                .setType(new TypeToken<BsResult>(){}.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            dataChanged = true;
                                            setResult(Activity.RESULT_OK);
                                            QcReviewtInputPage.this.finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e!=null?e.getMessage(): StringFogRuntime.decode(new byte[]{}));
                                    }
                                }).requestWithDialogOption(true);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
