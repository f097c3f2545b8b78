/*
 * Runs the fabric stock-in entry screen: it builds a list of UI items around a FabricInputRecord,
 * shows them through a RecyclerView adapter, and submits the record to the server as a new or an
 * updated entry. bindViews starts the flow through loadFactorySection, which waits for
 * ConfigMaster, builds the factory section and hands it to rebuildItems. rebuildItems creates the
 * items and requests the fabric's stock and, outside simpleMode, the latest and unverified
 * records. Factory, fabric and remark pickers open through ARouter with request codes, and
 * onActivityResult writes their answers back into inputItem.record. Image upload and delete act on
 * the list and adapter that the image click callbacks hand in.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.subpages;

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
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricstock.FStockInGoodInputItem;
import com.weltalia.cloth.entity.fabricstock.FabricInputRecord;
import com.weltalia.cloth.entity.fabricstock.FabricStockInfo;
import com.weltalia.cloth.entity.fabricstock.FactorySectionItem;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FStocknteract;
import com.weltalia.cloth.ui.home.flow.fabricStock.adapter.FStockInGoodInputAdapter;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.FStockInGoodUiCreator;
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

@Route(path = "/home/sub/fabricstock/input/")
public class FStockInGoodInputImplPage extends ArouterActivity implements FStocknteract {
    /**
     * Request code for the photo preview; its result carries the URLs deleted there, which
     * onActivityResult passes to removeImages.
     */
    public static final int CODE_PREVIEW_SENDED = 0x00008f30;
    /**
     * Adapter position of the input area item, which is redrawn on its own after stock info loads;
     * the image loops also use it as their start index of 0.
     */
    public static final int Index_Input_Area = 0;

    @Autowired  // 入库布料信息
    public FabricInputRecord record;
    @Autowired  // 厂家名称
    public String selectedFactoryName = "";
    /**
     * Paired with selectedFactoryName: when that name is not empty, both override the record's
     * factory in loadFactorySection and are passed on by navigateToSelectedFactory.
     */
    @Autowired
    public String selectedFactoryId = "";
    /**
     * When true, a rebuild loads only the fabric stock and skips the latest and unverified
     * records, and a successful submit closes the page instead of resetting the form.
     */
    @Autowired
    public boolean simpleMode = false;

    public LinearLayout contentLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;

    public FStockInGoodInputAdapter adapter;
    public ArrayList<MultiItemEntity> itemList = new ArrayList<>();
    /**
     * Input item from the last rebuild; most handlers read and write inputItem.record, and while
     * it is null onShowChooseAction does nothing.
     */
    public FStockInGoodInputItem inputItem;
    /**
     * orderImages, uploadedPicAdapter and uploadTarget are set by onClickAddImage and
     * onClickShowImage and read later by uploadImages and removeImages, so an upload or delete
     * acts on the section clicked last.
     */
    public List<OrderImage> orderImages;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public String uploadTarget;
    /**
     * First page of unverified records from loadUndoneRecords, also handed to
     * inputItem.setToVerify.
     */
    public ArrayList<FabricInputRecord> undoneRecords;

    /**
     * Text view that opened the current picker; onActivityResult writes the picked value into it.
     * It is set to null when a factory pick is forced, so the factory result redraws the whole
     * list instead.
     */
    public TextView chooseTextView;
    /**
     * Set after a successful submit; it decides between RESULT_OK and RESULT_CANCELED in
     * onCloseClick and onDestroy.
     */
    public boolean dataChanged = false;

    /**
     * Fetches the latest input records and lets FStockInGoodUiCreator merge them into inputItem
     * and itemList, then redraws the whole list. The factory id is sent only while ConfigMaster's
     * switch is off, otherwise an empty string. A failed result or error is shown as a message.
     */
    private void loadInputRecords() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? inputItem.record.factoryId : "")
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<FabricInputRecord>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<FabricInputRecord>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<FabricInputRecord>> result) {
                        if (result.success()) {
                            FStockInGoodUiCreator.refreshLatestRecords(result.val, inputItem, itemList);
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        } else
                            showMessage(result.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Looks up stock and price for the record's fabric factory and fabric ids and fills them in
     * with fillInventoryPriceInfo. When canLoadFabricInfo is false, no request is sent and only
     * the input area item is redrawn; after a successful lookup that item is redrawn as well.
     */
    public final void loadFabricStock(FabricInputRecord fabricRecord) {
        boolean canLoadFabricInfo = fabricRecord.canLoadFabricInfo();
        // Cleared before the check, so stock from a previous fabric is not kept when no lookup can
        // be made or the lookup fails.
        fabricRecord.fabricStockNum = 0D;
        if (!canLoadFabricInfo) {
            adapter.notifyItemChanged(Index_Input_Area);
            return;
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), fabricRecord.fabricFactoryId)
                .putBody(StringFogRuntime.decode(new byte[]{}), fabricRecord.fabricId)
                .putBody(StringFogRuntime.decode(new byte[]{}),
                        ConfigMaster.getInstance().isSwitchOff() ? fabricRecord.factoryId : "")
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FabricStockInfo>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FabricStockInfo>>() {
                    @Override
                    public void onResult(BsResult<FabricStockInfo> result) {
                        if (result.success()) {
                            FabricStockInfo val = result.val;
                            fabricRecord.fillInventoryPriceInfo(val);
                            adapter.notifyItemChanged(Index_Input_Area);
                        } else
                            showMessage(result.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Thin wrapper: bindViews passes stash true to keep the injected record, and a successful
     * submit passes stash false to clear the form.
     */
    private void reloadFactorySection(boolean selectFabric, boolean stash) {
        loadFactorySection(selectFabric, stash);
    }

    /**
     * Clears the record unless stash is set, then defers the rest until ConfigMaster has loaded. A
     * new factory section shows the factory choice only while the switch is off. In that case its
     * factory list is filled in a nested runAfterLoad callback, which redraws the list on its own.
     */
    public void loadFactorySection(boolean selectFabricIfNeed, boolean stash) {
        if (!stash)
            this.record.reset();
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean showFactory = ConfigMaster.getInstance().isSwitchOff();
                FactorySectionItem factorySectionItem = FactorySectionItem.maker();
                factorySectionItem.showFactory = showFactory;
                if (showFactory) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before refilling, so a repeated load does not add the same
                            // factories twice.
                            factorySectionItem.factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            factorySectionItem.factoryList.addAll(tagList);

                            // With no preselected factory name, a sole factory is picked
                            // automatically, but only when the record has no factory id yet; for
                            // example a list of one tag and an empty factoryId gives the record
                            // that tag. A preselected name, together with selectedFactoryId,
                            // always overrides the record's factory.
                            if (TextUtils.isEmpty(selectedFactoryName)) {
                                if (factorySectionItem.factoryList.size() == 1) {
                                    if (TextUtils.isEmpty(record.factoryId)) {
                                        record.setFactory(factorySectionItem.factoryList.get(0));
                                    }
                                }
                            } else {
                                record.setFactory(StringIdTag.maker(selectedFactoryId, selectedFactoryName));
                            }
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    });
                }
                // Runs in the outer callback and does not wait for the nested factory-list
                // callback above.
                rebuildItems(FStockInGoodInputImplPage.this.record, selectFabricIfNeed, stash, factorySectionItem);
            }
        });
    }

    /**
     * Replaces the contents of itemList with items built for the given record and takes the new
     * input item from the result. The adapter is used without a null check, so initData must
     * already have created it. After the redraw it loads the record's stock and, outside
     * simpleMode, the latest and unverified records, which update inputItem when they return.
     */
    public final void rebuildItems(FabricInputRecord record, boolean selectFabricIfNeed, boolean stash, FactorySectionItem data) {
        itemList.clear();
        if (!stash)
            record.reset();
        // createUiResult returns both the list items and the input item that wraps the record; the
        // cast assumes that item is a FStockInGoodInputItem.
        UiResult result = FStockInGoodUiCreator.createUiResult(record, selectFabricIfNeed, stash, data);
        itemList.addAll(result.items);
        inputItem = (FStockInGoodInputItem) result.inputItem;
        adapter.notifyDataSetChanged();
        loadFabricStock(record);
        if (!simpleMode) {
            loadInputRecords();
            loadUndoneRecords();
        }
    }

    /**
     * Requests page 1 with Constans.pageSize rows, most filters left blank, and passes the page's
     * dt list to inputItem.setToVerify before redrawing. An unsuccessful result or an error is
     * ignored without a message.
     */
    public void loadUndoneRecords() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), "")
                .putBody(StringFogRuntime.decode(new byte[]{}), "")
                .putBody(StringFogRuntime.decode(new byte[]{}), "")
                .putBody(StringFogRuntime.decode(new byte[]{}), "")
                .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), "")
                .putBody(StringFogRuntime.decode(new byte[]{}), "")
                .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                .putBody(StringFogRuntime.decode(new byte[]{}), 1)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>> result) {
                        if (result.success()) {
                            undoneRecords = result.val.dt;
                            inputItem.setToVerify(undoneRecords);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Opens the factory picker with request code 20, passing the current factory id and the
     * section's factory list; the answer is written to inputItem.record by the code 20 branch of
     * onActivityResult.
     */
    private void navigateToFactoryPicker() {
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), inputItem.record.factoryId)
                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                .withObject(StringFogRuntime.decode(new byte[]{}), inputItem.factorySectionItem.factoryList)
                .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                .navigation(this, 20);
    }

    /**
     * Opens a page with request code 21, passing the preselected factory name and id, or empty
     * strings when they are unset; its result is a serialized FabricInputRecord that replaces
     * inputItem.record.
     */
    public final void navigateToSelectedFactory() {
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                .withString(StringFogRuntime.decode(new byte[]{}), !TextUtils.isEmpty(selectedFactoryName) ? selectedFactoryName : "")
                .withString(StringFogRuntime.decode(new byte[]{}), !TextUtils.isEmpty(selectedFactoryId) ? selectedFactoryId : "")
                .navigation(this, 21);
    }

    /**
     * Gives each image without a uuid a random UUID plus a fixed suffix, then uploads the images
     * one by one on an io thread. Each upload compresses the image, Base64-encodes it and sends it
     * synchronously with uploadTarget and the uuid. Each successful reply becomes an OrderImage
     * that is added as it arrives. The loading dialog closes once all replies are collected or at
     * the first exception, which stops the remaining uploads and shows its message.
     */
    private void uploadImages(ArrayList<ImageInfo> data) {
        for (int i = Index_Input_Area; i < data.size(); i++) {
            ImageInfo imageInfo = data.get(i);
            if (TextUtils.isEmpty(imageInfo.uuid))
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.decode(new byte[]{});
        }
        // The timestamped id ties this loading dialog to the matching dismissLoading calls below.
        String loadingEffectId = RequestInfo.appendTimestamp(StringFogRuntime.decode(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingEffectId);
        GsonParser parser = new GsonParser();
        Observable.fromIterable(data)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        String imagePath = ImgProcessUtil.compressImage(imageInfo.bigImageUrl);// 图片路径
                        String base64 = FileUtil.encodeFileToBase64(imagePath);
                        String res = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.decode(new byte[]{}))
                                .putBody(StringFogRuntime.decode(new byte[]{}), "")
                                .putBody(StringFogRuntime.decode(new byte[]{}), uploadTarget)
                                .putBody(StringFogRuntime.decode(new byte[]{}), base64)
                                .putBody(StringFogRuntime.decode(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(FStockInGoodInputImplPage.this)
                                .executeSync();
                        BsResult<UploadedImage> result = parser.fromJson(res, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // A reply that does not parse gives an empty BsResult and adds nothing to
                        // orderImages.
                        if (result == null)
                            return new BsResult<>();
                        // The list is changed on the UI thread because the adapter that shows it
                        // must be notified there.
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
                }).toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> results) throws Exception {
                        dismissLoading(loadingEffectId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(loadingEffectId);
                        showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Collects the ids of the images in orderImages whose fullUrl is among the deleted URLs and
     * sends them with uploadTarget. The id list is turned into JSON, for example [5,9] for two
     * matches, then passed through clsCryptographic.StringToHex. A null or empty list sends
     * nothing; a list with no matches still sends an empty id list.
     */
    private void removeImages(ArrayList<String> deletedUrl) {
        if (DataUtil.isListEmpty(deletedUrl))
            return;
        ArrayList<Integer> imgIdList = new ArrayList<>();
        ArrayList<OrderImage> items = new ArrayList<>();
        for (int i = Index_Input_Area; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            if (deletedUrl.contains(orderImage.fullUrl())) {
                imgIdList.add(orderImage.id);
                items.add(orderImage);
            }
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), "")
                .putBody(StringFogRuntime.decode(new byte[]{}), uploadTarget)
                .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(imgIdList)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        // The server message is shown whether the call succeeded or not.
                        showMessage(result.msg);
                        if (result.success()) {
                            // Removes the very objects collected above, and only after the server
                            // reports success.
                            orderImages.removeAll(items);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Starts the first build with stash true, so the record injected from the Intent is kept
     * rather than reset.
     */
    @Override
    public void bindViews(Bundle bundle) {
        reloadFactorySection(false, true);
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
     * Finds the views and attaches the adapter over itemList. Rebuilds change that same list in
     * place, so the adapter never needs replacing.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        contentLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);

        adapter = new FStockInGoodInputAdapter(itemList, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Goes through onCloseClick so that the back key also sets a result code from dataChanged.
     */
    @Override
    public void onBackPressed() {
        onCloseClick();
    }

    /**
     * Acts on the integer tag of the tapped text view. Tag 1 opens a picker whose result, code 6,
     * sets the fabric factory, and tag 2 opens one whose result, code 7, sets the fabric. Tag 29
     * opens the remark editor with code 29, 3 the factory picker with code 20, and 4 the page for
     * code 21; other tags do nothing. The view is kept so onActivityResult can show the picked
     * value.
     */
    @Override
    public void onShowChooseAction(TextView textView, TextView hisTextView) {
        if (inputItem == null)  // 没有数据
            return;
        this.chooseTextView = textView;
        int inputModelId = ((int) textView.getTag());

        if (inputModelId == 1) {
            // Tags 1 and 2 need a factory first: without one a message is shown and the factory
            // picker opens instead. chooseTextView is cleared so the factory result redraws the
            // list rather than writing into this view.
            if (inputItem.haveNoFactory()) {
                showMessage(StringFogRuntime.decode(new byte[]{}));
                this.chooseTextView = null;
                navigateToFactoryPicker();
                return;
            }
            PickerQueryMapper.create()
                    .put(StringFogRuntime.decode(new byte[]{}), inputItem.record.fabricId)
                    .toJson();

            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), inputItem.record.fabricFactoryId)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(this, 6);
            return;
        }
        if (inputModelId == 2) {
            if (inputItem.haveNoFactory()) {
                showMessage(StringFogRuntime.decode(new byte[]{}));
                this.chooseTextView = null;
                navigateToFactoryPicker();
                return;
            }

            // url0 filters by the fabric factory id alone, while url1 also adds the factory name;
            // both go to the picker as JSON strings.
            String url0 = PickerQueryMapper.create()
                    .put(StringFogRuntime.decode(new byte[]{}), inputItem.record.fabricFactoryId)
                    .toJson();
            String url1 = PickerQueryMapper.create()
                    .put(StringFogRuntime.decode(new byte[]{}), inputItem.record.fabricFactoryId)
                    .put(StringFogRuntime.decode(new byte[]{}), inputItem.record.fabricFactoryName)
                    .toJson();

            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), inputItem.record.fabricId)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), url0)
                    .withString(StringFogRuntime.decode(new byte[]{}), url1)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(this, 7);

            return;
        }
        // Uses a shared-element transition from the tapped view and passes its trimmed hint and
        // current text to the editor; the tag itself, 29, is the request code.
        if (inputModelId == 29) {
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(FStockInGoodInputImplPage.this, chooseTextView, StringFogRuntime.decode(new byte[]{}));
            ARouter.getInstance()
                    .build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), chooseTextView.getHint().toString().trim())
                    .withString(StringFogRuntime.decode(new byte[]{}), chooseTextView.getText().toString().trim())
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withInt(StringFogRuntime.decode(new byte[]{}), 1)
                    .withOptionsCompat(options)
                    .navigation(this, inputModelId);
            return;
        }
        if (inputModelId == 3) {
            navigateToFactoryPicker();
            return;
        }
        if (inputModelId == 4) {
            navigateToSelectedFactory();
        }
    }

    /**
     * A non-empty tips string is a validation message: it is shown and nothing is sent. Otherwise
     * a confirm dialog shows the record's summary. Confirming posts toSaveMap for a new record or
     * toUpdateMap for an existing one, and the method is chosen by the same newAdd test. On
     * success the page is marked changed and RESULT_OK is set; then it closes in simpleMode, or
     * else reloads with stash false to reset the form.
     */
    @Override
    public void onSubmitClick(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            showMessage(tips);
            return;
        }
        // This local hides the record field: what gets submitted is inputItem.record.
        FabricInputRecord record = inputItem.record;
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(record.messageInConfirm())
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}),
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), 2,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                RequestInfo.createWithHeaders()
                                        .setMethod(record.newAdd() ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
                                        .putAllBody(record.newAdd() ? record.toSaveMap() : record.toUpdateMap())
                                        .setLifecycleOwner(FStockInGoodInputImplPage.this)
                                        .setType(new TypeToken<BsResult>() {
                                        }.getType())
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    dataChanged = true;
                                                    // Set right away so that the caller sees RESULT_OK
                                                    // even if the page stays open for more entries.
                                                    setResult(Activity.RESULT_OK);
                                                    if (simpleMode)
                                                        finish();
                                                    else
                                                        reloadFactorySection(false, false);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                            }
                                        }).requestWithDialogOption(true);
                            }
                        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * RESULT_OK once any submit has succeeded, otherwise RESULT_CANCELED.
     */
    @Override
    public void onCloseClick() {
        setResult(dataChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Stores the image list, adapter and target that the picked images belong to, then starts the
     * picker through PermissionRequestHelper; an empty pick uploads nothing.
     */
    @Override
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter uploadedPicAdapter, String uploadTarget) {
        this.orderImages = orderImages;
        this.uploadedPicAdapter = uploadedPicAdapter;
        this.uploadTarget = uploadTarget;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> data) {
                if (DataUtil.isListEmpty(data)) {
                    return;
                }
                uploadImages(data);
            }
        });
    }

    /**
     * Stores the section's list, adapter and target, then previews its image URLs from the tapped
     * position with a delete button. Deletions return under CODE_PREVIEW_SENDED and are applied to
     * the list stored here.
     */
    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter uploadedPicAdapter, int position, String uploadTarget) {
        this.orderImages = orderImages;
        this.uploadedPicAdapter = uploadedPicAdapter;
        this.uploadTarget = uploadTarget;
        ArrayList<String> urls = OrderImage.get(orderImages);
        PhotoPreview.builder()
                .setPhotos(urls)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }

    /**
     * Only RESULT_OK results are applied. The preview code is checked on its own, then each picker
     * branch handles one request code and returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looked up on every result, but only the code 21 branch uses it.
        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_PREVIEW_SENDED) {
                if (data != null) {
                    ArrayList<String> deletedList = data.getStringArrayListExtra(StringFogRuntime.decode(new byte[]{}));
                    removeImages(deletedList);
                }
            }
            // A fabric pick. The fabric factory is replaced only when the result carries a
            // non-empty factory id, while the fabric id and number are always overwritten. The
            // stock is then reloaded for the new fabric.
            if (requestCode == 7) {
                String fabricNo = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String fabricId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String fabricFactoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String fabricFactoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));

                if (!TextUtils.isEmpty(fabricFactoryId)) {
                    inputItem.record.fabricFactoryId = fabricFactoryId;
                    inputItem.record.fabricFactoryName = fabricFactoryName;
                }
                inputItem.record.fabricId = fabricId;
                inputItem.record.fabricNo = fabricNo;

                chooseTextView.setText(fabricNo);
                loadFabricStock(inputItem.record);
                return;
            } else if (requestCode == 6) {
                // A fabric factory pick. An empty name clears both factory fields to null, and the
                // fabric id and number are always blanked. loadFabricStock then decides from the
                // record whether a lookup can be made.
                String clothFactoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String clothFactoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(clothFactoryName)) {
                    inputItem.record.fabricFactoryId = clothFactoryId;
                    inputItem.record.fabricFactoryName = clothFactoryName;
                } else {
                    inputItem.record.fabricFactoryId = null;
                    inputItem.record.fabricFactoryName = null;
                }
                inputItem.record.fabricNo = inputItem.record.fabricId = "";
                chooseTextView.setText(inputItem.record.fabricFactoryName);
                loadFabricStock(inputItem.record);
                return;
            } else if (requestCode == 29) {  // 处理备注
                // With no kept text view or no input item, the remark result is dropped.
                if (chooseTextView != null && inputItem != null) {
                    String value = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    chooseTextView.setText(value);
                    inputItem.record.comment = value;
                }
                return;
            } else if (requestCode == 20) {  // 厂家选择完成
                // The picked factory goes into inputItem.record. With no kept text view, as after
                // a forced factory pick, the whole list is redrawn instead. The stock lookup then
                // uses the page's record field, and the latest records are reloaded for the new
                // factory.
                String factoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                inputItem.record.factoryId = factoryId;
                inputItem.record.factoryName = factoryName;
                if (chooseTextView != null)
                    chooseTextView.setText(factoryName);
                else
                    adapter.notifyDataSetChanged();
                loadFabricStock(record);
                loadInputRecords();
                return;
            } else if (requestCode == 21) {
                // The result is a serialized FabricInputRecord. A parsed record has its input
                // factory info synced and then replaces inputItem.record outright. Empty or
                // unparsable data leaves the record unchanged.
                String obj = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(obj)) {
                    FabricInputRecord result = service.parseObject(obj, new TypeWrapper<FabricInputRecord>() {
                    }.getType());
                    if (result != null) {
                        result.syncInputFactoryInfo();
                        inputItem.record = result;
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
        }
    }

    /**
     * Sets the result again with the same rule as onCloseClick, so it is set even when the page
     * closes some other way.
     */
    @Override
    public void onDestroy() {
        setResult(dataChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.onDestroy();
    }
}
