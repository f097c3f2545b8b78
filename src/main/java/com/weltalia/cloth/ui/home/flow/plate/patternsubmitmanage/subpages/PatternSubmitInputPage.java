/*
 * Activity that loads one develop record by developId, turns it into rows of a RecyclerView, and
 * lets the user upload, preview, delete and submit pattern images. newRequest fetches the record,
 * and applyDevelopInfo writes its rows into the items list that inputAdapter was built on in
 * initData. Image clicks coming from that adapter hand over an image list, its adapter and a dan
 * number, and the later upload and delete requests reuse all three. Uploads run one blocking
 * request per picked file on an io thread, and each success is appended on the UI thread.
 * Deletions come back from the preview screen through onActivityResult, and submitting asks for
 * confirmation before it posts the record and finishes.
 */
package com.weltalia.cloth.ui.home.flow.plate.patternsubmitmanage.subpages;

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
import com.weltalia.cloth.ui.home.flow.plate.patternsubmitmanage.adapter.PatternSubmitInputAdapter;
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

@Route(path = "/home/sub/patternsubmitmanage/input")
public class PatternSubmitInputPage extends ArouterActivity implements FlowPatternInteract {
    /**
     * Set by the generated injector from the intent extras; every request on this page is keyed on
     * it.
     */
    @Autowired
    public String developId;

    /**
     * Taken from the last image click and sent with every upload and delete request.
     */
    public String danNumber;
    public CellTitleBar titleBar;
    /**
     * The same list instance is handed to inputAdapter, so it must be filled in place rather than
     * replaced.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public PatternSubmitInputAdapter inputAdapter;
    public DevelopVersionInfo developInfo;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    /**
     * Swapped for the clicked row's own list in the click handlers, so adding to or removing from
     * it here changes what that row's uploadedPicAdapter shows.
     */
    public List<OrderImage> orderImages = new ArrayList<>();
    /**
     * Decides whether onCloseClick reports RESULT_OK or RESULT_CANCELED.
     */
    public boolean resultOk = false;

    /**
     * Fetches the develop record for developId. A successful result goes to applyDevelopInfo;
     * otherwise the server message is shown.
     */
    private void newRequest() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), developId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<DevelopVersionInfo>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<DevelopVersionInfo>>() {
                    @Override
                    public void onResult(BsResult<DevelopVersionInfo> result) {
                        if (result.success()) {
                            DevelopVersionInfo val = result.val;
                            applyDevelopInfo(val);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable still produces a message, using a fixed text.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(false);
    }

    /**
     * The record fills the shared items list itself. A single notifyDataSetChanged then redraws
     * the whole list, which needs inputAdapter to have been created in initData already.
     */
    private void applyDevelopInfo(DevelopVersionInfo info) {
        developInfo = info;
        info.createPlatePatternInputItems(items);

        inputAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty list returns before any request is built.
     */
    private void deleteImages(ArrayList<String> list) {
        if (DataUtil.isListEmpty(list))
            return;
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<OrderImage> temp = new ArrayList<>();
        // Each local image whose full URL appears in the given list contributes its id to the
        // request and its object to the later local removal.
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            if (list.contains(image.fullUrl())) {
                ids.add(image.id);
                temp.add(image);
            }
        }

        // The ids are serialised to JSON and then hex-encoded, so a match on ids 12 and 15 sends
        // the hex form of "[12,15]". With no matches the request still goes out, carrying "[]".
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), developId)
                .putBody(StringFogRuntime.b(new byte[]{}), danNumber)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        // The message is shown whatever the outcome, but local images are removed
                        // only on success, keeping the list in step with the server.
                        showMessage(result.msg);
                        if (result.success()) {
                            orderImages.removeAll(temp);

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
     * Images without a uuid get a fresh random one plus a fixed suffix, so every upload carries an
     * identifier.
     */
    private void uploadImages(ArrayList<ImageInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            ImageInfo info = list.get(i);
            if (TextUtils.isEmpty(info.uuid))
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
        }

        // The timestamped tag lets the dismiss calls below close only this upload's loading
        // indicator.
        String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);

        GsonParser gsonParser = new GsonParser();
        // map runs once per image, in order, on the io thread, so each executeSync call blocks
        // that thread until its response arrives.
        Observable.fromIterable(list)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo info) throws Exception {
                        // The file at bigImageUrl is compressed first and then Base64-encoded into
                        // the request body.
                        String base64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(info.bigImageUrl));

                        String json = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), developId)
                                .putBody(StringFogRuntime.b(new byte[]{}), danNumber)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64)
                                .putBody(StringFogRuntime.b(new byte[]{}), info.uuid)
                                .setLifecycleOwner(PatternSubmitInputPage.this)
                                .executeSync();
                        BsResult<UploadedImage> result = (BsResult<UploadedImage>) gsonParser.fromJson(json, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // An unparseable response becomes an empty result rather than an error, so
                        // the rest of the images still upload.
                        if (result == null)
                            return new BsResult<>();
                        // The list and its adapter are changed on the main thread, as RecyclerView
                        // requires.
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
                    // toList emits only after every image has been processed, so the loading
                    // indicator stays up until the last upload ends.
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    // An exception thrown inside map ends the stream, so images after the failing
                    // one are not sent. The loading indicator is still dismissed.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(loadingTag);
                        showMessage(e.getMessage());
                    }
                });
    }

    //region 继承监听
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_onlyrcv;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The record is requested here, and the rows are drawn once the response arrives.
        newRequest();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A page that is opened and then closed reports RESULT_OK from here on.
        resultOk = true;

        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);

        // The page passes itself as the FlowPatternInteract listener, so the adapter's image and
        // button events arrive at the handlers below.
        inputAdapter = new PatternSubmitInputAdapter(items, handler, this);
        recyclerView.setAdapter(inputAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                // 36656 is the request code onClickShowImage passes to PhotoPreview. The string
                // list it returns is treated as the URLs of the images to delete.
                case 36656:
                    if (data != null) {
                        ArrayList<String> ls = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                        deleteImages(ls);
                    }
                    break;
                case 29:

                    break;
                // This branch marks the result as OK and reloads the record, so the rows reflect
                // the changes.
                case 10:
                    resultOk = true;
                    newRequest();

                    break;
            }
    }
    //endregion

    //region 事件监听
    @Override
    public void onShowChooseAction(View con) {

    }

    @Override
    public void onClickAddImage(List<OrderImage> imageList, ShowUploadedPicAdapter adapter, String danNumber) {
        // The list, adapter and number of the clicked row are kept, so the asynchronous upload
        // later updates that same row.
        orderImages = imageList;
        uploadedPicAdapter = adapter;
        this.danNumber = danNumber;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> list) {
                if (DataUtil.isListEmpty(list))
                    return;

                // Uploading starts only when the picker returned at least one image.
                uploadImages(list);
            }
        });
    }

    @Override
    public void onClickShowImage(List<OrderImage> imageList, ShowUploadedPicAdapter adapter, int idx, String danNumber) {
        orderImages = imageList;
        uploadedPicAdapter = adapter;
        this.danNumber = danNumber;

        ArrayList<String> urls = OrderImage.get(imageList);

        // Preview opens at the clicked index with a delete button. Its result returns through
        // onActivityResult under 36656.
        PhotoPreview.builder()
                .setPhotos(urls)
                .setCurrentItem(idx)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, 36656);
    }

    @Override
    public void onCloseClick() {
        // Reports the outcome to the caller before closing.
        setResult(resultOk ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSubmitClick(String patternType) {
        // A confirmation dialog is shown first: one action only dismisses it, and the other sends
        // the submit request.
        QMUIDialog.MessageDialogBuilder b = new QMUIDialog.MessageDialogBuilder(this);
        b.setTitle(StringFogRuntime.b(new byte[]{}))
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
                        // The request body is the pattern map built from the loaded record and
                        // developId, so the record must have arrived before the user submits.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putAllBody(developInfo.develop.toPatternMap(developId))
                                .setLifecycleOwner(PatternSubmitInputPage.this)
                                .setType(new TypeToken<BsResult>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        // Only a successful submit closes the page, returning
                                        // RESULT_OK; after a failure the user stays on the page
                                        // with the message shown.
                                        if (result.success()) {
                                            resultOk = true;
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
                .create(R.style.QMUI_Dialog)
                .show();
    }
    //endregion
}
