/*
 * Loads an existing production record identified by `dan.taskNo`, shows it as an editable form and
 * sends the edited form back to the server. `initData` binds views and adapters, then requests the
 * record. Its callback fills the excipient list through `showExcipients` and the form through
 * `showLantaNia`. Clicks handled in `onClick` open picker screens for a result, and
 * `onActivityResult` writes their answers into shared fields such as the class ids, `colorId`,
 * `sizeListShown`, `fabricInput` and `excipients`, which `submit` reads later. Image upload, both
 * image-removal methods and `submit` all send the same `uploadGuid`, which is fixed for the
 * lifetime of one page instance.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.lantania.ProductionDanDtExcipient;
import com.weltalia.cloth.entity.lantania.ProductionDanModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.FabricInput;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.NewPeimaAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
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

/**
 * Callers must supply `dan`, because `getPageName`, the initial load request and the confirm
 * dialog all read it with no null check.
 */
@Route(path = "/home/sub/createtaskment/danremake")
public class CreateTaskDanRemakePage extends ArouterActivity {

    /**
     * Parsed from a JSON extra by the generated injector; its `taskNo` keys the load request,
     * image uploads, order-image removal and the confirm message.
     */
    @Autowired
    public ProductDan dan;
    /**
     * Only its `id` is used, in `submit`, which sends 0 when no archive was passed.
     */
    @Autowired
    public Archives archive;
    /**
     * When true, `showLantaNia` seeds the size list and the quantity field from the loaded model;
     * otherwise the size list starts empty.
     */
    @Autowired
    public boolean havePeimaData;

    public CellTitleBar titleBar;
    public Button btnMakerDan;
    public Button btnPeima;
    public Button btnCallFabric;
    public Button btnImage;
    public Button btnImageUploaded;
    public Button btnClose;

    public TextView tvStyle;
    public TextView tvColor;
    public TextView tvMakeDan;
    public TextView tvDanhao;
    public TextView tvClient;
    public TextView tvDeadLine;
    /**
     * A TextView used as a button; its click listener is attached only in `showExcipients`, so
     * excipients can be added only after the record has loaded.
     */
    public TextView btnAddExci;

    public EditText etOrderNo;
    public EditText etPatternNo;
    public EditText etLalian;
    public EditText etOthers;
    public EditText etQuantity;
    public EditText etFabricNo;
    public EditText etClientNo;
    public EditText etBagCloth;
    public EditText etLineColor;

    public LinearLayout llLalian;
    public LinearLayout llExciHeader;
    public LinearLayout llExciHeaderReal;
    public RelativeLayout rlExci;

    public RecyclerView rcvPic;
    /**
     * Shared by reference with `picAdapter`, so each in-place change here followed by
     * `notifyDataSetChanged` is what refreshes the image strip.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    public ShowUploadedPicAdapter picAdapter;

    public RecyclerView rcvPeima;
    public NewPeimaAdapter peimaAdapter;
    /**
     * Each entry pairs `idString` with `name`, which holds quantity text; both the quantity total
     * and the submitted size string read this list.
     */
    public List<StringIdTag> sizeListShown = new ArrayList<>(); //实际显示列表

    /**
     * Both checkboxes are toggled by code in click handlers (`setChecked` on the first,
     * `forceToggle` on the second).
     */
    public UnClickCheckBox ucbJiaji;
    public UnClickCheckBox ucbStartCut;

    /**
     * Filled from the loaded record and replaced by the result of request code 6; `submit` sends
     * an empty string when this is null.
     */
    public String clientGuid;
    public String clientName;

    /**
     * Kept as strings: `showLantaNia` builds them by string concatenation, and the picker results
     * deliver them as string extras.
     */
    public String bigClassId;
    public String subClassId;
    public String bigClassName;
    public String subClassName;

    //颜色
    public String colorName = "";
    /**
     * 0 means no color chosen; the color picker is then passed an empty string instead of an id.
     */
    public int colorId = 0;

    //日期选择框
    public TimePickerDialog makeDanDatePicker;
    /**
     * Both pickers are created only in `showLantaNia`, so they exist only after a successful load.
     */
    public TimePickerDialog deadLinePicker;

    /**
     * Null until the fabric screen returns data; `submit` then sends flag 2 with empty fabric
     * fields, otherwise flag 1 with this object's values.
     */
    public FabricInput fabricInput;

    /**
     * One random value per page instance, sent with every image upload, both removal requests and
     * the final submit.
     */
    public final String uploadGuid = UUID.randomUUID().toString();
    /**
     * Replaced by the loaded model's `imageGuid` when that is non-empty, so it is never empty. It
     * is stamped onto each loaded order image, which is how `deleteOrderImages` recognises those
     * images.
     */
    public String imageGuid = UUID.randomUUID().toString();

    //配料集合
    public RecyclerView rcvExci;
    /**
     * Created in `initData` and passed to `exciAdapter`, so later edits must mutate this same list
     * object rather than reassign it.
     */
    public List<ExciItem> excipients;
    public BaseQuickAdapter<ExciItem, BaseViewHolder> exciAdapter;
    /**
     * Set when an excipient's image preview opens, so the `REQUEST_CODE_EXCIPIENT` result knows
     * which item's images to remove.
     */
    public ExciItem selectedExci;

    /**
     * Request codes for screens launched for a result; the literals 6, 7, 8 and 9 are also used
     * (client, big class, subclass, color), so new codes must not reuse any of these values.
     */
    public static final int REQUEST_CODE_PICTURE = 36656;
    private static final int CODE_NUM_PEIMA_NEW = 15;
    private static final int EXCI_NEW = 30;
    private static final int EXCI_NEW_RESULT = 29;
    private static final int REQUEST_CODE_EXCIPIENT = 36657;
    private static final int SHOW_FABRIC_DATA = 16;

    /**
     * Left empty: view lookup happens in `initData` via `initView`.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public int setRootView() {
        return R.layout.page_danmaker_createtask;
    }

    /**
     * Picks one of two titles depending on `dan.newAdd()`; `initData` puts the result on the title
     * bar.
     */
    @Override
    public String getPageName() {
        if (dan.newAdd()) {
            return StringFogRuntime.b(new byte[]{});
        }
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Must run before any other setup, because every later step reads these fields.
     */
    private void initView() {
        ucbJiaji = findViewById(R.id.ucbJiaji);
        btnCallFabric = findViewById(R.id.btnCallFabric);
        titleBar = findViewById(R.id.ctb);
        rcvPic = findViewById(R.id.rcvPic);
        tvStyle = findViewById(R.id.tvStyle);
        tvColor = findViewById(R.id.tvColor);
        rcvPeima = findViewById(R.id.rcvPeima);
        rcvExci = findViewById(R.id.rcvExci);
        btnPeima = findViewById(R.id.btnPeima);
        tvMakeDan = findViewById(R.id.tvMakeDan);
        tvDanhao = findViewById(R.id.tvDanhao);
        tvClient = findViewById(R.id.tvClient);
        etOrderNo = findViewById(R.id.etOrderNo);
        etPatternNo = findViewById(R.id.etPatterNo);
        etLalian = findViewById(R.id.etLalian);
        etOthers = findViewById(R.id.etOthers);
        btnImage = findViewById(R.id.btnImage);
        etQuantity = findViewById(R.id.etQuantity);
        etFabricNo = findViewById(R.id.etfabricNo);
        etClientNo = findViewById(R.id.etClientNo);
        tvDeadLine = findViewById(R.id.tvDeadLine);
        etBagCloth = findViewById(R.id.etBagCloth);
        etLineColor = findViewById(R.id.etLineColor);
        btnMakerDan = findViewById(R.id.btnMakerDan);
        btnImageUploaded = findViewById(R.id.btnImageUploaded);
        btnClose = findViewById(R.id.btnClose);
        llLalian = findViewById(R.id.llLalian);
        btnAddExci = findViewById(R.id.btnAddExci);
        ucbStartCut = findViewById(R.id.ucbStartCut);
    }

    //配料表头
    private void initExci() {
        llExciHeader = findViewById(R.id.llExciHeader);
        rlExci = findViewById(R.id.rlExci);
        LinearLayout ll1 = findViewById(R.id.ll1);
        llExciHeaderReal = findViewById(R.id.llExciHeaderReal);
        TextView tvExciName = llExciHeaderReal.findViewById(R.id.tvExciName);
        TextView tvExciPrice = llExciHeaderReal.findViewById(R.id.tvExciPrice);
        tvExciName.setText(ExciItem.headerLeftTextNoConfirm());
        tvExciPrice.setText(ExciItem.headerRightTextNoConfirm());
        ll1.setBackground(ViewUtil.createWhiteDrawable());
        tvExciPrice.setBackground(ViewUtil.createWhiteDrawable());
    }

    /**
     * Waits until ConfigMaster has loaded, then shows the fabric button only when the config value
     * equals 1. It runs after `showLantaNia` has made the button visible, so the config value
     * decides the final state.
     */
    private void updateCallFabricVisibility() {
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                int tempIn = ConfigMaster.getInstance().getInt(StringFogRuntime.b(new byte[]{}));
                btnCallFabric.setVisibility(tempIn == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Order matters: views are found, then adapters are created, and only then is the record
     * requested, because its callback fills those views and adapters.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initView();
        initExci();
        // These ids are routed to `onClick(View)`. `btnAddExci` is left out and wired later in
        // `showExcipients`, and `ucbJiaji` uses its own listener below.
        setOnclick(new int[]{R.id.ucbStartCut, R.id.tvClient, R.id.tvColor, R.id.btnClose, R.id.btnPeima, R.id.tvStyle,
                R.id.tvDeadLine, R.id.tvMakeDan,
                R.id.btnImage, R.id.btnMakerDan, R.id.btnImageUploaded
        });

        ucbJiaji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ucbJiaji.setChecked(!ucbJiaji.isChecked());
            }
        });
        titleBar.setCenterText(getPageName());

        // Tapping an image opens a preview whose result returns under `REQUEST_CODE_PICTURE`.
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        rcvPic.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcvPic.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // URLs are built in the same order as `orderImages`, so the tapped `position`
                // selects the matching photo.
                final ArrayList<String> imageUrls = get(orderImages);
                PhotoPreview.builder()
                        .setPhotos(imageUrls)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(CreateTaskDanRemakePage.this, REQUEST_CODE_PICTURE);
            }
        });

        // Starts empty; `showLantaNia` and the size-editor result fill it through `layoutItems`.
        peimaAdapter = new NewPeimaAdapter(new ArrayList<>());
        rcvPeima.setAdapter(peimaAdapter);
        rcvPeima.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        //配料集合
        excipients = new ArrayList<>();
        // Each row shows name and price texts plus a thumbnail; the thumbnail opens a photo
        // preview, and the row opens a delete/edit menu.
        exciAdapter = new BaseQuickAdapter<ExciItem, BaseViewHolder>(R.layout.item_exci_salary, excipients) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, final ExciItem item) {
                LinearLayout llMain = helper.getView(R.id.ll1);
                ImageView iv = helper.getView(R.id.ivLeft);
                TextView tv1 = helper.getView(R.id.tvName);
                TextView tv2 = helper.getView(R.id.tvPrice);
                llMain.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv1.setText(item.leftTextNoConfirm());
                tv2.setText(item.rightTextNoConfirm());

                List<UploadedImage> images = item.images;
                // Clearing the drawable keeps a recycled row from showing a previous item's
                // thumbnail.
                if (DataUtil.isListEmpty(images)) {
                    iv.setImageDrawable(null);
                } else {
                    // The first image serves as the row's thumbnail.
                    GlideUtils.loadCroppedWithThumb(mContext, images.get(0).fullUrl(), iv);
                }
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<UploadedImage> imagesThis = item.images;
                        if (DataUtil.isListEmpty(imagesThis)) {
                            return;
                        }
                        //大图显示就不用thumb了
                        CreateTaskDanRemakePage.this.selectedExci = item;
                        ArrayList<String> originalPicList = new ArrayList<>();
                        for (int i = 0; i < item.images.size(); i++) {
                            String thisOriginal = item.images.get(i).fullUrl();
                            originalPicList.add(thisOriginal);
                        }
                        PhotoPreview.builder()
                                .setPhotos(originalPicList)
                                .setCurrentItem(0)
                                .setShowDeleteButton(true)
                                .setPreviewOnly(true)
                                .start(CreateTaskDanRemakePage.this, REQUEST_CODE_EXCIPIENT);
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the tapped item gets its index refreshed here. The
                        // `EXCI_NEW_RESULT` handler matches the returned item's index against this
                        // list to write the edits back.
                        item.index = helper.getLayoutPosition();
                        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                        builder
                                .addItem(StringFogRuntime.b(new byte[]{}) + item.infoInItemClick(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onRecordDeleteClick(item);
                                    }
                                })
                                .addItem(StringFogRuntime.b(new byte[]{}) + item.infoInItemClick(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouter.getInstance()
                                                .build(StringFogRuntime.b(new byte[]{}))
                                                .withObject(StringFogRuntime.b(new byte[]{}), item)
                                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                .navigation(CreateTaskDanRemakePage.this, EXCI_NEW_RESULT);
                                    }
                                })
                                .addItem(StringFogRuntime.b(new byte[]{}), null)
                                .build();
                        BottomMenuDialog dialog = builder.build();
                        dialog.setTextColor(CC.black);
                        dialog
                                .show(CreateTaskDanRemakePage.this.getSupportFragmentManager());
                    }
                });

            }
        };
        rcvExci.setAdapter(exciAdapter);
        rcvExci.setLayoutManager(new LinearLayoutManager(this));

        btnMakerDan.setText(StringFogRuntime.b(new byte[]{}));

        tvDanhao.setVisibility(View.GONE);
        btnPeima.setText(StringFogRuntime.b(new byte[]{}));

        // Loads the record by `dan.taskNo` and the current function code. On success the
        // excipients are shown before the order details, and a failure only shows a message,
        // leaving the form blank.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), UserInfo.getCurrentFunctionCode())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionDanModel>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionDanModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionDanModel> responseBodyBsResult) {
                        if (responseBodyBsResult.success()) {
                            ProductionDanModel model = responseBodyBsResult.val;
                            ArrayList<CutInputData> inputData = model.dtMatch;
                            ArrayList<ProductionLantaNiaModel> danDetailsList = model.dtOrder;
                            // With no order rows there is nothing to fill the form with, so the
                            // user sees a message and every field stays empty.
                            if (DataUtil.isListEmpty(danDetailsList)) {
                                showMessage(StringFogRuntime.b(new byte[]{}));
                                return;
                            }
                            // Only the first order row is shown; any further rows are ignored.
                            ProductionLantaNiaModel model1 = danDetailsList.get(0);
                            CreateTaskDanRemakePage.this.showExcipients(model);
                            CreateTaskDanRemakePage.this.showLantaNia(model1, inputData);
                        } else {
                            showMessage(responseBodyBsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);

    }

    //显示已有的配料
    public final void showExcipients(ProductionDanModel model) {
        llExciHeader.setVisibility(View.VISIBLE);
        rlExci.setVisibility(View.VISIBLE);

        btnAddExci.setOnClickListener(this);

        ProductionDanDtExcipient dtExcipients = model.dtExcipient;
        excipients.clear();

        if (dtExcipients != null) {
            List<ExciItem> inList = dtExcipients.excipientList;
            if (!DataUtil.isListEmpty(inList)) {
                for (ExciItem item: inList) {
                    // A null image list becomes empty, so the loop below, the adapter and
                    // `deleteExciImages` can iterate without null checks.
                    if (item.images == null) {
                        item.images = new ArrayList<>();
                    }
                    // Each existing image takes the item's current `imageguid` before the item
                    // gets a fresh UUID. For example, an item with guid A and two images ends with
                    // both images marked A and the item holding a new random guid.
                    for (UploadedImage itemIn: item.images) {
                        itemIn.imageguid = item.imageguid;
                    }
                    //重新start
                    item.imageguid = UUID.randomUUID().toString();
                    excipients.add(item);
                }
            }
        }

        // INVISIBLE rather than GONE, so the header keeps its space when the list is empty.
        llExciHeaderReal.setVisibility(DataUtil.isListEmpty(excipients) ? View.INVISIBLE : View.VISIBLE);
        exciAdapter.notifyDataSetChanged();
    }

    //显示订单详情
    public final void showLantaNia(ProductionLantaNiaModel model, ArrayList<CutInputData> inputData) {
        btnCallFabric.setText(StringFogRuntime.b(new byte[]{}));
        // Opens the fabric screen with the current `fabricInput` (null on first use); the answer
        // arrives under `SHOW_FABRIC_DATA`.
        btnCallFabric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), fabricInput)
                        .navigation(getContext(), SHOW_FABRIC_DATA);
            }
        });
        btnCallFabric.setVisibility(View.VISIBLE);
        updateCallFabricVisibility();

        // Concatenating with "" turns the model values into the string ids that `submit` sends
        // unchanged if the user never repicks.
        bigClassId = "" + model.bigClassId;
        bigClassName = model.bigClassName;
        subClassId = "" + model.subClassId;
        subClassName = model.subClassName;

        // An empty big-class name leaves the style field blank even if a subclass name exists.
        tvStyle.setText(TextUtils.isEmpty(model.bigClassName) ? "" : DataUtil.concatWithDefaultSeparator(model.bigClassName, model.subClassName));

        ucbJiaji.setChecked(model.firstFlag());

        etClientNo.setText(model.getCleanStyleNo());

        colorId = model.colorId;
        colorName = model.colorName;
        tvColor.setText(colorName);

        //截止日期
        long time = DateUtils2.now();
        // Both pickers start at the current time and are given a span of 365 × `ONE_DAY_MILLIS`,
        // with year-month-day granularity, bound to `tvDeadLine` and `tvMakeDan` respectively.
        Type type = Type.YEAR_MONTH_DAY;
        deadLinePicker = DateUtils2.createPicker(time
                , tvDeadLine
                , type
                , type
                , null
                , DateUtils2.ONE_DAY_MILLIS * 365L);

        makeDanDatePicker = DateUtils2.createPicker(DateUtils2.now()
                , tvMakeDan
                , type
                , type
                , null
                , DateUtils2.ONE_DAY_MILLIS * 365L);

        // Entries are appended rather than replacing the list; since this method runs once per
        // load, the list is seeded only once.
        if (this.havePeimaData) {
            ArrayList<PeimaBasicItem> codeQtyList = model.codeList;
            if (!DataUtil.isListEmpty(codeQtyList)) {
                // Each server pair is converted to the `idString`/`name` form that the size editor
                // and `submit` use.
                for (PeimaBasicItem codeQtyPair : codeQtyList) {
                    StringIdTag tag = codeQtyPair.toStringIdTag();
                    sizeListShown.add(tag);
                }
            }

            etQuantity.setText(String.valueOf(model.qty));
        }

        if (!DataUtil.isListEmpty(sizeListShown)) {
            peimaAdapter.layoutItems(sizeListShown);
        }

        if (!TextUtils.isEmpty(model.fabricNo)) {
            etFabricNo.setText(model.fabricNo);
        }

        // Only a non-empty model value replaces the random `imageGuid`, so the field stays
        // non-empty either way.
        if (!TextUtils.isEmpty(model.imageGuid)) {
            imageGuid = model.imageGuid;
        }

        peimaAdapter.notifyDataSetChanged();
        // The size strip is hidden when there is nothing to show.
        rcvPeima.setVisibility(DataUtil.isListEmpty(sizeListShown) ? View.GONE : View.VISIBLE);

        etOrderNo.setText(model.orderNo);
        etPatternNo.setText(model.patternNo);
        tvDanhao.setText(model.taskNo);
        clientGuid = model.clientGuid;
        clientName = model.clientName;
        tvClient.setText(clientName);

        etLalian.setText(model.modelNo);
        etOthers.setText(model.other);

        etBagCloth.setText(model.cloth);

        etLineColor.setText(model.lineColor);

        // Loaded images get the non-empty `imageGuid`, so `deleteOrderImages` later removes them
        // from the local list only, with no server request.
        ArrayList<OrderImage> inputImages = model.orderImageList;
        if (!DataUtil.isListEmpty(inputImages)) {
            for (OrderImage item: inputImages) {
                item.guid = imageGuid;
            }
            orderImages.addAll(inputImages);
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Shows a confirmation dialog; only the negative-styled action removes the item and refreshes
     * the list and the header visibility.
     */
    public void onRecordDeleteClick(final ExciItem item) {
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
        dialogBuilder
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {//底部按钮
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // `remove(Object)` uses equality and drops only the first match.
                        excipients.remove(item);
                        llExciHeaderReal.setVisibility(DataUtil.isListEmpty(excipients) ? View.INVISIBLE : View.VISIBLE);
                        exciAdapter.notifyDataSetChanged();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Dispatches picker results by request code; apart from cancelling the subclass picker, only
     * `RESULT_OK` results change anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looked up once per result. Only the two excipient branches skip their work when it is
        // absent.
        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == RESULT_OK) {
            // Client picker: a non-empty name sets the name and guid together, while an empty name
            // clears both to null and blanks the field.
            if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String guid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    tvClient.setText(name);
                    clientGuid = guid;
                    clientName = name;
                    return;
                }
                tvClient.setText("");
                clientGuid = null;
                clientName = null;
                return;
            }
            // Big-class picker: if the result also carries a subclass, both are set and shown
            // joined; otherwise the subclass is reset and the subclass picker opens at once.
            if (requestCode == 7) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                bigClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                bigClassName = name;
                tvStyle.setText(name);
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String subName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subClassName = subName;
                    tvStyle.setText(DataUtil.concatWithDefaultSeparator(bigClassName, subName));
                    return;
                }
                subClassId = StringFogRuntime.b(new byte[]{});
                subClassName = "";
                // The follow-up subclass picker opens only when a big-class id was actually
                // returned; it reports back under code 8.
                if (!TextUtils.isEmpty(bigClassId)) {
                    //继续选择小类
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), subClassId)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation(this, 8);
                }
                return;
            }
            // Subclass picker: an empty subclass name also resets the big class, so the two never
            // disagree.
            if (requestCode == 8) {
                String subName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subClassName = subName;
                if (TextUtils.isEmpty(subName)) {
                    bigClassId = StringFogRuntime.b(new byte[]{});
                    bigClassName = "";
                }
                tvStyle.setText(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName));
                return;
            }
            // Color picker returns a JSON list; only the first entry counts. For example, a first
            // entry with `idString` "12" and `name` "Red" gives `colorId` 12, while an empty list
            // resets the color to 0 and "".
            if (requestCode == 9) {
                //颜色
                String json = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(json)) {
                    ArrayList<StringIdTag> list = service.parseObject(json,
                            new TypeWrapper<ArrayList<StringIdTag>>() {}.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    colorId = 0;
                    colorName = "";
                    if (!DataUtil.isListEmpty(list)) {
                        StringIdTag tag = list.get(0);
                        // `Integer.parseInt` throws NumberFormatException if `idString` is not an
                        // integer.
                        colorId = Integer.parseInt(tag.idString);
                        colorName = tag.name;
                    }
                    tvColor.setText(colorName);
                }
                return;
            }
            if (requestCode == REQUEST_CODE_PICTURE) {
                if (data != null) {
                    // Each order image whose full URL appears in the returned list is removed by
                    // `deleteOrderImages`.
                    deleteOrderImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
                }
                return;
            }
            // Size editor result: replaces the size list and recomputes the quantity field from
            // it.
            if (requestCode == CODE_NUM_PEIMA_NEW) {
                if (data != null) {
                    String json = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(json)) {
                        ArrayList<StringIdTag> list = service.parseObject(json,
                                new TypeWrapper<ArrayList<StringIdTag>>() {}.getType());
                        ArrayList<StringIdTag> listShown = list == null ? new ArrayList<StringIdTag>() : list;
                        // `clear` and `addAll` keep the same list object, which other code reads
                        // later (the size editor launch and `submit`).
                        sizeListShown.clear();
                        sizeListShown.addAll(listShown);
                        rcvPeima.setVisibility(!DataUtil.isListEmpty(sizeListShown) ? View.VISIBLE : View.GONE);
                        peimaAdapter.layoutItems(sizeListShown);
                        // Sums the quantities of entries that have a code and numeric quantity
                        // text, skipping one excluded value. For example, (S,10), (M,5), (L,"")
                        // gives 15; a total of 0 leaves the quantity field empty.
                        int sumPeima = 0;
                        for (StringIdTag item : sizeListShown) {
                            String numString = item.idString;
                            String quan = item.name;
                            if (!TextUtils.isEmpty(numString) && !TextUtils.isEmpty(quan)
                                    && !TextUtils.equals(quan, StringFogRuntime.b(new byte[]{}))
                                    && StringIdTag.isNumeric(quan)) {
                                sumPeima += Integer.parseInt(quan);
                            }
                        }
                        etQuantity.setText(sumPeima != 0 ? String.valueOf(sumPeima) : "");
                        peimaAdapter.layoutItems(sizeListShown);
                        peimaAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            // Fabric screen result: keeps the previous `fabricInput` when parsing yields null,
            // then shows its fabric number.
            if (requestCode == SHOW_FABRIC_DATA) {
                String json = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(json)) {
                    FabricInput input = service.parseObject(json,
                            new TypeWrapper<FabricInput>() {}.getType());
                    if (input != null) {
                        fabricInput = input;
                    }
                    etFabricNo.setText(fabricInput.fabricNo);
                    // Locks the fabric number field and greys it out; nothing in this class
                    // re-enables it, so the fabric number can then change only through this
                    // screen.
                    etFabricNo.setEnabled(false);
                    etFabricNo.setFocusable(false);
                    etFabricNo.setFocusableInTouchMode(false);
                    etFabricNo.setBackgroundResource(R.drawable.bg_roundrect_gray_with_border);
                }
                return;
            }
            // Removes images from the excipient recorded as `selectedExci` when its preview was
            // opened.
            if (requestCode == REQUEST_CODE_EXCIPIENT) {
                if (data != null) {
                    deleteExciImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})), selectedExci);
                }
                return;
            }
            // New excipient: appended and shown. An empty or unparsable result returns before the
            // header visibility is updated.
            if (requestCode == EXCI_NEW) {
                if (service != null) {
                    String json = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    ExciItem item = service.parseObject(json, new TypeWrapper<ExciItem>() {}.getType());
                    if (item == null) {
                        return;
                    }
                    excipients.add(item);
                    rcvExci.setVisibility(!DataUtil.isListEmpty(excipients) ? View.VISIBLE : View.GONE);
                    exciAdapter.notifyDataSetChanged();
                }
                llExciHeaderReal.setVisibility(!DataUtil.isListEmpty(excipients) ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            // Edited excipient: matched by `index` and copied field by field into the existing
            // object, so the adapter's reference stays the same. If no index matches, nothing
            // changes.
            if (requestCode == EXCI_NEW_RESULT) {
                if (service != null) {
                    String json = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    ExciItem item = service.parseObject(json, new TypeWrapper<ExciItem>() {}.getType());
                    if (item == null) {
                        return;
                    }
                    //按位置找到被修改的配料
                    for (ExciItem existing : excipients) {
                        // The first match wins, because of the `break` below.
                        if (existing.index == item.index) {
                            existing.excipientName = item.excipientName;
                            existing.excipientDesc = item.excipientDesc;
                            existing.excipientNum = item.excipientNum;
                            existing.price = item.price;
                            existing.images = item.images;
                            existing.imageguid = item.imageguid;
                            existing.excipientClass = item.excipientClass;
                            existing.excipientClassId = item.excipientClassId;
                            exciAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                llExciHeaderReal.setVisibility(!DataUtil.isListEmpty(excipients) ? View.VISIBLE : View.INVISIBLE);
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == 8) {
            // Cancelling the subclass picker clears both classes, including a big class just
            // chosen under code 7, because that choice opens this picker straight away.
            subClassId = StringFogRuntime.b(new byte[]{});
            subClassName = "";
            bigClassId = StringFogRuntime.b(new byte[]{});
            bigClassName = "";
            tvStyle.setText("");
        }
    }

    /**
     * Dispatches the views registered in `initData`, plus `btnAddExci` once `showExcipients` has
     * run.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMakerDan:
                // Checks client, quantity, style, client style number and deadline; a non-empty
                // returned text is shown and blocks submission.
                String emptyInfo = DataUtil.findFirstEmptyHintView(new TextView[]{
                        tvClient,
                        etQuantity,
                        tvStyle,
                        etClientNo,
                        tvDeadLine
                });

                if (!TextUtils.isEmpty(emptyInfo)) {
                    showMessage(emptyInfo);
                    return;
                }

                // At least one size entry is required before the confirm dialog opens.
                if (DataUtil.isListEmpty(sizeListShown)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                //最终  弹窗确认
                QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
                dialogBuilder
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + dan.taskNo + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {//底部按钮
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                submit();
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();

                break;
            case R.id.btnPeima:
                // Opens the size editor with the button text and the current size list; the result
                // returns under `CODE_NUM_PEIMA_NEW`.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), btnPeima.getText().toString().trim())
                        .withObject(StringFogRuntime.b(new byte[]{}), sizeListShown)
                        .navigation(this, CODE_NUM_PEIMA_NEW);

                Logger.logInfo(StringFogRuntime.b(new byte[]{}), sizeListShown.size() + sizeListShown.toString());
                break;
            case R.id.tvDeadLine:
                deadLinePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.tvMakeDan:
                makeDanDatePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.btnImage:
                // Picked images go straight to `uploadImages`; an empty selection does nothing.
                PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> selectedImages) {
                        if (DataUtil.isListEmpty(selectedImages)) {
                            return;
                        }
                        uploadImages(selectedImages);
                    }
                });
                break;
            case R.id.btnClose:
                // Closing returns `RESULT_CANCELED` without any server request.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btnImageUploaded:
                showMessage(StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.tvClient:
                // Client picker, given the current guid (empty when none) and the field hint;
                // answers under code 6.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientGuid != null ? clientGuid : "")
                        .withString(StringFogRuntime.b(new byte[]{}), tvClient.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
                break;
            case R.id.tvColor:
                // Color picker, given the current color id, or an empty string when `colorId` is
                // 0; answers under code 9.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), colorId != 0 ? String.valueOf(colorId) : "")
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
                        .navigation(this, 9);
                break;
            case R.id.tvStyle:
                // Big-class picker, given the current `bigClassId`; answers under code 7.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), bigClassId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 7);
                break;
            case R.id.btnAddExci:
                // Opens the excipient editor with a blank item; the result returns under
                // `EXCI_NEW`.
                ExciItem itemin = new ExciItem();
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), itemin)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(this, EXCI_NEW);
                break;
            case R.id.ucbStartCut:
                ucbStartCut.forceToggle();
                break;
        }
    }


    /**
     * Splits the order images whose URL is in the list into two groups. Images with a guid are
     * removed locally at once and the result is marked OK. Images without a guid are removed only
     * after the server confirms deleting their ids. For example, one loaded image and one
     * guid-less image produce one immediate removal and one server request.
     */
    private void deleteOrderImages(ArrayList<String> imagesRemained) {
        if (DataUtil.isListEmpty(imagesRemained)) {
            return;
        }
        ArrayList<Integer> idListClientSideRemove = new ArrayList<>();
        ArrayList<OrderImage> listServerSideRemove = new ArrayList<>();
        ArrayList<OrderImage> listRight = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            String fullUrl = image.fullUrl();
            if (imagesRemained.contains(fullUrl)) {
                // Loaded images always carry `imageGuid`, so they always take the local-only path.
                if (TextUtils.isEmpty(image.guid)) {
                    idListClientSideRemove.add(image.id);
                    listServerSideRemove.add(image);
                } else {
                    listRight.add(image);
                }
            }
        }


        if (!DataUtil.isListEmpty(listRight)) {
            setResult(RESULT_OK);
            orderImages.removeAll(listRight);
            picAdapter.notifyDataSetChanged();
        }
        if (!DataUtil.isListEmpty(listServerSideRemove)) {
            final ArrayList<OrderImage> finalImagesRemained = listServerSideRemove;
            // The ids are turned into JSON by Gson and then hex-encoded before being sent with
            // `uploadGuid` and `dan.taskNo`.
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), uploadGuid)
                    .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                    .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(idListClientSideRemove)))
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>(){}.getType())
                    .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                        @Override
                        public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                            showMessage(bsResult.msg);
                            // On failure the message is shown and the images stay in the list.
                            if (bsResult.success()) {
                                setResult(Activity.RESULT_OK);
                                orderImages.removeAll(finalImagesRemained);
                                picAdapter.notifyDataSetChanged();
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
     * Same split as `deleteOrderImages`, but applied to one excipient's image list. Images
     * reporting `provideOldState()` are removed locally; the others are deleted on the server by
     * id. The activity result is not changed here.
     */
    private void deleteExciImages(ArrayList<String> imagesRemained, ExciItem item) {
        if (DataUtil.isListEmpty(imagesRemained)) {
            return;
        }
        // The item's own list is mutated in place, including from the callback below, so the
        // adapter shows the change after notify.
        List<UploadedImage> list = item.images;
        ArrayList<Integer> idListClientSideRemove = new ArrayList<>();
        ArrayList<UploadedImage> listServerSideRemove = new ArrayList<>();
        ArrayList<UploadedImage> listRight = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            UploadedImage image = list.get(i);
            String fullUrl = image.fullUrl();
            if (imagesRemained.contains(fullUrl)) {
                if (image.provideOldState()) {
                    listRight.add(image);
                } else {
                    idListClientSideRemove.add(image.id);
                    listServerSideRemove.add(image);
                }
            }
        }


        if (!DataUtil.isListEmpty(listRight)) {
            list.removeAll(listRight);
            exciAdapter.notifyDataSetChanged();
        }
        if (!DataUtil.isListEmpty(listServerSideRemove)) {
            final ArrayList<UploadedImage> finalImagesRemained = listServerSideRemove;
            // Unlike the order-image removal, this request carries no `taskNo`; only `uploadGuid`
            // and the hex-encoded id list are sent.
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), uploadGuid)
                    .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(idListClientSideRemove)))
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>(){}.getType())
                    .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                        @Override
                        public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                            showMessage(bsResult.msg);
                            if (bsResult.success()) {
                                list.removeAll(finalImagesRemained);
                                exciAdapter.notifyDataSetChanged();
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
     * Uploads each picked image in turn on an IO thread and appends every successful upload to
     * `orderImages`, keeping a loading dialog open until all are done. An exception from any image
     * ends the Rx chain, so later images are not uploaded and the error handler closes the dialog.
     */
    private void uploadImages(final ArrayList<ImageInfo> imageInfos) {

        for (int i = 0; i < imageInfos.size(); i++) {
            ImageInfo item = imageInfos.get(i);
            // Images without a uuid get a random one plus a fixed suffix; each upload sends this
            // value.
            if (TextUtils.isEmpty(item.uuid)) {
                item.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }


        // The same key `s` goes to `showLoading` and to both `dismissLoading` calls that close it.
        final String s = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(CreateTaskDanRemakePage.this.getString(R.string.picture_is_uploading), s);

        final GsonParser parser = new GsonParser();
        Observable.fromIterable(imageInfos)//输入类型ImageInfo
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(final ImageInfo img) throws Exception {
                        // Each image is compressed and Base64-encoded before being sent with a
                        // blocking request, which is acceptable only because this runs on the IO
                        // scheduler.
                        String imgSmall = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(img.bigImageUrl));
                        //同步上传
                        String result = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBodyConditional(StringFogRuntime.b(new byte[]{}), dan.taskNo, !TextUtils.isEmpty(dan.taskNo))
                                .putBodyConditional(StringFogRuntime.b(new byte[]{}), uploadGuid, !TextUtils.isEmpty(uploadGuid))
                                .putBody(StringFogRuntime.b(new byte[]{}), imgSmall)
                                .putBody(StringFogRuntime.b(new byte[]{}), img.uuid)
                                .setLifecycleOwner(CreateTaskDanRemakePage.this)
                                .executeSync();
                        final BsResult<UploadedImage> result1 = (BsResult<UploadedImage>) parser.fromJson(result, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());

                        // An unparsable response becomes an empty result instead of failing the
                        // whole chain.
                        if (result1 == null) {
                            return new BsResult<>();
                        }

                        // `orderImages` is changed on the UI thread because its RecyclerView
                        // adapter must be updated there.
                        CreateTaskDanRemakePage.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result1.success()) {
                                    orderImages.add(result1.val.toOrderImage());
                                    picAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                        return result1;
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> results) throws Exception {
                        // `toList` waits until every image has been processed, so the loading
                        // dialog closes once, after the last upload.
                        CreateTaskDanRemakePage.this.dismissLoading(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        CreateTaskDanRemakePage.this.dismissLoading(s);
                        CreateTaskDanRemakePage.this.showMessage(e.getMessage());
                    }
                });

    }


    /**
     * Maps order images to their full URLs in list order, so preview positions match adapter
     * positions.
     */
    public ArrayList<String> get(ArrayList<OrderImage> images) {
        ArrayList<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            imageUrls.add(images
                    .get(i)
                    .fullUrl());
        }
        return imageUrls;
    }

    //提交订单

    private void submit() {
        // When the user's `bs` value is 0, three of the text fields are sent as empty strings.
        boolean bulkShow = UserInfo.userInfo().bs == 0;

        StringBuffer stringBufferNumQty = new StringBuffer();
        // Builds the size string as code, separator, quantity for each entry, with a second
        // separator between entries but not after the last one.
        for (int i = 0; i < sizeListShown.size(); i++) {
            StringIdTag item = sizeListShown.get(i);
            stringBufferNumQty.append(item.idString).append(StringFogRuntime.b(new byte[]{})).append(item.name);
            if (i != sizeListShown.size() - 1) {
                stringBufferNumQty.append(StringFogRuntime.b(new byte[]{}));
            }
        }

        // Same total rule as the size editor result; this total, not the `etQuantity` text, is
        // what gets submitted.
        int sumPeima = 0;
        for (StringIdTag item: sizeListShown) {
            String numString = item.idString;
            String quan = item.name;
            if (!TextUtils.isEmpty(numString) && !TextUtils.isEmpty(quan) && !TextUtils.equals(quan, StringFogRuntime.b(new byte[]{}))) {
                if (StringIdTag.isNumeric(quan)) {
                    sumPeima += Integer.parseInt(quan);
                }
            }
        }

        // Sends every form field in one request. A null archive sends id 0, `fabricInput` sets
        // flag 1 or 2 with matching fabric values or empty strings, and `colorId` is sent even
        // when it is 0.
        RequestInfo.createWithHeadersAndBody()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), clientGuid == null ? "" : clientGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), String.valueOf(sumPeima))
                .putBody(StringFogRuntime.b(new byte[]{}), bigClassId)
                .putBody(StringFogRuntime.b(new byte[]{}), subClassId)
                .putBody(StringFogRuntime.b(new byte[]{}), etClientNo.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), tvDeadLine.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), bulkShow ? "" : etLalian.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), bulkShow ? "" : etLineColor.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), bulkShow ? "" : etBagCloth.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), etOthers.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), tvMakeDan.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), stringBufferNumQty.toString())
                .putBody(StringFogRuntime.b(new byte[]{}), ucbJiaji.isChecked() ? StringFogRuntime.b(new byte[]{}) : '0')
                .putBody(StringFogRuntime.b(new byte[]{}), etFabricNo.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), OrderImage.encodedSubmitInfoOnlyName(orderImages))
                .putBody(StringFogRuntime.b(new byte[]{}), etOrderNo.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), etPatternNo.getText().toString().trim())
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), uploadGuid, true)
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), archive != null ? archive.id : 0, true)
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), fabricInput == null ? 2 : 1, true)
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), fabricInput == null ? "" : fabricInput.fabricFactoryId, true)
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), fabricInput == null ? "" : fabricInput.fabricNoId, true)
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), fabricInput == null ? "" : Double.valueOf(fabricInput.inputFabricNum), true)
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), fabricInput != null ? Double.valueOf(fabricInput.price) : "", true)
                .putBody(StringFogRuntime.b(new byte[]{}), String.valueOf(colorId))
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), ExciItem.encodedSubmitInfo(excipients), true)
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), ucbStartCut.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}), true)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>(){}.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult bs) {
                        showMessage(bs.msg);
                        // Only on success does the page return `RESULT_OK` with the start-cut
                        // state and close; on failure it stays open after showing the message.
                        if (bs.success()) {
                            Intent data = new Intent();
                            data.putExtra(StringFogRuntime.b(new byte[]{}), ucbStartCut.isChecked());
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }
}
