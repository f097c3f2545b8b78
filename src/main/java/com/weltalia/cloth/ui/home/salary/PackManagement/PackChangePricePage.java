/*
 * Lets a user review and edit the per-craft prices of one pack, attach or remove images, and
 * submit the edited craft list. initData builds the two lists. loadCutCraft then fetches the pack
 * detail for dan.taskNo, and its callback fills imgGuid, the uploaded images, the template label
 * and the craft area, in that order. allCrafts holds every craft flattened from craftClasses,
 * while displayedCrafts is the subset the craft adapter shows, rebuilt from the selected class and
 * the ucb checkbox. Edits change the shared OrderCraft objects in place, and submit sends all of
 * allCrafts under the same imgGuid that uploads and deletions use.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import BaseLib.Security.clsCryptographic;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aitsuki.swipe.SwipeLayout;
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
import com.weltalia.cloth.entity.PackDetailData;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.IdTag;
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

/**
 * dan must be set by the time initData runs, because loadCutCraft reads dan.taskNo straight away
 * and every later request does too.
 */
@Deprecated
@Route(path = "/home/sub/packmanagement/changeprice")
public class PackChangePricePage extends ArouterActivity {
    /**
     * Images attached to the pack, both those loaded from the pack detail and those added after
     * each successful upload. The preview shows their full URLs, and deletions are matched back
     * against them by that URL.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    public final ArrayList<IdTag> idTags = new ArrayList<>();
    @Autowired
    public boolean autoCheckedStart;
    @Autowired
    public ProductDan dan;
    public LinearLayout fullLayout;
    public CellTitleBar ctb;
    public TextView tvDanhao;
    public Button btnImage;
    public TextView tvSum;
    public Button btnImageUploaded;
    public TextView tvCurrentTemplate;
    public UnClickCheckBox ucb;
    public RecyclerView rcvClass;
    public FrameLayout fixedHeaderLayout;
    public RecyclerView rcvCraft;
    public Button btnMakerDan;
    public Button btnPeima;
    public BaseQuickAdapter<OrderCraft, BaseViewHolder> craftAdapter;
    public BaseQuickAdapter<CustomCraftClass, BaseViewHolder> classAdapter;
    /**
     * Last pack detail returned by loadCutCraft; the Runnable callbacks read it right after it is
     * assigned there.
     */
    public PackDetailData packDetail;
    /**
     * Class chips shown in rcvClass. When the detail has classes, index 0 is a synthetic entry
     * whose crafts list is the allCrafts object itself.
     */
    public ArrayList<CustomCraftClass> craftClasses = new ArrayList<>();
    /**
     * Backing list of craftAdapter, so it is cleared and refilled in place, never replaced. It
     * holds the same OrderCraft objects as allCrafts, so edits made through the rows reach
     * updateTotalPrice and submit.
     */
    public ArrayList<OrderCraft> displayedCrafts = new ArrayList<>();
    public ArrayList<OrderCraft> allCrafts = new ArrayList<>();

    /**
     * Ties uploads, deletions and the submit for this pack together. It starts as a fresh random
     * UUID and is replaced by the pack's own packImgGuid only when the server returns a non-empty
     * one.
     */
    public String imgGuid = UUID.randomUUID().toString();

    /**
     * Called first in initData, before any adapter or listener touches these views.
     */
    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        ctb = findViewById(R.id.ctb);
        tvDanhao = findViewById(R.id.tvDanhao);
        btnImage = findViewById(R.id.btnImage);
        tvSum = findViewById(R.id.tvSum);
        btnImageUploaded = findViewById(R.id.btnImageUploaded);
        tvCurrentTemplate = findViewById(R.id.tvCurrentTemplate);
        ucb = findViewById(R.id.ucb);
        rcvClass = findViewById(R.id.rcvClass);
        fixedHeaderLayout = findViewById(R.id.fixedHeaderLayout);
        rcvCraft = findViewById(R.id.rcvCraft);
        btnMakerDan = findViewById(R.id.btnMakerDan);
        btnPeima = findViewById(R.id.btnPeima);
    }

    /**
     * Handles the buttons registered through setOnclick in initData; ids without a case fall
     * through and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMakerDan:
                // Submission waits for confirmation: only the second action calls submit, while
                // the first just closes the dialog.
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
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                PackChangePricePage.this.submit();
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                break;
            case R.id.btnImage:
                PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> images) {
                        // An empty pick returns early, so no loading dialog is shown and no
                        // request is made.
                        if (DataUtil.isListEmpty(images)) return;
                        uploadImages(images);
                    }
                });
                break;
            case R.id.btnImageUploaded:

                // Previews the images in orderImages order. The preview's result comes back to
                // onActivityResult under request code 36656 with the URLs to delete, which are
                // handed to removeUploadedImages.
                ArrayList<String> imgs = get(orderImages);
                PhotoPreview.builder()
                        .setPhotos(imgs)
                        .setCurrentItem(0)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(this, 36656);
                break;
        }
    }

    /**
     * Uploads the picked images one after another on an io thread: each is compressed,
     * Base64-encoded, posted synchronously with taskNo and imgGuid, and its response parsed into a
     * BsResult. Successful results are appended to orderImages as they arrive, so a later failure
     * keeps the earlier uploads. The loading dialog is dismissed once the whole list completes or
     * at the first error.
     */
    private void uploadImages(final ArrayList<ImageInfo> images) {
        for (int i = 0; i < images.size(); i++) {
            ImageInfo info = images.get(i);
            // Images without a uuid get a random one plus a fixed suffix, so every upload carries
            // an identifier.
            if (TextUtils.isEmpty(info.uuid))
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
        }
        // The same tag pairs showLoading with both dismissLoading calls below, so the right dialog
        // is closed on success and on error.
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));

        showLoading(getString(R.string.picture_is_uploading), loadingTag);

        GsonParser gson = new GsonParser();
        Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(final ImageInfo imageInfo) throws Exception {
                        String file = ImgProcessUtil.compressImage(imageInfo.bigImageUrl);
                        String base64Code = FileUtil.encodeFileToBase64(file);

                        // executeSync blocks until the response body arrives, which is why the
                        // whole map step runs under subscribeOn(Schedulers.io()).
                        String responseBody = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), imgGuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64Code)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(PackChangePricePage.this)
                                .executeSync();
                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) gson.fromJson(responseBody, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // A null parse becomes an empty BsResult because RxJava's map may not emit
                        // null. The image is then simply not added.
                        if (result == null) return new BsResult<>();
                        // orderImages and the button are UI state, so they are changed only on the
                        // main thread, even though this code runs on the io thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    btnImageUploaded.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        return result;
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(loadingTag);
                        // An upload or parse exception ends the stream here, so images after the
                        // failing one are not sent.
                        showMessage(e.getMessage());
                    }
                });
    }

    @Override
    public String getPageName() {
        // Also used as the title bar's centre text in initData.
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public int setRootView() {
        return R.layout.page_danmaker_updatepack_changeprice;
    }

    @Override
    public void bindViews(Bundle bundle) {

    }

    /**
     * Sends the entire allCrafts list, not just the filtered view, as JSON turned into a hex
     * string, along with taskNo and imgGuid. The server message is always shown. On success the
     * page returns RESULT_OK to its caller and closes; otherwise it stays open with the edits
     * intact.
     */
    private void submit() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), imgGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(allCrafts)))
                .setLifecycleOwner(PackChangePricePage.this)
                .setType(new TypeToken<BsResult<ProductDan>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductDan>>() {
                    @Override
                    public void onResult(BsResult<ProductDan> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /*
    加载已上传的图片
     */
    public final void loadUploadedImages(PackDetailData packData) {
        // Appends the pack's images to orderImages. The button's visibility follows only
        // packData.imgs, regardless of what orderImages held before.
        ArrayList<UploadedImage> uploadedImages = packData.imgs;
        if (!DataUtil.isListEmpty(uploadedImages)) {
            for (UploadedImage i : uploadedImages) {
                orderImages.add(i.toOrderImage());
            }
            btnImageUploaded.setVisibility(View.VISIBLE);
        } else {
            // 无已上传图片
            btnImageUploaded.setVisibility(View.GONE);
        }
    }

    public final void updateImgGuid(PackDetailData pack) {
        // An empty packImgGuid keeps the random UUID made at construction, so this page's uploads
        // still share one id.
        if (!TextUtils.isEmpty(pack.packImgGuid))
            imgGuid = pack.packImgGuid;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initView();
        setOnclick(new int[]{R.id.tvCaiDate, R.id.btnImage, R.id.btnMakerDan, R.id.btnImageUploaded});
        ctb.setCenterText(getPageName());
        // Rows bind directly to the OrderCraft objects in displayedCrafts. Because rows are
        // recycled, each convert call replaces the previous row's listeners and watchers rather
        // than adding to them.
        craftAdapter = new BaseItemDraggableAdapter<OrderCraft, BaseViewHolder>(R.layout.swipe_item_updatesew, displayedCrafts) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, final OrderCraft item) {
                final EditText etCraft = helper.getView(R.id.etCraft);
                final EditText etAllowQty = helper.getView(R.id.etAllowQty);
                TextView tvIndex = helper.getView(R.id.tvIndex);
                SwipeLayout swipeLayout = helper.getView(R.id.llSwipe);
                String index = item.index + StringFogRuntime.b(new byte[]{});
                // The index label shows only for crafts whose name may be edited; for locked
                // names, bindNameEditor puts the index into the name field instead.
                tvIndex.setText(item.allowEditName() ? index : "");

                // Swipe behaviour depends on audit status, which controls whether the right-hand
                // clear action can be reached.
                int flag = item.audit ? 0 : 3;
                swipeLayout.setSwipeFlags(flag);

                // Focus listeners are detached while the editors are rebound, and reattached once
                // binding has finished.
                etCraft.setOnFocusChangeListener(null);
                etAllowQty.setOnFocusChangeListener(null);

                TextView textBar = helper.getView(R.id.tvRightMenu);
                textBar.setTextColor(CC.black);
                textBar.setText(StringFogRuntime.b(new byte[]{}));
                textBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the craft through OrderCraft.clear, then redraws the whole list
                        // so every editor is rebound from the cleared values.
                        item.clear();
                        notifyDataSetChanged();
                    }
                });
                // Price is bound before name. Each call first drops the watcher left on a recycled
                // EditText, so typing in this row cannot update an earlier row's craft.
                PackChangePricePage.this.bindPriceEditor(item, etAllowQty, etCraft);
                PackChangePricePage.this.bindNameEditor(item, etCraft, etAllowQty);

                etCraft.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
                etAllowQty.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());

                tvIndex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Crafts with locked names ignore the tap, matching the hidden index
                        // label.
                        if (!item.allowEditName()) return;
                        new QMUIDialog.MessageDialogBuilder(PackChangePricePage.this)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(StringFogRuntime.b(new byte[]{}) + item.craftName + StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(PackChangePricePage.this.getContext()))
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
                                        // The item is cleared first; emptying both editors
                                        // afterwards keeps the visible row consistent with the
                                        // cleared name and price.
                                        item.craftName = "";
                                        item.price = 0.0;
                                        etCraft.setText("");
                                        etAllowQty.setText("");
                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();
                    }
                });
            }
        };
        rcvCraft.setAdapter(craftAdapter);

        rcvCraft.setLayoutManager(new LinearLayoutManager(this));
        // Any touch on the craft list hides the keyboard. Returning false lets the list still
        // scroll and pass the touch to its rows.
        rcvCraft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        // The selected class is drawn bold, in a different colour and with a filled background.
        // Selection state lives on each CustomCraftClass, not in the adapter.
        classAdapter = new BaseQuickAdapter<CustomCraftClass, BaseViewHolder>(R.layout.item_productionsubmit_head, craftClasses) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, CustomCraftClass item) {
                TextView tv = helper.getView(R.id.tv1);
                tv.getPaint().setFakeBoldText(item.isSelected());
                tv.setText(item.getString());
                tv.setTextSize(19);
                tv.setTextColor(item.isSelected() ? CC.seJuse : CC.black);
                tv.setBackgroundDrawable(ViewUtil.createStrokeDrawable(item.isSelected() ? CC.bgCash : CC.seBai, CC.bgCash));
            }
        };
        rcvClass.setAdapter(classAdapter);
        rcvClass.setLayoutManager(new FlexboxLayoutManager(PackChangePricePage.this));

        rcvClass.addOnItemTouchListener(new OnlyAllowSingleClick<>(new OnlyAllowSingleClick.OnClickCallBack<CustomCraftClass>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View v, int p, CustomCraftClass item) {
                // Rebuilds displayedCrafts from the tapped class if it is selected, otherwise from
                // allCrafts. When ucb is unchecked, crafts with an empty name are left out in both
                // cases. For example, a class holding crafts A (named) and B (empty name) shows
                // only A while ucb is unchecked, and both when it is checked.
                displayedCrafts.clear();

                if (item.isSelected()) {
                    if (!DataUtil.isListEmpty(item.crafts)) {
                        if (ucb.isChecked()) {
                            displayedCrafts.addAll(item.crafts);
                        } else {
                            for (OrderCraft i : item.crafts)
                                if (i.isNotEmptyName())
                                    displayedCrafts.add(i);
                        }
                    }
                } else {
                    if (ucb.isChecked()) {
                        displayedCrafts.addAll(allCrafts);
                    } else {
                        for (OrderCraft i : allCrafts) {
                            if (i.isNotEmptyName())
                                displayedCrafts.add(i);
                        }
                    }
                }
                craftAdapter.notifyDataSetChanged();
            }
        }));

        // The same four steps run again when request code 13 returns RESULT_OK.
        loadCutCraft(new Runnable() {
            @Override
            public void run() {
                updateImgGuid(packDetail);
                loadUploadedImages(packDetail);
                initTemplateArea(packDetail);
                initCraftArea(packDetail);
            }
        });
    }

    /**
     * Makes the price field read-only or editable depending on craft.allowEditPrice. In the
     * editable case it installs a watcher whose callbacks write the price into craft and re-sum
     * the total. The watcher is stored on the EditText under BrickLinearLayout.id, so the next
     * bind of this recycled view can find it, detach it and null its references.
     */
    void bindPriceEditor(final OrderCraft craft, EditText etAllowQty, EditText etCraft) {
        // 当重复移除监听器时

        GenericTextiableWatcher obj = (GenericTextiableWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, etAllowQty);

        // The old watcher is detached before the setText calls below; otherwise that text change
        // would be written into the previous row's craft.
        if (obj != null) {
            etAllowQty.removeTextChangedListener(obj);
            obj.setCallback(null);
            obj.setHandler(null);
            obj.setEditText(null);
        }

        boolean allowEditPrice = craft.allowEditPrice();

        // Locked prices still show their value, but with no editable background. A price of 0
        // shows as an empty field: 12.5 displays "12.5", while 0 displays "".
        if (!allowEditPrice) {
            etAllowQty.setFocusable(false);
            etAllowQty.setFocusableInTouchMode(false);
            etAllowQty.setEnabled(false);
            double price = craft.price;
            etAllowQty.setText(price != 0 ? String.valueOf(price) : "");
            etAllowQty.setBackgroundDrawable(null);
            return;
        }

        etAllowQty.setFocusable(true);
        etAllowQty.setFocusableInTouchMode(true);
        etAllowQty.setEnabled(true);
        double price = craft.price;
        // The text is set before the new watcher is attached, so filling the field does not
        // trigger a price write or a total refresh.
        etAllowQty.setText(price != 0 ? String.valueOf(price) : "");


        MultiInputCallback<String, OrderCraft> callback = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChanged(String input) {
                // The parsed value replaces price on the shared OrderCraft, so both the total and
                // submit see it immediately.
                craft.price = Double.parseDouble(input);
                updateTotalPrice();
                Logger.logInfo(StringFogRuntime.b(new byte[]{}), craft.craftName + StringFogRuntime.b(new byte[]{}) + craft.price);
            }

            @Override
            public void afterTextChangedNull() {
                // An empty field counts as a price of 0 in the total.
                craft.price = 0;
                updateTotalPrice();
                Logger.logInfo(StringFogRuntime.b(new byte[]{}), craft.craftName + StringFogRuntime.b(new byte[]{}) + craft.price);
            }
        };
        etAllowQty.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));
        GenericTextiableWatcher<OrderCraft> watcher = new GenericTextiableWatcher<>();
        watcher.setCallback(callback);
        watcher.setHandler(handler);
        watcher.setEditText(etAllowQty);
        etAllowQty.addTextChangedListener(watcher);
        // Saving the watcher as a tag is what lets the next bind of this view remove it.
        BrickLinearLayout.setTag(BrickLinearLayout.id, etAllowQty, watcher);
    }

    /**
     * Uses the same detach-then-rebind pattern as bindPriceEditor, for the craft name. A locked
     * name is shown as index plus name, with a suffix added for audited crafts, and cannot be
     * focused or edited.
     */
    void bindNameEditor(final OrderCraft craft, /* 工序名称 */EditText etCraft, EditText etAllowQty) {

        // 当重复移除监听器时
        GenericTextiableWatcher obj = (GenericTextiableWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, etCraft);

        // Dropping the previous watcher first keeps the setText below from renaming another row's
        // craft.
        if (obj != null) {
            etCraft.removeTextChangedListener(obj);
            obj.setCallback(null);
            obj.setHandler(null);
            obj.setEditText(null);
        }


        if (!craft.allowEditName()) {

            String index = craft.index + StringFogRuntime.b(new byte[]{});

            etCraft.setText(index + craft.craftName + (craft.audit ? StringFogRuntime.b(new byte[]{}) : ""));
            etCraft.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            etCraft.setFocusable(false);
            etCraft.setFocusableInTouchMode(false);
            etCraft.setEnabled(false);
            etCraft.setBackgroundDrawable(null);
            return;
        }
        etCraft.setFocusable(true);
        etCraft.setFocusableInTouchMode(true);
        etCraft.setEnabled(true);
        // The name is filled before the watcher is attached, so rebinding does not write the same
        // text back into craft.
        etCraft.setText(craft.craftName);
        etCraft.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        MultiInputCallback<String, OrderCraft> callback = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChanged(String input) {
                craft.craftName = input;
            }

            @Override
            public void afterTextChangedNull() {
                craft.craftName = "";
            }
        };
        etCraft.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));
        GenericTextiableWatcher<OrderCraft> watcher = new GenericTextiableWatcher<>();
        watcher.setCallback(callback);
        watcher.setHandler(handler);
        watcher.setEditText(etCraft);
        etCraft.addTextChangedListener(watcher);
        BrickLinearLayout.setTag(BrickLinearLayout.id, etCraft, watcher);

    }


    /**
     * Rebuilds craftClasses, allCrafts and displayedCrafts from packData.craftList. A synthetic
     * first class, selected by default, is prepended. Each craft is synced before being collected.
     * An empty or missing craftList leaves all three lists empty, and the total then shows 0.0.
     */
    public void initCraftArea(PackDetailData packData) {
        ArrayList<CustomCraftClass> customCraftClasses = packData.craftList;

        craftClasses.clear();
        allCrafts.clear();
        displayedCrafts.clear();
        if (!DataUtil.isListEmpty(customCraftClasses)) {
            CustomCraftClass all = new CustomCraftClass();
            all.className = StringFogRuntime.b(new byte[]{});
            all.setSelected(true);
            craftClasses.add(all);
            craftClasses.addAll(customCraftClasses);

            // all.crafts is assigned only after this loop, so the synthetic class does not feed
            // crafts back into allCrafts.
            for (CustomCraftClass cc : craftClasses) {
                if (!DataUtil.isListEmpty(cc.crafts)) {
                    for (OrderCraft craft : cc.crafts) {
                        craft.sync();
                    }
                    allCrafts.addAll(cc.crafts);
                }
            }
            // all.crafts and allCrafts are the same list object, so selecting the first class
            // shows every craft.
            all.crafts = allCrafts;

        }
        classAdapter.notifyDataSetChanged();
        // The initial filter uses allCrafts directly, because the synthetic "all" class starts out
        // selected.
        if (ucb.isChecked())
            displayedCrafts.addAll(allCrafts);
        else {
            for (OrderCraft i : allCrafts) {
                if (i.isNotEmptyName()) {
                    displayedCrafts.add(i);
                }
            }
        }
        updateTotalPrice();
        craftAdapter.notifyDataSetChanged();

    }

    /**
     * Clears the visible lists, then requests the pack detail for dan.taskNo with a dialog. On
     * success it stores packDetail and runs updateUi. On a failed result it only shows the
     * message, leaving packDetail and the lists as they were.
     */
    public void loadCutCraft(final Runnable updateUi) {
        displayedCrafts.clear();
        craftClasses.clear();
        // Notifying right after clearing stops the adapter from binding stale positions while the
        // request is in flight.
        craftAdapter.notifyDataSetChanged();
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .setLifecycleOwner(PackChangePricePage.this)
                .setType(new TypeToken<BsResult<PackDetailData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<PackDetailData>>() {
                    @Override
                    public void onResult(BsResult<PackDetailData> result) {
                        if (result.success()) {
                            PackDetailData data = result.val;
                            // The order label is built from dan, not from the returned detail.
                            tvDanhao.setText(dan.getInfoInPack());
                            packDetail = data;
                            if (updateUi != null)
                                updateUi.run();
                        } else {
                            PackChangePricePage.this.showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));

                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Sets the checkbox label and click behaviour, and shows the pack's template name after a
     * fixed prefix. Each click flips the checkbox by hand, then the text colour and the craft
     * filter follow the new state.
     */
    public void initTemplateArea(PackDetailData newData) {
        String css = StringFogRuntime.b(new byte[]{});
        ucb.setText(css);
        ucb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ucb.setChecked(!ucb.isChecked());
                ucb.setTextColor(ucb.isChecked() ? CC.googleRed : CC.black);
                filterDisplayedCrafts();
            }
        });

        String currentTemplateText = StringFogRuntime.b(new byte[]{});


        // True when packTableName is empty. In that case only the prefix is shown; a name such as
        // "T1" is shown after the prefix.
        boolean isTemplateSelected = TextUtils.isEmpty(newData.packTableName);

        tvCurrentTemplate.setText(currentTemplateText + (isTemplateSelected ? "" : newData.packTableName));
    }

    /**
     * Reapplies the ucb filter to the current class selection. With no class selected it falls
     * back to allCrafts; otherwise it uses only the first class that DataUtil.filterSelected
     * returns.
     */
    private void filterDisplayedCrafts() {
        ArrayList<CustomCraftClass> classes = DataUtil.filterSelected(craftClasses);
        boolean isAllSelected = DataUtil.isListEmpty(classes);

        displayedCrafts.clear();

        if (!isAllSelected) {
            CustomCraftClass clazz = classes.get(0);
            // 获取选中分类的工序
            if (!DataUtil.isListEmpty(clazz.crafts)) {
                if (ucb.isChecked()) {
                    displayedCrafts.addAll(clazz.crafts);
                } else {
                    for (OrderCraft inf : clazz.crafts) {
                        if (inf.isNotEmptyName()) {
                            displayedCrafts.add(inf);
                        }
                    }
                }
            }
        } else {
            if (ucb.isChecked()) {
                displayedCrafts.addAll(allCrafts);
            } else {
                for (OrderCraft i : allCrafts) {
                    if (i.isNotEmptyName())
                        displayedCrafts.add(i);
                }
            }
        }


        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Sums every price in allCrafts, including crafts hidden by the filter. It uses BigDecimal
     * built from Double.toString, so decimal prices add exactly: 1.1 + 2.2 shows 3.3 rather than
     * 3.3000000000000003.
     */
    private void updateTotalPrice() {
        BigDecimal value = new BigDecimal(Double.toString(0));
        if (!DataUtil.isListEmpty(allCrafts)) {
            for (OrderCraft i : allCrafts) {
                BigDecimal temp = new BigDecimal(Double.toString(i.price));
                value = value.add(temp);
            }
        }
        String v = value.toPlainString();
        tvSum.setText(StringFogRuntime.b(new byte[]{}) + v);
    }

    /**
     * Handles three request codes. 36656 returns from the photo preview with the URLs to delete.
     * 14 carries a chosen template: the page switches to it when its id is non-zero and closes
     * otherwise. 13 reloads the whole page, just as initData does. Cancelling 13 or 14 also closes
     * the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 36656) {

                if (data != null) {
                    ArrayList<String> imgs = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    removeUploadedImages(imgs);
                }

            } else if (requestCode == 14) {

                String tableName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                int templateId = data.getIntExtra(StringFogRuntime.b(new byte[]{}), 0);
                if (templateId != 0) {
                    showTemplateSwitchDialog(templateId, tableName);
                } else {
                    finish();
                }
            } else if (requestCode == 13) {
                loadCutCraft(new Runnable() {
                    @Override
                    public void run() {
                        updateImgGuid(packDetail);
                        loadUploadedImages(packDetail);
                        initTemplateArea(packDetail);
                        initCraftArea(packDetail);
                    }
                });
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == 14) {
                finish();
            } else if (requestCode == 13) {
                finish();
            }
        }
    }

    /**
     * Asks for confirmation, then writes the new template onto dan, clears the visible crafts and
     * posts taskNo with the template id. On success the label is updated and loadCutCraft reloads
     * only the craft area; images and imgGuid stay as they are.
     */
    private void showTemplateSwitchDialog(final int id, final String name) {
        QMUIDialogAction.ActionListener onPositiveClick = new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();

                dan.tableName = name;
                dan.tableId = id;

                // Emptying the list before the request means no stale crafts of the old template
                // stay editable while it runs.
                displayedCrafts.clear();
                craftAdapter.notifyDataSetChanged();

                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(PackChangePricePage.this)
                        .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), id)
                        .setType(new TypeToken<BsResult>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    dan.tableName = name;
                                    dan.tableId = id;
                                    tvCurrentTemplate.setText(StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(dan.tableName) ? "" : dan.tableName));
                                    loadCutCraft(new Runnable() {
                                        @Override
                                        public void run() {
                                            initCraftArea(packDetail);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));

                            }
                        }).requestWithDialog();
            }
        };

        QMUIDialogAction.ActionListener onNegativeClick = new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        };

        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.sumbit_confirm)
                .setMessage(StringFogRuntime.b(new byte[]{}) + name + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), onNegativeClick)
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, onPositiveClick)
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Maps each image to its fullUrl in the same order, so preview positions match orderImages. An
     * empty input gives an empty list.
     */
    public ArrayList<String> get(ArrayList<OrderImage> imgs) {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            out.add(imgs.get(i).fullUrl());
        }
        return out;
    }

    /**
     * Matches the URLs returned by the preview against orderImages by fullUrl, collects their ids,
     * and asks the server to delete them (JSON, then hex) under imgGuid and taskNo. For example,
     * URLs [u2] with orderImages [u1 id 7, u2 id 9] send ids [9].
     */
    private void removeUploadedImages(ArrayList<String> images) {
        // A null or empty list sends no request.
        if (DataUtil.isListEmpty(images)) return;

        final ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> det = new ArrayList<>();

        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage img = orderImages.get(i);
            if (images.contains(img.fullUrl())) {
                ids.add(img.id);
                det.add(img);
            }
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), imgGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(PackChangePricePage.this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            // Local images are removed only after the server confirms, and the
                            // button hides once none remain.
                            orderImages.removeAll(det);
                            btnImageUploaded.setVisibility(DataUtil.isListEmpty(orderImages) ? View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }
}
