/*
 * Activity that edits one ExciItem, either a new one or an existing one, and submits it to the
 * server. bindViews wires the views, requests the flow-type tag list, binds the edit texts to exci
 * fields and builds the image strip; for an existing item it also loads stock info. onClick opens
 * picker pages with request codes 6 to 9, and onActivityResult writes their results into exci and
 * re-renders through refreshViews. Image uploads and deletions keep imageList and exci.images in
 * step. submit posts exci and, for an edited item, returns the saved item as JSON in the result
 * Intent.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricstock.ExcipientStockInfo;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.excipientStock.util.FlowTypeListProvider;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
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
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

/**
 * 添加或更新辅料单
 */
@Route(path = "/home/sub/excipientsmanage/input/")
public class ExciAddOrUpdatePage extends ArouterActivity {
    /**
     * The single model that every handler writes into and that refreshViews reads from; bindViews
     * dereferences it at once, so the injector must have set it before the views are bound.
     */
    @Autowired
    public ExciItem exci;      //进行修改的辅料单

    /**
     * Used as the request method in deleteImages, and also compared with a fixed key there to
     * decide whether the image guid goes into the body.
     */
    @Autowired
    public String deleteUrl;       //删除图片的请求路径

    /**
     * Used as the request method for each upload; with a timestamp appended, it also serves as the
     * tag that shows and dismisses the upload loading dialog.
     */
    @Autowired
    public String updateUrl;       //上传图片的请求路径

    /**
     * Read unconditionally in bindViews for the header text, and in loadExcipientStock for
     * factoryId when ConfigMaster's switch is off.
     */
    @Autowired
    public FlowOrderBean orderBean;        //订单信息

    public TextView mainInfoView;              //如果存在关联订单，显示订单信息
    public CellTitleBar titleBar;              //返回标题栏
    public TextView picButton;                 //添加图片的按钮
    public RecyclerView imageRecycler;         //图片列表
    public Button sureButton;                  //确认按钮
    public TextView excipientClassView;        //辅料分类
    public TextView excipientSpecsView;        //辅料名称
    public ImageView classDeleteIcon;              //清除辅料组合的图标
    public ImageView specsDeleteIcon;              //清除辅料组合的图标
    public TextView unitView;                  //单位
    public Button closeButton;                 //修改取消按钮
    public EditText remarksEdit;               //备注输入
    public EditText numEdit;                   //辅料数量
    public EditText singleNumEdit;             //单件用量数量
    public EditText priceEdit;                 //辅料单价
    public TextView fabricDateView;            //入池日期
    public TextView supplierView;              //供应商
    public TextView hintView;                  //库存提示
    /**
     * Kept INVISIBLE, so its space stays reserved, until exci matches one of the loaded flow tags.
     */
    public LinearLayout changeContentLayout;         //主要修改的内容布局父view

    /**
     * refreshViews maps the tag whose id equals the placeholder text to sewRadio and the tag whose
     * id equals the default text to packRadio.
     */
    public RadioGroup flowRadioGroup;
    public RadioButton sewRadio;
    public RadioButton packRadio;
    /**
     * Display list for picAdapter, holding OrderImage copies of exci.images; upload and delete
     * update both lists together, and the final reference keeps the adapter pointing at the same
     * list.
     */
    public final ArrayList<OrderImage> imageList = new ArrayList<>();

    //辅料类型列表数据
    public ArrayList<StringIdTag> flowTags = new ArrayList<>();
    public ShowUploadedPicAdapter picAdapter;
    /**
     * Random for each page instance; bindViews replaces it with exci.imageguid when the item
     * already has one, or writes it into exci otherwise, so the item and every upload share one
     * guid.
     */
    public String imageGuid = UUID.randomUUID().toString();

    /**
     * Step order matters: the header reads orderBean, the tag request runs asynchronously,
     * exci.images is made non-null before any binding, the first refreshViews runs before the
     * image list is built, and stock is loaded last and only for existing items.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        mainInfoView = (TextView) findViewById(R.id.tvDanhao);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        picButton = (TextView) findViewById(R.id.btnPic);
        imageRecycler = (RecyclerView) findViewById(R.id.rcvImg);
        sureButton = (Button) findViewById(R.id.btnSure);
        excipientClassView = (TextView) findViewById(R.id.tvExciClass);
        excipientSpecsView = (TextView) findViewById(R.id.tvExcipientSpecs);
        classDeleteIcon = (ImageView) findViewById(R.id.ivExciClassDelete);
        specsDeleteIcon = (ImageView) findViewById(R.id.ivExcipientSpecsDelete);

        // An empty SpannableString from getMainInfo hides the header entirely through the
        // visibility check below.
        SpannableString orderInfo = this.orderBean.getMainInfo("");
        this.mainInfoView.setText(orderInfo);
        this.mainInfoView.setTextColor(CC.googleRed);
        this.mainInfoView.setTextSize(18f);
        this.mainInfoView.setPadding(DeviceUtil.dpToPx(5.0F), 0, 0, 0);
        this.mainInfoView.setVisibility(TextUtils.isEmpty(orderInfo) ? View.GONE : View.VISIBLE);

        unitView = (TextView) findViewById(R.id.tvUnit);
        closeButton = (Button) findViewById(R.id.btnClose);
        remarksEdit = (EditText) findViewById(R.id.etRemarks);
        numEdit = (EditText) findViewById(R.id.etNum);
        singleNumEdit = (EditText) findViewById(R.id.etSingleNum);
        priceEdit = (EditText) findViewById(R.id.etPrice);
        fabricDateView = (TextView) findViewById(R.id.tvFabricDate);
        supplierView = (TextView) findViewById(R.id.tvSuppier);
        hintView = (TextView) findViewById(R.id.tvHint);
        flowRadioGroup = (RadioGroup) findViewById(R.id.rgFlowName);
        sewRadio = (RadioButton) findViewById(R.id.rbSew);
        packRadio = (RadioButton) findViewById(R.id.rbPack);
        changeContentLayout = (LinearLayout) findViewById(R.id.llChangeContent);
        setOnclick(new int[]{R.id.tvExciClass, R.id.tvExcipientSpecs, R.id.tvUnit, R.id.btnClose,
                R.id.btnSure, R.id.btnPic, R.id.tvFabricDate, R.id.tvSuppier});

        //获取辅料流程类型列表
        String url = StringFogRuntime.b(new byte[]{});
        // onError does nothing, so on failure flowTags stays empty and the radios keep their
        // layout text. On success the list is replaced rather than merged, and refreshViews
        // re-syncs the radios and the content layout.
        SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> superObjectCallback = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
        }.getType()) {
            @Override
            public void onError(Exception error) {
            }

            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> value) {
                ArrayList<StringIdTag> stringIdTags = value.val;
                flowTags.clear();
                flowTags.addAll(stringIdTags);
                refreshViews();
            }
        };
        RanRequestMaster.requestCached(url, RequestInfo.createWithHeaders().setMethod(url).setLifecycleOwner(this), superObjectCallback, null, false);

        // Made non-null first because the delete-icon, upload and delete paths add to or iterate
        // this list.
        if (exci.images == null) {
            exci.images = new ArrayList<>();
        }

        // RadioGroup also fires this listener when a child is checked from code, as refreshViews
        // does, not only on user taps.
        flowRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onFlowTypeChecked(group, checkedId);
        });

        // Both icons share one action: clearing either one resets class and specs together through
        // resetExcipientClassSpecs, and refreshViews then updates the icons from showDeleteButton.
        List<ImageView> fuctionDeleteIcons = Arrays.asList(classDeleteIcon, specsDeleteIcon);
        for (ImageView functionDeleteIcon : fuctionDeleteIcons) {
            functionDeleteIcon.setOnClickListener(view -> {
                exci.resetExcipientClassSpecs();
                refreshViews();
            });
        }

        // excipientNum is stored as the raw string, while the two fields below are parsed to
        // double; clearing this field writes "" back.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, numEdit, StringFogRuntime.b(new byte[]{}), exci.excipientNum, num -> exci.excipientNum = num, v -> exci.excipientNum = "", handler);
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // A value of 0 shows as an empty field, and clearing the field writes 0 back, so an empty
        // field and zero are the same state for this value and for price.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, singleNumEdit, StringFogRuntime.b(new byte[]{}), exci.singleExcipientNum == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(exci.singleExcipientNum), num -> exci.singleExcipientNum = Double.parseDouble(num), v -> exci.singleExcipientNum = 0, handler);
        singleNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, priceEdit, StringFogRuntime.b(new byte[]{}), exci.price == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(exci.price), price -> exci.price = Double.parseDouble(price), v -> exci.price = 0, handler);
        priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Remarks are free text; clearing them stores "" rather than null.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, remarksEdit, StringFogRuntime.b(new byte[]{}), exci.excipientDesc, name -> exci.excipientDesc = name, v -> exci.excipientDesc = "", handler);

        //输入控件的边框
        List<TextView> borderViews = Arrays.asList(fabricDateView, unitView, supplierView, remarksEdit);
        // A new GradientDrawable is built for each view instead of one being shared: white fill,
        // 1dp black stroke, 10dp corners.
        for (TextView borderView : borderViews) {
            GradientDrawable border = ViewUtil.createStrokedDrawable(
                    ContextKeeper.getAppContext().getResources().getColor(R.color.white),    // 填充色
                    DeviceUtil.dpToPx(1.0F),                    // 线宽
                    DeviceUtil.dpToPx(10.0F),                   // 圆角
                    ContextKeeper.getAppContext().getResources().getColor(R.color.black)     // 线的颜色
            );
            borderView.setBackground(border);
        }
        List<TextView> borderViews1 = Arrays.asList(excipientSpecsView, excipientClassView);
        for (TextView borderView : borderViews1) {
            GradientDrawable border = ViewUtil.createStrokedDrawable(
                    ContextKeeper.getAppContext().getResources().getColor(R.color.white),    // 填充色
                    DeviceUtil.dpToPx(1.0F),                    // 线宽
                    DeviceUtil.dpToPx(10.0F),                   // 圆角
                    ContextKeeper.getAppContext().getResources().getColor(R.color.black)     // 线的颜色
            );

            // For the class and specs views the border goes on the parent layout, so it frames
            // everything that shares that parent rather than only the text.
            View parentView = (View) borderView.getParent();
            parentView.setBackgroundDrawable(border);
        }

        // refreshViews never sets remarks or the date, so these two are shown once here, and after
        // that only the binder and the date picker change them.
        remarksEdit.setText(this.exci.excipientDesc);       //在刚开始刷新前就应该进行显示
        this.fabricDateView.setText(this.exci.etExcipientBackTime);

        // This first render shows exci's values before the tag request returns; the radio section
        // is synced again from the onSuccess callback.
        refreshViews();

        //添加图片的相关操作
        if (exci.images == null) {
            exci.images = new ArrayList<>();
        } else if (!DataUtil.isListEmpty(exci.images)) {
            // Each UploadedImage is converted once to an OrderImage for display; a new item with
            // an empty image list starts with an empty strip.
            for (UploadedImage image : exci.images) {
                imageList.add(image.toOrderImage());
            }
        }
        // Reusing an existing guid keeps new uploads attached to the same image group the item
        // already has on the server.
        if (!TextUtils.isEmpty(exci.imageguid)) {
            imageGuid = exci.imageguid; // 使用单据已有的 guid
        } else {
            exci.imageguid = imageGuid;
        }
        this.picAdapter = new ShowUploadedPicAdapter(this.imageList);
        this.picAdapter = new ShowUploadedPicAdapter(this.imageList);
        // The strip scrolls horizontally, left to right, since reverseLayout is false.
        this.imageRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.imageRecycler.setAdapter(picAdapter);
        // A tap previews every image starting at the tapped one, with delete enabled; the chosen
        // URLs come back under request 36656 and are passed to deleteImages.
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> urlList = OrderImage.get(imageList);
                PhotoPreview.builder()
                        .setPhotos(urlList)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(ExciAddOrUpdatePage.this, 36656);
            }
        });

        // Only an existing item loads stock here, with addStatus false, so
        // fillInfoInToExcipientAdd is told the item is not newly added.
        if (!exci.newAdd()) {
            loadExcipientStock(exci, false);
        }
    }

    /**
     * Re-renders every picker-driven and numeric field from exci. It runs after the tag list
     * loads, after picker results, after stock loads, after a delete icon is tapped and 300 ms
     * after a flow radio changes.
     */
    private void refreshViews() {
        unitView.setText(exci.unitName);
        supplierView.setText(exci.supplierName);
        //填充布局
        excipientSpecsView.setText(exci.excipientName);
        excipientClassView.setText(exci.excipientClass);
        updateDeleteIcons(exci, classDeleteIcon, specsDeleteIcon);

        // The stock hint is always made visible, even when showStockInfo returns empty text.
        hintView.setText(exci.showStockInfo());
        hintView.setVisibility(View.VISIBLE);

        // Uses the same zero-as-empty rule as the initial binding, so a price of 0 shows a blank
        // field instead of "0".
        priceEdit.setText(exci.price == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(exci.price));
        numEdit.setText(exci.excipientNum);
        singleNumEdit.setText(exci.singleExcipientNum == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(exci.singleExcipientNum));

        StringIdTag selectedFlowTag = FlowTypeListProvider.findSelectedTagByItem(exci, flowTags);
        // For example, before flowTags arrives or when exci's flow type matches no tag, the
        // editable section stays hidden.
        changeContentLayout.setVisibility(selectedFlowTag == null ? View.INVISIBLE : View.VISIBLE);

        //更新辅料流程类型的 RadioButton
        for (int i = 0; i < flowTags.size(); i++) {
            StringIdTag flowTag = flowTags.get(i);
            if (flowTag.idString.equals(FlowTypeListProvider.getPlaceholderText())) {
                //显示按钮文字，并同步选中状态
                sewRadio.setText(flowTag.name);
                if (flowTag.isSelected()) {
                    sewRadio.setChecked(true);
                    packRadio.setChecked(false);
                }
            } else if (flowTag.idString.equals(FlowTypeListProvider.getDefaultText())) {
                //显示按钮文字，并同步选中状态
                packRadio.setText(flowTag.name);
                if (flowTag.isSelected()) {
                    packRadio.setChecked(true);
                    sewRadio.setChecked(false);
                }
            }
        }
    }

    /**
     * Both icons always share one visibility, taken from the item's showDeleteButton.
     */
    private void updateDeleteIcons(ExciItem item, ImageView classIcon, ImageView specsIcon) {
        boolean show = item.showDeleteButton();
        classIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        specsIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the chosen flow type into exci through the tag list. The refresh is posted 300 ms
     * later on the activity handler rather than run inside this checked-change callback. Any other
     * checkedId, such as -1 when the group is cleared, changes nothing.
     */
    private void onFlowTypeChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbSew:
                FlowTypeListProvider.applyFlowTypeToItem(FlowTypeListProvider.getPlaceholderText(), flowTags, exci);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshViews();
                    }
                }, 300);
                break;
            case R.id.rbPack:
                FlowTypeListProvider.applyFlowTypeToItem(FlowTypeListProvider.getDefaultText(), flowTags, exci);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshViews();
                    }
                }, 300);
                break;
        }
    }

    /**
     * 删除预览中选中的图片，成功后同步移除本地的图片列表
     *
     * @param imageUrls
     */
    private void deleteImages(ArrayList<String> imageUrls) {
        // A null or empty selection sends no request.
        if (DataUtil.isListEmpty(imageUrls)) {
            return;
        }

        //查找要删除图片的 id
        List<Integer> deleteGuids = new ArrayList<>();
        List<OrderImage> recycleImages = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            OrderImage orderImage = imageList.get(i);
            // Matching is by full URL, so several list entries that share a URL are all deleted,
            // and URLs not in imageList are ignored.
            if (imageUrls.contains(orderImage.fullUrl())) {
                deleteGuids.add(orderImage.id);
                recycleImages.add(orderImage);
            }
        }

        // The body carries the matched ids as a JSON array, for example [12,15], passed through
        // clsCryptographic.StringToHex. The image guid is added only when deleteUrl equals one
        // fixed key.
        RequestInfo.createWithHeaders()
                .setMethod(deleteUrl)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(deleteGuids)))
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), imageGuid, TextUtils.equals(deleteUrl, StringFogRuntime.b(new byte[]{})))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> value) {
                        // The server message is shown whether or not the deletion succeeded; the
                        // local lists change only on success.
                        showMessage(value.msg);
                        if (value.success()) {
                            // imageList drops every matched image. In exci.images, the inner break
                            // removes only the first entry per URL, so one entry is removed for
                            // each recycled image.
                            imageList.removeAll(recycleImages);
                            for (OrderImage image : recycleImages) {
                                String imageFullUrl = image.fullUrl();
                                //从 item 的真实数据中移除
                                for (UploadedImage uploadedImage : exci.images) {
                                    if (TextUtils.equals(imageFullUrl, uploadedImage.fullUrl())) {
                                        exci.images.remove(uploadedImage);
                                        break;
                                    }
                                }
                            }
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A null error falls back to a fixed message instead of calling getMessage
                        // on null.
                        showMessage(error == null ? StringFogRuntime.b(new byte[]{}) : error.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * 对选中的图片进行网络上传
     */
    private void uploadImages(ArrayList<ImageInfo> images) {
        //没有 uuid 的图片在这里补上
        for (int i = 0; i < images.size(); i++) {
            ImageInfo imageInfo = images.get(i);
            // Only images without a uuid get a new one: a random UUID followed by a fixed suffix.
            // Existing uuids are kept.
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // The same timestamped tag is passed to showLoading and to both dismissLoading calls, so
        // the right dialog is closed.
        String expectTag = RequestInfo.appendTimestamp(updateUrl);
        showLoading(getString(R.string.picture_is_uploading), expectTag);

        GsonParser gsonParser = new GsonParser();
        // map runs on the io thread and handles images one at a time, in order. Each image is
        // compressed, base64-encoded and posted with a blocking executeSync, and the JSON reply is
        // parsed with one shared GsonParser.
        Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        // 先压缩图片，再转成 base64
                        String imageBase64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        String value = RequestInfo.createWithHeaders()
                                .setMethod(updateUrl)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageGuid)     //影像的guid
                                .putBody(StringFogRuntime.b(new byte[]{}), imageBase64)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(ExciAddOrUpdatePage.this)
                                .executeSync();
                        BsResult<UploadedImage> result = (BsResult<UploadedImage>) gsonParser.fromJson(value, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // An unparseable reply becomes an empty BsResult, so nothing is added for
                        // that image and the loop moves on to the next.
                        if (result == null) {
                            return new BsResult<>();
                        }
                        // The lists are changed on the main thread, where the adapter reads them,
                        // so each image appears as soon as its own upload succeeds instead of
                        // after the whole batch.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    UploadedImage uploadedImage = result.val;
                                    OrderImage image = uploadedImage.toOrderImage();
                                    //上传成功的图片加入列表
                                    imageList.add(image);
                                    //同步到附件信息
                                    exci.images.add(uploadedImage);
                                    picAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return result;
                    }
                })
                .toList().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> uploadedImages) throws Exception {
                        // toList waits until every image has been processed before the loading
                        // dialog closes.
                        dismissLoading(expectTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An exception in compression, encoding or the request ends the whole
                        // stream. Images already uploaded stay in both lists, and the rest are not
                        // sent.
                        dismissLoading(expectTag);
                        showMessage(e.getMessage());
                    }
                });
    }

    /**
     * 提交单据
     */
    private void submit() {
        // Whether the item is new is read before the request, and onResult uses this captured
        // value.
        boolean newAdd = exci.newAdd();
        // The request method comes from exci.method() and the body from submitMapInAddOrUpdate, so
        // the item decides between add and update.
        RequestInfo.createWithHeaders()
                .setMethod(exci.method())
                .putAllBody(exci.submitMapInAddOrUpdate())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ExciItem>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ExciItem>>() {
                    @Override
                    public void onResult(BsResult<ExciItem> value) {
                        showMessage(value.msg);
                        // On failure only the message is shown and the page stays open with its
                        // edits.
                        if (value.success()) {
                            Intent backIntent = new Intent();
                            //修改辅料的，需要返回该辅料对象
                            if (!newAdd) {
                                ExciItem newItem = value.val;
                                //SerializationService 依赖于 ARouter，需要单独获取
                                SerializationService serializationService = ARouter.getInstance()
                                        .navigation(SerializationService.class);
                                if (serializationService != null) {
                                    String itemJson = serializationService.object2Json(newItem);
                                    backIntent.putExtra(StringFogRuntime.b(new byte[]{}), itemJson);
                                }
                            }
                            setResult(RESULT_OK, backIntent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        showMessage(error == null ? StringFogRuntime.b(new byte[]{}) : error.getMessage());
                    }
                })
                .requestWithDialogOption(true);

    }

    /**
     * 加载辅料详情，让页面能够显示辅料的库存信息
     *
     * @param item
     * @param addStatus 是否是新增加辅料
     */
    public final void loadExcipientStock(ExciItem item, boolean addStatus) {
        // The stock count is reset to 0 before anything else, so a count from an earlier class or
        // specs choice is not shown when info can't be loaded or the request fails.
        boolean loadFabricInfo = item.canLoadFabricInfo();
        item.excipientStockNum = 0;
        if (!loadFabricInfo) {
            refreshViews();
            return;
        }

        //根据辅料分类和规格获取库存信息
        String url = StringFogRuntime.b(new byte[]{});
        RequestInfo.createWithHeaders()
                .setMethod(url)
                .putBody(StringFogRuntime.b(new byte[]{}), item.excipientClassId)
                .putBody(StringFogRuntime.b(new byte[]{}), item.excipientSpecsId)
                .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? this.orderBean.factoryId : "")
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ExcipientStockInfo>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ExcipientStockInfo>>() {
                    @Override
                    public void onResult(BsResult<ExcipientStockInfo> value) {
                        // On success the stock info is merged into the item, with addStatus
                        // telling fillInfoInToExcipientAdd whether it is new, and the views are
                        // re-rendered.
                        if (value.success()) {
                            ExcipientStockInfo info = value.val;
                            item.fillInfoInToExcipientAdd(info, addStatus);
                            refreshViews();
                        } else {
                            showMessage(value.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        showMessage(error == null ? StringFogRuntime.b(new byte[]{}) : error.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public int setRootView() {
        return R.layout.page_exci_flow_addorupdate;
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The preview reply carries the URLs chosen for deletion; a null Intent is skipped.
            if (requestCode == 36656) {       //预览中选定的图片
                if (data != null) {
                    //图片需要删除
                    deleteImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
                }
            } else if (requestCode == 7) {       //获取选定的辅料规格
                String excipientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String excipientSpecsId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String excipientClassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String excipientClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowTypeId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowTypeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if (!TextUtils.isEmpty(excipientClassName)) {
                    exci.setExcipientClassIdImpl(excipientClassId);
                    exci.excipientClass = excipientClassName;
                    excipientClassView.setText(exci.excipientClass);
                }

                if (!TextUtils.isEmpty(flowTypeName)) {
                    exci.setFlowTypeImpl(flowTypeId);
                    exci.flowName = flowTypeName;
                    excipientSpecsView.setText(exci.flowName);
                }

                exci.excipientSpecsId = excipientSpecsId;
                exci.excipientName = excipientName;

                refreshViews();
                updateDeleteIcons(exci, classDeleteIcon, specsDeleteIcon);
                loadExcipientStock(exci, exci.newAdd());
            } else if (requestCode == 6) {       //获取选定的辅料分类
                String excipientClassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String excipientClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if (!TextUtils.isEmpty(excipientClassName)) {
                    exci.setExcipientClassIdImpl(excipientClassId);
                    exci.excipientClass = excipientClassName;
                } else {
                    exci.setExcipientClassIdImpl("");
                    exci.excipientClass = "";
                }
                excipientClassView.setText(exci.excipientClass);

                //分类改变后规格需要重选
                exci.excipientSpecsId = "";
                exci.excipientName = "";
                refreshViews();
                loadExcipientStock(exci, exci.newAdd());
                excipientSpecsView.performClick();
            } else if (requestCode == 8) {       //获取供应商
                String supplierName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String supplierId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty supplier id becomes 0, and any other value is parsed as an int; for
                // example "37" gives 37, and non-numeric text throws NumberFormatException.
                exci.supplierId = TextUtils.isEmpty(supplierId) ? 0 : Integer.parseInt(supplierId);
                exci.supplierName = supplierName;
                supplierView.setText(supplierName);
            } else if (requestCode == 9) {       //获取单位
                String unitName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String unitId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty unit id is replaced by one fixed value, while the name is stored as
                // returned.
                exci.unitId = TextUtils.isEmpty(unitId) ? StringFogRuntime.b(new byte[]{}) : unitId;
                exci.unitName = unitName;
                unitView.setText(unitName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvExciClass:
                // The class and specs pickers require a flow type, so with flowType 0 a message is
                // shown and nothing opens.
                if (exci.flowType == 0) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                } else {
                    String flowName = exci.flowName;
                    // Two JSON strings are built: one with the flow type id and specs id, the
                    // other with the flow type id and name, where a null name is sent as "".
                    String queryJson = PickerQueryMapper.create()
                            .put(StringFogRuntime.b(new byte[]{}), exci.getFlowTypeIdString())
                            .put(StringFogRuntime.b(new byte[]{}), exci.getSpecsIdString())
                            .toJson();
                    String extraJson = PickerQueryMapper.create()
                            .put(StringFogRuntime.b(new byte[]{}), exci.getFlowTypeIdString())
                            .put(StringFogRuntime.b(new byte[]{}), flowName != null ? flowName : "")
                            .toJson();

                    // The current class id is passed along with the two JSON strings, and the
                    // reply comes back under request code 6.
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), exci.getClassIdString())
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), queryJson)
                            .withString(StringFogRuntime.b(new byte[]{}), extraJson)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation(ExciAddOrUpdatePage.this, 6);
                }
                break;
            case R.id.tvExcipientSpecs:
                if (exci.flowType == 0) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                } else {
                    // The specs picker gets the flow type and class ids, and names where available
                    // with null sent as "", so the same flow type and class reach the picker; the
                    // reply comes back as code 7.
                    String queryJson = PickerQueryMapper.create()
                            .put(StringFogRuntime.b(new byte[]{}), exci.getFlowTypeIdString())
                            .put(StringFogRuntime.b(new byte[]{}), exci.getClassIdString())
                            .toJson();

                    String flowName = exci.flowName;
                    String excipientClass = exci.excipientClass;
                    String extraJson = PickerQueryMapper.create()
                            .put(StringFogRuntime.b(new byte[]{}), exci.getFlowTypeIdString())
                            .put(StringFogRuntime.b(new byte[]{}), flowName != null ? flowName : "")
                            .put(StringFogRuntime.b(new byte[]{}), exci.getClassIdString())
                            .put(StringFogRuntime.b(new byte[]{}), excipientClass != null ? excipientClass : "")
                            .toJson();

                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), exci.getSpecsIdString())
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), queryJson)
                            .withString(StringFogRuntime.b(new byte[]{}), extraJson)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation(ExciAddOrUpdatePage.this, 7);
                }
                break;
            case R.id.tvUnit:
                // The current unit id is sent so the unit page can preselect it; the reply comes
                // back as code 9.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), exci.unitId)      //传递 id 去默认选择
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(getContext(), 9);
                break;
            // Closing returns RESULT_CANCELED with no data, and nothing is submitted.
            case R.id.btnClose:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnPic:
                // An empty selection is ignored; otherwise every picked image is uploaded at once.
                PermissionRequestHelper.pickImagesWithPermission(ExciAddOrUpdatePage.this, 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> selectedImages) {
                        if (DataUtil.isListEmpty(selectedImages)) {
                            return;
                        }
                        uploadImages(selectedImages);
                    }
                });
                break;
            case R.id.btnSure:
                // checkInput returns an empty string when the item is valid, and any other text is
                // shown and blocks submission.
                String checkInfo = exci.checkInput();
                if (!TextUtils.isEmpty(checkInfo)) {
                    showMessage(checkInfo);
                    return;
                }
                // The confirm dialog shows the item's titleInAddOrUpdate text; the first action
                // only dismisses, and the second dismisses and then calls submit.
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(exci.titleInAddOrUpdate())
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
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
                                        submit();
                                    }
                                }).create(R.style.QMUI_Dialog)
                        .show();
                break;
            case R.id.tvFabricDate:
                // The date currently shown seeds the picker; the chosen date is stored on exci as
                // year-month-day text and written back to the tapped view, which is
                // fabricDateView. The last argument spans 365 days in milliseconds.
                String date = fabricDateView.getText().toString().trim();
                Type type = Type.YEAR_MONTH_DAY;
                DateUtils2.createPicker(DateUtils2.parseDate(date, type), fabricDateView, type, type, (timePickerView, millSeconds) -> {
                    String newDateStr = DateUtils2.formatDate(millSeconds, Type.YEAR_MONTH_DAY);
                    exci.etExcipientBackTime = newDateStr;
                    ((TextView) v).setText(newDateStr);
                }, DateUtils2.ONE_DAY_MILLIS * 365L).show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.tvSuppier:
                // The int supplierId is sent as a string, so an unset 0 is sent as "0"; the reply
                // comes back as code 8.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + exci.supplierId)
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
                        .navigation(getContext(), 8);
                break;
        }
    }
}
