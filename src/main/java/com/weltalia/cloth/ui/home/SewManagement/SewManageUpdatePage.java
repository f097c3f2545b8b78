/*
 * Activity screen for editing the sewing stage of an order: quantity, remark, images, and
 * per-craft names and prices. initData wires the views and adapters, then loadCutCraft fetches
 * SewDetailData by dan.taskNo. On success it runs fillSewForm, showImages, initTemplateArea and
 * initCraftArea in turn, and all four read the shared sewDetail. Craft groups live in classes,
 * every craft in allCrafts, and the visible rows in selectedCrafts, which group taps, the checkbox
 * and template changes rebuild. updateSewStart submits the form with allCrafts, and uploads and
 * deletions of images are all keyed by imageGuid.
 */
package com.weltalia.cloth.ui.home.SewManagement;

import BaseLib.Security.clsCryptographic;

import app.callback.Callback2;

import app.common.AppContext;
import app.common.ColorRes;
import app.common.DrawableUtils;
import app.common.FileUtils;
import app.common.ImageCompressor;
import app.common.LogUtils;
import com.weltalia.cloth.util.GlideEngine;
import app.json.GsonHelper;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.ItemInputCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.weltalia.cloth.entity.CustomCraftClass;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.SewDetailData;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;

import com.qmuiteam.qmui.skin.QMUISkinManager;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import support.text.DelayedTextWatcher;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

import preview.ImagePicker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.weltalia.cloth.util.DataUtil.filterSelected;
import static com.weltalia.cloth.util.DataUtil.findFirstEmptyHintView;
import static com.weltalia.cloth.util.DataUtil.isListEmpty;

/**
 * dan and the two boolean flags are filled from Intent extras by
 * SewManageUpdatePage$$ARouter$$Autowired.
 */
@Route(path = "/home/sub/sewmanagement/changeprice")
public class SewManageUpdatePage extends ArouterActivity {
    /**
     * The order being edited. Its taskNo keys every request, and its tableName and tableId track
     * the current template.
     */
    @Autowired
    public ProductDan dan;
    @Deprecated
    @Autowired
    public boolean autoCheckedStartToProcess;
    @Autowired
    public boolean showStartToProcess;
    /**
     * Last successful getSewCraft reply. It stays null until the first load succeeds and is
     * replaced on each reload.
     */
    public SewDetailData sewDetail;
    public CellTitleBar titleBar;
    public LinearLayout fullLayout;
    public TextView sumText;
    public EditText sewQuantityInput;
    public Button imageButton;
    public Button uploadedImageButton;
    public EditText remarkInput;
    public RecyclerView craftList;
    public TextView templateText;
    public UnClickCheckBox checkBox;
    public RecyclerView classList;
    public LinearLayout cutLayout;
    public FrameLayout headerLayout;
    public Button makerDanButton;
    public Button peimaButton;
    public TextView danhaoText;
    /**
     * Backed by selectedCrafts itself, so that list is only ever changed in place (clear, add) and
     * followed by notifyDataSetChanged, never reassigned.
     */
    public BaseQuickAdapter<OrderCraft, BaseViewHolder> craftAdapter;
    /**
     * Images already stored on the server. get() turns them into URLs for the viewer, and
     * deleteImages matches the viewer's result back to them by URL.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    public BaseQuickAdapter<CustomCraftClass, BaseViewHolder> classAdapter;
    /**
     * Group chips for classAdapter. After initCraftArea, index 0 is a synthetic selected group
     * whose crafts is allCrafts, followed by the server's groups.
     */
    public ArrayList<CustomCraftClass> classes = new ArrayList();
    /**
     * Rows currently shown, a filtered view over the groups' craft objects, so an edit in a row
     * changes the same OrderCraft held in allCrafts.
     */
    public ArrayList<OrderCraft> selectedCrafts = new ArrayList<>();
    /**
     * Every craft from every server group, in group order. This list is submitted and summed
     * regardless of which rows are visible.
     */
    public ArrayList<OrderCraft> allCrafts = new ArrayList<>();
    /**
     * Key that groups this order's images on the server. The random value is kept unless the
     * loaded detail carries a sewImgGuid.
     */
    public String imageGuid = UUID.randomUUID().toString();

    /**
     * Maps each image to its fullUrl() in order; an empty list gives an empty result.
     */
    public ArrayList<String> get(ArrayList<OrderImage> orderImags) {
        ArrayList<String> list = new ArrayList();
        for (int i = 0; i < orderImags.size(); i++) {
            OrderImage orderImage = orderImags.get(i);
            list.add(orderImage.fullUrl());
        }
        return list;
    }

    @Override
    public String getPageName() {
        return "修改车间工序";
    }

    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        sumText = findViewById(R.id.tvSum);
        danhaoText = findViewById(R.id.tvDanhao);
        cutLayout = findViewById(R.id.llCut);
        sewQuantityInput = findViewById(R.id.etSewQuantity);
        imageButton = findViewById(R.id.btnImage);
        uploadedImageButton = findViewById(R.id.btnImageUploaded);
        remarkInput = findViewById(R.id.etRemark);
        templateText = findViewById(R.id.tvCurrentTemplate);
        checkBox = findViewById(R.id.ucb);
        classList = findViewById(R.id.rcvClass);
        headerLayout = findViewById(R.id.fixedHeaderLayout);
        craftList = findViewById(R.id.rcvCraft);
        makerDanButton = findViewById(R.id.btnMakerDan);
        peimaButton = findViewById(R.id.btnPeima);
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void bindViews(@Nullable Bundle savedInstanceState) {
    }

    /**
     * initView must run before any view is used, and craftAdapter must exist before loadCutCraft,
     * which calls notifyDataSetChanged on it at once.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initView();
        setOnclick(R.id.btnImage, R.id.btnImageUploaded, R.id.btnMakerDan);

        titleBar.setCenterText(getPageName());

        craftAdapter = new CraftAdapter(this, R.layout.swipe_item_updatesew, selectedCrafts);
        craftList.setAdapter(craftAdapter);

        craftList.setLayoutManager(new LinearLayoutManager(this));
        // Any touch on the craft list hides the keyboard; returning false still lets the list
        // scroll and the rows receive the touch.
        craftList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });

        classAdapter = new BaseQuickAdapter<CustomCraftClass, BaseViewHolder>(
                R.layout.item_productionsubmit_head_without_minwidth, classes
        ) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, CustomCraftClass customCraftClass) {
                TextView tv = holder.getView(R.id.tv1);
                tv.getPaint().setFakeBoldText(customCraftClass.isSelected());
                tv.setText(customCraftClass.getString());
                tv.setTextSize(19.0f);
                tv.setTextColor(customCraftClass.isSelected() ? ColorRes.seOrangeRed : ColorRes.black);

                tv.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(
                        customCraftClass.isSelected() ? ColorRes.cashBackground : ColorRes.seWhite,
                        ColorRes.cashBackground
                ));
            }
        };
        classList.setAdapter(classAdapter);
        classList.setLayoutManager(new FlexboxLayoutManager(this));
        classList.addOnItemTouchListener(new OnlyAllowSingleClick<CustomCraftClass>(
                new OnlyAllowSingleClick.OnClickCallBack<CustomCraftClass>() {
                    @Override
                    public void onItemSelected(BaseQuickAdapter adapter, View itemview, int position, CustomCraftClass model) {
                        // Same filtering as refreshCraftList, but driven by the tapped model. A
                        // tapped group that ends up selected shows its own crafts, otherwise all
                        // crafts show. In both cases crafts with isNotEmptyName() false stay
                        // hidden unless the checkbox is ticked.
                        selectedCrafts.clear();
                        if (model.isSelected()) {
                            if (!isListEmpty(model.crafts)) {
                                if (checkBox.isChecked()) {
                                    selectedCrafts.addAll(model.crafts);
                                } else {
                                    for (OrderCraft craft : model.crafts) {
                                        if (craft.isNotEmptyName()) {
                                            selectedCrafts.add(craft);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (checkBox.isChecked()) {
                                selectedCrafts.addAll(allCrafts);
                            } else {
                                for (OrderCraft craft : allCrafts) {
                                    if (craft.isNotEmptyName()) {
                                        selectedCrafts.add(craft);
                                    }
                                }
                            }
                        }
                        craftAdapter.notifyDataSetChanged();
                    }
                }));
        // The form is filled only after the server replies with success(); on a failed result or
        // an error, only the message is shown.
        loadCutCraft(new Runnable() {
            @Override
            public void run() {
                fillSewForm(sewDetail);
                showImages(sewDetail);
                initTemplateArea(sewDetail);
                initCraftArea(sewDetail);
            }
        });
    }

    /**
     * Refills orderImages from the server images. The viewer button is shown only when at least one
     * image exists.
     */
    public final void showImages(SewDetailData details) {
        // orderImages is cleared first, so reloading never duplicates entries.
        ArrayList<UploadedImage> imgs = details.imgs;
        orderImages.clear();
        if (!isListEmpty(imgs)) {
            for (UploadedImage image : imgs) {
                orderImages.add(image.toOrderImage());
            }
            uploadedImageButton.setVisibility(View.VISIBLE);
        } else {
            uploadedImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the displayed quantity: sewQty when it is set and not "0", otherwise cutQty, and a
     * value that parses to 0 shows as an empty field. With sewQty "" and cutQty "120" the field
     * shows 120; with both "0" it shows nothing.
     */
    public final void fillSewForm(SewDetailData details) {
        // Once the server has a sewImgGuid, later uploads and deletions use it instead of the
        // random key.
        if (!TextUtils.isEmpty(details.sewImgGuid)) {
            imageGuid = details.sewImgGuid;
        }
        if (TextUtils.isEmpty(details.sewQty) ||
                TextUtils.equals(details.sewQty, "0")) {
            String sourceText = details.cutQty;
            int amount = Integer.parseInt(details.cutQty);
            sourceText = (amount == 0) ? "" : sourceText;
            sewQuantityInput.setText(sourceText);
        } else {
            String sourceText = details.sewQty;
            // A sewQty of "00" passes the check above but parses to 0, so it is still shown blank.
            int amount = Integer.parseInt(details.sewQty);
            sourceText = (amount == 0) ? "" : sourceText;
            sewQuantityInput.setText(sourceText);
        }
        // An empty memo leaves the remark field as it is.
        if (!TextUtils.isEmpty(details.sewMemo)) {
            remarkInput.setText(details.sewMemo);
        }
    }

    public void initTemplateArea(SewDetailData details) {
        checkBox.setText("添加新工序，请勾选我");
        // The checked state is flipped in code on each click. Ticking turns the text red and
        // rebuilds the rows, so crafts without a name appear; unticking hides them again.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(!checkBox.isChecked());
                checkBox.setTextColor(checkBox.isChecked() ? ColorRes.googleRed : ColorRes.black);
                refreshCraftList();
            }
        });

        // A null or empty sewTableName shows the label with no name after the colon.
        boolean tableNameEmpty = TextUtils.isEmpty(details.sewTableName);

        templateText.setText(
                "当前模板: " + (tableNameEmpty ? "" : details.sewTableName)
        );
    }

    /**
     * Clears the visible rows and group chips before the request, so stale data is not shown while
     * it is pending; allCrafts waits for initCraftArea. onLoaded may be null, and it runs only
     * when the reply reports success().
     */
    public void loadCutCraft(Runnable onLoaded) {
        selectedCrafts.clear();
        classes.clear();
        craftAdapter.notifyDataSetChanged();
        RequestInfo.instance()
                .method("getSewCraft")
                .param("taskNo", dan.taskNo)
                .context(getContext())
                .type(new TypeToken<BsResult<SewDetailData>>() {
                }.getType())
                .callback(new Callback2<BsResult<SewDetailData>>() {
                    @Override
                    public void onSuccess(BsResult<SewDetailData> result) {
                        if (result.success()) {
                            SewDetailData val = result.val;
                            danhaoText.setText(dan.getInfoInSew());
                            // sewDetail is assigned before onLoaded runs because every step in the
                            // callback reads it.
                            sewDetail = val;
                            if (onLoaded != null) {
                                onLoaded.run();
                            }
                            return;
                        }
                        showMessage(result.msg);
                    }

                    @Override
                    public void onError(Throwable th) {
                        showMessage(th.getMessage());
                    }
                })
                .execRawResult(true);
    }

    /**
     * Rebuilds selectedCrafts from the current group selection. Only the first selected group
     * counts, a selected group with no crafts leaves the list empty, and with nothing selected all
     * crafts are used. Unless the checkbox is ticked, crafts with isNotEmptyName() false are
     * skipped: a group of three crafts where one has no name shows two rows, then three once the
     * box is ticked.
     */
    public final void refreshCraftList() {
        ArrayList<CustomCraftClass> temp = filterSelected(classes);
        boolean hasSomeSelected = !isListEmpty(temp);
        selectedCrafts.clear();
        if (hasSomeSelected) {//如果有组工序选中
            CustomCraftClass cls = temp.get(0);
            if (isListEmpty(cls.crafts)) {
            } else {
                if (checkBox.isChecked()) {
                    selectedCrafts.addAll(cls.crafts);
                } else {
                    for (OrderCraft craft : cls.crafts) {
                        if (craft.isNotEmptyName()) {
                            selectedCrafts.add(craft);
                        }
                    }
                }
            }
        } else {//显示全部工序
            if (checkBox.isChecked()) {
                selectedCrafts.addAll(allCrafts);
            } else {
                for (OrderCraft craft : allCrafts) {
                    if (craft.isNotEmptyName()) {
                        selectedCrafts.add(craft);
                    }
                }
            }
        }

        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds classes, allCrafts and selectedCrafts from the server groups. When any groups
     * arrive, a synthetic first group is added, marked selected, so refreshCraftList then matches
     * the show-all branch. With no groups, classes stays empty and the total reads 0.0.
     */
    public void initCraftArea(SewDetailData details) {
        ArrayList<CustomCraftClass> temp = details.craftList;

        classes.clear();
        allCrafts.clear();
        selectedCrafts.clear();

        if (!isListEmpty(temp)) {
            CustomCraftClass customCraftClass = new CustomCraftClass();
            customCraftClass.className = "全部";
            customCraftClass.setSelected(true);
            classes.add(customCraftClass);
            classes.addAll(temp);

            // Each craft's sync() runs before collection. The synthetic group is set to allCrafts
            // only after this loop.
            for (CustomCraftClass craftClass : classes) {
                if (!isListEmpty(craftClass.crafts)) {
                    for (OrderCraft craft : craftClass.crafts) {
                        craft.sync();
                    }
                    allCrafts.addAll(craftClass.crafts);
                }
            }

            // This is the same list object, so later changes to allCrafts show through this group
            // as well.
            customCraftClass.crafts = allCrafts;
        }

        classAdapter.notifyDataSetChanged();

        // Initial rows follow the same rule as refreshCraftList with nothing but the synthetic
        // group selected.
        if (checkBox.isChecked()) {
            selectedCrafts.addAll(allCrafts);
        } else {
            for (OrderCraft craft : allCrafts) {
                if (craft.isNotEmptyName()) {
                    selectedCrafts.add(craft);
                }
            }
        }
        // The total covers allCrafts, including crafts hidden by the filter.
        calculateTotal();
        craftAdapter.notifyDataSetChanged();
    }

    //提交.
    public final void updateSewStart() {
        RequestInfo.instance()
                .method("updateSewOrderStart")
                .param("taskNo", dan.taskNo)
                .param("sewQty", sewQuantityInput.getText().toString())
                .param("sewMemo", remarkInput.getText().toString().trim())
                .param("sewImgGuid", imageGuid)
                .param("crafts", clsCryptographic.StringToHex(
                        GsonHelper.getGson().toJson(allCrafts)
                ))
                .context(getContext())
                .type(new TypeToken<BsResult<ProductDan>>() {
                }.getType())
                .callback(new Callback2<BsResult<ProductDan>>() {

                    @Override
                    public void onSuccess(BsResult<ProductDan> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        showMessage(th.getMessage());
                    }
                })
                .execRawResult(true);
    }

    /**
     * Adds prices as BigDecimals built from each double's decimal string, so 0.1 + 0.2 gives 0.3
     * rather than 0.30000000000000004. The sum is shown as a double, so an empty list reads
     * "合计:0.0".
     */
    public final void calculateTotal() {
        BigDecimal total = new BigDecimal(Double.toString(0d));
        if (isListEmpty(allCrafts)) {
        } else {
            for (OrderCraft craft : allCrafts) {
                String toAdd = Double.toString(craft.price);
                BigDecimal bigDecimal = new BigDecimal(toAdd);
                total = total.add(bigDecimal);
            }
        }
        sumText.setText("合计:" + total.doubleValue());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
            }
            break;
            // Opens the gallery for up to 5 images, with GIFs and the camera allowed and nothing
            // preselected. Each file's real path serves as both the big and the thumbnail URL, and
            // the batch goes to uploadImages.
            case R.id.btnImage: {
                ArrayList<LocalMedia> selectedPictures = new ArrayList<>();
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                        .setMaxSelectNum(5)
                        .isGif(true)
                        .isPreviewFullScreenMode(true)
                        .isPreviewZoomEffect(true)
                        .isPreviewImage(true)
                        .isDisplayCamera(true)
                        .isOpenClickSound(true)
                        .setSelectedData(selectedPictures)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                ArrayList<ImageInfo> infos = new ArrayList<ImageInfo>();
                                for (int i = 0; i < result.size(); i++) {
                                    LocalMedia localMedia = result.get(i);

                                    ImageInfo imageInfo = new ImageInfo();
                                    imageInfo.bigImageUrl = localMedia.getRealPath();
                                    imageInfo.thumbnailUrl = localMedia.getRealPath();

                                    infos.add(imageInfo);
                                }
                                uploadImages(infos);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
            break;
            // Opens the viewer on every uploaded URL, starting at the first, with delete enabled.
            // The outcome returns to onActivityResult under request code 36656.
            case R.id.btnImageUploaded://查看已上传的图片
            {
                ArrayList<String> urls = get(orderImages);
                ImagePicker.builder()
                        .setPhotos(urls)
                        .setCurrentItem(0)
                        .setShowDeleteButton(true)
                        .setShowToolbar(true)
                        .start(this, 36656);
            }
            break;
            case R.id.btnMakerDan: {
                // A non-empty return from findFirstEmptyHintView is shown as the message, and the
                // submit dialog is not opened.
                String emtpyCheckFieldName = findFirstEmptyHintView(new TextView[]{sewQuantityInput});
                boolean valid = TextUtils.isEmpty(emtpyCheckFieldName);
                if (!valid) {
                    showMessage(emtpyCheckFieldName);
                    break;
                }
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("请确认执行下列操作:")
                        .setMessage("提交单" + dan.taskNo + "的工序?")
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
                                updateSewStart();
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
            }
            break;
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_danmaker_updatesew;
    }

    /**
     * Request 36656 hands the viewer's SELECTED_PHOTOS list to deleteImages. Request 14 returns a
     * picked template that must be confirmed, and a tableId of 0 closes the page. Request 13
     * reloads everything the way initData does. A cancelled 14 or 13 closes the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 36656) {
                if (data == null) {
                    return;
                }
                ArrayList<String> deletedItems = data.getStringArrayListExtra("SELECTED_PHOTOS");
                deleteImages(deletedItems);
                return;
            }else if(requestCode == 14){
                // a sew template was picked
                String tableName = data.getStringExtra("selectedName");
                int tableId = data.getIntExtra("selectedId",0);
                if(tableId != 0){
                    confirmTemplateChange(tableId, tableName);
                }else{
                    finish();
                }
                return;
            }else if(requestCode == 13){
                loadCutCraft(new Runnable() {
                    @Override
                    public void run() {
                        fillSewForm(sewDetail);
                        showImages(sewDetail);
                        initTemplateArea(sewDetail);
                        initCraftArea(sewDetail);
                    }
                });
                return;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 14) {
                finish();
                return;
            }else if(requestCode == 13){
                finish();
                return;
            }
        }
    }

    /**
     * Collects the ids of the images whose fullUrl() appears in the viewer's list and sends them
     * to the server. orderImages is trimmed only after the server reports success; a failure shows
     * the message and keeps the list.
     */
    public final void deleteImages(ArrayList<String> deletedItems) {
        if (isListEmpty(deletedItems)) {
            return;
        }

        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<OrderImage> toDelete = new ArrayList<>();

        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            if (deletedItems.contains(orderImage.fullUrl())) {
                ids.add(orderImage.id);
                toDelete.add(orderImage);
            }
        }

        RequestInfo.instance()
                .method("deleteProduceOrderImages")
                .param("imageGuid", imageGuid)
                .param("taskNo", dan.taskNo)
                .param("ids", clsCryptographic.StringToHex(
                        GsonHelper.getGson().toJson(ids)
                ))
                .context(getContext())
                .type(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .callback(new Callback2<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onSuccess(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            orderImages.removeAll(toDelete);
                            uploadedImageButton.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        showMessage(th.getMessage());
                    }
                })
                .execRawResult(true);
    }

    /**
     * Each image gets a ".jpg" file name once, so reusing an ImageInfo keeps its name. Images are
     * compressed, base64-encoded and uploaded synchronously inside map, off the main thread. Each
     * success is added to orderImages on the UI thread as it arrives. The loading indicator closes
     * after toList has collected every result, or when any step fails.
     */
    public final void uploadImages(final ArrayList<ImageInfo> infos) {
        for (int i = 0; i < infos.size(); i++) {
            ImageInfo imageInfo = infos.get(i);
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + ".jpg";
            }
        }

        // The tag pairs this showLoading with the dismissLoading calls in both subscribe branches.
        final String loadingTag = RequestInfo.genShowLoadingTag("uploadImages");
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        GsonHelper gsonHelper = new GsonHelper();
        Observable.fromIterable(infos)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo)
                            throws Exception {
                        String compressedFilePath = ImageCompressor.compressImage(imageInfo.bigImageUrl);
                        String fileBase64File = FileUtils.fileToBase64(compressedFilePath);

                        String result = RequestInfo.instance()
                                .method("uploadFiles")
                                .param("taskNo", dan.taskNo)
                                .param("imageGuid", imageGuid)
                                .param("fileBase64", fileBase64File)
                                .param("fileName", imageInfo.uuid)
                                .context(getContext())
                                .syncexecRawResult();

                        // A null parse becomes an empty BsResult, so toList still gets one element
                        // per image; success is checked only on parsed results.
                        BsResult<UploadedImage> rst = (BsResult<UploadedImage>) gsonHelper.fromJson(result,
                                new TypeToken<BsResult<UploadedImage>>() {
                                }.getType());

                        if (rst == null) {
                            rst = new BsResult<>();
                        } else {
                            final BsResult<UploadedImage> finalRst = rst;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalRst.success()) {
                                        orderImages.add(finalRst.val.toOrderImage());
                                        uploadedImageButton.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                        return rst;
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> imagesUploadedBsResult) throws Exception {
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading(loadingTag);
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * The watcher stored on this recycled EditText is detached and emptied first; its callback
     * captures the previous row's craft and would otherwise keep writing to it. A craft whose
     * price may not be edited gets a disabled field with no border. An editable one gets a new
     * DelayedTextWatcher that stores the parsed price in this craft and recomputes the total.
     */
    public final void bindPriceInput(OrderCraft craft, EditText priceInput, EditText nameInput) {
        DelayedTextWatcher watcher = (DelayedTextWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, priceInput);
        if (watcher != null) {
            priceInput.removeTextChangedListener(watcher);
            watcher.setCallback(null);
            watcher.setHandler(null);
            watcher.setEditText(null);
        }

        if (!craft.allowEditPrice()) {
            priceInput.setFocusable(false);
            priceInput.setFocusableInTouchMode(false);
            priceInput.setEnabled(false);
            // A price of 0 shows as empty: 0.0 shows nothing, while 12.5 shows "12.5".
            priceInput.setText(craft.price != 0d ? String.valueOf(craft.price) : "");
            priceInput.setBackgroundDrawable(null);
        } else {
            priceInput.setFocusable(true);
            priceInput.setFocusableInTouchMode(true);
            priceInput.setEnabled(true);
            priceInput.setText(craft.price != 0d ? String.valueOf(craft.price) : "");

            ItemInputCallback<String, OrderCraft> callback = new ItemInputCallback<String, OrderCraft>() {
                @Override
                public void afterTextChanged(String result) {
                    craft.price = Double.parseDouble(result);
                    LogUtils.logVerboseSafe("afterTextChanged", craft.craftName + ": " + craft.price);
                    calculateTotal();
                }

                @Override
                public void afterTextChangedNull() {
                    // Resets the price to 0 and still recomputes the total, so clearing a field
                    // lowers the sum at once.
                    craft.price = 0;
                    calculateTotal();
                    LogUtils.logVerboseSafe("afterTextChanged", craft.craftName + ": " + craft.price);
                }
            };
            priceInput.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));
            watcher = new DelayedTextWatcher<String, OrderCraft>();
            watcher.setCallback(callback);
            // handler comes from the base activity and is passed to the watcher along with the
            // EditText.
            watcher.setHandler(handler);
            watcher.setEditText(priceInput);
            priceInput.addTextChangedListener(watcher);
            // Stored on the view so the next bind of the same recycled view can find and detach
            // this watcher.
            BrickLinearLayout.setTag(BrickLinearLayout.id, priceInput, watcher);
        }
    }

    /**
     * Uses the same detach-then-rebind steps as bindPriceInput. A read-only craft shows its index,
     * name and audit mark in a disabled field, so audited craft 2 named X reads "2.X[已核]". An
     * editable craft shows just the name and writes each change back to craft.craftName, with an
     * empty field giving "".
     */
    public final void bindNameInput(OrderCraft craft, EditText nameInput, EditText priceInput) {
        DelayedTextWatcher watcher = (DelayedTextWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, nameInput);
        if (watcher != null) {
            nameInput.removeTextChangedListener(watcher);
            watcher.setCallback(null);
            watcher.setHandler(null);
            watcher.setEditText(null);
        }
        if (!craft.allowEditName()) {
            String origin = craft.index + ".";
            nameInput.setText(
                    origin +
                            craft.craftName +
                            (craft.audit ? "[已核]" : "")
            );
            nameInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            nameInput.setFocusable(false);
            nameInput.setFocusableInTouchMode(false);
            nameInput.setEnabled(false);
            nameInput.setBackgroundDrawable(null);
        } else {
            nameInput.setFocusable(true);
            nameInput.setFocusableInTouchMode(true);
            nameInput.setEnabled(true);
            nameInput.setText(craft.craftName);
            nameInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

            ItemInputCallback<String, OrderCraft> callback = new ItemInputCallback<String, OrderCraft>() {

                @Override
                public void afterTextChanged(String result) {
                    craft.craftName = result;
                }

                @Override
                public void afterTextChangedNull() {
                    craft.craftName = "";
                }
            };
            nameInput.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));
            watcher = new DelayedTextWatcher<String, OrderCraft>();
            watcher.setCallback(callback);
            watcher.setHandler(handler);
            watcher.setEditText(nameInput);
            nameInput.addTextChangedListener(watcher);
            BrickLinearLayout.setTag(BrickLinearLayout.id, nameInput, watcher);
        }
    }

    /**
     * Asks before switching templates. Cancel only closes the dialog, while Confirm hands the id
     * and name to TemplateConfirmListener, which updates dan, calls the server, and then reloads
     * or rolls back.
     */
    public final void confirmTemplateChange(int tableId, String tableName) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.sumbit_confirm)
                .setMessage("确认修改工序模板为:" + tableName + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new TemplateConfirmListener(this,tableName,tableId))
                .create(R.style.QMUI_Dialog).show();
    }
}
