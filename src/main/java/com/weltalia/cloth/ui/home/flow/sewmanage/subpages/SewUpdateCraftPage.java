/*
 * Lets the user review and reprice the sewing crafts of one cut order, manage the order's uploaded
 * images, switch its sewing template and submit the prices. initData wires the views and both
 * adapters, then loadCutCraft fetches the order detail for dan's task and cut numbers; on success
 * a callback fills the images, the template label and the craft lists from detailData. The craft
 * list shows selectedCrafts, a filtered view of allCrafts picked by the selected class and the
 * template checkbox. Price edits write straight into OrderCraft objects that both lists share, so
 * refreshSum and submit see them. Results from child pages come back through onActivityResult,
 * keyed by request code.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.CustomCraftClass;
import com.weltalia.cloth.entity.FlowSewDetailData;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricmanagement.SewItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.FlowBedKey;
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/sewmanage/changeprice")
public class SewUpdateCraftPage extends ArouterActivity {
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public TextView sumText;
    public TextView orderNoText;
    public LinearLayout cutLayout;
    public Button imageButton;
    public Button uploadedImageButton;
    public TextView templateText;
    public UnClickCheckBox templateCheckBox;
    public RecyclerView classRecycler;
    public FrameLayout headerLayout;
    public RecyclerView craftRecycler;
    public Button makeDanButton;
    public Button tagButton;

    /**
     * Images already stored for this order. loadImages and successful uploads add to it, and
     * deleteImages removes from it after the server confirms. The preview button's photo list is
     * built from it.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    /**
     * Set from the launch intent by the generated injector. loadCutCraft stops with a message when
     * it is null or its cut number is blank. The upload, delete, submit and template requests read
     * its taskNo without a null check.
     */
    @Autowired
    public SewItem dan;
    /**
     * Last order detail loaded by loadCutCraft. showSewTableConfirm writes the newly chosen
     * template name and id into it.
     */
    public FlowSewDetailData detailData;
    /**
     * Class chips. After initCraftArea runs, this holds one synthetic leading class followed by
     * the server's classes.
     */
    public ArrayList<CustomCraftClass> craftClasses = new ArrayList<>();
    /**
     * Rows backing craftAdapter. Its elements are the same objects held in allCrafts, so editing a
     * row edits the craft that is summed and submitted.
     */
    public ArrayList<OrderCraft> selectedCrafts = new ArrayList<>();
    /**
     * Every craft of every class, in class order. The sum and the submitted payload are both built
     * from this list.
     */
    public ArrayList<OrderCraft> allCrafts = new ArrayList<>();
    public BaseQuickAdapter<OrderCraft, BaseViewHolder> craftAdapter;
    public BaseQuickAdapter<CustomCraftClass, BaseViewHolder> classAdapter;
    /**
     * Groups this page's image uploads and deletes on the server. It starts as a random id and is
     * replaced by the server's id when the detail carries one.
     */
    public String sewImgGuid = UUID.randomUUID().toString();
    @Override
    public String getPageName() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public int setRootView() {
        return R.layout.page_flow_updatesew;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView must run before any view field is touched. Both adapters must exist before
        // loadCutCraft's callback fills their lists and notifies them.
        super.initData(savedInstanceState);
        initView();
        setOnclick(R.id.btnImage,R.id.btnImageUploaded,R.id.btnMakerDan);
        titleBar.setCenterText(getPageName());
        // Each row binds a swipe menu, an index label, the craft text and a price field, all
        // reading from the row's OrderCraft.
        craftAdapter = new BaseItemDraggableAdapter<OrderCraft, BaseViewHolder>(R.layout.swipe_item_updatecraft, selectedCrafts) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, final OrderCraft item) {
                SwipeLayout swipeLayout = helper.getView(R.id.llSwipe);
                final TextView tvRightMenu = helper.getView(R.id.tvRightMenu);
                tvRightMenu.setTextColor(CC.seWhite);
                tvRightMenu.setText(StringFogRuntime.b(new byte[]{}));
                tvRightMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The swipe action clears the craft in place and redraws every row, since
                        // the same object also sits in allCrafts.
                        item.clear();
                        notifyDataSetChanged();
                    }
                });
                // audited crafts cannot be swiped
                swipeLayout.setSwipeFlags(item.audit?0:3);
                final TextView craftText = helper.getView(R.id.tvCraft);
                final EditText allowQty = helper.getView(R.id.etAllowQty);
                TextView tvIndex = helper.getView(R.id.tvIndex);
                // The index label is blank when the craft name can't be edited. In that case the
                // index tap and the name tap below both return early.
                String token = item.index+StringFogRuntime.b(new byte[]{});
                tvIndex.setText(!item.allowEditName()?"":token);
                // Rows are recycled, so the old listeners are dropped first; otherwise they would
                // still act on the craft that was bound earlier.
                allowQty.setOnFocusChangeListener(null);
                craftText.setOnClickListener(null);
                craftText.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol_greenreal));
                allowQty.setOnEditorActionListener(null);
                craftText.setText(item.fullCraftDescSpanWithState(false));
                bindPriceInput(item,allowQty);
                allowQty.setTextColor(CC.black);
                craftText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!item.allowEditName()){
                            return;
                        }
                        // Remembered so that request 10's result in onActivityResult is merged
                        // into this exact craft.
                        selectedCraft = item;
                        String path = StringFogRuntime.b(new byte[]{});
                                ARouter.getInstance().build(path).withString(StringFogRuntime.b(new byte[]{}),item.craftInfo())
                                .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                                .withObject(StringFogRuntime.b(new byte[]{}),item)
                                .withObject(StringFogRuntime.b(new byte[]{}),dan.elementsGetInfoInSewFlow())
                                .navigation(SewUpdateCraftPage.this,10);
                    }
                });
                tvIndex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!item.allowEditName()){
                            return;
                        }
                        // Confirming clears the craft, shows its remaining name and empties the
                        // price field; cancelling only dismisses the dialog.
                        new QMUIDialog.MessageDialogBuilder(SewUpdateCraftPage.this)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(StringFogRuntime.b(new byte[]{})+item.craftName+StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(SewUpdateCraftPage.this.getContext()))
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
                                        item.clear();
                                        craftText.setText(item.craftName);
                                        allowQty.setText("");
                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();
                    }
                });

            }
        };
        craftRecycler.setAdapter(craftAdapter);
        craftRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Hides the keyboard on any touch of the list. Returning false leaves the event to the
        // list, so scrolling and row clicks still work.
        craftRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        // Chip adapter: a selected class is drawn bold, in the highlight color, on a filled
        // background.
        classAdapter = new BaseQuickAdapter<CustomCraftClass, BaseViewHolder>(R.layout.item_productionsubmit_head_without_minwidth,craftClasses) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, CustomCraftClass item) {
                TextView tv1 = helper.getView(R.id.tv1);
                tv1.getPaint().setFakeBoldText(item.isSelected());
                tv1.setText(item.getString());
                tv1.setTextSize(19);
                tv1.setTextColor(item.isSelected()?CC.seJuse:CC.black);
                tv1.setBackgroundDrawable(ViewUtil.createStrokeDrawable(item.isSelected()?CC.bgCash:CC.seBai,CC.bgCash));
            }
        };
        classRecycler.setAdapter(classAdapter);
        classRecycler.setLayoutManager(new FlexboxLayoutManager(this));
        classRecycler.addOnItemTouchListener(new OnlyAllowSingleClick<>(new OnlyAllowSingleClick.OnClickCallBack<CustomCraftClass>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, CustomCraftClass entity) {
                // If the touched class reports selected, the rows come from its crafts; otherwise
                // they come from allCrafts. The checkbox decides whether crafts with empty names
                // are kept. Example: crafts A (named) and B (no name) show only A while unchecked,
                // and both A and B when checked.
                selectedCrafts.clear();
                if (entity.isSelected()) {
                    if (!DataUtil.isListEmpty(entity.crafts)) {
                        if (templateCheckBox.isChecked()) {
                            selectedCrafts.addAll(entity.crafts);
                        } else {
                            for (OrderCraft item : entity.crafts) {
                                if (item.isNotEmptyName()) {
                                    selectedCrafts.add(item);
                                }
                            }
                        }
                    }
                } else {
                    if (templateCheckBox.isChecked()) {
                        selectedCrafts.addAll(allCrafts);
                    } else {
                        for (OrderCraft item : allCrafts) {
                            if (item.isNotEmptyName()) {
                                selectedCrafts.add(item);
                            }
                        }
                    }
                }
                craftAdapter.notifyDataSetChanged();
            }
        }));

        // The first load. The callback runs only when the detail request succeeds.
        loadCutCraft(new Runnable() {
            @Override
            public void run() {
                updateSewImgGuid(detailData);
                loadImages(detailData);
                initTemplateArea(detailData);
                initCraftArea(detailData);
            }
        });
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void bindViews(Bundle bundle) {}


    /**
     * Binds one row's price field to its craft. The field is read-only for crafts whose price
     * can't be edited. An editable field gets a fresh watcher that writes the typed value into
     * craft.price and refreshes the sum.
     */
    private void bindPriceInput(final OrderCraft craft,EditText allowQty){
        // drop the watcher left on a recycled view before binding a new one
        GenericTextiableWatcher watcher = (GenericTextiableWatcher)BrickLinearLayout.getObject(BrickLinearLayout.id,allowQty);
        if(watcher!=null){
            allowQty.removeTextChangedListener(watcher);
            watcher.setCallback(null);
            watcher.setHandler(null);
            watcher.setEditText(null);
        }
        // Read-only branch: the price is shown without a watcher and without a frame. A price of 0
        // shows blank, and 12.5 shows "12.5".
        if(!craft.allowEditPrice()){
            allowQty.setFocusable(false);
            allowQty.setFocusableInTouchMode(false);
            allowQty.setEnabled(false);
            allowQty.setText(craft.price==0?"":(craft.price+""));
            allowQty.setBackgroundDrawable(null);
        }else{
            allowQty.setFocusable(true);
            allowQty.setFocusableInTouchMode(true);
            allowQty.setEnabled(true);
            // The text is set before the new watcher is attached, so filling the field doesn't
            // fire the callback for this craft.
            allowQty.setText(craft.price==0?"":(craft.price+""));
            MultiInputCallback<String,OrderCraft> callback = new MultiInputCallback<String, OrderCraft>() {
                @Override
                public void afterTextChanged(String token) {
                    // A parsed value replaces the price. The other callback sets the price to 0
                    // when the field is emptied, so the sum drops that craft's share.
                    craft.price = Double.parseDouble(token);
                    Logger.logInfo(StringFogRuntime.b(new byte[]{}),craft.craftName+StringFogRuntime.b(new byte[]{})+craft.price);
                    refreshSum();
                }
                @Override
                public void afterTextChangedNull() {
                    craft.price = 0;
                    refreshSum();
                    Logger.logInfo(StringFogRuntime.b(new byte[]{}),craft.craftName+StringFogRuntime.b(new byte[]{})+craft.price);
                }
            };
            allowQty.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));
            watcher = new GenericTextiableWatcher<>();
            watcher.setCallback(callback);
            watcher.setHandler(handler);
            watcher.setEditText(allowQty);
            allowQty.addTextChangedListener(watcher);
            // The watcher is kept on the view so the next bind of a recycled view can find it and
            // detach it.
            BrickLinearLayout.setTag(BrickLinearLayout.id,allowQty,watcher);
        }
    }
    /**
     * Row whose craft editor was last opened with request 10. Request 29 also writes a returned
     * name into it.
     */
    public OrderCraft selectedCraft;
    /**
     * Request 29 updates the name only when this view is set.
     */
    public TextView craftNameText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read. A cancel from the pages behind request 13 or 14 closes
        // this page.
        if (resultCode == RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            if (requestCode == 10) {
                String info = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(info)) {
                    return;
                }
                // A result that fails to parse becomes an empty OrderCraft, so syncData still runs
                // and the sum is refreshed.
                OrderCraft craft = serializationService.parseObject(info, new TypeWrapper<OrderCraft>() {}.getType());
                if (craft == null) {
                    craft = new OrderCraft();
                }
                if (selectedCraft != null && craftAdapter != null) {
                    selectedCraft.syncData(craft);
                    // The row position is looked up in the adapter's current data, which holds
                    // only the visible, filtered crafts.
                    craftAdapter.notifyItemChanged(craftAdapter.getData().indexOf(selectedCraft));
                }
                refreshSum();
            }
            // result of previewing the uploaded images
            if (requestCode == 36656) {
                if (data != null) {
                    // The paths returned are the photos removed in the preview. deleteImages
                    // matches them against each image's fullUrl.
                    ArrayList<String> paths = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteImages(paths);
                }
            }else{
                // A returned work section id other than 0 asks the user to confirm switching to
                // it; 0 closes the page.
                if (requestCode == 14) {
                    String title = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    int worksectionId = data.getIntExtra(StringFogRuntime.b(new byte[]{}),0);
                    if (worksectionId != 0) {
                        showSewTableConfirm(worksectionId, title);
                    } else {
                        finish();
                    }
                    return;
                }
                if(requestCode == 13) {
                    // Same reload as the first load in initData.
                    loadCutCraft(new Runnable() {
                        @Override
                        public void run() {
                            updateSewImgGuid(detailData);
                            loadImages(detailData);
                            initTemplateArea(detailData);
                            initCraftArea(detailData);
                        }
                    });
                    return;
                }
                if (requestCode == 29 && craftNameText != null) {
                    String str1 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    craftNameText.setText(str1);
                    selectedCraft.craftName = str1;
                }
            }
        }else if(resultCode == RESULT_CANCELED){
            if (requestCode == 14) {
                finish();
            }else if(requestCode == 13) {
                finish();
            }
        }
    }

    private void refreshSum(){
        // The sum is over allCrafts, not the visible rows, so crafts hidden by the class filter or
        // the checkbox still count.
        sumText.setText(OrderCraft.sumPriceWithDesc(allCrafts));
    }

    // shows the crafts of the selected class, or all crafts when no class is selected
    private void refreshCrafts(){
        // Same rules as the chip click handler, but the selection is read from craftClasses and
        // only the first selected class is used.
        ArrayList<CustomCraftClass> selectedClasses = DataUtil.filterSelected(craftClasses);
        boolean empty = DataUtil.isListEmpty(selectedClasses);
        selectedCrafts.clear();
        if(!empty){
            CustomCraftClass cls = selectedClasses.get(0);
            if(!DataUtil.isListEmpty(cls.crafts)){
                if(templateCheckBox.isChecked()){
                    selectedCrafts.addAll(cls.crafts);
                }else{
                    for(OrderCraft craft:cls.crafts){
                        if(craft.isNotEmptyName()){
                            selectedCrafts.add(craft);
                        }
                    }
                }
            }
        }else if(templateCheckBox.isChecked()){
            selectedCrafts.addAll(allCrafts);
        }else{
            for(OrderCraft craft:allCrafts){
                if(craft.isNotEmptyName()){
                    selectedCrafts.add(craft);
                }
            }
        }
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Converts each stored image to an OrderImage and appends it. The preview button is shown only
     * when the detail has at least one image.
     */
    public final void loadImages(FlowSewDetailData data) {
        ArrayList<UploadedImage> uploadedImages = data.imgs;
        if (!DataUtil.isListEmpty(uploadedImages)) {
            for (UploadedImage item : uploadedImages) {
                orderImages.add(item.toOrderImage());
            }
            uploadedImageButton.setVisibility(View.VISIBLE);
        } else {
            uploadedImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the local random id when the detail has no id of its own.
     */
    public final void updateSewImgGuid(FlowSewDetailData detailData) {
        if (!TextUtils.isEmpty(detailData.sewImgGuid)) {
            sewImgGuid = detailData.sewImgGuid;
        }
    }

    /**
     * Sends the ids of the images whose fullUrl is in the list, encoded as JSON and passed through
     * clsCryptographic.StringToHex. Local images are removed only after the server reports
     * success. Example: paths [u2] with images u1 (id 7) and u2 (id 9) sends [9] and then removes
     * u2. An empty or null list returns before any request.
     */
    private void deleteImages(ArrayList<String> deleteImages) {
        if (DataUtil.isListEmpty(deleteImages))
            return;
        ArrayList<Integer> idList = new ArrayList<>();
        final ArrayList<OrderImage> deleteList = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage item = orderImages.get(i);
            if (deleteImages.contains(item.fullUrl())) {
                idList.add(item.id);
                deleteList.add(item);
            }
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), sewImgGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(idList)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> bean) {
                        showMessage(bean.msg);
                        if (bean.success()) {
                            orderImages.removeAll(deleteList);
                            uploadedImageButton.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the three buttons registered in initData.
        switch (v.getId()) {
            case R.id.btnImage: {
                // Picked images go to uploadImages; an empty or null pick does nothing.
                PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> imgs) {
                        if (DataUtil.isListEmpty(imgs)) {
                            return;
                        }
                        uploadImages(imgs);
                    }
                });
                break;
            }
            case R.id.btnImageUploaded: {
                ArrayList<String> localPath = OrderImage.get(orderImages);
                // Preview with a delete button. Request code 36656 ties the returned paths to
                // deleteImages in onActivityResult.
                PhotoPreview.builder().setPhotos(localPath).setCurrentItem(0).setShowDeleteButton(true).setPreviewOnly(true).start(this, 36656);
                break;
            }
            case R.id.btnMakerDan: {
                // The confirm dialog shows the task and cut numbers, and submit runs only from the
                // confirm action.
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{})+dan.taskNo+StringFogRuntime.b(new byte[]{})+dan.cutNo+StringFogRuntime.b(new byte[]{}))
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
                        .create(R.style.QMUI_Dialog).show();
                break;
            }
        }
    }

    /**
     * Looks up every view field. Nothing else in the page may touch these fields before this runs.
     */
    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        sumText = findViewById(R.id.tvSum);
        orderNoText = findViewById(R.id.tvDanhao);
        cutLayout = findViewById(R.id.llCut);
        imageButton = findViewById(R.id.btnImage);
        uploadedImageButton = findViewById(R.id.btnImageUploaded);
        templateText = findViewById(R.id.tvCurrentTemplate);
        templateCheckBox = findViewById(R.id.ucb);
        classRecycler = findViewById(R.id.rcvClass);
        headerLayout = findViewById(R.id.fixedHeaderLayout);
        craftRecycler = findViewById(R.id.rcvCraft);
        makeDanButton = findViewById(R.id.btnMakerDan);
        tagButton = findViewById(R.id.btnPeima);
    }

    /**
     * Gives every image without a uuid a new one, then shows a loading dialog keyed by a
     * timestamp. The images upload one after another on an io thread. Each success adds an
     * OrderImage on the UI thread, and toList waits for all uploads before the loading is
     * dismissed. The first thrown error ends the whole chain, dismisses the loading and shows the
     * error message, so later images are not sent.
     */
    private void uploadImages(ArrayList<ImageInfo> imgs) {
        for (int i = 0; i < imgs.size(); i++) {
            ImageInfo image = imgs.get(i);
            if (TextUtils.isEmpty(image.uuid)) {
                image.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        final String timestamp = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), timestamp);
        final GsonParser parser = new GsonParser();
        // uploads each image synchronously off the main thread
        Observable.fromIterable(imgs)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo image) throws Exception {
                        // Each image is compressed first and then sent as Base64 together with the
                        // task number, the image group id and the image's uuid.
                        String base64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(image.bigImageUrl));
                        String response =  RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), sewImgGuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64)
                                .putBody(StringFogRuntime.b(new byte[]{}), image.uuid)
                                .setLifecycleOwner(SewUpdateCraftPage.this)
                                .executeSync();
                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) parser.fromJson(response,new TypeToken<BsResult<UploadedImage>>(){}.getType());
                        if (result == null) {
                            // A response that doesn't parse yields an empty result, so the list
                            // still completes but no image is added for it.
                            return new BsResult<>();
                        }
                        // orderImages and the button are changed on the main thread, because this
                        // map step runs on the io scheduler.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    uploadedImageButton.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        return result;
                    }
                }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
            @Override
            public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                dismissLoading(timestamp);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                dismissLoading(timestamp);
                showMessage(e.getMessage());
            }
        });
    }

    /**
     * The click handler flips the checked state itself, recolors the label and rebuilds the
     * visible rows. The template label is a prefix followed by the table name, or by nothing when
     * no name is set.
     */
    public void initTemplateArea(FlowSewDetailData data) {
        templateCheckBox.setText(StringFogRuntime.b(new byte[]{}));
        templateCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                templateCheckBox.setChecked(!templateCheckBox.isChecked());
                templateCheckBox.setTextColor(templateCheckBox.isChecked()?CC.googleRed:CC.black);
                refreshCrafts();
            }
        });
        boolean empty = TextUtils.isEmpty(data.sewTableName);
        templateText.setText(StringFogRuntime.b(new byte[]{}) + (empty?"":data.sewTableName));
    }
    /**
     * Rebuilds all three lists from the detail. The synthetic leading class starts selected, and
     * its crafts are set to allCrafts only after the loop; while the loop runs its crafts are
     * still unset, so allCrafts is never added into itself. Example: classes X [a, b] and Y [c]
     * give chips [lead, X, Y] and allCrafts [a, b, c]. Every craft is synced before it is listed.
     */
    public void initCraftArea(FlowSewDetailData data){
        ArrayList<CustomCraftClass> list = data.craftList;
        craftClasses.clear();
        allCrafts.clear();
        selectedCrafts.clear();
        if(!DataUtil.isListEmpty(list)){
            // leading class that holds every craft
            CustomCraftClass item = new CustomCraftClass();
            item.className = StringFogRuntime.b(new byte[]{});
            item.setSelected(true);
            craftClasses.add(item);
            craftClasses.addAll(list);
            for(CustomCraftClass cls:craftClasses){
                if(!DataUtil.isListEmpty(cls.crafts)){
                    for(OrderCraft craft:cls.crafts){
                        craft.sync();
                    }
                    allCrafts.addAll(cls.crafts);
                }
            }
            item.crafts = allCrafts;
        }
        classAdapter.notifyDataSetChanged();

        // Initial rows follow the checkbox: all crafts when it is checked, otherwise only crafts
        // with a name.
        if(templateCheckBox.isChecked()){
            selectedCrafts.addAll(allCrafts);
        }else{
            for(OrderCraft orderCraft:allCrafts){
                if(orderCraft.isNotEmptyName())
                    selectedCrafts.add(orderCraft);
            }
        }
        refreshSum();
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the order detail for dan's task and cut numbers. On success it sets the order label
     * and detailData and then runs onLoaded. On failure it only shows the message, so onLoaded is
     * not run.
     */
    public void loadCutCraft(final Runnable onLoaded){
        final SewItem item = dan;
        String cutNo = dan==null||dan.cutNo==null?"":dan.cutNo.trim();
        // A blank cut number or a special bed number stops the load with a message, and the lists
        // are left untouched.
        if(TextUtils.isEmpty(cutNo)||FlowBedKey.isSpecialBedNo(cutNo)){
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        // The visible rows are cleared before the request, so stale crafts don't stay on screen
        // while it runs.
        selectedCrafts.clear();
        craftClasses.clear();
        craftAdapter.notifyDataSetChanged();
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), item.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), cutNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowSewDetailData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowSewDetailData>>() {
                    @Override
                    public void onResult(BsResult<FlowSewDetailData> bean) {
                        if (bean.success()) {
                            FlowSewDetailData data = bean.val;
                            orderNoText.setText(dan.getInfoInSewFlowElements(data).toSpannableString());
                            detailData = data;
                            if(onLoaded!=null){
                                onLoaded.run();
                            }
                        } else {
                            showMessage(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    private void submit() {
        // Sends every craft in allCrafts, including those hidden by the filter, encoded as JSON
        // and passed through clsCryptographic.StringToHex. Success returns RESULT_OK to the caller
        // and closes the page.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}),dan.bedNoParam())
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(allCrafts)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult bean) {
                        showMessage(bean.msg);
                        if (bean.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Asks the user to confirm switching the order to the chosen sewing template. On confirm,
     * detailData takes the new name and id at once and the visible rows are cleared before the
     * request is sent. On success, the template label is updated and the detail is reloaded, but
     * only the craft area is rebuilt; the images and the checkbox setup are not run again.
     */
    public final void showSewTableConfirm(final int sewtableId,final String name) {
        new QMUIDialog.MessageDialogBuilder(SewUpdateCraftPage.this)
                .setTitle(R.string.sumbit_confirm)
                .setMessage(StringFogRuntime.b(new byte[]{}) + name + StringFogRuntime.b(new byte[]{}))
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
                        detailData.sewTableName = name;
                        detailData.sewTableId = sewtableId + "";
                        selectedCrafts.clear();
                        craftAdapter.notifyDataSetChanged();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(SewUpdateCraftPage.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), sewtableId)
                                .setType(new TypeToken<BsResult>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bean) {
                                        showMessage(bean.msg);
                                        if (bean.success()) {
                                            detailData.sewTableName = name;
                                            detailData.sewTableId = sewtableId + "";
                                            templateText.setText(StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(detailData.sewTableName) ? "" : detailData.sewTableName));
                                            loadCutCraft(new Runnable() {
                                                @Override
                                                public void run() {
                                                    initCraftArea(detailData);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }
}
