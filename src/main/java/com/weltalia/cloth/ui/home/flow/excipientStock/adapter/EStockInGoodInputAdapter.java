/*
 * Binds the rows of an excipient stock-in screen inside a RecyclerView, choosing a binder by the
 * item's view type. Type 2 is the editable input form, type 3 a description line, and types 4 and
 * 6 are compact rows showing either a header or an earlier ExcipientRecord. Text fields, radio
 * buttons and the date picker write straight into the ExcipientRecord held by the EStockInputItem.
 * Choosers, image actions, close and submit are passed to an FStocknteract listener held through a
 * weak reference. The Handler given at construction goes to every text-field binder and also runs
 * the delayed full refresh after the flow type changes.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.estock.EStockInputItem;
import com.weltalia.cloth.entity.estock.ExcipientRecord;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FStocknteract;
import com.weltalia.cloth.ui.home.flow.excipientStock.util.FlowTypeListProvider;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * View-type numbers here must match what each MultiItemEntity returns as its item type; types 4
 * and 6 share one layout and one binder.
 */
public class EStockInGoodInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Passed to each TextFieldBinder call and used to post the delayed notifyDataSetChanged after
     * a flow radio change, so its runnables must run on the thread that owns the RecyclerView.
     */
    public final Handler handler;
    /**
     * Weak, so the adapter does not keep the listener alive; get() returns null once the referent
     * has been collected.
     */
    public final WeakReference<FStocknteract> stocknteractRef;

    public EStockInGoodInputAdapter(List<MultiItemEntity> data, Handler handler, FStocknteract stocknteract) {
        super(data);
        addItemType(2, R.layout.item_input_excipient_ingood);
        addItemType(3, R.layout.item_input_listdesc);
        addItemType(4, R.layout.item_dan_smallpic);
        addItemType(6, R.layout.item_dan_smallpic);
        this.handler = handler;
        this.stocknteractRef = new WeakReference<>(stocknteract);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches on the holder's view type; a type not listed here gets no binding, leaving
        // whatever a recycled view last showed.
        switch (helper.getItemViewType()) {
            case 3:
                bindListDesc(helper, (InputItemListDesc) item);
                break;
            case 2:
                bindInputItem(helper, (EStockInputItem) item);
                break;
            case 6:
            case 4:
                bindContentItem(helper, item);
                break;
        }
    }

    /**
     * 绑定列表描述项
     */
    private void bindListDesc(BaseViewHolder helper, InputItemListDesc item) {
        helper.setText(R.id.tvDesc, item.span);
    }

    /**
     * 绑定输入项
     */
    public final void bindInputItem(BaseViewHolder helper, EStockInputItem item) {
        // f and item.record are the same object; the code below reaches the record through both
        // names.
        ExcipientRecord f = item.record;

        // 绑定工厂部分
        bindFactory(helper, item);

        // 绑定基础信息
        LinearLayout layout = helper.getView(R.id.layout_full);
        LinearLayout llContent = helper.getView(R.id.llContent);
        TextView tvFlowName = helper.getView(R.id.tvFlowName);
        RadioGroup rgFlowName = helper.getView(R.id.rgFlowName);
        RadioButton rbSew = helper.getView(R.id.rbSew);
        RadioButton rbPack = helper.getView(R.id.rbPack);
        EditText etInGoodNo = helper.getView(R.id.etInGoodNo);
        TextView tvSupplier = helper.getView(R.id.tvSuppier);
        TextView tvExciClass = helper.getView(R.id.tvExciClass);
        ImageView ivExciClassDelete = helper.getView(R.id.ivExciClassDelete);
        TextView tvExcipientSpecs = helper.getView(R.id.tvExcipientSpecs);
        ImageView ivExcipientSpecsDelete = helper.getView(R.id.ivExcipientSpecsDelete);
        EditText etQty = helper.getView(R.id.tvQty);
        TextView tvUnit = helper.getView(R.id.tvUnit);
        TextView tvHint = helper.getView(R.id.tvHint);
        EditText etPrice = helper.getView(R.id.etPrice);
        EditText etStockLoc = helper.getView(R.id.etStockLoc);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvDescReal = helper.getView(R.id.tvDescReal);

        // 绑定图片/按钮部分
        LinearLayout llImg = helper.getView(R.id.llImg);
        TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        RecyclerView rcvImgUploaded = helper.getView(R.id.rcvImgUploaded);
        Button btnClose = helper.getView(R.id.btnClose);
        Button btnSure = helper.getView(R.id.btnSure);

        // 绑定流程名称RadioGroup
        rgFlowName.setVisibility(View.VISIBLE);
        tvFlowName.setVisibility(View.GONE);
        tvFlowName.setText(f.flowName);
        // Besides setting radio states, this also decides whether llContent is visible.
        bindFlowNameRadios(rgFlowName, rbSew, rbPack, item, llContent);

        // 删除按钮事件
        setDeleteButtonsVisibility(f, ivExciClassDelete, ivExcipientSpecsDelete);
        // Either delete icon clears both class and specs together, then a full refresh rebinds the
        // row so the cleared text and delete-icon visibility come from the updated record.
        for (ImageView img : Arrays.asList(ivExciClassDelete, ivExcipientSpecsDelete)) {
            img.setOnClickListener(view -> {
                f.resetExcipientClassSpecs();
                notifyDataSetChanged();
            });
        }

        // 绑定入库单编号
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etInGoodNo, StringFogRuntime.decrypt(new byte[]{}),
                f.inputStockNo, value -> f.inputStockNo = value
                , view -> f.inputStockNo = "", handler);

        // 绑定入库数量
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etQty, StringFogRuntime.decrypt(new byte[]{}),
                item.record.excipientNum == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(item.record.excipientNum),
                value
                        -> item.record.excipientNum = Double.parseDouble(value),
                view -> item.record.excipientNum = 0, handler);
        // The input type is set after binding and limits the keyboard to decimal numbers, which
        // the consumer then parses as a double.
        etQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // 绑定库存位置.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etStockLoc, StringFogRuntime.decrypt(new byte[]{}),
                item.record.stockLoc, value
                        -> item.record.stockLoc = value,
                view -> item.record.stockLoc = "", handler);

        // 绑定价格
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etPrice, StringFogRuntime.decrypt(new byte[]{}),
                f.price == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(item.record.price), value
                        -> item.record.price = Double.parseDouble(value),
                view -> item.record.price = 0.0, handler);
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // 绑定点击事件（供应商/辅料类别/辅料规格/单位/备注）
        List<TextView> chooseViews = Arrays.asList(tvSupplier, tvExciClass, tvExcipientSpecs, tvUnit, tvDescReal);
        for (int i = 0; i < chooseViews.size(); i++) {
            TextView tv = chooseViews.get(i);
            tv.setTag(tv.equals(tvDescReal) ? 29 : i + 1);
            tv.setOnClickListener(view -> {
                if (stocknteractRef != null) {
                    stocknteractRef.get().onShowChooseAction((TextView) view, tvHint);
                }
            });
        }

        // 绑定背景
        for (TextView tv : Arrays.asList(tvExcipientSpecs, tvExciClass)) {
            View p = (View) tv.getParent();
            p.setBackground(ViewUtil.createWhiteBorderDrawable());
        }
        for (TextView tv : Arrays.asList(tvSupplier, tvUnit, tvTime, tvDescReal)) {
            tv.setBackground(ViewUtil.createWhiteBorderDrawable());
        }

        // 绑定内容
        tvSupplier.setText(item.record.supplierName);
        tvExciClass.setText(item.record.excipientClass);
        tvExcipientSpecs.setText(item.record.excipientSpecs);
        tvUnit.setText(item.record.unitName);
        tvDescReal.setText(item.record.comment);

        // 绑定提示文字
        tvHint.setText(item.record.hintInfo());
        tvHint.setVisibility(View.VISIBLE);

        // 绑定时间选择
        Type dateType = Type.ALL;
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView btn = (TextView) view;
                // The picker opens at the time currently shown in the view.
                long timestamp = DateUtils2.parseDate(btn.getText().toString().trim(),
                        dateType);
                DateUtils2.createPicker(
                        timestamp,
                        btn,
                        dateType,
                        dateType,
                        (timePickerDialog, millseconds) -> {
                            String text = DateUtils2.formatDate(millseconds, dateType);
                            // Only the record and this view are updated; no refresh is triggered.
                            item.record.optTime = text;
                            ((TextView) view).setText(text);
                        }, 365L * DateUtils2.ONE_DAY_MILLIS).show(((FragmentActivity) contextOfPicker(EStockInGoodInputAdapter.this)).getSupportFragmentManager(),
                        StringFogRuntime.decrypt(new byte[]{}));
            }
        });
        tvTime.setText(item.record.optTime);
        tvTime.setBackground(ViewUtil.createWhiteBorderDrawable());

        // 绑定图片
        List<OrderImage> images = item.record.getImages();
        String guid = item.record.getGuid();
        // The inner adapter is created once per RecyclerView with a horizontal layout and reused
        // on later binds, which only swap in new data.
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(new ArrayList<>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(adapter);
        }
        adapter.setNewData(images);
        // 绑定图片点击事件
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (stocknteractRef != null) {
                stocknteractRef.get().onClickShowImage(images,
                        (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), position, guid);
            }
        });

        // 绑定添加图片事件
        tvAddImg.setOnClickListener(view -> {
            if (stocknteractRef != null) {
                stocknteractRef.get().onClickAddImage(images,
                        (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), guid);
            }
        });

        // 绑定关闭按钮事件
        btnClose.setOnClickListener(view -> {
            if (stocknteractRef != null) {
                stocknteractRef.get().onCloseClick();
            }
        });

        // 绑定确定按钮事件
        btnSure.setOnClickListener(view -> {
            if (stocknteractRef != null) {
                // The warning text from checkInputInGood is passed on as it is; acting on it is
                // left to the listener.
                String warn = item.record.checkInputInGood();
                stocknteractRef.get().onSubmitClick(warn);
            }
        });
    }

    /**
     * 绑定工厂部分
     */
    private void bindFactory(BaseViewHolder helper, EStockInputItem item) {
        // 绑定工厂行
        LinearLayout llFactory = helper.getView(R.id.llFactory);
        TextView tvFactory = helper.getView(R.id.tvFactory);

        // Whether the whole factory row appears depends only on factorySectionItem.showFactory,
        // apart from canChooseFactory.
        llFactory.setVisibility(item.factorySectionItem.showFactory ? View.VISIBLE : View.GONE);
        boolean canChooseFactory = item.canChooseFactory();
        tvFactory.setText(item.record.factoryName);
        // Tag 30 identifies the factory field to onShowChooseAction, which gets no hint view for
        // it.
        tvFactory.setTag(30);

        // 绑定点击事件
        if (canChooseFactory) {
            tvFactory.setOnClickListener(view -> {
                if (stocknteractRef != null) {
                    stocknteractRef.get().onShowChooseAction((TextView) view, null);
                }
            });
            tvFactory.setBackground(createBackground());
        } else {
            // 不能选择时不响应点击
            tvFactory.setOnClickListener(null);
            tvFactory.setBackground(createBackground());
        }
    }

    /**
     * 辅料规格类别提示的删除按钮的显示与隐藏
     */
    private void setDeleteButtonsVisibility(ExcipientRecord record,
                                            ImageView ivExciClassDelete,
                                            ImageView ivExcipientSpecsDelete) {
        // One flag from the record drives both icons, so they always appear or hide together.
        boolean showDeleteButton = record.showDeleteButton();
        ivExciClassDelete.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
        ivExcipientSpecsDelete.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定流程名称的RadioGroup选择
     */
    public final void bindFlowNameRadios(RadioGroup radioGroup, RadioButton rbSew,
                                    RadioButton rbPack,
                                    EStockInputItem item, LinearLayout llContent) {
        ArrayList<StringIdTag> flowProgresses = item.flowProgresses;

        // Marks the selected tag in flowProgresses from the record before the loop below reads
        // isSelected.
        FlowTypeListProvider.findSelectedTagByRecord(item, flowProgresses);
        // INVISIBLE rather than GONE, so the form keeps its height while no flow type is selected.
        llContent.setVisibility(item.showContent() ? View.VISIBLE : View.INVISIBLE);

        // 初始化RadioGroup
        radioGroup.setOnCheckedChangeListener(null);

        // 根据流程类型设置选中状态
        for (int i = 0; i < flowProgresses.size(); i++) {
            StringIdTag tag = flowProgresses.get(i);
            if (tag.idString.equals(FlowTypeListProvider.getPlaceholderText())) {
                rbSew.setText(tag.name);
                if (tag.isSelected()) {
                    rbSew.setChecked(true);
                    rbPack.setChecked(false);
                }
            } else if (tag.idString.equals(FlowTypeListProvider.getDefaultText())) {
                rbPack.setText(tag.name);
                if (tag.isSelected()) {
                    rbPack.setChecked(true);
                    rbSew.setChecked(false);
                }
            }
        }

        // 设置RadioGroup选择监听器
        radioGroup.setOnCheckedChangeListener(((group, checkedId) -> {
            if (checkedId == R.id.rbSew) {
                FlowTypeListProvider.applyFlowTypeToRecord(
                        FlowTypeListProvider.getPlaceholderText(), flowProgresses, item);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 300);
            } else if (checkedId == R.id.rbPack) {
                FlowTypeListProvider.applyFlowTypeToRecord(
                        FlowTypeListProvider.getDefaultText(), flowProgresses, item);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 300);
            }
        }));
    }

    /**
     * 绑定内容项
     */
    private void bindContentItem(BaseViewHolder helper, MultiItemEntity item) {
        // 绑定颜色
        final int c1 = CC.getColorById(R.color.white);
        final int c2 = CC.getColorById(R.color.bg_cash);

        // 绑定视图
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        LinearLayout llLeft = helper.getView(R.id.llLeft);
        ImageView ivImage = helper.getView(R.id.iv);
        LinearLayout llTop = helper.getView(R.id.llTop);

        // 绑定内容
        if (item instanceof FlowRecordHeader) {
            FlowRecordHeader header = (FlowRecordHeader) item;
            tv1.setText(header.column1);
            tv2.setText(header.column2);

            llTop.setMinimumHeight(DeviceUtil.dpToPx(50f));
            // 头部
            ivImage.setVisibility(View.INVISIBLE);
            ivImage.setOnClickListener(null);

            for (TextView tv : Arrays.asList(tv1, tv2)) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(CC.black);
            }
            tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            // 设置背景
            llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(c1, c2));
            // The single-element loop applies the stroke background to tv2 only.
            for (TextView v : Collections.singletonList(tv2)) {
                v.setBackgroundDrawable(ViewUtil.createStrokeDrawable(c1, c2));
            }
        } else if (item instanceof ExcipientRecord) {
            ExcipientRecord record = (ExcipientRecord) item;

            llTop.setMinimumHeight(DeviceUtil.dpToPx(50f));
            tv1.setText(record.getColumn1InLatestRecordsOnInputPageInGood());
            tv2.setText(record.getColumn2InLatestRecordsOnInputPageInGood());
            tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            for (TextView tv : Arrays.asList(tv1, tv2)) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(CC.black);
            }

            // 设置背景
            llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(c1, c2));
            for (TextView v : Collections.singletonList(tv2)) {
                v.setBackgroundDrawable(ViewUtil.createStrokeDrawable(c1, c2));
            }

            // 显示第一张图片
            if (!DataUtil.isListEmpty(record.images)) {
                ivImage.setVisibility(View.GONE);
                GlideUtils.loadInsideImage(mContext, record.images.get(0).fullUrl(), ivImage, true);
                ivImage.setVisibility(View.VISIBLE);
            } else {
                ivImage.setVisibility(View.INVISIBLE);
            }

            // 绑定图片点击事件
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!DataUtil.isListEmpty(record.images)) {
                        ArrayList<String> photos = UploadedImage.get(record.images);
                        PhotoPreview.builder().setPhotos(photos).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true)
                                .start((Activity) contextOf(EStockInGoodInputAdapter.this));
                    }
                }
            });
        }

        // 绑定显示样式 设置权重
        ViewUtil.showWeighted(new View[]{llLeft, tv2, tv3}, getItemOrder());
    }

    /**
     * Uses the application context instead of the adapter's, so it can be static; it is built from
     * white, 1 dp, 10 dp and black values.
     */
    private static GradientDrawable createBackground() {
        return ViewUtil.createStrokedDrawable(
                ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                com.weltalia.cloth.util.DeviceUtil.dpToPx(1.0F),
                com.weltalia.cloth.util.DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black)
        );
    }

    /**
     * @return 各列的权重
     */
    private int[] getItemOrder() {
        // A new array is returned on each call, in the same order as the views passed to
        // showWeighted.
        return new int[]{6, 4, 0};
    }

    /**
     * Returns the adapter's mContext; the date picker casts it to FragmentActivity.
     */
    public static Context contextOfPicker(
            EStockInGoodInputAdapter eStockInGoodInputAdapter) {
        return eStockInGoodInputAdapter.mContext;
    }

    /**
     * Returns the same mContext; the image preview casts it to Activity.
     */
    public static Context contextOf(EStockInGoodInputAdapter eStockInGoodInputAdapter) {
        return eStockInGoodInputAdapter.mContext;
    }
}
