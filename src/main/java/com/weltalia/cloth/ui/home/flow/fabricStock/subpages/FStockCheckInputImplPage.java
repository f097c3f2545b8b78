/*
 * Screen for entering a fabric stock check record. Startup rebuilds the list rows from the
 * injected record through FStockCheckUiCreator, then loads stock types (followed by latest
 * records), inventory info, the user's factories and all factories. The editable row, inputItem,
 * holds the record that pickers fill. Pickers started under request codes 6, 7, 20, 21 and 29
 * return through onActivityResult, which writes into inputItem.record and the TextView saved in
 * valueView. Image upload and delete act on the list and adapter passed in by the most recent
 * image click. A successful submit sets dataChanged, which decides the result code on close.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.subpages;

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
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricstock.FStockCheckInputItem;
import com.weltalia.cloth.entity.fabricstock.FabricStockCheckRecord;
import com.weltalia.cloth.entity.fabricstock.FabricStockInfo;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FStocknteract;
import com.weltalia.cloth.ui.home.flow.fabricStock.adapter.FStockCheckInputAdapter;
import com.weltalia.cloth.ui.home.flow.fabricStock.adapter.updater.RadioGroupDiffUpdater;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.FStockCheckUiCreator;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.util.ConfigMaster;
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

@Route(path = "/home/sub/fabricstock/checkinput/")
public class FStockCheckInputImplPage extends ArouterActivity implements FStocknteract, RadioGroupDiffUpdater.OnTypeChangedListener {

    /**
     * Request code for the photo preview; its result lists removed photo URLs, which go to
     * deleteImages.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;
    /**
     * Adapter position refreshed with notifyItemChanged whenever data behind the input row
     * changes.
     */
    public static final int Index_Input_Area = 0;

    public RecyclerView recyclerView;
    public CellTitleBar titleBar;
    public LinearLayout fullLayout;

    /**
     * Injected record the page is built from; after a successful submit it is reset in place and
     * the page is rebuilt.
     */
    @Autowired
    public FabricStockCheckRecord record;

    public FStockCheckInputAdapter adapter;
    /**
     * Backing list handed to the adapter in initData. applyRecord and loadRecords change it in
     * place and then notify the adapter.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Editable row taken from the UiResult in applyRecord. It is null until then, which is why
     * onShowChooseAction checks it.
     */
    public FStockCheckInputItem inputItem;

    /**
     * Both factory fields keep their empty-string defaults when the intent has no matching extra.
     */
    @Autowired
    public String selectedFactoryName = "";
    @Autowired
    public String selectedFactoryId = "";
    /**
     * Becomes true only after a successful submit. onCloseClick and onDestroy turn it into
     * RESULT_OK, otherwise 0.
     */
    public boolean dataChanged = false;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Passing forceRefresh=true shows the injected record without resetting it. applyRecord
        // depends on the adapter created in initData.
        this.reload(false, true);
    }

    /**
     * With forceRefresh false (after a submit), the record's roll count and fields are reset
     * before the rows are rebuilt.
     */
    private void reload(boolean canSelect, boolean forceRefresh){
        if (!forceRefresh){
            this.record.resetRollFabricNum();
            this.record.reset();
        }

        this.applyRecord(record, canSelect, forceRefresh);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return this.titleBar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);

        // The page is passed as the FStocknteract callback, so row taps reach onShowChooseAction,
        // onSubmitClick and the image handlers.
        adapter = new FStockCheckInputAdapter(items, handler, this);
        // Stock type changes come back through onTypeChanged, which reloads inventory info.
        adapter.setOnTypeChangedListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(FStockCheckInputImplPage.this));

        // Routed through onCloseClick so the result code is set before finishing, the same as with
        // the back key.
        this.titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    /**
     * Maps each deleted URL back to its OrderImage by fullUrl. The matching ids are sent as JSON,
     * hex-encoded, together with orderKey. For example, if orderImages holds ids 3 and 8 and only
     * 8's URL is listed, the request carries the hex of "[8]". An empty list returns early and
     * sends nothing.
     */
    private void deleteImages(final ArrayList<String> deletePicList){
        if (DataUtil.isListEmpty(deletePicList)){
            return;
        }

        final ArrayList<Integer> deleteIds = new ArrayList<>();
        final ArrayList<OrderImage> deleteImages = new ArrayList<>();
        // Relies on orderImages and orderKey having been set by onClickShowImage before the
        // preview was opened.
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage source = orderImages.get(i);
            if (deletePicList.contains(source.fullUrl())) {
                deleteIds.add(source.id);
                deleteImages.add(source);
            }
        }

        RequestInfo requestInfo = RequestInfo
                .createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), "")
                .putBody(StringFogRuntime.b(new byte[]{}), orderKey)
                .putBody(StringFogRuntime.b(new byte[]{}),
                        clsCryptographic.StringToHex(GsonParser.getGson().toJson(deleteIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);

                        if (result.success()) {
                            // Entries are removed locally only after the server reports success;
                            // on failure the list is left as it was.
                            orderImages.removeAll(deleteImages);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable falls back to a fixed message instead of calling
                        // getMessage.
                        showMessage(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
                    }
                });

        requestInfo.requestWithDialogOption(true);
    }

    //多图上传
    private void uploadImages(ArrayList<ImageInfo> images) {
        // Each image without an id gets a random UUID plus a fixed suffix, which is sent with its
        // upload.
        for (int i = 0; i < images.size(); i++) {
            ImageInfo image = images.get(i);
            if (TextUtils.isEmpty(image.uuid)){
                image.uuid = UUID.randomUUID().toString()+StringFogRuntime.b(new byte[]{});
            }
        }

        // The timestamped tag lets dismissLoading close only this upload's dialog.
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);

        final GsonParser parser = new GsonParser();

        // On the io scheduler, map compresses, base64-encodes and synchronously posts each image
        // in turn. toList waits for all of them before the loading dialog is closed.
        Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(final ImageInfo image) throws Exception {
                        String bigImage = ImgProcessUtil.compressImage(image.bigImageUrl);
                        String base64Info = FileUtil.encodeFileToBase64(bigImage);

                        String responseBody = RequestInfo
                                .createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), "")
                                .putBody(StringFogRuntime.b(new byte[]{}), orderKey)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64Info)
                                .putBody(StringFogRuntime.b(new byte[]{}), image.uuid)
                                .setLifecycleOwner(FStockCheckInputImplPage.this)
                                .executeSync();

                        final BsResult<UploadedImage> result = parser.fromJson(responseBody, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // If the response cannot be parsed, an empty BsResult is returned so the
                        // stream continues. Nothing is added to orderImages.
                        if (null == result) {
                            return new BsResult<>();
                        }

                        // The shared list and adapter are changed on the main thread as each
                        // upload finishes, so images appear one by one.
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
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(loadingTag);
                        showMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled picker leaves the record unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_PREVIEW_SENDED && data != null) {

                ArrayList<String> deletePicList = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                deleteImages(deletePicList);
            }

            // Fabric picker, opened by tag 2. A non-empty returned factory id also replaces the
            // fabric's factory. Inventory info is then reloaded for the new fabric.
            if (requestCode == 7) {
                String fabricNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if (!TextUtils.isEmpty(fabricFactoryId)) {
                    this.inputItem.record.fabricFactoryId = fabricFactoryId;
                    this.inputItem.record.fabricFactoryName = fabricFactoryName;
                }

                this.inputItem.record.fabricId = fabricId;
                this.inputItem.record.fabricNo = fabricNo;

                this.valueView.setText(fabricNo);

                this.loadFabricInfo(this.inputItem.record);
                return;
            }

            // Fabric factory picker, opened by tag 1. An empty name clears both id and name to
            // null. The chosen fabric is always cleared, then inventory info is reloaded.
            if (requestCode == 6){
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if (!TextUtils.isEmpty(factoryName)){
                    this.inputItem.record.fabricFactoryId = factoryId;
                    this.inputItem.record.fabricFactoryName = factoryName;
                } else {
                    this.inputItem.record.fabricFactoryName = this.inputItem.record.fabricFactoryId = null;
                }

                this.valueView.setText(this.inputItem.record.fabricFactoryName);

                this.inputItem.record.fabricId = "";
                this.inputItem.record.fabricNo = "";

                this.loadFabricInfo(this.inputItem.record);
                return;
            }

            // Comment editor, opened by tag 3. Its text goes into both the tapped view and the
            // record.
            if (requestCode == 29){
                if (this.valueView == null || this.inputItem == null){
                    return;
                }

                final String comment = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                valueView.setText(comment);
                this.inputItem.record.comment = comment;
                return;
            }

            // Origin factory picker. valueView is null when the picker was opened from the
            // no-factory branch of tag 1 or 2; then the whole list is refreshed instead of one
            // view. Types are refetched without replacing them (updateTypes false), which reloads
            // the latest records. If checkDestOriginSame returns a message, it is shown and
            // inventory info is not reloaded.
            if (requestCode == 20){
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                this.inputItem.record.factoryId = factoryId;
                this.inputItem.record.factoryName = factoryName;

                if (this.valueView != null) {
                    this.valueView.setText(factoryName);
                } else {
                    this.adapter.notifyDataSetChanged();
                }

                this.inputItem.changeTransTypeDirectByUserFactoryList();
                this.loadStockTypes(false);

                String result = this.inputItem.checkDestOriginSame();
                if (!TextUtils.isEmpty(result)) {
                    this.showMessage(result);
                    return;
                }

                this.loadFabricInfo(this.record);

                return;
            }

            // Destination factory picker. It follows the same steps as code 20 but does not
            // refetch stock types.
            if (requestCode == 21){
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                this.inputItem.record.factoryIdDest = factoryId;
                this.inputItem.record.factoryNameDest = factoryName;

                if (this.valueView != null) {
                    this.valueView.setText(factoryName);
                } else {
                    this.adapter.notifyDataSetChanged();
                }

                this.inputItem.changeTransTypeDirectByUserFactoryList();
                String result = this.inputItem.checkDestOriginSame();
                if (!TextUtils.isEmpty(result)) {
                    this.showMessage(result);
                    return;
                }

                this.loadFabricInfo(this.record);
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        this.onCloseClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Set by the most recent add or show image click. deleteImages and uploadImages work on these,
     * so a click must come before them.
     */
    public List<OrderImage> orderImages;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public String orderKey;

    @Override
    public void onClickAddImage(List<OrderImage> source, ShowUploadedPicAdapter adapter, String key) {
        this.orderImages = source;
        this.uploadedPicAdapter = adapter;
        this.orderKey = key;

        PermissionRequestHelper.pickImagesWithPermission(FStockCheckInputImplPage.this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> arrayList) {
                // An empty selection uploads nothing.
                if (DataUtil.isListEmpty(arrayList)) {
                    return;
                }

                FStockCheckInputImplPage.this.uploadImages(arrayList);
            }
        });
    }

    @Override
    public void onClickShowImage(List<OrderImage> source, ShowUploadedPicAdapter adapter, int here, String key) {
        this.orderImages = source;
        this.uploadedPicAdapter = adapter;
        this.orderKey = key;

        // The preview starts at position here with a delete button. Its result arrives under
        // CODE_PREVIEW_SENDED.
        ArrayList<String> openPic = OrderImage.get(source);
        PhotoPreview.builder()
                .setPhotos(openPic)
                .setCurrentItem(here)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(FStockCheckInputImplPage.this, CODE_PREVIEW_SENDED);
    }

    @Override
    public void onCloseClick() {
        // Tells the caller whether a submit succeeded while this page was open.
        this.setResult(dataChanged ? RESULT_OK : 0);
        this.finish();
    }

    @Override
    public void onDestroy() {
        this.setResult(dataChanged ? RESULT_OK : 0);
        super.onDestroy();
    }

    /**
     * TextView from the row last tapped in onShowChooseAction. Picker results write their display
     * value into it.
     */
    public TextView valueView;
    public TextView extraView;

    @Override
    public void onShowChooseAction(final TextView vw, TextView extra) {
        if (this.inputItem == null) {
            return;
        }

        this.valueView = vw;
        this.extraView = extra;

        int type = (int) vw.getTag();

        if (type == 1) {
            // With no origin factory chosen yet, a message is shown and the origin picker opens
            // instead. Clearing valueView makes the code 20 result refresh the whole list rather
            // than write into this view.
            if (this.inputItem.haveNoFactory()) {
                this.showMessage(StringFogRuntime.b(new byte[]{}));
                this.valueView = null;

                this.openOriginFactoryPicker();
                return;
            }

            PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), this.inputItem.record.fabricId)
                    .toJson();

            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), this.inputItem.record.fabricFactoryId)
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
                    .navigation(FStockCheckInputImplPage.this, 6);
            return;
        }

        if (type == 2) {
            if (this.inputItem.haveNoFactory()) {
                this.showMessage(StringFogRuntime.b(new byte[]{}));
                this.valueView = null;

                this.openOriginFactoryPicker();
                return;
            }

            // json restricts the fabric list to the current fabric factory. selectJson passes that
            // factory's id and name along with it.
            String json = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), this.inputItem.record.fabricFactoryId)
                    .toJson();

            String selectJson = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), this.inputItem.record.fabricFactoryId)
                    .put(StringFogRuntime.b(new byte[]{}), this.inputItem.record.fabricFactoryName)
                    .toJson();

            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), this.inputItem.record.fabricId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), json)
                    .withString(StringFogRuntime.b(new byte[]{}), selectJson)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(FStockCheckInputImplPage.this, 7);

            return;
        }

        if (type == 3) {
            // The tapped view is the shared element of the transition. Its trimmed hint and
            // current text go to the editor.
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    this.valueView, StringFogRuntime.b(new byte[]{}));
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), this.valueView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), this.valueView.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(compat)
                    .navigation(FStockCheckInputImplPage.this, 29);
            return;
        }

        if (type == 4){
            this.openOriginFactoryPicker();
            return;
        }

        if (type == 5){
            this.openDestFactoryPicker();
            return;
        }
    }

    /**
     * A non-empty errorMsg is shown and nothing is sent. Otherwise a confirm dialog names the
     * stock type. On confirm, toSaveMap is posted; on success dataChanged and RESULT_OK are set
     * and reload(false, false) resets the record and rebuilds the page for the next entry.
     */
    @Override
    public void onSubmitClick(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)){
            this.showMessage(errorMsg);
            return;
        }

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + this.inputItem.stockTypeNameStr() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();

                                RequestInfo req1 = RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .putAllBody(inputItem.toSaveMap())
                                        .setLifecycleOwner(FStockCheckInputImplPage.this)
                                        .setType(new TypeToken<BsResult>() {
                                        }.getType())
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                FStockCheckInputImplPage.this.showMessage(result.msg);

                                                if (result.success()) {
                                                    dataChanged = true;
                                                    setResult(RESULT_OK);
                                                    reload(false, false);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                FStockCheckInputImplPage.this.showMessage(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
                                            }
                                        });

                                req1.requestWithDialogOption(true);
                            }
                        }).create(R.style.QMUI_Dialog).show();

    }

    public final void applyRecord(final FabricStockCheckRecord ui, final boolean canSelect, final boolean forceRefresh) {
        // Rows are rebuilt from scratch and inputItem is replaced before any load starts, because
        // the load callbacks write into the current inputItem and its record.
        this.items.clear();

        UiResult adaptItems = FStockCheckUiCreator.createUiResult(ui);
        this.items.addAll(adaptItems.items);
        this.inputItem = (FStockCheckInputItem) adaptItems.inputItem;

        this.adapter.notifyDataSetChanged();

        // updateTypes=true stores the fetched types on the new inputItem before the latest records
        // are merged in.
        this.loadStockTypes(true);
        this.loadFabricInfo(this.inputItem.record);

        this.loadUserFactoryList(this.inputItem);
        this.loadAllFactories(this.inputItem);
    }

    /**
     * Requests all factories through the cache. On success it replaces the allFactoryList of the
     * item passed in, which the callback holds, and refreshes the input row.
     */
    public final void loadAllFactories(final FStockCheckInputItem item){
        String url = StringFogRuntime.b(new byte[]{});
        SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> callback = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>(){}.getType()) {
            @Override
            public void onError(Exception e) {
                FStockCheckInputImplPage.this.showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
            }

            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> bsResult) {
                ArrayList<StringIdTag> items = bsResult.val;

                item.allFactoryList.clear();
                item.allFactoryList.addAll(items);

                if (FStockCheckInputImplPage.this.adapter != null){
                    FStockCheckInputImplPage.this.adapter.notifyItemChanged(Index_Input_Area);
                }
            }
        };

        RanRequestMaster.requestCached(url, RequestInfo.createWithHeaders().setMethod(url).setLifecycleOwner(this), callback, null, false);
    }

    /**
     * The roll count is reset before every attempt. When canLoadFabricInfo is false, only the
     * input row is refreshed. Otherwise the fabric factory id, fabric id and factory ids are
     * posted. On success the inventory price info is filled into the record; on failure result.msg
     * is shown.
     */
    public final void loadFabricInfo(final FabricStockCheckRecord stockRecord) {
        boolean canOperate = stockRecord.canLoadFabricInfo();

        stockRecord.resetRollFabricNum();

        if (!canOperate){
            this.adapter.notifyItemChanged(Index_Input_Area);
            return;
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), stockRecord.fabricFactoryId)
                .putBody(StringFogRuntime.b(new byte[]{}), stockRecord.fabricId)
                .putBody(StringFogRuntime.b(new byte[]{}), stockRecord.fabricFactoryIds())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<FabricStockInfo>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<FabricStockInfo>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<FabricStockInfo>> result) {
                        if (result.success()) {
                            ArrayList<FabricStockInfo> infos = result.val;

                            stockRecord.fillInventoryPriceInfos(infos, false);
                            FStockCheckInputImplPage.this.adapter.notifyItemChanged(Index_Input_Area);
                            return;
                        }

                        FStockCheckInputImplPage.this.showMessage(result.msg);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FStockCheckInputImplPage.this.showMessage(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Stores the types only when updateTypes is set, then requests the latest records. The factory
     * id is sent only when the config switch is off; otherwise an empty string is sent. Results
     * are merged into items through refreshLatestRecords, followed by a full list refresh.
     */
    public final void loadRecords(ArrayList<StringIdTag> types, final boolean updateTypes) {
        if (updateTypes) {
            this.inputItem.setFabricStockTypes(types);
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}),
                        ConfigMaster.getInstance().isSwitchOff() ? this.inputItem.record.factoryId : "")
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<FabricStockCheckRecord>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<FabricStockCheckRecord>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<FabricStockCheckRecord>> result) {

                        if (result.success()) {
                            FStockCheckUiCreator.refreshLatestRecords(result.val, inputItem, items);
                            if (FStockCheckInputImplPage.this.adapter != null){
                                FStockCheckInputImplPage.this.adapter.notifyDataSetChanged();
                            }
                            return;
                        }

                        FStockCheckInputImplPage.this.showMessage(result.msg);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FStockCheckInputImplPage.this.showMessage(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Stock types come from a cached request, and loadRecords runs only after they arrive, so
     * records are always fetched after types.
     */
    public final void loadStockTypes(final boolean updateTypes) {
        String url = StringFogRuntime.b(new byte[]{});
        SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> callback = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                FStockCheckInputImplPage.this.showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
            }

            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> bsResult) {
                ArrayList<StringIdTag> tags = bsResult.val;
                FStockCheckInputImplPage.this.loadRecords(tags, updateTypes);
            }
        };

        RanRequestMaster.requestCached(url, RequestInfo.createWithHeaders().setMethod(url).setLifecycleOwner(this), callback, null, false);
    }

    /**
     * Waits for ConfigMaster to finish loading, then rebuilds userFactoryList from its tag list.
     * For example, tags [A] make the record use A before the list is filled, while tags [A, B]
     * leave the record unchanged.
     */
    public final void loadUserFactoryList(final FStockCheckInputItem item){
        ConfigMaster master = ConfigMaster.getInstance();
        master.runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                ConfigMaster master = ConfigMaster.getInstance();
                master.runAfterLoad(new Runnable() {
                    @Override
                    public void run() {
                        item.userFactoryList.clear();

                        ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                        // a single factory is selected automatically
                        if (tags.size() == 1) {
                            item.record.toOnlyOneFactory(tags.get(0));
                        }

                        item.userFactoryList.addAll(tags);
                        if (FStockCheckInputImplPage.this.adapter != null) {
                            FStockCheckInputImplPage.this.adapter.notifyItemChanged(Index_Input_Area);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public void onTypeChanged() {
        // A stock type change may change which inventory applies, so inventory info is reloaded.
        this.loadFabricInfo(this.inputItem.record);
    }

    /**
     * Opens the origin picker with the current origin factory preselected and userFactoryList as
     * the choices. The result returns under code 20.
     */
    public final void openOriginFactoryPicker(){
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), this.inputItem.record.factoryId)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .withObject(StringFogRuntime.b(new byte[]{}), this.inputItem.userFactoryList)
                .withInt(StringFogRuntime.b(new byte[]{}), 4)
                .navigation(FStockCheckInputImplPage.this, 20);
    }

    /**
     * Opens the destination picker with the current destination preselected and the choices from
     * filterAllFactoryWithoutUserFactory. The result returns under code 21.
     */
    public final void openDestFactoryPicker(){
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), this.inputItem.record.factoryIdDest)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .withObject(StringFogRuntime.b(new byte[]{}), this.inputItem.filterAllFactoryWithoutUserFactory())
                .withInt(StringFogRuntime.b(new byte[]{}), 4)
                .navigation(FStockCheckInputImplPage.this, 21);
    }
}
