/*
 * Drives a form for creating, remaking or editing a production order: bindViews builds one
 * CreateFlowInputItem (blank, seeded from an archive record, copied from an existing order for a
 * remake, or loaded for editing), and initUi turns it into RecyclerView rows through
 * FlowOrderMakeUiCreator. Row taps arrive through the PowerLevelInteract callbacks as a position
 * plus a view whose Integer tag names the field. onShowChooseAction stores that view in
 * pendingTargetView and opens a picker page with a request code. onActivityResult writes the
 * picked value into inputItem and back into that view. Images are uploaded through an RxJava chain
 * and documents through an OkHttp multipart post. Submission checks the input, asks for
 * confirmation and posts the parameters built by inputItem.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricstock.FabricStockInfo;
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.entity.progress.DateScheduleUnit;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowFinishTime;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.WebRequestCore;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.adapter.FlowOrderMakeAdapter;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model.CreateFlowInputItem;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.util.FlowOrderMakeUiCreator;
import com.weltalia.cloth.ui.home.flow.createfloworder.model.FowFabricInputData;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.PowerLevelInteract;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DocumentUtils;
import com.weltalia.cloth.entity.PdfFileInfo;
import com.weltalia.cloth.util.FabricPickTrace;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

@Route(path = "/home/sub/createfloworder/danmake/new")
public class CreateFlowMakePage extends ArouterActivity implements PowerLevelInteract {

    /**
     * Checked when the factory row (position 1, tag 1) is tapped; when false, the picker is not
     * opened and a message is shown instead.
     */
    @Autowired
    public boolean allowChangeFactory;

    /**
     * Must be non-null. bindViews reads newAdd() on it to pick the setup path, and its id and
     * taskNo are sent in the detail, remake and image requests.
     */
    @Autowired
    public ProductDanNew dan;
    /**
     * Together with dan.newAdd() it selects the new-order setup path in bindViews. submitFlow sets
     * it to false after a locked submit, so the reloaded data is treated as an existing order from
     * then on.
     */
    @Autowired
    public boolean remake;
    /**
     * Copied into inputItem.locked on every setup path. In initUi, a true value skips the scan for
     * a preselected factory tag, and through locked it decides whether submitFlow stays on the
     * page or finishes.
     */
    @Autowired
    public boolean quickModeWhenNewAdd;
    /**
     * Applied to a blank new order only, and only when selectedFactoryName is non-empty, so an id
     * passed without a name is ignored.
     */
    @Autowired
    public String selectedFactoryId;
    @Autowired
    public String selectedFactoryName;
    /**
     * Gates the tag picker row (position 1, tag 5); when false, the tap does nothing and shows no
     * message.
     */
    @Autowired
    public boolean allowChangePeima;
    /**
     * Passed to syncDataForRemakeDan when an existing order is copied for a remake.
     */
    @Autowired
    public boolean withpeima;
    /**
     * When non-empty on the new or remake path, the order is seeded from this archive record, and
     * the remake detail request is not made.
     */
    @Autowired
    public String archivesId;

    public LinearLayout contentLayout;
    public RecyclerView recyclerView;
    public CellTitleBar titleBar;
    /**
     * Built with the items list and with this page as the listener, so row taps come back here as
     * onShowChooseAction, onExciItemClick and onExciImageClick.
     */
    public FlowOrderMakeAdapter adapter;
    /**
     * Holds all form state. It stays null until one of the bindViews paths finishes, and it is
     * replaced whole by those paths and by a locked submit, so callbacks write into whichever
     * instance is current when they run.
     */
    public CreateFlowInputItem inputItem;
    /**
     * Read only by onCloseClick to choose the result code reported to the caller.
     */
    public boolean hasResult =false;

    /**
     * Backs the adapter and is passed to its constructor, so it is cleared and refilled in place
     * (rebuildItems, refreshOptionalPart, syncExciItems) rather than replaced.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Request code for the photo preview of order images; on return, the URLs the user deleted are
     * handled by deleteOrderImages.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;
    /**
     * Request code for the photo preview of one excipient's images; on return, deletions apply to
     * currentExciItem.
     */
    public static final int CODE_PREVIEW_SENDED_EXCI = 36657;

    /**
     * Replaced in bindViews by a new trace id. The id is passed to the fabric pickers and to every
     * FabricPickTrace.logTrace call, so all picks made in one page instance share the same key.
     */
    public String traceKey = StringFogRuntime.b(new byte[]{});

    @Override
    public void onClick(View v) {
    }

    /**
     * The last setResult before finish decides what the caller receives, so this call overrides
     * any earlier setResult(RESULT_OK) made elsewhere on the page.
     */
    public void onCloseClick() {
        setResult(hasResult ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * Handles the URLs deleted in the order-image preview. Images are matched by fullUrl(). Those
     * whose provideOldState() is true are dropped locally right away. The rest have their ids
     * serialized to JSON, hex-encoded and sent to the server, and leave the list only once the
     * server reports success. An empty or null list does nothing.
     */
    private void deleteOrderImages(ArrayList<String> deleteUrls) {
        if (DataUtil.isListEmpty(deleteUrls)) {
            return;
        }
        List<OrderImage> images = inputItem.order.getImages();
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<OrderImage> newImages = new ArrayList<>();
        ArrayList<OrderImage> oldImages = new ArrayList<>();

        // Example: deleteUrls [a, b], where a is an old-state image and b is an image with id 12.
        // The loop puts a in oldImages and b in newImages, with ids = [12], which is sent as the
        // hex of "[12]".
        for (int i = 0; i < images.size(); i++) {
            OrderImage icb = images.get(i);
            if (deleteUrls.contains(icb.fullUrl())) {
                if (icb.provideOldState()) {
                    oldImages.add(icb);
                } else {
                    ids.add(icb.id);
                    newImages.add(icb);
                }
            }
        }
        // Old-state images need no request, so they are removed and the rows redrawn before the
        // server call goes out.
        if (!DataUtil.isListEmpty(oldImages)) {
            images.removeAll(oldImages);
            adapter.notifyDataSetChanged();
        }

        // Sends one request for all non-old images at once, along with the order guid and the task
        // number.
        if (!DataUtil.isListEmpty(newImages)) {
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), inputItem.order.orderGuid)
                    .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                    .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                        @Override
                        public void onResult(BsResult<ProductionLantaNiaModel> result) {
                            // The server message is shown whether or not the deletion succeeded.
                            showMessage(result.msg);
                            if (result.success()) {
                                // Marks the caller's data as changed, because server-side images
                                // were deleted even if the form itself is never submitted.
                                setResult(RESULT_OK);
                                // The captured images list is the order's own list, so removing
                                // from it updates the form state directly.
                                images.removeAll(newImages);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    }).requestWithDialogOption(true);
        }
    }

    /**
     * Uploads the picked images one after another on the io scheduler. Each file is compressed,
     * base64-encoded and posted synchronously, and each success is added to the order's images on
     * the UI thread. The loading dialog is dismissed once, after all uploads finish or when the
     * first one fails.
     */
    private void uploadImages(ArrayList<ImageInfo> listInfo) {
        for (int i = 0; i < listInfo.size(); i++) {
            ImageInfo info = listInfo.get(i);
            // A uuid already set on an image is kept; only empty ones get a random UUID plus a
            // fixed suffix.
            if (TextUtils.isEmpty(info.uuid)) {
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // The timestamped tag makes this loading dialog distinct, so dismissLoading(tag) closes
        // only the one opened here.
        String tag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), tag);
        // A single parser instance is shared by every image in this batch.
        GsonParser gsonParser = new GsonParser();

        Observable.fromIterable(listInfo)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        // Runs on the io thread. Any exception thrown by compression, encoding or
                        // the request ends the whole stream in the error consumer, and images
                        // already added stay in the list.
                        String imgBase64Value = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        // The task number and order guid are added only when non-empty, so a new
                        // order without a guid sends the image and uuid alone.
                        String result = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBodyConditional(StringFogRuntime.b(new byte[]{}), dan.taskNo, !TextUtils.isEmpty(dan.taskNo))
                                .putBodyConditional(StringFogRuntime.b(new byte[]{}), inputItem.order.orderGuid, !TextUtils.isEmpty(inputItem.order.orderGuid))
                                .putBody(StringFogRuntime.b(new byte[]{}), imgBase64Value)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(CreateFlowMakePage.this)
                                .executeSync();
                        // An unparseable reply becomes an empty BsResult, so that image is skipped
                        // without failing the rest of the batch.
                        BsResult<UploadedImage> imageResult = gsonParser.fromJson(result, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        if (imageResult == null) {
                            return new BsResult<>();
                        }
                        // The image list feeds the adapter, so it is changed and redrawn on the
                        // main thread only.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (imageResult.success()) {
                                    inputItem.order.getImages().add(imageResult.val.toOrderImage());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });


                        return imageResult;
                    }
                }).toList().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    // The per-image results are not inspected here; successes were already applied
                    // inside map.
                    public void accept(List<BsResult<UploadedImage>> st) throws Exception {
                        dismissLoading(tag);
                    }
                }, new Consumer<Throwable>() {
                    // Shows the message of the first failure. Images after the failing one are not
                    // uploaded.
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(tag);
                        showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Applies the result of a picker page, chosen by request code. Only RESULT_OK is handled. The
     * ARouter SerializationService is looked up first because several branches parse JSON extras
     * with it. Branches that write a label cast pendingTargetView, which onShowChooseAction set
     * before opening the picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Client picker (position 1, tag 3). An empty returned name clears both the client
            // guid and the name, and blanks the label.
            if (requestCode == 6) {
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientGuid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(clientName)) {
                    TextView target = (TextView) pendingTargetView;
                    target.setText(clientName);
                    inputItem.order.clientGuid = clientGuid;
                    inputItem.order.clientName = clientName;
                } else {
                    TextView target = (TextView) pendingTargetView;
                    target.setText("");
                    inputItem.order.clientGuid = null;
                    inputItem.order.clientName = null;
                }
            } else if (requestCode == 20) {
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                inputItem.order.factoryId = factoryId;
                inputItem.order.factoryName = factoryName;
                TextView target = (TextView) pendingTargetView;
                target.setText(factoryName);

            } else if (requestCode == 7) {
                String bigClassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String bigClassId_InTag = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                inputItem.order.bigClassId = TextUtils.isEmpty(bigClassId_InTag) ? 0 : Integer.parseInt(bigClassId_InTag);
                inputItem.order.bigClassName = bigClassName;
                TextView target = (TextView) pendingTargetView;
                target.setText(bigClassName);
                boolean startAndChange = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                // When the picker also returned a subclass, both are stored and the label shows
                // the two names joined with the default separator.
                if (startAndChange) {
                    String subclassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String subclassId_InTag = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    inputItem.order.subClassId = TextUtils.isEmpty(subclassId_InTag) ? 0 : Integer.parseInt(subclassId_InTag);
                    inputItem.order.subClassName = subclassName;
                    target.setText(DataUtil.concatWithDefaultSeparator(inputItem.order.bigClassName, subclassName));
                } else {
                    // Otherwise the previous subclass is cleared, and if a major class was chosen,
                    // the subclass picker opens straight away with request code 8.
                    inputItem.order.subClassId = 0;
                    inputItem.order.subClassName = "";
                    if (inputItem.order.bigClassId != 0) {
                        Postcard post = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), "" + inputItem.order.subClassId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false);
                        post.navigation(this, 8);
                    }
                }
            } else if (requestCode == 8) {
                String subclassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String subclassId_InTag = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                inputItem.order.subClassId = TextUtils.isEmpty(subclassId_InTag) ? 0 : Integer.parseInt(subclassId_InTag);
                inputItem.order.subClassName = subclassName;
                if (TextUtils.isEmpty(subclassName)) {
                    inputItem.order.bigClassId = 0;
                    inputItem.order.bigClassName = "";
                }
                TextView target = (TextView) pendingTargetView;
                target.setText(DataUtil.concatWithDefaultSeparator(inputItem.order.bigClassName, inputItem.order.subClassName));
            } else if (requestCode == 9) {
                String colorName_Tag = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(colorName_Tag)) {
                    ArrayList<StringIdTag> ssBrrBackType = service.parseObject(colorName_Tag, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (ssBrrBackType == null) {
                        ssBrrBackType = new ArrayList<>();
                    }
                    inputItem.order.colorId = 0;
                    inputItem.order.colorName = "";

                    if (!DataUtil.isListEmpty(ssBrrBackType)) {
                        StringIdTag ssr = ssBrrBackType.get(0);
                        inputItem.order.colorId = Integer.parseInt(ssr.idString);
                        inputItem.order.colorName = ssr.name;
                    }
                    TextView target = (TextView) pendingTargetView;
                    target.setText(inputItem.order.colorName);

                }

            } else if (requestCode == 15) {
                if (data != null) {
                    String colorName_Tag = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(colorName_Tag)) {
                        ArrayList<StringIdTag> ssBrrBackType = service.parseObject(colorName_Tag, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                        if (ssBrrBackType == null) {
                            ssBrrBackType = new ArrayList<>();
                        }
                        // Cleared and refilled rather than reassigned, because the rows built by
                        // FlowOrderMakeUiCreator read from this same list.
                        inputItem.tags.clear();
                        inputItem.tags.addAll(ssBrrBackType);
                        FlowOrderMakeUiCreator.refreshOptionalPart(items, inputItem);

                        // A tag is skipped when its id or name is empty, its name equals the fixed
                        // excluded value, or its name is not numeric. Example: names "10", "20"
                        // and "XL" give orderQty 30, and no numeric names give 0.
                        int val = 0;
                        for (StringIdTag tag : inputItem.tags) {
                            String idString_Tag = tag.idString;
                            String name_Tag = tag.name;
                            if (!TextUtils.isEmpty(idString_Tag) && !TextUtils.isEmpty(name_Tag) && !TextUtils.equals(name_Tag, StringFogRuntime.b(new byte[]{})) && StringIdTag.isNumeric(name_Tag)) {
                                val = val + Integer.parseInt(name_Tag);
                            }
                        }
                        inputItem.order.orderQty = val;
                        refreshAdapter();
                    }
                }
            } else if (requestCode == 33) {
                String plateFabricNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String plateFabricFactiryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String plateFabricFactiryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String oldFabricIdString = inputItem.fabricInput.plateRecord.getFabricIdString();
                String oldPlateFabricNo = inputItem.fabricInput.plateRecord.plateFabricNo;
                String oldFactoryIdString = inputItem.fabricInput.plateRecord.getFabricFactoryIdString();
                String oldFactoryName = inputItem.fabricInput.plateRecord.plateFabricFactoryName;
                // The factory is overwritten only when the picker returned one, so picking a
                // fabric without a factory keeps the factory chosen earlier.
                if (!TextUtils.isEmpty(plateFabricFactiryId)) {
                    inputItem.fabricInput.plateRecord.setFabricFactoryId(plateFabricFactiryId);
                    inputItem.fabricInput.plateRecord.plateFabricFactoryName = plateFabricFactiryName;
                }
                inputItem.fabricInput.plateRecord.setFabricId(fabricId);
                inputItem.fabricInput.plateRecord.plateFabricNo = plateFabricNo;
                String newFabricIdString = inputItem.fabricInput.plateRecord.getFabricIdString();
                String newFactoryIdString = inputItem.fabricInput.plateRecord.getFabricFactoryIdString();
                String newFactoryName = inputItem.fabricInput.plateRecord.plateFabricFactoryName;
                // A plateFabricId of 0 marks a record that has not been saved yet.
                boolean isNewRecord = inputItem.fabricInput.plateRecord.plateFabricId == 0;
                boolean hasFabricNo = !TextUtils.isEmpty(inputItem.fabricInput.plateRecord.plateFabricNo);
                // Picks the trace label. The first case applies to an unsaved record that now has
                // a fabric number. The second applies when the factory id is unchanged but its
                // name differs, with null names compared as "". Anything else gets the third.
                // Example: saved record, id "5" and name "A" changing to id "5" and name "B",
                // takes the second case.
                String priceRebindAction = isNewRecord && hasFabricNo
                        ? StringFogRuntime.b(new byte[]{})
                        : TextUtils.equals(oldFactoryIdString, newFactoryIdString) && !TextUtils.equals(oldFactoryName == null ? "" : oldFactoryName, newFactoryName != null ? newFactoryName : "")
                        ? StringFogRuntime.b(new byte[]{})
                        : StringFogRuntime.b(new byte[]{});
                // Every value goes through sanitizeText before being concatenated; the picked
                // values, the old values, the new values and two flags are joined into one trace
                // line.
                String target = StringFogRuntime.b(new byte[]{})
                        + priceRebindAction
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(fabricId)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(plateFabricNo)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(plateFabricFactiryId)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(plateFabricFactiryName)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(oldFabricIdString)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(oldPlateFabricNo)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(oldFactoryIdString)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(oldFactoryName)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(newFabricIdString)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(inputItem.fabricInput.plateRecord.plateFabricNo)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(newFactoryIdString)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(newFactoryName)
                        + StringFogRuntime.b(new byte[]{})
                        + (TextUtils.isEmpty(plateFabricFactiryId) ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                        + StringFogRuntime.b(new byte[]{})
                        + isNewRecord
                        + StringFogRuntime.b(new byte[]{})
                        + hasFabricNo;
                // The stock reload passes fillPriceFromResponse = true, so the price is cleared
                // and then refilled for the new fabric.
                FabricPickTrace.logTrace(traceKey, StringFogRuntime.b(new byte[]{}), target);
                refreshAdapter();
                loadFabricStock(inputItem.fabricInput.plateRecord, true);

            } else if (requestCode == 32) {
                String plateFabricFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String plateFabricFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String oldFactoryId = inputItem.fabricInput.plateRecord.getFabricFactoryIdString();
                String oldFactoryName = inputItem.fabricInput.plateRecord.plateFabricFactoryName;

                inputItem.fabricInput.plateRecord.setFabricFactoryId(plateFabricFactoryId);
                inputItem.fabricInput.plateRecord.plateFabricFactoryName = plateFabricFactoryName;
                inputItem.fabricInput.plateRecord.setFabricId(null);
                inputItem.fabricInput.plateRecord.plateFabricNo = null;

                String target = StringFogRuntime.b(new byte[]{})
                        + (TextUtils.isEmpty(plateFabricFactoryId) ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(plateFabricFactoryId)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(plateFabricFactoryName)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(oldFactoryId)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(oldFactoryName)
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(inputItem.fabricInput.plateRecord.getFabricFactoryIdString())
                        + StringFogRuntime.b(new byte[]{})
                        + FabricPickTrace.sanitizeText(inputItem.fabricInput.plateRecord.plateFabricFactoryName)
                        + StringFogRuntime.b(new byte[]{});
                FabricPickTrace.logTrace(traceKey, StringFogRuntime.b(new byte[]{}), target);
                refreshAdapter();
                // With the fabric cleared, loadFabricStock still zeroes the stock and the price,
                // and only refreshes the rows if the record can no longer be loaded.
                loadFabricStock(inputItem.fabricInput.plateRecord, true);

            } else if (requestCode == 31) {
                String payIdString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(payIdString)) {
                    FlowFinishTime ft = service.parseObject(payIdString, new TypeWrapper<FlowFinishTime>() {
                    }.getType());
                    inputItem.finishTime.syncDataFrom(ft);
                    inputItem.numbers.clear();
                    inputItem.numbers.addAll(inputItem.finishTime.getEtDay(inputItem.order.issuedDate));
                    refreshAdapter();
                }
            } else if (requestCode == 30) {
                if (service != null) {
                    String excipients = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(excipients)) {
                        return;
                    }
                    ArrayList<ExciItem> list = service.parseObject(excipients, new TypeWrapper<ArrayList<ExciItem>>() {
                    }.getType());
                    if (DataUtil.isListEmpty(list)) {
                        return;
                    }
                    inputItem.excipients.clear();
                    inputItem.excipients.addAll(list);
                }
                // Brings the excipient rows in items into line with inputItem.excipients before
                // the redraw.
                FlowOrderMakeUiCreator.syncExciItems(inputItem, items);
                refreshAdapter();
            } else if (requestCode == 19) {
                String text = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                inputItem.order.orderDesc = text;
                TextView target = (TextView) pendingTargetView;
                target.setText(text);

            } else if (requestCode == CODE_PREVIEW_SENDED) {
                if (data != null) {
                    ArrayList<String> dels = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteOrderImages(dels);
                }
            } else if (requestCode == CODE_PREVIEW_SENDED_EXCI) {
                if (data != null) {
                    ArrayList<String> dels = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteExciImages(dels, currentExciItem);
                }
            } else if (requestCode == FILE_REQUEST_CODE) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        showMessage(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    String uploadUrl = StringFogRuntime.b(new byte[]{}) + Constans.getSavedAccount() + StringFogRuntime.b(new byte[]{});
                    uploadUri(uri, uploadUrl);
                }
            } else if (requestCode == 16) {
                String washFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String washFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (pendingTargetView != null && inputItem != null) {
                    inputItem.order.setWashFactory(washFactoryId, washFactoryName);
                    TextView target = (TextView) pendingTargetView;
                    target.setText(inputItem.order.defultWashFactoryName);

                }
            } else if (requestCode == 17) {
                String sewSpecFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String sewSpecFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                int defultMachinetRCV = data.getIntExtra(StringFogRuntime.b(new byte[]{}), 0);
                String defultSewGroups = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                inputItem.order.setSewSpecFactory(sewSpecFactoryId, sewSpecFactoryName, defultMachinetRCV, defultSewGroups);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 35) {
                setResult(RESULT_OK);
                finish();
            }
        }

    }


    /**
     * Sets up the views and the adapter, then builds inputItem along one of four paths: blank new
     * order, archive-seeded new order, remake of an existing order, or edit of an existing order.
     * The adapter is created first because initUi, which each path ends with, notifies it. On a
     * failed request, initUi is not called and the list stays empty.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        // A new trace id for each page instance, shared by all fabric picks made here.
        traceKey = FabricPickTrace.newTraceId(StringFogRuntime.b(new byte[]{}));
        contentLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        adapter = new FlowOrderMakeAdapter(items, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        // The new-order paths cover both a genuinely new dan and a remake; everything else loads
        // the existing order for editing.
        if (dan.newAdd() || remake) {
            if (TextUtils.isEmpty(archivesId)) {

                // Remake: loads the source order by dan.id and turns it into new-order state.
                if (remake) {
                    RequestInfo.createWithHeaders()
                            .setMethod(StringFogRuntime.b(new byte[]{}))
                            .putBody(StringFogRuntime.b(new byte[]{}), dan.id)
                            .setLifecycleOwner(this)
                            .setType(new TypeToken<BsResult<FlowDetail>>() {
                            }.getType())
                            .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                                @Override
                                public void onResult(BsResult<FlowDetail> result) {
                                    if (result.success()) {
                                        FlowDetail detail = result.val;
                                        FlowOrderBean order = detail.order;
                                        // The excipients are converted before the order is
                                        // rewritten, then added to the input item after it is
                                        // created.
                                        ArrayList<ExciItem> excipients = detail.excipientListToNewAddState();
                                        FlowPlateFabricBean record = detail.plateFabric;
                                        // Only the first plate fabric record has its state reset,
                                        // and only when one exists.
                                        if (record != null && record.list != null && record.list.size() > 0) {
                                            FlowPlateFabricRecord rcd = detail.plateFabric.list.get(0);
                                            rcd.resetStateRcv();
                                        }
                                        // syncDataForRemakeDan returns the order that the
                                        // following steps change: its type is switched, it gets a
                                        // new file guid with an empty file URL, its id is reset to
                                        // 0, and the new-add defaults are applied.
                                        order = order.syncDataForRemakeDan(withpeima);
                                        order.changeOrderTypeToFandan();
                                        order.fileGuid = UUID.randomUUID().toString();
                                        order.fileUrl = "";
                                        order.id = 0;
                                        order.defaultInitWhenNewAdd();
                                        // The finish time starts fresh instead of being copied
                                        // from the source order.
                                        FlowFinishTime finishTime = new FlowFinishTime();
                                        inputItem = CreateFlowInputItem.create(order, finishTime, true, true);
                                        // The fabric input is built from the source detail with
                                        // the remake flag, so the reset plate record is carried
                                        // over.
                                        inputItem.fabricInput = FowFabricInputData.fromFlowDetail(detail, remake);
                                        inputItem.locked = quickModeWhenNewAdd;
                                        inputItem.addExcipients(excipients);

                                        initUi();
                                    } else {
                                        showMessage(result.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                }
                            }).requestWithDialogOption(true);

                } else {
                    // Blank new order. The factory preset from the extras is applied before
                    // defaultInitWhenNewAdd.
                    FlowOrderBean order = new FlowOrderBean();
                    FlowFinishTime finishTime = new FlowFinishTime();
                    if (!TextUtils.isEmpty(selectedFactoryName)) {
                        order.factoryId = selectedFactoryId;
                        order.factoryName = selectedFactoryName;
                    }
                    order.defaultInitWhenNewAdd();
                    inputItem = CreateFlowInputItem.create(order, finishTime, true, true);
                    inputItem.fabricInput = FowFabricInputData.fromFlowDetail(null, remake);
                    inputItem.locked = quickModeWhenNewAdd;
                    // The client list loads in the background and may fill in the client after the
                    // rows are built.
                    loadClientList();
                    initUi();
                }
            } else {
                // Archive path: the new order keeps archivesId, and applyArchives runs after
                // create, before the fabric input is set.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), archivesId)
                        .setLifecycleOwner(this)
                        .setType(new TypeToken<BsResult<Archives>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<Archives>>() {
                            @Override
                            public void onResult(BsResult<Archives> result) {
                                if (result.success()) {
                                    Archives detail = result.val;
                                    FlowOrderBean order = new FlowOrderBean();
                                    order.archivesId = archivesId;
                                    order.defaultInitWhenNewAdd();
                                    FlowFinishTime finishTime = new FlowFinishTime();
                                    inputItem = CreateFlowInputItem.create(order, finishTime, true, true);
                                    inputItem.applyArchives(detail);
                                    inputItem.fabricInput = FowFabricInputData.fromFlowDetail(null, remake);
                                    inputItem.locked = quickModeWhenNewAdd;
                                    loadClientList();
                                    initUi();
                                } else {
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialogOption(true);
            }

        } else {
            // Edit path: the loaded detail is converted into an input item directly, using the
            // remake and quick-mode flags.
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), dan.id)
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<FlowDetail>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                        @Override
                        public void onResult(BsResult<FlowDetail> result) {
                            if (result.success()) {
                                FlowDetail detail = result.val;
                                inputItem = detail.flowDetailToUpdateInputItem(remake, quickModeWhenNewAdd);

                                initUi();
                            } else {
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    }).requestWithDialogOption(true);

        }
    }

    /**
     * Loads the client list through RanRequestMaster's cached request. When exactly one client
     * comes back, it is selected automatically; zero or several leave the client unchanged. The
     * reply writes into whichever inputItem is current when it arrives.
     */
    @NonNull
    public final void loadClientList() {
        SuperObjectCallback<BsResult<ArrayList<ClientEntity>>> callback = new SuperObjectCallback<BsResult<ArrayList<ClientEntity>>>(new TypeToken<BsResult<ArrayList<ClientEntity>>>() {
        }.getType()) {

            @Override
            public void onSuccess(BsResult<ArrayList<ClientEntity>> result) {
                if (result.success()) {
                    ArrayList<ClientEntity> clientMapps = result.val;
                    if (!DataUtil.isListEmpty(clientMapps)) {
                        // Auto-selection happens only when there is no choice to make, so a list
                        // of two or more never overrides what the user picked.
                        if (clientMapps.size() == 1) {
                            ClientEntity entity = clientMapps.get(0);
                            inputItem.order.clientGuid = entity.ClientGuid;
                            inputItem.order.clientName = entity.ClientName;
                            refreshAdapter();
                        }
                    }
                } else {
                    showMessage(result.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        };


        // The request carries a single body field with an empty value.
        RequestInfo info = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), "");
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), info, callback, this, true);
    }

    /**
     * Builds the rows for the current inputItem and starts the background loads it depends on. For
     * a new order, the date schedules load. After the config loads, a tag list may preset the
     * factory. Finally, the stock and price of the plate fabric are fetched.
     */
    private void initUi() {
        if (inputItem.order.newAdd()) {
            // Only a new order gets default schedule numbers; an edited order keeps its own.
            loadDateSchedules();
        }
        rebuildItems();

        // The factory preset waits for the config, so it can land after the rows are already
        // shown.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean switchOff = ConfigMaster.getInstance().isSwitchOff();
                // prepared mirrors the switch; the tag lookup below runs only when the switch is
                // off.
                inputItem.prepared = switchOff;
                if (switchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            StringIdTag onlyStringTag = null;
                            // A single tag is always used as the factory, and ready is cleared in
                            // that case.
                            if (list.size() == 1) {
                                inputItem.ready = false;
                                onlyStringTag = list.get(0);
                            }
                            // With several tags, only a new or remade order outside quick mode
                            // looks for a selected one. Each tag's state is synced first, and a
                            // later selected tag overwrites an earlier one, so the last one wins.
                            // Example: tags A (selected) and B (selected) give B.
                            if ((dan.newAdd() || remake) && !quickModeWhenNewAdd) {
                                if (onlyStringTag == null && !DataUtil.isListEmpty(list)) {
                                    for (StringIdTag tag : list) {
                                        tag.syncSelectedState();
                                        if (tag.isSelected()) {
                                            onlyStringTag = tag;
                                        }
                                    }
                                }
                            }

                            if (onlyStringTag != null) {
                                inputItem.order.factoryId = onlyStringTag.idString;
                                inputItem.order.factoryName = onlyStringTag.name;
                            }
                            // Kept so the factory picker (position 1, tag 1) can be opened with
                            // this list.
                            inputItem.extraTags = list;
                        }
                    });
                }
            }
        });


        // The price is refilled from the server only for a new order that is not a remake; edited
        // and remade orders keep their stored price.
        loadFabricStock(inputItem.fabricInput.plateRecord, inputItem.order.newAdd() && !remake);

    }


    /**
     * Clears the stock count, and optionally the price, before loading, so old values never show
     * beside a new fabric. When the record can be loaded, it requests stock by factory id and
     * fabric id and fills the record from the reply; otherwise it only redraws the rows.
     */
    public final void loadFabricStock(FlowPlateFabricRecord record, boolean fillPriceFromResponse) {
        boolean canLoad = record.canLoadFabricInfo();
        record.fabricStockNum = 0.0;
        // The price is blanked only when it will be refilled from the reply, so a stored price
        // survives a reload with the flag false.
        if (fillPriceFromResponse)
            record.fabricPrice = "";
        if (canLoad) {
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), record.getFabricFactoryIdString())
                    .putBody(StringFogRuntime.b(new byte[]{}), record.getFabricIdString())
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<FabricStockInfo>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<FabricStockInfo>>() {
                        @Override
                        public void onResult(BsResult<FabricStockInfo> result) {
                            if (result.success()) {
                                FabricStockInfo info = result.val;
                                // The same flag decides inside fillInventoryPriceInfo whether the
                                // reply's price replaces the record's.
                                record.fillInventoryPriceInfo(info, fillPriceFromResponse);
                                refreshAdapter();
                            } else {
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    }).requestWithDialogOption(true);
        } else {
            refreshAdapter();
        }

    }


    /**
     * Requests schedules starting today (formatted as year-month-day) with an empty second field.
     * The day numbers are replaced and the finish time is synced from the reply. Unlike the other
     * requests, this one passes false to requestWithDialogOption.
     */
    public final void loadDateSchedules() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), DateUtils2.formatDate(DateUtils2.now(), Type.YEAR_MONTH_DAY))
                .putBody(StringFogRuntime.b(new byte[]{}), "")
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<List<DateScheduleUnit>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<List<DateScheduleUnit>>>() {
                    @Override
                    public void onResult(BsResult<List<DateScheduleUnit>> result) {
                        if (result.success()) {
                            List<DateScheduleUnit> schedules = result.val;
                            inputItem.numbers.clear();
                            inputItem.numbers.addAll(DateScheduleUnit.getEtDay(schedules));
                            inputItem.finishTime.sysncTimeFromScheduleString(schedules);
                            refreshAdapter();
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(false);


    }

    public void onClickShowImage(List<OrderImage> list, ShowUploadedPicAdapter adapter, int imgIndex, String fileDeleteTag) {
    }

    public void onClickAddImage(List<OrderImage> list, ShowUploadedPicAdapter adapter, String fileDeleteTag) {
    }


    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    /**
     * Runs two checks before asking for confirmation. A non-empty string from checkInput is the
     * message to show; a plate record that fails allowSubmit is refused with a fixed message. The
     * dialog text differs for a new order and an existing one, which includes dan.taskNo.
     * Confirming dismisses the dialog and then calls submitFlow with the same actionState.
     */
    public final void showSubmitConfirm(int actionState) {
        String res = inputItem.order.checkInput();
        if (!TextUtils.isEmpty(res)) {
            showMessage(res);
            return;
        }
        if (!FlowPlateFabricRecord.allowSubmit(inputItem.fabricInput.plateRecord)) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }

        boolean newAdd = inputItem.order.newAdd();

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(newAdd ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}) + dan.taskNo + StringFogRuntime.b(new byte[]{}))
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
                        submitFlow(actionState);
                    }
                });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Opens the finish-time page with the current finishTime object and the order summary; its
     * result returns under code 31. The page is passed in explicitly, and both callers pass this.
     */
    public void openFinishTimeImplPage(CreateFlowMakePage currentActivity) {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), currentActivity.name)
                .withObject(StringFogRuntime.b(new byte[]{}), currentActivity.inputItem.finishTime)
                .withString(StringFogRuntime.b(new byte[]{}), "")
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withString(StringFogRuntime.b(new byte[]{}), currentActivity.inputItem.order.getInfo_1())
                .navigation(currentActivity, 31);
    }

    /**
     * Remembers the item, because the preview's result is applied to currentExciItem in
     * onActivityResult. The preview starts at the first image with deletion enabled.
     */
    @Override
    public void onExciImageClick(ExciItem item) {
        currentExciItem = item;
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < item.images.size(); i++) {
            UploadedImage icb = item.images.get(i);
            photos.add(icb.fullUrl());
        }
        PhotoPreview.builder()
                .setPhotos(photos)
                .setCurrentItem(0)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED_EXCI);
    }

    public ExciItem currentExciItem;

    /**
     * Shows a bottom menu with three entries: delete the item (after a confirmation), edit it in
     * the excipient editor at its index in inputItem.excipients (code 30), and a third entry with
     * no listener.
     */
    @Override
    public void onExciItemClick(ExciItem item) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        builder.addItem(StringFogRuntime.b(new byte[]{}) + item.infoInItemClick(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecordDeleteClick(item);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}) + item.infoInItemClick(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String styleNo = inputItem.order.styleNo;
                // The title is the style number plus the quantity, or empty when there is no style
                // number.
                String orderQty = "" + inputItem.order.orderQty;

                String title = styleNo;
                if (!TextUtils.isEmpty(title)) {
                    title = title + StringFogRuntime.b(new byte[]{}) + orderQty;
                } else {
                    title = "";
                }
                String path = StringFogRuntime.b(new byte[]{});

                Postcard post = ARouter.getInstance().build(path)
                        .withInt(StringFogRuntime.b(new byte[]{}), inputItem.excipients.indexOf(item))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), title)
                        .withString(StringFogRuntime.b(new byte[]{}), inputItem.finishTime.etExcipientFinishTime)
                        .withObject(StringFogRuntime.b(new byte[]{}), inputItem.excipients)
                        .withObject(StringFogRuntime.b(new byte[]{}), inputItem.order);
                post.navigation(CreateFlowMakePage.this, 30);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }
    /**
     * After confirmation, removes the item from the form state only; no request is sent. The rows
     * are then synced and redrawn.
     */
    public void onRecordDeleteClick(ExciItem targetItem) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + targetItem.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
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
                        inputItem.excipients.remove(targetItem);
                        FlowOrderMakeUiCreator.syncExciItems(inputItem, items);
                        refreshAdapter();
                    }
                });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * The label that opened the last picker. onActivityResult writes into it, and most branches
     * cast it to TextView, so those rows must supply TextViews.
     */
    public View pendingTargetView;

    /**
     * Central tap handler. position selects the row group, and the view's tag (which must be an
     * Integer) selects the field. Pickers open with these codes: factory 20, major class 7, client
     * 6, color 9, tags 15, finish time 31, sew spec 17, fabric factory 32, fabric 33, description
     * 19, wash factory 16, excipients 30. Position 11 tags 1 to 3 start submission with that tag
     * as actionState.
     */
    @Override
    public void onShowChooseAction(int position, View targetView) {
        int integer = (Integer) targetView.getTag();
        pendingTargetView = targetView;
        // The keyboard is hidden before any picker opens or any dialog shows.
        hideKeyboard();
        if (position == 1) {
            if (integer == 1) {
                if (!allowChangeFactory) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                String path = StringFogRuntime.b(new byte[]{});
                Postcard post = ARouter.getInstance().build(path)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), inputItem.order.factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), inputItem.extraTags)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4);
                post.navigation(this, 20);

            } else if (integer == 2) {
                Postcard post = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + inputItem.order.bigClassId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true);
                post.navigation(this, 7);
            } else if (integer == 3) {
                Postcard post = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), inputItem.order.clientGuid != null ? inputItem.order.clientGuid : "")
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true);
                post.navigation(this, 6);

            } else if (integer == 4) {
                String path = StringFogRuntime.b(new byte[]{});
                Postcard post = ARouter.getInstance().build(path)
                        .withString(StringFogRuntime.b(new byte[]{}), inputItem.order.colorId != 0 ? String.valueOf(inputItem.order.colorId) : "")
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true);
                post.navigation(this, 9);
            } else if (integer == 5) {
                // When changes are not allowed, the tap is ignored with no message.
                if (allowChangePeima) {
                    Postcard post = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), inputItem.order.clientGuid)
                            .withString(StringFogRuntime.b(new byte[]{}), inputItem.order.clientName)
                            .withObject(StringFogRuntime.b(new byte[]{}), inputItem.tags);
                    post.navigation(this, 15);
                }

            } else if (integer == 6) {
                openFinishTimeImplPage(this);
            } else if (integer == 7) {
                openSewSpecPage(true);
            }
        } else if (position == 2) {
            if (integer == 1) {
                // Fabric factory picker. When the switch is off and no factory is chosen, it is
                // blocked; otherwise the current record is traced and the picker opens with the
                // trace key and the current factory id.
                boolean switchOff = ConfigMaster.getInstance().isSwitchOff();
                if (TextUtils.isEmpty(inputItem.order.factoryId) && switchOff) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                String fabricStockSource = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), inputItem.fabricInput.plateRecord.getFabricIdString()).toJson();
                FabricPickTrace.logTrace(traceKey, StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{})
                                + FabricPickTrace.sanitizeText(inputItem.fabricInput.plateRecord.getFabricIdString())
                                + StringFogRuntime.b(new byte[]{})
                                + FabricPickTrace.sanitizeText(inputItem.fabricInput.plateRecord.plateFabricNo)
                                + StringFogRuntime.b(new byte[]{})
                                + FabricPickTrace.sanitizeText(inputItem.fabricInput.plateRecord.getFabricFactoryIdString())
                                + StringFogRuntime.b(new byte[]{})
                                + FabricPickTrace.sanitizeText(inputItem.fabricInput.plateRecord.plateFabricFactoryName)
                                + StringFogRuntime.b(new byte[]{})
                                + FabricPickTrace.sanitizeText(inputItem.fabricInput.plateRecord.getFabricFactoryIdString())
                                + StringFogRuntime.b(new byte[]{})
                                + FabricPickTrace.sanitizeText(fabricStockSource)
                );
                String path = StringFogRuntime.b(new byte[]{});
                ARouter.getInstance().build(path)
                        .withString(StringFogRuntime.b(new byte[]{}), traceKey)
                        .withString(StringFogRuntime.b(new byte[]{}), inputItem.fabricInput.plateRecord.getFabricFactoryIdString())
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
            } else if (integer == 2) {
                // Fabric picker. It has the same factory check, and receives the current fabric id
                // plus two JSON query strings, the first keyed on the factory id and the second on
                // the factory id and name.
                boolean switchOff = ConfigMaster.getInstance().isSwitchOff();
                if (TextUtils.isEmpty(inputItem.order.factoryId) && switchOff) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                String fabricStockSource = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), inputItem.fabricInput.plateRecord.getFabricFactoryIdString()).toJson();
                String plateFabricsStockSource = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), inputItem.fabricInput.plateRecord.getFabricFactoryIdString())
                        .put(StringFogRuntime.b(new byte[]{}), inputItem.fabricInput.plateRecord.plateFabricFactoryName).toJson();
                FabricPickTrace.logTrace(traceKey, StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{})
                                + FabricPickTrace.sanitizeText(inputItem.fabricInput.plateRecord.getFabricIdString())
                                + StringFogRuntime.b(new byte[]{})
                                + FabricPickTrace.sanitizeText(inputItem.fabricInput.plateRecord.plateFabricNo)
                                + StringFogRuntime.b(new byte[]{})
                                + FabricPickTrace.sanitizeText(inputItem.fabricInput.plateRecord.getFabricFactoryIdString())
                                + StringFogRuntime.b(new byte[]{})
                                + FabricPickTrace.sanitizeText(inputItem.fabricInput.plateRecord.plateFabricFactoryName)
                                + StringFogRuntime.b(new byte[]{})
                                + FabricPickTrace.sanitizeText(inputItem.fabricInput.plateRecord.getFabricIdString())
                                + StringFogRuntime.b(new byte[]{})
                                + FabricPickTrace.sanitizeText(fabricStockSource)

                );
                String path = StringFogRuntime.b(new byte[]{});
                ARouter.getInstance().build(path)
                        .withString(StringFogRuntime.b(new byte[]{}), traceKey)
                        .withString(StringFogRuntime.b(new byte[]{}), inputItem.fabricInput.plateRecord.getFabricIdString())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricStockSource)
                        .withString(StringFogRuntime.b(new byte[]{}), plateFabricsStockSource)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 33);
            } else if (integer == 3 || integer == 4) {
                // Both tags clear the fabric and its factory together; only the rows are redrawn
                // and no stock reload is made.
                inputItem.fabricInput.plateRecord.resetFabricAndFactory();
                adapter.notifyDataSetChanged();
            }
        } else if (position == 3) {
            if (integer == 1 || integer == 2) {
                openFinishTimeImplPage(this);
            }
        } else if (position == 4) {
            if (integer == 1) {
                TextView target = (TextView) pendingTargetView;
                // The tapped label is the shared element of the transition, and its hint and text
                // are trimmed and passed to the editor.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, target, StringFogRuntime.b(new byte[]{}));
                Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), target.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), target.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), 1)
                        .withOptionsCompat(options);
                postcard.navigation(this, 19);
            }
        } else if (position == 6) {
            if (integer == 1) {
                showBottomMenu();
            } else if (integer == 2) {
                openDocument(inputItem.order.fileUrl);
            } else if (integer == 3) {
                Postcard post;
                post = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), inputItem.order.defultWashFactoryId)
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
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true);
                post.navigation(this, 16);
            } else if (integer == 4) {
                openSewSpecPage(false);
            }
        } else if (position == 7) {
            if (integer == 1) {
                String styleNo = inputItem.order.styleNo;
                String orderQty = "" + inputItem.order.orderQty;
                // The suffix is appended only if the style number does not already end with it, so
                // repeated taps do not stack it.
                if (!TextUtils.isEmpty(styleNo) && !styleNo.endsWith(StringFogRuntime.b(new byte[]{})))
                    styleNo = styleNo + StringFogRuntime.b(new byte[]{});
                boolean switchOff = ConfigMaster.getInstance().isSwitchOff();
                if (TextUtils.isEmpty(inputItem.order.factoryId) && switchOff) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                // The title stays empty when there is no style number.
                String title = "";
                if (!TextUtils.isEmpty(styleNo)) {
                    title = StringFogRuntime.b(new byte[]{}) + styleNo + StringFogRuntime.b(new byte[]{}) + orderQty;
                }
                String path = StringFogRuntime.b(new byte[]{});

                Postcard post = ARouter.getInstance().build(path)
                        .withInt(StringFogRuntime.b(new byte[]{}), -1)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), title)
                        .withString(StringFogRuntime.b(new byte[]{}), inputItem.finishTime.etExcipientFinishTime)
                        .withObject(StringFogRuntime.b(new byte[]{}), inputItem.excipients)
                        .withObject(StringFogRuntime.b(new byte[]{}), inputItem.order);
                post.navigation(this, 30);
            }
        } else if (position == 11) {
            if (integer == 1 || integer == 2 || integer == 3) {
                showSubmitConfirm(integer);
            }
        }
    }

    /**
     * Opens the sew spec page with the current sew factory, groups and order factory name.
     * colorTab switches one string, an int (0 for the color tab, 1 otherwise) and one boolean
     * together. Results return under code 17.
     */
    public final void openSewSpecPage(boolean colorTab) {
        String path = StringFogRuntime.b(new byte[]{});

        Postcard post = ARouter.getInstance().build(path)
                .withString(StringFogRuntime.b(new byte[]{}), inputItem.order.defultSewSpecFactoryId)
                .withString(StringFogRuntime.b(new byte[]{}), inputItem.order.defultSewGroups)
                .withString(StringFogRuntime.b(new byte[]{}), colorTab ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .withInt(StringFogRuntime.b(new byte[]{}), !colorTab ? 1 : 0)
                .withBoolean(StringFogRuntime.b(new byte[]{}), colorTab)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withString(StringFogRuntime.b(new byte[]{}), inputItem.order.factoryName);
        post.navigation(this, 17);

    }

    public final void openDocument(String fileUrl) {
        // The stored URL is passed through Constans.prefixedWith before being opened as a link or
        // a file.
        DocumentUtils.openLinkOrFile(CreateFlowMakePage.this, Constans.prefixedWith(fileUrl), false);


    }

    /**
     * Request code for the document chooser; onActivityResult passes the returned Uri to
     * uploadUri.
     */
    public static final int FILE_REQUEST_CODE = 100;

    /**
     * Opens a system chooser for documents limited to a list of MIME types. When no app can handle
     * the intent, a message is shown instead of crashing.
     */
    public final void pickFile() {
        Intent intent = new Intent(StringFogRuntime.b(new byte[]{}));
        intent.addCategory(StringFogRuntime.b(new byte[]{}));
        intent.putExtra(StringFogRuntime.b(new byte[]{}), new String[]{
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{})
        });
        intent.setType(StringFogRuntime.b(new byte[]{}));

        try {
            startActivityForResult(Intent.createChooser(intent, StringFogRuntime.b(new byte[]{})), FILE_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            showMessage(StringFogRuntime.b(new byte[]{}));
        }
    }

    public final void pickImages() {
        // An empty or null pick does nothing; otherwise the images go to uploadImages.
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> list) {
                if (DataUtil.isListEmpty(list)) {
                    return;
                }
                uploadImages(list);
            }
        });
    }

    /**
     * Menu for the attachment row: pick images, pick a document, and a third entry with no
     * listener.
     */
    public final void showBottomMenu() {

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            public void onClick(View view) {
                pickImages();
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            public void onClick(View view) {
                pickFile();
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Rebuilds every row from inputItem. It is needed whenever the set of rows changes, such as
     * after a new inputItem is assigned.
     */
    public final void rebuildItems() {
        items.clear();
        UiResult result = FlowOrderMakeUiCreator.buildFlowList(inputItem);
        items.addAll(result.items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only redraws the existing rows, which is enough when values change inside items that already
     * exist.
     */
    public final void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Works like deleteOrderImages but on one excipient's images. The request carries only the
     * hex-encoded id list, and the page result is not changed.
     */
    public final void deleteExciImages(ArrayList<String> deleteUrls, ExciItem item) {
        if (DataUtil.isListEmpty(deleteUrls)) {
            return;
        }
        List<UploadedImage> images = item.images;
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<UploadedImage> newImages = new ArrayList<>();
        ArrayList<UploadedImage> oldImages = new ArrayList<>();

        for (int i = 0; i < images.size(); i++) {
            UploadedImage icb = images.get(i);
            if (deleteUrls.contains(icb.fullUrl())) {
                if (icb.provideOldState()) {
                    oldImages.add(icb);
                } else {
                    ids.add(icb.id);
                    newImages.add(icb);
                }
            }
        }
        if (!DataUtil.isListEmpty(oldImages)) {
            images.removeAll(oldImages);
            adapter.notifyDataSetChanged();
        }

        if (!DataUtil.isListEmpty(newImages)) {
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                        @Override
                        public void onResult(BsResult<ProductionLantaNiaModel> result) {
                            showMessage(result.msg);
                            if (result.success()) {
                                images.removeAll(newImages);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    }).requestWithDialogOption(true);
        }
    }

    /**
     * Posts the picked document as a multipart form together with the order's file guid, using
     * OkHttp's async call. On HTTP 200 with a parseable success body, the returned value becomes
     * orderInfo.fileUrl. Other outcomes show a message. The loading dialog is keyed by the URL.
     */
    public void uploadUri(Uri uri, String url) {

        // The order is captured now, so the reply updates this order even if inputItem is replaced
        // while the upload runs.
        FlowOrderBean orderInfo = inputItem.order;

        showLoading(StringFogRuntime.b(new byte[]{}), url);

        String fileName = DataUtil.getFileName(uri);
        ContextKeeper.getAppContext().getContentResolver();

        // The MIME type comes from the file name's extension, with a fixed fallback when it cannot
        // be told.
        String mime = PdfFileInfo.parseMimeTypeByFileName(fileName);
        MediaType type = mime != null
                ? MediaType.parse(mime)
                : MediaType.parse(StringFogRuntime.b(new byte[]{}));

        MultipartBody fileBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(StringFogRuntime.b(new byte[]{}), DocumentUtils.stripInnerDots(fileName), buildFileRequestBody(uri, type))
                .addFormDataPart(StringFogRuntime.b(new byte[]{}), orderInfo.fileGuid)
                .addFormDataPart(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(fileBody)
                .build();
        WebRequestCore.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoading(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(StringFogRuntime.b(new byte[]{}));
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                dismissLoading(url);
                // The body is read on the OkHttp callback thread, because reading can block and
                // the body can be consumed only once; only the result is passed to the UI thread.
                String res = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            if (!TextUtils.isEmpty(res)) {
                                GsonParser gsonParser = new GsonParser();
                                BsResult<String> result = gsonParser.fromJson(res, new TypeToken<BsResult<String>>() {
                                }.getType());
                                // A 200 reply that does not parse as BsResult has its raw text
                                // shown.
                                if (result == null) {
                                    showMessage(res);
                                    return;
                                }
                                if (result.success()) {
                                    orderInfo.fileUrl = result.val;
                                    refreshAdapter();
                                } else {
                                    showMessage(result.msg);
                                }
                            }
                        } else {
                            showMessage(response.message());
                        }
                    }
                });
            }
        });

    }


    /**
     * Streams the content Uri while the request is being written, so the file is not loaded into
     * memory first. The stream is opened on each write and closed by try-with-resources. A null
     * stream throws IOException, which makes the call fail through onFailure. contentLength is not
     * overridden, so OkHttp treats the length as unknown.
     */
    public final RequestBody buildFileRequestBody(Uri uri, MediaType type) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (InputStream inputStream = ContextKeeper.getAppContext().getContentResolver().openInputStream(uri)) {
                    if (inputStream == null) {
                        throw new IOException(StringFogRuntime.b(new byte[]{}));
                    }
                    sink.writeAll(Okio.buffer(Okio.source(inputStream)));
                }
            }
        };
    }

    /**
     * The endpoint comes from inputItem.keyFor, depending on whether the order is new, and the
     * parameters from getSubmitParams with the chosen actionState. The server message is shown on
     * success and failure alike. On success, a locked form reloads itself from the returned detail
     * and opens the detail page (code 35); an unlocked one finishes.
     */
    public final void submitFlow(int actionState) {
        boolean newAdd = inputItem.order.newAdd();
        String restPath = inputItem.keyFor(newAdd);
        Map<String, String> parmas = inputItem.getSubmitParams(actionState, newAdd);
        RequestInfo.createWithHeaders()
                .setMethod(restPath)
                .withBodyMap(parmas)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            setResult(RESULT_OK);
                            if (inputItem.locked) {
                                FlowDetail detail = result.val;
                                // Cleared before rebuilding, so the returned order is treated as
                                // an existing one and initUi does not refill its price as if it
                                // were new.
                                remake = false;
                                inputItem = detail.flowDetailToUpdateInputItem(remake, quickModeWhenNewAdd);
                                initUi();
                                FlowOrderBean order = detail.order;
                                Postcard post = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), order.taskNo)
                                        .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(order.id))
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withBoolean(StringFogRuntime.b(new byte[]{}), true);
                                // When this page returns RESULT_OK, onActivityResult closes this
                                // page with OK as well.
                                post.navigation(CreateFlowMakePage.this, 35);
                            } else {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

}
