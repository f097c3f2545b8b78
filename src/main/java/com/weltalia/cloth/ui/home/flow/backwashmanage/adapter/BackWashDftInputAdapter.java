/*
 * Binds a multi-type recycler list for entering wash-back defects: the constructor maps view-type
 * codes to row layouts, and convert sends each item to a bind method by that code. Header rows
 * write user edits (quantity, date and two choice fields) straight into a FlowDefectiveRecord
 * reached through a SharedUiWrapper, and the footer validates that same record before submitting.
 * Record rows show four columns of FlowDefectiveRecord, FlowRecordHeader or FlowRecordSum items
 * and expand a description line on tap. User actions go to a DefectiveInteract held through a weak
 * reference, and the editable flag decides whether record taps and delete-menu taps reach it.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.entity.InputItemDefective;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSpanInfo;
import com.weltalia.cloth.entity.SharedUiWrapper;
import com.weltalia.cloth.entity.progress.FlowDefectiveRecord;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.entity.progress.FlowRecordSum;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.DefectiveInteract;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * 水洗不疵点录入
 */

public class BackWashDftInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Held weakly so the adapter does not by itself keep the listener reachable; every click
     * handler dereferences it at click time, not at bind time.
     */
    public final WeakReference<DefectiveInteract> interactRef;
    /**
     * Click handlers read this when tapped, so a change takes effect for delegation at once, while
     * the fourth-column colour set in bindRecordRow only changes on the next bind.
     */
    public boolean editable = false;
    /**
     * Not used by the adapter directly; it is handed to TextFieldBinder when the quantity field is
     * bound.
     */
    public final Handler handler;

    /**
     * Types 4 and 6 use different layouts but the same bindRecordRow, so both layouts must contain
     * llSwipe, tvRightMenu, tvWrap and tv1 to tv6; each item's type code must match one registered
     * here to be inflated.
     */
    public BackWashDftInputAdapter(List<MultiItemEntity> data, Handler handler, DefectiveInteract interact) {
        super(data);
        addItemType(0, R.layout.item_input_daninfo);
        addItemType(2, R.layout.item_input_washbackdft_header);
        addItemType(8, R.layout.item_input_washbackdft_bottom);
        addItemType(3, R.layout.item_input_listdesc);
        addItemType(4, R.layout.swipe_item_cash_wraptext);
        addItemType(6, R.layout.swipe_item_cash_wrap_simple);
        this.handler = handler;
        interactRef = new WeakReference<>(interact);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch is by view-type code, not by item class; a code with no case leaves the
        // inflated row unbound.
        switch (helper.getItemViewType()) {
            case 0:
                bindSpanInfo(helper, (InputItemSpanInfo) item);
                break;
            case 2:
                bindWashBackFields(helper, item);
                break;
            case 8:
                bindFooterButtons(helper, item);
                break;
            case 3:
                bindListDesc(helper, (InputItemListDesc) item);
                break;
            case 4:
            case 6:
                bindRecordRow(helper, item);
                break;
            case 10:
            case 11:
                bindRecordRowSimple(helper, item);
                break;

        }
    }

    /**
     * Shows the item's span text as a plain description row.
     */
    public final void bindListDesc(BaseViewHolder helper, InputItemListDesc item) {
        helper.setText(R.id.tvDesc, item.span);
    }

    /**
     * Shows the item's span text in the tvDanhao view.
     */
    public final void bindSpanInfo(BaseViewHolder holder, InputItemSpanInfo mainModel) {
        TextView textView = holder.getView(R.id.tvDanhao);
        textView.setText(mainModel.span);
    }


    /**
     * Same columns and styling as bindRecordRow but without swipe, delete menu or callbacks to the
     * listener; a tap only expands or collapses a defect record's description.
     */
    public final void bindRecordRowSimple(BaseViewHolder helper, MultiItemEntity item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        TextView tvWrap = helper.getView(R.id.tvWrap);
        List<TextView> allButWrap = Arrays.asList(tv1, tv2, tv3, tv4);

        // Holders are recycled, so listeners from an earlier item are cleared first; otherwise a
        // header or sum row could toggle the description of whatever record last used this holder.
        for (TextView view : allButWrap) {
            view.setOnClickListener(null);
        }

        // Reset before branching so header and sum rows never keep a colour set for a previous
        // item.
        int leftColor = CC.black;
        tv4.setTextColor(leftColor);


        if (item instanceof FlowDefectiveRecord) {
            final FlowDefectiveRecord model = (FlowDefectiveRecord) item;
            tv1.setText(model.column1());
            tv2.setText(model.column2());
            tv3.setText(model.column3());
            tv4.setText(model.column4());
            tv4.setTextColor(leftColor);

            for (TextView textView : allButWrap) {
                // The description shows only when the record's expand flag is on and desc is
                // non-empty; with an empty desc the flag still flips on each tap, but the line
                // stays GONE.
                textView.setOnClickListener(v -> {
                    model.toggleShowWrapInfo();
                    tvWrap.setVisibility(model.isShowWrapInfo() && !TextUtils.isEmpty(model.desc) ? View.VISIBLE : View.GONE);
                });
            }

            // Guards layouts without a wrap view; when present, its visibility is recomputed on
            // every bind because the holder may last have shown another record.
            if (tvWrap != null) {
                tvWrap.setText(model.desc);
                tvWrap.setGravity(Gravity.LEFT);
                tvWrap.setVisibility(model.isShowWrapInfo() && !TextUtils.isEmpty(model.desc) ? View.VISIBLE : View.GONE);
                tvWrap.setOnClickListener(view -> {
                    model.toggleShowWrapInfo();
                    tvWrap.setVisibility(model.isShowWrapInfo() && !TextUtils.isEmpty(model.desc) ? View.VISIBLE : View.GONE);
                });
            }
        } else if (item instanceof FlowRecordHeader) {
            final FlowRecordHeader model = (FlowRecordHeader) item;
            tv1.setText(model.column1);
            tv2.setText(model.column2);
            tv3.setText(model.column3);
            tv4.setText(model.column4);
        } else if (item instanceof FlowRecordSum) {
            final FlowRecordSum model = (FlowRecordSum) item;
            tv1.setText(model.column1);
            tv2.setText(model.column2);
            tv3.setText(model.column3);
            tv4.setText(model.column4);
        }

        // The same view and int arrays are used in bindRecordRow, so simple and swipe rows are
        // styled alike: tv1 to tv4 get 2, 2, 3 and 2, while tv5 and tv6 get 0.
        ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 2, 3, 2, 0, 0},
                R.color.white, R.color.bg_cash, 14);
    }


    /**
     * Binds a swipeable record row; only FlowDefectiveRecord rows get swipe, tap-to-edit and
     * delete behaviour, while header and sum rows just show their four column strings.
     */
    public final void bindRecordRow(BaseViewHolder helper, MultiItemEntity item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        TextView tvWrap = helper.getView(R.id.tvWrap);
        SwipeLayout layout = helper.getView(R.id.llSwipe);
        boolean isSwipeEnabled = item instanceof FlowDefectiveRecord; // 可编辑的列表项才能支持滑动动作,其他项都不支持
        // Set on every bind, because a recycled holder may have been a defect row with swiping on.
        layout.setSwipeFlags(isSwipeEnabled ? 3 : 0);
        TextView tvRightMenu = helper.getView(R.id.tvRightMenu);
        tvRightMenu.setTextColor(CC.black);
        // Menu text and listener are reset so a header or sum row never keeps a previous record's
        // delete action; only the defect branch reattaches one.
        tvRightMenu.setText(StringFogRuntime.b(new byte[]{}));
        tvRightMenu.setOnClickListener(null);
        List<TextView> allButWrap = Arrays.asList(tv1, tv2, tv3, tv4);

        for (TextView view : allButWrap) {
            view.setOnClickListener(null);
        }

        int leftColor = CC.black;
        tv4.setTextColor(leftColor);


        if (item instanceof FlowDefectiveRecord) {
            final FlowDefectiveRecord model = (FlowDefectiveRecord) item;
            tv1.setText(model.column1());
            tv2.setText(model.column2());
            tv3.setText(model.column3());
            tv4.setText(model.column4());
            // The fourth column's colour marks editable rows, fixed at bind time; after
            // setEditable the caller must rebind rows to update it.
            tv4.setTextColor(editable ? CC.googleRed : leftColor);

            for (TextView textView : allButWrap) {
                // In editable mode a tap first reports the record through onRecordClick, then
                // toggles the description either way, so a read-only row still expands.
                textView.setOnClickListener(v -> {
                    if (editable) {
                        if (BackWashDftInputAdapter.this.interactRef != null) {
                            BackWashDftInputAdapter.this.interactRef.get().onRecordClick(model);
                        }
                    }
                    model.toggleShowWrapInfo();
                    tvWrap.setVisibility(model.isShowWrapInfo() && !TextUtils.isEmpty(model.desc) ? View.VISIBLE : View.GONE);
                });
            }

            // Deletion is reported only when editable; a defect row can still be swiped open when
            // not editable, but tapping the menu then does nothing.
            tvRightMenu.setOnClickListener(v -> {
                if (editable) {
                    if (BackWashDftInputAdapter.this.interactRef != null) {
                        BackWashDftInputAdapter.this.interactRef.get().onRecordDeleteClick(model);
                    }
                }
            });

            // Written after the column setup so the wrap view reflects this record's desc and
            // current expand flag.
            if (tvWrap != null) {
                tvWrap.setText(model.desc);
                tvWrap.setGravity(Gravity.LEFT);
                tvWrap.setVisibility(model.isShowWrapInfo() && !TextUtils.isEmpty(model.desc) ? View.VISIBLE : View.GONE);
                tvWrap.setOnClickListener(view -> {
                    model.toggleShowWrapInfo();
                    tvWrap.setVisibility(model.isShowWrapInfo() && !TextUtils.isEmpty(model.desc) ? View.VISIBLE : View.GONE);
                });
            }
        } else if (item instanceof FlowRecordHeader) {
            final FlowRecordHeader model = (FlowRecordHeader) item;
            tv1.setText(model.column1);
            tv2.setText(model.column2);
            tv3.setText(model.column3);
            tv4.setText(model.column4);
        } else if (item instanceof FlowRecordSum) {
            final FlowRecordSum model = (FlowRecordSum) item;
            tv1.setText(model.column1);
            tv2.setText(model.column2);
            tv3.setText(model.column3);
            tv4.setText(model.column4);
        }

        ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 2, 3, 2, 0, 0},
                R.color.white, R.color.bg_cash, 14);
    }


    /**
     * Builds the footer: the image area is hidden, close is forwarded as-is, and submit validates
     * the shared record first.
     */
    public final void bindFooterButtons(BaseViewHolder holder, MultiItemEntity mainModel) {
        // The footer item must be a SharedUiWrapper whose main model is an InputItemDefective, or
        // the casts throw; header and footer share this record, so validation sees the values
        // edited in the header row.
        FlowDefectiveRecord record = ((InputItemDefective) ((SharedUiWrapper) mainModel).getMainModel()).record;
        Button close = holder.getView(R.id.btnClose);
        Button submit = holder.getView(R.id.btnEndInput);

        LinearLayout llImage = holder.getView(R.id.llImage);
        llImage.setVisibility(View.GONE);
        TextView tvAddImg = holder.getView(R.id.tvAddImg);
        RecyclerView rcvImgUploaded = holder.getView(R.id.rcvImgUploaded);

        close.setOnClickListener(view -> {
            if (BackWashDftInputAdapter.this.interactRef != null) {
                BackWashDftInputAdapter.this.interactRef.get().onCloseClick();
            }
        });

        // checkInput returning null or an empty string counts as valid and triggers onSubmitClick
        // with an empty string; any other text is shown as a short toast and nothing is submitted.
        submit.setOnClickListener(view -> {
            if (BackWashDftInputAdapter.this.interactRef != null) {
                // 如果没有验证通过，Toast提示
                String errorMessage = record.checkInput();
                if (TextUtils.isEmpty(errorMessage)) {
                    BackWashDftInputAdapter.this.interactRef.get().onSubmitClick("");
                } else {
                    CommonToast.showToast(mContext, errorMessage, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Static accessor for mContext, used from the anonymous date-click listener in
     * bindWashBackFields.
     */
    public static Context getAdapterContext(BackWashDftInputAdapter inputAdapter) {
        return inputAdapter.mContext;
    }

    /**
     * Binds the header fields; every listener writes straight into the shared record, so no
     * separate save step is needed before the footer's submit.
     */
    public final void bindWashBackFields(BaseViewHolder helper, MultiItemEntity item) {
        FlowDefectiveRecord record = ((InputItemDefective) ((SharedUiWrapper) item).getMainModel()).record;
        LinearLayout layoutFull = helper.getView(R.id.layout_full);
        TextView tvWashFactory = helper.getView(R.id.tvWashFactory);
        TextView tvWashFactoryDesc = helper.getView(R.id.tvWashFactoryDesc);
        TextView tvWashbackQtyDesc = helper.getView(R.id.tvWashBackQtyDesc);
        TextView tvWashbackTimeDesc = helper.getView(R.id.tvWashBackTimeDesc);
        EditText etWashbackQty = helper.getView(R.id.etWashBackQty);
        TextView tvWashbackTime = helper.getView(R.id.tvWashBackTime);
        TextView tvWashBackDesc = helper.getView(R.id.tvWashBackDescReal);

        // 数量
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etWashbackQty, StringFogRuntime.b(new byte[]{}),
                record.qty != 0 ? "" + record.qty : "",
                data -> record.qty = Integer.parseInt(data),
                deletedData -> record.qty = 0, handler);

        // A quantity of 0 is shown as blank and clearing the field stores 0 again, so 0 stands for
        // not entered; the number input type requests numeric entry for the text the binder hands
        // to Integer.parseInt.
        etWashbackQty.setInputType(InputType.TYPE_CLASS_NUMBER);


        // 说明
        tvWashBackDesc.setText(record.desc);
        // Tag 30 travels with the view passed to onShowChooseAction, telling this field apart from
        // the factory field tagged 1.
        tvWashBackDesc.setHint(StringFogRuntime.b(new byte[]{}));
        tvWashBackDesc.setTag(30);

        tvWashBackDesc.setOnClickListener(view -> {
            if (BackWashDftInputAdapter.this.interactRef != null) {
                BackWashDftInputAdapter.this.interactRef.get().onShowChooseAction((TextView) view);
            }
        });

        // The description, date and factory cells each get the drawable from their own
        // createCellBackground call.
        tvWashBackDesc.setBackground(createCellBackground());


        // Date only, used both to parse the current text and to format the picked value, so the
        // two formats match.
        Type dateTimeType = Type.YEAR_MONTH_DAY;
        tvWashbackTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView textView = (TextView) view;
                // Parses whatever the view currently shows so the picker opens on that date.
                long current = DateUtils2.parseDate(textView.getText().toString().trim(), dateTimeType);
                // On confirm the formatted date goes into both record.time and the view, keeping
                // them in step; the L suffix keeps 365 days in long arithmetic: with a day of
                // 86,400,000 ms that is 31,536,000,000, past int's limit of 2,147,483,647.
                final TimePickerDialog dialog = DateUtils2.createPicker(current, textView, dateTimeType, dateTimeType, (timePickerView, millSeconds) -> {
                    String value = DateUtils2.formatDate(millSeconds, dateTimeType);
                    record.time = value;
                    ((TextView) view).setText(value);
                }, 365L * DateUtils2.ONE_DAY_MILLIS);

                // The cast requires the adapter's context to be a FragmentActivity, since the
                // dialog needs its support fragment manager.
                dialog.show(((FragmentActivity) getAdapterContext(BackWashDftInputAdapter.this)).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });


        // Shows the stored date, so a rebind restores the last picked value.
        tvWashbackTime.setText(record.time);

        tvWashbackTime.setBackground(createCellBackground());


        tvWashFactory.setText(record.fName);
        // Tag 1 marks the factory field for onShowChooseAction.
        tvWashFactory.setTag(1);
        tvWashFactory.setOnClickListener(view -> {
            if (BackWashDftInputAdapter.this.interactRef != null) {
                BackWashDftInputAdapter.this.interactRef.get().onShowChooseAction((TextView) view);
            }
        });

        tvWashFactory.setBackground(createCellBackground());

    }

    /**
     * Builds the bordered cell background from the context kept by ContextKeeper rather than
     * mContext, so it needs no adapter instance and can be static.
     */
    public static GradientDrawable createCellBackground() {
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1.0F), DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    /**
     * Only stores the flag; rows are not refreshed here, so the caller must rebind them for the
     * fourth-column colour to follow.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
