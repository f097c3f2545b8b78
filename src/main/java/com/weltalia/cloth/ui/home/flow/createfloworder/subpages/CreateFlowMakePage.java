/*
 * Activity that creates a new flow order or edits an existing one, depending on dan.newAdd().
 * initData wires the views and adapters, then fills the form from one of three sources:
 * getFlowOrderInfo for an edit, getArchives when archivesId is set, or a blank FlowOrderBean. Each
 * success path ends in bindOrder, which stores finishTime and builds the date pickers, so anything
 * reading those must run after it. Pickers opened from onClick come back through onActivityResult
 * by request code and update shared fields such as the class ids, clientGuid, colorId, factoryId,
 * sizeListShown, excipients and orderImages. submitOrder reads those fields and the form views and
 * posts the order.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import BaseLib.Security.clsCryptographic;

import app.callback.Callback2;

import com.weltalia.cloth.util.DataUtil;
import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.DateUtils2;
import app.common.DrawableUtils;
import app.common.FileUtils;
import app.common.ImageCompressor;
import com.weltalia.cloth.util.GlideEngine;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import http.HttpRequester;
import app.json.GsonHelper;
import app.net.JsonRequestCallback;
import photopicker.ImagePicker;
import picker.TimePickerListener;
import com.jzxiang.pickerview.data.Type;
import io.reactivex.Observable;
import com.alibaba.android.arouter.launcher.ARouter;
import io.reactivex.schedulers.Schedulers;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.Archives.ArchivesExcipientsBean;
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.entity.printrece.CodeQtyPair;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.DateScheduleUnit;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowFinishTime;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.NewPeimaAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 新建 / 修改订单页面
 */
@Route(path = "/home/sub/createfloworder/danmake")
public class CreateFlowMakePage extends ArouterActivity {

    /**
     * Size entries shown in peimaRecycler, with idString as the size code and name as the quantity
     * text. They are replaced by the peima picker result (code 15) and serialized by submitOrder.
     */
    private List<StringIdTag> sizeListShown = new ArrayList<>();
    /**
     * Cache of the schedule's et days. While it is non-empty, loadFinishSchedule computes locally
     * instead of calling the server. It is final, so it is only cleared and refilled in place.
     */
    private final List<Integer> etDays = new ArrayList<>();
    /**
     * Class ids are kept as strings. "0" with an empty name marks a cleared big or sub class after
     * a picker result, and "" marks one after a cancelled sub-class pick.
     */
    private String bigClassId;
    private String subClassId;
    private String bigClassName;
    private String subClassName;
    /**
     * Null after the client picker returns an empty name. submitOrder and the client picker send
     * "" in that case.
     */
    private String clientGuid;
    private String clientName;
    private String factoryName = "";
    private String factoryId = "";
    /**
     * Factory list from ConfigCache, refilled in bindOrder and handed to the factory picker as its
     * options.
     */
    private ArrayList<StringIdTag> factorySizes = new ArrayList<>();
    /**
     * Groups uploaded and deleted images on the server before the order exists. It starts as a
     * random UUID, bindOrder replaces it with the order's orderGuid when editing, and submitOrder
     * sends it as orderGuid only on create.
     */
    private String imageGuid = UUID.randomUUID().toString();
    /**
     * 0 means no colour chosen. The colour picker then gets an empty sIds.
     */
    private int colorId = 0;
    private String colorName = "";
    /**
     * Null until bindOrder runs. loadFinishSchedule, validateOrderDate, the code 31 result and
     * submitOrder all dereference it.
     */
    private FlowFinishTime finishTime;

    /**
     * Removes the order images whose full URL is in imagePathList. Images whose provideOldState()
     * is true are only dropped from the local list. The others are deleted on the server by id and
     * removed locally only after that call succeeds. Example: if A (old) and B (id 5, not old) are
     * both listed, A disappears at once and B disappears only after ids [5] are deleted.
     */
    private void deleteFlowImages(ArrayList<String> imagePathList) {
        // A null or empty list does nothing.
        if (DataUtil.isListEmpty(imagePathList)) {
            return;
        }

        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<OrderImage> oldImageList = new ArrayList<>();
        ArrayList<OrderImage> newImageList = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            // Matching is by fullUrl, so every image sharing a listed URL is selected.
            if (imagePathList.contains(image.fullUrl())) {
                if (image.provideOldState()) {
                    oldImageList.add(image);
                } else {
                    ids.add(image.id);
                    newImageList.add(image);
                }
            }
        }
        if (!DataUtil.isListEmpty(oldImageList)) {
            orderImages.removeAll(oldImageList);
            uploadedPicAdapter.notifyDataSetChanged();
        }
        if (!DataUtil.isListEmpty(newImageList)) {
            // The ids go as their JSON array passed through clsCryptographic.StringToHex, together
            // with imageGuid and the order's taskNo.
            RequestInfo.instance()
                    .method("deleteFlowOrderImages")
                    .param("imageGuid", imageGuid)
                    .param("taskNo", dan.taskNo)
                    .param("ids", clsCryptographic.StringToHex(GsonHelper.getGson().toJson(ids)))
                    .context(getContext())
                    .type(new TypeToken<BsResult<ProductionLantaNiaModel>>() {}.getType())
                    .callback(new Callback2<BsResult<ProductionLantaNiaModel>>() {

                        @Override
                        public void onSuccess(BsResult<ProductionLantaNiaModel> bsResult) {
                            showMessage(bsResult.msg);
                            if (bsResult.success()) {
                                // RESULT_OK is set here so the caller sees a change even if the
                                // page is then closed without submitting.
                                setResult(RESULT_OK);
                                orderImages.removeAll(newImageList);
                                uploadedPicAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            showMessage(t.getMessage());
                        }
                    })
                    .execRawResult(true);
        }
    }

    /**
     * Uploads the picked images one after another on an io thread. Each is compressed,
     * base64-encoded and posted synchronously inside map. Each successful upload is appended to
     * orderImages on the UI thread as soon as it returns. The loading indicator is dismissed once
     * the whole list finishes or the stream fails.
     */
    private void uploadImages(ArrayList<ImageInfo> imageList) {
        for (int i = 0; i < imageList.size(); i++) {
            ImageInfo image = imageList.get(i);
            // Only images without a uuid get one, named as a random UUID plus ".jpg". It is sent
            // as fileName.
            if (TextUtils.isEmpty(image.uuid)) {
                image.uuid = UUID.randomUUID().toString() + ".jpg";
            }
        }

        // The same tag is used to show and later dismiss this loading indicator.
        String loadingTag = RequestInfo.genShowLoadingTag("uploadFlowFiles");
        showLoading(getString(R.string.picture_is_uploading), loadingTag);

        GsonHelper gsonHelper = new GsonHelper();

        Observable.fromIterable(imageList)
                .map(new Function<ImageInfo,
                        BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo image) throws Exception {
                        // 在这个函数中进行压缩, base64 编码, 并且上传图片, 同步获取后台结果

                        String path = ImageCompressor.compressImage(image.bigImageUrl);
                        String fileBase64 = FileUtils.fileToBase64(path);

                        // taskNo and imageGuid are left out of the request when empty.
                        String resultString = RequestInfo.instance()
                                .method("uploadFlowFiles")
                                .paramWhen("taskNo",
                                        dan.taskNo,
                                        !TextUtils.isEmpty(dan.taskNo))
                                .paramWhen("imageGuid",
                                        imageGuid,
                                        !TextUtils.isEmpty(imageGuid))
                                .param("fileBase64", fileBase64)
                                .param("fileName", image.uuid)
                                .context(getContext())
                                .syncexecRawResult();

                        BsResult<UploadedImage> result = gsonHelper.fromJson(resultString, new TypeToken<BsResult<UploadedImage>>() {}.getType());
                        // An unparseable response becomes an empty BsResult, so nothing is added
                        // for that image and the remaining uploads continue.
                        if (result == null) {
                            return new BsResult<>();
                        }

                        // map runs on an io thread, so the list and its adapter are touched only
                        // through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    uploadedPicAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                        // Any exception thrown in this function ends the stream, so later images
                        // are not uploaded and the error consumer below shows its message.
                        return result;
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> list) throws Exception {
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        dismissLoading(loadingTag);
                        showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Filled by the generated injector from the "dan" extra. getPageName and initData dereference
     * it, so the page needs it to be set.
     */
    @Autowired(name = "dan")
    public ProductDanNew dan;

    /**
     * Gates the btnPeima click. When false the size picker never opens.
     */
    @Autowired(name = "allowChangePeima")
    public boolean allowChangePeima;

    /**
     * Gates the tvFactory click. When false only a message is shown.
     */
    @Autowired(name = "allowChangeFactory")
    public boolean allowChangeFactory;

    /**
     * When non-empty on a new order, initData pre-fills the form from getArchives. submitOrder
     * sends it as archivesId, or "0" when empty.
     */
    @Autowired(name = "archivesId")
    public String archivesId;

    private LinearLayout fullLayout;
    private CellTitleBar titleBar;
    private TextView danhaoText;
    private TextView factoryText;
    private TextView clientText;
    private TextView makeDateText;
    private Button uploadedImageButton;
    private TextView styleText;
    private TextView deadLineText;
    private EditText clientNoEdit;
    private EditText quantityEdit;
    private UnClickCheckBox jiajiCheckBox;
    private Button peimaButton;
    private EditText orderNoEdit;
    private EditText orderFabricEdit;
    private TextView colorText;
    private TextView remarkText;
    private Button imageButton;
    private RecyclerView peimaRecycler;
    private RecyclerView imageRecycler;
    private Button closeButton;
    private RecyclerView exciRecycler;
    private TextView addExciButton;
    private LinearLayout exciHeaderLayout;
    private RelativeLayout exciLayout;
    private Button submitButton;
    private LinearLayout exciHeaderBar;
    private Button finishTimeButton;
    private TextView finishTimeText;

    /**
     * Must run before any other setup touches these views. initData calls it right after creating
     * excipients.
     */
    private void initView() {
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        danhaoText = (TextView) findViewById(R.id.tvDanhao);
        factoryText = (TextView) findViewById(R.id.tvFactory);
        clientText = (TextView) findViewById(R.id.tvClient);
        makeDateText = (TextView) findViewById(R.id.tvMakeDanDate);
        uploadedImageButton = (Button) findViewById(R.id.btnImageUploaded);
        styleText = (TextView) findViewById(R.id.tvStyle);
        deadLineText = (TextView) findViewById(R.id.tvDeadLineDate);
        clientNoEdit = (EditText) findViewById(R.id.etClientNo);
        quantityEdit = (EditText) findViewById(R.id.etQuantity);
        peimaButton = (Button) findViewById(R.id.btnPeima);
        orderNoEdit = (EditText) findViewById(R.id.etOrderNo);
        orderFabricEdit = (EditText) findViewById(R.id.tvOrderFabric);
        colorText = (TextView) findViewById(R.id.tvColor);
        remarkText = (TextView) findViewById(R.id.tvRemark);
        peimaRecycler = (RecyclerView) findViewById(R.id.rcvPeima);
        jiajiCheckBox = (UnClickCheckBox) findViewById(R.id.ucbJiaji);
        imageButton = (Button) findViewById(R.id.btnImage);
        imageRecycler = (RecyclerView) findViewById(R.id.rcv);
        exciRecycler = (RecyclerView) findViewById(R.id.rcvExci);
        addExciButton = (TextView) findViewById(R.id.btnAddExci);
        closeButton = (Button) findViewById(R.id.btnClose);
        submitButton = (Button) findViewById(R.id.btnMakerDan);
        finishTimeButton = (Button) findViewById(R.id.btnFinishTime);
        finishTimeText = (TextView) findViewById(R.id.tvFinishTime);
    }

    /**
     * Both pickers are created in bindOrder. The tvDeadLineDate and tvMakeDanDate clicks show
     * them.
     */
    public TimePickerDialog deadLineDialog;
    public TimePickerDialog makeDateDialog;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    /**
     * Shared by reference with uploadedPicAdapter, so it is only ever changed in place and then
     * notified.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    public NewPeimaAdapter peimaAdapter;
    /**
     * Backing list of exciAdapter. It is created in initData before the adapter.
     * ExciItemClickListener renumbers its index fields, and the code 29 result updates entries by
     * that index.
     */
    public List<ExciItem> excipients;
    public BaseQuickAdapter<ExciItem, BaseViewHolder> exciAdapter;
    /**
     * Set by ExciImageClickListener before it opens the image preview. The code 36657 result uses
     * it to know which item's images to delete.
     */
    public ExciItem currentExci;

    /**
     * Asks getClient with an empty clientName. The client is filled in only when exactly one
     * client comes back. Zero or several results leave the client fields unchanged, and a failed
     * result shows its message.
     */
    private void loadDefaultClient() {
        final JsonRequestCallback<BsResult<ArrayList<ClientEntity>>> callback = new JsonRequestCallback<BsResult<ArrayList<ClientEntity>>>(new TypeToken<BsResult<ArrayList<ClientEntity>>>() {}.getType()) {

            @Override
            public void onResponse(BsResult<ArrayList<ClientEntity>> result) {
                if (result.success()) {
                    ArrayList<ClientEntity> clientList = result.val;
                    if (!DataUtil.isListEmpty(clientList) && clientList.size() == 1) {
                        ClientEntity client = clientList.get(0);
                        clientText.setText(client.ClientName);
                        clientGuid = client.ClientGuid;
                        clientName = client.ClientName;
                    }
                } else {
                    showMessage(result.msg);
                }
            }

            @Override
            public void onError(Exception t) {
                showMessage(t.getMessage());
            }
        };
        HttpRequester.send("getClient",
                RequestInfo.instance()
                        .method("getClient")
                        .context(getContext())
                        .param("clientName", ""),
                callback,
                this,
                true);
    }

    /**
     * Updates the schedule summary for the chosen order date. With cached etDays it asks
     * finishTime.infoByEtDay locally. Otherwise it fetches getflowScheduleDateList for that start
     * date, caches the et days, syncs finishTime from the list and shows finishTime.info(). Once
     * the cache is filled, later date changes no longer call the server. finishTime must already
     * be set.
     */
    private void loadFinishSchedule(long milliseconds) {

        if (etDays.size() != 0) {
            String info = finishTime.infoByEtDay(etDays, milliseconds);
            finishTimeText.setText(info);
            finishTimeText.setBackgroundColor(ColorRes.greenOrange);
            // The summary is hidden whenever the computed text is empty.
            finishTimeText.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
        } else {
            RequestInfo.instance()
                    .method("getflowScheduleDateList")
                    .param("startDate", DateUtils2.formatDate(milliseconds, Type.YEAR_MONTH_DAY))
                    .param("fabricDate", "")
                    .context(getContext())
                    .type(new TypeToken<BsResult<List<DateScheduleUnit>>>() {}.getType())
                    .callback(new Callback2<BsResult<List<DateScheduleUnit>>>() {
                        @Override
                        public void onSuccess(BsResult<List<DateScheduleUnit>> result) {
                            if (result.success()) {
                                List<DateScheduleUnit> list = result.val;
                                // The cache is cleared first so it holds only the latest response.
                                etDays.clear();
                                etDays.addAll(DateScheduleUnit.getEtDay(list));
                                finishTime.sysncTimeFromScheduleString(list);
                                String info = finishTime.info();
                                finishTimeText.setText(info);
                                finishTimeText.setBackgroundColor(ColorRes.greenOrange);
                                finishTimeText.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
                            } else {
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            showMessage(t.getMessage());
                        }
                    })
                    .execRawResult(false);
        }
    }

    /**
     * Returns an error message when the chosen time is later than the parsed etFabricFinishTime
     * day, and "" otherwise. A time equal to the parsed value passes.
     */
    private String validateOrderDate(long timeMillis) {
        long finishTimeForEtFabric = DateUtils2.parseDate(finishTime.etFabricFinishTime, Type.YEAR_MONTH_DAY);
        if (timeMillis > finishTimeForEtFabric) {
            return "下单时间不能晚于面料时间！";
        }
        return "";
    }

    /**
     * Looks up the exci header views and sets the fixed header texts and white backgrounds.
     * initData calls it after initView.
     */
    private void initExciHeader() {
        exciHeaderBar = (LinearLayout) findViewById(R.id.llExciHeader);
        exciLayout = (RelativeLayout) findViewById(R.id.rlExci);

        exciHeaderLayout = (LinearLayout) findViewById(R.id.llExciHeaderReal);
        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.ll1);
        TextView leftText = exciHeaderLayout.findViewById(R.id.tvExciName);
        TextView rightText = exciHeaderLayout.findViewById(R.id.tvExciPrice);

        String leftString = ExciItem.headerLeftTextNoConfirm();
        String rightString = ExciItem.headerRightTextNoConfirm();
        leftText.setText(leftString);
        rightText.setText(rightString);

        headerLayout.setBackground(DrawableUtils.createWhiteDrawable());
        rightText.setBackground(DrawableUtils.createWhiteDrawable());
    }

    /**
     * Fills the form from an order and its schedule. It stores finishTime, copies class, flag,
     * style, colour and fabric values, resolves the factory once ConfigCache is ready and appends
     * the order's images. Then it branches. A new order gets pickers starting today and a schedule
     * load. An existing one gets its sizes, guid, texts and et days, plus pickers starting at its
     * dates. Only existing orders reach the final peimaButton visibility line, because the
     * new-order branch returns first.
     */
    private void bindOrder(final FlowOrderBean order, boolean isMakerDan, FlowFinishTime finishTime) {
        // 填充进度生产排期数据
        this.finishTime = finishTime;
        // The summary text is shown only when non-empty, the same rule loadFinishSchedule uses.
        String headerinfo = finishTime.info();
        finishTimeText.setText(headerinfo);
        finishTimeText.setBackgroundColor(ColorRes.greenOrange);
        finishTimeText.setVisibility(TextUtils.isEmpty(headerinfo) ? View.GONE : View.VISIBLE);

        // 填充基础信息
        bigClassId = "" + order.bigClassId;
        bigClassName = order.bigClassName;
        subClassId = "" + order.subClassId;
        subClassName = order.subClassName;
        // Shows "big-sub" when a big class name exists, and an empty text otherwise.
        styleText.setText(!TextUtils.isEmpty(order.bigClassName) ? order.bigClassName + "-" + order.subClassName : "");
        jiajiCheckBox.setChecked(order.providefirstFlag());
        clientNoEdit.setText(order.styleNo);
        colorId = order.colorId;
        colorName = order.colorName;
        colorText.setText(colorName);
        orderFabricEdit.setText(order.orderFabric);

        // 填充工厂名称
        ConfigCache.getInstance().whenConfigReady(new Runnable() {
            @Override
            public void run() {
                boolean isMultiFactory = ConfigCache.getInstance().isMultiFactory();
                factoryText.setVisibility(isMultiFactory ? View.VISIBLE : View.GONE);
                if (isMultiFactory) {
                    ConfigCache.getInstance().fetchFactoryList(new Runnable() {
                        @Override
                        public void run() {
                            factorySizes.clear();
                            ArrayList<StringIdTag> factoryList = ConfigCache.getInstance().getFactoryList();
                            // With exactly one factory it is selected automatically. The click
                            // listener is removed, so the factory picker cannot be opened.
                            if (factoryList.size() == 1) {
                                factoryText.setText(factoryList.get(0).name);
                                factoryName = factoryList.get(0).name;
                                factoryId = factoryList.get(0).idString;
                                factoryText.setOnClickListener(null);
                            } else {
                                // With several factories, the order's own factory is kept and the
                                // user may pick another from factorySizes.
                                factoryId = "" + order.factoryId;
                                factoryName = order.factoryName;
                                factoryText.setText(factoryName);
                            }
                            // factorySizes is cleared at the start of this callback, so a repeated
                            // fetch does not duplicate entries.
                            factorySizes.addAll(factoryList);
                        }
                    });
                } else {
                    factoryId = "" + order.factoryId;
                    factoryName = order.factoryName;
                    factoryText.setText(factoryName);
                }
            }
        });

        // 填充订单图片
        List<UploadedImage> upImageList = order.images;
        // The order's images are appended to orderImages, so anything already in the list stays.
        if (!DataUtil.isListEmpty(upImageList)) {
            for (UploadedImage uploadedImage : upImageList) {
                orderImages.add(uploadedImage.toOrderImage());
            }
            uploadedPicAdapter.notifyDataSetChanged();
        }

        if (order.newAdd()) {
            // 新建订单
            long now = DateUtils2.now();
            // The deadline picker starts at now and has no listener. The final argument is 365
            // days in milliseconds.
            deadLineDialog = DateUtils2.createPicker(now,
                    deadLineText,
                    Type.YEAR_MONTH_DAY,
                    Type.YEAR_MONTH_DAY,
                    null,
                    DateUtils2.ONE_DAY_MILLIS * 365L);
            makeDateDialog = DateUtils2.createPicker(now,
                    makeDateText,
                    Type.YEAR_MONTH_DAY,
                    Type.YEAR_MONTH_DAY,
                    new TimePickerListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {
                            // Changing the order date on a new order recomputes the schedule for
                            // that date before the text updates.
                            loadFinishSchedule(millSeconds);
                            String dateString = DateUtils2.formatDate(millSeconds, Type.YEAR_MONTH_DAY);
                            makeDateText.setText(dateString);
                        }
                    },
                    DateUtils2.ONE_DAY_MILLIS * 365L);

            // Loads the schedule once for today, which also fills etDays when the server call
            // succeeds.
            loadFinishSchedule(now);
            return;
        } else {
            // 填充初始尺码列表
            List<PeimaBasicItem> codeList = order.provideCodeList();
            if (!DataUtil.isListEmpty(codeList)) {
                for (Iterator<PeimaBasicItem> iterator = codeList.iterator(); iterator.hasNext(); ) {
                    // Each PeimaBasicItem is read as a CodeQtyPair, then converted to the same
                    // StringIdTag form the peima picker returns.
                    CodeQtyPair item = iterator.next();
                    StringIdTag tmp = item.toStringIdTag();
                    sizeListShown.add(tmp);
                }
            }

            // The adapter gets the new sizes before notifyDataSetChanged, and the recycler is
            // hidden when there are none.
            peimaAdapter.buildItemSizes(sizeListShown);

            // 沿用订单的 GUID
            if (!TextUtils.isEmpty(order.orderGuid)) {
                // Reusing the order's guid makes new uploads and deletions belong to the existing
                // order.
                imageGuid = order.orderGuid;
            }
            peimaAdapter.notifyDataSetChanged();
            peimaRecycler.setVisibility(DataUtil.isListEmpty(sizeListShown) ? View.GONE : View.VISIBLE);

            // 填充单号, 客户名称, 数量, 下单时间, 交货时间, 备注
            orderNoEdit.setText(order.orderNo);
            danhaoText.setText(order.taskNo);
            clientGuid = order.clientGuid;
            clientName = order.clientName;
            clientText.setText(clientName);
            quantityEdit.setText(String.valueOf(order.orderQty));
            deadLineText.setText(order.deliveryDate);
            makeDateText.setText(order.issuedDate);
            remarkText.setText(order.orderDesc);

            etDays.clear();
            // The et days are derived locally from finishTime and the issued date, so no schedule
            // request is needed when editing.
            etDays.addAll(finishTime.getEtDay(order.issuedDate));

            String deadline = deadLineText.getText().toString().trim();
            // Both pickers start at the dates shown in the text views, which were just set from
            // the order.
            deadLineDialog = DateUtils2.createPicker(DateUtils2.parseDate(deadline, Type.YEAR_MONTH_DAY),
                    deadLineText,
                    Type.YEAR_MONTH_DAY,
                    Type.YEAR_MONTH_DAY,
                    null,
                    DateUtils2.ONE_DAY_MILLIS * 365L);
            makeDateDialog = DateUtils2.createPicker(DateUtils2.parseDate(makeDateText.getText().toString().trim(), Type.YEAR_MONTH_DAY),
                    makeDateText,
                    Type.YEAR_MONTH_DAY,
                    Type.YEAR_MONTH_DAY,
                    new TimePickerListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {

                            // When editing, a new order date is validated against the fabric date
                            // instead of reloading the schedule. An invalid pick shows the message
                            // and restores the order's original issuedDate.
                            String message = validateOrderDate(millSeconds);
                            if (!TextUtils.isEmpty(message)) {
                                showMessage(message);
                                makeDateText.setText(order.issuedDate);
                            } else {
                                String dateString = DateUtils2.formatDate(millSeconds, Type.YEAR_MONTH_DAY);
                                makeDateText.setText(dateString);
                            }
                        }
                    },
                    DateUtils2.ONE_DAY_MILLIS * 365L);
        }

        // 显示 "配码" 按钮
        peimaButton.setVisibility(isMakerDan ? View.VISIBLE : View.GONE);
    }

    /**
     * Same split as deleteFlowImages, but on one exci item's images. Old images are removed from
     * item.images at once, and the others are removed only after the server deletes their ids.
     * Here only ids are sent, with no imageGuid or taskNo, and no activity result is set. The
     * local orderImages is the item's own list, not the page field.
     */
    private void deleteExciImages(ArrayList<String> imagePathList, ExciItem item) {
        if (DataUtil.isListEmpty(imagePathList)) {
            return;
        }

        List<UploadedImage> orderImages = item.images;
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<UploadedImage> oldImageList = new ArrayList<>();
        ArrayList<UploadedImage> newImageList = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            UploadedImage image = orderImages.get(i);
            if (imagePathList.contains(image.fullUrl())) {
                if (image.provideOldState()) {
                    oldImageList.add(image);
                } else {
                    ids.add(image.id);
                    newImageList.add(image);
                }
            }
        }
        if (!DataUtil.isListEmpty(oldImageList)) {
            orderImages.removeAll(oldImageList);
            exciAdapter.notifyDataSetChanged();
        }
        if (!DataUtil.isListEmpty(newImageList)) {
            RequestInfo.instance()
                    .method("deleteFlowOrderImages")
                    .param("ids", clsCryptographic.StringToHex(GsonHelper.getGson().toJson(ids)))
                    .context(getContext())
                    .type(new TypeToken<BsResult<ProductionLantaNiaModel>>() {}.getType())
                    .callback(new Callback2<BsResult<ProductionLantaNiaModel>>() {

                        @Override
                        public void onSuccess(BsResult<ProductionLantaNiaModel> bsResult) {
                            showMessage(bsResult.msg);
                            if (bsResult.success()) {
                                orderImages.removeAll(newImageList);
                                exciAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            showMessage(t.getMessage());
                        }
                    })
                    .execRawResult(true);
        }
    }

    /**
     * Copies class, style and fabric values and the images from an archive into a fresh order, and
     * appends the archive's excipients to the page list. It must run before bindOrder, which reads
     * these order fields. A null archive leaves the order blank.
     */
    private void fillFromArchives(FlowOrderBean order, Archives archives) {
        if (archives == null) {
            return;
        }

        // 填充大小类
        order.bigClassId = archives.bigClassId;
        order.bigClassName = archives.bigClassName;
        order.subClassName = archives.subClassName;
        order.subClassId = archives.subClassId;
        order.styleNo = archives.styleNo;
        order.orderFabric = archives.fabric;

        // 填充辅料
        if (!DataUtil.isListEmpty(archives.excipients)) {
            for (ArchivesExcipientsBean excipient : archives.excipients) {
                excipients.add(excipient.toExciItem());
            }
        }
        // The exci header is shown only when at least one excipient exists.
        exciHeaderLayout.setVisibility(DataUtil.isListEmpty(excipients) ? View.GONE : View.VISIBLE);

        // bindOrder later appends these images to orderImages.
        order.images = archives.provideOldImages();
        exciAdapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        // Also used as the title bar text in initData.
        return dan.newAdd() ? "新建订单" : "修改订单";
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public int setRootView() {
        return R.layout.page_danmaker_createflow;
    }

    /**
     * Sets up the page in a fixed order. It creates the excipients list, finds views, registers
     * click ids, then builds the image, peima and exci adapters. The adapters must exist before
     * bindOrder, which notifies them. After that it loads the data for the edit, archive or blank
     * case.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        excipients = new ArrayList<>();
        initView();

        initExciHeader();

        // These ids are routed to onClick. btnAddExci is registered separately, only for new
        // orders.
        setOnclick(R.id.tvRemark,
                R.id.tvClient,
                R.id.tvColor,
                R.id.btnClose,
                R.id.btnPeima,
                R.id.tvStyle,
                R.id.tvDeadLineDate,
                R.id.tvMakeDanDate,
                R.id.btnImage,
                R.id.btnMakerDan,
                R.id.btnImageUploaded,
                R.id.tvFactory,
                R.id.tvFinishTime,
                R.id.btnFinishTime);

        jiajiCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state is flipped here by hand on each click.
                jiajiCheckBox.setChecked(!jiajiCheckBox.isChecked());
            }
        });

        titleBar.setCenterText(getPageName());

        uploadedPicAdapter = new ShowUploadedPicAdapter(orderImages);
        imageRecycler.setLayoutManager(new LinearLayoutManager(CreateFlowMakePage.this, RecyclerView.HORIZONTAL, false));
        imageRecycler.setAdapter(uploadedPicAdapter);
        uploadedPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a preview of all order images at the tapped position. The returned
                // selection comes back under code 36656 and goes to deleteFlowImages.
                ArrayList<String> images = OrderImage.get(orderImages);
                ImagePicker.getInstance()
                        .setSelectedList(images)
                        .setPosition(position)
                        .setPreviewEnabled(true)
                        .setShowCamera(true)
                        .start(CreateFlowMakePage.this, 36656);
            }
        });

        // Starts empty. bindOrder fills it through buildItemSizes for existing orders.
        peimaAdapter = new NewPeimaAdapter(new ArrayList<>());
        peimaRecycler.setAdapter(peimaAdapter);
        peimaRecycler.setLayoutManager(new LinearLayoutManager(CreateFlowMakePage.this, RecyclerView.HORIZONTAL, false));


        // The adapter gets the page so its row listeners can reach excipients, currentExci and the
        // page callbacks.
        exciAdapter = new ExciAdapter(this, R.layout.item_exci, excipients);
        exciRecycler.setAdapter(exciAdapter);
        exciRecycler.setLayoutManager(new LinearLayoutManager(this));

        // When editing, the exci sections stay hidden, and excipients are not sent on update.
        if (!dan.newAdd()) {
            submitButton.setText("确定修改");
            danhaoText.setVisibility(View.VISIBLE);
            peimaButton.setText("配码");

            exciHeaderBar.setVisibility(View.GONE);
            exciLayout.setVisibility(View.GONE);

            // load and bind data for 修改单
            RequestInfo.instance().method("getFlowOrderInfo")
                    .param("id", dan.id)
                    .context(getContext())
                    .type(new TypeToken<BsResult<FlowDetail>>() {}.getType())
                    .callback(new Callback2<BsResult<FlowDetail>>() {
                        @Override
                        public void onSuccess(BsResult<FlowDetail> result) {
                            if (result.success()) {
                                FlowDetail f = result.val;
                                FlowOrderBean order = f.order;
                                FlowFinishTime flowFinishTime = f.flowEtFinishTimeObj;
                                // With no order, bindOrder is not called, so finishTime and the
                                // date pickers stay unset.
                                if (order == null) {
                                    showMessage("结果为空");
                                    return;
                                }

                                // This flag decides whether bindOrder shows the peima button.
                                boolean showChangePeimaBtnInMakeDan = f.showChangePeimaBtnInMakeDan();
                                bindOrder(order, showChangePeimaBtnInMakeDan, flowFinishTime);
                            } else {
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            showMessage(t.getMessage());
                        }
                    })
                    .execRawResult(true);
        } else {
            exciHeaderBar.setVisibility(View.VISIBLE);
            exciLayout.setVisibility(View.VISIBLE);
            addExciButton.setOnClickListener(this);
            danhaoText.setVisibility(View.GONE);
            // Without an archive id the form starts from a blank order and an empty schedule.
            if (TextUtils.isEmpty(archivesId)) {
                FlowOrderBean order = new FlowOrderBean();
                FlowFinishTime finishTime = new FlowFinishTime();
                bindOrder(order, true, finishTime);
                // For new orders bindOrder does not touch the client, so this call may fill it
                // afterwards.
                loadDefaultClient();
            } else {
                RequestInfo.instance()
                        .method("getArchives")
                        .param("id", archivesId)
                        .context(getContext())
                        .type(new TypeToken<BsResult<Archives>>() {}.getType())
                        .callback(new Callback2<BsResult<Archives>>() {

                            @Override
                            public void onSuccess(BsResult<Archives> result) {
                                if (result.success()) {
                                    FlowOrderBean order = new FlowOrderBean();

                                    Archives archives = result.val;
                                    fillFromArchives(order, archives);

                                    FlowFinishTime finishTime = new FlowFinishTime();
                                    bindOrder(order, true, finishTime);

                                    loadDefaultClient();
                                } else {
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                showMessage(t.getMessage());
                            }
                        })
                        .execRawResult(true);
            }
        }
    }


    /**
     * Applies picker results by request code. The codes match the navigation calls in onClick and
     * the exci listeners. Only RESULT_OK changes state, except that cancelling the sub-class
     * picker (code 8) clears both classes. The codes are 6 client, 7 big class, 8 sub class, 9
     * colour, 15 peima, 19 remark, 20 factory, 29 and 30 exci edit and add, 31 schedule, and 36656
     * and 36657 image deletions.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Looked up on every result. Codes 29 and 30 check it for null before use.
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

        if (resultCode == RESULT_OK) {
            if (requestCode == 6) {
                // 客户ID和名称
                String clientName = data.getStringExtra("selectedName");
                String clientId = data.getStringExtra("selectedId");
                // An empty returned name clears the client, and submitOrder then sends an empty
                // clientGuid.
                if (!TextUtils.isEmpty(clientName)) {
                    clientText.setText(clientName);
                    clientGuid = clientId;
                    this.clientName = clientName;
                } else {
                    clientText.setText("");
                    clientGuid = null;
                    this.clientName = null;
                }
            } else if (requestCode == 7) {
                // 大类
                String className = data.getStringExtra("selectedName");
                String classId = data.getStringExtra("selectedId");
                // Choosing a big class resets the sub class to "0" and "". The sub-class picker
                // then opens at once under code 8, unless the returned id is empty.
                bigClassId = classId;
                bigClassName = className;

                styleText.setText(className);
                subClassId = "0";
                subClassName = "";

                if (TextUtils.isEmpty(bigClassId)) {
                    return;
                }

                ARouter.getInstance().build("/picker/class")
                        .withString("title", "选择小类")
                        .withString("hint", "请选择需要的小类")
                        .withString("sIds", subClassId)
                        .withBoolean("showManageBtn", false)
                        .withBoolean("showChooseBigClass", false)
                        .navigation(CreateFlowMakePage.this, 8);
            } else if (requestCode == 8) {
                // 小类
                String subClassName = data.getStringExtra("selectedName");
                String subClassId = data.getStringExtra("selectedId");
                this.subClassId = subClassId;
                this.subClassName = subClassName;
                // An empty sub-class name also resets the big class. The style text then reads
                // just "-" because both names are empty.
                if (TextUtils.isEmpty(this.subClassName)) {
                    bigClassId = "0";
                    bigClassName = "";
                }
                styleText.setText(bigClassName + "-" + this.subClassName);
            } else if (requestCode == 36656) {
                // 删除订单图片
                if (data != null) {
                    ArrayList<String> imagePathList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    deleteFlowImages(imagePathList);
                }
            } else if (requestCode == 15) {
                // 配码选择回调
                if (data != null) {
                    String selectedItems = data.getStringExtra("selectedItems");
                    if (!TextUtils.isEmpty(selectedItems)) {
                        // A failed parse is treated as an empty selection.
                        ArrayList<StringIdTag> selectedList = serializationService.parseObject(selectedItems, new TypeWrapper<ArrayList<StringIdTag>>() {}.getType());
                        if (selectedList == null) {
                            selectedList = new ArrayList<>();
                        }

                        sizeListShown.clear();
                        sizeListShown.addAll(selectedList);

                        peimaRecycler.setVisibility(DataUtil.isListEmpty(sizeListShown) ? View.GONE : View.VISIBLE);
                        // Sums the quantities that are non-empty, non-zero and numeric and that
                        // have a non-empty code. Example: S "3", M "0", L "x", XL "2" gives 5. A
                        // total of 0 clears the quantity field.
                        int totalSize = 0;
                        for (Iterator<StringIdTag> iterator = sizeListShown.iterator(); iterator.hasNext(); ) {
                            StringIdTag tag = iterator.next();
                            String id = tag.idString;
                            String val = tag.name;
                            if (!TextUtils.isEmpty(id) &&
                                    !TextUtils.isEmpty(val) &&
                                    !TextUtils.equals(val, "0") &&
                                    StringIdTag.isNumeric(val)) {
                                totalSize += Integer.parseInt(val);
                            }
                        }
                        quantityEdit.setText(totalSize == 0 ? "" : String.valueOf(totalSize));

                        peimaAdapter.buildItemSizes(sizeListShown);
                        peimaAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 9) {
                // 颜色选择回调
                String selectedItems = data.getStringExtra("selectedItems");
                if (!TextUtils.isEmpty(selectedItems)) {
                    ArrayList<StringIdTag> selectedList = serializationService.parseObject(selectedItems, new TypeWrapper<ArrayList<StringIdTag>>() {}.getType());
                    if (selectedList == null) {
                        selectedList = new ArrayList<>();
                    }
                    // Colour resets first. Only the first selected entry is used, and its idString
                    // is parsed as an int.
                    colorId = 0;
                    colorName = "";
                    if (!DataUtil.isListEmpty(selectedList)) {
                        StringIdTag tag = selectedList.get(0);
                        colorId = Integer.parseInt(tag.idString);
                        colorName = tag.name;
                    }
                    colorText.setText(colorName);
                }
            } else if (requestCode == 20) {
                // 工厂选择回调
                String factoryName = data.getStringExtra("selectedName");
                String factoryId = data.getStringExtra("selectedId");
                this.factoryId = factoryId;
                this.factoryName = factoryName;
                factoryText.setText(factoryName);
            } else if (requestCode == 19) {
                // 备注完成，设置填写好的备注
                String content = data.getStringExtra("content2");
                remarkText.setText(content);
            } else if (requestCode == 36657) {
                // 删除辅料图片
                if (data != null) {
                    ArrayList<String> imagePathList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // currentExci was set by ExciImageClickListener when the preview opened.
                    deleteExciImages(imagePathList, currentExci);
                }
            } else if (requestCode == 30) {
                // 添加辅料
                if (serializationService != null) {
                    String statusJson = data.getStringExtra("exci");
                    if (TextUtils.isEmpty(statusJson)) {
                        return;
                    }

                    ExciItem pd = serializationService.parseObject(statusJson, new TypeWrapper<ExciItem>() {}.getType());
                    if (pd == null) {
                        return;
                    }

                    excipients.add(pd);
                    exciRecycler.setVisibility(DataUtil.isListEmpty(excipients) ? View.GONE : View.VISIBLE);
                    exciAdapter.notifyDataSetChanged();
                }
                // INVISIBLE here keeps the header's space when the list is empty.
                exciHeaderLayout.setVisibility(DataUtil.isListEmpty(excipients) ? View.INVISIBLE : View.VISIBLE);
            } else if (requestCode == 29) {
                // 修改辅料
                if (serializationService != null) {
                    String statusJson = data.getStringExtra("exci");
                    if (TextUtils.isEmpty(statusJson)) {
                        return;
                    }

                    ExciItem pd = serializationService.parseObject(statusJson, new TypeWrapper<ExciItem>() {}.getType());
                    if (pd == null) {
                        return;
                    }

                    // Finds the entry whose index matches the edited copy. Indexes were set to
                    // list positions by ExciItemClickListener just before the edit page opened.
                    // The fields are copied onto the existing object, which the adapter also
                    // holds, and only the first match changes.
                    for (Iterator<ExciItem> iterator = excipients.iterator(); iterator.hasNext(); ) {
                        ExciItem d = iterator.next();
                        if (d.index == pd.index) {
                            d.excipientName = pd.excipientName;
                            d.excipientDesc = pd.excipientDesc;
                            d.excipientNum = pd.excipientNum;
                            d.price = pd.price;
                            d.images = pd.images;
                            d.imageguid = pd.imageguid;
                            d.excipientClass = pd.excipientClass;
                            d.flowType = pd.flowType;
                            d.flowName = pd.flowName;
                            d.unitId = pd.unitId;
                            d.unitName = pd.unitName;
                            d.excipientClassId = pd.excipientClassId;

                            exciAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                exciHeaderLayout.setVisibility(DataUtil.isListEmpty(excipients) ? View.INVISIBLE : View.VISIBLE);
            } else if (requestCode == 31) {
                // 进度完成时间修改
                String finishTimejson = data.getStringExtra("finishTime");
                if (TextUtils.isEmpty(finishTimejson)) {
                    return;
                }
                FlowFinishTime newFinishTime = serializationService.parseObject(finishTimejson, new TypeWrapper<FlowFinishTime>() {}.getType());
                // The result is copied into the existing finishTime rather than replacing it, so
                // the object passed to later schedule edits and to submitOrder stays the same.
                finishTime.syncDataFrom(newFinishTime);

                etDays.clear();
                // The et days are recomputed from the order date currently shown.
                etDays.addAll(finishTime.getEtDay(makeDateText.getText().toString().trim()));

                String headerinfo = finishTime.info();
                finishTimeText.setText(headerinfo);
                finishTimeText.setVisibility(TextUtils.isEmpty(headerinfo) ? View.GONE : View.VISIBLE);
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == 8) {
                // 取消小类选择
                subClassId = "";
                subClassName = "";
                bigClassId = "";
                bigClassName = "";
                styleText.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvRemark:
                // 备注
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(CreateFlowMakePage.this,
                        remarkText,
                        "desc");

                ARouter.getInstance().build("/component/fullscreen/input")
                        .withString("hint2", remarkText.getHint().toString().trim())
                        .withString("content2", remarkText.getText().toString().trim())
                        .withString("name", "填写说明")
                        .withInt("hiddenFlag", 1)
                        .withOptionsCompat(compat)
                        .navigation(CreateFlowMakePage.this, 19);
                break;

            case R.id.tvFinishTime:
            case R.id.btnFinishTime:
                // 进度排期修改
                ARouter.getInstance()
                        .build("/home/sub/createfloworder/danmake/finishtime")
                        .withString("name", "生产排期")
                        .withString("namePrePage", name)
                        .withObject("finishTime", finishTime)
                        .withString("idString", "")
                        .withBoolean("isStatus", true)
                        .withString("mainInfo", dan.getInfo_1())
                        .navigation(CreateFlowMakePage.this, 31);
                break;

            case R.id.btnClose:
                // 关闭
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.btnImage:
                // 选择图片
                List<LocalMedia> selectedImages = new ArrayList<>();
                PictureSelector.create(CreateFlowMakePage.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectionMode(2)
                        .setMaxSelectNum(5)
                        .isGif(true)
                        .isPreviewFullScreenMode(true)
                        .isPreviewZoomEffect(true)
                        .isPreviewImage(true)
                        .isDisplayCamera(true)
                        .isOpenClickSound(true)
                        .setSelectedData(selectedImages)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                ArrayList<ImageInfo> imageList = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    LocalMedia image = result.get(i);
                                    ImageInfo upimage = new ImageInfo();
                                    upimage.bigImageUrl = image.getRealPath();
                                    upimage.thumbnailUrl = image.getRealPath();
                                    imageList.add(upimage);
                                }
                                uploadImages(imageList);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;

            case R.id.btnImageUploaded:
                // 已上传图片, 尚未实现
                showMessage("to-do");
                break;

            case R.id.btnMakerDan:
                // 确定修改 / 创建
                String fullLayoutTips = "";
                // The required fields depend on multi-factory mode. Only the first empty view's
                // tip is shown, and submission stops there.
                if (ConfigCache.getInstance().isMultiFactory()) {
                    fullLayoutTips = DataUtil.findFirstEmptyHintView(new TextView[]{factoryText,
                            clientText,
                            quantityEdit,
                            styleText,
                            clientNoEdit,
                            deadLineText});
                } else {
                    fullLayoutTips = DataUtil.findFirstEmptyHintView(new TextView[]{clientText,
                            quantityEdit,
                            styleText,
                            clientNoEdit,
                            deadLineText});
                }

                if (!TextUtils.isEmpty(fullLayoutTips)) {
                    showMessage(fullLayoutTips);
                    return;
                }

                // 弹出确认对话框
                final boolean newAdd = dan.newAdd();
                String tip_1 = "请确认执行下列操作:";
                String tip_2 = newAdd ? "提交信息以创建新单?" : ("修改单" + dan.taskNo + "?");
                new QMUIDialog.MessageDialogBuilder(CreateFlowMakePage.this)
                        .setTitle(tip_1)
                        .setMessage(tip_2)
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                submitOrder();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
                break;

            case R.id.btnPeima:
                // 配码
                if (allowChangePeima) {
                    ARouter.getInstance()
                            .build("/picker/peima/master")
                            .withString("name", peimaButton.getText().toString().trim())
                            .withObject("inputSizeList", sizeListShown)
                            .navigation(CreateFlowMakePage.this, 15);
                }

                break;

            case R.id.tvStyle:
                // 大类
                ARouter.getInstance().build("/picker/class")
                        .withString("title", "选择大类")
                        .withString("hint", "请选择需要的大类")
                        .withString("sIds", bigClassId)
                        .withBoolean("showManageBtn", true)
                        .withBoolean("showChooseBigClass", true)
                        .navigation(CreateFlowMakePage.this, 7);

                break;

            case R.id.btnAddExci:
                // A blank ExciItem is sent to the editor, and the filled item returns under code
                // 30.
                ExciItem createItem = new ExciItem();
                ARouter.getInstance().build("/home/sub/createfloworder/danmake/exci")
                        .withObject("exci", createItem)
                        .withString("name", "添加辅料")
                        .withString("updateUrl", "uploadFlowFiles")
                        .withString("deleteUrl", "deleteFlowOrderImages")
                        .navigation(CreateFlowMakePage.this, 30);
                break;

            case R.id.tvMakeDanDate:
                // 下单日期
                makeDateDialog.show(getSupportFragmentManager(), "caiDateDialog");
                break;

            case R.id.tvDeadLineDate:
                // 交货日期
                deadLineDialog.show(getSupportFragmentManager(), "deadLineDialog");
                break;

            case R.id.tvColor:
                // 颜色
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("sIds",
                                colorId == 0 ? "" : String.valueOf(colorId))
                        .withString("title", "选择颜色")
                        .withString("hint", "长按可以编辑或删除项目")
                        .withString("cacheRequestUrl", "searchFlowOrderColorList")
                        .withString("addMethod", "saveFlowOrderColor")
                        .withString("updateMethod", "updateFlowOrderColor")
                        .withString("deleteMethod", "deleteFlowOrderColor")
                        .withString("paramNameForId", "colorId")
                        .withString("paramNameForName", "colorName")
                        .withBoolean("autoLoadCache", true)
                        .withBoolean("queryWithParamName", true)
                        .withBoolean("enableCRUD", true)
                        .navigation(CreateFlowMakePage.this, 9);
                break;

            case R.id.tvFactory:
                // 工厂
                if (!allowChangeFactory) {
                    showMessage("不允许修改工厂");
                    return;
                }

                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("title", "工厂选择")
                        .withString("hint", " 点击选择需要的工厂")
                        .withString("sIds", factoryId)
                        .withBoolean("multiChoose", false)
                        .withObject("sizes", factorySizes)
                        .withInt("gridCol", 4)
                        .navigation(CreateFlowMakePage.this, 20);
                break;

            case R.id.tvClient:
                // 客户
                ARouter.getInstance().build("/picker/client")
                        .withBoolean("showSearchBar", true)
                        .withString("clientGuid", (null == clientGuid ? "" : clientGuid))
                        .withString("title", clientText.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .withBoolean("showAddButton", true)
                        .navigation(CreateFlowMakePage.this, 6);
                break;

            default:
                break;
        }
    }

    /**
     * Called by DeleteExciClickListener. After confirmation the item is removed only from the
     * local list and the adapter is refreshed. Nothing is sent to the server here. Excipients
     * reach the server only through submitOrder on create.
     */
    public void onRecordDeleteClick(final ExciItem item) {
        new QMUIDialog.MessageDialogBuilder(CreateFlowMakePage.this)
                .setTitle("请确认执行下列操作:")
                .setMessage("删除辅料：" + item.infoInItemClick() + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        excipients.remove(item);
                        exciHeaderLayout.setVisibility(DataUtil.isListEmpty(excipients) ? View.INVISIBLE : View.VISIBLE);
                        exciAdapter.notifyDataSetChanged();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Posts the form. New orders use createFlowOrder and also send orderGuid, archivesId,
     * excipients and images. Edits use updateFlowOrder with dan.id. Success sets RESULT_OK and
     * closes the page, and failure only shows a message. finishTime must have been set by
     * bindOrder.
     */
    private void submitOrder() {
        // Builds codeList as code:quantity pairs joined by ";". Example: S "3" and M "2" give
        // "S:3;M:2". No sizes give "".
        StringBuffer sb = new StringBuffer();
        if (!DataUtil.isListEmpty(sizeListShown)) {
            for (int i = 0; i < sizeListShown.size(); i++) {
                StringIdTag keyval = sizeListShown.get(i);
                sb.append(keyval.idString);
                sb.append(":");
                sb.append(keyval.name);
                if (i != sizeListShown.size() - 1) {
                    sb.append(";");
                }
            }
        }

        // orderQty is recomputed from the sizes with the same rule as the code 15 result, not
        // taken from quantityEdit. No sizes send "0".
        int totalSize = 0;
        for (Iterator<StringIdTag> iterator = sizeListShown.iterator(); iterator.hasNext(); ) {
            StringIdTag tag = iterator.next();
            String id = tag.idString;
            String val = tag.name;
            if (!TextUtils.isEmpty(id) &&
                    !TextUtils.isEmpty(val) &&
                    !TextUtils.equals(val, "0") &&
                    StringIdTag.isNumeric(val)) {
                totalSize += Integer.parseInt(val);
            }
        }

        final boolean newAdd = dan.newAdd();
        RequestInfo.instance()
                .method(newAdd ? "createFlowOrder" : "updateFlowOrder")
                .paramWhen("id", dan.id, !newAdd)
                .param("clientGuid", clientGuid == null ? "" : clientGuid)
                .param("orderQty", String.valueOf(totalSize))
                .param("bigClassId", bigClassId)
                .param("subClassId", subClassId)
                .param("firstFlag", jiajiCheckBox.isChecked() ? "1" : '0')
                .param("styleNo", clientNoEdit.getText().toString().trim())
                .param("deliveryDate", deadLineText.getText().toString().trim())
                .param("issuedDate", makeDateText.getText().toString().trim())
                .param("orderNo", orderNoEdit.getText().toString().trim())
                .param("orderDesc", remarkText.getText().toString().trim())
                .param("orderFabric", orderFabricEdit.getText().toString().trim())
                .param("codeList", sb.toString())
                .param("colorId", String.valueOf(colorId))
                .param("factoryId", factoryId)
                .param("flowEtFinishTimeObj", finishTime.encodedSubmitInfo())
                .paramWhen("orderGuid", imageGuid, dan.newAdd())
                .paramWhen("archivesId", TextUtils.isEmpty(archivesId) ? "0" : archivesId, dan.newAdd())
                .paramWhen("flowExcipient", ExciItem.encodedSubmitInfo(excipients), dan.newAdd())
                .paramWhen("orderImgs", OrderImage.encodedSubmitInfo(orderImages), dan.newAdd())
                .context(getContext())
                .type(new TypeToken<BsResult>() {}.getType())
                .callback(new Callback2<BsResult>() {
                    @Override
                    public void onSuccess(BsResult bsResult) {
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t.getMessage());
                    }
                })
                .execRawResult(true);
    }
}
