/*
 * Builds and submits a split production order from a client order on one scrollable form. When no
 * flowId is set, bindViews starts newRequest, which fetches the split-order data for idString. It
 * then gets a FlowDetail in one of two ways: it converts the selected split item locally, or it
 * asks the server for the flow detail by style number and originFlowId. applyFlowDetail turns that
 * result into the shared flowInput, builds the list items and starts the schedule, config,
 * fabric-stock and client loads. Until that happens flowInput is null, and most handlers
 * dereference it. Taps reach onShowChooseAction as a (macId, btnId) pair and open ARouter pickers
 * with request codes; onActivityResult writes each picker's answer back into flowInput and
 * refreshes the adapter. Submission goes through showSubmitConfirm and then submitFlow.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.clientplaceorder.SplitOrderModel;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDetailModel;
import com.weltalia.cloth.entity.clientplaceorder.clientSplitOrderDanModel;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricstock.FabricStockInfo;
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
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.adapter.clientSplitOrderMakeAdapter;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model.ClientCreateFlowInputItem;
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
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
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
import okio.Source;

@Route(path = "/home/sub/clientreceiveorder/splitimpl")
public class clientSplitOrderMakePage extends ArouterActivity implements PowerLevelInteract {

    /**
     * Request code for the system document chooser opened by openFilePicker; a RESULT_OK answer
     * carrying a Uri is passed to uploadUri.
     */
    public static final int FILE_REQUEST_CODE = 100;

    // ==================== Fields ====================

    public ArrayList<MultiItemEntity> items = new ArrayList<>();

    /**
     * Adapter over items; it is created in bindViews before newRequest runs, because every network
     * callback here ends by notifying it.
     */
    public clientSplitOrderMakeAdapter adapter;

    /**
     * Request code whose result is a list of image URLs picked for deletion from the order images;
     * onActivityResult hands them to deleteOrderImages.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;

    /**
     * Key of the split order, sent as the only body value of the request in newRequest.
     */
    @Autowired
    public String idString;
    /**
     * Reference flow id passed to loadFlowDetail when the fetched split model has no selected
     * split item; empty or null is sent as an empty string.
     */
    @Autowired
    public String originFlowId;
    /**
     * When non-empty, newRequest does nothing, so neither the first load nor the reload after a
     * type 0 submit fetches data.
     */
    @Autowired
    public String flowId;

    /**
     * Gates the btnId 5 picker under macId 1; when false that tap is ignored.
     */
    @Autowired
    public boolean allowChangePeima;

    /**
     * Request code for the excipient image preview started in onExciImageClick; returned URLs are
     * deleted from currentExciItem.
     */
    public static final int CODE_PREVIEW_SENDED_EXCI = 36657;


    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * Whole form state: order, fabric input, finish time, tags, excipients and schedule numbers.
     * It is replaced on each applyFlowDetail and is null before the first one.
     */
    public ClientCreateFlowInputItem flowInput;
    public LinearLayout fullLayout;
    /**
     * The view last tapped in onShowChooseAction; several onActivityResult branches cast it to
     * TextView to show the chosen text, so those pickers must be opened from a TextView.
     */
    public View targetView;
    /**
     * Excipient whose images are being previewed; set in onExciImageClick and read when
     * CODE_PREVIEW_SENDED_EXCI returns.
     */
    public ExciItem currentExciItem;
    /**
     * onCloseClick reports RESULT_OK to the caller when this is true and RESULT_CANCELED
     * otherwise.
     */
    public boolean hasResult = false;

    /**
     * Wraps a content Uri as an OkHttp body that streams the file while the request is written
     * instead of reading it into memory first; contentLength is not overridden, so the length is
     * reported as unknown.
     */
    private RequestBody createUriRequestBody(final Uri uri, final MediaType mediaType) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The stream is opened inside writeTo and closed by try-with-resources, so each
                // write of the body reopens the Uri and no stream outlives the call.
                try (InputStream inputStream = ContextKeeper.getAppContext().getContentResolver().openInputStream(uri)) {
                    // ContentResolver.openInputStream can return null for some providers; throwing
                    // IOException here fails the OkHttp call, which reaches onFailure in
                    // uploadUri.
                    if (inputStream == null) {
                        throw new IOException(StringFogRuntime.b(new byte[]{}));
                    }
                    Source source = Okio.source(inputStream);
                    // Copies the whole source into the request sink until the input is exhausted.
                    sink.writeAll(Okio.buffer(source));
                }
            }
        };
    }

    private ClientCreateFlowInputItem getFlowInput() {
        return flowInput;
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * type is carried through unchanged: it picks the dialog message here and, in submitFlow,
     * whether the page closes (1) or reloads (any other value) after success.
     */
    private void showSubmitConfirm(final int type) {
        // checkInput returns a non-empty message when the order is invalid; the message is shown
        // and no dialog opens.
        String errorMsg = getFlowInput().order.checkInput();
        if (!TextUtils.isEmpty(errorMsg)) {
            showMessage(errorMsg);
            return;
        }
        // A second gate on the plate-fabric record; if it fails, a fixed message is shown and no
        // dialog opens.
        if (!FlowPlateFabricRecord.allowSubmit(getFlowInput().fabricInput.plateRecord)) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{})).setMessage(type == 1 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));
        // First action only dismisses the dialog, so nothing is submitted.
        builder.addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The dialog is dismissed before submitFlow starts, so the request's own loading
                // dialog is not stacked over the confirmation.
                dialog.dismiss();
                submitFlow(type);
            }
        });
        builder.create(com.nzkapp.cloth.R.style.QMUI_Dialog).show();
    }

    private boolean isFlowIdEmpty() {
        return TextUtils.isEmpty(flowId);
    }

    /**
     * Static forwarders so anonymous callbacks can reach instance methods through an explicit
     * activity reference; each one only delegates.
     */
    public static void loadFlowDetailFor(clientSplitOrderMakePage activity, clientSplitOrderDanModel model, String refFlowId) {
        activity.loadFlowDetail(model, refFlowId);
    }

    public static void onFlowDetailLoaded(clientSplitOrderMakePage activity, clientSplitOrderDanModel model, FlowDetail detail) {
        activity.applyFlowDetail(model, detail);
    }

    public static void reloadNewRequest(clientSplitOrderMakePage activity) {
        activity.newRequest();
    }

    public static clientSplitOrderMakeAdapter getAdapter(clientSplitOrderMakePage activity) {
        return activity.adapter;
    }

    public static void refreshPage(clientSplitOrderMakePage activity) {
        activity.refreshAdapter();
    }

    /**
     * Turns a possibly relative file URL into a full one with Constans.prefixedWith before
     * DocumentUtils opens it.
     */
    private void openDocument(String url) {
        String fullUrl = Constans.prefixedWith(url);
        DocumentUtils.openLinkOrFile(clientSplitOrderMakePage.this, fullUrl, false);
    }

    // ==================== Network requests ====================

    private void loadFabricStock(final FlowPlateFabricRecord record, final boolean b) {
        // ableToLoad is read before the fields are reset. The stock count is zeroed on every call,
        // and the price is cleared only when b is true, so stale values never stay on screen while
        // a reload is pending or skipped.
        boolean ableToLoad = record.canLoadFabricInfo();
        record.fabricStockNum = 0;
        if (b) {
            record.fabricPrice = "";
        }
        // When the record cannot load fabric info, no request is sent; the refresh only shows the
        // cleared values.
        if (!ableToLoad) {
            refreshAdapter();
            return;
        }
        // The anonymous TypeToken subclass keeps the generic type BsResult<FabricStockInfo> at
        // runtime so the callback gets a typed result.
        java.lang.reflect.Type t = new TypeToken<BsResult<FabricStockInfo>>() {
        }.getType();
        // Sends the record's fabric factory id and fabric id as the two body values; the request
        // is bound to this activity's lifecycle.
        RequestInfo request = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), record.getFabricFactoryIdString()).putBody(StringFogRuntime.b(new byte[]{}), record.getFabricIdString()).setLifecycleOwner(this);
        request.setType(t).setCallback(new ObjectCallback<BsResult<FabricStockInfo>>() {
            @Override
            public void onResult(BsResult<FabricStockInfo> result) {
                // b is passed on to fillInventoryPriceInfo, so the same flag that cleared the
                // price decides how the returned price is applied.
                if (result.success()) {
                    FabricStockInfo stock = result.val;
                    record.fillInventoryPriceInfo(stock, b);
                    refreshPage(clientSplitOrderMakePage.this);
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

    /**
     * Fetches the schedule units for today's date formatted as year-month-day, then derives the
     * day numbers and the finish times from them.
     */
    private void loadScheduleDays() {
        // 今天的日期
        long month = DateUtils2.now();
        String yearMonth = DateUtils2.formatDate(month, Type.YEAR_MONTH_DAY);

        // 设置请求类型
        java.lang.reflect.Type type = new TypeToken<BsResult<List<DateScheduleUnit>>>() {
        }.getType();

        // The second body value is sent as an empty string.
        RequestInfo request = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), yearMonth)
                .putBody(StringFogRuntime.b(new byte[]{}), "")
                .setLifecycleOwner(this);

        request.setType(type).setCallback(new ObjectCallback<BsResult<List<DateScheduleUnit>>>() {
            @Override
            public void onResult(BsResult<List<DateScheduleUnit>> result) {
                if (result.success()) {
                    List<DateScheduleUnit> units = result.val;

                    // numbers is cleared before addAll, so a repeated load replaces the day list
                    // instead of appending to it.
                    getFlowInput().numbers.clear();
                    getFlowInput().numbers.addAll(DateScheduleUnit.getEtDay(units));
                    // The same unit list also updates the finish-time fields, keeping finishTime
                    // and numbers built from one response.
                    getFlowInput().finishTime.sysncTimeFromScheduleString(units);
                    refreshAdapter();
                } else {
                    clientSplitOrderMakePage.this.showMessage(result.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                clientSplitOrderMakePage.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialogOption(false);
    }

    /**
     * Entry load for the page; called from bindViews and again after a successful type 0 submit.
     */
    private void newRequest() {
        if (isFlowIdEmpty()) {
            java.lang.reflect.Type type = new TypeToken<BsResult<clientSplitOrderDanModel>>() {
            }.getType();
            RequestInfo request = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}));
            request.putBody(StringFogRuntime.b(new byte[]{}), idString).setLifecycleOwner(this);
            request.setType(type).setCallback(new ObjectCallback<BsResult<clientSplitOrderDanModel>>() {
                @Override
                public void onResult(BsResult<clientSplitOrderDanModel> result) {

                    if (result.success()) {
                        clientSplitOrderDanModel model = result.val;
                        // If the split model already carries a selected split item, it is
                        // converted to a FlowDetail locally and the second request in
                        // loadFlowDetail is skipped.
                        SplitOrderModel selectedItem = model.provideSelectedSplitOrderModel();
                        if (selectedItem == null) {
                            loadFlowDetailFor(clientSplitOrderMakePage.this, model, originFlowId);
                        } else {
                            FlowDetail sourceDetail = selectedItem.toFlowDetail();
                            onFlowDetailLoaded(clientSplitOrderMakePage.this, model, sourceDetail);
                        }
                    } else {
                        clientSplitOrderMakePage.this.showMessage(result.msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    clientSplitOrderMakePage.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                }
            }).requestWithDialogOption(true);
        }
    }

    /**
     * Requests the flow detail that the new split order is based on, using the client order's
     * style number and the reference flow id.
     */
    public final void loadFlowDetail(final clientSplitOrderDanModel item, String refFlowId) {
        final clientPlaceOrderDetailModel order = item.clientOrder;
        // Without a client order there is no style number to query, so a message is shown and
        // applyFlowDetail never runs; the form stays empty.
        if (order == null) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        String trimmedStyleNo = order.styleNo;

        java.lang.reflect.Type type = new TypeToken<BsResult<FlowDetail>>() {
        }.getType();
        RequestInfo request = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}));
        // A null or empty refFlowId is sent as "" so the body always holds both keys.
        request.putBody(StringFogRuntime.b(new byte[]{}), trimmedStyleNo).putBody(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(refFlowId) ? "" : refFlowId).setLifecycleOwner(this);
        request.setType(type).setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
            @Override
            public void onResult(BsResult<FlowDetail> result) {
                // Any failure still calls onFlowDetailLoaded with null, so the form is built from
                // the split model alone instead of stalling.
                if (result.success()) {
                    FlowDetail data = result.val;
                    onFlowDetailLoaded(clientSplitOrderMakePage.this, item, data);
                } else {
                    onFlowDetailLoaded(clientSplitOrderMakePage.this, item, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                onFlowDetailLoaded(clientSplitOrderMakePage.this, item, null);
            }
        }).requestWithDialogOption(true);
    }

    /**
     * 提交生产订单
     */
    private void submitFlow(final int type) {
        // The endpoint comes from flowInput.actionName() and the body map from
        // toSplitSubmitParams(type), so the same type value can change the submitted parameters.
        String path = flowInput.actionName();
        RequestInfo request = RequestInfo.createWithHeaders().setMethod(path)
                .withBodyMap(flowInput.toSplitSubmitParams(type)).setLifecycleOwner(this);
        request.setType(new TypeToken<BsResult>() {
        }.getType()).setCallback(
                new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        // The server message is shown whether or not the submit succeeded.
                        showMessage(result.msg);
                        if (result.success()) {
                            // type 1 returns RESULT_OK and closes; other types reload through
                            // newRequest, which rebuilds flowInput from fresh data only when
                            // flowId is empty.
                            if (type == 1) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                reloadNewRequest(clientSplitOrderMakePage.this);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    // ==================== Image handling ====================

    private void showImageSourceMenu() {
        // Bottom menu with three items: the first picks images, the second opens the document
        // chooser, and the third has no listener.
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker();
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }

    private void pickImages() {
        // Picks images through a helper that handles the permission request first; only the
        // callback below sees the chosen list.
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> picList) {
                // A null or empty selection starts no upload.
                if (DataUtil.isListEmpty(picList)) return;
                uploadImages(picList);
            }
        });
    }

    private void uploadImages(final ArrayList<ImageInfo> picList) {
        // Gives each image without a uuid a random one plus a fixed suffix, so every upload
        // request carries an identifier and images that already have one keep it.
        for (int i = 0; i < picList.size(); i++) {
            ImageInfo image = picList.get(i);
            if (TextUtils.isEmpty(image.uuid)) {
                image.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // A timestamped key pairs this upload's showLoading with its dismissLoading, so
        // overlapping uploads do not close each other's indicator.
        final String actionName = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(com.nzkapp.cloth.R.string.picture_is_uploading), actionName);
        final GsonParser GSON = new GsonParser();
        // On an io thread each image is compressed, Base64-encoded and uploaded with a synchronous
        // request, one after another in list order; taskNo and orderGuid are added only when
        // non-empty.
        Observable.fromIterable(picList).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                String encoded = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                //逐张同步上传图片
                String result = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBodyConditional(StringFogRuntime.b(new byte[]{}), getFlowInput().order.taskNo, !TextUtils.isEmpty(getFlowInput().order.taskNo))
                        .putBodyConditional(StringFogRuntime.b(new byte[]{}), getFlowInput().order.orderGuid, !TextUtils.isEmpty(getFlowInput().order.orderGuid))
                        .putBody(StringFogRuntime.b(new byte[]{}), encoded).putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                        .setLifecycleOwner(clientSplitOrderMakePage.this)
                        .executeSync();
                // An unparsable response becomes an empty BsResult instead of null, so toList
                // still gets one entry per image and the stream finishes.
                final BsResult<UploadedImage> imgResult = (BsResult<UploadedImage>) GSON.fromJson(result, new TypeToken<BsResult<UploadedImage>>() {
                }.getType());
                if (imgResult == null) {
                    return new BsResult<>();
                } else {
                    // Successful images are appended to the order on the UI thread as each upload
                    // finishes, so they appear one by one rather than after the whole batch.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (imgResult.success()) {
                                getFlowInput().order.getImages().add(imgResult.val.toOrderImage());
                                getAdapter(clientSplitOrderMakePage.this).notifyDataSetChanged();
                            }
                        }
                    });
                    return imgResult;
                }
            }
        }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
            @Override
            public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                // Runs once, after every image has been processed, whatever each individual result
                // was.
                dismissLoading(actionName);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // An exception from any step ends the whole stream: later images are not uploaded,
                // and images already appended stay in the order.
                dismissLoading(actionName);
                showMessage(e.getMessage());
            }
        });
    }

    // ==================== File picker ====================

    private void openFilePicker() {
        // Builds a document-picking intent with a category, a list of ten accepted MIME types in
        // an extra and a base type, then wraps it in a chooser.
        Intent intent = new Intent(StringFogRuntime.b(new byte[]{}));
        intent.addCategory(StringFogRuntime.b(new byte[]{}));
        String[] mimeTypes = {StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})};
        intent.putExtra(StringFogRuntime.b(new byte[]{}), mimeTypes);
        intent.setType(StringFogRuntime.b(new byte[]{}));

        try {
            // The answer arrives in onActivityResult under FILE_REQUEST_CODE.
            startActivityForResult(Intent.createChooser(intent, StringFogRuntime.b(new byte[]{})), FILE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            showMessage(StringFogRuntime.b(new byte[]{}));
        }

    }

    /**
     * Opens the sewing-spec picker prefilled with the order's default factory id, groups and
     * factory name; factoryonly changes one string, one int (0 or 1) and one boolean extra.
     */
    private void openSewSpecPicker(boolean factoryonly) {
        Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), getFlowInput().order.defultSewSpecFactoryId)
                .withString(StringFogRuntime.b(new byte[]{}), getFlowInput().order.defultSewGroups)
                .withString(StringFogRuntime.b(new byte[]{}), factoryonly ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .withInt(StringFogRuntime.b(new byte[]{}), factoryonly ? 0 : 1)
                .withBoolean(StringFogRuntime.b(new byte[]{}), factoryonly)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withString(StringFogRuntime.b(new byte[]{}), getFlowInput().order.factoryName)
                ;
        // The result comes back as request 17 and is stored with setSewSpecFactory.
        postcard.navigation(this, 17);
    }

    // ==================== Image deletion ====================

    private void deleteOrderImages(ArrayList<String> urls) {
        //先从订单中删除
        if (DataUtil.isListEmpty(urls)) {
            return;
        }
        // Images whose full URL is in urls are split in two: provideOldState true means local-only
        // removal, false means the id is sent to the server for deletion.
        final List<OrderImage> images = getFlowInput().order.getImages();
        ArrayList<Integer> deleteIds = new ArrayList<>();
        final ArrayList<OrderImage> serverImages = new ArrayList<>();
        ArrayList<OrderImage> localImages = new ArrayList<>();

        for (int i = 0; i < images.size(); i++) {
            OrderImage item = images.get(i);
            // Matching is exact on fullUrl(), so a URL that differs in prefix or query from the
            // one shown in the preview deletes nothing.
            if (urls.contains(item.fullUrl())) {
                if (item.provideOldState()) {
                    localImages.add(item);
                } else {
                    deleteIds.add(item.id);
                    serverImages.add(item);
                }
            }
        }

        // Local-only images are removed at once, with no request.
        if (!DataUtil.isListEmpty(localImages)) {
            images.removeAll(localImages);
            adapter.notifyDataSetChanged();
        }

        if (!DataUtil.isListEmpty(serverImages)) {

            // The ids are serialized to JSON and hex-encoded with StringToHex before sending,
            // along with the order guid and an empty second value.
            RequestInfo request = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), getFlowInput().order.orderGuid)
                    .putBody(StringFogRuntime.b(new byte[]{}), "")
                    .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(deleteIds)))
                    .setLifecycleOwner(this);
            request.setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
            }.getType()).setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                @Override
                public void onResult(BsResult<ProductionLantaNiaModel> result) {
                    showMessage(result.msg);
                    if (result.success()) {
                        // RESULT_OK is set here, so the caller sees a change even if the page is
                        // later closed without submitting.
                        setResult(RESULT_OK);
                        // Server-side images leave the list only after the server reports success;
                        // after a failure or error they stay visible.
                        images.removeAll(serverImages);

                        getAdapter(clientSplitOrderMakePage.this).notifyDataSetChanged();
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
     * Same split as deleteOrderImages, applied to one excipient's images; item must be non-null,
     * which holds when onExciImageClick set currentExciItem before the preview.
     */
    private void deleteExciImages(ArrayList<String> urls, final ExciItem item) {
        //先从订单中删除
        if (DataUtil.isListEmpty(urls)) {
            return;
        }
        final List<UploadedImage> images = item.images;
        ArrayList<Integer> deleteIds = new ArrayList<>();
        final ArrayList<UploadedImage> serverImages = new ArrayList<>();
        ArrayList<UploadedImage> localImages = new ArrayList<>();

        for (int i = 0; i < images.size(); i++) {
            UploadedImage img = images.get(i);
            if (urls.contains(img.fullUrl())) {
                if (img.provideOldState()) {
                    localImages.add(img);
                } else {
                    deleteIds.add(img.id);
                    serverImages.add(img);
                }
            }
        }

        if (!DataUtil.isListEmpty(localImages)) {
            images.removeAll(localImages);
            adapter.notifyDataSetChanged();
        }

        if (!DataUtil.isListEmpty(serverImages)) {
            // Unlike the order-image delete, this request carries only the hex-encoded id list and
            // does not set a result for the caller.
            RequestInfo request = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(deleteIds)))
                    .setLifecycleOwner(this);
            request.setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
            }.getType()).setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                @Override
                public void onResult(BsResult<ProductionLantaNiaModel> result) {
                    showMessage(result.msg);
                    if (result.success()) {
                        images.removeAll(serverImages);
                        getAdapter(clientSplitOrderMakePage.this).notifyDataSetChanged();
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
     * Needs flowInput; called only from applyFlowDetail. Schedule days load only for a new order,
     * and the list is rebuilt before any async result lands.
     */
    private void initUi() {
        if (getFlowInput().order.newAdd()) {
            loadScheduleDays();
        }
        rebuildItems();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ConfigMaster master = ConfigMaster.getInstance();
                // The switch state is saved as prepared; when it is false, the factory tags are
                // not loaded at all.
                boolean opened = master.isSwitchOff();
                getFlowInput().prepared = opened;
                if (!opened) {
                    return;
                }

                ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                        // With exactly one factory tag, that factory is filled into the order and
                        // ready is set to false; with any other count the order's factory is left
                        // unchanged.
                        if (tagList.size() == 1) {
                            getFlowInput().ready = false;
                            getFlowInput().order.factoryId = tagList.get(0).idString;
                            getFlowInput().order.factoryName = tagList.get(0).name;
                        }
                        // extraTags is always replaced by the loaded list; the macId 1 btnId 1
                        // factory picker later receives it.
                        getFlowInput().extraTags = tagList;
                    }
                });
            }
        };
        ConfigMaster.getInstance().runWhenLoaded(runnable);
        // Passing newAdd() as b clears the fabric price before loading stock for a new order and
        // keeps it for an existing one.
        loadFabricStock(flowInput.fabricInput.plateRecord,flowInput.order.newAdd());
    }

    private void rebuildItems() {
        // items is the list the adapter was built on, so it is cleared and refilled in place
        // rather than replaced.
        items.clear();
        UiResult result = FlowOrderMakeUiCreator.buildClientFlowList(getFlowInput());
        items.addAll(result.items);
        adapter.notifyDataSetChanged();
    }

    // ==================== File upload ====================

    public void uploadUri(Uri uri, String actionMinute) {
        // Uploads a picked document as multipart form data; actionMinute is both the request URL
        // and the loading-indicator key.
        FlowOrderBean order = getFlowInput().order;
        final String actionName = actionMinute;
        showLoading(StringFogRuntime.b(new byte[]{}), actionName);
        String fileName = DataUtil.getFileName(uri);
        ContentResolver contentResolver = ContextKeeper.getAppContext().getContentResolver();
        String mimeType = PdfFileInfo.parseMimeTypeByFileName(fileName);
        // When no MIME type can be derived from the file name, a fixed fallback type is used so
        // the part always has a content type.
        MediaType mediaType = mimeType != null ? MediaType.parse(mimeType) : MediaType.parse(StringFogRuntime.b(new byte[]{}));
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart(StringFogRuntime.b(new byte[]{}), DocumentUtils.stripInnerDots(fileName), createUriRequestBody(uri, mediaType))
                .addFormDataPart(StringFogRuntime.b(new byte[]{}), order.fileGuid).addFormDataPart(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        MultipartBody build = requestBody.build();
        Request request = new Request.Builder().url(actionName).post(build).build();
        Call call = WebRequestCore.getClient().newCall(request);
        // OkHttp runs these callbacks on its own thread, so UI work inside them is posted with
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // A failed upload only closes the loading indicator; no message is shown.
                dismissLoading(actionName);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // Only HTTP 200 is parsed; any other status just closes the indicator. On success
                // the page is refreshed.
                if (response.code() == 200) {
                    String json = response.body().string();
                    final BsResult result = (BsResult) new GsonParser().fromJson(json, new TypeToken<BsResult>() {
                    }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null && result.success()) {
                                refreshPage(clientSplitOrderMakePage.this);
                            }
                        }
                    });
                }
                dismissLoading(actionName);
            }
        });
    }

    // ==================== ARouter result ====================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ARouter JSON service is fetched once here and used by the branches that parse list
        // or object payloads (9, 15, 31, 30).
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers are handled; most branches read data without a null check, so
        // they rely on the picker returning an intent with its result.
        if (resultCode == RESULT_OK) {
            // Client picker (6): an empty name clears both the client guid and name, so the order
            // never holds a guid without a name.
            if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    ((TextView) targetView).setText(name);
                    getFlowInput().order.clientGuid = id;
                    getFlowInput().order.clientName = name;
                } else {
                    ((TextView) targetView).setText("");
                    getFlowInput().order.clientGuid = null;
                    getFlowInput().order.clientName = null;
                }
            } else if (requestCode == 20) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Factory picker (20): id and name are stored as returned, even when empty.
                getFlowInput().order.factoryId = id;
                getFlowInput().order.factoryName = name;
                ((TextView) targetView).setText(name);
            } else if (requestCode == 7) {
                String big = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String bigIdString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Big class (7): an empty id becomes 0; a non-numeric id would make parseInt
                // throw.
                getFlowInput().order.bigClassId = TextUtils.isEmpty(bigIdString) ? 0 : Integer.parseInt(bigIdString);
                getFlowInput().order.bigClassName = big;
                ((TextView) targetView).setText(big);
                //需要继续选择小类
                boolean chooseSub = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                // If the picker also returned a sub class, it is stored and shown as "big +
                // separator + sub"; otherwise the sub class is reset and, when a big class was
                // chosen, the sub-class picker is opened next as request 8 with the now-zero
                // subClassId.
                if (chooseSub) {
                    String smallName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String smallIdString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    getFlowInput().order.subClassId = TextUtils.isEmpty(smallIdString) ? 0 : Integer.parseInt(smallIdString);
                    getFlowInput().order.subClassName = smallName;
                    ((TextView) targetView).setText(DataUtil.concatWithDefaultSeparator(getFlowInput().order.bigClassName, smallName));
                } else {
                    getFlowInput().order.subClassId = 0;
                    getFlowInput().order.subClassName = "";
                    if (getFlowInput().order.bigClassId != 0) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), getFlowInput().order.subClassId + "")
                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(this, 8);
                    }
                }
            } else if (requestCode == 8) {
                String smallName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String smallIdString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Sub class (8): choosing no sub class also clears the big class, so the order
                // never keeps a big class that the user left without a sub class.
                getFlowInput().order.subClassId = TextUtils.isEmpty(smallIdString) ? 0 : Integer.parseInt(smallIdString);
                getFlowInput().order.subClassName = smallName;
                if (TextUtils.isEmpty(smallName)) {
                    getFlowInput().order.bigClassId = 0;
                    getFlowInput().order.bigClassName = "";
                }
                ((TextView) targetView).setText(DataUtil.concatWithDefaultSeparator(getFlowInput().order.bigClassName, getFlowInput().order.subClassName));
            } else if (requestCode == 9) {
                // Color (9): only the first color of the returned list is kept; an empty list
                // resets colorId to 0 and the name to empty.
                String colorPacket = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(colorPacket)) {
                    ArrayList<StringIdTag> colors = serializationService
                            .parseObject(colorPacket,
                                    new TypeWrapper<ArrayList<StringIdTag>>() {
                                    }.getType());
                    if (colors == null) {
                        colors = new ArrayList<>();
                    }
                    getFlowInput().order.colorId = 0;
                    getFlowInput().order.colorName = "";
                    if (!DataUtil.isListEmpty(colors)) {
                        getFlowInput().order.colorId = Integer.parseInt(colors.get(0).idString);
                        getFlowInput().order.colorName = colors.get(0).name;
                    }
                    ((TextView) targetView).setText(getFlowInput().order.colorName);
                }
            } else if (requestCode == 15) {
                // Tags (15): the tag list is replaced, the optional part of the list is refreshed,
                // and orderQty becomes the sum of the tags whose name is numeric.
                if (data != null) {
                    String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(name)) {
                        ArrayList<StringIdTag> payLoad = serializationService
                                .parseObject(name,
                                        new TypeWrapper<ArrayList<StringIdTag>>() {
                                        }.getType());
                        if (payLoad == null) {
                            payLoad = new ArrayList<>();
                        }
                        getFlowInput().tags.clear();
                        getFlowInput().tags.addAll(payLoad);
                        FlowOrderMakeUiCreator.refreshOptionalPart(items, getFlowInput());
                        int qty = 0;
                        // Example: tags named "10", "5" and one non-numeric name give 10 + 5 = 15.
                        // Tags with an empty id, or with the one excluded text, are skipped too.
                        for (StringIdTag item : getFlowInput().tags) {
                            String idString = item.idString;
                            String textInTag = item.name;
                            //累加各项数量
                            if (!TextUtils.isEmpty(idString) && !TextUtils.isEmpty(textInTag) && !TextUtils.equals(textInTag, StringFogRuntime.b(new byte[]{})) && StringIdTag.isNumeric(textInTag)) {
                                int count = Integer.parseInt(textInTag);
                                qty += count;
                            }
                        }

                        // orderQty is overwritten even when no tag counts, which sets it to 0.
                        getFlowInput().order.orderQty = qty;

                        refreshAdapter();
                    }
                }
            } else if (requestCode == 33) {
                // Fabric (33): the fabric factory is updated only when the picker returned a
                // factory id; the fabric id and number are always replaced, then stock reloads
                // with the price cleared.
                String fabricNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricIdString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(factoryId)) {
                    getFlowInput().fabricInput.plateRecord.setFabricFactoryId(factoryId);
                    getFlowInput().fabricInput.plateRecord.plateFabricFactoryName = name;
                }
                getFlowInput().fabricInput.plateRecord.setFabricId(fabricIdString);
                getFlowInput().fabricInput.plateRecord.plateFabricNo = fabricNo;
                refreshAdapter();
                loadFabricStock(getFlowInput().fabricInput.plateRecord, true);
            } else if (requestCode == 32) {
                // Fabric factory (32): changing the factory clears the fabric id and number, since
                // the old fabric belongs to the previous factory.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                getFlowInput().fabricInput.plateRecord.setFabricFactoryId(factoryId);
                getFlowInput().fabricInput.plateRecord.plateFabricFactoryName = name;
                getFlowInput().fabricInput.plateRecord.setFabricId(null);
                getFlowInput().fabricInput.plateRecord.plateFabricNo = null;
                refreshAdapter();
                loadFabricStock(getFlowInput().fabricInput.plateRecord, true);
            } else if (requestCode == 31) {
                // Finish time (31): after syncing, the day numbers are recomputed from the order's
                // issuedDate, so they follow the new dates.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    FlowFinishTime obj = serializationService
                            .parseObject(name,
                                    new TypeWrapper<FlowFinishTime>() {
                                    }.getType());
                    getFlowInput().finishTime.syncDataFrom(obj);
                    getFlowInput().numbers.clear();
                    getFlowInput().numbers.addAll(getFlowInput().finishTime.getEtDay(getFlowInput().order.issuedDate));
                    refreshAdapter();
                }

            } else if (requestCode == 30) {
                // Excipients (30): an empty packet or empty parsed list returns early and leaves
                // the excipients as they were. Without the service, the list is not replaced, yet
                // the excipient items are still resynced and the adapter refreshed.
                if (serializationService != null) {
                    String packet = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(packet)) {
                        return;
                    }
                    ArrayList<ExciItem> payload = serializationService
                            .parseObject(packet,
                                    new TypeWrapper<ArrayList<ExciItem>>() {
                                    }.getType());
                    if (DataUtil.isListEmpty(payload)) {
                        return;
                    }
                    getFlowInput().excipients.clear();
                    getFlowInput().excipients.addAll(payload);
                }
                FlowOrderMakeUiCreator.syncExciItems(getFlowInput(), items);
                refreshAdapter();
            } else if (requestCode == 19) {
                // Remark (19): the edited text goes to orderDesc and onto the tapped view.
                String info = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                getFlowInput().order.orderDesc = info;
                ((TextView) targetView).setText(info);
            } else if (requestCode == CODE_PREVIEW_SENDED) {
                if (data != null) {
                    ArrayList<String> urls = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    // The order-image preview's chosen URLs are deleted locally and/or on the
                    // server.
                    deleteOrderImages(urls);
                }
            } else if (requestCode == CODE_PREVIEW_SENDED_EXCI) {
                if (data != null) {
                    ArrayList<String> urls = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteExciImages(urls, currentExciItem);
                }
            } else if (requestCode == FILE_REQUEST_CODE) {
                if (data != null) {
                    Uri fileUri = data.getData();
                    if (fileUri != null) {
                        // The upload URL is built from fixed parts around the saved account.
                        uploadUri(fileUri, StringFogRuntime.b(new byte[]{}) + Constans.getSavedAccount() + StringFogRuntime.b(new byte[]{}));
                    } else {
                        // A result with no Uri shows a message and uploads nothing.
                        showMessage(StringFogRuntime.b(new byte[]{}));
                    }
                }
            } else if (requestCode == 16) {
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Wash factory (16): applied only when both the tapped view and flowInput exist;
                // the view shows the order's default wash factory name after setWashFactory.
                if (targetView != null && flowInput != null) {
                    flowInput.order.setWashFactory(factoryId, factoryName);
                    ((TextView) targetView).setText(getFlowInput().order.defultWashFactoryName);
                }
            } else if (requestCode == 17) {
                String groupsHex = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                int payCounting = data.getIntExtra(StringFogRuntime.b(new byte[]{}), 0);
                String sewingFactoryManagers = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String sewingFactoryNames = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Sew spec (17): factory id, hex group string, count and managers are stored
                // together; the int extra defaults to 0 when missing.
                getFlowInput().order.setSewSpecFactory(id, groupsHex, payCounting, sewingFactoryManagers);
                adapter.notifyDataSetChanged();

            }
        }
    }

    // ==================== Data loading ====================

    private void loadClientList() {
        // Loads the client list through RanRequestMaster's cached request; exactly one client
        // fills the order's client automatically.
        java.lang.reflect.Type type = new TypeToken<BsResult<ArrayList<ClientEntity>>>() {
        }.getType();
        SuperObjectCallback<BsResult<ArrayList<ClientEntity>>> callback = new SuperObjectCallback<BsResult<ArrayList<ClientEntity>>>(type) {
            @Override
            public void onError(Exception t) {
                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<ClientEntity>> result) {
                if (result.success()) {
                    ArrayList<ClientEntity> clients = result.val;
                    // With zero or several clients nothing is filled, and the user picks through
                    // the macId 1 btnId 3 picker.
                    if (!DataUtil.isListEmpty(clients) && clients.size() == 1) {
                        ClientEntity client = clients.get(0);
                        getFlowInput().order.clientGuid = client.ClientGuid;
                        getFlowInput().order.clientName = client.ClientName;
                        refreshPage(clientSplitOrderMakePage.this);
                    }
                } else {
                    showMessage(result.msg);
                }
            }
        };

        RequestInfo request = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), "");
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), request, callback, this, true);
    }

    /**
     * Builds a fresh flowInput from the split model and an optional reference detail. The new
     * order starts from new-order defaults, takes the split data, and then copies from the
     * reference order when there is one.
     */
    public final void applyFlowDetail(clientSplitOrderDanModel item, FlowDetail flowDetail) {
        FlowOrderBean oldOrder = flowDetail == null ? null : flowDetail.order;
        FlowOrderBean refOrder = new FlowOrderBean();
        refOrder.defaultInitWhenNewAdd();
        refOrder.syncDataFromclientSplitOrderDanModel(item);
        if (oldOrder != null) {
            // The reference order's id is zeroed before copying, so syncInfoFromRef cannot give
            // the new order the old order's id; this also changes the fetched detail object
            // itself.
            oldOrder.id = 0;
            refOrder.syncInfoFromRef(oldOrder);
        }
        FlowFinishTime finishTime = new FlowFinishTime();
        ClientCreateFlowInputItem wapper = ClientCreateFlowInputItem.create2(refOrder, finishTime, true, true);
        this.flowInput = wapper;
        // fillFromSplitOrder runs before flowInput.applyFlowDetail, so values from the reference
        // detail are applied after the split model's.
        flowInput.fillFromSplitOrder(item);
        if (flowDetail != null) {
            FlowPlateFabricBean plateFabric = flowDetail.plateFabric;
            // Only the first plate-fabric entry is reset, and only when the list exists and is
            // non-empty.
            if (plateFabric != null && plateFabric.list != null && !plateFabric.list.isEmpty()) {
                plateFabric.list.get(0).resetStateRcv();
            }
            flowInput.applyFlowDetail(flowDetail);
        } else {
            // Without a detail the fabric input is built from null, so the fabric section still
            // has a record for the form and loadFabricStock.
            flowInput.fabricInput = FowFabricInputData.fromFlowDetail(null, false);
        }
        // initUi and loadClientList both read flowInput and must run after it has been assigned
        // above.
        initUi();
        loadClientList();
    }

    // ==================== Page overrides ====================

    @Override
    public void bindViews(Bundle bindle) {
        fullLayout = findViewById(com.nzkapp.cloth.R.id.layout_full);
        titleBar = findViewById(com.nzkapp.cloth.R.id.ctb);
        recyclerView = findViewById(com.nzkapp.cloth.R.id.rcv);
        // The adapter receives the shared items list, the inherited handler and this page as the
        // click listener.
        adapter = new clientSplitOrderMakeAdapter(items, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });

        // Loading starts only after the adapter and layout manager exist, because its callbacks
        // end in adapter refreshes.
        newRequest();
    }

    @Override
    public int setRootView() {
        return com.nzkapp.cloth.R.layout.page_input_complex;
    }

    @Override
    public String getPageName() {
        // An empty page name is returned to the base activity.
        return "";
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onExciImageClick(ExciItem item) {
        // The item is saved so the deletion answer under CODE_PREVIEW_SENDED_EXCI knows which
        // excipient's images to change.
        currentExciItem = item;
        ArrayList<String> imagPaths = new ArrayList<>();
        for (int i = 0; i < item.images.size(); i++) {
            UploadedImage image = item.images.get(i);
            imagPaths.add(image.fullUrl());
        }
        // The preview starts at the first image with the delete button shown; the chosen URLs come
        // back under CODE_PREVIEW_SENDED_EXCI.
        PhotoPreview.builder().setPhotos(imagPaths).setCurrentItem(0).setShowDeleteButton(true).setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED_EXCI);
    }

    @Override
    public void onExciItemClick(final ExciItem item) {
        // Three-item menu for one excipient: delete after confirmation, edit in the excipient
        // page, and a third item with no listener.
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
                String styleNo = getFlowInput().order.styleNo;
                String orderQty = getFlowInput().order.orderQty + "";
                String name = "";
                // The title passed to the editor is built only when a style number exists;
                // otherwise it stays empty.
                if (!TextUtils.isEmpty(styleNo)) {
                    name += styleNo + StringFogRuntime.b(new byte[]{}) + orderQty;
                }
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), getFlowInput().excipients.indexOf(item))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), name)
                        .withString(StringFogRuntime.b(new byte[]{}), getFlowInput().finishTime.etExcipientFinishTime)
                        .withObject(StringFogRuntime.b(new byte[]{}), getFlowInput().excipients)
                        .withObject(StringFogRuntime.b(new byte[]{}), getFlowInput().order)
                        .navigation(clientSplitOrderMakePage.this, 30);
            }
        });

        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Confirms before removing the excipient; only the second action removes it and resyncs the
     * excipient rows in items.
     */
    public void onRecordDeleteClick(final ExciItem exciItem) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + exciItem.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));
        builder.addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                getFlowInput().excipients.remove(exciItem);
                FlowOrderMakeUiCreator.syncExciItems(getFlowInput(), items);
                refreshPage(clientSplitOrderMakePage.this);
            }
        });
        builder.create(com.nzkapp.cloth.R.style.QMUI_Dialog).show();
    }

    public void onCloseClick() {
        // The result code depends only on hasResult, not on whether anything was submitted.
        setResult(hasResult ? RESULT_OK : RESULT_CANCELED);
        finish();

    }

    public void onClickAddImage(List<OrderImage> items, ShowUploadedPicAdapter adapter, String preText) {

    }

    public void onClickShowImage(List<OrderImage> items, ShowUploadedPicAdapter adapter, int position, String preText) {

    }

    @Override
    public void onShowChooseAction(int macId, View v) {
        // The view's tag must be an Integer naming the button; a missing or non-Integer tag throws
        // here, before targetView is stored.
        int btnId = (Integer) v.getTag();
        targetView = v;
        hideKeyboard();
        // macId 1 groups the order's basic choices; each branch opens a picker whose request code
        // selects the matching onActivityResult branch.
        if (macId == 1) {


            if (btnId == 1) {
                // Factory picker prefilled with the current factoryId and the tag list loaded in
                // initUi; answers as request 20.
                Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), getFlowInput().order.factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), getFlowInput().extraTags)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4);
                postcard.navigation(this, 20);
            } else if (btnId == 2) {

                // Big-class picker with the current bigClassId; answers as request 7, which may
                // chain into the sub-class picker.
                Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), getFlowInput().order.bigClassId + "")
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true);
                postcard.navigation(this, 7);
            } else if (btnId == 3) {
                // Client picker with the current client guid, or "" when none; answers as request
                // 6.
                Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), getFlowInput().order.clientGuid != null ? getFlowInput().order.clientGuid : "")
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true);
                postcard.navigation(this, 6);
            } else if (btnId == 4) {
                // Color picker; a colorId of 0 is sent as "" so no color is preselected. Answers
                // as request 9.
                Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), getFlowInput().order.colorId != 0 ? getFlowInput().order.colorId + "" : "")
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
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true);
                postcard.navigation(this, 9);
            } else if (btnId == 5) {
                if (allowChangePeima) {
                    // Tag picker that receives the whole flowInput and the current tags; answers
                    // as request 15, which recomputes orderQty.
                    Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.clientGuid)
                            .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.clientName)
                            .withObject(StringFogRuntime.b(new byte[]{}), getFlowInput().tags)
                            .withObject(StringFogRuntime.b(new byte[]{}), flowInput)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true);
                    postcard.navigation(this, 15);
                }
            } else if (btnId == 6) {//选择交期
                openInfoPicker();
            } else if (btnId == 7) {
                openSewSpecPicker(true);
            }
        } else if (macId == 2) {
            if (btnId == 1) {
                // macId 2 is the plate-fabric section. When the config switch is on, a factory
                // must be chosen on the order before the fabric factory picker (request 32) opens.
                boolean mustChosenPlateFactory = ConfigMaster.getInstance().isSwitchOff();
                if (TextUtils.isEmpty(getFlowInput().order.factoryId) && mustChosenPlateFactory) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                // This query JSON holds the fabric id.
                String jsonString = PickerQueryMapper.create()
                        .put(StringFogRuntime.b(new byte[]{}), getFlowInput().fabricInput.plateRecord.getFabricIdString()).toJson();
                Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).
                        withString(StringFogRuntime.b(new byte[]{}), getFlowInput().fabricInput.plateRecord.getFabricFactoryIdString())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true);
                postcard.navigation(this, 32);


            } else if (btnId == 2) {
                boolean mustChosenPlateFactory = ConfigMaster.getInstance().isSwitchOff();
                if (TextUtils.isEmpty(getFlowInput().order.factoryId) && mustChosenPlateFactory) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                // The fabric picker gets two query JSON strings: one with the fabric factory id,
                // and one with that id plus the factory name. It answers as request 33.
                String plateFabricIgQueryJson = PickerQueryMapper.create()
                        .put(StringFogRuntime.b(new byte[]{}), getFlowInput().fabricInput.plateRecord.getFabricFactoryIdString()).toJson();
                String plateFabricMappingQueryJson = PickerQueryMapper.create()
                        .put(StringFogRuntime.b(new byte[]{}), getFlowInput().fabricInput.plateRecord.getFabricFactoryIdString())
                        .put(StringFogRuntime.b(new byte[]{}), getFlowInput().fabricInput.plateRecord.plateFabricFactoryName)
                        .toJson();


                Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), getFlowInput().fabricInput.plateRecord.getFabricIdString())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), plateFabricIgQueryJson)
                        .withString(StringFogRuntime.b(new byte[]{}), plateFabricMappingQueryJson)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                ;
                postcard.navigation(this, 33);

            } else if (btnId == 3 || btnId == 4) {
                //重置
                flowInput.fabricInput.plateRecord.resetFabricAndFactory();
                // Reset only clears the record and redraws the list; stock is not reloaded.
                adapter.notifyDataSetChanged();
            }
        } else if (macId == 4) {
            if (btnId == 1) {
                //修改备注
                ActivityOptionsCompat options2 = ActivityOptionsCompat.makeSceneTransitionAnimation(this, (TextView) targetView, StringFogRuntime.b(new byte[]{}));
                Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), ((TextView) targetView).getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), ((TextView) targetView).getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), 1)
                        .withOptionsCompat(options2);
                postcard.navigation(this, 19);
            }
        } else if (macId == 6) {
            if (btnId == 1) {
                // macId 6: add images or files, open the attached document, pick the wash factory
                // (request 16) or open the full sewing-spec picker.
                showImageSourceMenu();
            } else if (btnId == 2) {
                openDocument(flowInput.order.fileUrl);
            } else if (btnId == 3) {
                Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), getFlowInput().order.defultWashFactoryId)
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
                postcard.navigation(this, 16);
            } else if (btnId == 4) {
                openSewSpecPicker(false);
            }
        }
        else if (macId == 7) {
            if (btnId == 1) {
                // macId 7 adds an excipient. The suffix is added only to a local copy of the style
                // number, so the order's styleNo is not changed.
                String styleNo = getFlowInput().order.styleNo;
                String orderQty = getFlowInput().order.orderQty + "";
                if (!TextUtils.isEmpty(styleNo)) {
                    if (!styleNo.endsWith(StringFogRuntime.b(new byte[]{}))) {
                        styleNo += StringFogRuntime.b(new byte[]{});
                    }
                }
                // Same factory requirement as the fabric pickers when the config switch is on.
                boolean mustChosenPlateFactory = ConfigMaster.getInstance().isSwitchOff();
                if (TextUtils.isEmpty(getFlowInput().order.factoryId) && mustChosenPlateFactory) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                String name = "";
                if (!TextUtils.isEmpty(styleNo)) {
                    name += StringFogRuntime.b(new byte[]{}) + styleNo + StringFogRuntime.b(new byte[]{}) + orderQty;
                }
                // Index -1 marks a new excipient; the editor gets the excipient list and order
                // objects and answers as request 30.
                Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), -1)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), name)
                        .withString(StringFogRuntime.b(new byte[]{}), getFlowInput().finishTime.etExcipientFinishTime)
                        .withObject(StringFogRuntime.b(new byte[]{}), getFlowInput().excipients)
                        .withObject(StringFogRuntime.b(new byte[]{}), getFlowInput().order);
                postcard.navigation(this, 30);
            }
        } else if (macId == 3) {
            if (btnId == 1 || btnId == 2) {
                openInfoPicker();
            }
        } else if (macId == 11) {
            if (btnId == 1 || btnId == 2) {
                // macId 11 submits: btnId 1 maps to type 1 (close after success) and btnId 2 to
                // type 0 (reload after success).
                showSubmitConfirm(btnId == 1 ? 1 : 0);
            }
        }
    }

    /**
     * Opens the finish-time picker with the current finishTime object and the order's getInfo_1()
     * value; the answer returns as request 31.
     */
    private void openInfoPicker() {
        Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), name)
                .withObject(StringFogRuntime.b(new byte[]{}), getFlowInput().finishTime)
                .withString(StringFogRuntime.b(new byte[]{}), "")
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withString(StringFogRuntime.b(new byte[]{}), getFlowInput().order.getInfo_1());

        postcard.navigation(this, 31);
    }
}
