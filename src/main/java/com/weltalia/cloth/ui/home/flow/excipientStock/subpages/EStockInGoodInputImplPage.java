/*
 * Activity for entering excipient stock-in records: it builds a form of list items around an
 * ExcipientRecord, fills fields through picker pages opened with request codes, and submits the
 * record after a confirm dialog. Loading runs as a chain started from bindViews and again after
 * each successful submit: loadFactorySection waits for ConfigMaster, loadSelectableList waits for
 * a cached request, and rebuildItems builds the form and then calls reloadRecordItems. Picker
 * results return through onActivityResult, where request codes 6, 7, 8, 9, 20 and 29 write into
 * the record and may call refreshStockInfo. Image preview and add actions store the image list,
 * its adapter and the order number in fields that deleteImages and uploadImages later update.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock.subpages;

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
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.estock.EStockInputItem;
import com.weltalia.cloth.entity.estock.ExcipientRecord;
import com.weltalia.cloth.entity.fabricstock.ExcipientStockInfo;
import com.weltalia.cloth.entity.fabricstock.FactorySectionItem;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FStocknteract;
import com.weltalia.cloth.ui.home.flow.excipientStock.adapter.EStockInGoodInputAdapter;
import com.weltalia.cloth.ui.home.flow.excipientStock.util.EStockInGoodUiCreator;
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

@Route(path = "/home/sub/excipientstock/input/")
public class EStockInGoodInputImplPage
extends ArouterActivity implements FStocknteract {
    /**
     * Adapter position redrawn by refreshStockInfo after the stock figures change, so it relies on
     * the form from EStockInGoodUiCreator having the input area at position 0.
     */
    public static final int Index_Input_Area = 0;

    /**
     * Not one of the switch's case labels in onActivityResult, so the preview result is matched in
     * the default branch.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;

    /**
     * Record under edit. The first load keeps the values injected from the intent, while a
     * successful submit reloads with keepRecord false, which resets it.
     */
    @Autowired
    public ExcipientRecord record;
    /**
     * When this name is non-empty, loadFactorySection sets this name and selectedFactoryId on the
     * record instead of auto-choosing a factory.
     */
    @Autowired
    public String selectedFactoryName = "";
    @Autowired
    public String selectedFactoryId = "";
    /**
     * Becomes true only after a successful submit. onCloseClick and onDestroy turn it into
     * RESULT_OK, and otherwise into RESULT_CANCELED.
     */
    public boolean dataChanged = false;
    public LinearLayout fullLayout;
    /**
     * 当前文本框
     */
    public TextView currentTextView,
            currentLabelView;
    public EStockInGoodInputAdapter inputAdapter;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * Backing list of inputAdapter. rebuildItems replaces its content and reloadRecordItems
     * appends the latest records behind the form items.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Form item returned by EStockInGoodUiCreator in rebuildItems. It stays null until the first
     * rebuild, so onShowChooseAction ignores taps until then.
     */
    public EStockInputItem inputItem;
    /**
     * orderImages, uploadedPicAdapter and orderNumber are captured by the latest onClickShowImage
     * or onClickAddImage call, and deleteImages and uploadImages use them once the preview or
     * picker returns.
     */
    public List<OrderImage> orderImages;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public String orderNumber;

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);

        // The adapter shares the items list and gets this page as the FStocknteract listener for
        // choose, image and submit callbacks.
        inputAdapter = new EStockInGoodInputAdapter(items, handler, this);
        recyclerView.setAdapter(inputAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The left title button closes through onCloseClick, the same as back press, so the result
        // code reflects dataChanged.
        titleBar.leftAction(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });

    }

    @Override
    public void bindViews(final Bundle savedInstanceState) {
        // The first load keeps the injected record (keepRecord true) and builds the form without
        // the reset flag.
        reloadFactorySection(false, true);
    }

    /**
     * Shared entry point for bindViews and for submitInGood after a save; it only forwards its
     * flags to loadFactorySection.
     */
    private void reloadFactorySection(boolean isReset, boolean keepRecord) {
        loadFactorySection(isReset, keepRecord);
    }

    @Override
    public void onClick(final View v) {
        v.getId();
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }


    @Override
    public void onBackPressed() {
        onCloseClick();
    }

    @Override
    public void onCloseClick() {
        // RESULT_OK tells the caller at least one record was saved during this visit.
        setResult(dataChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        // Setting the result here as well covers a page finished without going through
        // onCloseClick.
        setResult(dataChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.onDestroy();
    }

    @Override
    public void onClickShowImage(List<OrderImage> allImages, ShowUploadedPicAdapter adapter,
                                 int position, String orderNumber) {
        this.orderImages = allImages;
        this.uploadedPicAdapter = adapter;
        this.orderNumber = orderNumber;

        // The preview works on string paths. Photos deleted there come back as strings, which
        // deleteImages matches against each OrderImage's fullUrl.
        ArrayList<String> strAllImg = OrderImage.get(allImages);

        // The preview result arrives in onActivityResult under CODE_PREVIEW_SENDED, carrying the
        // list of removed photos.
        PhotoPreview.builder()
                .setPhotos(strAllImg)
                .setCurrentItem(position) //  选择的位置
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }

    @Override
    public void onClickAddImage(List<OrderImage> allImages, ShowUploadedPicAdapter adapter,
                                String orderNumber) {
        this.orderImages = allImages;
        this.uploadedPicAdapter = adapter;
        this.orderNumber = orderNumber;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {

            @Override
            public void onImagesPicked(ArrayList<ImageInfo> imageInfos) {
                // A pick with no images does nothing; otherwise every picked image goes to
                // uploadImages.
                if (DataUtil.isListEmpty(imageInfos)) {
                    return;
                }
                uploadImages(imageInfos);
            }
        });
    }

    @Override
    public void onShowChooseAction(TextView currentTextView, TextView currentLabelView) {
        if (inputItem == null) {
            return;
        }
        // The tapped value and label views are remembered so the picker result in onActivityResult
        // can write straight into them.
        this.currentTextView = currentTextView;
        this.currentLabelView = currentLabelView;
        // The view's Integer tag selects which picker opens. A view without an Integer tag makes
        // this cast fail.
        int tag = (int) currentTextView.getTag();
        if (tag == 1) {
            // Tag 1 needs a factory first. Clearing currentTextView makes the factory result (case
            // 20) redraw the whole list instead of writing the factory name into this unrelated
            // field.
            if (inputItem.haveNoFactory()) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                this.currentTextView = null;
                openFactorySelector();
                return;
            }
            // Picker seeded with record.supplierId. Its result comes back under request code 8,
            // where supplierId and supplierName are set.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), record.supplierId)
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
                    .navigation(this, 8);
        } else if (tag == 2) {
            // Tag 2 requires both a flow type and a factory. The two JSON query strings below pass
            // the record's flow type with its specs id, and its flow type with its flow name.
            if (TextUtils.isEmpty(record.flowType)) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }
            if (inputItem.haveNoFactory()) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                this.currentTextView = null;
                openFactorySelector();
                return;
            }
            String excipientData = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), record.flowType)
                    .put(StringFogRuntime.b(new byte[]{}), record.excipientSpecsId)
                    .toJson();
            String excipientSpecsData = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), record.flowType)
                    .put(StringFogRuntime.b(new byte[]{}), record.flowName)
                    .toJson();

            // Picker seeded with record.excipientClassId. Its result returns as request code 6,
            // which clears the specs and chains into openSpecsSelector.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), record.excipientClassId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), excipientData)
                    .withString(StringFogRuntime.b(new byte[]{}), excipientSpecsData)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 6);
        } else if (tag == 3) {
            // Tag 3 checks only the flow type, not the factory, before opening the specs picker.
            if (TextUtils.isEmpty(record.flowType)) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }
            openSpecsSelector();
        } else if (tag == 4) {

            // Tag 4 opens a picker seeded with record.unitId. Its result returns as request code
            // 9, which sets unitId and unitName.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), record.unitId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .navigation(getContext(), 9);
        } else if (tag == 29) {
            // Tag 29 opens a text entry page with a shared-element transition from the tapped
            // view, passing its hint and trimmed text. The request code is the tag itself, 29,
            // which case 29 matches.
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, this.currentTextView, StringFogRuntime.b(new byte[]{}));
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), this.currentTextView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), this.currentTextView.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(compat)
                    .navigation(this, tag);
        } else if (tag == 30) {
            // Tag 30 opens the factory selector directly; any other tag does nothing.
            openFactorySelector();
        }
    }

    /**
     * Passes the current factory id and the factory list that loadFactorySection filled into the
     * form's FactorySectionItem. It reads inputItem, so it can only run after rebuildItems, and
     * its result returns as request code 20.
     */
    private void openFactorySelector() {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), inputItem.record.factoryId)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .withObject(StringFogRuntime.b(new byte[]{}), inputItem.factorySectionItem.factoryList)
                .withInt(StringFogRuntime.b(new byte[]{}), 4)
                .navigation(this, 20);
    }

    private void openSpecsSelector() {

        // Used by tag 3 and right after a class is picked (case 6). The query strings carry the
        // flow type, flow name and the chosen class id and name, and the result returns as request
        // code 7.
        String excipientData = PickerQueryMapper.create()
                .put(StringFogRuntime.b(new byte[]{}), record.flowType)
                .put(StringFogRuntime.b(new byte[]{}), record.excipientClassId)
                .toJson();
        String excipientSpecsData = PickerQueryMapper.create()
                .put(StringFogRuntime.b(new byte[]{}), record.flowType)
                .put(StringFogRuntime.b(new byte[]{}), record.flowName)
                .put(StringFogRuntime.b(new byte[]{}), record.excipientClassId)
                .put(StringFogRuntime.b(new byte[]{}), record.excipientClass)
                .toJson();
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), record.excipientSpecsId)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), excipientData)
                .withString(StringFogRuntime.b(new byte[]{}), excipientSpecsData)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .navigation(this, 7);
    }

    public void loadFactorySection(boolean isReset, boolean keepRecord) {
        // With keepRecord false, as after a submit, the record is cleared before loading;
        // rebuildItems clears it again before building the form.
        if (!keepRecord) {
            record.reset();
        }
        // Deferred until ConfigMaster has loaded, because the factory switch and the factory tag
        // list both come from it.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The same isSwitchOff flag also decides whether reloadRecordItems and
                // refreshStockInfo send the factory id, so the factory section and those requests
                // stay consistent.
                final boolean showFactory = ConfigMaster.getInstance().isSwitchOff();
                final FactorySectionItem factory = FactorySectionItem.maker();
                factory.showFactory = showFactory;
                if (showFactory) {
                    // The factory list is filled in a second deferred step. The factory object has
                    // already been handed to loadSelectableList, so filling it later only needs an
                    // adapter refresh to show.
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factory.factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            factory.factoryList.addAll(tagList);
                            // Example: with no preselected name, a tag list of exactly one factory
                            // and an empty record.factoryId, that factory is chosen; with two
                            // factories nothing is chosen. A preselected name always wins over
                            // auto-choice.
                            if (TextUtils.isEmpty(selectedFactoryName)) {
                                if (factory.factoryList.size() == 1 && TextUtils.isEmpty(record.factoryId)) {
                                    record.setFactory(factory.factoryList.get(0));
                                }
                            } else {
                                record.setFactory(StringIdTag.maker(selectedFactoryId, selectedFactoryName));
                            }
                            if (inputAdapter != null) {
                                inputAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
                // Runs whether or not the factory section is shown, possibly before the factory
                // list above has been filled.
                loadSelectableList(record, isReset, keepRecord, factory);
            }
        });
    }

    private void loadSelectableList(final ExcipientRecord record,
                                    final boolean isReset, final boolean keepRecord,
                                    final FactorySectionItem factory) {
        // The same string is passed as the cache key argument and as the request method.
        String type = StringFogRuntime.b(new byte[]{});
        SuperObjectCallback callback = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> result) {
                // The returned list is handed to the form builder as the unit names.
                ArrayList<StringIdTag> list = result.val;
                rebuildItems(record, isReset, keepRecord, list, factory);
            }
        };

        RanRequestMaster.requestCached(type,
                RequestInfo.createWithHeaders()
                        .setMethod(type)
                        .setLifecycleOwner(this),
                callback, null, false);
    }

    private void rebuildItems(final ExcipientRecord record,
                              final boolean isReset,
                              final boolean keepRecord,
                              final ArrayList<StringIdTag> unitNames,
                              final FactorySectionItem factory) {
        // Clearing first makes every load replace the form rather than append a second copy.
        items.clear();
        if (!keepRecord) {
            record.reset();
        }
        // The builder returns both the list items and the input item. The cast below requires that
        // input item to be an EStockInputItem.
        UiResult uiResult = EStockInGoodUiCreator.createInGoodItemResult(record, isReset,
                keepRecord, unitNames,
                factory);
        items.addAll(uiResult.items);
        inputItem = (EStockInputItem) uiResult.inputItem;
        inputAdapter.notifyDataSetChanged();
        // The latest records are loaded only after the form exists, because
        // appendInGoodLatestRecords appends behind the form items and is given inputItem.
        reloadRecordItems();
    }

    private void reloadRecordItems() {
        String method = StringFogRuntime.b(new byte[]{});
        // The factory id is sent only when the factory switch is on; otherwise an empty string
        // goes in its place.
        RequestInfo.createWithHeaders()
                .setMethod(method)
                .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? inputItem.record.factoryId : "")
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<ExcipientRecord>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<ExcipientRecord>>>() {
                    @Override
                    public void onError(Throwable t) {

                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                    @Override
                    public void onResult(BsResult<ArrayList<ExcipientRecord>> result) {
                        if (result.success()) {
                            ArrayList<ExcipientRecord> recordList = result.val;
                            // On success the latest records are appended to the shared items list
                            // and the list is redrawn; a failure only shows the server message.
                            EStockInGoodUiCreator.appendInGoodLatestRecords(recordList, inputItem, items);
                            if (inputAdapter != null) {
                                inputAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showMessage(result.msg);
                        }
                    }
                }).requestWithDialogOption(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the record untouched, because only RESULT_OK is handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6: {
                    String className = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String classId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // An empty class name clears the class. The specs are cleared in every case,
                    // since they were chosen for the previous class.
                    if (!TextUtils.isEmpty(className)) {
                        record.excipientClassId = classId;
                        record.excipientClass = className;
                    } else {
                        record.excipientClassId = "";
                        record.excipientClass = "";
                    }
                    // excipient reset
                    record.excipientSpecsId = "";
                    record.excipientSpecs = "";
                    inputAdapter.notifyDataSetChanged();
                    // The stock figures are zeroed or reloaded for the new class, then the specs
                    // picker opens at once so a matching spec is chosen next.
                    refreshStockInfo(record);
                    openSpecsSelector();
                }
                break;
                case 9: {
                    String comment = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String commentId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // An empty unit id is replaced by a fixed fallback string, while the name is
                    // stored as returned.
                    record.unitId = TextUtils.isEmpty(commentId) ? StringFogRuntime.b(new byte[]{}) : commentId;
                    record.unitName = comment;

                    // Writes into the view remembered by onShowChooseAction when this picker was
                    // opened.
                    this.currentTextView.setText(comment);
                }
                break;
                case 8: {
                    String comment = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String commentId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    record.supplierId = commentId;
                    record.supplierName = comment;

                    this.currentTextView.setText(comment);
                }
                break;
                case 7: {
                    String className = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String classNum = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String flowClass = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String flowClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String classId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String className2 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // The specs picker may also return a class and a flow type; each is
                    // overwritten only when its returned name is non-empty, while the specs are
                    // always overwritten.
                    if (!TextUtils.isEmpty(flowClass)) {
                        record.excipientClassId = flowClassId;
                        record.excipientClass = flowClass;
                    }
                    if (!TextUtils.isEmpty(className2)) {
                        record.flowType = classId;
                        record.flowName = className2;
                    }

                    record.excipientSpecsId = classNum;
                    record.excipientSpecs = className;

                    inputAdapter.notifyDataSetChanged();
                    refreshStockInfo(record);
                }
                break;
                case 20: {
                    String className = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String classNum = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // The factory is written into inputItem.record. If the selector was opened
                    // from a factory guard, currentTextView is null and the whole list is redrawn
                    // instead.
                    inputItem.record.factoryId = classNum;
                    inputItem.record.factoryName = className;

                    if (this.currentTextView != null) {
                        this.currentTextView.setText(className);
                    } else {
                        inputAdapter.notifyDataSetChanged();
                    }
                    // Stock figures and the latest records both depend on the factory, so both are
                    // reloaded.
                    refreshStockInfo(record);
                    reloadRecordItems();
                }
                break;
                case 29: {
                    // The entered text becomes the record comment and is shown in the tapped view,
                    // only while both exist.
                    if (this.currentTextView != null && inputItem != null) {
                        String text = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        this.currentTextView.setText(text);
                        inputItem.record.comment = text;
                    }
                }
                break;
                default: {
                    if (requestCode == CODE_PREVIEW_SENDED) {
                        if (data != null) {
                            // The preview returns the paths of photos the user deleted, and
                            // deleteImages sends those deletions to the server.
                            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                            deleteImages(stringArrayListExtra);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    private void deleteImages(ArrayList<String> removeImages) {
        if (DataUtil.isListEmpty(removeImages)) {
            return;
        }
        ArrayList<Integer> removeIds = new ArrayList<>();
        ArrayList<OrderImage> removeUploads = new ArrayList<>();
        // Example: orderImages holds ids 11, 12 and 13, and the preview returned the URLs of 11
        // and 13, so removeIds becomes [11, 13] and removeUploads holds those two images.
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            if (removeImages.contains(orderImage.fullUrl())) {
                removeIds.add(orderImage.id);
                removeUploads.add(orderImage);
            }
        }
        String method = StringFogRuntime.b(new byte[]{});
        // The id list is serialized to JSON, for example "[11,13]", and then hex-encoded by
        // StringToHex before it is sent with the order number.
        RequestInfo.createWithHeaders()
                .setMethod(method)
                .putBody(StringFogRuntime.b(new byte[]{}), "")
                .putBody(StringFogRuntime.b(new byte[]{}), orderNumber)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(removeIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onError(Throwable t) {

                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        // The local list shrinks only after the server confirms, so a failed
                        // delete keeps every thumbnail.
                        if (result.success()) {
                            orderImages.removeAll(removeUploads);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }
                }).requestWithDialogOption(true);
    }

    private void refreshStockInfo(ExcipientRecord record) {
        // Checked before the figures are zeroed. When stock info cannot be loaded, the input area
        // is just redrawn showing zeros.
        boolean loadFabricInfo = record.canLoadFabricInfo();
        // Zeroing first means figures from a previous class, specs or factory are never left on
        // screen while the request runs.
        record.excipientNum = 0.0;
        record.excipientStockNum = 0.0;
        if (!loadFabricInfo) {
            inputAdapter.notifyItemChanged(Index_Input_Area);
            return;
        }
        String method = StringFogRuntime.b(new byte[]{});
        // Sends the class id, the specs id and, only when the factory switch is on, the factory
        // id.
        RequestInfo.createWithHeaders()
                .setMethod(method)
                .putBody(StringFogRuntime.b(new byte[]{}), record.excipientClassId)
                .putBody(StringFogRuntime.b(new byte[]{}), record.excipientSpecsId)
                .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? record.factoryId : "")
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ExcipientStockInfo>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ExcipientStockInfo>>() {
                    @Override
                    public void onError(Throwable t) {

                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                    @Override
                    public void onResult(BsResult<ExcipientStockInfo> result) {
                        if (result.success()) {
                            ExcipientStockInfo info = result.val;

                            // The returned stock and price data are copied into the record, and
                            // only the input area item is redrawn.
                            record.fillInventoryPriceInfo(info);
                            inputAdapter.notifyItemChanged(Index_Input_Area);
                        } else {
                            showMessage(result.msg);
                        }
                    }
                }).requestWithDialogOption(true);
    }

    private void uploadImages(ArrayList<ImageInfo> uploads) {
        for (int i = 0; i < uploads.size(); i++) {
            ImageInfo imageInfo = uploads.get(i);
            // Images without a uuid get a random UUID plus a fixed suffix. The uuid is sent with
            // each upload.
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // A timestamped tag lets dismissLoading close this batch's loading dialog by name.
        final String tag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), tag);
        final GsonParser parser = new GsonParser();
        // Images are handled one after another on the io scheduler: compressed, Base64-encoded and
        // sent by a synchronous request. An exception from any image ends the stream and reaches
        // the error consumer, so the images after it are not uploaded.
        Observable.fromIterable(uploads)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        String encode64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        String method = StringFogRuntime.b(new byte[]{});
                        String json = RequestInfo.createWithHeaders()
                                .setMethod(method)
                                .putBody(StringFogRuntime.b(new byte[]{}), "")
                                .putBody(StringFogRuntime.b(new byte[]{}), orderNumber)
                                .putBody(StringFogRuntime.b(new byte[]{}), encode64)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(EStockInGoodInputImplPage.this)
                                .executeSync();
                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) parser.fromJson(json,
                                new TypeToken<BsResult<UploadedImage>>() {
                                }.getType());
                        // A null parse result becomes an empty BsResult, so toList still receives
                        // one element per image.
                        if (result == null) {
                            return new BsResult<>();
                        }
                        // orderImages and its adapter are changed only on the main thread, one
                        // image at a time as each upload succeeds.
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
                }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        dismissLoading(tag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(tag);
                        showMessage(e.getMessage());
                    }
                });
    }

    private void submitInGood(ExcipientRecord record) {
        String method = StringFogRuntime.b(new byte[]{});
        // Sends every field from toGoodSaveMap, and the callback only reads the message and the
        // success flag.
        RequestInfo.createWithHeaders()
                .setMethod(method)
                .putAllBody(record.toGoodSaveMap())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onError(Throwable t) {

                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                    @Override
                    public void onResult(BsResult result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            // After a save the form reloads with keepRecord false. This clears the
                            // record for the next entry, while loadFactorySection applies the
                            // preselected factory again.
                            dataChanged = true;
                            setResult(Activity.RESULT_OK);
                            reloadFactorySection(false, false);
                        }
                    }
                }).requestWithDialogOption(true);
    }

    @Override
    public void onSubmitClick(String message) {
        // A non-empty message means the form refused the input. It is shown and nothing is
        // submitted.
        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
            return;
        }
        // The record is captured before the dialog opens, so the confirm action submits the record
        // of the form as it was shown.
        final ExcipientRecord record = inputItem.record;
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
                        submitInGood(record);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

}
