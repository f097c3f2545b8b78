/*
 * Edits the sewing-stage record of one order (dan): the sewing quantity, a remark, attached
 * images, and the names and prices of its crafts. initData builds the views and both adapters,
 * then loadCutCraft fetches SewDetailData by dan.taskNo, and its callback fills the form, image
 * list, template label and craft lists. classList, allCrafts and selectedCrafts are shared state:
 * allCrafts flattens every class's crafts, and selectedCrafts is the visible subset chosen by the
 * tapped class and the template check box. Row inputs write straight into the OrderCraft objects,
 * so submitForm sends them all. Table changes, image uploads and image deletes are separate
 * requests that carry taskNo, and the upload, delete and submit requests also carry sessionId.
 */
package com.weltalia.cloth.ui.home.salary.SewManagement;

import BaseLib.Security.clsCryptographic;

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

import com.aitsuki.swipe.SwipeLayout;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.CustomCraftClass;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.SewDetailData;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/sewmanagement/changeprice")
public class SewManageUpdatePage extends ArouterActivity {

    /**
     * Uploaded images of this order. loadUploadedImages rebuilds it, each successful upload
     * appends to it, and a confirmed delete prunes it. The fullUrl values of its entries feed the
     * preview and the delete matching.
     */
    public final ArrayList<OrderImage> imageList = new ArrayList<>();
    public BaseQuickAdapter<CustomCraftClass, BaseViewHolder> classAdapter;
    public BaseQuickAdapter<OrderCraft, BaseViewHolder> craftAdapter;
    /**
     * Backing list of classAdapter. After a load, its first entry is a locally built class that
     * starts selected and whose crafts field is allCrafts itself, followed by the server's
     * classes.
     */
    public ArrayList<CustomCraftClass> classList = new ArrayList<>();
    /**
     * Backing list of craftAdapter, so it is cleared and refilled in place, each time followed by
     * notifyDataSetChanged, and never reassigned.
     */
    public ArrayList<OrderCraft> selectedCrafts = new ArrayList<>();
    /**
     * Holds the same OrderCraft instances as the classes, so an edit made in any filtered view
     * reaches both the total and the submitted list.
     */
    public ArrayList<OrderCraft> allCrafts = new ArrayList<>();

    /**
     * Groups uploads, deletes and the submit for one editing session. It starts as a random UUID
     * and is replaced by sewImgGuid from the loaded details when that is present, so earlier
     * uploads stay in the same group.
     */
    public String sessionId = UUID.randomUUID().toString();
    /**
     * 图片
     */
    public Button imageButton;
    public Button uploadedImageButton;
    public EditText remarkInput;
    public TextView templateText;
    public UnClickCheckBox templateCheckBox;
    /**
     * 车缝数量
     */
    public EditText sewQuantityInput;
    public RecyclerView classRecycler;
    public RecyclerView craftRecycler;
    public Button makerDanButton;
    /**
     * Last successful result of loadCutCraft. The runnables passed to loadCutCraft read it, which
     * is safe because they run only after it has been assigned.
     */
    public SewDetailData detailData;

    @Deprecated
    @Autowired
    public boolean autoCheckedStartToProcess;

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    public TextView sumText;
    public TextView danLabel;

    public LinearLayout cutLayout;
    public FrameLayout fixedHeaderLayout;

    public Button peimaButton;
    @Autowired
    public ProductDan dan;
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    @Autowired
    public boolean showStartToProcess;

    /**
     * Recomputes the visible rows after the template box is toggled or a table change fails. The
     * source is the first selected class, or allCrafts when no class is selected. When the box is
     * checked, all crafts in the source are shown; otherwise only those whose isNotEmptyName()
     * returns true are shown. Example: the box is unchecked and the selected class has 4 crafts,
     * one of them with an empty name, so 3 rows are shown.
     */
    private void filterSelectedCrafts() {
        ArrayList<CustomCraftClass> selections = DataUtil.filterSelected(classList);
        boolean empty = DataUtil.isListEmpty(selections);
        selectedCrafts.clear();
        if (empty) {
            if (templateCheckBox.isChecked()) {
                selectedCrafts.addAll(allCrafts);
            } else {
                for (OrderCraft orderCraft : allCrafts) {
                    if (orderCraft.isNotEmptyName()) {
                        selectedCrafts.add(orderCraft);
                    }
                }
            }
        } else {
            // Only the first selected class is used, even if several report themselves selected.
            CustomCraftClass customCraftClass = selections.get(0);
            if (!DataUtil.isListEmpty(customCraftClass.crafts)) {
                if (templateCheckBox.isChecked()) {
                    selectedCrafts.addAll(customCraftClass.crafts);
                } else {
                    for (OrderCraft orderCraft : customCraftClass.crafts) {
                        if (orderCraft.isNotEmptyName()) {
                            selectedCrafts.add(orderCraft);
                        }
                    }
                }
            }
        }

        // The rows are refreshed in all branches, including when the chosen class has no crafts
        // and the list stays empty.
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Rows are recycled, so the watcher left on this input by a previous craft is found through
     * the view tag and detached first. Without that step, typing would write into a craft that no
     * longer owns the row. A name that cannot be edited is shown read-only together with its
     * index. An editable name gets a new watcher that writes craftName on every change.
     */
    private void bindNameInput(OrderCraft craft, EditText nameInput, EditText priceInput) {
        GenericTextiableWatcher watcher = (GenericTextiableWatcher)
                BrickLinearLayout.getObject(BrickLinearLayout.id, nameInput);
        if (watcher != null) {
            nameInput.removeTextChangedListener(watcher);
            watcher.setCallback(null);
            watcher.setHandler(null);
            watcher.setEditText(null);
        }
        // Locked names show the index, a suffix, the name and, for audited crafts, one more
        // appended string, all in a disabled field with no background.
        if (!craft.allowEditName()) {
            String num = craft.index + StringFogRuntime.b(new byte[]{});
            nameInput.setText(num + craft.craftName + (craft.audit ? StringFogRuntime.b(new byte[]{}) : ""));
            nameInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            nameInput.setFocusable(false);
            nameInput.setFocusableInTouchMode(false);
            nameInput.setEnabled(false);
            nameInput.setBackgroundDrawable(null);
        } else {
            nameInput.setFocusable(true);
            nameInput.setFocusableInTouchMode(true);
            nameInput.setEnabled(true);
            nameInput.setText(craft.craftName);
            nameInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            MultiInputCallback<String, OrderCraft> callback = new MultiInputCallback<String, OrderCraft>() {
                @Override
                public void afterTextChanged(String t) {
                    craft.craftName = t;
                }

                @Override
                public void afterTextChangedNull() {
                    // Clearing the field stores an empty name rather than leaving the previous one
                    // in place.
                    craft.craftName = "";
                }
            };
            nameInput.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));

            GenericTextiableWatcher nameObserver = new com.weltalia.cloth.watcher.GenericTextiableWatcher<OrderCraft>();
            nameObserver.setCallback(callback);
            nameObserver.setHandler(handler);
            nameObserver.setEditText(nameInput);
            nameInput.addTextChangedListener(nameObserver);
            // The watcher is stored in the tag so that the next bind of this view can find it and
            // detach it.
            BrickLinearLayout.setTag(BrickLinearLayout.id, nameInput, nameObserver);
        }
    }

    /**
     * Works like bindNameInput but for the price. The stale watcher is detached first, a
     * non-editable price is shown disabled, and an editable one gets a watcher that parses the
     * text into craft.price and recomputes the total on every change.
     */
    private void bindPriceInput(OrderCraft craft, EditText priceInput, EditText nameInput) {
        GenericTextiableWatcher watcher = (GenericTextiableWatcher)
                BrickLinearLayout.getObject(BrickLinearLayout.id, priceInput);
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
            // A price of 0 is shown as an empty field instead of "0.0".
            priceInput.setText(craft.price == 0 ? "" : String.valueOf(craft.price));
            priceInput.setBackgroundDrawable(null);
        } else {

            priceInput.setFocusable(true);
            priceInput.setFocusableInTouchMode(true);
            priceInput.setEnabled(true);
            priceInput.setText(craft.price == 0 ? "" : String.valueOf(craft.price));
            MultiInputCallback<String, OrderCraft> callback = new MultiInputCallback<String, OrderCraft>() {
                @Override
                public void afterTextChanged(String t) {
                    // The total is recomputed after each successful parse, so the sum text follows
                    // typing keystroke by keystroke.
                    craft.price = Double.parseDouble(t);

                    Logger.logInfo(StringFogRuntime.b(new byte[]{}), craft.craftName + StringFogRuntime.b(new byte[]{}) + craft.price);
                    updateTotalPrice();
                }

                @Override
                public void afterTextChangedNull() {
                    // An emptied field counts as 0, so the total drops by the craft's former
                    // price.
                    craft.price = 0;
                    updateTotalPrice();
                    Logger.logInfo(StringFogRuntime.b(new byte[]{}), craft.craftName + StringFogRuntime.b(new byte[]{}) + craft.price);

                }
            };

            priceInput.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));
            GenericTextiableWatcher priceObserver = new com.weltalia.cloth.watcher.GenericTextiableWatcher<OrderCraft>();
            priceObserver.setCallback(callback);
            priceObserver.setHandler(handler);
            priceObserver.setEditText(priceInput);
            priceInput.addTextChangedListener(priceObserver);
            BrickLinearLayout.setTag(BrickLinearLayout.id, priceInput, priceObserver);
        }
    }

    /**
     * Asks the user to confirm switching the order's craft table. On confirm, dan is updated at
     * once, the rows are cleared and taskNo and tableId are posted. On success the details are
     * reloaded and only the craft area is rebuilt. On a rejected result or an error the old table
     * is restored and the rows are refilled.
     */
    private void confirmTableChange(final int tableId, final String tableName) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.sumbit_confirm)
                .setMessage(StringFogRuntime.b(new byte[]{}) + tableName + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, (dialog, index) -> {
                    dialog.dismiss();
                    // The old values are captured before dan is changed, so both failure paths can
                    // roll back.
                    final String oldTableName = dan.tableName;
                    final int oldTableId = dan.tableId;
                    dan.tableName = tableName;
                    dan.tableId = tableId;
                    // The rows are emptied while the request runs, so no craft of the old table
                    // can be edited in the meantime.
                    selectedCrafts.clear();
                    craftAdapter.notifyDataSetChanged();

                    RequestInfo.createWithHeaders()
                            .setMethod(StringFogRuntime.b(new byte[]{}))
                            .setLifecycleOwner(SewManageUpdatePage.this)
                            .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                            .putBody(StringFogRuntime.b(new byte[]{}), tableId)
                            .setType(new TypeToken<BsResult>() {
                            }.getType())
                            .setCallback(new ObjectCallback<BsResult>() {
                                @Override
                                public void onResult(BsResult bsResult) {

                                    showMessage(bsResult.msg);
                                    if (bsResult.success()) {
                                        dan.tableName = tableName;
                                        dan.tableId = tableId;
                                        // The template label changes only after the server accepts
                                        // the switch.
                                        templateText.setText(StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(dan.tableName) ? "" : dan.tableName));
                                        // Only initCraftArea runs after the reload, not
                                        // fillSewForm, so the quantity and remark the user has
                                        // typed are not overwritten.
                                        loadCutCraft(new Runnable() {
                                            @Override
                                            public void run() {

                                                initCraftArea(detailData);
                                            }
                                        });
                                    } else {
                                        dan.tableName = oldTableName;
                                        dan.tableId = oldTableId;
                                        // classList was not cleared on this path, so the old
                                        // table's rows come back from the unchanged lists.
                                        filterSelectedCrafts();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    showMessage(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
                                    dan.tableName = oldTableName;
                                    dan.tableId = oldTableId;
                                    filterSelectedCrafts();
                                }
                            })
                            .requestWithDialog();

                }).create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * deletes holds the URLs the preview returned as removed. They are matched against each
     * image's fullUrl to collect server ids and the local objects. The ids travel as JSON
     * converted to hex. A null or empty list returns without sending a request. Example: with 3
     * images and the second image's URL in deletes, ids becomes [id of the second image], and only
     * that image leaves imageList.
     */
    private void deleteUploadedImages(ArrayList<String> deletes) {
        if (DataUtil.isListEmpty(deletes)) {
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<OrderImage> objs = new ArrayList<>();
        for (int pos = 0; pos < imageList.size(); pos++) {
            OrderImage obj = imageList.get(pos);
            if (deletes.contains(obj.fullUrl())) {
                ids.add(obj.id);
                objs.add(obj);
            }
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), sessionId)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            // Local removal happens only after the server reports success, so a
                            // failed delete leaves the preview list unchanged.
                            imageList.removeAll(objs);
                            uploadedImageButton.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Sums every craft in allCrafts, not only the visible rows. Each price is turned into a
     * BigDecimal through Double.toString, so decimal prices add exactly: 0.1 + 0.2 gives 0.3,
     * where double addition would give 0.30000000000000004.
     */
    private void updateTotalPrice() {
        BigDecimal sum = new BigDecimal(Double.toString(0));

        if (!DataUtil.isListEmpty(allCrafts)) {
            for (OrderCraft craft : allCrafts) {
                BigDecimal price = new BigDecimal(Double.toString(craft.price));
                sum = sum.add(price);
            }
        }
        sumText.setText(StringFogRuntime.b(new byte[]{}) + sum.doubleValue());
    }

    /**
     * Gives every picked image without a uuid a new one; images that already have one keep it. A
     * loading indicator is then shown under a timestamped tag. On an io thread, each image is
     * compressed, base64-encoded and uploaded synchronously, one after another. Each successful
     * upload is appended to imageList as soon as its result arrives. toList waits for the whole
     * batch, so the indicator is dismissed once, at the end. An exception ends the batch early,
     * but images uploaded before it stay listed.
     */
    private void uploadPickedImages(ArrayList<ImageInfo> photos) {
        for (int i = 0; i < photos.size(); i++) {
            ImageInfo imageInfo = photos.get(i);
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        GsonParser parser = new GsonParser();
        Observable.fromIterable(photos).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(final ImageInfo info) throws Exception {

                // Runs off the main thread, so the compression and the blocking executeSync call
                // do not stall the UI.
                String base64Str = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(info.bigImageUrl));
                String json = RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), sessionId)
                        .putBody(StringFogRuntime.b(new byte[]{}), base64Str)
                        .putBody(StringFogRuntime.b(new byte[]{}), info.uuid)
                        .setLifecycleOwner(SewManageUpdatePage.this).executeSync();
                final BsResult<UploadedImage> result = parser.fromJson(json, new TypeToken<BsResult<UploadedImage>>() {
                }.getType());
                if (result == null) {
                    // RxJava 2 does not allow map to return null, so an empty result object stands
                    // in and the batch continues.
                    return new BsResult<UploadedImage>();
                }
                // imageList and the button are touched only on the main thread, because this
                // mapper runs on the io scheduler.
                SewManageUpdatePage.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.success()) {
                            imageList.add(result.val.toOrderImage());
                            uploadedImageButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
                return result;
            }
        }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
            @Override
            public void accept(List<BsResult<UploadedImage>> o) throws Exception {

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
     * Must run before anything reads these fields; initData calls it first.
     */
    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        sumText = findViewById(R.id.tvSum);
        danLabel = findViewById(R.id.tvDanhao);
        cutLayout = findViewById(R.id.llCut);
        sewQuantityInput = findViewById(R.id.etSewQuantity);
        imageButton = findViewById(R.id.btnImage);
        uploadedImageButton = findViewById(R.id.btnImageUploaded);
        remarkInput = findViewById(R.id.etRemark);
        templateText = findViewById(R.id.tvCurrentTemplate);
        templateCheckBox = findViewById(R.id.ucb);
        classRecycler = findViewById(R.id.rcvClass);
        fixedHeaderLayout = findViewById(R.id.fixedHeaderLayout);
        craftRecycler = findViewById(R.id.rcvCraft);
        makerDanButton = findViewById(R.id.btnMakerDan);
        peimaButton = findViewById(R.id.btnPeima);
    }

    /**
     * Sends the raw quantity text, the trimmed remark, sessionId and every craft in allCrafts as
     * JSON converted to hex, including crafts hidden by the current filter. On success the page
     * returns RESULT_OK and closes, so the caller can refresh.
     */
    private void submitForm() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), sewQuantityInput.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), remarkInput.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), sessionId)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(allCrafts)))
                .setLifecycleOwner(this)
                .setType(new com.google.gson.reflect.TypeToken<BsResult<ProductDan>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductDan>>() {

                    @Override
                    public void onResult(BsResult<ProductDan> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Replaces imageList with the server's images. The uploaded-images button is visible only when
     * at least one image exists.
     */
    public final void loadUploadedImages(SewDetailData data) {
        ArrayList<UploadedImage> uploadedImages = data.imgs;
        imageList.clear();
        if (!DataUtil.isListEmpty(uploadedImages)) {
            for (UploadedImage image : uploadedImages) {
                imageList.add(image.toOrderImage());
            }
            uploadedImageButton.setVisibility(View.VISIBLE);
        } else {
            uploadedImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the session id from sewImgGuid when present. The quantity falls back to cutQty when
     * sewQty is empty or equals a marker string, and a zero quantity is shown as an empty field.
     * Example: sewQty empty and cutQty "120" shows "120"; sewQty "0" shows "". The remark is set
     * only when the server has one, so an empty sewMemo leaves the field as it is.
     */
    public final void fillSewForm(SewDetailData data) {
        if (!TextUtils.isEmpty(data.sewImgGuid)) {
            sessionId = data.sewImgGuid;
        }

        if (TextUtils.isEmpty(data.sewQty) || TextUtils.equals(data.sewQty, StringFogRuntime.b(new byte[]{}))) {
            sewQuantityInput.setText(Integer.parseInt(data.cutQty) == 0 ? "" : data.cutQty);
        } else {
            sewQuantityInput.setText(Integer.parseInt(data.sewQty) == 0 ? "" : data.sewQty);

        }
        if (!TextUtils.isEmpty(data.sewMemo)) {
            remarkInput.setText(data.sewMemo);
        }

    }

    /**
     * Maps images to their fullUrl in list order. These URLs are what the preview later returns as
     * deletions, and deleteUploadedImages matches them against fullUrl again.
     */
    public ArrayList<String> get(ArrayList<OrderImage> lists) {
        ArrayList<String> ret = new ArrayList<>();
        for (int j = 0; j < lists.size(); j++) {
            ret.add(lists.get(j).fullUrl());
        }
        return ret;
    }


    /**
     * 获取当前界面在项目中的名称
     */
    @Override
    public String getPageName() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * 返回键放置的位置，TitleBar 中
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Clears all three lists and rebuilds them from the server's class list. A locally built class
     * is placed first and selected, every craft is synced, and all crafts are flattened into
     * allCrafts. That first class then shares allCrafts as its crafts. An empty or null craftList
     * leaves both adapters empty and the total at 0.
     */
    public void initCraftArea(SewDetailData sewDetails) {

        ArrayList<CustomCraftClass> customCraftClassArrayList = sewDetails.craftList;
        classList.clear();
        allCrafts.clear();
        selectedCrafts.clear();
        if (!DataUtil.isListEmpty(customCraftClassArrayList)) {
            CustomCraftClass all = new CustomCraftClass();
            all.className = StringFogRuntime.b(new byte[]{});
            all.setSelected(true);
            classList.add(all);
            classList.addAll(customCraftClassArrayList);
            for (CustomCraftClass clazz : classList) {
                if (!DataUtil.isListEmpty(clazz.crafts)) {
                    for (OrderCraft craft : clazz.crafts) {
                        craft.sync();
                    }
                    allCrafts.addAll(clazz.crafts);
                }
            }

            // Assigned after the loop, which visits the first class too, so allCrafts is built
            // only from the server's classes.
            all.crafts = allCrafts;
        }
        classAdapter.notifyDataSetChanged();

        // Applies the same template filter as filterSelectedCrafts, with the first class selected.
        if (templateCheckBox.isChecked()) {
            selectedCrafts.addAll(allCrafts);
        } else {
            for (OrderCraft craft : allCrafts) {
                if (craft.isNotEmptyName()) {
                    selectedCrafts.add(craft);
                }
            }
        }

        // The total is updated before the rows are rebound, so it never shows a sum from the
        // previous list.
        updateTotalPrice();
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the views, registers the button clicks, and creates both adapters before calling
     * loadCutCraft. This order matters because loadCutCraft immediately notifies craftAdapter, and
     * its callback rebuilds the lists the adapters display.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initView();
        this.setOnclick(new int[]{R.id.btnImage, R.id.btnImageUploaded, R.id.btnMakerDan});
        titleBar.setCenterText(getPageName());
        craftAdapter = new BaseItemDraggableAdapter<OrderCraft, BaseViewHolder>(R.layout.swipe_item_updatesew, selectedCrafts) {

            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, OrderCraft orderCraft) {
                SwipeLayout layout = baseViewHolder.getView(R.id.llSwipe);
                EditText nameInput = baseViewHolder.getView(R.id.etCraft);
                EditText priceInput = baseViewHolder.getView(R.id.etAllowQty);
                TextView indexText = baseViewHolder.getView(R.id.tvIndex);
                // The separate index label shows only for crafts with editable names; locked names
                // carry their index inside the name field instead.
                String num = orderCraft.index + StringFogRuntime.b(new byte[]{});
                indexText.setText(orderCraft.allowEditName() ? num : "");
                priceInput.setOnFocusChangeListener(null);
                nameInput.setOnFocusChangeListener(null);
                // Audited crafts get swipe flags of 0, so their row cannot be swiped open.
                layout.setSwipeFlags(orderCraft.audit ? 0 : 3);
                TextView rightMenu = baseViewHolder.getView(R.id.tvRightMenu);
                rightMenu.setTextColor(CC.black);
                rightMenu.setText(StringFogRuntime.b(new byte[]{}));
                rightMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The swipe menu calls clear on the craft and rebinds all rows, so the
                        // cleared values show at once.
                        orderCraft.clear();
                        notifyDataSetChanged();
                    }
                });

                // Each bind first detaches the watcher that the recycled view carried, then
                // attaches one for this craft.
                bindPriceInput(orderCraft, priceInput, nameInput);
                bindNameInput(orderCraft, nameInput, priceInput);
                nameInput.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
                priceInput.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
                indexText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only crafts with editable names can be reset by tapping their index.
                        if (!orderCraft.allowEditName()) {
                            return;
                        }

                        new QMUIDialog.MessageDialogBuilder(SewManageUpdatePage.this)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(StringFogRuntime.b(new byte[]{}) + orderCraft.craftName + StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(SewManageUpdatePage.this.getContext()))
                                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, (dialog, index) -> {
                                    dialog.dismiss();
                                    // The model is reset directly as well as through the two
                                    // inputs, so the craft is cleared whatever the watchers do.
                                    orderCraft.craftName = "";
                                    orderCraft.price = 0;
                                    nameInput.setText("");
                                    priceInput.setText("");

                                }).create(R.style.QMUI_Dialog)
                                .show();
                    }
                });
            }
        };

        craftRecycler.setAdapter(craftAdapter);
        craftRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Touching the list hides the keyboard. Returning false lets scrolling and row clicks
        // proceed.
        craftRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        // Draws one cell per class in a wrapping flexbox. The selected class is bold, recolored
        // and filled; the others are outlined.
        classAdapter = new BaseQuickAdapter<CustomCraftClass, BaseViewHolder>(R.layout.item_productionsubmit_head_without_minwidth, classList) {

            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, CustomCraftClass craftClass) {

                TextView cell = baseViewHolder.getView(R.id.tv1);
                cell.getPaint().setFakeBoldText(craftClass.isSelected());
                cell.setText(craftClass.getString());
                cell.setTextSize(19);
                cell.setTextColor(craftClass.isSelected() ? CC.seJuse : CC.black);
                cell.setBackgroundDrawable(ViewUtil.createStrokeDrawable(craftClass.isSelected() ? CC.bgCash : CC.seBai, CC.bgCash));
            }

        };


        classRecycler.setAdapter(classAdapter);
        classRecycler.setLayoutManager(new FlexboxLayoutManager(this));
        classRecycler.addOnItemTouchListener(new OnlyAllowSingleClick<CustomCraftClass>(new OnlyAllowSingleClick.OnClickCallBack<CustomCraftClass>() {

            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int index, CustomCraftClass object) {
                selectedCrafts.clear();
                if (object.isSelected()) {
                    if (!DataUtil.isListEmpty(object.crafts)) {
                        if (templateCheckBox.isChecked()) {
                            selectedCrafts.addAll(object.crafts);
                        } else {
                            for (OrderCraft orderCraft : object.crafts) {
                                if (orderCraft.isNotEmptyName()) {
                                    selectedCrafts.add(orderCraft);
                                }
                            }
                        }
                    }
                } else {
                    if (templateCheckBox.isChecked()) {
                        selectedCrafts.addAll(allCrafts);
                    } else {
                        for (OrderCraft orderCraft : allCrafts) {
                            if (orderCraft.isNotEmptyName()) {
                                selectedCrafts.add(orderCraft);
                            }
                        }
                    }

                }

                craftAdapter.notifyDataSetChanged();
            }
        }));
        // The callback fills the form, the images, the template label and the craft area in that
        // order, all from the same detailData.
        this.loadCutCraft(new Runnable() {
            @Override
            public void run() {

                fillSewForm(detailData);
                loadUploadedImages(detailData);
                initTemplateArea(detailData);
                initCraftArea(detailData);
            }
        });

    }

    /**
     * The box is toggled by hand in the click listener, its text turns red while checked, and the
     * rows are refiltered. Calling setOnClickListener replaces any earlier listener, so a reload
     * does not stack them. The label shows sewTableName, or nothing after its prefix when that is
     * empty.
     */
    public void initTemplateArea(SewDetailData data) {
        templateCheckBox.setText(StringFogRuntime.b(new byte[]{}));
        templateCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                templateCheckBox.setChecked(!templateCheckBox.isChecked());
                templateCheckBox.setTextColor(templateCheckBox.isChecked() ? CC.googleRed : CC.black);
                filterSelectedCrafts();
            }
        });
        String sewTable = data.sewTableName;

        String templateName = TextUtils.isEmpty(sewTable) ? "" : sewTable;
        templateText.setText(StringFogRuntime.b(new byte[]{}) + templateName);

    }

    /**
     * Empties the rows and classes at once, then fetches the details by taskNo. On success it
     * updates the order label, stores detailData and runs the given runnable. On failure only a
     * message is shown and the runnable never runs, so the lists stay empty. craftAdapter must
     * already exist.
     */
    public void loadCutCraft(final Runnable loadedRunnable) {
        selectedCrafts.clear();
        classList.clear();
        // Only craftAdapter is notified here; classAdapter refreshes later, when initCraftArea
        // runs.
        craftAdapter.notifyDataSetChanged();

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .setLifecycleOwner(this).setType(new TypeToken<BsResult<SewDetailData>>() {
        }.getType()).setCallback(new ObjectCallback<BsResult<SewDetailData>>() {

            @Override
            public void onResult(BsResult<SewDetailData> sewDetailDataBsResult) {
                if (sewDetailDataBsResult.success()) {
                    final SewDetailData val = sewDetailDataBsResult.val;
                    danLabel.setText(dan.getInfoInSew());
                    detailData = val;
                    if (loadedRunnable != null) {
                        loadedRunnable.run();
                    }
                } else {
                    showMessage(sewDetailDataBsResult.msg);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showMessage(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
            }
        })
                .requestWithDialogOption(true);
    }

    /**
     * Dispatches on the request code. 36656 is the image preview, whose returned URLs are deleted.
     * A 14 result carries a table choice: a non-zero id asks to confirm the switch, and 0 closes
     * the page. A 13 result reloads the whole page. A cancelled 14 or 13 also closes the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 36656) {
                if (data != null) {

                    ArrayList<String> deletes = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteUploadedImages(deletes);
                }
                return;
            } else if (requestCode == 14) {
                String tableName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                int tableId = data.getIntExtra(StringFogRuntime.b(new byte[]{}), 0);
                // A table id of 0 is taken as no table chosen.
                if (tableId != 0) {
                    confirmTableChange(tableId, tableName);
                } else {
                    this.finish();
                }
                return;
            } else if (requestCode == 13) {
                // Runs the same reload as initData, refilling the form, images, template label and
                // crafts.
                this.loadCutCraft(new Runnable() {
                    @Override
                    public void run() {

                        fillSewForm(detailData);
                        loadUploadedImages(detailData);
                        initTemplateArea(detailData);
                        initCraftArea(detailData);
                    }
                });
                return;
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 14) {
                this.finish();
                return;
            }
            if (requestCode == 13) {
                this.finish();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMakerDan:
                // The quantity field is the only required input; a non-empty warning names it, and
                // the submit is blocked.
                String warning = DataUtil.findFirstEmptyHintView(new TextView[]{sewQuantityInput});
                if (!TextUtils.isEmpty(warning)) {
                    showMessage(warning);
                    return;
                }
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + dan.taskNo + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, (dialog, index) -> {
                            dialog.dismiss();
                            submitForm();

                        }).create(R.style.QMUI_Dialog)
                        .show();
                break;
            case R.id.btnImageUploaded:
                ArrayList<String> previewNetWorkUrls = get(imageList);
                // Opens the uploaded images for preview with deletion enabled. Request code 36656
                // routes the result to the delete branch of onActivityResult.
                PhotoPreview.builder().setPhotos(previewNetWorkUrls)
                        .setCurrentItem(0).setShowDeleteButton(true).setPreviewOnly(true)
                        .start(SewManageUpdatePage.this, 36656);

                break;
            case R.id.btnImage:
                PermissionRequestHelper.pickImagesWithPermission(SewManageUpdatePage.this, 5,
                        new PermissionRequestHelper.PickerCallback() {
                            @Override
                            public void onImagesPicked(ArrayList<ImageInfo> list) {
                                // A cancelled or empty pick starts no upload.
                                if (DataUtil.isListEmpty(list)) {
                                    return;
                                }
                                uploadPickedImages(list);
                            }
                        });
                break;
        }
    }


    @Override
    public int setRootView() {
        return R.layout.page_danmaker_updatesew;
    }
}
