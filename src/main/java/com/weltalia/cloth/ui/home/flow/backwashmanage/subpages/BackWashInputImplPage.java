/*
 * Activity for entering and editing the back-wash records of one cut within a fabric flow. On
 * start, bindViews calls loadFlowTags, which sends two tag requests at once; each completion sets
 * its flag and calls tryToFetch, and only the second one goes on to load the FlowDetail. bindData
 * then waits for the pack-table template from ConfigMaster before createItems builds the adapter
 * rows through FlowBackWashUiCreator. User actions arrive through PackInteract callbacks: chooser
 * screens are opened with request codes, and their results are written into inputItem in
 * onActivityResult. Submit, delete and image actions post to the server and refresh through fetch,
 * while dataChanged decides the result code returned on close.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.subpages;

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
import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.InputItemWashBack;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.WashBackData;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.QtyStringIdTag;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowWashBean;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.backwashmanage.adapter.BackWashInputAdapter;
import com.weltalia.cloth.ui.home.flow.backwashmanage.util.FlowBackWashUiCreator;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.PackInteract;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.view.BottomMenuDialog;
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
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/backwashmanage/input/")
public class BackWashInputImplPage extends ArouterActivity implements PackInteract {

    /**
     * When true, choosing edit on a record opens a separate edit page under request code 10
     * instead of rebuilding this page's form; it is also passed to the UI builder and to
     * needsBackRecordUpdate.
     */
    @Autowired
    public boolean onlyShowRecordListMode;

    /**
     * Passed to getUpdateMap when an existing record is updated, and forwarded to the separate
     * edit page.
     */
    @Autowired
    public boolean doNotAllowToChangeState;

    /**
     * Sent as a body value when the FlowDetail is loaded, when a record is added and when one is
     * deleted; also forwarded to the next-step and edit pages.
     */
    @Autowired
    public String callFabricId;

    /**
     * Copied into the bean of every newly built inputItem; after a successful submit,
     * requestActionWeb reads it back to decide whether to open the next step.
     */
    @Autowired
    public boolean checkedOptionToPack;

    /**
     * Selects which cut branch createItems takes its records from, and is sent with deletes and
     * with the next-step navigation.
     */
    @Autowired
    public String cutId;

    public LinearLayout fullLayout;

    public CellTitleBar titleBar;

    public RecyclerView rcv_actions;

    /**
     * The TextView last tapped in onShowChooseAction; onActivityResult writes the chosen value
     * into it, and the branches for codes 6, 30, 14 and 32 do nothing while it is null.
     */
    public TextView valueText;

    /**
     * Form row for the record being entered or edited; it is null until rows are first built and
     * is replaced each time createItems or the edit menu rebuilds the rows.
     */
    public InputItemWashBack inputItem;

    /**
     * Latest detail from fetch, replaced by bindData; createItems, the choosers and
     * requestActionWeb all read from it.
     */
    public FlowDetail flowDetail;

    public BackWashInputAdapter adapter;

    /**
     * The adapter holds this same list instance, so rows are always changed in place and then
     * notified, never reassigned.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Factory tags with quantities, rebuilt by createItems from factoryTags; onActivityResult
     * looks up the factory chosen under request code 6 here.
     */
    public ArrayList<QtyStringIdTag> qtyTags = new ArrayList<>();

    /**
     * Filled by the first request in loadFlowTags and cleared before each reload.
     */
    public ArrayList<StringIdTag> factoryTags = new ArrayList<>();

    //添加此参数来上传图片
    public List<OrderImage> orderImages;
    /**
     * orderImages, uploadedPicAdapter and imageSourceId are set by whichever image callback ran
     * last, and both the upload and the delete requests work on those values.
     */
    public ShowUploadedPicAdapter uploadedPicAdapter;

    /**
     * Taken from flowDetail.order in bindData; sent with every image upload and delete and with
     * the edit page navigation.
     */
    public String taskNo;
    public String imageSourceId;
    /**
     * Request code for the photo preview; a RESULT_OK from it carries the URLs the user removed.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;
    /**
     * Set after any successful server write; onCloseClick and onDestroy return RESULT_OK to the
     * caller only when it is true.
     */
    public boolean dataChanged = false;
    /**
     * Filled by the second request in loadFlowTags and passed to the UI builders.
     */
    public ArrayList<StringIdTag> otherTags = new ArrayList<>();

    /**
     * Gate flags for tryToFetch. Each is set when its request finishes, whether it succeeded or
     * failed, so a failed tag load does not block the detail fetch.
     */
    public boolean factoriesLoaded = false;
    public boolean tagsLoaded = false;

    /**
     * Loads the FlowDetail for callFabricId and hands it with both flags to bindData; a failure
     * only shows a message and leaves the current rows in place.
     */
    private void fetch(final boolean show_loading, final boolean enter_edit) {
        RequestInfo
                .createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> result) {
                        if (result.success()) {
                            bindData(result.val, show_loading, enter_edit);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The throwable may be null, so a fixed fallback text is shown in that
                        // case.
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * 删除此订单的图片
     */
    private void delPic(ArrayList<String> deleteImageUrls) {
        // A null or empty list returns before any request is sent.
        if (DataUtil.isListEmpty(deleteImageUrls)) {
            return;
        }
        final ArrayList<Integer> imageIdsToDelete = new ArrayList<>();
        final ArrayList<OrderImage> deletedOrderImages = new ArrayList<>();
        // Matches each loaded image by full URL against the removed URLs, collecting server ids
        // for the request and the objects for local removal; removed URLs not found in orderImages
        // are ignored. Example: images A (id 3) and B (id 7) with only B's URL removed give ids
        // [7].
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            if (deleteImageUrls.contains(orderImage.fullUrl())) {
                imageIdsToDelete.add(orderImage.id);
                deletedOrderImages.add(orderImage);
            }
        }
        RequestInfo
                .createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), imageSourceId)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser
                        .getGson()
                        .toJson(imageIdsToDelete)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            // The local list changes only after the server confirms, so a failed
                            // delete leaves the images on screen.
                            orderImages.removeAll(deletedOrderImages);
                            uploadedPicAdapter.notifyDataSetChanged();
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
     *  上传此订单的图片列表
     */
    private void uploadPic(final ArrayList<ImageInfo> result) {
        // Each image without a uuid gets a random one plus a fixed suffix, so every upload request
        // carries an id.
        for (int i = 0; i < result.size(); i++) {
            ImageInfo imageInfo = result.get(i);
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // The timestamped tag lets this upload's loading dialog be dismissed without touching
        // other loading states.
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);

        final GsonParser gsonParser = new GsonParser();
        // Images are uploaded one after another on the io scheduler; each is compressed,
        // Base64-encoded and posted with a synchronous request inside map, so the list order is
        // kept.
        Observable.fromIterable(result)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(final ImageInfo imageInfo) throws Exception {
                        // 压缩图片并转为Base64
                        String imageUrl = imageInfo.bigImageUrl;
                        String base64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageUrl));
                        // 上传图片
                        String serverResult = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageSourceId)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(BackWashInputImplPage.this)
                                .executeSync();
                        final BsResult<UploadedImage> bsResult = (BsResult<UploadedImage>) gsonParser.fromJson(
                                serverResult, new TypeToken<BsResult<UploadedImage>>() {
                                }.getType());
                        // An unparseable response becomes an empty result, because returning null
                        // from an RxJava map fails the whole stream with a NullPointerException.
                        if (bsResult == null) {
                            return new BsResult<>();
                        }

                        // orderImages and its adapter are UI state, so each successful image is
                        // added on the main thread as soon as it uploads rather than after the
                        // whole batch.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bsResult.success()) {
                                    orderImages.add(bsResult.val.toOrderImage());
                                    uploadedPicAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return bsResult;
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        // 可以获得 全部图片是否上传成功, 不过,这个没啥用,还是在接口里面进行单个的成功或者失败的判断和处理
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

    /**
     * Rebuilds qtyTags and appends the rows for cutId from flowDetail. It does not clear items
     * itself and relies on bindData having cleared them first.
     */
    public final void createItems(boolean show_loading,boolean enter_edit) {
        qtyTags.clear();
        FlowCutRecord cutRecord = flowDetail.cut.finCutRecordByCutId(cutId);

        // Replaces the detail's wash return, back and send with the ones from this cut's branch,
        // so the builder sees only this cut.
        flowDetail.washReturn = flowDetail.findWashReturnFromCutBranchListByCutId(cutId);
        flowDetail.washBack = flowDetail.findWashBackFromCutBranchListByCutId(cutId);
        flowDetail.washSend = flowDetail.findWashSendFromCutBranchListByCutId(cutId);

        // Quantity tags are derived from factoryTags, so this must run after loadFlowTags has
        // filled that list.
        Collection<QtyStringIdTag> autoQtyTags = flowDetail.autoHandleQtyInfoWashBack(factoryTags);

        this.qtyTags.addAll(autoQtyTags);

        UiResult uiResult = FlowBackWashUiCreator.buildWashBackUi(flowDetail, show_loading, enter_edit,
                inputItem, onlyShowRecordListMode, qtyTags,
                cutId,otherTags,cutRecord);


        this.items.addAll(uiResult.items);
        this.inputItem = (InputItemWashBack) uiResult.inputItem;
        // The builder may return no input row; the pack option is copied only when one exists.
        if (this.inputItem != null) {
            this.inputItem.bean.setCheckedOptionToPack(checkedOptionToPack);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Both tag callbacks call this method; the first one to finish finds the other flag still
     * false and returns, and the second one starts the fetch.
     */
    public final synchronized void tryToFetch(final boolean show_loading,final boolean enter_edit) {
        if (factoriesLoaded && tagsLoaded) {
            fetch(show_loading,enter_edit);
        }
    }

    /**
     * 加载工厂列表
     */
    public final void loadFlowTags(final boolean show_loading,final boolean enter_edit) {
        // Flags and lists are reset before the requests go out, so a reload cannot fetch with
        // stale tags.
        factoriesLoaded = false;
        tagsLoaded = false;

        factoryTags.clear();
        otherTags.clear();


        // Both requests are sent at once without a dialog, and the order in which they reply does
        // not matter.
        RequestInfo
                .createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<StringIdTag>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<StringIdTag>> result) {
                        if (result.success()) {
                            if (result.val != null) {
                                factoryTags.addAll(result.val);
                            }
                        }
                        // Set even when the result reports failure, so the fetch still runs with
                        // whatever tags were received.
                        factoriesLoaded = true;
                        tryToFetch(show_loading,enter_edit);
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                        factoriesLoaded = true;
                        tryToFetch(show_loading,enter_edit);
                    }
                })
                .requestWithDialogOption(false);

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<StringIdTag>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<StringIdTag>> result) {
                        if (result.success()) {
                            if (result.val != null) {
                                otherTags.addAll(result.val);
                            }
                        }
                        tagsLoaded = true;
                        tryToFetch(show_loading,enter_edit);
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                        tagsLoaded = true;
                        tryToFetch(show_loading,enter_edit);
                    }
                })
                .requestWithDialogOption(false);
    }

    /**
     * Stores the detail, clears the rows, and then waits for the pack-table template before
     * building new rows.
     */
    public final void bindData(FlowDetail flowDetail,final boolean show_loading,final boolean enter_edit) {
        this.flowDetail = flowDetail;
        this.taskNo = flowDetail.order.taskNo;
        this.items.clear();
        String factory_id = this.flowDetail.order.factoryId;

        loadPackTableThen(new Runnable() {
            @Override
            public void run() {
                // The activity may be finishing by the time the template arrives, so building rows
                // is skipped then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                createItems(show_loading,enter_edit);
            }
        }, factory_id);
    }

    /**
     * 提交新增或修改的记录
     */
    public final void requestActionWeb(boolean isAdd,FlowWashRecord record) {
        // isAdd selects both the endpoint and the body: the add body comes from addBackMapWithId,
        // and the update body from getUpdateMap, which also receives the endpoint name.
        final String api;
        if (isAdd) {
            api = StringFogRuntime.b(new byte[]{});
        } else {
            api = StringFogRuntime.b(new byte[]{});
        }
        RequestInfo.createWithHeaders().setMethod(api).putAllBody(
                isAdd ?
                inputItem.addBackMapWithId(callFabricId,flowDetail.order)
                        : inputItem.getUpdateMap(api,doNotAllowToChangeState))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<WashBackData>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<WashBackData>>() {
                    @Override
                    public void onResult(BsResult<WashBackData> result) {
                        showMessage(result.msg);
                        // On success the caller is told data changed. If the server reports done,
                        // back is marked finished and the page closes unless the pack option is
                        // checked; otherwise the detail reloads without a loading dialog. A
                        // checked pack option opens the next step, and that result handler closes
                        // this page once back is finished.
                        if (result.success()) {
                            dataChanged = true;
                            setResult(RESULT_OK);
                            boolean checked_option_to_pack = inputItem.bean.offerCheckedOptionToPack();
                            if (result.val.done()) {
                                inputItem.bean.setBackFinished(true);
                                if (!checked_option_to_pack) {
                                    finish();
                                }
                            } else {
                                fetch(false,false);
                            }
                            if(checked_option_to_pack){
                                navigateToNextStep();
                            }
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
     * Opens the next-step page under request code 31; onActivityResult handles both RESULT_OK and
     * RESULT_CANCELED for that code.
     */
    public final void navigateToNextStep() {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(callFabricId))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), "" + cutId)
                .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                .navigation(this, 31);
    }

    //获取最新的包装数据.
    public final void loadPackTableThen(final Runnable callback, String factory_id) {
        // Waits until ConfigMaster has loaded, then fetches the flow template for factory_id; the
        // callback runs only while the activity is still alive.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                ConfigMaster.getInstance().fetchFlowTemplate(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        StringIdTag tagFlow = ConfigMaster.getInstance().getTag();
                        // When a tag exists it is stored as the order's pack table and tag flow;
                        // with none the order is unchanged, but the callback still runs.
                        if (tagFlow != null) {
                            flowDetail.order.tempSavePackTable(tagFlow);
                            flowDetail.order.setTagFlow(tagFlow);
                        }

                        if (callback != null) {
                            callback.run();
                        }
                    }
                }, factory_id);
            }
        });
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        factoryTags.clear();
        loadFlowTags(false,true);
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
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        rcv_actions = (RecyclerView) findViewById(R.id.rcv);
        // The adapter gets the shared items list and this page as its interaction listener.
        adapter = new BackWashInputAdapter(items, handler,this);
        rcv_actions.setAdapter(adapter);
        rcv_actions.setLayoutManager(new LinearLayoutManager(this));
        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests are dispatched by request code, and every handled branch returns.
        if (resultCode == RESULT_OK) {

            if (requestCode == CODE_PREVIEW_SENDED) {
                if (data != null) {
                    // URLs the user removed in the preview are deleted on the server and then
                    // locally.
                    ArrayList<String> deleteImageUrls = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    delPic(deleteImageUrls);
                    return;
                }
            } else if (requestCode == 10) {
                // The separate edit page saved a change, so the page is marked changed and
                // reloaded without a dialog.
                this.dataChanged = true;
                fetch(false, false);
                return;
            } else if (requestCode == 6) {
                String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String tag = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (valueText != null && inputItem != null) {
                    // The returned tag is a factory id as text, and its quantity tag is looked up
                    // in qtyTags.
                    QtyStringIdTag qtyTag = QtyStringIdTag.findQtyTagById(qtyTags, tag);
                    FlowWashRecord record = inputItem.record;
                    // A non-empty value fills the record's id, name and quantity from the tag, for
                    // example tag "12" gives washFactoryId 12; an empty value clears them to 0,
                    // null and 0.
                    if (!TextUtils.isEmpty(value)) {
                        String factory_name = qtyTag.getString();
                        valueText.setText(factory_name);

                        record.washFactoryId = Integer.parseInt(tag);
                        record.washFactoryName = factory_name;
                        record.qty = qtyTag.qty;

                    } else {
                        valueText.setText("");
                        record.washFactoryId = 0;
                        record.washFactoryName = null;
                        record.qty = 0;
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
            } else if (requestCode == 30) {
                if (valueText != null && inputItem != null) {
                    String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    valueText.setText(value);
                    // The returned remark is shown and stored as the record's desc.
                    inputItem.record.desc = value;
                    return;
                }
            } else if (requestCode == 14) {
                if (valueText != null) {
                    String table_name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String table_id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    flowDetail.order.packTableName = table_name;
                    // An empty id gives 0, otherwise the text is parsed; the label shows fixed
                    // text for an empty name, or a prefix followed by the name.
                    flowDetail.order.packTableId = TextUtils.isEmpty(table_id) ? 0 : Integer.parseInt(table_id);
                    valueText.setText(TextUtils.isEmpty(table_name) ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}) + table_name);
                    return;
                }
            } else if (requestCode == 31) {
                setResult(RESULT_OK);//标志需要更新total数据
                // The page closes only when requestActionWeb has marked back as finished.
                if (inputItem.bean.offerBackFinished()) {
                    finish();
                }
                return;
            } else if (requestCode == 32) {
                if (valueText != null) {
                    String factory_name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String factory_code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // The chosen factory code is kept as text on inputItem together with its name.
                    inputItem.packFactoryId = factory_code;
                    inputItem.packFactoryName = factory_name;
                    valueText.setText(factory_name);
                    return;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled next step is handled the same way as RESULT_OK.
            if (requestCode == 31) {
                setResult(RESULT_OK);
                if (inputItem.bean.offerBackFinished()) {
                    finish();
                }
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        onCloseClick();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onPackRecordClick(FlowPackRecord packRecord) {

    }

    @Override
    public void onPackRecordDeleteClick(FlowPackRecord packRecord) {

    }

    @Override
    public void onClickAddImage(List<OrderImage> images, ShowUploadedPicAdapter picAdapter, String imageSourceId) {
        // Stores the list, adapter and source id that uploadPic will use; an empty pick is
        // ignored.
        orderImages = images;
        uploadedPicAdapter = picAdapter;
        this.imageSourceId = imageSourceId;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> paths) {
                if (DataUtil.isListEmpty(paths)) {
                    return;
                }
                uploadPic(paths);
            }
        });
    }

    @Override
    public void onClickShowImage(List<OrderImage> images, ShowUploadedPicAdapter picAdapter, int position, String imageSourceId) {
        // Stores the same state as onClickAddImage, because deletions made in the preview come
        // back under CODE_PREVIEW_SENDED and delPic works on it.
        orderImages = images;
        uploadedPicAdapter = picAdapter;
        this.imageSourceId = imageSourceId;

        ArrayList<String> imagePaths = OrderImage.get(images);
        PhotoPreview.builder()
                .setPhotos(imagePaths)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }

    @Override
    public void onCloseClick() {
        // Back presses also come here; the result code follows dataChanged.
        setResult(dataChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        // The result is set again here so it still reflects dataChanged when the page closes by
        // another route.
        setResult(dataChanged ? RESULT_OK : RESULT_CANCELED);
        super.onDestroy();
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public void onShowChooseAction(TextView valueText) {
        // Choosers are only opened while an input row exists.
        if (inputItem == null) {
            return;
        }
        this.valueText = valueText;
        // The tapped view's tag must hold an Integer. Its value picks the chooser and, for 29 and
        // 30, also serves as the request code.
        Integer extra = (Integer) valueText.getTag();

        if (extra == 1) {//选择洗布厂
            FlowWashRecord record = inputItem.record;
            // Opens the factory chooser with the current washFactoryId and qtyTags converted to
            // plain tags; the result comes back under code 6.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), "" + record.washFactoryId)
                    .withObject(StringFogRuntime.b(new byte[]{}), QtyStringIdTag.toStringIdTagList(qtyTags))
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
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .navigation(this, 6);
        } else if (extra == 29 || extra == 30) {//备注
            // Uses a shared-element transition from the tapped text and sends its hint and current
            // text to the remark editor.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, valueText, StringFogRuntime.b(new byte[]{}));
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), this.valueText.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), this.valueText.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(options)
                    .navigation(this, extra);
        } else if (extra == 31) {
            // Opens the pack-table chooser with the current table id, the order's factory id and
            // the pack department code; the result comes back under code 14.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), "" + flowDetail.order.packTableId)
                    .withString(StringFogRuntime.b(new byte[]{}), flowDetail.order.factoryId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), Craft.deptCodePack())
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 14);
        } else if (extra == 32) {
            // Opens the pack-factory chooser with the current pack factory id; the result comes
            // back under code 32.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), inputItem.packFactoryId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(this, 32);
        }
    }

    @Override
    public void onSubmitClick(String err) {
        // A non-empty err from the form is shown, and nothing is submitted.
        if (!TextUtils.isEmpty(err)) {
            showMessage(err);
            return;
        }

        FlowWashRecord record = inputItem.record;

        FlowWashBean bean = inputItem.bean;

        // newAdd decides whether the record is added or updated.
        boolean changed = record.newAdd();
        requestActionWeb(changed,record);
    }

    @Override
    public void onRecordClick(final FlowWashRecord record) {
        // Only back-type records get the action menu; tapping any other record does nothing.
        if (!record.typeBack()) {
            return;
        }
        if(!record.typeBack()){
            return;
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        // The first menu item asks for confirmation and deletes the record.
        builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecordDeleteClick(record);
            }
        });
        // The second menu item asks for confirmation and then edits the record.
        builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(BackWashInputImplPage.this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}),
                                new QMUIDialogAction.ActionListener() {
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
                                        // In list-only mode the edit happens on a separate page
                                        // under code 10; otherwise this page's rows are rebuilt
                                        // around the chosen record.
                                        if(onlyShowRecordListMode){
                                            ARouter.getInstance()
                                                    .build(StringFogRuntime.b(new byte[]{}))
                                                    .withString(StringFogRuntime.b(new byte[]{}), callFabricId)
                                                    .withString(StringFogRuntime.b(new byte[]{}), taskNo)
                                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                    .withString(StringFogRuntime.b(new byte[]{}), name)
                                                    .withObject(StringFogRuntime.b(new byte[]{}), record)
                                                    .withBoolean(StringFogRuntime.b(new byte[]{}), doNotAllowToChangeState)
                                                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                                    .navigation(BackWashInputImplPage.this, 10);
                                            return;
                                        }
                                        UiResult uiResult = FlowBackWashUiCreator.buildWashBackUiFromRecord(flowDetail, record, qtyTags,cutId,otherTags);
                                        // Rows are replaced rather than appended, so the form
                                        // shows only the chosen record.
                                        items.clear();
                                        items.addAll(uiResult.items);
                                        inputItem = (InputItemWashBack) uiResult.inputItem;
                                        if (inputItem != null) {
                                            inputItem.bean.setCheckedOptionToPack(checkedOptionToPack);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                })
                        .create(R.style.QMUI_Dialog).show();
            }
        });


        builder.addItem(StringFogRuntime.b(new byte[]{}), null)
                .build();

        // The menu is shown as a dialog through the fragment manager.
        BottomMenuDialog actionMenu = builder.build();
        actionMenu.setTextColor(CC.black);
        actionMenu.show(getSupportFragmentManager());
    }

    @Override
    public void onRecordDeleteClick(final FlowWashRecord record) {
        // Asks for confirmation, then deletes the record by id together with callFabricId and
        // cutId.
        new QMUIDialog.MessageDialogBuilder(BackWashInputImplPage.this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}),
                        new QMUIDialogAction.ActionListener() {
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
                                // Computed before the request; it later decides whether the reload
                                // after a successful delete shows a loading state.
                                final boolean fromNt = FlowBackWashUiCreator.
                                        needsBackRecordUpdate(inputItem,record,onlyShowRecordListMode);
                               RequestInfo
                                        .createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(BackWashInputImplPage.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), record.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                                        .putBody(StringFogRuntime.b(new byte[]{}), cutId)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    dataChanged = true;
                                                    // On success the page is marked changed and the
                                                    // detail reloads, with show_loading set from fromNt.
                                                    fetch(fromNt,false);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        })
                                        .requestWithDialog();
                            }
                        })
                .create(R.style.QMUI_Dialog).show();
    }

}
