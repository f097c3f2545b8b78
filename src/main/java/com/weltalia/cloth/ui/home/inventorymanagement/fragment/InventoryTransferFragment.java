/*
 * Collects per-size, per-store quantities for one style and submits them as a transfer record,
 * together with a date, a remark and uploaded photos. The host calls operate with a style tag.
 * Loading from the server flattens every returned size into per-store rows in allSizeStores and
 * copies them into selectedSizes, which is the list sizeAdapter draws and edits. A row's store is
 * picked in a routed selector that answers in onActivityResult with request code 7. Photos are
 * uploaded on an RxJava io thread and appended to orderImages. The sure button validates the form,
 * confirms in a QMUI dialog and posts the record; success resets the form and asks the parent
 * activity to update targetPosition.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.fragment;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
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
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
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
 * Registers the fragment with ARouter under this path; the generated Autowired injector fills
 * targetPosition from the arguments bundle.
 */
@Route(path = "/home/sub/inventorymanagement/inventorylist/impl/transfer")
public class InventoryTransferFragment extends BSFragment implements InventoryOperate {

    /**
     * Passed to the parent's update call after a successful submit; it stays 0 unless the
     * arguments carry a value.
     */
    @Autowired
    public int targetPosition;

    public LinearLayout subContainer;
    /**
     * Assigned only in bindInventoryInfo, which builds a new picker on every load, bound to
     * dateText.
     */
    public TimePickerDialog datePicker;//选择出库时间
    public TextView dateText;
    public EditText remarkEdit;
    public LinearLayout imageContainer;
    public Button imageButton;
    public RecyclerView picRecyclerView;
    /**
     * This is the same list object picAadapter displays, so it is final and mutated in place; each
     * bind, delete and upload follows its change with notifyDataSetChanged.
     */
    public final List<OrderImage> orderImages = new ArrayList<>();

    public StringIdTag styleTag;
    /**
     * Groups uploaded images on the server: it starts random, operate overwrites it with the style
     * tag's extraField, and bindInventoryInfo overwrites it again with the loaded record's
     * imageGuid.
     */
    public String guid = UUID.randomUUID().toString();
    public ShowUploadedPicAdapter picAdapter;
    /**
     * Set after a successful submit so the close button reports RESULT_OK to the caller instead of
     * RESULT_CANCELED.
     */
    public boolean saved = false;

    public InventoryInfo inventoryInfo;

    //搜索框，下面单选按钮，尺码转移列表，底部按钮
    public EditText searchEdit;
    public TextView totalInventoryText, totalInputText;
    public Button colorButton, sizeButton, storeButton,closeButton, sureButton;
    /**
     * This is the data list of sizeAdapter. It is refilled from allSizeStores on each load, and
     * rows removed through the row menu are taken out of this list only.
     */
    public ArrayList<InventorySize> selectedSizes = new ArrayList<>();

    public View headerView, footerView;
    public BaseViewHolder headerHolder, footerHolder;

    /**
     * Per-store rows flattened from the last load; source for selectedSizes and for the inventory
     * total in the footer.
     */
    public ArrayList<InventorySize> allSizeStores = new ArrayList<>();

    public RecyclerView sizeRecyclerView;
    public BaseQuickAdapter<InventorySize, BaseViewHolder> sizeAdapter;
    /**
     * Row whose store selector is open; set by openStoreSelector and cleared when the request code
     * 7 result comes back.
     */
    public InventorySize selectedSize;

    /**
     * The tag is stored even when it is null, and in that case the method returns before guid or
     * any view changes.
     */
    @Override
    public void operate(StringIdTag data, boolean bLoadNew, Handler handler) {
        styleTag = data;
        if (styleTag == null) return;
        guid = styleTag.extraField;
        //hostContext为空时延迟300ms再加载
        if (hostContext == null && handler != null) {
            // Only one delayed attempt is made: after 300 ms it loads if the fragment is still
            // attached, without checking hostContext again. With no handler the load runs at once,
            // whether or not hostContext is set.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) loadInventory(bLoadNew);
                }
            }, 300);
        } else {
            loadInventory(bLoadNew);
        }
    }

    /**
     * Applies a loaded record to the screen: it rebuilds the images, attaches the header and
     * footer once, refills the rows, refreshes the totals and builds a fresh date picker.
     */
    private void bindInventoryInfo(InventoryInfo info) {
        guid = info.imageGuid;
        // Cleared first so repeated loads replace the images instead of appending duplicates; a
        // record with no images leaves the list empty.
        orderImages.clear();
        if (!DataUtil.isListEmpty(info.images)) {
            for (UploadedImage image : info.images) {
                orderImages.add(image.toOrderImage());
            }
        }
        sizeRecyclerView.addItemDecoration(new RecycleViewDivider(hostContext, 0, 1, CC.seGraymiddle));
        // The header is inflated without a parent, so getParent stays null only until the adapter
        // adds it; this check keeps reloads from adding it twice, and resetHeaderRest runs only on
        // that first attach.
        if (headerView.getParent() == null){//只会创建一次
            sizeAdapter.addHeaderView(headerView, -1, LinearLayout.VERTICAL);
            resetHeaderRest();
        }
        // bindFooterViews must run before updateTotals below, because that method writes into the
        // footer text views it looks up.
        if (footerView.getParent() == null){//只会创建一次
            sizeAdapter.addFooterView(footerView, -1, LinearLayout.VERTICAL);
            bindFooterViews();
        }

        // Rows are refilled before updateTotals so the input total is summed over the new rows.
        refreshSizeList();
        picAdapter.notifyDataSetChanged();
        updateTotals();
        final long now = DateUtils2.now();
        datePicker = DateUtils2.createPicker(now, dateText, Type.ALL, Type.ALL, null, DateUtils2.ONE_DAY_MILLIS * 365L);
    }

    /**
     * Posts the style name and expects a BsResult wrapping an InventoryResult; bLoadNew is passed
     * straight to requestWithDialogOption.
     */
    private void loadInventory(final boolean bLoadNew) {
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), styleTag.name)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<InventoryResult>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<InventoryResult>>() {
            @Override
            public void onResult(BsResult<InventoryResult> result) {
                if (result.success()) {
                    InventoryResult outResult = result.val;
                    inventoryInfo = outResult.info;
                    ArrayList<InventorySize> sizes = outResult.list;
                    // inventoryInfo has already been overwritten with null here, but allSizeStores
                    // and the screen keep the previous load.
                    if (inventoryInfo == null) {
                        showMessage(StringFogRuntime.decode(new byte[]{}));
                        return;
                    }
                    // Each server entry may expand into several per-store rows through
                    // toSizeStoreList, so allSizeStores can hold more rows than the server
                    // returned entries.
                    allSizeStores.clear();
                    for (InventorySize each : sizes) {
                        allSizeStores.addAll(each.toSizeStoreList());
                    }
                    bindInventoryInfo(inventoryInfo);
                } else
                    showMessage(result.msg);
            }

            @Override
            public void onError(Throwable error) {
                // A null error still produces a message, using a decoded default text.
                showMessage(error != null ? error.getMessage() : StringFogRuntime.decode(new byte[]{}));
            }
        }).requestWithDialogOption(bLoadNew);
    }

    /**
     * Copies into the existing list instead of assigning a new one, because sizeAdapter holds this
     * exact list object and would not see a replacement.
     */
    private void refreshSizeList() {
        selectedSizes.clear();
        for (InventorySize each : allSizeStores) {
            selectedSizes.add(each);
        }
        sizeAdapter.notifyDataSetChanged();
    }

    /**
     * Matches the URLs the preview returns against each image's fullUrl and sends the matching ids
     * as JSON passed through clsCryptographic.StringToHex. The images are removed locally only
     * after the server reports success.
     */
    private void deleteSelectedImages(final ArrayList<String> selectedUrls) {
        // A null or empty selection returns without sending a request.
        if (DataUtil.isListEmpty(selectedUrls)) return;
        final ArrayList<Integer> idList = new ArrayList<>();
        final ArrayList<OrderImage> deleteList = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage tmpImage = orderImages.get(i);
            if (selectedUrls.contains(tmpImage.fullUrl())) {
                idList.add(tmpImage.id);
                deleteList.add(tmpImage);
            }
        }
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(idList)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            // removeAll uses the exact objects collected above, so only the
                            // matched images leave the list even when other entries are equal in
                            // content.
                            orderImages.removeAll(deleteList);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    @Override
    public void initViews(View rootView) {
        subContainer = rootView.findViewById(R.id.llSubContainer);
        dateText = rootView.findViewById(R.id.tvOutStoreDate);
        remarkEdit = rootView.findViewById(R.id.etRemark);//备注

        imageContainer = rootView.findViewById(R.id.llImage);
        imageButton = rootView.findViewById(R.id.btnImage);
        picRecyclerView = rootView.findViewById(R.id.rcv);//图片列表

        searchEdit = rootView.findViewById(R.id.etSearch);
        colorButton = rootView.findViewById(R.id.btnColor);
        sizeButton = rootView.findViewById(R.id.btnSize);
        storeButton = rootView.findViewById(R.id.btnStore);

        sizeRecyclerView = rootView.findViewById(R.id.rcvPeima);
        closeButton = rootView.findViewById(R.id.btnClose);
        sureButton = rootView.findViewById(R.id.btnSure);

        // Only these four views are routed to onClick.
        setClickListeners(rootView, new int[]{R.id.btnClose, R.id.tvOutStoreDate, R.id.btnImage, R.id.btnSure});
    }

    @Override
    public String getExtraValue() {
        // No extra value is offered; hasExtraValue agrees by returning false.
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup group) {
        logTag = InventoryOutFragment.class.getSimpleName();
        return inflater.inflate(R.layout.frg_inventory_transfer, null);
    }

    @Override
    public void bindData(View view) {
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the photos scroll sideways.
        picRecyclerView.setLayoutManager(new LinearLayoutManager(hostContext, 0, false));
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //预览图片，返回后可删除选中的图片
                ArrayList<String> urls = OrderImage.get(orderImages);
                // Request code 36656 is matched in onActivityResult; with the delete button
                // enabled, the preview can return the URLs the user chose to delete.
                PhotoPreview.builder().setPhotos(urls).setCurrentItem(position).setShowDeleteButton(true).setPreviewOnly(true).start(getActivity(), 36656);
            }
        });
        // The adapter has to exist before it is set on the RecyclerView below and before header
        // and footer can be added to it.
        createSizeAdapter();
        // Inflated with a null parent so the getParent checks in bindInventoryInfo can tell
        // whether the view has been attached yet.
        headerView = LayoutInflater.from(hostContext).inflate(R.layout.item_inventory_transfer_header, null);
        headerHolder = new BaseViewHolder(headerView);
        footerView = LayoutInflater.from(hostContext).inflate(R.layout.item_inventory_transfer_footer, null);
        footerHolder = new BaseViewHolder(footerView);
        sizeRecyclerView.setAdapter(sizeAdapter);
        sizeRecyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            switch (requestCode) {
                case 36656: {
                    if (data != null) {
                        // The returned URL list goes to deleteSelectedImages, which returns at
                        // once when the list is null or empty.
                        final ArrayList<String> selectedUrls = data.getStringArrayListExtra(StringFogRuntime.decode(new byte[]{}));
                        deleteSelectedImages(selectedUrls);
                    }
                    break;
                }
                // Result of the store selector started by openStoreSelector: a JSON list of
                // StringIdTag parsed with ARouter's SerializationService.
                case 7: {
                    String tmpStr = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    // An empty result clears selectedSize and returns, leaving every row as it
                    // was.
                    if (TextUtils.isEmpty(tmpStr)) {
                        selectedSize = null;
                        return;
                    }
                    ArrayList<StringIdTag> storeList = (ArrayList<StringIdTag>)
                            serializationService.parseObject(tmpStr,
                                    new TypeWrapper<ArrayList<StringIdTag>>() {
                                    }.getType());
                    // A failed parse is treated as an empty store list, so the row still runs its
                    // handler.
                    if (storeList == null) {
                        storeList = new ArrayList<>();
                    }
                    // The row remembered by openStoreSelector receives the chosen stores and the
                    // full row list; the adapter is refreshed afterwards because that list is its
                    // data.
                    selectedSize.handleInputListWithNewSelectedStores(storeList, selectedSizes);
                    sizeAdapter.notifyDataSetChanged();
                    selectedSize = null;
                    break;
                }
            }
        }
    }

    //重置页面
    public void resetForm(){
        // Clears only the remark and sets the date to now; the rows, images and guid stay as they
        // are.
        remarkEdit.setText("");
        dateText.setText(DateUtils2.formatDate(DateUtils2.now(), Type.ALL));
    }

    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose: {
                // The reported result depends on saved, which only submitTransfer sets.
                getActivity().setResult(saved ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            }
            case R.id.tvOutStoreDate: {
                datePicker.show(getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}));
                break;
            }
            case R.id.btnImage: {
                // An empty or null pick does nothing; otherwise uploadImages starts for the picked
                // photos.
                PermissionRequestHelper.pickImagesWithPermission(getActivity(), 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> photos) {
                        if (DataUtil.isListEmpty(photos)) return;
                        uploadImages(photos);
                    }
                });
                break;
            }
            case R.id.btnSure: {
                // A non-empty return is shown as the message and stops the submit.
                String emptyIfNull = DataUtil.findFirstEmptyHintView(dateText);
                if (!TextUtils.isEmpty(emptyIfNull)) {
                    showMessage(emptyIfNull);
                    return;
                }
                // No rows, for example after every row was removed from the menu, stops the submit
                // with a decoded message.
                if (DataUtil.isListEmpty(selectedSizes)) {
                    showMessage(StringFogRuntime.decode(new byte[]{}));
                    return;
                }
                //所有item必须完整
                boolean itemIllegal = true;
                // itemIllegal starts true and becomes false when any row's itemEllegal() returns
                // false; the loop does not break, so every row is checked.
                for (InventorySize each : selectedSizes) {
                    if (!each.itemEllegal()) itemIllegal = false;
                }
                if (!itemIllegal) {
                    showMessage(StringFogRuntime.decode(new byte[]{}));
                    return;
                }
                //不能超过当前库存
                boolean diy = v.getId() == R.id.btnSureIn;
                // firstInputError returns the first non-empty row message; when diy is false any
                // such message stops the submit.
                String msg = firstInputError(selectedSizes);
                if (!diy && !TextUtils.isEmpty(msg)) {
                    showMessage(msg);
                    return;
                }

                //数量都为0不行
                int totalInputQty = 0;
                // Sums every row's quantity; for example inputs 0, 0 and 0 give 0 and block the
                // submit, while 3, 0 and 2 give 5 and go on to confirmation.
                for (InventorySize each : selectedSizes) {
                    totalInputQty += each.inputQty;
                }
                if (totalInputQty == 0) {
                    showMessage(StringFogRuntime.decode(new byte[]{}));
                    return;
                }
                //确认
                final InventoryInDetailTemp transfer = new InventoryInDetailTemp();
                // sizeList is given the selectedSizes list itself, not a copy, so the confirmation
                // step sends the rows as they are at that moment.
                transfer.styleId = Integer.parseInt(styleTag.idString);
                transfer.styleNo = styleTag.name;
                transfer.optTime = dateText.getText().toString().trim();
                transfer.comment = remarkEdit.getText().toString().trim();
                transfer.sizeList = selectedSizes;
                // The first action only closes the dialog; the second closes it and then calls
                // submitTransfer, so nothing is sent until the user confirms.
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(hostContext)
                        .setTitle(StringFogRuntime.decode(new byte[]{}))
                        .setMessage(StringFogRuntime.decode(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.decode(new byte[]{}), 2,
                                new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        submitTransfer(transfer);
                                    }
                                });
                builder.create(R.style.QMUI_Dialog).show();
                break;
            }
        }
    }

    /**
     * Checks rows in order and returns the first non-empty message from
     * checkSizeListHaveInputHaveNoInventoryWithMsg, or an empty string when no row reports one.
     */
    private String firstInputError(ArrayList<InventorySize> sizeList) {
        for (InventorySize each : sizeList) {
            String msg = each.checkSizeListHaveInputHaveNoInventoryWithMsg();
            if (!TextUtils.isEmpty(msg)) return msg;
        }
        return "";
    }

    /**
     * Builds the row adapter over selectedSizes; each row shows color, out store and stock, and
     * has a quantity field whose edits feed the totals.
     */
    private void createSizeAdapter() {
        sizeAdapter = new BaseQuickAdapter<InventorySize, BaseViewHolder>(R.layout.swipe_item_inventorytrasnfer,
                selectedSizes) {

            // Recycled row views keep one watcher per EditText, stored on the view under taskType.
            // The old watcher is detached and emptied before setText, so writing the new row's
            // value cannot fire the previous row's callback.
            public void bindInputEdit(final int taskType, TextView tvTitle, EditText etName, String title
                    , String name, final MultiInputCallback<String, InventorySize> callback) {
                // convert passes a null title view, so only the edit field is styled and wired.
                if (tvTitle != null) {
                    tvTitle.setText(title);
                }
                if (etName != null) {
                    etName.setBackground(createRoundedDrawable(DeviceUtil.dpToPx(15.0F), CC.seJuse, DeviceUtil.dpToPx(1.0F)
                            , ContextKeeper.getAppContext().getResources().getColor(R.color.white)));
                    etName.setFocusableInTouchMode(true);
                    etName.setTextColor(CC.black);
                    GenericTextiableWatcher<InventorySize> tmpGt = (GenericTextiableWatcher<InventorySize>) BrickLinearLayout.getObject(taskType, etName);
                    if (tmpGt != null) {
                        etName.removeTextChangedListener(tmpGt);
                        //旧的watcher全部清除引用
                        tmpGt.setCallback(null);
                        tmpGt.setHandler(null);
                        tmpGt.setEditText(null);
                    }
                    // The text is set while no watcher is attached, so filling in the row's value
                    // does not count as a user edit.
                    etName.setText(name);
                    if (tmpGt == null) {
                        tmpGt = new GenericTextiableWatcher<>();
                    }
                    tmpGt.setCallback(callback);
                    // mContext must be an activity implementing InventoryParentOperate, or this
                    // cast throws.
                    tmpGt.setHandler(((InventoryParentOperate) mContext).getHandler());
                    tmpGt.setEditText(etName);
                    etName.addTextChangedListener(tmpGt);
                    // Stored back on the view so the next bind of this recycled row finds and
                    // detaches it.
                    BrickLinearLayout.setTag(taskType, etName, tmpGt);
                    etName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);//左对齐
                }
            }

            // Rebinds one row on every scroll or notify, so every listener is attached again here
            // and captures the current item and holder.
            @Override
            public void convert(@NonNull BaseViewHolder holder, InventorySize item) {
                SwipeLayout v = (SwipeLayout) holder.getView(R.id.llSwipe);
                v.setSwipeFlags(Gravity.NO_GRAVITY);//forbid
                TextView itemView = holder.getView(R.id.tvRightMenu);
                itemView.setTextColor(CC.black);
                itemView.setText(StringFogRuntime.decode(new byte[]{}));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row from selectedSizes only; allSizeStores keeps it, so a
                        // reload brings it back.
                        selectedSizes.remove(item);
                        notifyDataSetChanged();
                    }
                });
                TextView itemColor = holder.getView(R.id.tvColor);
                TextView outStore = holder.getView(R.id.tvStoreOut);
                // Joins the non-empty parts, color name and code, with a decoded separator.
                itemColor.setText(DataUtil.joinNonEmptyVarargs(StringFogRuntime.decode(new byte[]{}), item.colorName, item.code));
                TextView outStockNum = holder.getView(R.id.tvRest);
                EditText outAllowEdit = holder.getView(R.id.etAllowQty);//输入框
                int bgColor = ContextKeeper.getAppContext().getResources().getColor(R.color.white);
                int borderColor = ContextKeeper.getAppContext().getResources().getColor(R.color.se_juse);
                outStore.setText(item.storeNameOut);
                // The click listener opens the selector only for views carrying this tag.
                outStore.setTag(StringFogRuntime.decode(new byte[]{}));
                for (View view : new View[]{outStore}) {
                    Drawable tmpDrawable = ViewUtil.createStrokedDrawable(bgColor, DeviceUtil.dpToPx(1.0F), com.quatatia.util.DeviceUtil.dpToPx(15.0F), borderColor);
                    view.setBackgroundDrawable(tmpDrawable);
                    view.setClickable(true);
                    view.setEnabled(true);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tagName = (String) v.getTag();
                            if (tagName.equals(StringFogRuntime.decode(new byte[]{}))) {
                                openStoreSelector(item);
                            }
                        }
                    });
                }

                outStockNum.setText(String.format(StringFogRuntime.decode(new byte[]{}), item.storeName, item.inventoryNum));
                // The focus listener is taken off while the text is rebound, and a new one is
                // attached at the end of convert.
                outAllowEdit.setOnFocusChangeListener(null);

                // A quantity of 0 is shown as an empty field rather than "0".
                bindInputEdit(BrickLinearLayout.id, null, outAllowEdit, "",
                        item.inputQty == 0 ? "" : String.valueOf(item.inputQty),
                        new MultiInputCallback<String, InventorySize>() {
                            @Override
                            public void afterTextChanged(String text) {
                                // Stores the typed value, then checks it against the
                                // same-color-and-size rows from findSameColorSizeStoreList. A
                                // negative value or one rejected by checkInputIllegal is reset to
                                // 0.
                                item.inputQty = Integer.parseInt(text);
                                ArrayList<InventorySize> tmpInventoryList = item.findSameColorSizeStoreList(selectedSizes, false);
                                if (item.inputQty < 0 || item.checkInputIllegal(tmpInventoryList)) {
                                    item.inputQty = 0;
                                    // Rebinding shows the reset value, which is an empty field
                                    // because the quantity is now 0.
                                    notifyItemChanged(holder.getLayoutPosition());
                                }
                                onSizeChanged(item);
                            }

                            @Override
                            public void afterTextChangedNull() {//为空的时候还是要变化item的状态
                                // An emptied field counts as 0, so the input total drops right
                                // away.
                                item.inputQty = 0;
                                onSizeChanged(item);
                            }
                        });

                outAllowEdit.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
            }
        };
    }

    /**
     * Remembers the row and opens the store selector through ARouter with request code 7. It
     * passes every related row's storeIdOut, each followed by a decoded separator, and the row's
     * storeId as the default. For example, related rows with storeIdOut 3 and 8 give "3",
     * separator, "8", separator.
     */
    public final void openStoreSelector(InventorySize size) {
        selectedSize = size;
        ArrayList<InventorySize> sizeStoreList = size.findSameColorSizeStoreList(selectedSizes, false);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < sizeStoreList.size(); i++) {
            buffer.append(sizeStoreList.get(i).storeIdOut);
            buffer.append(StringFogRuntime.decode(new byte[]{}));
        }
        ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), buffer.toString())//传入选中仓库
                .withString(StringFogRuntime.decode(new byte[]{}), "" + size.storeId)//默认选择
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                .navigation(getActivity(), 7);
    }

    /**
     * Looks up the footer's total fields; it runs only when the footer is first attached, and
     * updateTotals depends on it.
     */
    private void bindFooterViews() {
        totalInventoryText = footerHolder.getView(R.id.tvTotalInventory);
        totalInputText = footerHolder.getView(R.id.tvTotalInput);
    }

    private void resetHeaderRest() {
        TextView itemView = headerHolder.getView(R.id.tvRest);
        itemView.setText(StringFogRuntime.decode(new byte[]{}));
    }

    /**
     * Input is summed over selectedSizes but stock over allSizeStores. For example, inputs 2 and 5
     * show 7, while stock includes every loaded row, even rows removed from the list.
     */
    private void updateTotals() {
        int inputTotal = 0;
        int invTotal = 0;
        for (InventorySize each : selectedSizes) {
            inputTotal += each.inputQty;
        }
        for (InventorySize each : allSizeStores) {
            invTotal += each.inventoryNum;
        }
        totalInputText.setText(StringFogRuntime.decode(new byte[]{}) + inputTotal);
        totalInventoryText.setText(StringFogRuntime.decode(new byte[]{}) + invTotal);
    }

    /**
     * The item is not used; every change recomputes both totals.
     */
    private void onSizeChanged(InventorySize item) {
        updateTotals();
    }

    /**
     * Uploads the photos one after another on an io thread. Each is compressed, Base64-encoded and
     * sent synchronously with guid and its uuid, and on success it is appended to orderImages. The
     * loading indicator is dismissed when the whole batch finishes or on the first error.
     */
    private void uploadImages(final ArrayList<ImageInfo> photos) {
        //先把没有uuid的都补好
        for (int i = 0; i< photos.size(); i++){
            ImageInfo tmpPhoto = photos.get(i);
            // Only photos without a uuid get a new random one, with a decoded suffix; existing ids
            // are kept.
            if (TextUtils.isEmpty(tmpPhoto.uuid)) tmpPhoto.uuid = UUID.randomUUID().toString() + StringFogRuntime.decode(new byte[]{});
        }
        // A timestamped flag ties dismissLoading to this batch's own loading indicator.
        final String loadingFlag = RequestInfo.appendTimestamp(StringFogRuntime.decode(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingFlag);
        final GsonParser gsonParser = new GsonParser();
        Observable.fromIterable(photos).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(final ImageInfo tmpPhoto) throws Exception {
                String localPath = ImgProcessUtil.compressImage(tmpPhoto.bigImageUrl);
                final String picBase64Str = FileUtil.encodeFileToBase64(localPath);
                String responseStr = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), guid)
                        .putBody(StringFogRuntime.decode(new byte[]{}), picBase64Str)
                        .putBody(StringFogRuntime.decode(new byte[]{}), tmpPhoto.uuid)
                        .setLifecycleOwner(InventoryTransferFragment.this).executeSync();
                Logger.logFormatted(StringFogRuntime.decode(new byte[]{}), guid + StringFogRuntime.decode(new byte[]{}) + tmpPhoto.uuid);
                final BsResult<UploadedImage> result = gsonParser.fromJson(responseStr, new TypeToken<BsResult<UploadedImage>>() {}.getType());

                // RxJava 2 rejects null from map, so an unparsable response becomes an empty
                // result and the remaining photos still upload.
                if (result == null) return new BsResult<UploadedImage>();
                // Each image is added on the UI thread as soon as its upload returns, so photos
                // appear one by one rather than after the whole batch.
                InventoryTransferFragment.this.getActivity().runOnUiThread(new Runnable() {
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
        }).toList().toObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
            @Override
            public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                dismissLoading(loadingFlag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // An exception thrown in map ends the stream, so later photos are not uploaded and
                // the error text is shown.
                dismissLoading(loadingFlag);
                showMessage(e.getMessage());
            }
        });
    }

    //提交数据
    public final void submitTransfer(InventoryInDetailTemp transfer) {
        // Posts the map from getTransferMap and shows the server message. On success it sets
        // RESULT_OK, resets the form, asks the parent activity, which must implement
        // InventoryParentOperate, to update targetPosition, and marks saved. The rows and images
        // stay on screen.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{})).putAllBody(transfer.getTransferMap())
                .setLifecycleOwner(this).setType(new TypeToken<BsResult>() {
        }.getType()).setCallback(new ObjectCallback<BsResult>() {
            @Override
            public void onResult(BsResult result) {
                showMessage(result.msg);
                if (result.success()) {
                    getActivity().setResult(Activity.RESULT_OK);
                    resetForm();//提交成功，重置页面
                    ((InventoryParentOperate)getActivity()).update(targetPosition);//更新列表
                    saved = true;
                }
            }

            @Override
            public void onError(Throwable error) {
                showMessage(error != null ? error.getMessage() : StringFogRuntime.decode(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }
}
