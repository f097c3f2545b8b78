/*
 * A screen for recording fabric entries against one task. It loads the task's fabric data by
 * taskNo, shows the order summary with a red-highlighted part, the uploaded images and earlier
 * entry records, and lets the user pick a factory and date and enter price, quantity and roll
 * count. newRequest feeds bindFabricInfo, which refills the shared orderImages and fabricInputs
 * lists behind the two adapters built in initData, so those adapters must exist before a response
 * arrives. Image uploads and the submit request share batchUuid, and a "continue" submit resets
 * the form with a fresh batchUuid and reloads. hasChanged decides whether closing reports
 * RESULT_OK.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.weltalia.cloth.entity.fabricmanagement.FabricInput;
import com.weltalia.cloth.entity.fabricmanagement.GetFabricInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/fabricmanagement/sub/input")
public class FabricInputImplPage extends ArouterActivity {

    /**
     * Request code for the factory picker started from onClick; onActivityResult matches it to
     * read the chosen factory name and id.
     */
    private static final int REQUEST_GET_FABRIC_FACTORY = 6;
    /**
     * Request code for the image preview opened with a delete button; its result carries the full
     * URLs the user chose to delete.
     */
    private static final int DELETE_IMAGE_REQUEST_CODE = 36656;


    /**
     * Filled from the launch extras by the generated injector; it is the key newRequest sends to
     * load the fabric data.
     */
    @Autowired
    public String taskNo;

    /**
     * Filled from the launch extras; it is sent as the first body field of every submit in
     * confirmSubmit.
     */
    @Autowired
    public String callFabricId;

    public CellTitleBar titleBar;
    public LinearLayout llImg;
    public LinearLayout llInputRecord;
    public RecyclerView rcvInputRecord;
    public RecyclerView rcvImgUploaded;
    public TextView tvDate;
    public TextView tvOrderNo;
    public TextView tvAddImg;
    public EditText etRollNum;
    public TextView tvFabricFactory;
    public TextView tvImgDesc;
    public LinearLayout layoutFull;
    public EditText etUnitPrice;
    public EditText etFabricNum;
    public Button btnEndInput;
    public TextView tvInputRecord;
    public Button btnContinueInput;
    public Button btnClose;

    /**
     * Current factory selection. It is set from the server's orderAndCall in newRequest or from
     * the picker result, cleared to empty strings by resetForm and to null when the picker returns
     * no name. factoryId is sent on submit.
     */
    public String factoryId;
    public String factoryName;

    /**
     * 上传图片适配器
     */
    public ShowUploadedPicAdapter uploadedPicAdapter;
    /**
     * Built in initData. The date it picks is written into tvDate, which confirmSubmit reads.
     */
    public TimePickerDialog datePicker;
    /**
     * Backing list of uploadedPicAdapter. It is final and only changed in place, followed by
     * notifyDataSetChanged, so the adapter always sees the same list object.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    /**
     * Last successful load result. resetForm reads its orderAndCall.price, so resetForm must only
     * run after a load has succeeded.
     */
    public GetFabricInfo fabricInfo;
    /**
     * Shows fabricInputs, which is refilled in place by bindFabricInfo on each load.
     */
    public BaseQuickAdapter<FabricInput, BaseViewHolder> fabricInputAdapter;
    public final ArrayList<FabricInput> fabricInputs = new ArrayList<>();
    //标识一次布料入库动作（因为是多次提交）
    public String batchUuid = UUID.randomUUID().toString();

    /**
     * Set true after a successful submit or record deletion, so the close button reports RESULT_OK
     * to the caller instead of RESULT_CANCELED.
     */
    public boolean hasChanged = false;

    @Override
    public String getPageName() {
        return null;
    }


    @Override
    public int setRootView() {
        return R.layout.page_inputfabric;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }


    /**
     * Styles the header row, which uses the same four-column layout as the record rows. Its fourth
     * column is forced visible, as the row binding also does, so the header and rows line up
     * column for column.
     */
    public final void bindHeaderView(View head) {
        //数据头部
        BaseViewHolder headHolder = new BaseViewHolder(head);
        TextView headtv1 = (TextView) headHolder.getView(R.id.tv1);
        TextView headtv2 = (TextView) headHolder.getView(R.id.tv2);
        TextView headtv3 = (TextView) headHolder.getView(R.id.tv3);
        TextView headtv4 = (TextView) headHolder.getView(R.id.tv4);
        headtv4.setVisibility(View.VISIBLE);
        headtv1.setText(StringFogRuntime.b(new byte[]{}));
        headtv2.setText(StringFogRuntime.b(new byte[]{}));
        headtv3.setText(StringFogRuntime.b(new byte[]{}));
        headtv4.setText(StringFogRuntime.b(new byte[]{}));

        headtv1.getPaint().setFakeBoldText(true);
        headtv2.getPaint().setFakeBoldText(true);
        headtv3.getPaint().setFakeBoldText(true);
        headtv4.getPaint().setFakeBoldText(true);

        headtv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        headtv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        headtv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        headtv4.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    /**
     * Stores the load result and redraws from it: the order summary text, the image list, the unit
     * price field and the entry records. The record section is hidden when there are no records.
     */
    private void bindFabricInfo(GetFabricInfo m) {
        fabricInfo = m;
        // str1 is the plain summary plus one separator character. The highlighted part is appended
        // after it.
        String str1 = m.inStoreInfo() + StringFogRuntime.b(new byte[]{112});
        String str2 = fabricInfo.inStoreInfoRed(true);
        StringBuffer sb = new StringBuffer().append(str1).append(str2);
        SpannableString sp = new SpannableString(sb);
        // The red span covers exactly str2. For example, if str1 is 4 characters and str2 is 5,
        // the span runs from index 4 to 9 and leaves str1 uncoloured.
        sp.setSpan(new ForegroundColorSpan(CC.googleRed), str1.length(), str2.length() + str1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvOrderNo.setText(sp);

        // Cleared before refilling from the server list, so repeated loads replace the images
        // instead of duplicating them.
        orderImages.clear();
        if (!DataUtil.isListEmpty(fabricInfo.orderAndCall.images)) {
            for (UploadedImage image : fabricInfo.orderAndCall.images) {
                orderImages.add(image.toOrderImage());
            }

        }
        uploadedPicAdapter.notifyDataSetChanged();


        fabricInputs.clear();
        // The server list is copied into the adapter's own list only when DataUtil.isListEmpty
        // says it has entries.
        ArrayList<FabricInput> subs = fabricInfo.inputFabric;
        if (!DataUtil.isListEmpty(subs)) {
            fabricInputs.addAll(subs);
        }
        // Each load resets the price field to the order's price, overwriting whatever the user had
        // typed.
        etUnitPrice.setText(DataUtil.formatDoubleNoTrailingZeros(fabricInfo.orderAndCall.price));
        fabricInputAdapter.notifyDataSetChanged();
        llInputRecord.setVisibility(DataUtil.isListEmpty(fabricInputs) ? View.GONE : View.VISIBLE);
        rcvInputRecord.setVisibility(DataUtil.isListEmpty(fabricInputs) ? View.GONE : View.VISIBLE);
    }

    /**
     * Deletes the previewed images whose full URLs are in images. Matching is by fullUrl, and the
     * matched ids go to the server. Local entries are removed only after the server reports
     * success. A null or empty list returns at once.
     */
    private void deleteSelectedImages(ArrayList<String> images) {
        if (DataUtil.isListEmpty(images)) {
            return;
        }
        ArrayList<Integer> imgIds = new ArrayList<>();
        // Matches are collected first and removed later. This keeps the index loop intact and
        // leaves the list unchanged if the request fails.
        ArrayList<OrderImage> willRemoved = new ArrayList<>();

        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            if (images.contains(orderImage.fullUrl())) {
                imgIds.add(orderImage.id);
                willRemoved.add(orderImage);
            }
        }


        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(imgIds))) // 将图片 ID 列表转换为 JSON 字符串
                .setLifecycleOwner(FabricInputImplPage.this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        FabricInputImplPage.this.showMessage(result.msg);
                        if (result.success()) {
                            // removeAll drops the collected OrderImage objects using their equals,
                            // then the adapter redraws.
                            orderImages.removeAll(willRemoved);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable shows no message.
                        if (throwable != null) {
                            FabricInputImplPage.this.showMessage(throwable.getMessage());
                        }
                    }

                })
                .requestWithDialogOption(true);
    }

    /**
     * 上传图片
     *
     * @param list 待上传图片的集合
     */
    private void uploadImages(final ArrayList<ImageInfo> list) {
        //对于新添加的图片赋于uuid
        for (int i = 0; i < list.size(); i++) {
            // Only images without a uuid get a new one, so an image that already has a uuid keeps
            // it when it is uploaded again.
            ImageInfo info = list.get(i);
            if (TextUtils.isEmpty(info.uuid)) {
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // The timestamped tag pairs this showLoading with the dismissLoading calls in both
        // subscriber branches.
        final String tmpid = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), tmpid);
        final GsonParser p = new GsonParser();
        // Each picked image goes through the same steps in order on an IO thread: it is
        // compressed, base64-encoded and uploaded synchronously. All results are then collected
        // into one list so the loading dialog closes on the main thread after the last image.
        Observable.fromIterable(list)
                .<BsResult<UploadedImage>>map(imageInfo -> {
                    String path = imageInfo.bigImageUrl;
                    // The path returned by compressImage replaces the original, so the compressed
                    // file is the one encoded and sent.
                    path = ImgProcessUtil.compressImage(path);
                    String base64 = FileUtil.encodeFileToBase64(path);
                    // executeSync blocks the current worker thread, which is why the chain is
                    // subscribed on Schedulers.io().
                    String result = RequestInfo.createWithHeaders()
                            .setMethod(StringFogRuntime.b(new byte[]{}))
                            .putBody(StringFogRuntime.b(new byte[]{}), batchUuid)
                            .putBody(StringFogRuntime.b(new byte[]{}), base64)
                            .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                            .setLifecycleOwner(FabricInputImplPage.this)
                            .executeSync();
                    BsResult<UploadedImage> m = (BsResult<UploadedImage>) p.fromJson(result, new TypeToken<BsResult<UploadedImage>>() {
                    }.getType());

                    // An unparseable response maps to an empty BsResult, because an RxJava 2 map
                    // must not return null.
                    if (m == null) {
                        return new BsResult<>();
                    }

                    // map runs on the IO thread, so the list update is posted to the UI thread.
                    // Each successful image shows up as soon as its own upload finishes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (m.success()) {
                                orderImages.add(m.val.toOrderImage());
                                uploadedPicAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    return m;
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        FabricInputImplPage.this.dismissLoading(tmpid);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An exception in any upload ends the stream, so the images after it are
                        // not uploaded. Only already-successful ones are in orderImages.
                        FabricInputImplPage.this.dismissLoading(tmpid);
                        FabricInputImplPage.this.showMessage(e.getMessage());
                    }
                });

    }

    /**
     * Loads the fabric data for taskNo and binds it. It runs on first bind, after a "continue"
     * submit and after a record is deleted. The factory fields are overwritten from the response
     * only when orderAndCall is present.
     */
    public void newRequest() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .setLifecycleOwner(FabricInputImplPage.this)
                .setType(new TypeToken<BsResult<GetFabricInfo>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<GetFabricInfo>>() {
                    @Override
                    public void onResult(BsResult<GetFabricInfo> result) {
                        if (result.success()) {
                            GetFabricInfo val = result.val;
                            if (null != val.orderAndCall) {
                                tvFabricFactory.setText(val.orderAndCall.factoryName);
                                // The numeric factory id is turned into the string form that
                                // onClick and the submit send, using String.format.
                                factoryId = String.format(StringFogRuntime.b(new byte[]{}), val.orderAndCall.fabricFactoryId);
                                factoryName = val.orderAndCall.factoryName;
                            }
                            bindFabricInfo(val);

                        } else {
                            FabricInputImplPage.this.showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable != null) {
                            FabricInputImplPage.this.showMessage(throwable.getMessage());
                        }
                    }

                }).requestWithDialogOption(true);
    }

    /**
     * Clears the entry fields for the next entry. It sets the date back to today in year-month-day
     * form, restores the order price, starts a new batchUuid and empties the local image list.
     * fabricInfo must already be set.
     */
    public final void resetForm() {
        this.factoryId = "";
        this.factoryName = "";
        tvFabricFactory.setText("");
        etUnitPrice.setText("");
        etRollNum.setText("");
        etFabricNum.setText("");
        tvDate.setText(DateUtils2.formatDate(DateUtils2.now(),
                Type.YEAR_MONTH_DAY));
        etUnitPrice.setText(DataUtil.formatDoubleNoTrailingZeros(fabricInfo.orderAndCall.price));
        // A new batch id means images uploaded from now on belong to the next submission, not the
        // one just sent.
        batchUuid = UUID.randomUUID().toString();
        orderImages.clear();
        uploadedPicAdapter.notifyDataSetChanged();
    }

    /**
     * 提交之前确认
     *
     * @param isend 结束录入(true)复录(false)
     */
    public final void confirmSubmit(boolean isend) {
        // Returns the hint text of the first empty view, checked in the order date, factory,
        // quantity, rolls, price. A non-empty result stops the submit and is shown as the message.
        String hintStr = DataUtil.findFirstEmptyHintView(tvDate, tvFabricFactory,
                etFabricNum, etRollNum, etUnitPrice);
        if (!TextUtils.isEmpty(hintStr)) {
            showMessage(hintStr);
            return;
        }

        // Confirmation dialog with two actions. The first only closes it. The second, added with
        // icon 0 and prop 2, sends the entry.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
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

                        // The body carries the call id, the factory id, the trimmed date, price,
                        // quantity and roll count, the batch id, and a flag value chosen by isend.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                                .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                                .putBody(StringFogRuntime.b(new byte[]{}), tvDate.getText().toString().trim())
                                .putBody(StringFogRuntime.b(new byte[]{}), etUnitPrice.getText().toString().trim())
                                .putBody(StringFogRuntime.b(new byte[]{}), etFabricNum.getText().toString().trim())
                                .putBody(StringFogRuntime.b(new byte[]{}), etRollNum.getText().toString().trim())
                                .putBody(StringFogRuntime.b(new byte[]{}), batchUuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), isend ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(FabricInputImplPage.this)
                                .setType(new TypeToken<BsResult>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        FabricInputImplPage.this.showMessage(result.msg);
                                        // On success, ending returns RESULT_OK and closes the
                                        // screen. Continuing clears the form and reloads, so the
                                        // new entry appears in the records list.
                                        if (result.success()) {
                                            hasChanged = true;
                                            if (isend) {
                                                setResult(Activity.RESULT_OK);
                                                finish();
                                            } else {
                                                resetForm();
                                                newRequest();
                                            }

                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        if (throwable != null) {
                                            FabricInputImplPage.this.showMessage(throwable.getMessage());
                                        }
                                    }

                                })
                                .requestWithDialogOption(true);
                    }
                });

        builder.create(R.style.QMUI_Dialog)
                .show();

    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The first data load starts here. Its callback fills the views and adapters created in
        // initData.
        newRequest();
    }

    /**
     * Maps the images to their full URLs in the same order, so the preview's position matches the
     * adapter position. The URLs the preview returns can then be matched back in
     * deleteSelectedImages.
     */
    public ArrayList<String> get(ArrayList<OrderImage> orderImages) {
        ArrayList<String> filled = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            filled.add(orderImages.get(i).fullUrl());
        }
        return filled;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar = findViewById(R.id.ctb);
        llImg = findViewById(R.id.llImg);
        tvDate = findViewById(R.id.tvDate);
        tvOrderNo = findViewById(R.id.tvDanhao);
        tvAddImg = findViewById(R.id.tvAddImg);
        btnClose = findViewById(R.id.btnClose);
        etRollNum = findViewById(R.id.etRollNum);
        tvImgDesc = findViewById(R.id.tvImgDesc);
        layoutFull = findViewById(R.id.layout_full);
        etFabricNum = findViewById(R.id.etFabricNum);
        etUnitPrice = findViewById(R.id.etUnitPrice);
        btnEndInput = findViewById(R.id.btnEndInput);

        rcvInputRecord = findViewById(R.id.rcvInputRecord);
        llInputRecord = findViewById(R.id.llInputRecord);
        tvInputRecord = findViewById(R.id.tvInputRecord);

        rcvImgUploaded = findViewById(R.id.rcvImgUploaded);
        tvFabricFactory = findViewById(R.id.tvFabricFactory);
        btnContinueInput = findViewById(R.id.btnContinueInput);

        // Clicks on these ids are routed to onClick.
        setOnclick(new int[]{R.id.btnClose,
                R.id.btnContinueInput,
                R.id.btnEndInput,
                R.id.tvAddImg,
                R.id.tvDate,
                R.id.tvFabricFactory
        });
        long now = DateUtils2.now();

        // Picker starting at the current time that writes into tvDate. Its last argument is 365
        // days in milliseconds.
        datePicker = DateUtils2.createPicker(now, tvDate, Type.YEAR_MONTH_DAY,
                Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        orderImages.clear();
        // The adapter keeps a reference to orderImages, which later code only changes in place.
        uploadedPicAdapter = new ShowUploadedPicAdapter(orderImages);
        rcvImgUploaded.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvImgUploaded.setAdapter(uploadedPicAdapter);
        uploadedPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> imags = FabricInputImplPage.this.get(orderImages);

                // Opens the tapped image with a delete button. The deleted URLs come back through
                // onActivityResult under DELETE_IMAGE_REQUEST_CODE.
                PhotoPreview.builder()
                        .setPhotos(imags)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(FabricInputImplPage.this, DELETE_IMAGE_REQUEST_CODE);

            }
        });
        //入库记录
        fabricInputAdapter = new BaseQuickAdapter<FabricInput, BaseViewHolder>(R.layout.item_cash_super_simply, fabricInputs) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, FabricInput m) {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                tv4.setVisibility(View.VISIBLE);
                tv1.setText(m.inputTime);
                tv2.setText(m.factoryName);
                tv3.setText(DataUtil.formatDoubleNoTrailingZeros(m.inputFabricNum));
                tv4.setText(StringFogRuntime.b(new byte[]{}));
                tv4.setTextColor(CC.googleRed);
                tv4.getPaint().setUnderlineText(true);

                tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv4.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
            }
        };

        // The header uses the row layout with a null parent, so its four columns align with the
        // rows. bindHeaderView then fills it with bold titles.
        View item = LayoutInflater.from(this).inflate(R.layout.item_cash_super_simply, null);
        bindHeaderView(item);
        fabricInputAdapter.addHeaderView(item);
        rcvInputRecord.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcvInputRecord.setAdapter(fabricInputAdapter);
        fabricInputAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The record under the tap is kept as final for the confirm dialog's delete
                // action.
                final FabricInput fi = fabricInputs.get(position);


                // The confirm message embeds the record's time, factory and quantity between fixed
                // text parts.
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + fi.inputTime + StringFogRuntime.b(new byte[]{}) + fi.factoryName + StringFogRuntime.b(new byte[]{}) + fi.inputFabricNum + StringFogRuntime.b(new byte[]{}))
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
                                // Deletes the record by its id, showing the request's own dialog.
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(FabricInputImplPage.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), fi.id)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                FabricInputImplPage.this.showMessage(result.msg);
                                                // The result is set to RESULT_OK and hasChanged is
                                                // set even if the server reports failure. Only a
                                                // success reloads the data.
                                                setResult(RESULT_OK);
                                                hasChanged = true;
                                                if (result.success()) {
                                                    newRequest();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                if (throwable != null) {
                                                    FabricInputImplPage.this.showMessage(throwable.getMessage());
                                                }
                                            }

                                        }).requestWithDialog();
                            }
                        });

                builder.create(R.style.QMUI_Dialog)
                        .show();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Cancelled pickers and previews leave the state as it
        // was.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_GET_FABRIC_FACTORY) {
                String ret;
                // A non-empty name selects the factory with the returned id. An empty name clears
                // the selection to null, and onClick sends null as an empty string to the picker.
                if (!TextUtils.isEmpty(ret = data.getStringExtra(StringFogRuntime.b(new byte[]{})))) {
                    tvFabricFactory.setText(ret);
                    this.factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.factoryName = ret;
                } else {
                    tvFabricFactory.setText("");
                    this.factoryId = null;
                    this.factoryName = null;
                }
            } else if (requestCode == DELETE_IMAGE_REQUEST_CODE) {
                if (null != data) {
                    // The preview's deleted URL list is passed on. deleteSelectedImages returns
                    // early when DataUtil.isListEmpty reports it empty.
                    ArrayList<String> deleteImages = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteSelectedImages(deleteImages);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFabricFactory:
                // Opens the factory picker for a result. It passes the current factory id, sending
                // an empty string when null, the factory field's hint text and a set of fixed
                // string and boolean extras.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), null == this.factoryId ? "" : this.factoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), tvFabricFactory.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getContext(), REQUEST_GET_FABRIC_FACTORY);
                break;
            case R.id.btnClose:
                // Reports RESULT_OK only if a submit or deletion happened during this visit.
                setResult(hasChanged ? RESULT_OK : RESULT_CANCELED);
                finish();
                break;
            case R.id.tvAddImg:
                // Asks for permission and opens the image picker with the argument 5. Picked
                // images go straight to uploadImages.
                PermissionRequestHelper.pickImagesWithPermission(this, 5,
                        new PermissionRequestHelper.PickerCallback() {
                            @Override
                            public void onImagesPicked(ArrayList<ImageInfo> images) {
                                if (DataUtil.isListEmpty(images)) {
                                    return;
                                }

                                uploadImages(images);
                            }
                        });
                break;
            case R.id.btnContinueInput:
                // Submits and keeps the screen open for another entry.
                confirmSubmit(false);
                break;
            case R.id.btnEndInput:
                // Submits and closes the screen on success.
                confirmSubmit(true);
                break;
            case R.id.tvDate:
                // Shows the date picker, which writes the chosen date into tvDate.
                datePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
        }
    }

}
