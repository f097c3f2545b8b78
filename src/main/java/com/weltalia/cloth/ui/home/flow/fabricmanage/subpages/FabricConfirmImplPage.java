/*
 * Routed activity that lets the user confirm one fabric record of a production flow. It fetches
 * the flow detail for callFabricId, rebuilds the adapter's item list through FabricUiCreator and
 * keeps the editable InputItemFabric. Picker, description, location and image actions all change
 * that item's record. Their results come back in onActivityResult by request code: 32 factory, 33
 * fabric, 29 description, 21 location, CODE_PREVIEW_SENDED for image deletion. Changing the
 * factory or fabric reloads stock and price, and submitting asks for confirmation, posts the
 * record, then closes the page or reloads the detail.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.subpages;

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
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.InputItemFabric;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricstock.FabricStockInfo;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPlateFabricBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.CutInteract;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.ui.home.flow.fabricmanage.adapter.FabricConfirmAdapter;
import com.weltalia.cloth.ui.home.flow.fabricmanage.util.FabricUiCreator;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.util.FTPManager;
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

@Route(path = "/home/sub/fabricmanage/confirm")
public class FabricConfirmImplPage extends ArouterActivity
        implements CutInteract<FlowPlateFabricRecord> {

    /**
     * Request code for the photo preview opened in onClickShowImage. Its result carries a list of
     * full URLs, and deleteUploadedImages removes the matching images on the server.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;

    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;

    /**
     * Set by refreshDetail. loadFabricStock and the location picker read order.factoryId from it,
     * so both need a detail to have loaded first.
     */
    public FlowDetail flowDetail;
    /**
     * The same list instance that was handed to the adapter. refreshDetail clears and refills it
     * in place, so a notifyDataSetChanged is enough to redraw.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    public FabricConfirmAdapter adapter;
    /**
     * Null until the first detail arrives, and onShowChooseAction returns early while it is null.
     * Each refresh passes the old item into buildFabricListUi and replaces it with the returned
     * one. Its record is what pickers, onActivityResult and submit modify.
     */
    public InputItemFabric inputItem;

    // 上传图片。
    public List<OrderImage> orderImages;
    /**
     * orderImages, uploadedPicAdapter and uploadKey are set together by onClickAddImage and
     * onClickShowImage. They refer to the image group most recently touched, and later uploads and
     * deletions change that list and refresh that adapter.
     */
    public ShowUploadedPicAdapter uploadedPicAdapter;
    /**
     * Sent in both the upload and the delete request bodies, alongside taskNo.
     */
    public String uploadKey;

    /**
     * Injected from the route, then overwritten in refreshDetail with the order's task number.
     * Image uploads and deletions send that later value.
     */
    @Autowired
    public String taskNo;
    /**
     * The only body value of the detail request, so every reload fetches the same flow.
     * onlyShowRecordListMode below is passed to the UI builder on each refresh.
     */
    @Autowired
    public String callFabricId;
    // 是否不允许切换状态查看。
    @Autowired
    public boolean doNotAllowToChangeState;
    // 是否只显示表头以及制单记录列表。
    @Autowired
    public boolean onlyShowRecordListMode;

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        // The page itself is passed as the CutInteract receiver, so item actions in the list call
        // onSubmitClick, onShowChooseAction and the image callbacks here.
        adapter = new FabricConfirmAdapter(items, handler, this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the caller whether any submit succeeded during this visit. resultOk is
                // only ever set to true, never back to false.
                setResult(resultOk ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The first load passes byNewReceive false and getServerDetail true. The reload after a
        // submit passes both as false, which lets the builder tell initial server data from a
        // refresh.
        loadFlowDetail(false, true);
    }

    /**
     * Stock is reset to 0, and the price optionally cleared, before the record is checked. A
     * record that cannot be queried therefore shows zero stock rather than stale numbers from an
     * earlier choice.
     */
    private void loadFabricStock(final FlowPlateFabricRecord record, final boolean clearPrice) {
        boolean canLoadFabricInfo = record.canLoadFabricInfo();
        record.fabricStockNum = 0;
        // 重新选择面料时清空单价。
        if (clearPrice) {
            record.fabricPrice = "";
        }
        // Stock, and perhaps the price, already changed above, so the list is redrawn even when no
        // request is made.
        if (!canLoadFabricInfo) {
            adapter.notifyDataSetChanged();
            return;
        }
        // Posts the record's factory id and fabric id. A third value is the order's factory id
        // while the config switch is off, and an empty string otherwise.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), record.getFabricFactoryIdString())
                .putBody(StringFogRuntime.b(new byte[]{}), record.getFabricIdString())
                .putBody(StringFogRuntime.b(new byte[]{}),
                        ConfigMaster.getInstance()
                                .isSwitchOff() ? flowDetail.order.factoryId : "")
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FabricStockInfo>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FabricStockInfo>>() {
                    @Override
                    public void onResult(BsResult<FabricStockInfo> bsResult) {
                        // On success the record is filled from the reply, with clearPrice passed
                        // through. On failure only the message is shown and the stock stays at 0.
                        if (bsResult.success()) {
                            FabricStockInfo roll = bsResult.val;
                            record.fillInventoryPriceInfo(roll, clearPrice);
                            adapter.notifyDataSetChanged();
                        } else {
                            showMessage(bsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable err) {
                        // A null error falls back to a fixed message so that showMessage always
                        // gets text.
                        showMessage(err != null ? err.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Fetches the flow detail for callFabricId and passes both flags through unchanged to
     * refreshDetail. Server failures and request errors only show a message and leave the current
     * list as it is.
     */
    private void loadFlowDetail(final boolean byNewReceive, final boolean getServerDetail) {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> bsResult) {
                        if (bsResult.success()) {
                            FlowDetail detail = bsResult.val;
                            refreshDetail(detail, byNewReceive, getServerDetail);
                        } else {
                            showMessage(bsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable err) {
                        showMessage(err != null ? err.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Order matters here. The done status is marked before the UI is built so the builder can read
     * it, and the old inputItem is passed in before being replaced. Stock is loaded only after the
     * new inputItem exists, and the cast assumes the builder returns an InputItemFabric.
     */
    private void refreshDetail(FlowDetail detail, boolean byNewReceive, boolean getServerDetail) {
        // 初始化数据源。
        flowDetail = detail;
        // From here on taskNo is the order's value, not the routed one.
        taskNo = flowDetail.order.taskNo;
        // 先标记面料状态是否已经完成。
        flowDetail.plateFabric.autoCheckStatusDone();
        items.clear();
        UiResult result = FabricUiCreator.buildFabricListUi(flowDetail,
                byNewReceive,
                getServerDetail,
                inputItem,
                onlyShowRecordListMode);
        items.addAll(result.items);
        inputItem = (InputItemFabric) result.inputItem;
        // clearPrice is false so the price that came with the server detail is kept.
        loadFabricStock(inputItem.record, false);
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除选中的已上传照片。
     */
    private void deleteUploadedImages(ArrayList<String> remainedFullUrls) {
        // When the preview returns no URLs, nothing is sent.
        if (DataUtil.isListEmpty(remainedFullUrls)) {
            return;
        }

        // Each returned URL is matched against fullUrl() of orderImages. For example, with A (id
        // 5) and B (id 7) in the list and only B's URL returned, ids becomes [7] and dels becomes
        // [B]. The objects are kept so they can be removed locally after the server agrees.
        final ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> dels = new ArrayList<>();

        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage img = orderImages.get(i);
            if (remainedFullUrls.contains(img.fullUrl())) {
                ids.add(img.id);
                dels.add(img);
            }
        }

        // The id list is turned into JSON and hex-encoded before sending. If no URL matched, an
        // empty JSON array is still posted.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), uploadKey)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            // The local list changes only on success, so the shown images stay in
                            // line with the server.
                            orderImages.removeAll(dels);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable err) {
                        showMessage(err != null ? err.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Becomes true after the first successful submit. The back button, the close action and the
     * title bar's left action all read it for setResult.
     */
    public boolean resultOk = false;

    @Override
    public void onSubmitClick(String errorMsg) {
        // A non-empty errorMsg from the caller means the input failed its checks. It is shown, and
        // no dialog or request follows.
        if (!TextUtils.isEmpty(errorMsg)) {
            showMessage(errorMsg);
            return;
        }
        // Captured before the dialog opens, so the confirm action works on the objects current at
        // click time even if refreshDetail later replaces inputItem.
        final FlowPlateFabricRecord record = inputItem.record;
        final FlowPlateFabricBean bean = inputItem.bean;
        new QMUIDialog.MessageDialogBuilder(this).setTitle(StringFogRuntime.b(new byte[]{}))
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
                        // 这里要先手动模拟面料收货。
                        record.mockReceived();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putAllBody(record.toFabricConfirmMap())
                                .setLifecycleOwner(FabricConfirmImplPage.this)
                                .setType(new TypeToken<BsResult>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            resultOk = true;
                                            setResult(RESULT_OK);
                                            // statusDone was set by autoCheckStatusDone during the
                                            // last refresh. When it is true the page closes with
                                            // RESULT_OK. Otherwise the detail is reloaded with
                                            // both flags false to show the new state.
                                            if (bean.statusDone) {
                                                // 已经完成的直接关闭页面。
                                                finish();
                                                return;
                                            }

                                            loadFlowDetail(false, false);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable err) {
                                        showMessage(err != null ? err.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialogOption(true);
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onRecordClick(FlowPlateFabricRecord history) {
    }

    @Override
    public void onRecordDeleteClick(FlowPlateFabricRecord record) {
    }

    // 当前正在编辑的选项视图。
    public TextView infoView;

    @Override
    public void onShowChooseAction(TextView textView) {
        if (inputItem == null) {
            return;
        }
        // Kept so onActivityResult can write the chosen description or location text back into the
        // same view.
        infoView = textView;

        final FlowPlateFabricRecord record = inputItem.record;
        // The view's tag must be an Integer, since the cast unboxes it. Tag 1 opens the factory
        // picker (request 32) and tag 2 the fabric picker (request 33). Tag 29 opens the
        // description editor with 29 as its request code, and tag 32 the location picker (request
        // 21). Any other tag does nothing.
        int tag = (int) textView.getTag();
        if (tag == 1) {
            // 选择面料厂。
            final String fabricId = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}),
                            inputItem.record.getFabricIdString()).toJson();
            // Passes the record's current factory id plus fixed extras. The picked factory returns
            // under request code 32.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), inputItem.record.getFabricFactoryIdString())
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
                    .navigation(this, 32);
        } else if (tag == 2) {
            // 选择面料。
            final String fabricFactoryQuery = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), inputItem.record.getFabricFactoryIdString())
                    .toJson();
            // Both JSON queries are keyed on the record's factory id, and the second also carries
            // its factory name. The picker gets the current fabric id and returns under request
            // code 33.
            final String fabricQuery = PickerQueryMapper.create()
                    .put(StringFogRuntime.b(new byte[]{}), inputItem.record.getFabricFactoryIdString())
                    .put(StringFogRuntime.b(new byte[]{}), inputItem.record.plateFabricFactoryName)
                    .toJson();

            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), inputItem.record.getFabricIdString())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), fabricFactoryQuery)
                    .withString(StringFogRuntime.b(new byte[]{}), fabricQuery)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 33);
        } else if (tag == 29) {
            // 描述。
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    infoView,
                    StringFogRuntime.b(new byte[]{}));

            // The field's hint and trimmed current text are passed, with a shared-element
            // transition from infoView. tag, which is 29 here, serves as the request code.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), infoView.getHint()
                            .toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), infoView.getText()
                            .toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(options)
                    .navigation(this, tag);
        } else if (tag == 32) {
            // 位置。
            FTPManager.queryFactoryPairs(flowDetail.order.factoryId, this, identifier -> {
                // Navigation only runs inside the queryFactoryPairs callback. It uses the
                // identifier that callback supplies and the record's current location ids, and the
                // result comes back under request code 21.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), inputItem.record.getLocationIdString())
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), identifier)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(FabricConfirmImplPage.this, 21);
            }, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Same result rule as the title bar's left action, applied before the default back
        // handling finishes the page.
        setResult(resultOk ? RESULT_OK : RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onCloseClick() {
        // Same result rule as the back button.
        setResult(resultOk ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Used only to parse the location result below.
        SerializationService ser = ARouter.getInstance()
                .navigation(SerializationService.class);

        // Results other than RESULT_OK are ignored. inputItem must already be set, because its
        // record is read before any branch runs.
        if (resultCode == RESULT_OK) {
            FlowPlateFabricRecord record = inputItem.record;
            // The preview branch returns early and tolerates a null Intent.
            if (requestCode == CODE_PREVIEW_SENDED) {
                if (data != null) {
                    deleteUploadedImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
                }
                return;
            } else if (requestCode == 33) {
                // 处理面料返回。
                String fabricNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The factory fields change only when a non-empty factoryId comes back, but the
                // fabric id and number are always overwritten. Stock is then reloaded with the
                // price cleared.
                if (!TextUtils.isEmpty(factoryId)) {
                    // 有面料工厂Id才更新。
                    inputItem.record.setFabricFactoryId(factoryId);
                    inputItem.record.plateFabricFactoryName = factoryName;
                }

                inputItem.record.setFabricId(fabricId);
                inputItem.record.plateFabricNo = fabricNo;

                adapter.notifyDataSetChanged();
                loadFabricStock(inputItem.record, true);
            } else if (requestCode == 32) {
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                // Picking a factory also clears the fabric id and number. Stock is then reloaded
                // with the price cleared, and loadFabricStock decides whether a query can be made.
                inputItem.record.setFabricFactoryId(factoryId);
                inputItem.record.plateFabricFactoryName = factoryName;
                inputItem.record.setFabricId(null);
                inputItem.record.plateFabricNo = null;

                adapter.notifyDataSetChanged();
                loadFabricStock(inputItem.record, true);
            } else if (requestCode == 29) {
                // 描述。
                if (infoView != null && inputItem != null) {
                    String content = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    infoView.setText(content);
                    inputItem.record.plateFabricDesc = content;
                }
            } else if (requestCode == 21) {
                // 位置。
                if (infoView != null && inputItem != null) {
                    String ret = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // An empty result leaves the location unchanged. If parsing yields null an
                    // empty list is used, so the joined id and name become joins of nothing.
                    if (!TextUtils.isEmpty(ret)) {
                        ArrayList<StringIdTag> resultArrays = (ArrayList<StringIdTag>) ser.parseObject(
                                ret, new TypeWrapper<ArrayList<StringIdTag>>() {
                                }.getType());
                        if (null == resultArrays) {
                            resultArrays = new ArrayList<>();
                        }

                        // Ids and names of the chosen tags are each joined with the same
                        // separator. For example, tags (3, A) and (8, B) give the id "3",
                        // separator, "8" and the name "A", separator, "B".
                        inputItem.record.locationId = DataUtil.joinIdStrings(resultArrays, StringFogRuntime.b(new byte[]{}));
                        inputItem.record.locationName = DataUtil.joinNameFields(resultArrays, StringFogRuntime.b(new byte[]{}));
                        infoView.setText(inputItem.record.locationName);
                    }
                }
            }
        }
    }

    @Override
    public void onClickAddImage(List<OrderImage> imageList,
                                ShowUploadedPicAdapter picAdapter,
                                String api) {
        // 初始化要用的数据。
        this.orderImages = imageList;
        // Stored before the picker opens because uploadImages, called from the picker callback,
        // writes into these.
        this.uploadedPicAdapter = picAdapter;
        this.uploadKey = api;

        // 选择图片。
        final int maxCount = 5;
        // At most 5 images per pick. An empty or null selection uploads nothing.
        PermissionRequestHelper.pickImagesWithPermission(this,
                maxCount,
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

    @Override
    public void onClickShowImage(List<OrderImage> imageList,
                                 ShowUploadedPicAdapter picAdapter, int index, String api) {
        // 初始化要用的数据。
        this.orderImages = imageList;
        this.uploadedPicAdapter = picAdapter;
        this.uploadKey = api;

        // 查看图片。
        ArrayList<String> stringImages = OrderImage.get(imageList);
        // The preview shows a delete button, and its result returns under CODE_PREVIEW_SENDED for
        // deleteUploadedImages.
        PhotoPreview.builder()
                .setPhotos(stringImages)
                .setCurrentItem(index)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }

    /**
     * 上传照片。
     */
    private void uploadImages(final ArrayList<ImageInfo> photos) {
        // 准备uuid。
        for (int i = 0; i < photos.size(); i++) {
            // A UUID plus a fixed suffix is assigned only where none is set, so an ImageInfo that
            // already has one keeps it.
            ImageInfo image = photos.get(i);
            if (TextUtils.isEmpty(image.uuid)) {
                image.uuid = UUID.randomUUID()
                        .toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // 显示对话框。
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        // The same tag is given to showLoading and to both dismissLoading calls, so they refer to
        // one loading dialog.
        showLoading(getString(R.string.picture_is_uploading), loadingTag);

        final GsonParser ser = new GsonParser();
        // On the io thread each photo is compressed, base64-encoded and uploaded synchronously,
        // one after another. toList waits for every upload, then the main thread closes the
        // loading dialog. An exception ends the stream, closes the dialog and shows its message,
        // while images already added stay in the list.
        Observable.fromIterable(photos)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo big) throws Exception {
                        String fileToUpload = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(big.bigImageUrl));
                        String json = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), uploadKey)
                                .putBody(StringFogRuntime.b(new byte[]{}), fileToUpload)
                                .putBody(StringFogRuntime.b(new byte[]{}), big.uuid)
                                .setLifecycleOwner(FabricConfirmImplPage.this)
                                .executeSync();

                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) ser.fromJson(json,
                                new TypeToken<BsResult<UploadedImage>>() {
                                }.getType());

                        // An unparseable reply becomes an empty BsResult, so the remaining photos
                        // still upload and nothing is added for this one.
                        if (null == result) {
                            return new BsResult<>();
                        }
                        // orderImages and its adapter are changed only on the main thread. Each
                        // successful image appears as soon as its own upload returns.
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
                    public void accept(List<BsResult<UploadedImage>> results) {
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
}
