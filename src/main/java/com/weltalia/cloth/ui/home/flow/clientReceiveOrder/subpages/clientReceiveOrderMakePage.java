/*
 * Builds a production flow order on one screen, either as a new order seeded from a client order
 * or by editing an existing flow. On start, bindViews calls newRequest, which loads server data,
 * builds the shared flowInput model and then calls initUi, which turns flowInput into adapter rows
 * through FlowOrderMakeUiCreator. Row taps come back through onShowChooseAction with an option
 * type and the tapped view's integer tag; most open an ARouter picker with a request code.
 * onActivityResult writes each picker result into flowInput and into pendingView, the view that
 * started the picker. Images, a file attachment and auxiliary-material images are uploaded or
 * deleted through separate requests, and confirmSubmit followed by submitOrder sends the whole
 * form.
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
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedAttachment;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDanModel;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricstock.FabricStockInfo;
import com.weltalia.cloth.entity.progress.DateScheduleUnit;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowFinishTime;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.WebRequestCore;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.adapter.clientReciveOrderMakeAdapter;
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
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

@Route(path = "/home/sub/clientreceiveorder/receiveimpl")
public class clientReceiveOrderMakePage extends ArouterActivity implements PowerLevelInteract {

    /**
     * Request code for the system document chooser started in pickFiles; onActivityResult hands
     * the chosen Uri to uploadUri.
     */
    public static final int FILE_REQUEST_CODE = 100;




    /**
     * Request code for previewing the order's uploaded images; the list of deleted image paths
     * that comes back is passed to deleteOrderImages.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;
    /**
     * The deleted paths from this preview are applied to currentExciItem, so that field must be
     * set before the preview starts, as onExciImageClick does.
     */
    public static final int CODE_PREVIEW_SENDED_EXCI = 36657; //编辑里面已经上传的辅料图片

    /**
     * Empty or null means a new order (see isNewOrder); otherwise the existing flow's detail is
     * loaded with this id in newRequest.
     */
    @Autowired
    public String flowId;
    /**
     * Reference flow id passed to loadFlowDetail on the new-order path; when it is null or empty,
     * an empty string is sent instead.
     */
    @Autowired
    public String originFlowId;
    /**
     * Read only on the new-order path, where it is the request body that identifies the client
     * order to load.
     */
    @Autowired
    public String idString;
    /**
     * Gates the picker for option type 1, id 5; when false, tapping that row does nothing.
     */
    @Autowired
    public boolean allowChangePeima;

    /**
     * Its left action closes the page through onCloseClick, and getReturnFlagPosition hands it to
     * the base class.
     */
    public CellTitleBar titleBar;

    public LinearLayout fullLayout;

    public RecyclerView recyclerView;


    /**
     * Renders items and receives this activity as its callback target, so row taps arrive in
     * onShowChooseAction and the auxiliary-material click methods.
     */
    public clientReciveOrderMakeAdapter adapter;

    /**
     * The adapter is built on this same list instance, so it must be changed in place
     * (clear/addAll) and never reassigned, or the adapter would keep showing the old rows.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();

    /**
     * The row view that opened the current picker; onActivityResult casts it to TextView to show
     * the picked value, so it must be set before any navigation that expects a result.
     */
    public View pendingView;

    /**
     * Null until the first load callback builds it in newRequest or fillFromDan; click and result
     * handlers dereference it without checks.
     */
    public ClientCreateFlowInputItem flowInput;//登记数据

    /**
     * Decides whether onCloseClick returns RESULT_OK or RESULT_CANCELED to the caller.
     */
    public boolean hasResult = false;

    /**
     * Remembers which auxiliary-material item opened the image preview, because the preview result
     * arrives later in onActivityResult with no item attached.
     */
    public ExciItem currentExciItem;



    /**
     * TextUtils.isEmpty treats both null and "" as empty, so an absent extra also counts as a new
     * order.
     */
    public final boolean isNewOrder() {
        return TextUtils.isEmpty(flowId);
    }




    /**
     * Rebuilds the whole row list from flowInput; used after flowInput is created or replaced,
     * when the set of rows itself may differ.
     */
    private void refreshItems() {
        items.clear();
        UiResult result = FlowOrderMakeUiCreator.buildClientFlowList(flowInput);
        items.addAll(result.items);
        adapter.notifyDataSetChanged();
    }




    /**
     * Only redraws the existing rows; use it when field values inside flowInput changed but the
     * set of rows did not.
     */
    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    //删除图片

    private void deleteOrderImages(final ArrayList<String> deletedPathList) {
        // Does nothing for a null or empty path list. Each order image whose fullUrl is among the
        // deleted paths is sorted into one of two groups: images whose provideOldState() is true
        // are dropped from the list right away with no request, and all others have their id
        // collected for a server delete. For example, two deleted paths, one for a provideOldState
        // image and one for an uploaded image, give one local removal and one id sent to the
        // server.
        if (DataUtil.isListEmpty(deletedPathList)) {
            return;
        }
        // Captured once, so both the local removal and the later server callback act on this same
        // list, even if the request finishes after the user changes other fields.
        final List<OrderImage> currentImages = flowInput.order.getImages();
        final ArrayList<Integer> deleteIdList = new ArrayList<>();
        final ArrayList<OrderImage> deletedImageList = new ArrayList<>(); //准备移除了
        final ArrayList<OrderImage> localDeletedImages = new ArrayList<>();

        // Matching is by full URL string, because the preview screen returns paths rather than
        // ids; an image whose URL differs in any way from the returned path is not deleted.
        for (int i = 0; i < currentImages.size(); i++) {
            final OrderImage img = currentImages.get(i);
            if (deletedPathList.contains(img.fullUrl())) {
                if (img.provideOldState()) {
                    localDeletedImages.add(img);
                } else {
                    deleteIdList.add(img.id);
                    deletedImageList.add(img);
                }
            }

        }
        // Local removals are applied before the server request and do not wait for its outcome.
        if (!DataUtil.isListEmpty(localDeletedImages)) {
            currentImages.removeAll(localDeletedImages); //本地源数据移除
            adapter.notifyDataSetChanged();
        }

        // Stops here when every deleted image was a local one, so no request is made for an empty
        // id list.
        if (DataUtil.isListEmpty(deletedImageList)) {
            return; //全部都是新增的图片
        }

        //接口删除
        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), flowInput.order.orderGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), "")
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(deleteIdList)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                        // The server message is shown whatever the outcome. Only on success is
                        // RESULT_OK set for the caller and are the server-side images removed from
                        // the captured list; on failure they stay visible.
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            setResult(RESULT_OK);
                            currentImages.removeAll(deletedImageList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Guards against a null Throwable, falling back to a fixed message.
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                });
        // Sends the request built above, with the order guid and the id list serialized to a JSON
        // array and then hex-encoded by clsCryptographic.StringToHex, shown with the loading
        // dialog.
        requestInfo.requestWithDialogOption(true);

    }

    /**
     * Works like deleteOrderImages, but on the images of one auxiliary-material item, and its
     * request carries only the hex-encoded id list. It does not set an activity result. exciItem
     * must not be null once the path list is non-empty, since its images are read at once.
     */
    private void deleteExciImages(final ArrayList<String> deletedPathList, ExciItem exciItem) {
        if (DataUtil.isListEmpty(deletedPathList)) {
            return;
        }
        final List<UploadedImage> currentImages = exciItem.images;
        final ArrayList<Integer> deleteIdList = new ArrayList<>(); //准备移除的
        final ArrayList<UploadedImage> deletedImageList = new ArrayList<>(); //准备移除了
        final ArrayList<UploadedImage> localDeletedImages = new ArrayList<>(); //本地添加的图片

        for (int i = 0; i < currentImages.size(); i++) {
            final UploadedImage img = currentImages.get(i);
            // Matched by full URL against the paths returned by the preview, which
            // onExciImageClick built from the same fullUrl() values.
            if (deletedPathList.contains(img.fullUrl())) {
                if (img.provideOldState()) {
                    localDeletedImages.add(img);
                } else {
                    deleteIdList.add(img.id);
                    deletedImageList.add(img);
                }
            }
        }
        // Images flagged by provideOldState() are removed locally at once, before and whatever the
        // server request does.
        if (!DataUtil.isListEmpty(localDeletedImages)) {
            currentImages.removeAll(localDeletedImages); //本地源数据移除
            adapter.notifyDataSetChanged();
        }

        // No request is sent when only local images were deleted.
        if (DataUtil.isListEmpty(deletedImageList)) {
            return; //全部都是新增的图片
        }

        //接口删除
        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(deleteIdList)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            // Server-side images are removed from the item's list only after the
                            // server reports success.
                            currentImages.removeAll(deletedImageList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                });
        // Sends the delete request with the loading dialog shown.
        requestInfo.requestWithDialogOption(true);

    }

    //打开链接
    private void openFileUrl(String url) {
        // The stored URL is passed through Constans.prefixedWith before DocumentUtils opens it, so
        // flowInput.order.fileUrl may hold a relative value.
        DocumentUtils.openLinkOrFile(this, Constans.prefixedWith(url), false);
    }


    /**
     * Uploads the document behind uri as a multipart form to url, tagged with the order's current
     * fileGuid. The response is a JSON list of UploadedAttachment; the entry whose fileGuid
     * matches the order's is applied to the order's fileGuid and fileUrl, so the file row can show
     * and open it. The url string is also the key that pairs showLoading with dismissLoading.
     */
    public void uploadUri(final Uri uri, String url) {
        // The order is captured now, so the response updates the order that was current when the
        // upload started.
        final FlowOrderBean theOrder = flowInput.order;
        showLoading(StringFogRuntime.b(new byte[]{}), url);
        // The file name drives both the MIME lookup and the multipart file name, which goes
        // through DocumentUtils.stripInnerDots first.
        final String fileName = DataUtil.getFileName(uri);
        ContextKeeper.getAppContext().getContentResolver();
        String mimeType = PdfFileInfo.parseMimeTypeByFileName(fileName);
        // When the name gives no known MIME type, a fixed fallback type is used, so the part
        // always has a content type.
        MediaType mediaType = mimeType != null ? MediaType.parse(mimeType) : MediaType.parse(StringFogRuntime.b(new byte[]{}));
        // The file part uses createUriBody, so the file is read lazily when OkHttp writes the
        // request on its own thread, not here on the main thread.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(StringFogRuntime.b(new byte[]{}), DocumentUtils.stripInnerDots(fileName), createUriBody(uri, mediaType))
                .addFormDataPart(StringFogRuntime.b(new byte[]{}), theOrder.fileGuid)
                .addFormDataPart(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue is asynchronous and its callbacks run on an OkHttp background thread, which is
        // why every UI step below goes through runOnUiThread.
        WebRequestCore.getClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Any network or body-write failure, including the IOException from
                        // createUriBody, ends here; the loading dialog is dismissed with the same
                        // url key.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMessage(e.getMessage());
                                dismissLoading(url);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //响应
                        String bodyS = "null";
                        // The body is read here, on the background thread, because string() does
                        // blocking I/O and can be called only once; the text "null" is kept when
                        // there is no body.
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            bodyS = responseBody.string();
                        }
                        final String resultObj = bodyS;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading(url);
                                // Non-2xx responses only show the HTTP status code; no JSON parse
                                // is tried for them.
                                if (response.isSuccessful()) {
                                    ArrayList<UploadedAttachment> ret = (ArrayList<UploadedAttachment>) (new GsonParser()).fromJson(resultObj, new TypeToken<ArrayList<UploadedAttachment>>() {
                                    }.getType());

                                    // An empty parse result is reported and leaves the order
                                    // unchanged.
                                    if (DataUtil.isListEmpty(ret)) {
                                        showMessage("结果异常");
                                        return;
                                    }
                                    UploadedAttachment selected = null;
                                    // The first entry with the same fileGuid as the order wins;
                                    // for example, if three results come back and the second one
                                    // matches, only the second is used.
                                    for (int i = 0; i < ret.size(); i++) {
                                        if (TextUtils.equals(ret.get(i).fileGuid, theOrder.fileGuid)) {
                                            selected = ret.get(i);
                                            break;
                                        }
                                    }

                                    if (selected == null) {
                                        showMessage("不存在");
                                        return;
                                    }

                                    // The order fields change only on a successful entry, but that
                                    // entry's message is shown in both cases.
                                    if (selected.success()) {
                                        theOrder.fileGuid = selected.fileGuid;
                                        theOrder.fileUrl = selected.remoteUrl();//显示在view上
                                        refreshAdapter();
                                    }
                                    showMessage(selected.msg);

                                } else {
                                    showMessage(response.code() + "");
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Each writeTo call opens a new stream from the content resolver and try-with-resources closes
     * it, so the body can be written more than once if OkHttp retries. A null stream becomes an
     * IOException, which OkHttp reports through onFailure in uploadUri.
     */
    private RequestBody createUriBody(final Uri uri, final MediaType mediaType) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (InputStream is = ContextKeeper.getAppContext().getContentResolver().openInputStream(uri)) {
                    if (is == null) throw new IOException(StringFogRuntime.b(new byte[]{}));
                    sink.writeAll(Okio.buffer(Okio.source(is)));
                }
            }
        };
    }

    /**
     * Opens a system document chooser limited to the listed MIME types; the result returns under
     * FILE_REQUEST_CODE. If no app can handle the intent, a message is shown instead of a crash.
     */
    private void pickFiles() {
        Intent intent = new Intent(StringFogRuntime.b(new byte[]{}));
        intent.addCategory(StringFogRuntime.b(new byte[]{}));

        // Ten MIME types are passed as an extra on the intent; the intent's own type is set
        // separately below.
        String[] mimeTypes = {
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
        };
        intent.putExtra(StringFogRuntime.b(new byte[]{}), mimeTypes);
        intent.setType(StringFogRuntime.b(new byte[]{}));

        try {
            startActivityForResult(Intent.createChooser(intent, StringFogRuntime.b(new byte[]{})), FILE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            showMessage(StringFogRuntime.b(new byte[]{}));
        }
    }

    /**
     * Asks PermissionRequestHelper to get permission and let the user pick at most 5 images; an
     * empty or null selection is ignored, otherwise the images go to uploadImages.
     */
    private void pickImages() {
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> imagePathList) {
                if (DataUtil.isListEmpty(imagePathList)) {
                    return;
                }
                uploadImages(imagePathList);
            }
        });
    }


    /**
     * Bottom menu with an image entry and a file entry that start the two upload paths; the third
     * entry has no click listener.
     */
    private void showUploadMenu() {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}), view -> {
            pickImages();
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), view -> {
            pickFiles();
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog easyDialog = builder.build();
        easyDialog.setTextColor(CC.black);
        easyDialog.show(getSupportFragmentManager());
    }


    /**
     * Opens the sewing-spec picker with the order's default spec factory and groups. forFabric
     * switches one string extra, an int extra (0 for true, 1 for false) and one boolean extra.
     * Called with true from option type 1 id 7 and with false from option type 6 id 4; both return
     * under request code 17.
     */
    private void openSewSpecPicker(boolean forFabric) {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.defultSewSpecFactoryId)
                .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.defultSewGroups)
                .withString(StringFogRuntime.b(new byte[]{}), forFabric ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .withInt(StringFogRuntime.b(new byte[]{}), forFabric ? 0 : 1)
                .withBoolean(StringFogRuntime.b(new byte[]{}), forFabric)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.factoryName)
                .navigation(this, 17);
    }

    /**
     * status_value comes from confirmSubmit, that is the tapped submit row id 1, 2 or 3.
     */
    private void submitOrder(int status_value) {


        // The method name sent to the server comes from flowInput.formKey(), and the body is built
        // by toSubmitParams with the chosen status.
        final String nonce = flowInput.formKey();
        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(nonce)
                .withBodyMap(flowInput.toSubmitParams(status_value))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        showMessage(result.msg);
                        // On success the page returns RESULT_OK and closes; on failure it stays
                        // open with the message shown so the user can retry.
                        if (result.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                });
        requestInfo.requestWithDialogOption(true);
    }


    /**
     * The adapter is attached before newRequest runs, so refreshItems can notify a bound
     * RecyclerView when the asynchronous load finishes.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        fullLayout = this.findViewById(R.id.layout_full);
        titleBar = this.findViewById(R.id.ctb);
        recyclerView = this.findViewById(R.id.rcv);
        adapter = new clientReciveOrderMakeAdapter(items, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleBar.leftAction(view -> {
            onCloseClick();
        });
        // Starts the data load that creates flowInput; until it returns, the list has no rows.
        newRequest();
    }

    /**
     * Returns an empty page name.
     */
    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Layout resource that holds the title bar and the RecyclerView found in bindViews.
     */
    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    //用于返回检查
    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Hands the title bar to the base class for the back-navigation check.
        return titleBar;
    }

    private void newRequest() {
        // Two load paths. A new order first fetches the client order by idString and continues in
        // loadFlowDetail; an existing order fetches its flow detail by flowId and builds flowInput
        // straight from it.
        if (isNewOrder()) {
            RequestInfo requestInfo = RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), idString)
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<clientPlaceOrderDanModel>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<clientPlaceOrderDanModel>>() {
                        @Override
                        public void onResult(BsResult<clientPlaceOrderDanModel> result) {
                            // On failure only the message is shown and flowInput stays null, so
                            // the list has no rows.
                            if (result.success()) {
                                clientPlaceOrderDanModel dan = result.val;
                                loadFlowDetail(dan, originFlowId);
                            } else {
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    });
            requestInfo.requestWithDialogOption(true);
        } else {
            // Edit path: the order, its finish times and the fabric data all come from the stored
            // flow.
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), flowId)
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<FlowDetail>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                        @Override
                        public void onResult(BsResult<FlowDetail> result) {
                            if (result.success()) {
                                final FlowDetail flow = result.val;
                                final FlowOrderBean theOrder = flow.order;
                                final FlowFinishTime theTime = flow.flowEtFinishTimeObj;
                                // Whether the peima-change control appears is decided by the
                                // loaded flow, and create2 gets false as its last argument, unlike
                                // the new-order path in fillFromDan.
                                boolean showPeima = flow.showChangePeimaBtnInMakeDan();
                                flowInput = ClientCreateFlowInputItem.create2(theOrder, theTime, showPeima, false);
                                // The false argument is passed the same way as in fillFromDan's
                                // default branch.
                                flowInput.fabricInput = FowFabricInputData.fromFlowDetail(flow,false);
                                initUi();
                            } else {
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    }).requestWithDialogOption(true);
        }
    }

    //按款号载入流转单
    public final void loadFlowDetail(clientPlaceOrderDanModel dan, String originId) {
        // Needs at least one client order line; otherwise a message is shown and no flow is built.
        if (DataUtil.isListEmpty(dan.clientOrder)) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        // Only the first client order line's style number is used to look up an existing flow for
        // the same style.
        String styleNo = dan.clientOrder.get(0).styleNo;
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), styleNo)
                .putBody(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(originId) ? "" : originId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    // Success, failure and error all end in fillFromDan, with null when no flow
                    // was found, so the page is always built once a client order exists.
                    @Override
                    public void onResult(BsResult<FlowDetail> result) {
                        if (result.success()) {
                            FlowDetail flow = result.val;
                            fillFromDan(dan, flow);
                        } else {
                            fillFromDan(dan, null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        fillFromDan(dan, null);
                    }
                }).requestWithDialogOption(true);
    }

    //系统单基本信息同步
    public final void fillFromDan(clientPlaceOrderDanModel dan, FlowDetail flowDetail) {
        // Builds a new order in a fixed order: defaults first, then the client order's data, then
        // reference info from the flow found for the same style. Running the steps in another
        // order would let defaults overwrite synced values.
        FlowOrderBean currentOrder = null;
        if (flowDetail != null) {
            currentOrder = flowDetail.order;
        }
        FlowOrderBean newOrder = new FlowOrderBean();
        FlowFinishTime newDate = new FlowFinishTime();
        newOrder.defaultInitWhenNewAdd();
        newOrder.syncDataFromClientOrderDetail(dan); //基本信息同步
        if (currentOrder != null) {
            // The reference order's id is set to 0 before it is handed to syncInfoFromRef, so the
            // reference object no longer carries its record id when its info is copied.
            currentOrder.id = 0;
            newOrder.syncInfoFromRef(currentOrder);
        }
        // The last two arguments are true here, while the edit path in newRequest passes its own
        // peima flag and false.
        flowInput = ClientCreateFlowInputItem.create2(newOrder, newDate, true, true);
        // Copies client-order details into the form after the base order is set up.
        flowInput.fillFromPlaceOrder(dan);
        if (flowDetail != null) {
            // Only the first plate-fabric record is reset, and only when the list exists and is
            // not empty; other records pass through as they are.
            if (flowDetail.plateFabric != null && flowDetail.plateFabric.list != null && !flowDetail.plateFabric.list.isEmpty()) {
                flowDetail.plateFabric.list.get(0).resetStateRcv(); //清除状态
            }
            flowInput.applyFlowDetail(flowDetail);
        } else {
            // Without a reference flow, the fabric input is built from null, which gives the
            // default data.
            flowInput.fabricInput = FowFabricInputData.fromFlowDetail(null,false); //默认数据
        }
        initUi();
        // Runs after initUi so that a client found by loadClients is written into an order whose
        // rows already exist.
        loadClients();
    }



    private void loadClients() {
        // Only a result of exactly one client fills the order automatically; for example, two
        // clients or none leave the choice to the client picker (option type 1, id 3).
        SuperObjectCallback disposable = new SuperObjectCallback<BsResult<ArrayList<ClientEntity>>>(new TypeToken<BsResult<ArrayList<ClientEntity>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                showMessage(null != e ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<ClientEntity>> result) {
                if (result.success()) {
                    ArrayList<ClientEntity> clients = result.val;
                    if (DataUtil.isListEmpty(clients) || clients.size() != 1) {
                        return;
                    }
                    ClientEntity client = clients.get(0);
                    flowInput.order.clientGuid = client.ClientGuid;
                    flowInput.order.clientName = client.ClientName;
                    refreshAdapter();
                } else {
                    showMessage(result.msg);
                }
            }
        };
        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), "");
        // Goes through RanRequestMaster.requestCached, so the client list may come from its cache
        // rather than a new request.
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), requestInfo, disposable, this, true);
    }


    /**** 加载部分******/
    private void initUi() {
        // The delivery schedule is loaded only for newly added orders; edited orders keep their
        // saved finish times.
        if (flowInput.order.newAdd()) {
            loadSchedule();
        }
        refreshItems();
        // Waits for ConfigMaster to load, then stores the isSwitchOff value in flowInput.prepared.
        // When that value is true, the tag list is stored as extraTags for the sewing-factory
        // picker, and a single tag is also preset as the order's factory with ready set to false.
        // The same value gates the fabric and auxiliary-material pickers in onShowChooseAction.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean switchOn = ConfigMaster.getInstance().isSwitchOff();
                flowInput.prepared = switchOn;
                if (!switchOn) {
                    return;
                }
                ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                        // For example, a list with one tag presets that factory; two or more leave
                        // the factory for the user to pick.
                        boolean hasFaCeWk = list.size() == 1;
                        if (hasFaCeWk) {
                            flowInput.ready = false;
                            flowInput.order.factoryId = list.get(0).idString;
                            flowInput.order.factoryName = list.get(0).name;
                        }
                        flowInput.extraTags = list;
                    }
                });
            }
        });
        // Runs on both paths, but the fabric price is cleared only for new orders; edited orders
        // keep their stored price.
        loadFabricStock(flowInput.fabricInput.plateRecord, flowInput.order.newAdd());
    }

    /**
     * Sends today's date in YEAR_MONTH_DAY format. On success, the day list in flowInput.numbers
     * and the finish times are replaced from the returned schedule. The false dialog option is
     * passed, unlike the other loads here.
     */
    private void loadSchedule() {
        RequestInfo requestInfo = RequestInfo.createWithHeaders()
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
                            // clear plus addAll keeps the same list instance, which the rows may
                            // hold.
                            flowInput.numbers.clear();
                            flowInput.numbers.addAll(DateScheduleUnit.getEtDay(schedules));
                            flowInput.finishTime.sysncTimeFromScheduleString(schedules);
                            refreshAdapter();
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                });
        requestInfo.requestWithDialogOption(false);
    }

    /**
     * Stock is reset to 0 before any check, so a record that cannot be queried shows 0 rather than
     * a stale figure from a previous fabric. resetPrice also clears the price now and is passed to
     * fillInventoryPriceInfo when the stock arrives.
     */
    private void loadFabricStock(FlowPlateFabricRecord plateRecord, boolean resetPrice) {
        boolean can = plateRecord.canLoadFabricInfo();
        plateRecord.fabricStockNum = 0;//默认都是0
        if (resetPrice) {
            plateRecord.fabricPrice = "";//清空价格
        }
        // When canLoadFabricInfo() is false, the cleared values are shown and no request is made.
        if (!can) {//不存在查询的条件
            refreshAdapter();
            return;
        }
        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), plateRecord.getFabricFactoryIdString())
                .putBody(StringFogRuntime.b(new byte[]{}), plateRecord.getFabricIdString())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FabricStockInfo>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FabricStockInfo>>() {
                    @Override
                    public void onResult(BsResult<FabricStockInfo> result) {
                        if (result.success()) {
                            FabricStockInfo fsi = result.val;
                            plateRecord.fillInventoryPriceInfo(fsi, resetPrice);
                            refreshAdapter();

                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                });
        requestInfo.requestWithDialogOption(true);
    }

    private void confirmSubmit(final int status_value) {
        // checkInput returns an error text, and any non-empty text blocks submission.
        String inputError = flowInput.order.checkInput();
        if (!TextUtils.isEmpty(inputError)) {
            showMessage(inputError);
            return;
        }

        // The plate-fabric record must also pass allowSubmit before the confirmation dialog
        // appears.
        boolean canSubmit = FlowPlateFabricRecord.allowSubmit(flowInput.fabricInput.plateRecord);
        if (!canSubmit) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }

        // Only the second, negative-styled action submits; the first one just closes the dialog.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                submitOrder(status_value);
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    /* ****** PICTURE ADD *******/
    private void uploadImages(ArrayList<ImageInfo> images) {
        // Each image without a uuid gets a random UUID plus a fixed suffix; the uuid is sent with
        // that image's upload.
        for (int i = 0; i < images.size(); i++) {
            ImageInfo imageInfo = images.get(i);
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // A timestamped key ties this batch's showLoading to its dismissLoading.
        final String related = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));//增加一次上传的操作 uuid
        showLoading(getString(R.string.picture_is_uploading), related);
        final GsonParser parser = new GsonParser();
        // The map step runs on the io scheduler and handles images one after another: compress,
        // Base64-encode, upload synchronously and parse. Each success is added to the order's
        // images on the UI thread at once, while toList waits for the whole batch before the
        // loading dialog closes. An exception for any image ends the stream, the error consumer
        // shows its message, and images already added stay.
        Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo image) throws Exception {
                        String targetPath = ImgProcessUtil.compressImage(image.bigImageUrl);
                        String imageFile = FileUtil.encodeFileToBase64(targetPath);
                        String result = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBodyConditional(StringFogRuntime.b(new byte[]{}), flowInput.order.taskNo, !TextUtils.isEmpty(flowInput.order.taskNo))
                                .putBodyConditional(StringFogRuntime.b(new byte[]{}), flowInput.order.orderGuid, !TextUtils.isEmpty(flowInput.order.orderGuid))
                                .putBody(StringFogRuntime.b(new byte[]{}), imageFile)
                                .putBody(StringFogRuntime.b(new byte[]{}), image.uuid)
                                .setLifecycleOwner(clientReceiveOrderMakePage.this)
                                .executeSync();
                        //同步处理的
                        final BsResult<UploadedImage> finalResult = (BsResult<UploadedImage>) parser.fromJson(result, (new TypeToken<BsResult<UploadedImage>>() {
                        }).getType());
                        // An unparseable response yields an empty BsResult, so one bad reply does
                        // not end the batch.
                        if (null == finalResult) {
                            return new BsResult<UploadedImage>();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalResult.success()) {
                                    UploadedImage image = finalResult.val;
                                    // Adds to the same list that deleteOrderImages later searches.
                                    flowInput.order.getImages().add(image.toOrderImage());
                                    adapter.notifyDataSetChanged();
                                    //更新一次图片的数据
                                }
                            }
                        });
                        return finalResult;
                    }
                }).toList().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> lresult) throws Exception {
                        dismissLoading(related);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(related);
                        showMessage(e.getMessage());
                    }
                });
    }


    //全局点击代理处理
    @Override
    public void onClick(View v) {

    }

    /* **** 返回处理 **** */

    public void onCloseClick() {
        // The result code follows hasResult, so the caller sees RESULT_OK only when that flag is
        // set.
        setResult(hasResult ? RESULT_OK : RESULT_CANCELED);
        finish();
    }


    public void onClickAddImage(List<OrderImage> images, ShowUploadedPicAdapter picAdapter, String emptyId) {

    }


    public void onClickShowImage(List<OrderImage> images, ShowUploadedPicAdapter picAdapter, int pos, String emptyId) {

    }

    /**
     * Dispatches a row tap by option type and by the integer stored in the tapped view's tag; the
     * tag must be an Integer, or the unboxing cast fails. The view is kept in pendingView for the
     * result, and the keyboard is hidden before a picker opens. Each picker's request code picks
     * the matching branch in onActivityResult.
     */
    @Override
    public void onShowChooseAction(int optionType, View target) {
        int id = (int) target.getTag();
        pendingView = target;
        hideKeyboard();
        // Empty string sent to pickers in place of a missing client guid or a color id of 0.
        String nicetimes = "";//传空进去
        if (optionType == 1) {
            // Sewing-factory picker with the current factoryId and the config tag list from
            // initUi; returns under 20.
            if (id == 1) {// 车缝工厂
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), flowInput.extraTags)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(this, 20);
            } else if (id == 2) {//款式类型
                // Style-class picker preselecting bigClassId; returns under 7, which may chain to
                // the sub-class picker.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.bigClassId + "")
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 7);
            } else if (id == 3) {//客户
                // Client picker preselecting the current clientGuid; returns under 6.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.clientGuid == null ? nicetimes : flowInput.order.clientGuid)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
            } else if (id == 4) {//色号
                // Color picker; a colorId of 0 counts as no selection. Returns under 9.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.colorId == 0 ? nicetimes : flowInput.order.colorId + "")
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
                        .navigation(this, 9);
            } else if (id == 5) {//货号
                // Peima picker, given the client and the current tags; its result under 15
                // recomputes the order quantity.
                if (allowChangePeima) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.clientGuid)
                            .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.clientName)
                            .withObject(StringFogRuntime.b(new byte[]{}), flowInput.tags)
                            .navigation(this, 15);
                }
            } else if (id == 6) {
                openSelector();
            } else if (id == 7) {//工序表
                openSewSpecPicker(true);
            }
        } else if (optionType == 2) {
            if (id == 1) {//面料工厂
                // When the config value from isSwitchOff is true and no sewing factory is set yet,
                // a message is shown and no fabric-factory picker opens.
                boolean switchOn = ConfigMaster.getInstance().isSwitchOff();
                if (TextUtils.isEmpty(flowInput.order.factoryId) && switchOn) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                PickerQueryMapper.create()
                        .put(StringFogRuntime.b(new byte[]{}), flowInput.fabricInput.plateRecord.getFabricIdString())
                        .toJson();
                // Fabric-factory picker with the current fabric factory id; returns under 32,
                // which clears the chosen fabric.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), flowInput.fabricInput.plateRecord.getFabricFactoryIdString())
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
            } else if (id == 2) {//面料信息
                // Same factory gate as the fabric-factory row.
                boolean switchOn = ConfigMaster.getInstance().isSwitchOff();
                if (TextUtils.isEmpty(flowInput.order.factoryId) && switchOn) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }

                // Two query JSON strings are sent to the fabric picker: one holding only the
                // fabric factory id, the other holding the id and the factory name.
                String fidAndfacName = PickerQueryMapper.create()
                        .put(StringFogRuntime.b(new byte[]{}), flowInput.fabricInput.plateRecord.getFabricFactoryIdString())
                        .toJson();
                String facName = PickerQueryMapper.create()
                        .put(StringFogRuntime.b(new byte[]{}), flowInput.fabricInput.plateRecord.getFabricFactoryIdString())
                        .put(StringFogRuntime.b(new byte[]{}), flowInput.fabricInput.plateRecord.plateFabricFactoryName)
                        .toJson();
                // Fabric picker preselecting the current fabric; returns under 33, which reloads
                // stock.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), flowInput.fabricInput.plateRecord.getFabricIdString())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fidAndfacName)
                        .withString(StringFogRuntime.b(new byte[]{}), facName)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 33);
            } else if (id == 3 || id == 4) {
                // Ids 3 and 4 both clear fabric and factory at once, without a picker.
                flowInput.fabricInput.plateRecord.resetFabricAndFactory();
                adapter.notifyDataSetChanged();
            }
        } else if (optionType == 3) {
            // Both ids open the same schedule selector.
            if (id == 1) {
                openSelector();
            } else if (id == 2) {
                openSelector();
            }
        } else if (optionType == 4) {
            if (id == 1) {//订单备注
                // pendingView must be a TextView with a hint, since its hint and text are both
                // read. Both are trimmed and sent to the note editor, which opens with a
                // shared-element transition from this view and returns under 19.
                final TextView textView = (TextView) pendingView;
                ActivityOptionsCompat launchOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this, textView, StringFogRuntime.b(new byte[]{})
                );
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), textView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), textView.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), 1)
                        .withOptionsCompat(launchOptions)
                        .navigation(this, 19);
            }
        } else if (optionType == 6) {
            // Attachment group: id 1 uploads, id 2 opens the current attachment, id 3 picks a wash
            // factory (result 16), id 4 opens the sewing-spec picker.
            if (id == 1) { //文件上传
                showUploadMenu();
            } else if (id == 2) {//文件打开
                openFileUrl(flowInput.order.fileUrl);
            } else if (id == 3) {//选择水洗厂
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.defultWashFactoryId)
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
                        .navigation(this, 16);
            } else if (id == 4) {//选择工序
                openSewSpecPicker(false);
            }
        } else if (optionType == 7) { //选择辅料
            if (id == 1) {
                // The label starts from the style number, gets a fixed suffix unless it already
                // ends with it, and then gets the quantity. An empty style number gives an empty
                // label.
                String factoryCode = flowInput.order.styleNo;
                String qty = flowInput.order.orderQty + "";
                if (!TextUtils.isEmpty(factoryCode) && !factoryCode.endsWith(StringFogRuntime.b(new byte[]{}))) {
                    factoryCode += StringFogRuntime.b(new byte[]{});
                }
                // Same factory gate as the fabric rows.
                boolean switchOn = ConfigMaster.getInstance().isSwitchOff();
                if (TextUtils.isEmpty(flowInput.order.factoryId) && switchOn) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                String toutleg = "";
                if (!TextUtils.isEmpty(factoryCode)) {
                    toutleg = StringFogRuntime.b(new byte[]{}) + factoryCode + StringFogRuntime.b(new byte[]{}) + qty;
                }
                // Index -1 is passed here, while onExciItemClick passes the index of an existing
                // item; both send the full excipient list and the order and return under 30.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), -1)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), toutleg)
                        .withString(StringFogRuntime.b(new byte[]{}), flowInput.finishTime.etExcipientFinishTime)
                        .withObject(StringFogRuntime.b(new byte[]{}), flowInput.excipients)
                        .withObject(StringFogRuntime.b(new byte[]{}), flowInput.order)
                        .navigation(this, 30);
            }
        } else if (optionType == 11 && (id == 1 || id == 2 || id == 3)) {
            // Only ids 1 to 3 submit, and the id itself becomes the submitted status value.
            confirmSubmit(id);
        }
    }


    /**
     * Opens the schedule selector with the current finish times and the order info from
     * getInfo_1(); returns under 31.
     */
    public final void openSelector() {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), name)
                .withObject(StringFogRuntime.b(new byte[]{}), flowInput.finishTime)
                .withString(StringFogRuntime.b(new byte[]{}), "")
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.getInfo_1())
                .navigation(this, 31);
    }




    /**** 选择器回调 选择完成 *********************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The serialization service parses the JSON extras that some pickers return.
        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves flowInput and pendingView
        // unchanged.
        if (resultCode == RESULT_OK) {
            // An empty name clears both client fields and the label, so a picker that returns no
            // client removes the previous one.
            if (requestCode == 6) {//客户
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String customerFidString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(clientName)) {
                    TextView textView = (TextView) pendingView;
                    textView.setText(clientName);
                    flowInput.order.clientGuid = customerFidString;
                    flowInput.order.clientName = clientName;
                } else {
                    TextView textView = (TextView) pendingView;
                    textView.setText("");
                    flowInput.order.clientGuid = null;
                    flowInput.order.clientName = null;
                }
            }  else if (requestCode == 20) {//车缝加工商
                // Factory id and name are stored as returned, with no empty check.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                flowInput.order.factoryId = factoryId;
                flowInput.order.factoryName = name;
                TextView textView = (TextView) pendingView;
                textView.setText(name);
            } else if (requestCode == 7) {//选择款式类型
                String bigClassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String classIdString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Integer.parseInt converts the id, with empty mapped to 0; for example "12"
                // becomes 12, while a non-numeric value would throw.
                flowInput.order.bigClassId = TextUtils.isEmpty(classIdString) ? 0 : Integer.parseInt(classIdString);
                flowInput.order.bigClassName = bigClassName;
                TextView textView = (TextView) pendingView;
                textView.setText(bigClassName);
                // If the picker also returned a sub-class, the label shows both names joined.
                // Otherwise the sub-class is cleared and, for a non-zero class, the sub-class
                // picker opens at once with pendingView unchanged, so its result under 8 writes to
                // the same row.
                boolean needSub = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (needSub) { //同时返回了子类
                    String subClassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String subClassIdString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    flowInput.order.subClassId = TextUtils.isEmpty(subClassIdString) ? 0 : Integer.parseInt(subClassIdString);
                    flowInput.order.subClassName = subClassName;
                    TextView textView2 = (TextView) pendingView;
                    textView2.setText(DataUtil.concatWithDefaultSeparator(flowInput.order.bigClassName, flowInput.order.subClassName));
                } else {//没有子类，再去选择子类
                    flowInput.order.subClassId = 0;
                    flowInput.order.subClassName = "";
                    if (flowInput.order.bigClassId != 0) {
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), flowInput.order.subClassId + "")
                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(this, 8);
                    }
                }

            } else if (requestCode == 8) {//款式子类
                String subStylename = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String subClassIdString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                flowInput.order.subClassId = TextUtils.isEmpty(subClassIdString) ? 0 : Integer.parseInt(subClassIdString);
                flowInput.order.subClassName = subStylename;
                // An empty sub-class name also clears the big class, so class and sub-class are
                // cleared together.
                if (TextUtils.isEmpty(subStylename)) {
                    flowInput.order.bigClassId = 0;
                    flowInput.order.bigClassName = "";
                }
                TextView textView = (TextView) pendingView;
                textView.setText(DataUtil.concatWithDefaultSeparator(flowInput.order.bigClassName, flowInput.order.subClassName));
            } else if (requestCode == 9) {//颜色返回
                String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty result is ignored. Otherwise the first parsed tag becomes the color,
                // with its idString parsed as an int, and an empty list sets the color to 0 and
                // "".
                if (!TextUtils.isEmpty(result)) {
                    ArrayList<StringIdTag> stringIdTags = service.parseObject(result, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType()); //返回色号情况
                    if (null == stringIdTags) {
                        stringIdTags = new ArrayList<>();
                    }
                    flowInput.order.colorId = 0;
                    flowInput.order.colorName = "";
                    if (!DataUtil.isListEmpty(stringIdTags)) {
                        StringIdTag tag = stringIdTags.get(0);
                        flowInput.order.colorId = Integer.parseInt(tag.idString);
                        flowInput.order.colorName = tag.name;
                    }
                    TextView textView = (TextView) pendingView;
                    textView.setText(flowInput.order.colorName);
                }
            } else if (requestCode == 15) {//货号修改
                if (data != null) {
                    String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(result)) {
                        ArrayList<StringIdTag> itemFactoryInfos = service.parseObject(result, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType()); //返回 信息
                        if (null == itemFactoryInfos) {
                            itemFactoryInfos = new ArrayList<>();
                        }
                        // Tags are replaced in place and the optional rows rebuilt, then orderQty
                        // is recomputed from the new tags.
                        flowInput.tags.clear();
                        flowInput.tags.addAll(itemFactoryInfos);
                        FlowOrderMakeUiCreator.refreshOptionalPart(items, flowInput);
                        //计算总情况,有效尺码标签数字的
                        int totalQty = 0;
                        for (StringIdTag tag : flowInput.tags) {
                            String cId = tag.idString;
                            String codeName = tag.name;
                            // Tags with an empty id, an empty name, one fixed name or a
                            // non-numeric name are skipped; for example names "10", "20" and "abc"
                            // give a quantity of 30.
                            if (TextUtils.isEmpty(cId) || TextUtils.isEmpty(codeName) || TextUtils.equals(codeName, StringFogRuntime.b(new byte[]{})) || !StringIdTag.isNumeric(codeName)) {
                                continue;
                            }
                            totalQty += Integer.parseInt(codeName);
                        }
                        flowInput.order.orderQty = totalQty;
                        refreshAdapter();
                    }
                }
            } else if (requestCode == 33) {//选择面料号
                String plateNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String parentNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String parentId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The fabric factory changes only when the picker returned a parent id; otherwise
                // the old factory stays with the new fabric.
                if (!TextUtils.isEmpty(parentId)) {
                    flowInput.fabricInput.plateRecord.setFabricFactoryId(parentId);
                    flowInput.fabricInput.plateRecord.plateFabricFactoryName = parentNo;
                }
                flowInput.fabricInput.plateRecord.setFabricId(result);
                flowInput.fabricInput.plateRecord.plateFabricNo = plateNo;
                refreshAdapter();
                // Stock and price are reloaded with the price reset, because they belong to the
                // newly picked fabric.
                loadFabricStock(flowInput.fabricInput.plateRecord, true);//重新加载
            } else if (requestCode == 32) {//评级工厂
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The chosen fabric belonged to the previous factory, so the fabric id and number
                // are cleared before the stock reload.
                flowInput.fabricInput.plateRecord.setFabricFactoryId(fid);
                flowInput.fabricInput.plateRecord.plateFabricFactoryName = name;
                flowInput.fabricInput.plateRecord.setFabricId(null);
                flowInput.fabricInput.plateRecord.plateFabricNo = null; //全部面料清空
                refreshAdapter();
                loadFabricStock(flowInput.fabricInput.plateRecord, true);//加载面料库存
            } else if (requestCode == 31) {
                String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(result)) {
                    FlowFinishTime finishTime = service.parseObject(result, new TypeWrapper<FlowFinishTime>() {
                    }.getType());
                    // Finish times are merged from the returned JSON, and the day list is
                    // recomputed against the order's issued date.
                    flowInput.finishTime.syncDataFrom(finishTime);
                    flowInput.numbers.clear();
                    flowInput.numbers.addAll(flowInput.finishTime.getEtDay(flowInput.order.issuedDate));
                    refreshAdapter();
                }
            } else if (requestCode == 30) {//辅料
                // With the service present, an empty JSON or an empty parsed list returns early
                // and leaves the current excipients as they are; otherwise the list is replaced in
                // place. The rows are then synced to the list.
                if (service != null) {
                    String exciJson = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(exciJson)) {
                        return;
                    }
                    ArrayList<ExciItem> exciItems = service.parseObject(exciJson, new TypeWrapper<ArrayList<ExciItem>>() {
                    }.getType());
                    if (DataUtil.isListEmpty(exciItems)) {
                        return;
                    }
                    flowInput.excipients.clear();
                    flowInput.excipients.addAll(exciItems);
                }
                FlowOrderMakeUiCreator.syncExciItems(flowInput, items);
                refreshAdapter();
            } else if (requestCode == 19) {//订单备注
                String note = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The note is stored as returned and also shown in the row that opened the editor.
                flowInput.order.orderDesc = note;
                TextView textView = (TextView) pendingView;
                textView.setText(note);
            } else if (requestCode == CODE_PREVIEW_SENDED) { //图片删除
                // Deleted preview paths go to deleteOrderImages, which splits them into local and
                // server deletions.
                if (data != null) {
                    ArrayList<String> deletedPathList = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteOrderImages(deletedPathList);
                }
            } else if (requestCode == CODE_PREVIEW_SENDED_EXCI) { //辅料图片删除
                if (data != null) {
                    ArrayList<String> deletedPathList = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    // Uses the item remembered by onExciImageClick.
                    deleteExciImages(deletedPathList, currentExciItem);
                }
            } else if (requestCode == FILE_REQUEST_CODE) {
                if (data != null) {
                    Uri uri = data.getData();
                    // A result with no Uri shows a message and starts no upload.
                    if (uri == null) {
                        showMessage(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    // The upload URL includes the saved account between two fixed parts, and
                    // uploadUri also uses it as its loading key.
                    String loadNo = StringFogRuntime.b(new byte[]{}) + Constans.getSavedAccount() + StringFogRuntime.b(new byte[]{});
                    uploadUri(uri, loadNo);
                }
            } else if (requestCode == 16) {//水洗
                String washName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String washId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Applied only when both the row view and the form exist; the row then shows the
                // name stored by setWashFactory.
                if (pendingView != null && flowInput != null) {
                    flowInput.order.setWashFactory(washId, washName);
                    TextView textView = (TextView) pendingView;
                    textView.setText(flowInput.order.defultWashFactoryName);
                }
            } else if (requestCode == 17) {// 工序
                String workSpecIds = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowSpecNames = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The factory id comes back as an int extra with 0 as the default, unlike the
                // string ids of the other pickers.
                int factoryId = data.getIntExtra(StringFogRuntime.b(new byte[]{}), 0);
                String FactoryCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Spec names, spec ids, factory id and code are stored in one call, then the rows
                // are redrawn.
                flowInput.order.setSewSpecFactory(flowSpecNames, workSpecIds, factoryId, FactoryCode);
                adapter.notifyDataSetChanged();
            }
        }
    }



    /**
     * Collects the item's image URLs with fullUrl(), the same form deleteExciImages matches on,
     * and opens a preview at the first image with a delete button. The item is remembered so the
     * result under CODE_PREVIEW_SENDED_EXCI is applied to it.
     */
    @Override
    public void onExciImageClick(ExciItem exciItem) {
        currentExciItem = exciItem;
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < exciItem.images.size(); i++) {
            imgs.add(exciItem.images.get(i).fullUrl());
        }
        PhotoPreview.builder()
                .setPhotos(imgs)
                .setCurrentItem(0)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED_EXCI);
    }

    /**
     * Asks for confirmation. Only the second, negative-styled action removes the item from
     * flowInput.excipients and re-syncs the rows; no server request is made here.
     */
    public void onRecordDeleteClick(ExciItem exciItem) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + exciItem.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                flowInput.excipients.remove(exciItem);

                FlowOrderMakeUiCreator.syncExciItems(flowInput, items);
                refreshAdapter();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onExciItemClick(ExciItem exciItem) {
        // Offers delete and edit entries labelled with the item's info; the third entry has no
        // listener.
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}) + exciItem.infoInItemClick(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecordDeleteClick(exciItem);
            }
        });

        builder.addItem(StringFogRuntime.b(new byte[]{}) + exciItem.infoInItemClick(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String factoryCode = flowInput.order.styleNo;
                String qty = flowInput.order.orderQty + "";
                // The label holds the style number followed by a separator and the quantity, or is
                // empty when there is no style number.
                if (!TextUtils.isEmpty(factoryCode)) {
                    factoryCode += StringFogRuntime.b(new byte[]{}) + qty;
                } else {
                    factoryCode = "";
                }
                String path = StringFogRuntime.b(new byte[]{});
                // Passes the item's position in flowInput.excipients so the editor opens on it;
                // the result under 30 replaces the whole list.
                ARouter.getInstance()
                        .build(path)
                        .withInt(StringFogRuntime.b(new byte[]{}), flowInput.excipients.indexOf(exciItem))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryCode)
                        .withString(StringFogRuntime.b(new byte[]{}), flowInput.finishTime.etExcipientFinishTime)
                        .withObject(StringFogRuntime.b(new byte[]{}), flowInput.excipients)
                        .withObject(StringFogRuntime.b(new byte[]{}), flowInput.order)
                        .navigation(clientReceiveOrderMakePage.this, 30);
            }
        });

        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog easyDialog = builder.build();
        easyDialog.setTextColor(CC.black);
        easyDialog.show(getSupportFragmentManager());
    }
}
