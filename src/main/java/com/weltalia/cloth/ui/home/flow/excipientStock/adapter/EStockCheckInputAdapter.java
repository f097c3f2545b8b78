/*
 * Binds a check-input list for excipient stock: one editable form row (type 2) for an
 * ExcipientRecord, description rows (type 3), and record rows (types 4 and 6) that share one
 * layout and show either a FlowRecordHeader or an ExcipientRecord. Edits in the form go straight
 * into the record's fields through TextFieldBinder and time-picker callbacks. Choose, image, close
 * and submit actions go to the FStocknteract listener through listenerRef. Integer tags on the
 * choosable fields (2 to 4, 29, 30) tell that listener which field a choose action targets.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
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
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.estock.EStockInputItem;
import com.weltalia.cloth.entity.estock.ExcipientRecord;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FStocknteract;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.GlideUtils;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class EStockCheckInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Given to every TextFieldBinder call in bindFlowItem.
     */
    public final Handler handler;
    /**
     * Held weakly so the adapter does not keep the listener alive; every click reads it through
     * get().
     */
    public final WeakReference<FStocknteract> listenerRef;


    private void bindDesc(BaseViewHolder holder, InputItemListDesc desc) {
        holder.setText(R.id.tvDesc, desc.span);
    }

    public EStockCheckInputAdapter(List<MultiItemEntity> data, Handler handler,
                                   FStocknteract listener) {
        super(data);
        addItemType(2, R.layout.item_input_excipient_check);
        addItemType(3, R.layout.item_input_listdesc);
        addItemType(4, R.layout.item_dan_smallpic);
        addItemType(6, R.layout.item_dan_smallpic);
        this.handler = handler;
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Shows the record's change info and hides the view with GONE when it is empty; the quantity
     * callbacks call this again so the hint follows each edit.
     */
    public static void bindChangeInfo(TextView tvChangeInfo, ExcipientRecord record) {
        tvChangeInfo.setText(record.changeInfo());
        int visible = TextUtils.isEmpty(record.changeInfo()) ? View.GONE : View.VISIBLE;
        tvChangeInfo.setVisibility(visible);
    }

    /**
     * Static and built from the application context's resources, so it does not need the adapter's
     * mContext.
     */
    private static GradientDrawable createBorderDrawable() {
        return ViewUtil.createStrokedDrawable(
                ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1), DeviceUtil.dpToPx(10),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black)
        );
    }

    /**
     * Record-row weights: left block 6, tv2 4, tv3 0.
     */
    private int[] getColumnWeights() {
        return new int[]{6, 4, 0};
    }

    /**
     * The factory section is shown or hidden by factorySectionItem.showFactory, and the factory
     * text is clickable only when canChooseFactory() is true; both branches give the same border,
     * so only clickability differs.
     */
    public final void bindFactory(BaseViewHolder holder, EStockInputItem flowItem) {
        LinearLayout llFactory = holder.getView(R.id.llFactory);
        TextView tvFactory = holder.getView(R.id.tvFactory);
        llFactory.setVisibility(flowItem.factorySectionItem.showFactory ?
                View.VISIBLE : View.GONE);
        boolean canChooseFactory = flowItem.canChooseFactory();

        tvFactory.setText(flowItem.record.factoryName);
        // the tag tells the listener which field the choose action is for
        tvFactory.setTag(30);
        // Clearing the listener in the else branch matters because holders are recycled and could
        // otherwise keep a click handler from an earlier bind.
        if (canChooseFactory) {
            tvFactory.setOnClickListener(view -> {
                if (null!=listenerRef) listenerRef.get().onShowChooseAction((TextView) view, null);
            });
            tvFactory.setBackground(createBorderDrawable());
        } else {
            tvFactory.setOnClickListener(null);
            tvFactory.setBackground(createBorderDrawable());
        }
    }

    /**
     * Returns the adapter's mContext; the image preview casts it to Activity.
     */
    public static Context getContextForPreview(EStockCheckInputAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Returns the same mContext; the time picker casts it to FragmentActivity, so the adapter's
     * context must be a FragmentActivity for the time field to work.
     */
    public static Context getContextForDialog(EStockCheckInputAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Both delete icons share one visibility, taken from the record's showDeleteButton().
     */
    public final void setDeleteButtonsVisible(ExcipientRecord record, ImageView ivExciClassDelete, ImageView ivExcipientSpecsDelete) {
        boolean showDelete = record.showDeleteButton();
        ivExciClassDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        ivExcipientSpecsDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills a small-picture row from either a FlowRecordHeader or an ExcipientRecord; any other
     * item type only gets the column weights at the end.
     */
    public final void bindRecordRow(BaseViewHolder holder, MultiItemEntity item) {
        int white = CC.getColorById(R.color.white);
        int smoke = CC.getColorById(R.color.bg_cash);
        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        LinearLayout llLeft = holder.getView(R.id.llLeft);
        ImageView iv = holder.getView(R.id.iv);
        LinearLayout llTop = holder.getView(R.id.llTop);

        if (item instanceof FlowRecordHeader) {
            FlowRecordHeader header = (FlowRecordHeader) item;
            tv1.setText(header.column1);
            tv2.setText(header.column2);
            // Header rows get a 40dp minimum height against 50dp for record rows.
            llTop.setMinimumHeight(com.quatatia.util.DeviceUtil.dpToPx(40));
            iv.setVisibility(View.INVISIBLE);
            // The click listener is cleared because a recycled holder may still carry the preview
            // listener from a record row.
            iv.setOnClickListener(null);
            tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            for (TextView tv : Arrays.asList(tv1, tv2)) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(CC.black);
            }
            llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, smoke));

            for (TextView tv : Collections.singletonList(tv2)) {
                tv.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, smoke));
            }
        }
        else if (item instanceof ExcipientRecord) {
            ExcipientRecord record = (ExcipientRecord) item;
            llTop.setMinimumHeight(com.quatatia.util.DeviceUtil.dpToPx(50));
            tv1.setText(record.getColumn1InLatestRecordsOnInputPageInCheck());
            tv2.setText(record.getColumn2InLatestRecordsOnInputPageInCheck());

            tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            for (TextView tv : Arrays.asList(tv1, tv2)) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(CC.black);
            }
            llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, smoke));

            for (TextView tv : Collections.singletonList(tv2)) {
                tv.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, smoke));
            }
            // INVISIBLE keeps the icon's space when there are no images; otherwise only the first
            // image is loaded as the thumbnail.
            if (DataUtil.isListEmpty(record.images)) {
                iv.setVisibility(View.INVISIBLE);
            } else {
                iv.setVisibility(View.GONE);
                GlideUtils.loadInsideImage(mContext, record.images.get(0).fullUrl(),
                        iv, true);
                iv.setVisibility(View.VISIBLE);
            }
            // Set on every bind so the listener captures the current record; it does nothing when
            // that record has no images.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DataUtil.isListEmpty(record.images)) return;
                    ArrayList<String> urls = UploadedImage.get(record.images);
                    PhotoPreview.builder().setPhotos(urls)
                            .setCurrentItem(0)
                            .setShowDeleteButton(false)
                            .setPreviewOnly(true)
                            .start((Activity) getContextForPreview(EStockCheckInputAdapter.this));
                }
            });
        }

        // Runs for both branches, giving the left block, tv2 and tv3 the 6:4:0 weights.
        ViewUtil.showWeighted(new View[]{llLeft, tv2,tv3}, getColumnWeights());

    }

    /**
     * Binds the whole edit form and runs again on every rebind, including the one that
     * notifyDataSetChanged triggers from the delete icons.
     */
    public final void bindFlowItem(BaseViewHolder holder, EStockInputItem flowItem) {
        ExcipientRecord record = flowItem.record;
        bindFactory(holder, flowItem);
        LinearLayout layoutFull = holder.getView(R.id.layout_full);
        TextView tvFlowName = holder.getView(R.id.tvFlowName);
        RadioGroup rgFlowName = holder.getView(R.id.rgFlowName);
        RadioButton rbSew = holder.getView(R.id.rbSew);
        RadioButton rbPack = holder.getView(R.id.rbPack);
        TextView tvExciClass = holder.getView(R.id.tvExciClass);
        ImageView ivExciClassDelete = holder.getView(R.id.ivExciClassDelete);
        TextView tvExcipientSpecs = holder.getView(R.id.tvExcipientSpecs);
        ImageView ivExcipientSpecsDelete = holder.getView(R.id.ivExcipientSpecsDelete);
        EditText tvQty = holder.getView(R.id.tvQty);
        TextView tvUnit = holder.getView(R.id.tvUnit);
        TextView tvHint = holder.getView(R.id.tvHint);
        TextView tvTime = holder.getView(R.id.tvTime);
        EditText etStockLoc = holder.getView(R.id.etStockLoc);
        TextView tvDescReal = holder.getView(R.id.tvDescReal);
        LinearLayout llImg = holder.getView(R.id.llImg);
        TextView tvImgDesc = holder.getView(R.id.tvImgDesc);
        TextView tvAddImg = holder.getView(R.id.tvAddImg);
        RecyclerView rcvImgUploaded = holder.getView(R.id.rcvImgUploaded);
        Button btnClose = holder.getView(R.id.btnClose);
        Button btnSure = holder.getView(R.id.btnSure);

        setDeleteButtonsVisible(record,
                ivExciClassDelete, ivExcipientSpecsDelete);
        // Either delete icon clears class and specs together, then rebinds the whole list so the
        // form shows the cleared values.
        for (ImageView iv : Arrays.asList(ivExciClassDelete, ivExcipientSpecsDelete)) {
            iv.setOnClickListener(view -> {
                record.resetExcipientClassSpecs();
                notifyDataSetChanged();
            });
        }
        // The radio choice is hidden, and the flow name is shown as fixed text instead.
        rgFlowName.setVisibility(View.GONE);
        tvFlowName.setVisibility(View.VISIBLE);
        tvFlowName.setText(StringFogRuntime.b(new byte[]{})+record.flowName);

        bindChangeInfo(tvHint, record);
        // A quantity of 0 shows as an empty field, and other values are formatted without trailing
        // zeros (for example 2.50 becomes "2.5"); the first consumer parses the text into
        // excipientNum, the second sets it back to 0, and both refresh the hint.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id,
                tvQty, StringFogRuntime.b(new byte[]{}),
                flowItem.record.excipientNum == 0f ? "" : DataUtil.formatDoubleNoTrailingZeros(flowItem.record.excipientNum),
                text -> {
                    flowItem.record.excipientNum = Double.parseDouble(text);
                    bindChangeInfo(tvHint, record);
                },
                v -> {
                    flowItem.record.excipientNum = 0f;
                    bindChangeInfo(tvHint, record);
                }, handler);
        // Limits the quantity keyboard to numbers with a decimal point.
        tvQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Stock location is written to stockLoc as text, and the second consumer sets it to an
        // empty string.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id,
                etStockLoc, StringFogRuntime.b(new byte[]{}),
                flowItem.record.stockLoc,
                text -> {
                    flowItem.record.stockLoc = text;
                }, v -> {
                    flowItem.record.stockLoc = "";
                }, handler);
        // Each tag comes from the list index plus 2, so tvExciClass gets 2, tvExcipientSpecs 3 and
        // tvUnit 4; tvDescReal would get 5 but is given 29 instead. tvHint is passed along so the
        // listener can refresh the change info.
        List<TextView> choosable = Arrays.asList(tvExciClass, tvExcipientSpecs, tvUnit, tvDescReal);
        for (int i = 0; i < choosable.size(); i++) {
            TextView tv = choosable.get(i);
            // the tag tells the listener which field the choose action is for
            tv.setTag(tv.equals(tvDescReal) ? 29 : i + 2);
            tv.setOnClickListener(view -> {
                if (listenerRef==null) return;
                listenerRef.get().onShowChooseAction((TextView) view, tvHint);
            });
        }

        // Class and specs get the border on their parent view, so it wraps that whole container
        // rather than the text alone.
        for (TextView tv : Arrays.asList(tvExcipientSpecs, tvExciClass)) {
            View par = (View) tv.getParent();
            par.setBackground(createBorderDrawable());
        }
        for (TextView tv : Arrays.asList(tvTime, tvDescReal, tvUnit)) {
            tv.setBackground(createBorderDrawable());
        }

        tvExciClass.setText(flowItem.record.excipientClass);
        tvExcipientSpecs.setText(flowItem.record.excipientSpecs);
        tvUnit.setText(flowItem.record.unitName);
        tvDescReal.setText(flowItem.record.comment);
        // The same Type is used to parse, show and format the time, so the text written into the
        // field can be parsed again the next time the picker opens.
        Type ALL = Type.ALL;
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                // The picker opens at the time parsed from the field's current text; a pick is
                // stored in optTime and shown in the field.
                final long res = DateUtils2.parseDate(
                        textView.getText().toString().trim(), ALL);
                TimePickerDialog tp = DateUtils2.createPicker(res, textView, ALL, ALL,
                        (timePickerView, millSeconds) -> {
                            String strTime = DateUtils2.formatDate(millSeconds, ALL);
                            flowItem.record.optTime = strTime;
                            ((TextView) v).setText(strTime);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L);
                // Needs a FragmentActivity context to obtain the fragment manager.
                tp.show(((FragmentActivity) getContextForDialog(EStockCheckInputAdapter.this))
                                .getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvTime.setText(flowItem.record.optTime);
        tvTime.setBackground(createBorderDrawable());

        final List images = flowItem.record.getImages(); //作为传入给addimage的图片列表
        final String guid = flowItem.record.getGuid();
        // The thumbnail adapter and its horizontal layout manager are created once per
        // RecyclerView and reused across binds; only the data is replaced on each bind.
        ShowUploadedPicAdapter picAdapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        if (null == picAdapter) {
            picAdapter = new ShowUploadedPicAdapter(new ArrayList<>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(picAdapter);
        }
        picAdapter.setNewData(images);
        // The listener gets the record's image list, the live thumbnail adapter, the position and
        // the record guid, so it can change that same list and refresh the thumbnails.
        picAdapter.setOnItemClickListener((adapter, view, pos) -> {
            if (null != listenerRef) listenerRef.get().onClickShowImage(images,
                    (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), pos, guid);
        });
        tvAddImg.setOnClickListener(view -> {
            if (null != listenerRef) listenerRef.get().onClickAddImage(images,
                    (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), guid);
        });
        btnClose.setOnClickListener(view -> {
            if (null != listenerRef) listenerRef.get().onCloseClick();
        });
        // Submit hands the listener the result of the record's checkInputInCheck().
        btnSure.setOnClickListener(view -> {
            if (null != listenerRef) listenerRef.get().onSubmitClick(flowItem.record.checkInputInCheck()
            );
        });
    }

    /**
     * Types 4 and 6 share the same layout and are bound by the same method.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 3:
                bindDesc(holder, (InputItemListDesc) item);
                break;

            case 2:
                bindFlowItem(holder, (EStockInputItem) item);
                break;
            case 4:
                bindRecordRow(holder, item);
                break;
            case 6:
                bindRecordRow(holder, item);
                break;
        }
    }
}
