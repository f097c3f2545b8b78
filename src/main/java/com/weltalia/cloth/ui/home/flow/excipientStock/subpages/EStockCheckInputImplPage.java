/*
 * Screen for checking excipient stock in: it builds a list of input and recent-record items for
 * one ExcipientRecord, lets the user choose class, spec, unit, factory, supplier and comment in
 * routed picker screens, and submits the entry. Loading starts in bindViews and runs
 * loadFactorySection, which waits for ConfigMaster and fills the factory section in multi-factory
 * mode, then fetchFactoryTags, then buildItems, which rebuilds items, may load stock figures and
 * ends with loadExcipientRecords. Picker answers return through onActivityResult, keyed by request
 * code, and are written into record or inputItem.record, usually followed by a stock reload. The
 * record, items, inputItem, the tapped row views and the image fields are shared state: earlier
 * callbacks set them and later ones read them. Images are uploaded one at a time on an io thread
 * and deleted by id after preview, and closing reports RESULT_OK only after a successful submit.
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
import com.weltalia.cloth.ui.home.flow.excipientStock.adapter.EStockCheckInputAdapter;
import com.weltalia.cloth.ui.home.flow.excipientStock.util.EStockCheckUiCreator;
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

/**
 * 辅料入库
 */
@Route(path = "/home/sub/excipientstock/checkinput/")
public class EStockCheckInputImplPage extends ArouterActivity implements FStocknteract {

    /**
     * Adapter position of the input area; loadStockInfo redraws only this position after the stock
     * figures change, so the input item has to sit at index 0 of items.
     */
    public static final int Index_Input_Area = 0;

    /**
     * Request code for the photo preview opened by onClickShowImage; onActivityResult uses it to
     * collect the URLs the user removed and pass them to deleteSelectedImages.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;

    /**
     * Set by the generated injector from a serialized extra; the load chain started in bindViews
     * dereferences it without a null check, so it must be present when the page opens.
     */
    @Autowired
    public ExcipientRecord record;

    /**
     * Optional preselected factory from the caller; while the name is empty no factory is forced,
     * and once it is non-empty the factory section writes this id and name into the record.
     */
    @Autowired
    public String selectedFactoryName = "";
    @Autowired
    public String selectedFactoryId = "";

    /**
     * Backing list shared with the adapter; buildItems clears and refills it and
     * loadExcipientRecords appends to it, so every change is followed by an adapter notification.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * uploadedPicAdapter, orderImages and bizId are captured together when an image cell is
     * tapped; the later upload and delete callbacks change that list and refresh that adapter, so
     * they always act on the cell tapped last.
     */
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public EStockCheckInputAdapter adapter;
    /**
     * Assigned only in buildItems; it stays null until the first tag fetch succeeds, which is why
     * onShowChooseAction returns early and the comment result checks it.
     */
    public EStockInputItem inputItem;
    public List<OrderImage> orderImages;
    public String bizId;
    /**
     * Becomes true only after a successful submit; onCloseClick and onDestroy turn it into
     * RESULT_OK, otherwise the caller receives RESULT_CANCELED.
     */
    public boolean resultChanged = false;

    public RecyclerView recyclerView;
    public CellTitleBar titleBar;
    public LinearLayout layout;

    /**
     * Views of the row last tapped in onShowChooseAction, kept so onActivityResult can write the
     * chosen text straight into that row. valueView is cleared to null when a class or spec tap is
     * sent to the factory picker, so the factory answer falls back to a full adapter refresh.
     */
    public TextView valueView;
    public TextView labelView;


    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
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
     * Loads with isEdit false and isKeepFactory true, so the injected record keeps its values
     * instead of being reset.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

        refreshFactorySection(false, true);
    }

    /**
     * The adapter gets the shared items list, the base handler and this page as its FStocknteract;
     * the overrides below are how row taps, submit and image actions reach the page.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        layout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);

        recyclerView = findViewById(R.id.rcv);
        adapter = new EStockCheckInputAdapter((ArrayList) items, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(this));

        // The left title action takes the same close path as back, so the result code always
        // follows resultChanged.
        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    //---------------------------------------------------------
    // 加载工厂与数据

    private void refreshFactorySection(
            final boolean isEdit, final boolean isKeepFactory) {

        // A call with isKeepFactory false resets the record; this is how a successful submit
        // clears the form for the next entry.
        loadFactorySection(isEdit, isKeepFactory);
    }

    /**
     * With isKeepUnit false the record is reset before anything loads. The rest waits for
     * ConfigMaster through runWhenLoaded, and a new FactorySectionItem is made on each call.
     */
    public void loadFactorySection(final boolean isEdit, final boolean isKeepUnit) {
        if (!isKeepUnit) {
            record.reset();
        }

        ConfigMaster
                .getInstance().runWhenLoaded(new Runnable() {

            //判断是否是开工多开
            @Override
            public void run() {

                // isSwitchOff() selects multi-factory mode: only then is the factory part of the
                // section shown and filled, and the factory id is sent in the stock and record
                // queries.
                boolean isMulti = ConfigMaster.getInstance().isSwitchOff();

                final FactorySectionItem factorysectionItem = FactorySectionItem.maker();
                factorysectionItem.showFactory = isMulti;
                if (isMulti) {

                    //判断加载数据是否完成
                    ConfigMaster.getInstance()
                            .runAfterLoad(new Runnable() {

                                //添加工厂数据源,绑定工厂
                                @Override
                                public void run() {

                                    // The list is cleared before adding the tags, so running this
                                    // callback again cannot leave duplicate factories.
                                    factorysectionItem.factoryList.clear();

                                    ArrayList<StringIdTag> list =
                                            ConfigMaster.getInstance()
                                                    .getTagList();
                                    factorysectionItem.factoryList.addAll(list);

                                    // A caller-supplied factory name always wins. Otherwise a lone
                                    // factory is picked automatically, and only when the record
                                    // has none yet. Example: one tag and an empty record.factoryId
                                    // sets that tag; two tags set nothing and the user has to
                                    // choose.
                                    if (TextUtils.isEmpty(selectedFactoryName)) {

                                        if (factorysectionItem.factoryList.size() == 1
                                                && TextUtils.isEmpty(
                                                record.factoryId)) {
                                            record.setFactory(factorysectionItem
                                                    .factoryList.get(0));
                                        }
                                    } else {
                                        record.setFactory(
                                                StringIdTag.maker(selectedFactoryId,
                                                        selectedFactoryName));
                                    }

                                    // fetchFactoryTags starts right after this callback is
                                    // registered, without waiting for it, so the list can fill in
                                    // after items are built; the refresh makes the new factory
                                    // data visible.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                }
                // Runs in both modes; outside multi-factory mode the section is passed on with its
                // factory part hidden and empty.
                fetchFactoryTags(record, isEdit, isKeepUnit, factorysectionItem);
            }
        });
    }

    /**
     * Fetches the tag list through RanRequestMaster.requestCached and passes value.val to
     * buildItems on success. An error is ignored, so the list is not rebuilt and on first load
     * inputItem stays null.
     */
    public final void fetchFactoryTags(final ExcipientRecord record, final boolean isEdit,
            final boolean isKeepUnit,
            final FactorySectionItem factorySectionItem) {
        String url = StringFogRuntime.b(new byte[]{});

        SuperObjectCallback callback =
                new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(
                        new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
                        }.getType()) {
                    @Override
                    public void onSuccess(BsResult<ArrayList<StringIdTag>> value) {
                        ArrayList<StringIdTag> factoryList = value.val;


                        //刷新数据



                        buildItems(record, isEdit, isKeepUnit, factoryList,
                                factorySectionItem);
                    }

                    @Override
                    public void onError(Exception e) {
                        //获取失败
                    }
                };

        RanRequestMaster.requestCached(
                url, RequestInfo.createWithHeaders().setMethod(url)
                        .setLifecycleOwner(this), callback, null, false);

    }

    /**
     * Rebuilds the whole list from scratch. loadExcipientRecords comes last because it reads
     * inputItem.record, and inputItem is assigned only here.
     */
    public final void buildItems(ExcipientRecord record, boolean isEdit,
            boolean isKeepUnit,
            ArrayList<StringIdTag> factoryList, FactorySectionItem factorySectionItem) {

        items.clear();
        // The record is reset when values are not kept. When they are kept, stock figures load
        // only if the record reports it needs them, such as a record that already has a class and
        // spec.
        if (!isKeepUnit) {
            record.reset();
        } else {
            if (record.needLoadStockInfo()) {
                loadStockInfo(record);
            }
        }

        // EStockCheckUiCreator returns both the rows and the input item; keeping that item lets
        // later picker answers and submit read the same record the rows show.
        UiResult result =
                EStockCheckUiCreator.createCheckItemResult(record, isEdit, isKeepUnit,
                        factoryList, factorySectionItem);

        items.addAll(result.items);
        inputItem = (EStockInputItem) result.inputItem;

        adapter.notifyDataSetChanged();

        loadExcipientRecords();
    }

    /**
     * Decides from canLoadFabricInfo whether the record has enough data to ask the server for
     * stock figures.
     */
    public final void loadStockInfo(final ExcipientRecord record) {
        final boolean isShowForm =
                record.canLoadFabricInfo();

        // Both figures are zeroed before the request, so numbers for the previous class or spec
        // never stay on screen while the new request runs or after it fails.
        record.excipientNum = 0D;
        record.excipientStockNum = 0D;
        if (isShowForm) {
            String url = StringFogRuntime.b(new byte[]{});
            RequestInfo.createWithHeaders().setMethod(url)
                    .putBody(StringFogRuntime.b(new byte[]{}),
                            record.excipientClassId)
                    .putBody(StringFogRuntime.b(new byte[]{}),
                            record.excipientSpecsId)
                    .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster
                            .getInstance().isSwitchOff() ? record.factoryId : "")
                    .setLifecycleOwner(this)
                    .setType(
                            new TypeToken<BsResult<ExcipientStockInfo>>() {
                            }.getType())
                    .setCallback(
                            new ObjectCallback<BsResult<ExcipientStockInfo>>() {
                                @Override
                                public void onResult(
                                        BsResult<ExcipientStockInfo> result) {
                                    // On success fillCheckInInfo copies the stock info into the
                                    // record and only the input area is redrawn. A failed result
                                    // shows the server message and leaves the zeros.
                                    if (result.success()) {
                                        ExcipientStockInfo value = result.val;

                                        record.fillCheckInInfo(value);
                                        adapter
                                                .notifyItemChanged(
                                                        Index_Input_Area);

                                    } else {
                                        showMessage(result.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showMessage(
                                            e != null ? e.getMessage()
                                                    : StringFogRuntime.b(new byte[]{}));

                                }
                            })
                    .requestWithDialogOption(true);
        } else {
            // Without enough data only the input area is redrawn, which shows the zeroed figures.
            adapter
                    .notifyItemChanged(Index_Input_Area);
        }

    }

    /**
     * Asks for the latest records of the current factory, or with an empty factory outside
     * multi-factory mode, and appends them through EStockCheckUiCreator. It reads
     * inputItem.record, so it needs a prior buildItems.
     */
    public final void loadExcipientRecords() {

        RequestInfo
                .createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ?
                        inputItem.record.factoryId : "")
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<ExcipientRecord>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<ExcipientRecord>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<ExcipientRecord>> result) {
                        // Items are appended rather than replaced here; only buildItems clears the
                        // list.
                        if (result.success()) {
                            ArrayList<ExcipientRecord> value = result.val;

                            EStockCheckUiCreator.appendCheckLatestRecords(value,
                                    inputItem, items);

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showMessage(
                                    result
                                            .msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(
                                e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }
    //----------------------------------------------------------
    // 事件监听处理

    @Override
    public void onBackPressed() {
        // Back goes through onCloseClick so the result code is set before the activity finishes.
        onCloseClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCloseClick() {
        // Example: one successful submit followed by an unsaved second entry still reports
        // RESULT_OK, because resultChanged never goes back to false.
        setResult(resultChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK answers are handled. Each request code matches one navigation from this
        // page: 36656 preview, 7 spec, 6 class, 9 unit, 29 comment, 20 factory.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_PREVIEW_SENDED) {
                if (data != null) {
                    // The preview returns the full URLs the user removed; deleteSelectedImages
                    // matches them against orderImages.
                    ArrayList<String> sendedUrls = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteSelectedImages(sendedUrls);
                }
            } else if (requestCode == 7) {

                String specsName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String specsId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String typeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String typeIdSubmit = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                // Class and flow are overwritten only when the picker returned a non-empty name,
                // while the spec is always replaced with whatever came back. Stock figures are
                // then reloaded for the new combination.
                if (!TextUtils.isEmpty(typeName)) {
                    record.excipientClassId = typeIdSubmit;
                    record.excipientClass = typeName;
                }

                if (!TextUtils.isEmpty(flowName)) {
                    record.flowType = flowId;
                    record.flowName = flowName;
                }

                record.excipientSpecsId = specsId;
                record.excipientSpecs = specsName;

                adapter.notifyDataSetChanged();
                loadStockInfo(record);

            } else if (requestCode == 6) {
                String typeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String excipientClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                // A class answer always clears the spec so no spec from the earlier class stays on
                // the record, and an empty name clears the class as well. The spec picker then
                // opens right away, and its answer comes back under code 7.
                if (!TextUtils.isEmpty(typeName)) {
                    record.excipientClassId = excipientClassId;
                    record.excipientClass = typeName;
                } else {
                    record.excipientClassId = "";
                    record.excipientClass = "";
                }

                record.excipientSpecsId = "";
                record.excipientSpecs = "";

                adapter.notifyDataSetChanged();
                loadStockInfo(record);

                openSpecsPicker();

            } else if (requestCode == 9) {
                String unitName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String unitId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty unit id is replaced by a fixed fallback id, while the name is stored as
                // returned. valueView is used without a check, so it must still hold the row that
                // opened the picker.
                if (!TextUtils.isEmpty(unitId)) {
                    record.unitId = unitId;
                } else {
                    record.unitId = StringFogRuntime.b(new byte[]{});
                }
                record.unitName = unitName;
                valueView.setText(unitName);

            } else if (requestCode == 29) {
                // Returns quietly when the row view or input item is missing; otherwise the text
                // is shown in the row and stored on inputItem.record.
                if (valueView == null || inputItem == null) {
                    return;
                }
                String comment = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                valueView.setText(comment);
                inputItem.record.comment = comment;
            } else if (requestCode == 20) {
                // The factory is stored on inputItem.record. valueView is null when a class or
                // spec check sent the user here, so in that case the whole list is redrawn instead
                // of one view.
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                inputItem.record.factoryId = factoryId;
                inputItem.record.factoryName = factoryName;

                if (valueView != null) {
                    valueView.setText(factoryName);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Stock figures and latest records both depend on the factory, so both are
                // requested again after a change.
                loadStockInfo(record);
                loadExcipientRecords();

            }
        }
    }


    /**
     * Handles taps on picker rows once inputItem exists. The tapped views are stored first so the
     * matching onActivityResult branch can update that row.
     */
    @Override
    public void onShowChooseAction(TextView valueView, TextView labelView) {
        if (inputItem == null) {
            return;
        }

        this.valueView = valueView;
        this.labelView = labelView;

        // The value view's tag chooses the picker: 1 supplier, 2 class, 3 spec, 4 unit, 29
        // comment, 30 factory, and any other tag does nothing. The tag must be an Integer, because
        // a missing tag fails the unboxing cast.
        int tagId = (int) valueView.getTag();
        if (tagId == 1) {
            //供应商
            openSupplierSelect();
        } else if (tagId == 2) {

            // A class can be chosen only after a flow type is set. Without a factory the user is
            // sent to the factory picker first, and valueView is cleared so that answer is not
            // written into the class row.
            if (TextUtils.isEmpty(record.flowType)) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }

            if (inputItem.haveNoFactory()) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                this.valueView = null;
                openFactoryPicker();
                return;
            }

            // Two filter JSON strings built from the flow and the current spec or flow name go to
            // the picker along with the current class id; the answer comes back under request code
            // 6.
            String specsPrestoreQueryJson = PickerQueryMapper
                    .create()
                    .put(
                            StringFogRuntime.b(new byte[]{}),
                            record.flowType)
                    .put(
                            StringFogRuntime.b(new byte[]{}),
                            record.excipientSpecsId)
                    .toJson();
            String typePrestoreQueryJson = PickerQueryMapper
                    .create()
                    .put(
                            StringFogRuntime.b(new byte[]{}),
                            record.flowType)
                    .put(
                            StringFogRuntime.b(new byte[]{}),
                            record.flowName)
                    .toJson();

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
                    .withString(StringFogRuntime.b(new byte[]{}), specsPrestoreQueryJson)
                    .withString(StringFogRuntime.b(new byte[]{}), typePrestoreQueryJson)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(
                            this, 6);
        } else if (tagId == 3) {

            // The spec row follows the same two checks as the class row before opening the spec
            // picker.
            if (TextUtils.isEmpty(record.flowType)) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }

            if (inputItem.haveNoFactory()) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                this.valueView = null;
                openFactoryPicker();
                return;
            }

            openSpecsPicker();


        } else if (tagId == 4) {
            // Opens the unit picker preset with the current unit id; the answer comes back under
            // request code 9.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), record.unitId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .navigation(getContext(), 9);
        } else if (tagId == 29) {
            // A shared-element transition from the tapped row opens the editor, seeded with the
            // row's hint and current text. The request code is the tag itself, 29, which matches
            // the comment branch of onActivityResult.
            ActivityOptionsCompat activityOptionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                            this, valueView, StringFogRuntime.b(new byte[]{}));
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), valueView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), valueView.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(activityOptionsCompat)
                    .navigation(this, tagId);
        } else if (tagId == 30) {
            openFactoryPicker();
        }
    }

    /**
     * A non-empty errorMessage stops the submit and is shown instead. Otherwise a confirm dialog
     * appears, the first action only dismisses it, and the second action posts the form.
     */
    @Override
    public void onSubmitClick(String errorMessage) {

        if (!TextUtils
                .isEmpty(errorMessage)) {
            showMessage(errorMessage);
            return;
        }

        // The record is captured before the dialog opens, so the post sends the input record as it
        // stood when submit was pressed.
        final ExcipientRecord inputRecord =
                inputItem.record;

        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}))
                .setSkinManager(
                        QMUISkinManager.defaultInstance(
                                getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}),
                        new QMUIDialogAction
                                .ActionListener() {
                            @Override
                            public void onClick(
                                    QMUIDialog dialog,
                                    int index) {
                                dialog.dismiss();
                            }
                        })
                .addAction(0,
                        StringFogRuntime.b(new byte[]{}),
                        2,
                        new QMUIDialogAction
                                .ActionListener() {
                            @Override
                            public void onClick(
                                    QMUIDialog dialog,
                                    int index) {
                                dialog.dismiss();

                                // The body comes from toCheckSaveMap, so what gets submitted
                                // depends on how that map is built.
                                String url = StringFogRuntime.b(new byte[]{});
                                RequestInfo
                                        .createWithHeaders()
                                        .setMethod(
                                                url)
                                        .putAllBody(
                                                inputRecord
                                                        .toCheckSaveMap())
                                        .setLifecycleOwner(
                                                EStockCheckInputImplPage.this)
                                        .setType(
                                                new TypeToken<BsResult>() {
                                                }.getType())
                                        .setCallback(
                                                new ObjectCallback<BsResult>() {
                                                    @Override
                                                    public void onResult(
                                                            BsResult result) {
                                                        // The server message is shown for both success and
                                                        // failure.
                                                        showMessage(
                                                                result.msg);
                                                        if (result.success()) {
                                                            // On success the result is set at once, and the page
                                                            // reloads with isKeepFactory false, which resets the
                                                            // record and rebuilds the list for the next entry.
                                                            resultChanged =
                                                                    true;
                                                            setResult(
                                                                    Activity.RESULT_OK);

                                                            refreshFactorySection(
                                                                    false, false);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(
                                                            Throwable e) {
                                                        showMessage(
                                                                e != null ? e
                                                                        .getMessage()
                                                                        : StringFogRuntime.b(new byte[]{}));
                                                    }
                                                })
                                        .requestWithDialogOption(true);
                            }
                        })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * The tapped cell is captured before asking for permission because the upload runs later from
     * the picker callback and reads these fields. An empty pick does nothing.
     */
    @Override
    public void onClickAddImage(final List<OrderImage> images, ShowUploadedPicAdapter adapter,
            String vas) {
        orderImages = images;
        uploadedPicAdapter = adapter;
        bizId = vas;

        PermissionRequestHelper.pickImagesWithPermission(this, 5,
                new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> photos) {
                        if (DataUtil.isListEmpty(photos)) {
                            return;
                        }
                        uploadImages(photos);
                    }
                });
    }

    /**
     * Captures the cell the same way, then opens a preview with a delete button at the tapped
     * position; removals come back under CODE_PREVIEW_SENDED.
     */
    @Override
    public void onClickShowImage(List<OrderImage> images, ShowUploadedPicAdapter adapter,
            int position, String vas) {
        orderImages = images;
        uploadedPicAdapter = adapter;
        bizId = vas;
        ArrayList<String> list = OrderImage.get(images);
        PhotoPreview.builder().setPhotos(list)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }

    //-----------------------------------------------------------------------------
    // 上传、删除图片处理

    private void deleteSelectedImages(ArrayList<String> sendedUrls) {
        // An empty or missing list means nothing was removed, and no request is sent.
        if (DataUtil.isListEmpty(sendedUrls)) {
            return;
        }

        // Images are matched by fullUrl(). Their ids go to the server as JSON passed through
        // clsCryptographic.StringToHex, and the same objects are removed locally only after
        // success. Example: three images and two returned URLs send two ids and remove two
        // entries.
        final ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> selected = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            if (sendedUrls.contains(image.fullUrl())) {
                ids.add(image.id);
                selected.add(image);
            }
        }

        RequestInfo
                .createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), "")
                .putBody(StringFogRuntime.b(new byte[]{}), bizId)
                .putBody(StringFogRuntime.b(new byte[]{}),
                        clsCryptographic.StringToHex(
                                GsonParser.getGson()
                                        .toJson(
                                                ids)))
                .setLifecycleOwner(this)
                .setType(
                        new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                        }.getType())
                .setCallback(
                        new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                            @Override
                            public void onResult(
                                    BsResult<ProductionLantaNiaModel> result) {
                                showMessage(
                                        result.msg);
                                if (result.success()) {
                                    orderImages
                                            .removeAll(
                                                    selected);
                                    uploadedPicAdapter
                                            .notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(
                                        e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        })
                .requestWithDialogOption(true);
    }

    /**
     * Every photo without a uuid gets a random one plus a fixed suffix, so each upload carries an
     * id.
     */
    private void uploadImages(ArrayList<ImageInfo> photos) {
        for (int i = 0; i < photos.size(); i++) {
            ImageInfo info = photos.get(i);
            if (TextUtils.isEmpty(info.uuid)) {
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // The timestamped id ties showLoading to the dismissLoading calls in both subscribers.
        final String loadId = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));

        showLoading(getString(R.string.picture_is_uploading), loadId);

        final GsonParser parser = new GsonParser();
        // Each photo is compressed, Base64 encoded and sent with a blocking call on the io
        // scheduler, one after another. An exception from one photo ends the stream, so later
        // photos are not sent and its message is shown.
        Observable
                .fromIterable(photos)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo)
                            throws Exception {
                        String fileContent =
                                FileUtil.encodeFileToBase64(
                                        ImgProcessUtil.compressImage(
                                                imageInfo.bigImageUrl));
                        String json =
                                RequestInfo
                                        .createWithHeaders()
                                        .setMethod(
                                                StringFogRuntime.b(new byte[]{}))
                                        .putBody(
                                                StringFogRuntime.b(new byte[]{}),
                                                "")
                                        .putBody(
                                                StringFogRuntime.b(new byte[]{}),
                                                bizId)
                                        .putBody(
                                                StringFogRuntime.b(new byte[]{}),
                                                fileContent)
                                        .putBody(
                                                StringFogRuntime.b(new byte[]{}),
                                                imageInfo.uuid)
                                        .setLifecycleOwner(
                                                EStockCheckInputImplPage.this)
                                        .executeSync();

                        final BsResult<UploadedImage> result =
                                (BsResult<UploadedImage>) parser.fromJson(json,
                                        new TypeToken<BsResult<UploadedImage>>() {
                                        }.getType());

                        // RxJava does not accept a null from map, so a failed parse becomes an
                        // empty BsResult and the batch goes on.
                        if (result == null) {
                            return new BsResult<>();
                        }

                        // orderImages and its adapter are changed on the main thread because this
                        // function runs on an io thread; each success appears as soon as it is
                        // parsed.
                        runOnUiThread(
                                new Runnable() {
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
                .subscribe(
                        new Consumer<List<BsResult<UploadedImage>>>() {
                            @Override
                            public void accept(
                                    List<BsResult<UploadedImage>> results)
                                    throws Exception {
                                // The loading dialog closes only after the whole batch has been
                                // collected by toList.
                                dismissLoading(loadId);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                dismissLoading(loadId);
                                showMessage(e.getMessage());
                            }
                        });
    }

    /**
     * Opens the supplier picker with the current supplier id under request code 8.
     */
    public final void openSupplierSelect() {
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
    }

    /**
     * The spec filter is built from the flow type and class id, and the type filter from the flow
     * and class id and name, so the picker receives the class chosen before it.
     */
    public final void openSpecsPicker() {
        String specsPrestoreQueryJson = PickerQueryMapper
                .create()
                .put(
                        StringFogRuntime.b(new byte[]{}),
                        record.flowType)
                .put(
                        StringFogRuntime.b(new byte[]{}),
                        record.excipientClassId)
                .toJson();
        String typePrestoreQueryJson = PickerQueryMapper
                .create()
                .put(
                        StringFogRuntime.b(new byte[]{}),
                        record.flowType)
                .put(
                        StringFogRuntime.b(new byte[]{}),
                        record.flowName)
                .put(StringFogRuntime.b(new byte[]{}),
                        record.excipientClassId)
                .put(StringFogRuntime.b(new byte[]{}),
                        record.excipientClass)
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
                .withString(StringFogRuntime.b(new byte[]{}),
                        specsPrestoreQueryJson)
                .withString(StringFogRuntime.b(new byte[]{}),
                        typePrestoreQueryJson)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .navigation(
                        this, 7);
    }

    /**
     * The result is set again from resultChanged while the page is destroyed, the same way
     * onCloseClick sets it.
     */
    @Override
    public void onDestroy() {
        setResult(resultChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.onDestroy();

    }

    /**
     * Passes the current factory id and the factory list gathered in loadFactorySection to the
     * picker, with the answer under request code 20. It reads inputItem, so it needs a prior
     * buildItems.
     */
    public final void openFactoryPicker() {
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
}
