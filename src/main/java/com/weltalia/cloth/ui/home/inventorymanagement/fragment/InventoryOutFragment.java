/*
 * Shows one style's stock by color, size and store, takes outbound quantities and passes them to a
 * confirmation screen. operate stores the style tag. requestInventory then loads the inventory
 * info and sizes, flattening each size through toSizeStoreList into allSizes. bindInventoryInfo
 * copies those rows into selectedSizes and sets up images, totals and the date picker. Quantity
 * edits reach onSizeChanged, which recomputes the footer totals. Images upload on an IO thread and
 * are deleted after the preview returns; the sure button validates rows and routes with request
 * code 18, whose OK result resets the form and marks changed for the close button.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.fragment;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.inventory.InventoryInDetailTemp;
import com.weltalia.cloth.entity.inventorymanagement.InventoryInfo;
import com.weltalia.cloth.entity.inventorymanagement.InventoryResult;
import com.weltalia.cloth.entity.inventorymanagement.InventorySize;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.home.inventorymanagement.listener.InventoryOperate;
import com.weltalia.cloth.ui.home.inventorymanagement.listener.InventoryParentOperate;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.quatatia.view.RecycleViewDivider;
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
 * ARouter creates this fragment from this path, and the generated injector fills pageIndex from
 * the route arguments.
 */
@Route(path = "/home/sub/inventorymanagement/inventorylist/impl/out")
public class InventoryOutFragment extends BSFragment implements InventoryOperate {

    /**
     * picAdapter holds this same list instance from bindData onward, so the list is only changed
     * in place (clear, add, removeAll) and never reassigned.
     */
    public final List<OrderImage> orderImages = new ArrayList<>();

    /**
     * Set when a confirmation returns OK; the close button then reports RESULT_OK instead of
     * RESULT_CANCELED.
     */
    public boolean changed = false;

    /**
     * Filled from the route arguments by the generated injector and passed to the host's update
     * after a confirmed stock-out.
     */
    @Autowired
    public int pageIndex;
    public LinearLayout subContainer;
    public TextView outDateView;
    public EditText remarkEdit;

    public LinearLayout imageLayout;
    public Button imageButton;
    public RecyclerView imageRecycler;
    /**
     * Style given by the parent through operate. Its name is the inventory query parameter, and
     * its idString and name go into the outbound record.
     */
    public StringIdTag styleTag;

    public ShowUploadedPicAdapter picAdapter;

    public InventoryInfo inventoryInfo;

    /**
     * Rows shown and edited in the size list. It is the backing list of sizeAdapter, so it is
     * refilled in place rather than replaced.
     */
    public ArrayList<InventorySize> selectedSizes = new ArrayList<>();
    public BaseQuickAdapter<InventorySize, BaseViewHolder> sizeAdapter;

    /**
     * Every row from the latest inventory response, flattened from the per-size entries;
     * selectedSizes is rebuilt from it.
     */
    public ArrayList<InventorySize> allSizes = new ArrayList<>();
    /**
     * Groups uploaded images on the server. It starts as a random id, is overwritten by operate
     * with the tag's extraField, then by bindInventoryInfo with the server's value.
     */
    public String imageGuid = UUID.randomUUID().toString();

    public EditText searchEdit;
    public Button colorButton, sizeButton, storeButton;
    public RecyclerView peimaRecycler;

    public Button closeButton, sureButton;

    public TimePickerDialog datePicker;

    /**
     * Inflated once in bindData and attached to sizeAdapter on the first bind; the footer's text
     * views show the running totals.
     */
    public View headerView, footerView;
    public BaseViewHolder headerHolder, footerHolder;
    public TextView totalInputView, totalInventoryView, addView;

    /**
     * Builds the adapter over selectedSizes. Each row shows color, size and stock, plus a quantity
     * field whose value is kept within 0..inventoryNum.
     */
    private void initSizeAdapter() {
        sizeAdapter = new BaseQuickAdapter<InventorySize, BaseViewHolder>(R.layout.swipe_item_inventoryinout, selectedSizes) {

            @Override
            public void convert(@NonNull BaseViewHolder holder, InventorySize size) {
                SwipeLayout siSwipeLayout = holder.getView(R.id.llSwipe);
                siSwipeLayout.setSwipeFlags(0);

                TextView rightMenuView = holder.getView(R.id.tvRightMenu);
                rightMenuView.setTextColor(CC.black);
                rightMenuView.setText(StringFogRuntime.b(new byte[]{}));
                rightMenuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row from the shared backing list, then redraws all rows
                        // because the positions after the removed one shift.
                        selectedSizes.remove(size);
                        notifyDataSetChanged();
                    }
                });

                TextView colorView = holder.getView(R.id.tvColor);
                TextView sizeView = holder.getView(R.id.tvSize);
                ImageView addView = holder.getView(R.id.ivAdd);
                addView.setVisibility(View.GONE);
                colorView.setText(size.colorName);
                sizeView.setText(size.code);

                TextView restView = holder.getView(R.id.tvRest);
                EditText eTAllowQty = holder.getView(R.id.etAllowQty);

                boolean newAdd = size.newAdd();
                int whiteColor = ContextKeeper.getAppContext().getResources().getColor(R.color.white);
                int seColor = ContextKeeper.getAppContext().getResources().getColor(R.color.se_juse);
                colorView.setTag(StringFogRuntime.b(new byte[]{}));
                sizeView.setTag(StringFogRuntime.b(new byte[]{}));
                // only newly added rows get a stroked, clickable color/size cell
                for (View v : new View[]{colorView, sizeView}) {
                    v.setBackgroundDrawable(newAdd ? ViewUtil.createStrokedDrawable(
                            whiteColor, 1, com.quatatia.util.DeviceUtil.dpToPx(10.0F), seColor) : null);
                    v.setClickable(newAdd);
                    v.setEnabled(newAdd);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (newAdd) {
                                String tag = (String) v.getTag();
                            }
                        }
                    });
                }

                // Fills the format string with the row's store name and stock count.
                restView.setText(String.format(StringFogRuntime.b(new byte[]{}), size.storeName, size.inventoryNum));

                eTAllowQty.setOnFocusChangeListener(null);

                // A stored quantity of 0 is bound as an empty field rather than the text 0.
                bindInputField(BrickLinearLayout.id, null, eTAllowQty, "",
                        size.inputQty == 0 ? "" : String.valueOf(size.inputQty),
                        new MultiInputCallback<String, InventorySize>() {

                            @Override
                            public void afterTextChanged(String s) {
                                // Out-of-range input resets the quantity. For example, 12 typed
                                // against an inventoryNum of 10 sets inputQty to 0 and rebinds the
                                // row, which then shows an empty field.
                                size.inputQty = Integer.parseInt(s);
                                if (size.inputQty < 0 || size.inputQty > size.inventoryNum) {
                                    size.inputQty = 0;
                                    notifyItemChanged(holder.getLayoutPosition());
                                }
                                // Runs after every accepted or reset value so the footer totals
                                // stay current.
                                onSizeChanged(size);
                            }

                            @Override
                            public void afterTextChangedNull() {
                                // An emptied field counts as a quantity of zero.
                                size.inputQty = 0;
                                onSizeChanged(size);
                            }
                        });
                eTAllowQty.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());

            }

            // Styles an input field and points its text watcher at the new callback. The watcher
            // is stored on the view under innerReg, so a recycled view reuses one watcher instead
            // of stacking listeners.
            public void bindInputField(int innerReg, TextView parentView, EditText eText,
                                       String fieldId, String fieldValue,
                                       MultiInputCallback<String, InventorySize> callback) {
                if (parentView != null) {
                    parentView.setText(fieldId);
                }
                if (eText != null) {
                    eText.setBackground(createRoundedDrawable(
                            DeviceUtil.dpToPx(15.0F), CC.seB,
                            DeviceUtil.dpToPx(1.0F),
                            ContextKeeper.getAppContext().getResources().getColor(R.color.white)
                    ));
                    eText.setFocusableInTouchMode(true);
                    eText.setTextColor(CC.black);

                    // detach the watcher of a recycled view before setting the new value
                    GenericTextiableWatcher oldWatcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(innerReg, eText);
                    if (oldWatcher != null) {
                        eText.removeTextChangedListener(oldWatcher);
                        oldWatcher.setCallback(null);
                        oldWatcher.setHandler(null);
                        oldWatcher.setEditText(null);
                    }
                    // The text is set while no watcher is attached, so filling in the bound value
                    // does not fire the previous row's callback or change that row's
                    // InventorySize.
                    eText.setText(fieldValue);
                    GenericTextiableWatcher watcher = oldWatcher;
                    if (watcher == null) {
                        watcher = new GenericTextiableWatcher();
                    }
                    watcher.setCallback(callback);
                    // The host context must implement InventoryParentOperate; the cast throws
                    // ClassCastException otherwise.
                    watcher.setHandler(((InventoryParentOperate) mContext).getHandler());
                    watcher.setEditText(eText);
                    eText.addTextChangedListener(watcher);
                    // Stores the watcher on the view so the next bind of the same view finds it as
                    // oldWatcher.
                    BrickLinearLayout.setTag(innerReg, eText, watcher);
                    eText.setGravity(Gravity.LEFT | Gravity.CENTER);
                }
            }

        };
    }

    /**
     * Called only when the footer is first attached, so the total views are looked up once.
     */
    private void initFooterViews() {
        totalInventoryView = footerHolder.getView(R.id.tvTotalInventory);
        totalInputView = footerHolder.getView(R.id.tvTotalInput);
    }

    /**
     * Called only when the header is first attached; the header's add control stays hidden.
     */
    private void initHeaderViews() {
        addView = headerHolder.getView(R.id.tvAdd);
        TextView restView = headerHolder.getView(R.id.tvRest);
        restView.setText(StringFogRuntime.b(new byte[]{}));

        addView.setVisibility(View.GONE);
    }


    /**
     * Applies a loaded inventory: replaces the images, attaches header and footer once, refills
     * the rows and totals, and builds the date picker. It needs sizeAdapter, picAdapter and the
     * header and footer views created in bindData.
     */
    private void bindInventoryInfo(InventoryInfo inventoryInfo) {
        imageGuid = inventoryInfo.imageGuid;
        // Cleared and refilled in place because picAdapter holds this list.
        orderImages.clear();
        if (!DataUtil.isListEmpty(inventoryInfo.images)) {
            for (UploadedImage im : inventoryInfo.images) {
                orderImages.add(im.toOrderImage());
            }
        }

        peimaRecycler.addItemDecoration(new RecycleViewDivider(hostContext, LinearLayoutManager.HORIZONTAL, 1, CC.seGraymiddle));

        // A view with no parent has not been attached yet, so header and footer are added, and
        // their child views looked up, only on the first bind.
        if (headerView.getParent() == null) {
            sizeAdapter.addHeaderView(headerView, -1, LinearLayout.VERTICAL);
            initHeaderViews();
        }
        if (footerView.getParent() == null) {
            sizeAdapter.addFooterView(footerView, -1, LinearLayout.VERTICAL);
            initFooterViews();
        }
        refreshSizeList();
        picAdapter.notifyDataSetChanged();
        // Runs after refreshSizeList so the totals sum the newly copied rows.
        updateTotals();

        long start = DateUtils2.now();
        // The picker is recreated on every load, starting at the current time, with 365 days in
        // milliseconds as its final argument.
        this.datePicker = DateUtils2.createPicker(start, outDateView, Type.ALL, Type.ALL, null, 365L * DateUtils2.ONE_DAY_MILLIS);

    }

    /**
     * Fetches inventory for styleTag's name. On success it replaces allSizes and binds the result;
     * on failure it shows the server's message.
     */
    private void requestInventory(boolean showDialog) {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), styleTag.name)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<InventoryResult>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<InventoryResult>>() {
                    @Override
                    public void onResult(BsResult<InventoryResult> result) {
                        if (result.success()) {
                            InventoryResult inventoryResult = result.val;
                            inventoryInfo = inventoryResult.info;
                            ArrayList<InventorySize> sizesList = inventoryResult.list;
                            // A successful response without info stops here, before allSizes is
                            // cleared, so the previous rows stay on screen.
                            if (inventoryInfo == null) {
                                showMessage(StringFogRuntime.b(new byte[]{}));
                                return;
                            }
                            allSizes.clear();
                            // Each per-size entry contributes the list returned by
                            // toSizeStoreList. For example, two entries returning 3 and 2 items
                            // give 5 rows.
                            for (InventorySize inventorySizes : sizesList) {
                                allSizes.addAll(inventorySizes.toSizeStoreList());
                            }
                            bindInventoryInfo(inventoryInfo);

                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to a fixed message when no throwable is given.
                        showMessage(null != e ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(showDialog);
    }

    /**
     * Copies every row of allSizes into selectedSizes, so all loaded rows are shown. The adapter
     * is notified because it shares the list.
     */
    private void refreshSizeList() {
        selectedSizes.clear();
        for (InventorySize s : allSizes) {
            selectedSizes.add(s);
        }
        sizeAdapter.notifyDataSetChanged();
        Logger.logInfo(StringFogRuntime.b(new byte[]{}),
                selectedSizes.size() + StringFogRuntime.b(new byte[]{}) +
                        sizeAdapter.getData().size());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        logTag = InventoryOutFragment.class.getSimpleName();
        // With a null root, the layout is inflated without layout params from a container.
        return inflater.inflate(R.layout.frg_inventory_out, null);
    }

    @Override
    public void initViews(View rootView) {
        subContainer = (LinearLayout) rootView.findViewById(R.id.llSubContainer);
        outDateView = (TextView) rootView.findViewById(R.id.tvOutStoreDate);
        remarkEdit = (EditText) rootView.findViewById(R.id.etRemark);

        imageLayout = (LinearLayout) rootView.findViewById(R.id.llImage);
        imageButton = (Button) rootView.findViewById(R.id.btnImage);
        imageRecycler = (RecyclerView) rootView.findViewById(R.id.rcv);

        searchEdit = (EditText) rootView.findViewById(R.id.etSearch);
        colorButton = (Button) rootView.findViewById(R.id.btnColor);
        sizeButton = (Button) rootView.findViewById(R.id.btnSize);
        storeButton = (Button) rootView.findViewById(R.id.btnStore);
        peimaRecycler = (RecyclerView) rootView.findViewById(R.id.rcvPeima);

        closeButton = (Button) rootView.findViewById(R.id.btnClose);
        sureButton = (Button) rootView.findViewById(R.id.btnSure);

        // Registers these four ids for clicks, each handled in onClick.
        setClickListeners(rootView, new int[]{
                R.id.btnClose, R.id.tvOutStoreDate,
                R.id.btnImage, R.id.btnSure});

    }

    @Override
    public void bindData(View rootView) {
        // The adapter shares orderImages, so later in-place changes appear after
        // notifyDataSetChanged.
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        imageRecycler.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> imgList = OrderImage.get(orderImages);
                // Request code 36656 matches the branch in onActivityResult that deletes the
                // photos chosen in the preview.
                PhotoPreview.builder().setPhotos(imgList).setCurrentItem(position).setShowDeleteButton(true).setPreviewOnly(true).start(getActivity(), 36656);
            }
        });

        // The adapter must exist before it is set on peimaRecycler and before any inventory is
        // bound.
        initSizeAdapter();
        // Header and footer are inflated here but attached only in bindInventoryInfo, once data
        // arrives.
        headerView = LayoutInflater.from(hostContext).inflate(R.layout.item_inventory_input_header, null);
        headerHolder = new BaseViewHolder(headerView);
        footerView = LayoutInflater.from(hostContext).inflate(R.layout.item_inventory_input_footer, null);
        footerHolder = new BaseViewHolder(footerView);

        peimaRecycler.setAdapter(sizeAdapter);
        peimaRecycler.setLayoutManager(new LinearLayoutManager(hostContext));


    }

    /**
     * Deletes the images whose full URL is in imgUrls. Their ids are sent as a JSON array passed
     * through clsCryptographic.StringToHex, and the images leave the list only after the server
     * reports success.
     */
    private void deleteSelectedImages(ArrayList<String> imgUrls) {

        // An empty list sends no request.
        if (DataUtil.isListEmpty(imgUrls)) {
            return;
        }
        ArrayList<Integer> imageIds = new ArrayList<>();
        ArrayList<OrderImage> deleteImages = new ArrayList<>();

        // Matching is by fullUrl. For example, urls [u1] against images with id 4 (u1) and id 9
        // (u2) sends [4] and later removes only the first image.
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage im = orderImages.get(i);
            if (imgUrls.contains(im.fullUrl())) {
                imageIds.add(im.id);
                deleteImages.add(im);
            }
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(imageIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            // Removal waits for success, so a failed request leaves the shown
                            // images unchanged.
                            orderImages.removeAll(deleteImages);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(null != e ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }


    /**
     * Sums the input quantities and the stock across selectedSizes. For example, rows with 2 of 10
     * and 3 of 5 show totals of 5 and 15.
     */
    private void updateTotals() {
        int totalInput = 0;
        int totalInventory = 0;

        for (InventorySize s : selectedSizes) {
            totalInput += s.inputQty;
            totalInventory += s.inventoryNum;
        }
        totalInputView.setText(StringFogRuntime.b(new byte[]{}) + totalInput);
        totalInventoryView.setText(StringFogRuntime.b(new byte[]{}) + totalInventory);

    }


    /**
     * The changed row itself is not used; every change recomputes all totals.
     */
    private void onSizeChanged(InventorySize size) {
        updateTotals();
    }

    /**
     * Uploads each picked image in order on an IO thread: it is compressed, Base64-encoded and
     * sent synchronously with imageGuid and its uuid. Each successful result is added to
     * orderImages on the UI thread as it arrives, and the loading indicator closes after all
     * uploads finish or on the first error.
     */
    private void uploadImages(ArrayList<ImageInfo> images) {
        for (int i = 0; i < images.size(); i++) {
            ImageInfo image = images.get(i);
            // An image without a uuid gets a random one plus a constant suffix, so every upload
            // carries an id.
            if (TextUtils.isEmpty(image.uuid))
                image.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
        }
        // The timestamped tag ties showLoading to the matching dismissLoading calls below.
        String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        GsonParser gsonParser = new GsonParser();
        Observable.fromIterable(images).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                // Runs on the IO scheduler set by subscribeOn, so compression and the blocking
                // request stay off the main thread.
                String base64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));

                String response = RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), imageGuid)
                        .putBody(StringFogRuntime.b(new byte[]{}), base64)
                        .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                        .setLifecycleOwner(InventoryOutFragment.this)
                        .executeSync();
                Logger.logInfo(StringFogRuntime.b(new byte[]{}),
                        imageGuid +
                                StringFogRuntime.b(new byte[]{}) +
                                imageInfo.uuid);
                final BsResult<UploadedImage> result = (BsResult<UploadedImage>) gsonParser.fromJson(response,
                        new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());

                // An unparsable response yields an empty result instead of null, because RxJava's
                // map does not accept null values.
                if (null == result) return new BsResult<>();
                // The list is changed on the UI thread because picAdapter reads it there, so
                // images appear one by one rather than after the whole batch.
                getActivity().runOnUiThread(new Runnable() {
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
        }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
            @Override
            public void accept(List<BsResult<UploadedImage>> results) throws Exception {
                dismissLoading(loadingTag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                dismissLoading(loadingTag);
                showMessage(e.getMessage());
            }
        });

    }

    /**
     * Entry point from the parent. A null tag returns after clearing styleTag; otherwise the tag's
     * extraField becomes the image group id before loading.
     */
    @Override
    public void operate(StringIdTag tag, boolean showDialog, Handler parentHandler) {
        this.styleTag = tag;
        if (null == styleTag) {
            return;
        }
        this.imageGuid = tag.extraField;

        // the view may not be created yet; retry once it is attached
        if (hostContext == null && parentHandler != null) {
            parentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checks that the fragment is still added after the delay; no further retry is
                    // scheduled.
                    if (isAdded()) {
                        requestInventory(showDialog);
                    }
                }
            }, 300L);
        } else {
            // Reached when hostContext exists, or when there is no handler to post to.
            requestInventory(showDialog);
        }
    }

    /**
     * Clicks are handled in onClick instead.
     */
    @Override
    public void onViewClick(View view) {

    }

    /**
     * No extra value is offered to the parent.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Returns the first non-empty message from the rows' checks, in list order, or "" when every
     * row passes or the list is empty.
     */
    public final String validateSizes(ArrayList<InventorySize> sizes) {
        String msg;

        for (InventorySize s : sizes) {
            msg = s.checkSizeListHaveInputHaveNoInventoryWithMsg();
            if (!TextUtils.isEmpty(msg)) {
                return msg;
            }
        }
        return "";
    }

    /**
     * Clears the remark and resets the date to now; the rows and quantities are left as they are.
     */
    public void resetForm() {
        remarkEdit.setText("");
        outDateView.setText(DateUtils2.formatDate(DateUtils2.now(), Type.ALL));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a canceled preview or confirmation changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            if (requestCode == 36656) {
                // photos removed in the preview are deleted on the server
                if (null != data) {
                    ArrayList<String> selectedPhotos = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteSelectedImages(selectedPhotos);
                }
            } else if (requestCode == 18) {

                // Request code 18 is the confirmation started by the sure button. Its OK result
                // tells the host to update pageIndex and marks changed.
                resetForm();
                ((InventoryParentOperate) getActivity()).update(pageIndex);
                changed = true;

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Reports RESULT_OK only if a confirmation succeeded while this screen was open.
                getActivity().setResult(changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            case R.id.btnImage:
                PermissionRequestHelper.pickImagesWithPermission(getActivity(), 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> images) {
                        // An empty pick uploads nothing.
                        if (DataUtil.isListEmpty(images)) return;
                        uploadImages(images);
                    }
                });
                break;
            case R.id.btnSure: {
                // A non-empty result means the date view is empty; its message is shown and no
                // further checks run.
                String msg = DataUtil.findFirstEmptyHintView(new TextView[]{outDateView});
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(msg);
                    return;
                }

                // With no rows loaded there is nothing to send out.
                if (DataUtil.isListEmpty(selectedSizes)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }

                // Every row must pass itemEllegal, and a single failing row blocks the submit.
                boolean sizesEllegal = true;
                for (InventorySize size : selectedSizes) {
                    if (!size.itemEllegal()) {
                        sizesEllegal = false;
                    }
                }
                if (!sizesEllegal) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                boolean isInOut = v.getId() == R.id.btnSureIn;
                String errorMsg = validateSizes(selectedSizes);
                if (!isInOut && !TextUtils.isEmpty(errorMsg)) {
                    showMessage(errorMsg);
                    return;
                }
                // Rows with quantity 0 are allowed, but the total must be above zero. For example,
                // quantities 0, 0 and 3 pass.
                int inputNum = 0;
                for (InventorySize size : selectedSizes) {
                    inputNum += size.inputQty;
                }
                if (inputNum == 0) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                // The outbound record takes the style id and number, the trimmed date and remark,
                // and the same selectedSizes list, including rows with 0.
                InventoryInDetailTemp out = new InventoryInDetailTemp();
                out.styleId = Integer.parseInt(styleTag.idString);
                out.styleNo = styleTag.name;
                out.optTime = outDateView.getText().toString().trim();
                out.comment = remarkEdit.getText().toString().trim();
                out.sizeList = selectedSizes;
                // The pressed button's label is sent to the confirmation screen under two keys.
                String buttonText = ((TextView) v).getText().toString();
                Logger.logInfo(StringFogRuntime.b(new byte[]{}), buttonText);
                // Started for a result with request code 18, which onActivityResult handles.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), out)
                        .withString(StringFogRuntime.b(new byte[]{}), buttonText)
                        .withString(StringFogRuntime.b(new byte[]{}), buttonText)
                        .navigation(getActivity(), 18);
                break;
            }
            case R.id.tvOutStoreDate: {
                // Requires a completed inventory load, since datePicker is assigned only in
                // bindInventoryInfo; return leaves onClick directly.
                this.datePicker.show(getParentFragmentManager(), StringFogRuntime.b(new byte[]{}));
                return;
            }

        }

    }
}
