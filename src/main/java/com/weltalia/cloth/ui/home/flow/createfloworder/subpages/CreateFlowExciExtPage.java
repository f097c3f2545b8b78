/*
 * An ARouter-routed activity that adds one accessory item (ExciItem) to the list passed in
 * exciList, or edits one inside it, and returns the whole list as JSON when it closes after a
 * save. loadExciItem picks the item from index and wraps it in a CreateFlowExciInputItem; after a
 * cached tag request, FlowExciMakeUiCreator turns it into the rows the adapter shows. Row taps
 * arrive in onShowChooseAction, which opens pickers whose answers come back to onActivityResult
 * under request codes 6 to 9 and are written into exci; class and spec changes also trigger a
 * stock lookup. Pictures are compressed, base64-encoded and uploaded one by one off the main
 * thread. Saving is confirmed in a dialog and then either opens a blank form or returns the list.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricstock.ExcipientStockInfo;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.createfloworder.adapter.FlowExciMakeAdapter;
import com.weltalia.cloth.ui.home.flow.createfloworder.util.CreateFlowExciInputItem;
import com.weltalia.cloth.ui.home.flow.createfloworder.util.FlowExciMakeUiCreator;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.PowerLevelInteract;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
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
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/createfloworder/danmake/exciext")
public class CreateFlowExciExtPage extends ArouterActivity implements PowerLevelInteract {

    public final static int                CODE_PREVIEW_SENDED      = 0x8F30;
    public final static int                CODE_PREVIEW_SENDED_EXCI = 0x8F31;
    public final static int                FILE_REQUEST_CODE        = 100;
    /**
     * Image group id of the form's item, captured in onShowChooseAction and sent with each upload
     * request in uploadImages.
     */
    public               String             imageGuid;
    public               LinearLayout       fullLayout;
    public               CellTitleBar       titleBar;
    public               RecyclerView       recyclerView;
    public               FlowExciMakeAdapter adapter;
    /**
     * Becomes true only after a confirmed save. onCloseClick returns the list as the result only
     * when it is set, so closing without saving sets no result.
     */
    public               boolean            hasResult                = false;
    /**
     * Backing list of the adapter; refreshItemList empties and refills it, and removeExciItem is
     * also given it when a row is deleted.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();

    /**
     * Built from exci by loadExciItem; its exciItem is the object appended to exciList on save and
     * compared against on delete.
     */
    public CreateFlowExciInputItem inputItem;
    /**
     * The item under edit. In edit mode it is the element of exciList itself, so picker results
     * written here change the list directly; in add mode it is a new object that joins the list
     * only on save.
     */
    public ExciItem exci;
    /**
     * Last view tapped in onShowChooseAction; the supplier and unit results (codes 8 and 9) cast
     * it to TextView and show the chosen name in it.
     */
    public View     clickedView;
    /**
     * Item whose pictures were last opened in the preview.
     */
    public ExciItem imageItem;

    /**
     * Parsed from JSON by the injector. loadExciItem indexes into it, saving appends to it and
     * setResultWithItems returns it, so it must be non-null before editing or saving.
     */
    @Autowired public List<ExciItem> exciList;
    @Autowired public int            index; // -1：进入新增模式；其他：进入编辑模式
    /**
     * Upload endpoint for uploadImages, also the base of that method's loading tag.
     */
    @Autowired public String         updateUrl;
    @Autowired public String         deleteUrl;
    /**
     * Passed unchanged to FlowExciMakeUiCreator each time the rows are built.
     */
    @Autowired public String         danInfo;
    /** 辅料退回日期 **/
    @Autowired public String         etExcipientBackTime;
    /**
     * Read only in loadStockInfo, where its factoryId is sent when ConfigMaster reports the switch
     * off; it must be non-null in that case.
     */
    @Autowired public FlowOrderBean  orderBean;

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Creates the adapter over items, sends the title bar's left action through the same close
     * path as Back, then loads the first form from index.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        
        // The adapter receives the shared handler and this page, which implements
        // PowerLevelInteract, whose callbacks are overridden below.
        adapter = new FlowExciMakeAdapter(items, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        
        // Must come after the adapter is set, because loadExciItem leads to refreshItemList, which
        // notifies the adapter.
        loadExciItem();
    }
    
    /**
     * Handles the answers of the pickers opened in onShowChooseAction and navigateToSpecSelect,
     * told apart by request code. Any result other than RESULT_OK is ignored, and a picker that
     * returns RESULT_OK is expected to supply data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 7, spec picker: class and flow type are overwritten only when the picker
            // returned a class or flow name, while the spec id and name are taken in any case,
            // even when empty. The rows then refresh, and stock is reloaded for the new class and
            // spec pair.
            if (requestCode == 7) { // 选择辅料规格
                String selectSpecsName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String selectSpecsId   = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String selectClassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String selectClassId   = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String selectFlowTypeId   = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String selectFlowTypeName   = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                
                if (!TextUtils.isEmpty(selectClassName)) {
                    exci.setExcipientClassIdImpl(selectClassId);
                    exci.excipientClass = selectClassName;
                }
                
                if (!TextUtils.isEmpty(selectFlowTypeName)) {
                    exci.setFlowTypeImpl(selectFlowTypeId);
                    exci.flowName = selectFlowTypeName;
                }
                
                exci.excipientSpecsId = selectSpecsId;
                exci.excipientName = selectSpecsName;
                
                notifyAdapterChanged();
                loadStockInfo(exci);
            } else if (requestCode == 6) { // 辅料
                String selectClassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String selectClassId   = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                
                if (!TextUtils.isEmpty(selectClassName)) {
                    exci.setExcipientClassIdImpl(selectClassId);
                    exci.excipientClass = selectClassName;
                } else {
                    exci.setExcipientClassIdImpl("");
                    exci.excipientClass = "";
                }
                
                // 因为重新选择了辅料，这里清空原有的规格
                exci.excipientSpecsId = "";
                exci.excipientName = "";
                
                // With a class chosen, the stock fields are reset and the spec picker opens
                // straight away, so the flow continues under code 7.
                if (!TextUtils.isEmpty(selectClassName)) {
                    loadStockInfo(exci);
                    navigateToSpecSelect();
                }
            } else if (requestCode == 8) { // 供应商
                // Code 8, supplier picker: the id comes back as a string. An empty one maps to 0,
                // and a non-numeric one would make parseInt throw NumberFormatException.
                String selectName      = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String selectIntIdStr  = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                
                exci.supplierId = TextUtils.isEmpty(selectIntIdStr) ? 0 : Integer.parseInt(selectIntIdStr);
                exci.supplierName = selectName;
                ((TextView) clickedView).setText(selectName);
            } else if (requestCode == 9) { // 单位
                // Code 9, unit picker: an empty id is replaced by a fallback id, and the name is
                // shown in the tapped view.
                String selectName   = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String selectIdStr  = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                
                exci.unitId = TextUtils.isEmpty(selectIdStr) ? StringFogRuntime.b(new byte[]{}) : selectIdStr;
                exci.unitName = selectName;
                ((TextView) clickedView).setText(selectName);
            }
        }
    }

    /**
     * Runs the close path first, so a saved list is set as the result before the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        onCloseClick();
        super.onBackPressed();
    }

    /** 选择 **/
    @Override
    public void onShowChooseAction(int topMenu, final View view) {
        // The view's tag must hold an Integer sub-menu id; another type fails the cast and a null
        // tag fails unboxing. topMenu 2 opens pickers, 3 adds pictures, and 4 closes or saves.
        int    subMenu = (int) view.getTag();
        String key;
        long   value;

        // Taken on each tap, so a later picture upload is filed under the current item's image
        // group.
        imageGuid = inputItem.exciItem.imageguid;
        // Kept for the supplier and unit results, which write the chosen name into this view.
        clickedView = view;
        if (topMenu == 2) {
            // Class picker: a flow type must be chosen first (0 means none), because both query
            // maps carry its id. The answer returns under request code 6.
            if (subMenu == 1) { // 辅料
                if (exci.flowType == 0) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }

                // The query maps go to the picker as JSON string extras holding the current flow
                // type, spec and flow name; a null flowName is replaced by an empty string.
                String orderInfoMapJson = PickerQueryMapper
                        .create()
                        .put(StringFogRuntime.b(new byte[]{}), exci.getFlowTypeIdString())
                        .put(StringFogRuntime.b(new byte[]{}), exci.getSpecsIdString())
                        .toJson();
                String processCategoryMapJson = PickerQueryMapper
                        .create()
                        .put(StringFogRuntime.b(new byte[]{}), exci.getFlowTypeIdString())
                        .put(StringFogRuntime.b(new byte[]{}), exci.flowName == null ? "" : exci.flowName)
                        .toJson();
                //流程 辅料规格
                ARouter
                        .getInstance()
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
                        .withString(StringFogRuntime.b(new byte[]{}), orderInfoMapJson)
                        .withString(StringFogRuntime.b(new byte[]{}), processCategoryMapJson)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
            } else if (subMenu == 2) { // 辅料规格
                // Spec picker, guarded by the same flow type check as the class picker.
                if (exci.flowType == 0) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }

                navigateToSpecSelect();
            } else if (subMenu == 3) { // 退回日期
                // Date picker preset from the item's return date, parsed as year-month-day. The
                // picked time is formatted back the same way and stored both on exci and in the
                // tapped view.
                Type            all    = Type.YEAR_MONTH_DAY;
                TimePickerDialog dialog = DateUtils2.createPicker (DateUtils2.parseDate (exci.etExcipientBackTime, all),
                                                                      (TextView) view,
                                                                      all, all, (timePickerView, millseconds) -> {
                    String            timeStr = DateUtils2.formatDate (millseconds, all);
                    exci.etExcipientBackTime= timeStr;
                    ((TextView) view).setText(timeStr);
                }, 365L * DateUtils2.ONE_DAY_MILLIS);
                dialog.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            } else if (subMenu == 4) { // 单位
                // Unit picker, preselected with the current unitId; its answer returns under
                // request code 9.
                key = StringFogRuntime.b(new byte[]{});
                ARouter
                        .getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(key, exci.unitId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(getContext(), 9);
            } else if (subMenu == 5) { // 供应商
                // Supplier picker. The long supplier id is turned into a string for preselection,
                // so no supplier is sent as "0"; the answer returns under request code 8.
                key = StringFogRuntime.b(new byte[]{});
                value = exci.supplierId;
                ARouter
                        .getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(key, value + "")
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
            }
        } else if (topMenu == 3) {
            if (subMenu == 1) {
                pickImages();
            }
        } else if (topMenu == 4) {
            // Sub-menu 1 closes the page, 2 saves and opens a blank form, and 3 saves and returns
            // the list.
            if (subMenu == 1) {
                onCloseClick();
            } else if (subMenu == 2) {
                showSaveConfirmDialog(true);

            } else if (subMenu == 3) {
                showSaveConfirmDialog(false);
            }
        }
    }

    public void onClickShowImage(List<OrderImage> images, ShowUploadedPicAdapter adapter, int position, String urlUpdate) {
    }

    public void onClickAddImage(List<OrderImage> images, ShowUploadedPicAdapter adapter, String urlUpdate) {
    }

    @Override
    public void onExciImageClick(ExciItem exciItem) {
        // Previews the item's pictures starting from the first, listing their full URLs in list
        // order.
        imageItem = exciItem;
        ArrayList<String> items = new ArrayList<>();

        for (int i = 0; i < exciItem.images.size(); i++)
            items.add(exciItem.images.get(i).fullUrl());
        // Opens in preview-only mode with the delete button shown, under request code
        // CODE_PREVIEW_SENDED_EXCI.
        PhotoPreview.builder().setPhotos(items).setCurrentItem(0).setShowDeleteButton(true).setPreviewOnly(true).start(this, CODE_PREVIEW_SENDED_EXCI);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onExciItemClick(ExciItem exciItem) {
        // Bottom menu for one row of the list: delete after confirmation, load that item into the
        // form, and a third entry with no listener.
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        builder.addItem(StringFogRuntime.b(new byte[]{}) + exciItem.infoInItemClick(), v -> onRecordDeleteClick(exciItem));
        {
            String brief = exciItem.infoInItemClick();

            builder.addItem(StringFogRuntime.b(new byte[]{}) + brief, v -> {
                // indexOf matches by equals, so of several equal items the first is loaded; the
                // form then edits that list element in place.
                index = exciList.indexOf(exciItem);
                loadExciItem();
            });
        }
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();

        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }

    public void onRecordDeleteClick(ExciItem exciItem) {
        // Asks before deleting; only the second action removes the item.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + exciItem.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(this.getContext()))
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
                        // 判断一下是否删除的是当前显示的项目
                        if (inputItem.exciItem.equals(exciItem))
                            CreateFlowExciExtPage.this.index = -1;
                        // If the shown item is the one being deleted, index was reset to -1 just
                        // above, so the following loadExciItem opens a blank add form instead of
                        // reading the removed position. removeExciItem receives both the list and
                        // the adapter rows to take the item out of.
                        FlowExciMakeUiCreator.removeExciItem(inputItem,
                                                                         exciItem,
                                                                         CreateFlowExciExtPage.this.exciList,
                                                                         items);
                        // Rebuilds the form and rows after the removal.
                        loadExciItem();
                    }
                });
        builder.create( com.nzkapp.cloth.R.style.QMUI_Dialog).show();
    }

    /**
     * Shared close path for the title bar, Back and menu 4/1: the result is set only after a save,
     * then the page finishes.
     */
    public void onCloseClick() {
        if (hasResult) {
            setResultWithItems();
        }
        finish();
    }

    private void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the spec picker for the current flow type and class under request code 7. The class
     * result calls it as well, so choosing a class goes straight on to choosing a spec.
     */
    public final void navigateToSpecSelect() {
        String orderInfoMapJson = PickerQueryMapper
                .create()
                .put(StringFogRuntime.b(new byte[]{}), exci.getFlowTypeIdString())
                .put(StringFogRuntime.b(new byte[]{}), exci.getClassIdString())
                .toJson();
        // Null flow and class names are replaced by empty strings before they are put into the
        // map.
        String flowTypeInfoMapJson = PickerQueryMapper
                .create()
                .put(StringFogRuntime.b(new byte[]{}), exci.getFlowTypeIdString())
                .put(StringFogRuntime.b(new byte[]{}), exci.flowName == null ? "" : exci.flowName)
                .put(StringFogRuntime.b(new byte[]{}), exci.getClassIdString())
                .put(StringFogRuntime.b(new byte[]{}), exci.excipientClass == null ? "" : exci.excipientClass)
                .toJson();

        ARouter
                .getInstance()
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
                .withString(StringFogRuntime.b(new byte[]{}), orderInfoMapJson)
                .withString(StringFogRuntime.b(new byte[]{}), flowTypeInfoMapJson)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .navigation(this, 7);
    }

    /** 加载辅料库存信息，无法加载时只刷新列表 **/
    public final void loadStockInfo(final ExciItem item) {
        // The stock quantity fields are cleared before the check, so a figure from the previous
        // class or spec is not kept. When canLoadFabricInfo returns false, only the rows are
        // refreshed.
        boolean canLoadFabricInfo = item.canLoadFabricInfo();

        item.excipientNum = StringFogRuntime.b(new byte[]{});
        item.excipientStockNum = 0.0;
        if (!canLoadFabricInfo) {
            notifyAdapterChanged();
            return;
        }
        // Stock lookup by class id and spec id, tied to this activity's lifecycle. The factory id
        // is sent only when ConfigMaster's switch is off; otherwise an empty string is sent.
        RequestInfo.createWithHeaders()
                   .setMethod(StringFogRuntime.b(new byte[]{}))
                   .putBody(StringFogRuntime.b(new byte[]{}), item.excipientClassId)
                   .putBody(StringFogRuntime.b(new byte[]{}), item.excipientSpecsId)
                   .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? orderBean.factoryId : "")
                   .setLifecycleOwner(this)
                   .setType(new TypeToken<BsResult<ExcipientStockInfo>>() {}.getType())
                   .setCallback(new ObjectCallback<BsResult<ExcipientStockInfo>>() {
                       @Override
                       public void onResult(BsResult<ExcipientStockInfo> result) {
                           // On success the item's inventory and price fields are filled from the
                           // reply and the rows refresh. On failure the server message is shown
                           // and the fields stay cleared.
                           if (result.success()) {
                               ExcipientStockInfo stockInfo = result.val;
                               item.fillInventoryPriceInfo(stockInfo);
                               notifyAdapterChanged();
                               return;
                           }
                           showMessage(result.msg);
                       }

                       @Override
                       public void onError(Throwable e) {
                           // A null throwable falls back to a default message.
                           showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                       }
                   })
                   .requestWithDialogOption(true);
    }

    /** 加载可能的材料编辑项目 **/
    public final void loadExciItem() {
        // An index of -1 starts a new item seeded with the page's default return date. Any other
        // value edits the element of exciList at that position, which must be in range.
        if (index == -1) {
            exci = new ExciItem();
            exci.etExcipientBackTime = etExcipientBackTime;
        } else {
            exci = exciList.get(index);
        }

        // An item needs an image group id before pictures can be uploaded for it, so a random UUID
        // is assigned when it is empty. For an edited item this writes straight into the list
        // element.
        if (TextUtils.isEmpty(exci.imageguid)) {
            exci.imageguid = UUID.randomUUID().toString();
        }
        inputItem = CreateFlowExciInputItem.create(exci);
        initUi();
    }

    /** 使用新的输入项更新 UI **/
    private void initUi() {
        // Fetches the tag list through the cached requester. Only a success rebuilds the rows; the
        // error handler leaves the current rows as they are.
        String urlMyTags = StringFogRuntime.b(new byte[]{});
        SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> callbackTags = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {}.getType()) {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> value) {
                ArrayList<StringIdTag> values = value.val;

                // Tags are stored in inputItem before the rows are built, because refreshItemList
                // builds them from inputItem.
                inputItem.updateTags(values);
                refreshItemList();
            }
        };
        RequestInfo requestTags = RequestInfo.createWithHeaders().setMethod(urlMyTags).setLifecycleOwner(this);

        RanRequestMaster.requestCached(urlMyTags, requestTags, callbackTags, null, false);
    }

    /** 重新构成 items 列表，以便 adapter 重新加载 **/
    private void refreshItemList() {
        // Clearing and notifying before the refill makes the adapter drop all old rows before the
        // new set is added.
        items.clear();
        adapter.notifyDataSetChanged();

        // The rows depend on the form item, danInfo and the full list, so they are rebuilt
        // together.
        UiResult result = FlowExciMakeUiCreator.createUiResult(inputItem, danInfo, exciList);

        items.addAll(result.items);
        adapter.notifyDataSetChanged();
    }

    public final void setResultWithItems() {
        {
            Intent               data                 = new Intent();
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

            // The list goes back as JSON in a string extra. Without a SerializationService,
            // RESULT_OK is still set, but with no list.
            if (serializationService != null)
                data.putExtra(StringFogRuntime.b(new byte[]{}), serializationService.object2Json(exciList));
            setResult(RESULT_OK, data);
        }
    }

    /** @param images 待上传的图片 **/
    private void uploadImages(final ArrayList<ImageInfo> images) {
        // Gives each picture that has no uuid a random one with a suffix appended; that uuid is
        // sent with its upload.
        for (int i = 0; i < images.size(); i++) {
            ImageInfo image = images.get(i);

            if (TextUtils.isEmpty(image.uuid))
                image.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
        }

        // A timestamped tag ties the loading dialog to this batch, so this batch's completion or
        // error dismisses it.
        final String loadingTag = RequestInfo.appendTimestamp(updateUrl);

        showLoading(getString(R.string.picture_is_uploading), loadingTag);

        final GsonParser gsonParser = new GsonParser();
        // Each picture is handled in order on an io thread: it is compressed, base64-encoded and
        // posted synchronously together with the image group id and its uuid.
        Observable.fromIterable(images)
                  .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                                @Override
                                public BsResult<UploadedImage> apply(ImageInfo image) throws Exception {
                                    String originalImageFile = image.bigImageUrl;
                                    String newImageFile      = ImgProcessUtil.compressImage(originalImageFile);
                                    String fileInBase64      = FileUtil.encodeFileToBase64(newImageFile);
                                    String result = RequestInfo.createWithHeaders().setMethod(updateUrl)
                                                               .putBody(StringFogRuntime.b(new byte[]{}), imageGuid)
                                                               .putBody(StringFogRuntime.b(new byte[]{}), fileInBase64)
                                                               .putBody(StringFogRuntime.b(new byte[]{}), image.uuid)
                                                               .setLifecycleOwner(CreateFlowExciExtPage.this)
                                                               .executeSync();
                                    final BsResult<UploadedImage> uploadedOrderImage = (BsResult<UploadedImage>) gsonParser.fromJson(result,
                                                                                                           new TypeToken<BsResult<UploadedImage>>() {}.getType());

                                    // An unparsable reply becomes an empty BsResult instead of
                                    // null, since RxJava's map does not accept null; nothing is
                                    // added for it.
                                    if (uploadedOrderImage == null) {
                                        return new BsResult<UploadedImage>();
                                    }

                                    // exci and the adapter are changed only on the UI thread, and
                                    // each successful picture is added as soon as its reply
                                    // arrives rather than when the batch ends.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (uploadedOrderImage.success()) {
                                                UploadedImage up = uploadedOrderImage.val;
                                                exci.addImage(up);
                                                notifyAdapterChanged();
                                            }
                                        }
                                    });
                                    return uploadedOrderImage;
                                }
                            }
                  )
                  .toList()
                  .toObservable()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                         @Override
                         public void accept(List<BsResult<UploadedImage>> results) throws Exception {
                             // toList waits for all pictures, so the dialog is dismissed once,
                             // after the last upload.
                             dismissLoading(loadingTag);
                         }
                     }, new Consumer<Throwable>() {
                         @Override
                         public void accept(Throwable e) throws Exception {
                             // An exception in any step ends the stream, so later pictures are not
                             // sent, and its message is shown.
                             dismissLoading(loadingTag);
                             showMessage(e.getMessage());
                         }
                     }
                  );
    }

    private void pickImages() {
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> paths) {
                // An empty selection uploads nothing and shows no loading dialog.
                if (DataUtil.isListEmpty(paths))
                    return;
                uploadImages(paths);
            }
        });
    }

    /** 显示保存或编辑确认对话框 **/
    private void showSaveConfirmDialog(final boolean toAdd) {
        // 在此先进行数据检查, 如果出现错误则直接返回
        String error = exci.checkInput();

        // A non-empty message from checkInput blocks the save and is shown as it is.
        if (!TextUtils.isEmpty(error)) {
            showMessage(error);
            return;
        }

        // Add or edit mode is fixed when the dialog is built; only in edit mode does the message
        // include the item's summary.
        final boolean ensureAdd = index == -1;
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}));

        builder
                .setMessage(ensureAdd ? StringFogRuntime.b(new byte[]{}) : (StringFogRuntime.b(new byte[]{})
                        + exci.infoInItemClickInAdd() + StringFogRuntime.b(new byte[]{})))
                .setSkinManager(QMUISkinManager.defaultInstance(this.getContext()))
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
                        // Marks that the caller must receive the list when the page closes.
                        hasResult = true;
                        // 先进行添加
                        if (ensureAdd) {
                            // Only a new item is appended; an edited item is already the list
                            // element and was changed in place.
                            exciList.add(inputItem.exciItem);
                        }
                        notifyAdapterChanged();
                        // Save-and-continue switches to add mode and shows a blank form; otherwise
                        // the list is returned and the page closes.
                        if (toAdd) {
                            CreateFlowExciExtPage.this.index = -1;
                            loadExciItem();
                        } else {
                            setResultWithItems();
                            finish();
                        }
                    }
                });
        builder.create( com.nzkapp.cloth.R.style.QMUI_Dialog).show();
    }
}
