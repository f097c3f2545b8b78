/*
 * Form screen that either creates a production order or edits one loaded by id, then sends all its
 * fields to the server in one request. bindViews wires the views, date pickers and image strip,
 * then fills the form through bindDetail: at once for a new order, or after a fetch by idString.
 * The orderImages list is shared by the image adapter, uploadImages, removeImages and submit, and
 * uploadImages posts its additions to the UI thread. Client, style and image-preview choices come
 * back through onActivityResult under request codes 6, 7, 8 and 36656. pageGuid is sent with
 * uploads, deletions and the final submit.
 */
package com.weltalia.cloth.ui.home.processmanagement.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.ProgressLantaNia;
import com.weltalia.cloth.entity.progress.ProgressDanOrder;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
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

//( 生产订单)加单/填写的表单
@Route(path = "/home/sub/processmanagement/list/remakedan/impl")
public class ProgressRemakeDanImplPage extends ArouterActivity {
    public LinearLayout layoutFull;

    public CellTitleBar titleBar;

    public TextView taskNoText;
    public TextView clientText;
    public TextView makeDateText;
    public EditText orderNoEdit;
    public TextView deadLineText;
    public EditText clientNoEdit;
    public EditText orderQtyEdit;
    public EditText fabricEdit;
    public EditText remarkEdit;
    public RecyclerView peimaRecycler;
    public LinearLayout imageLayout;
    public Button imageButton;
    public RecyclerView picRecycler;
    public TextView styleText;
    public Button closeButton;
    public Button makeDanButton;
    public UnClickCheckBox urgentCheckBox;

    public TimePickerDialog deadLinePicker;
    public TimePickerDialog makeDatePicker;

    /**
     * Filled by ARouter's Autowired injection from the launch intent; when it is empty, bindViews
     * starts a blank order instead of fetching one.
     */
    @Autowired
    public String idString;//如果是已有单，则需要输入id
    public String bigClassId;//服饰式样 二级的id
    public String bigClassName;
    public String subClassId;//服饰式样 三级的id
    public String subClassName;

    /**
     * Built over orderImages; each place that changes that list calls notifyDataSetChanged
     * afterwards.
     */
    public ShowUploadedPicAdapter picAdapter;
    /**
     * Images shown in the strip. An entry with a guid counts as saved with the order (bindDetail
     * sets it on loaded images); submit sends only those, and removeImages handles entries with
     * and without a guid differently.
     */
    public final List<OrderImage> orderImages = new ArrayList<>();
    /**
     * Fixed for the page's lifetime and sent with every image upload, every image deletion and the
     * submit request.
     */
    public final String pageGuid = UUID.randomUUID().toString();
    public String clientGuid;
    public String clientName;
    /**
     * Random until bindDetail replaces it with a non-empty orderGuid from the loaded order; loaded
     * images take this value as their guid.
     */
    public String orderGuid = UUID.randomUUID().toString();
    /**
     * Set in bindViews for a new order or by bindDetail for a loaded one; uploadImages reads
     * taskNo and newAdd() from it, so it has to be set before images are uploaded.
     */
    public ProgressDanOrder detail;

    /**
     * Handles URLs deleted in the preview. Entries with a guid are dropped from the list at once;
     * entries without one are deleted on the server by id and dropped only if that call succeeds.
     * Example: deleting one loaded image and one freshly uploaded image removes the first
     * immediately and sends only the second's id.
     */
    private void removeImages(ArrayList<String> fullUrlList) {

        if (DataUtil.isListEmpty(fullUrlList)) return;

        ArrayList<Integer> imageIdList = new ArrayList<>();//服务器上图片的id
        List<OrderImage> setImagesToRemove2 = new ArrayList<>();
        List<OrderImage> setImagesToRemove1 = new ArrayList<>();

        // Each image's fullUrl() is matched against the returned URLs; an image whose URL is not
        // in the list stays.
        for (int i = 0; i < orderImages.size(); i++) {

            OrderImage orderImage = orderImages.get(i);
            if (fullUrlList.contains(orderImage.fullUrl())) {
                //如果是新增的没有保存过，则不能用url删除
                if (TextUtils.isEmpty(orderImage.guid)) {
                    setImagesToRemove2.add(orderImage);
                    imageIdList.add(orderImage.id);
                } else {
                    setImagesToRemove1.add(orderImage);
                }
            }
        }

        //已保存过的图片，直接从列表删除
        if (!DataUtil.isListEmpty(setImagesToRemove1)) {
            // RESULT_OK is set as soon as a saved image is removed; pressing close later
            // overwrites it with RESULT_CANCELED.
            setResult(RESULT_OK);
            orderImages.removeAll(setImagesToRemove1);
            picAdapter.notifyDataSetChanged();
        }

        // The ids are serialized to a JSON array with Gson and then hex-encoded, e.g. ids 3 and 7
        // become the JSON text [3,7] before StringToHex. The list is only trimmed after the server
        // reports success, so a failed call leaves those images visible.
        if (!DataUtil.isListEmpty(setImagesToRemove2))
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), pageGuid)
                    .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(imageIdList)))
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                        @Override
                        public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                            showMessage(bsResult.msg);
                            if (bsResult.success()) {
                                orderImages.removeAll(setImagesToRemove2);
                                picAdapter.notifyDataSetChanged();
                            }
                        }


                        @Override
                        public void onError(Throwable reason) {
                            // A null throwable falls back to a fixed message instead of calling
                            // getMessage on it.
                            showMessage(reason != null ? reason.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    }).requestWithDialogOption(true);
    }

    //上传图片到服务器
    private void uploadImages(ArrayList<ImageInfo> imageInfoList) {

        //确定uuid
        for (int i = 0; i < imageInfoList.size(); i++) {
            // Gives each picked image a uuid when it has none, so every upload request carries
            // one; images that already have a uuid keep it.
            ImageInfo image = imageInfoList.get(i);
            if (TextUtils.isEmpty(image.uuid)) {
                image.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        //业务 上传图片
        String progressKey = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        // The same progressKey is passed to dismissLoading in both the success and the error
        // consumer, so the dialog closes either way.
        showLoading(getString(R.string.picture_is_uploading), progressKey);

        // One parser serves every item; map handles the images one after another on the io
        // scheduler.
        GsonParser gsonParser = new GsonParser();

        Observable.fromIterable(imageInfoList).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(ImageInfo t) throws Exception {

                // Runs per image on the io thread: the result of compressing bigImageUrl is handed
                // to encodeFileToBase64, and that Base64 text is what goes into the request body.
                String hex = ImgProcessUtil.compressImage(t.bigImageUrl);
                String uploadImageHex = FileUtil.encodeFileToBase64(hex);

                // executeSync blocks this worker thread until the response string arrives. The
                // task number is added only when the order is not newAdd(), so a blank order
                // uploads without one.
                String post = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBodyConditional(StringFogRuntime.b(new byte[]{}), detail.taskNo, !detail.newAdd())
                        .putBody(StringFogRuntime.b(new byte[]{}), pageGuid)
                        .putBody(StringFogRuntime.b(new byte[]{}), uploadImageHex)
                        .putBody(StringFogRuntime.b(new byte[]{}), t.uuid)
                        .setLifecycleOwner(ProgressRemakeDanImplPage.this)
                        .executeSync();

                BsResult<UploadedImage> result = gsonParser.fromJson(post, new TypeToken<BsResult<UploadedImage>>() {
                }.getType());

                // RxJava 2 does not allow a null value from map, so a null parse result becomes an
                // empty BsResult and the remaining images carry on.
                if (result == null) return new BsResult<UploadedImage>();

                // The list and adapter are changed on the UI thread, and a successful image
                // appears as soon as its own upload finishes rather than after the whole batch.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.success()) {
                            orderImages.add(result.val.toOrderImage());
                            picAdapter.notifyDataSetChanged();
                        }
                    }
                });

                return result;
            }
        }).toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程观察
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    // Called once after every image has been processed; each result was already
                    // applied to the list, so only the dialog needs closing.
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        dismissLoading(progressKey);
                    }
                }, new Consumer<Throwable>() {
                    // Any exception thrown inside map, e.g. from compression or the request, ends
                    // the whole stream, so later images in the batch are not uploaded while images
                    // already added stay.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(progressKey);
                        showMessage(e.getMessage());
                    }
                });


    }


    /**
     * Looks up all views first, then wires clicks, pickers and the image strip before loading
     * data, because bindDetail writes into these views and into picAdapter.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

        layoutFull = (LinearLayout) findViewById(R.id.layout_full);

        titleBar = (CellTitleBar) findViewById(R.id.ctb);

        taskNoText = (TextView) findViewById(R.id.tvDanhao);
        clientText = (TextView) findViewById(R.id.tvClient);
        makeDateText = (TextView) findViewById(R.id.tvMakeDate);
        orderNoEdit = (EditText) findViewById(R.id.etOrderNo);
        deadLineText = (TextView) findViewById(R.id.tvDeadLine);
        clientNoEdit = (EditText) findViewById(R.id.etClientNo);
        orderQtyEdit = (EditText) findViewById(R.id.etOrderQty);
        fabricEdit = (EditText) findViewById(R.id.etFabric);
        remarkEdit = (EditText) findViewById(R.id.etRemark);
        peimaRecycler = (RecyclerView) findViewById(R.id.rcvPeima);
        imageLayout = (LinearLayout) findViewById(R.id.llImage);
        imageButton = (Button) findViewById(R.id.btnImage);
        picRecycler = (RecyclerView) findViewById(R.id.rcv);
        styleText = (TextView) findViewById(R.id.tvStyle);
        closeButton = (Button) findViewById(R.id.btnClose);
        makeDanButton = (Button) findViewById(R.id.btnMakerDan);
        urgentCheckBox = (UnClickCheckBox) findViewById(R.id.ucbJiaji);


        // These ids are routed to onClick; the urgent checkbox and the image items get their own
        // listeners below.
        setOnclick(R.id.tvClient, R.id.tvMakeDate, R.id.tvDeadLine, R.id.btnImage,
                R.id.btnClose, R.id.btnMakerDan, R.id.tvStyle);


        // Both pickers start at the current time and reach 365 days ahead (ONE_DAY_MILLIS * 365),
        // showing year, month and day, and each is given the TextView whose text submit later
        // sends.
        long minDate = DateUtils2.now();
        deadLinePicker = DateUtils2.createPicker(minDate, deadLineText
                , Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        makeDatePicker = DateUtils2.createPicker(DateUtils2.now(), makeDateText
                , Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        picAdapter = new ShowUploadedPicAdapter(orderImages);
        picRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picRecycler.setAdapter(picAdapter);
        // Tapping a thumbnail opens a preview of all images at that position with deletion
        // enabled; the deleted URLs come back under request code 36656.
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> photoList = OrderImage.get(orderImages);

                PhotoPreview.builder()
                        .setPhotos(photoList)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(ProgressRemakeDanImplPage.this, 36656);
            }
        });


        //加急
        urgentCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener flips the checked state itself; submit reads isChecked() to choose
                // the urgent flag value.
                urgentCheckBox.setChecked(!urgentCheckBox.isChecked());
            }
        });


        // A blank idString binds a fresh ProgressDanOrder. Otherwise the form stays empty and
        // detail stays unset until the fetch by id returns.
        if (TextUtils.isEmpty(idString)) {
            detail = new ProgressDanOrder();
            bindDetail(detail);

        } else {
            //根据id去获取
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), idString)
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ProgressLantaNia>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<ProgressLantaNia>>() {
                        @Override
                        public void onResult(BsResult<ProgressLantaNia> bsResult) {

                            if (bsResult.success()) {
                                ProgressLantaNia val = bsResult.val;
                                ProgressDanOrder tmp = val.order;
                                // tmp holds the order reference taken before syncTaskNo is called
                                // on the response, and bindDetail then receives that order.
                                val.syncTaskNo();

                                bindDetail(tmp);
                            } else {
                                showMessage(bsResult.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable reason) {
                            showMessage(reason != null ? reason.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    })
                    .requestWithDialogOption(true);
        }
    }

    /**
     * Copies a loaded order into the fields and views. It returns at once when newAdd() is true,
     * leaving detail and the form as they were; otherwise the task number row is shown and the
     * submit button's text is replaced.
     */
    private void bindDetail(ProgressDanOrder tmp) {

        if (tmp.newAdd()) return;//是新增，那么默认绑定过了

        detail = tmp;

        taskNoText.setVisibility(View.VISIBLE);
        taskNoText.setText(StringFogRuntime.b(new byte[]{}) + detail.taskNo);
        makeDanButton.setText(StringFogRuntime.b(new byte[]{}));

        urgentCheckBox.setChecked(tmp.firstFlag());

        if (!TextUtils.isEmpty(detail.orderGuid)) orderGuid = detail.orderGuid;

        // The class ids are turned into strings with + ""; the style picker extras and submit use
        // these string fields.
        bigClassId = tmp.bigClassId + "";
        bigClassName = tmp.bigClassName;

        subClassId = tmp.subClassId + "";
        subClassName = tmp.subClassName;

        // When bigClassName is empty the style label is blank; otherwise the big and sub names are
        // joined with DataUtil's default separator.
        styleText.setText(TextUtils.isEmpty(tmp.bigClassName) ? "" : DataUtil.concatWithDefaultSeparator(tmp.bigClassName, tmp.subClassName));


        // Loaded images replace the whole list, and each gets orderGuid as its guid, which marks
        // it as saved: submit includes it and removeImages drops it locally without a server call.
        orderImages.clear();
        ArrayList<UploadedImage> images = detail.images;
        if (!DataUtil.isListEmpty(images)) {
            for (UploadedImage image : images) {
                OrderImage orderImage = image.toOrderImage();
                orderImage.guid = orderGuid;
                orderImages.add(orderImage);
            }
        }
        picAdapter.notifyDataSetChanged();

        clientGuid = detail.clientGuid;
        clientName = detail.clientName;
        clientText.setText(clientName);

        clientNoEdit.setText(detail.styleNo);
        fabricEdit.setText(detail.orderFabric);
        remarkEdit.setText(detail.orderDesc);
    }

    /**
     * Sends every form field plus the names of saved images in one request; on success the page
     * closes with RESULT_OK, and on failure it stays open and shows the server message.
     */
    private void submit() {

        // Only images with a guid are listed. Names are joined with a separator between items and
        // none after the last, so a, b and c give a, sep, b, sep, c, and no saved images give an
        // empty string.
        ArrayList<OrderImage> images = new ArrayList<>();
        for (OrderImage i : orderImages) {
            if (!TextUtils.isEmpty(i.guid)) images.add(i);
        }

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < images.size(); i++) {
            buffer.append(images.get(i).getRawName());
            if (i != images.size() - 1) buffer.append(StringFogRuntime.b(new byte[]{}));
        }

        // A null clientGuid is sent as an empty string. The urgent field is either a fixed string
        // or the character '0', depending on isChecked().
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), clientGuid == null ? "" : clientGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), clientNoEdit.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), orderNoEdit.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), deadLineText.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), makeDateText.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), orderQtyEdit.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), fabricEdit.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), remarkEdit.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), urgentCheckBox.isChecked() ? StringFogRuntime.b(new byte[]{}) : '0')
                .putBody(StringFogRuntime.b(new byte[]{}), buffer.toString())
                .putBody(StringFogRuntime.b(new byte[]{}), idString)
                .putBody(StringFogRuntime.b(new byte[]{}), bigClassId)
                .putBody(StringFogRuntime.b(new byte[]{}), subClassId)
                .putBody(StringFogRuntime.b(new byte[]{}), pageGuid)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {

                        showMessage(result.msg);

                        // The message is shown for both outcomes, but only success sets RESULT_OK
                        // and finishes.
                        if (result.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable reason) {
                        showMessage(reason != null ? reason.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public int setRootView() {
        return R.layout.page_progressdan_createdan;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * The title bar is handed to the base class as the return-flag view.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Only RESULT_OK results are handled. Codes 6 to 8 come from the pickers opened in onClick and
     * in case 7 below, and 36656 comes from the image preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) switch (requestCode) {
            case 6:
                String customerName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientGuid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                // An empty name clears both the stored client and the label, so submit then sends
                // an empty clientGuid.
                if (TextUtils.isEmpty(customerName)) {
                    clientText.setText("");
                    this.clientGuid = null;
                    this.clientName = null;
                } else {
                    clientText.setText(customerName);
                    this.clientGuid = clientGuid;
                    this.clientName = customerName;
                }
                break;

            case 7:
                // Style picker result: bigClassId and its name are always replaced. If the boolean
                // extra is set, the sub-class came back too and both names are shown; otherwise
                // the sub-class is reset and, when a bigClassId exists, a second picker opens
                // under request code 8 to choose it.
                String styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                bigClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                bigClassName = styleName;
                styleText.setText(styleName);

                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {//服饰式样三级
                    String tmp = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    subClassName = tmp;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(bigClassName, tmp));

                } else {
                    // subClassId is reset to a fixed value from StringFogRuntime.b rather than
                    // null, so the next picker and submit still receive a string.
                    subClassId = StringFogRuntime.b(new byte[]{});
                    subClassName = "";
                    if (!TextUtils.isEmpty(bigClassId))
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), subClassId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(this, 8);
                }
                break;

            case 8:
                // Sub-class result. An empty sub-class name also resets bigClassId and
                // bigClassName, so no style is kept without its sub-class; the label then shows
                // the two names joined.
                String tmp = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subClassName = tmp;

                if (TextUtils.isEmpty(tmp)) {
                    bigClassId = StringFogRuntime.b(new byte[]{});
                    bigClassName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(bigClassName, tmp));

                break;

            case 36656:
                // The URLs of images deleted in the preview are passed to removeImages.
                if (data != null) {//预览图界面删除了一些图片，那么返回这些图片url给服务器
                    ArrayList<String> fullUrlList = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    removeImages(fullUrlList);
                }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close sets RESULT_CANCELED, which replaces any RESULT_OK set earlier by
            // removeImages.
            case R.id.btnClose:
                setResult(RESULT_CANCELED);
                finish();
                break;

            // Opens the client picker under request code 6, passing the current clientGuid (empty
            // when none) and the label's trimmed hint text.
            case R.id.tvClient:
                //选择单位
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientGuid == null ? "" : clientGuid)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
                break;

            // Opens the style picker under request code 7 with the current bigClassId.
            case R.id.tvStyle:
                //服饰式样
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), bigClassId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(ProgressRemakeDanImplPage.this, 7);
                break;

            case R.id.btnMakerDan:
                // findFirstEmptyHintView returns a message for the first empty view, checked in
                // the order client, quantity, client number, deadline, make date; any non-empty
                // result is shown and submission stops.
                String findFirstEmptyHintView = DataUtil.findFirstEmptyHintView(clientText, orderQtyEdit, clientNoEdit, deadLineText, makeDateText);
                if (!TextUtils.isEmpty(findFirstEmptyHintView)) {
                    showMessage(findFirstEmptyHintView);
                    return;
                }

                // Passing validation only opens a confirmation dialog: its first action just
                // closes it, and its second action dismisses it and then runs submit.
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
                                submit();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
                break;

            case R.id.tvMakeDate:
                // Each picker is shown with its own fragment tag.
                makeDatePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;

            case R.id.tvDeadLine:
                deadLinePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;

            // Picked images are uploaded right away through uploadImages, and an empty pick does
            // nothing.
            case R.id.btnImage:
                PermissionRequestHelper.pickImagesWithPermission(this,
                        5, new PermissionRequestHelper.PickerCallback() {
                            @Override
                            public void onImagesPicked(ArrayList<ImageInfo> list) {
                                if (DataUtil.isListEmpty(list)) return;
                                uploadImages(list);//这里上传
                            }
                        });
                break;

        }
    }
}
