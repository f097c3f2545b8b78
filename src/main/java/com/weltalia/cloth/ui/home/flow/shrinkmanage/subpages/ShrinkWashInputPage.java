/*
 * Lets the user fill in the shrink-wash details of a task. On start it loads a
 * FlowShrinkWashDetail for idString, and showDetail has that detail fill the shared models list
 * and return the ShrinkWashInfo (saveInfo) that the input rows edit. The FlowShrinkWashAdapter
 * draws models and calls back through FlowPatternInteract to pick a factory, edit text, submit,
 * and add or preview images. Chooser pages and the photo preview report back through
 * onActivityResult, keyed by request code, which writes the chosen value into the tapped TextView
 * and into saveInfo. Image uploads and deletes act on whichever image list, adapter and sourceId
 * the last image callback stored.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.subpages;

import BaseLib.Security.clsCryptographic;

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
import com.weltalia.cloth.entity.progress.FlowShrinkWashDetail;
import com.weltalia.cloth.entity.progress.ShrinkWashInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.ui.home.flow.shrinkmanage.adapter.FlowShrinkWashAdapter;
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

@Route(path = "/home/sub/shrinkmanage/wash/input")
public class ShrinkWashInputPage extends ArouterActivity implements FlowPatternInteract {

    /**
     * Sent as the request body when the detail loads, and passed to toSaveMap on submit.
     */
    @Autowired
    public String idString;
    /**
     * Passed to creatInputItems when the rows are built; it stays 0 when the Intent has no such
     * extra.
     */
    @Autowired
    public int carSubType;

    public CellTitleBar ctb;
    public ShowUploadedPicAdapter picAdapter;
    public RecyclerView rcv;

    /**
     * Copied from the loaded detail's order. Every image upload and delete sends it, so those
     * requests rely on the detail having loaded first.
     */
    public String taskNo;
    /**
     * Set by the image callbacks, so the upload or delete that follows is tied to the row that
     * started it.
     */
    public String sourceId;
    /**
     * Once an image callback runs, this points at the row's own list rather than a copy. Uploads
     * append to it and deletes remove from it, and picAdapter then redraws that row.
     */
    public List<OrderImage> orderImages = new ArrayList<>();
    /**
     * Row items held by adapt. The same list is handed to creatInputItems, so showDetail only has
     * to notify the adapter.
     */
    public ArrayList<MultiItemEntity> models = new ArrayList<>();
    public FlowShrinkWashAdapter adapt;
    public FlowShrinkWashDetail detail;
    /**
     * Form state edited by the rows and the result handlers. It is null until the first load
     * finishes, and onShowChooseAction does nothing while it is null.
     */
    public ShrinkWashInfo saveInfo;
    /**
     * The field last tapped in onShowChooseAction; the result handlers write the returned value
     * into it.
     */
    public TextView inputView;

    /**
     * Set after a successful submit, or when request code 10 returns OK. It decides the result
     * code sent back on close.
     */
    public boolean dataChanged = false;

    @Override
    public int setRootView() {
        return R.layout.page_inputshrinkwash;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Loads the detail as soon as the views are bound; until it returns, saveInfo and taskNo
        // stay null.
        newRequest();
    }

    @Override
    public void onCloseClick() {
        // Tells the caller whether to refresh: RESULT_OK only if something was saved on this page
        // or on a page opened from it.
        setResult(dataChanged ? RESULT_OK : RESULT_CANCELED);
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All branches ignore canceled results, so backing out of a chooser leaves the form as it
        // was.
        if (resultCode == RESULT_OK) {
            // Result of the photo preview started by onClickShowImage; its string list is taken as
            // the URLs of the images to delete.
            if (requestCode == 36656) {
                if (data != null) {
                    ArrayList<String> imgs = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteImages(imgs);
                }
            } else if (requestCode == 6) {
                // Result of the factory chooser opened for tag 1. A non-empty name sets the
                // factory, while an empty name resets the id to 0 and the name to null.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (inputView != null && saveInfo != null) {
                    if (!TextUtils.isEmpty(name)) {
                        inputView.setText(name);
                        // The returned id is parsed as an int; for example, "12" becomes
                        // washFactoryId 12.
                        saveInfo.washFactoryId = Integer.parseInt(id);
                        saveInfo.washFactoryName = name;
                    } else {
                        inputView.setText("");
                        saveInfo.washFactoryId = 0;
                        saveInfo.washFactoryName = null;
                    }
                }
            } else if (requestCode == 29) {
                if (inputView != null && detail != null) {
                    String text = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    inputView.setText(text);
                    saveInfo.washDesc = text;
                }
            } else if (requestCode == 10) {
                dataChanged = true;
                newRequest();
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ctb = findViewById(R.id.ctb);
        rcv = findViewById(R.id.rcv);
        // The adapter gets this page as its listener, which is how row taps reach the
        // FlowPatternInteract methods below.
        adapt = new FlowShrinkWashAdapter(models, handler, this);
        rcv.setAdapter(adapt);
        rcv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onSubmitClick(String tip) {
        // Asks for confirmation before saving. The first action only closes the dialog; the second
        // posts saveInfo.toSaveMap(idString) behind a blocking progress dialog.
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
                        // The dialog is dismissed before the request starts, so the request's own
                        // progress dialog takes its place.
                        dialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putAllBody(saveInfo.toSaveMap(idString))
                                .setLifecycleOwner(ShrinkWashInputPage.this)
                                .setType(new TypeToken<BsResult>(){}.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        // On success the page closes with RESULT_OK. On failure it
                                        // stays open so the user can correct and resubmit; the
                                        // server message is shown either way.
                                        if (result.success()) {
                                            dataChanged = true;
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        // Falls back to a fixed message when no Throwable is
                                        // given.
                                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialogOption(true);
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onShowChooseAction(View view) {
        // The view's tag picks the chooser: 1 opens the factory picker with request code 6, and 29
        // opens a text editor with request code 29. Any other tag does nothing. The tag must be
        // set to an Integer.
        if (saveInfo != null) {
            // Kept so the matching onActivityResult branch knows which field to update.
            inputView = (TextView) view;
            int j = (int) view.getTag();
            if (j == 1) {
                // The current factory id goes along as a string, which is "0" when no factory is
                // set.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), saveInfo.washFactoryId + "")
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
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
            } else if (j == 29) {
                // Shared-element transition from the tapped field into the editor. The field's
                // trimmed hint and current text go along as extras.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, inputView, StringFogRuntime.b(new byte[]{}));
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), inputView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), inputView.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), 1)
                        .withOptionsCompat(optionsCompat)
                        .navigation(this, j);
            }
        }
    }

    @Override
    public void onClickAddImage(List<OrderImage> images, ShowUploadedPicAdapter adapt, String sourceId) {
        // Keeps this row's list, adapter and sourceId, because the picked images come back
        // asynchronously and uploadImages uses these fields.
        orderImages = images;
        picAdapter = adapt;
        this.sourceId = sourceId;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> images) {
                // Picking nothing starts no upload and shows no loading dialog.
                if (DataUtil.isListEmpty(images)) {
                    return;
                }
                uploadImages(images);
            }
        });
    }

    @Override
    public void onClickShowImage(List<OrderImage> images, ShowUploadedPicAdapter adapt, int position, String sourceId) {
        // Stores the same row context as onClickAddImage, because deletes from the preview come
        // back through onActivityResult and deleteImages reads these fields.
        orderImages = images;
        picAdapter = adapt;
        this.sourceId = sourceId;
        // Converts the images into the URL list the preview shows; position selects the image that
        // opens first.
        ArrayList<String> list = OrderImage.get(images);
        PhotoPreview.builder()
                .setPhotos(list)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, 36656);
    }

    //关于洗水

    private void newRequest() {
        // Fetches the task detail for idString behind a blocking progress dialog. On success
        // showDetail gets the detail; on failure the message is shown and the form keeps its
        // previous state.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), idString)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowShrinkWashDetail>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<FlowShrinkWashDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowShrinkWashDetail> result) {
                        if (result.success()) {
                            FlowShrinkWashDetail model = result.val;
                            showDetail(model);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Stores the detail and taskNo, then lets the detail rebuild models for carSubType. The
     * returned ShrinkWashInfo replaces saveInfo, including on a reload after code 10.
     */
    public final void showDetail(FlowShrinkWashDetail detail) {
        this.detail = detail;
        taskNo = detail.order.taskNo;
        saveInfo = detail.creatInputItems(models, carSubType);
        adapt.notifyDataSetChanged();
    }

    /**
     * Maps the returned URLs back to OrderImage entries by fullUrl and sends their ids to the
     * server; entries are removed locally only after the server reports success.
     */
    private void deleteImages(ArrayList<String> imgs) {
        if (DataUtil.isListEmpty(imgs)) {
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        List<OrderImage> rrs = new ArrayList<>();
        // For example, if orderImages holds ids 4 and 7 and imgs holds only 7's URL, ids becomes
        // [7]. A URL with no matching entry is skipped, so ids can be empty even when imgs is not.
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage o = orderImages.get(i);
            if (imgs.contains(o.fullUrl())) {
                ids.add(o.id);
                rrs.add(o);
            }
        }
        // The ids are serialized to JSON text, such as "[7]", and that string is passed through
        // StringToHex before it is sent.
        String decode = clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids));
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), sourceId)
                .putBody(StringFogRuntime.b(new byte[]{}), decode)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            // Removing from orderImages also changes the row's list, since both
                            // are the same object; picAdapter then redraws the row.
                            orderImages.removeAll(rrs);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Uploads the picked images one after another on an io thread under a single loading dialog.
     * Each success is appended to orderImages on the UI thread, and the dialog closes when all
     * uploads finish or on the first error.
     */
    private void uploadImages(ArrayList<ImageInfo> images) {
        for (int i = 0; i < images.size(); i++) {
            ImageInfo ii = images.get(i);
            // Any image without a uuid gets a fresh random one plus a fixed suffix, and that uuid
            // is sent with its upload.
            if (TextUtils.isEmpty(ii.uuid)) {
                ii.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // The timestamped key ties showLoading to both dismissLoading calls below, so they close
        // the same dialog.
        final String randomCode = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), randomCode);
        final GsonParser gp = new GsonParser();
        Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo input) throws Exception {
                        // Compresses the original image file and encodes it to Base64 for the
                        // request body.
                        final String base64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(input.bigImageUrl));
                        // executeSync blocks the current worker; because the chain is subscribed
                        // on Schedulers.io(), the UI thread does not wait on it.
                        String json = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), sourceId)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64)
                                .putBody(StringFogRuntime.b(new byte[]{}), input.uuid)
                                .setLifecycleOwner(ShrinkWashInputPage.this)
                                .executeSync();
                        final BsResult<UploadedImage> result = gp.fromJson(json, new TypeToken<BsResult<UploadedImage>>(){}.getType());
                        // A response that parses to null becomes an empty result, because RxJava 2
                        // does not allow map to return null.
                        if (result == null) {
                            return new BsResult<>();
                        }
                        // Each success is added at once on the UI thread, so images appear one by
                        // one before the batch ends.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    picAdapter.notifyDataSetChanged();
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
                    public void accept(List<BsResult<UploadedImage>> results) throws Exception {
                        // The collected results are not read here; this only closes the dialog
                        // after the last upload, because each image was already handled inside
                        // map.
                        dismissLoading(randomCode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any exception ends the whole batch, but images that uploaded before it
                        // stay in the list.
                        dismissLoading(randomCode);
                        showMessage(e.getMessage());
                    }
                });
    }

}
