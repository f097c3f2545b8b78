/*
 * Binds a flow order's detail screen, where one flat list mixes an order header, picture strip,
 * action buttons, nested tables and price rows, each drawn by view type. convert() reads the
 * holder's view type and either fills the shared six-column row layout itself (types 0, 1, 2) or
 * hands off to a bind method or FlowBedChipBinder. Price category rows expand in place: expansion
 * goes through the base adapter's expand(), and collapse flattens the row's descendants out of
 * mData. Per-row state, such as a record's wrap flag or a category's expanded flag, lives on the
 * data items, so views can be recycled freely.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.ColorStringIdTag;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.lantania.PLossHeader;
import com.weltalia.cloth.entity.lantania.ProductionDanPriceUnit;
import com.weltalia.cloth.entity.lantania.ProductionDanPriceUnitClassName;
import com.weltalia.cloth.entity.lantania.ProductionDanPriceUnitListBean;
import com.weltalia.cloth.entity.fabricmanagement.FabricTableUnit;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.entity.progress.FlowDefectiveRecord;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.entity.progress.FlowRecordSum;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.ui.home.finishedproductmanagement.impl.OnBasicItemClick;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CreateFlowInfiniteAdapter;
import com.weltalia.cloth.util.BitmapUtil;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DocumentUtils;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.FlowBedChipBinder;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * Multi-type list adapter; the integer item types map to layouts here, and types 0, 1, 2 and 11
 * all share one six-column row layout, so their bind code finds the same tv1..tv6 and ll1 ids.
 */
public class CreateFlowMessageListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements ItemClickBackgroundEffect {
    /**
     * Holds -1 as a marker position; the class body itself never reads it.
     */
    public final int noClickPosition = -1;

    /**
     * The list passed in becomes the adapter's mData; each item's type must be one of those
     * registered below for a layout to be found.
     */
    public CreateFlowMessageListAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(0, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);
        addItemType(3, R.layout.item_createtaskdetail_danheader);
        addItemType(7, R.layout.item_createtaskdetail_picarea);
        addItemType(4, InfiniteTable.getLayoutId());
        addItemType(6, R.layout.item_flow_operationbtns);
        addItemType(8, R.layout.item_productiondandetail_progress);
        addItemType(9, R.layout.item_input_listdesc);
        addItemType(10, R.layout.item_cash_wraptext);
        addItemType(11, R.layout.item_cash_wrap_simply_min23);
        addItemType(13, R.layout.item_flow_bed_chips);
    }

    /**
     * Fills a four-column text row for types 10 and 11, with an optional wrapped description line
     * for defective records.
     */
    private void bindTextRecord(BaseViewHolder holder, MultiItemEntity item) {
        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        TextView tv4 = holder.getView(R.id.tv4);
        TextView tv5 = holder.getView(R.id.tv5);
        TextView tv6 = holder.getView(R.id.tv6);

        TextView tvWrap = holder.getView(R.id.tvWrap);

        TextView[] textViews = {tv1, tv2, tv3, tv4};
        List<TextView> textViews1 = Arrays.asList(textViews);

        // Views are recycled, so listeners set for a defective record on a previous bind must be
        // removed before a header or sum row reuses the same cells.
        for (TextView tvWith : textViews1) {
            tvWith.setOnClickListener(null);//用于取消点击事件
        }

        // Text colour is reset up front for the same recycling reason, so a reused cell starts
        // black before any branch runs.
        tv4.setTextColor(CC.black);
        if (item instanceof FlowDefectiveRecord) {
            FlowDefectiveRecord defectiveRecord = (FlowDefectiveRecord) item;
            tv1.setText(defectiveRecord.column1InFlowMsg());
            tv2.setText(defectiveRecord.column2InFlowMsg());
            tv3.setText(defectiveRecord.column3InFlowMsg());
            tv4.setText(defectiveRecord.column4InFlowMsg());
            tv4.setTextColor(CC.black);

            // Tapping any of the four cells toggles the flag stored on the record, so the open or
            // closed state survives scrolling and rebinding.
            for (TextView tvWith : textViews1) {
                tvWith.setOnClickListener(v -> {
                    defectiveRecord.toggleShowWrapInfo();
                    // The wrap line shows only when the flag is on and desc is non-empty; a record
                    // with an empty desc never expands, however often it is tapped.
                    tvWrap.setVisibility(defectiveRecord.isShowWrapInfo() && !TextUtils.isEmpty(defectiveRecord.desc) ? View.VISIBLE : View.GONE);
                });
            }
            // tvWrap is null-checked because types 10 and 11 use different layouts; the listener
            // loop above does touch tvWrap, but only inside its click handler.
            if (tvWrap != null) {
                tvWrap.setText(defectiveRecord.desc);
                tvWrap.setGravity(Gravity.LEFT);//默认居左
                tvWrap.setVisibility(defectiveRecord.isShowWrapInfo() && !TextUtils.isEmpty(defectiveRecord.desc) ? View.VISIBLE : View.GONE);
                tvWrap.setOnClickListener(v -> {
                    defectiveRecord.toggleShowWrapInfo();
                    tvWrap.setVisibility(defectiveRecord.isShowWrapInfo() && !TextUtils.isEmpty(defectiveRecord.desc) ? View.VISIBLE : View.GONE);
                });
            }
        } else if (item instanceof FlowRecordHeader) {
            FlowRecordHeader flowRecordHeader = (FlowRecordHeader) item;
            tv1.setText(flowRecordHeader.column1);
            tv2.setText(flowRecordHeader.column2);
            tv3.setText(flowRecordHeader.column3);
            tv4.setText(flowRecordHeader.column4);
        } else if (item instanceof FlowRecordSum) {
            FlowRecordSum sum = (FlowRecordSum) item;
            tv1.setText(sum.column1);
            tv2.setText(sum.column2);
            tv3.setText(sum.column3);
            tv4.setText(sum.column4);
        }

        // Weights {2, 2, 3, 2, 0, 0} give the third column the widest share, and tv5 and tv6 get
        // weight 0.
        ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 2, 3, 2, 0, 0}, R.color.white, R.color.bg_cash, 14);
    }

    /**
     * Fills a description row from an InputItemListDesc: styled text, an optional note, and a
     * whole-row background colour.
     */
    private void bindInputItemDesc(BaseViewHolder holder, InputItemListDesc desc) {
        holder.setText(R.id.tvDesc, desc.span);

        TextView tvNote = holder.getView(R.id.tvNote);
        if (!TextUtils.isEmpty(desc.desc)) {
            tvNote.setVisibility(View.VISIBLE);
            tvNote.setText(desc.desc);
        }

        View view = holder.getView(R.id.layout_full);
        view.setBackgroundColor(desc.bgColor);
    }

    /**
     * Shows an InfiniteTable as a horizontal inner list; the inner adapter is created once per
     * recycled view, and only its rows are replaced on later binds.
     */
    private void bindInfiniteTable(BaseViewHolder holder, InfiniteTable table) {
        RelativeLayout rl = holder.getView(R.id.rl);

        RecyclerView rcvCutRecord = holder.getView(R.id.rcvCutRecord);

        CreateFlowInfiniteAdapter adapter = (CreateFlowInfiniteAdapter) rcvCutRecord.getAdapter();
        if (adapter == null) {
            adapter = new CreateFlowInfiniteAdapter(null);
            rcvCutRecord.setAdapter(adapter);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            rcvCutRecord.setLayoutManager(linearLayoutManager);
        }

        // Rows are replaced on each bind, so a recycled holder never keeps another table's cells.
        adapter.setRowsData(table.objectsToShow);
        adapter.setItemClickListener(new OnBasicItemClick<StyledStringTag>() {
            @Override
            public void onBasicItemClick(StyledStringTag t) {
                // The outer listener is looked up when a cell is tapped, not when the row is
                // bound, so calling setTableItemClickListener after binding still takes effect.
                if (tableItemClickListener != null) {
                    tableItemClickListener.onTableItemClick(t);
                }
            }
        });
    }

    /**
     * Shows the order's action buttons and routes each tap by the tapped button's idString; the
     * row's data must be a DetailPart whose data is a FlowOrderBean, or the casts throw
     * ClassCastException.
     */
    private void bindOperationButtons(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        DetailPart detailPart = (DetailPart) multiItemEntity;
        FlowOrderBean taskMessageInfo = (FlowOrderBean) detailPart.data;

        RecyclerView rcvButton = holder.getView(R.id.rcvButton);
        FlowDetailButtonAdapter operationButtonAdapter = (FlowDetailButtonAdapter) rcvButton.getAdapter();
        // FlexboxLayoutManager lets buttons wrap onto several lines; the layout manager and
        // adapter are set up only the first time this RecyclerView is bound.
        if (operationButtonAdapter == null) {
            rcvButton.setLayoutManager(new FlexboxLayoutManager(mContext));
            operationButtonAdapter = new FlowDetailButtonAdapter(new ArrayList<>());
            rcvButton.setAdapter(operationButtonAdapter);
        }
        operationButtonAdapter.setNewData(taskMessageInfo.getMessageButtonList());
        // The listener is replaced on each bind so that it captures the current row's
        // taskMessageInfo and not a previously bound order.
        operationButtonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ColorStringIdTag tag = (ColorStringIdTag) adapter.getData().get(position);
                String idString = tag.tag.idString;
                // Branches compare idString against fixed strings in order, and only the first
                // match runs; an idString that matches none does nothing.
                if (idString.equals(StringFogRuntime.b(new byte[]{}))) {
                    Archives archives = new Archives();
                    // archivesId must be a decimal integer string; Integer.parseInt throws
                    // NumberFormatException on null or non-numeric text, before any navigation
                    // happens.
                    int archivesId = Integer.parseInt(taskMessageInfo.archivesId);
                    archives.id = archivesId;
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), archives)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation(mContext);
                } else if (idString.equals(StringFogRuntime.b(new byte[]{}))) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), taskMessageInfo.id + "")
                            .withString(StringFogRuntime.b(new byte[]{}), taskMessageInfo.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation(mContext);
                } else if (idString.equals(StringFogRuntime.b(new byte[]{}))) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(taskMessageInfo.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(mContext);
                } else if (idString.equals(StringFogRuntime.b(new byte[]{}))) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(taskMessageInfo.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(mContext);
                } else if (idString.equals(StringFogRuntime.b(new byte[]{}))) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), taskMessageInfo.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(taskMessageInfo.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation(mContext);
                } else if (idString.equals(StringFogRuntime.b(new byte[]{}))) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), taskMessageInfo)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(mContext);
                } else if (idString.equals(StringFogRuntime.b(new byte[]{}))) {
                    // This branch opens the order's attached file instead of navigating to a
                    // route.
                    openDocument(taskMessageInfo.fileUrl);
                }
            }
        });
    }

    /**
     * Collapses the row at pos by removing every row found under it from mData and redrawing the
     * whole list.
     */
    private void removeChildItems(int pos) {
        MultiItemEntity detailPart = mData.get(pos);
        ArrayList<Object> list = new ArrayList<>();
        // Example: a row whose sub-items are A and B, neither expandable, yields [A, B, A, B].
        // removeAll drops every row equal to an entry, so the duplicates do no harm and both rows
        // go.
        collectFlatItems(detailPart, list);
        mData.removeAll(list);
        notifyDataSetChanged();
    }

    /**
     * Walks an expandable item depth first: its sub-items are added, it is marked collapsed, and
     * each sub-item is visited; a non-expandable item adds itself.
     */
    private void collectFlatItems(Object group, ArrayList<Object> list) {
        if (group instanceof IExpandable) {
            IExpandable iExpandable = (IExpandable) group;
            List<Object> items = iExpandable.getSubItems();
            if (!DataUtil.isListEmpty(items)) {
                list.addAll(items);
            }
            // Clearing the expanded flag on every nested group means a later expand starts from a
            // collapsed state and not a stale open one.
            iExpandable.setExpanded(false);

            if (!DataUtil.isListEmpty(items)) {
                for (Object item : items) {
                    //item无法转为IExpandable则直接遍历至list中
                    collectFlatItems(item, list);
                }
            }
        } else {
            list.add(group);
        }
    }

    /**
     * Text size in sp that applyCellStyle gives to each weighted TextView.
     */
    private float getTextSize() {
        return 15;
    }

    /**
     * Column weights for price rows: three visible cells in the ratio 5:16:7, so the middle cell
     * gets 16 of 28 parts, and tv4 to tv6 get weight 0.
     */
    private int[] getColumnWeights() {
        return new int[]{5, 16, 7, 0, 0, 0};
    }

    /**
     * Reads a stored boolean preference (false when unset) and passes it, with the prefixed file
     * URL, to DocumentUtils to choose how the link or file opens.
     */
    private void openDocument(String fileUrl) {
        boolean preferenceEnabled = SPUtil.getBoolean2(StringFogRuntime.b(new byte[]{}), false);
        DocumentUtils.openLinkOrFile(mContext, Constans.prefixedWith(fileUrl), preferenceEnabled);
    }

    /**
     * Shows the order's pictures in a horizontal strip with a collapse toggle; the row's
     * DetailPart data must be a List of the picture entries.
     */
    public void bindPicArea(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        List pics = (List) ((DetailPart) multiItemEntity).data;

        LinearLayout llroot = holder.getView(R.id.llroot);
        LinearLayout llPic = holder.getView(R.id.llPic);

        TextView tvPicDesc = holder.getView(R.id.tvPicDesc);
        ImageView ivPicSwitch = holder.getView(R.id.ivPicSwitch);
        RecyclerView rcvPic = holder.getView(R.id.rcvPic);

        // The picture adapter is created once per recycled RecyclerView; setNewData then swaps in
        // the current row's list on each bind.
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcvPic.getAdapter();
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(pics);
            LinearLayoutManager mgr = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            rcvPic.setLayoutManager(mgr);
            rcvPic.setAdapter(adapter);
        }
        adapter.setNewData(pics);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Image paths are rebuilt from pics at tap time, and the preview opens at the
                // tapped index with deletion turned off; mContext must be an Activity or the cast
                // throws.
                ArrayList<String> strings = OrderImage.get(pics);
                PhotoPreview.builder().setPhotos(strings).setCurrentItem(position).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) mContext);
            }
        });

        ivPicSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is read before it is changed, so one value drives both the new state
                // and the icon: GONE becomes VISIBLE with wrap_down, anything else becomes GONE
                // with wrap_left.
                int visibility = rcvPic.getVisibility();
                rcvPic.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
                ivPicSwitch.setImageResource(visibility == View.GONE ? R.drawable.wrap_down : R.drawable.wrap_left);
            }
        });
    }

    /**
     * Fills the order header card from the FlowOrderBean held in the row's DetailPart, with
     * labelled fields, conditional lines, a coloured task number and a QR code.
     */
    public void bindOrderHeader(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        FlowOrderBean data = (FlowOrderBean) ((DetailPart) multiItemEntity).data;

        TextView tvClientNo = holder.getView(R.id.etClientNo);

        TextView tvDanhao = holder.getView(R.id.tvDanhao);
        TextView tvUser = holder.getView(R.id.tvUser);
        ImageView ivBarcode = holder.getView(R.id.ivBarcode);
        TextView tvDate = holder.getView(R.id.tvDate);
        TextView tvFabricNo = holder.getView(R.id.tvFabricNo);
        TextView tvOrderNo = holder.getView(R.id.tvOrderNo);
        TextView tvPatterNo = holder.getView(R.id.tvPatterNo);
        TextView tvColor = holder.getView(R.id.tvColor);
        TextView tvClient = holder.getView(R.id.tvClient);
        TextView tvIssuedDate = holder.getView(R.id.tvIssuedDate);
        TextView tvStyle = holder.getView(R.id.tvStyle);
        TextView tvDeadLineDesc = holder.getView(R.id.tvDeadLineDesc);
        TextView tvLalian = holder.getView(R.id.tvLalian);
        TextView tvLineColor = holder.getView(R.id.etLineColor);
        TextView tvBagCloth = holder.getView(R.id.etBagCloth);
        TextView tvOthers = holder.getView(R.id.etOthers);
        TextView tvDefaultSewFactory = holder.getView(R.id.tvDefaultSewFactory);

        tvDeadLineDesc.setVisibility(View.GONE);
        tvDanhao.setText(data.getMainInfo(null));
        tvStyle.setText(StringFogRuntime.b(new byte[]{}) + data.deliveryDate);
        tvColor.setText(StringFogRuntime.b(new byte[]{}) + data.colorName);
        // The colour line is hidden when colorName is empty, though its label text is still set
        // just above.
        tvColor.setVisibility(TextUtils.isEmpty(data.colorName) ? View.GONE : View.VISIBLE);
        tvClient.setText(StringFogRuntime.b(new byte[]{}) + data.clientName);
        tvOrderNo.setText(StringFogRuntime.b(new byte[]{}) + data.orderNo);
        tvPatterNo.setText(StringFogRuntime.b(new byte[]{}) + data.flowPatternNo);
        tvOthers.setText(data.otherDesc());
        tvClientNo.setText(StringFogRuntime.b(new byte[]{}) + data.styleNo + StringFogRuntime.b(new byte[]{}) + data.showFlowOrderTypeString());
        tvLalian.setText(StringFogRuntime.b(new byte[]{}) + data.modelNo);
        tvBagCloth.setText(StringFogRuntime.b(new byte[]{}) + data.cloth);
        tvUser.setText(StringFogRuntime.b(new byte[]{}) + data.orderUserName);
        tvDate.setText(StringFogRuntime.b(new byte[]{}) + data.issuedDate);
        tvIssuedDate.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithDefaultSeparator(data.bigClassName, data.subClassName));
        tvLineColor.setText(StringFogRuntime.b(new byte[]{}) + data.lineColor);

        String showSewFactoryGroupsFull = data.getShowSewFactoryGroupsFull();
        // An empty sew-factory summary leaves the view blank, without its label.
        tvDefaultSewFactory.setText(TextUtils.isEmpty(showSewFactoryGroupsFull) ? "" : StringFogRuntime.b(new byte[]{}) + showSewFactoryGroupsFull);

        // The fabric line shows only when orderFabric is non-empty and is set visible again
        // otherwise, so a recycled header never keeps a hidden line wrongly.
        if (TextUtils.isEmpty(data.orderFabric)) {
            tvFabricNo.setVisibility(View.GONE);
        } else {
            tvFabricNo.setText(StringFogRuntime.b(new byte[]{}) + data.orderFabric);
            tvFabricNo.setVisibility(View.VISIBLE);
        }

        String str = StringFogRuntime.b(new byte[]{});
        String taskNo = data.taskNo;
        StringBuffer stringBuffer = new StringBuffer(str).append(taskNo);
        SpannableString ss = new SpannableString(stringBuffer);
        // Only the task number is coloured: the span runs from the end of the prefix to the end of
        // the text. With a 5-character prefix and an 8-character taskNo it covers indices 5 to 13.
        // A null taskNo throws here on taskNo.length().
        ss.setSpan(new ForegroundColorSpan(CC.googleRed), str.length(), taskNo.length() + str.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // This replaces the main-info text set on tvDanhao earlier in the method.
        tvDanhao.setText(ss);

        // The QR code encodes taskNo with a size argument of 300 and is regenerated on every bind.
        ivBarcode.setImageBitmap(BitmapUtil.encodeQrCode(data.taskNo, 300));
    }

    /**
     * Receives taps on InfiniteTable cells; it may stay null, and callers check for that before
     * use.
     */
    public CreateFlowDetailListAdapter.OnTableItemClickListener tableItemClickListener;

    public void setTableItemClickListener(CreateFlowDetailListAdapter.OnTableItemClickListener listener) {
        this.tableItemClickListener = listener;
    }

    /**
     * For each view with a non-zero weight, sets a bordered background from two colour resource
     * ids and sets the text size on TextViews; weight-0 views are left as they are. weights must
     * be at least as long as views.
     */
    public void applyCellStyle(View[] views, int[] weights, int fillColorRes, int strokeColorRes) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (weights[i] != 0) {
                // Both colours are resolved through the application context, so fillColorRes and
                // strokeColorRes must be colour resource ids, not ARGB values.
                view.setBackground(ViewUtil.createDrawable(ContextKeeper.getAppContext().getResources().getColor(fillColorRes), 1,
                        DeviceUtil.dpToPx(0.0F), ContextKeeper.getAppContext().getResources().getColor(strokeColorRes)));
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                }
            }
        }
    }

    /**
     * Makes every view visible and copies its weight into its LinearLayout params; the cast throws
     * ClassCastException if a view's params are not LinearLayout.LayoutParams, and views with null
     * params keep their layout.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = weights[i];
            // Weight-0 columns are still made visible here, so any hiding of unused columns has to
            // come from their layout width, not from this method.
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Dispatches on the holder's view type; types 0 to 2 are filled inline because they share one
     * row layout, and the other types go to their bind methods.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int position = helper.getLayoutPosition();
        int itemViewType = helper.getItemViewType();
        // Fill colour resource for price rows: bg_white while the holder has a layout position,
        // else DataUtil's default.
        int position2 = position == RecyclerView.NO_POSITION ? DataUtil.getDefaultBackgroundColor() : R.color.bg_white;

        // ll1 is looked up for every type but used only in cases 0 to 2, whose shared layout
        // contains it.
        LinearLayout ll1 = helper.getView(R.id.ll1);

        switch (itemViewType) {
            case 0: {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                View vLine = helper.getView(R.id.vLine);
                // Bold is cleared first because recycled cells may still be bold from a price or
                // category row.
                tv1.getPaint().setFakeBoldText(false);
                tv2.getPaint().setFakeBoldText(false);
                tv3.getPaint().setFakeBoldText(false);
                if (item instanceof ProductionDanPriceUnit) {
                    ProductionDanPriceUnit unit = (ProductionDanPriceUnit) item;
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tv1.setGravity(Gravity.CENTER);
                    tv2.setGravity(Gravity.CENTER);
                    tv3.setGravity(Gravity.CENTER);
                    tv1.getPaint().setFakeBoldText(true);
                    tv2.getPaint().setFakeBoldText(true);
                    tv3.getPaint().setFakeBoldText(true);
                    tv1.setText(unit.dnShown());
                    // Double.toString gives the plain decimal form, so 12.5 shows as "12.5" and 3
                    // shows as "3.0".
                    tv2.setText(Double.toString(unit.price));
                    tv3.setText("");

                    // Style and weights use the same getColumnWeights array, so the cells that are
                    // styled are the cells that are sized.
                    applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWeights(), position2, R.color.bg_cash);
                    setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWeights());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index is looked up at tap time, so it stays correct after expand
                            // or collapse shifts rows; setClickPosition has an empty body in this
                            // class.
                            setClickPosition(mData.indexOf(item));
                        }
                    });

                    ll1.setMinimumHeight(DeviceUtil.dpToPx(20));
                } else if (item instanceof FlowRecordHeader) {
                    FlowRecordHeader flowRecordHeader = (FlowRecordHeader) item;
                    tv1.setText(flowRecordHeader.column1);
                    tv2.setText(flowRecordHeader.column2);
                    tv3.setText(flowRecordHeader.column3);
                    tv4.setText(flowRecordHeader.column4);
                    ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 2, 3, 2, 0, 0}, R.color.white, R.color.bg_cash, 14);
                } else if (item instanceof FlowWashRecord) {
                    FlowWashRecord flowWashRecord = (FlowWashRecord) item;
                    tv1.setText(flowWashRecord.column1InMsg());
                    tv2.setText(flowWashRecord.column2InMsg());
                    tv3.setText(flowWashRecord.column3InMsg());
                    tv4.setText(flowWashRecord.column4InMsg());
                    ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 2, 3, 2, 0, 0}, R.color.white, R.color.bg_cash, 14);
                } else if (item instanceof FlowRecordSum) {
                    FlowRecordSum sum = (FlowRecordSum) item;
                    tv1.setText(sum.column1);
                    tv2.setText(sum.column2);
                    tv3.setText(sum.column3);
                    tv4.setText(sum.column4);
                    ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 2, 3, 2, 0, 0}, R.color.white, R.color.bg_cash, 14);
                } else if (item instanceof FlowCutRecord) {
                    FlowCutRecord record = (FlowCutRecord) item;
                    tv1.setText(record.getColumn1());
                    tv2.setText(record.getMessageColumn2());
                    tv3.setText(record.getMessageColumn3());
                    tv4.setText(record.getMessageColumn4());
                    ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 2, 3, 2, 0, 0}, R.color.white, R.color.bg_cash, 14);
                } else if (item instanceof PLossHeader) {
                    PLossHeader pLossHeader = (PLossHeader) item;
                    tv1.setText(pLossHeader.column1);
                    tv2.setText(pLossHeader.column2);
                    tv3.setText(pLossHeader.column3);
                    tv4.setText(pLossHeader.column4);
                    ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 2, 3, 2, 0, 0}, R.color.white, R.color.bg_cash, 14);
                } else if (item instanceof FabricTableUnit) {
                    FabricTableUnit table = (FabricTableUnit) item;
                    tv1.setText(table.column1);
                    tv2.setText(table.column2);
                    // Fabric rows use two equal columns and take their fill colour and bold
                    // setting from the FabricTableUnit itself.
                    ViewUtil.applyWeightedBackground(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 0, 0, 0, 0}, table.fillColor, R.color.bg_cash, 14);
                    TextView[] textViews = {tv1, tv2};
                    for (int i = 0; i < textViews.length; i++) {
                        TextView tv = textViews[i];
                        tv.getPaint().setFakeBoldText(table.textBold);
                    }
                }
                break;
            }
            case 1: {// 大类
                ll1.setMinimumHeight(DeviceUtil.dpToPx(20));

                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                View vLine = helper.getView(R.id.vLine);

                // Category row; the item must be a ProductionDanPriceUnitClassName or the cast
                // throws. Its total price goes in the third column and the first stays empty.
                ProductionDanPriceUnitClassName unit = (ProductionDanPriceUnitClassName) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);

                tv1.setText("");
                tv2.setText(unit.className);
                tv3.setText(Double.toString(unit.price));
                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                tv3.getPaint().setFakeBoldText(true);
                applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWeights(), position2, R.color.bg_cash);

                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(unit));

                        // A category with no sub-list only records the click and never expands.
                        if (DataUtil.isListEmpty(unit.list)) {
                            return;
                        }
                        // The current expanded flag decides the action: true collapses by removing
                        // child rows, false expands through the base adapter.
                        toggleItemExpansion(mData.indexOf(unit), unit.isExpanded());
                    }
                });
                break;
            }
            case 2: {// 小类
                ll1.setMinimumHeight(DeviceUtil.dpToPx(20));

                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                View vLine = helper.getView(R.id.vLine);
                // Sub-item rows use blue_light as their fill so they stand apart from their
                // category row.
                int fillColor = position == RecyclerView.NO_POSITION ? DataUtil.getDefaultBackgroundColor() : R.color.blue_light;

                ProductionDanPriceUnitListBean unit = (ProductionDanPriceUnitListBean) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);

                tv1.getPaint().setFakeBoldText(false);
                tv2.getPaint().setFakeBoldText(false);
                tv3.getPaint().setFakeBoldText(false);
                tv1.setText("");
                tv2.setText(unit.fullCraftDescSpan());
                tv3.setText(unit.getColumn2());
                applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWeights(), fillColor, R.color.bg_cash);

                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWeights());
                // The first cell's background is removed after styling, which leaves an
                // indent-like blank area under the category column.
                tv1.setBackgroundDrawable(null);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(item));
                    }
                });

                break;
            }
            case 3: {
                bindOrderHeader(helper, item);
                break;
            }
            case 7: {
                bindPicArea(helper, item);
                break;
            }
            case 4: {
                // The instanceof guard skips binding, so a type-4 row whose item is not an
                // InfiniteTable keeps whatever the holder showed last.
                if (item instanceof InfiniteTable) {
                    InfiniteTable table = (InfiniteTable) item;
                    bindInfiniteTable(helper, table);
                }
                break;
            }
            case 6: {
                bindOperationButtons(helper, item);
                break;
            }

            case 9: {
                // Type 9 items must be InputItemListDesc, or the cast throws ClassCastException.
                bindInputItemDesc(helper, (InputItemListDesc) item);
                break;
            }

            // Types 10 and 11 share bindTextRecord, which fills the record cells and null-checks
            // the wrap line it uses.
            case 10:
            case 11: {
                bindTextRecord(helper, item);
                break;
            }

            case 13:
                // Chip rows are bound entirely by FlowBedChipBinder from the row's root view.
                FlowBedChipBinder.bind(mContext, helper.itemView, item);
                break;
        }
    }

    /**
     * Called with the row index and its current expanded state, and flips that state; expand()
     * comes from the base adapter.
     */
    public void toggleItemExpansion(int position, boolean expanded) {
        if (expanded) {
            removeChildItems(position);
        } else {
            expand(position);
        }
    }

    /**
     * Empty implementation of the background-effect interface; no highlight state is kept.
     */
    @Override
    public void reset() {

    }

    /**
     * Empty body, so the setClickPosition calls made from the row click handlers above have no
     * effect in this class.
     */
    @Override
    public void setClickPosition(int position) {

    }
}
