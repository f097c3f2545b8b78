/*
 * Binds a multi-type RecyclerView list for entering and reviewing back-wash and packing records,
 * mapping each integer view type to a layout in the constructor and to a bind method in convert.
 * Every wash-related row reads the same InputItemWashBack, unwrapped from a SharedUiWrapper, so
 * the header, craft, pack-factory and bottom rows edit one shared FlowWashRecord and FlowWashBean.
 * User actions are passed to a PackInteract held through a weak reference, and choice fields carry
 * an integer tag set just before the view is handed over. The showHints flag is read at bind time,
 * so it must be set before the rows are bound or refreshed.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.InputItemWashBack;
import com.weltalia.cloth.entity.SharedUiWrapper;
import com.weltalia.cloth.entity.progress.FlowDefectiveRecord;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.entity.progress.FlowRecordSum;
import com.weltalia.cloth.entity.progress.FlowWashBean;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.PackInteract;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BackWashInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Static accessor for the inherited mContext, used by listeners to reach the hosting activity
     * for the time picker.
     */
    public static Context contextOf(BackWashInputAdapter backWashInputAdapter) {
        return backWashInputAdapter.mContext;
    }

    /**
     * Returns the raw WeakReference, so callers cast get() to PackInteract themselves.
     */
    public static WeakReference interactRefOf(BackWashInputAdapter backWashInputAdapter) {
        return backWashInputAdapter.interactRef;
    }

    /**
     * Dispatches on the view type registered in the constructor; types 4 and 6 share bindRecordRow
     * and 10 and 11 share bindColumns. A type with no case here, such as 5 or 9, is left unbound
     * because there is no default branch.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {


        switch (helper.getItemViewType()) {
            case 0:
                // Types 0, 1 and 3 cast the item directly, while the wash types below expect a
                // SharedUiWrapper around an InputItemWashBack.
                bindDanInfo(helper, (InputItemDanInfo) item);
                break;
            case 1:
                bindSumInfo(helper, (InputItemSumInfo) item);
                break;

            case 2:
                bindWashBackInput(helper, item);
                break;
            case 12:
                bindPackFactory(helper, item);
                break;

            case 8:
                bindBottomBar(helper, item);
                break;
            case 7:
                bindCraftRow(helper, item);
                break;
            case 6:
                bindRecordRow(helper, item);
                break;
            case 4:
                bindRecordRow(helper, item);

                break;
            case 3:
                bindListDesc(helper, (InputItemListDesc) item);
                break;

            case 10:
                bindColumns(helper, item);

                break;

            case 11:
                bindColumns(helper, item);

                break;

        }
    }

    /**
     * Each type passed to addItemType must match a case in convert, or its rows get a layout but
     * no data. Types 4 and 6 use the same swipe layout, which holds the llSwipe and tvRightMenu
     * views that bindRecordRow looks up.
     */
    public BackWashInputAdapter(List<MultiItemEntity> data, Handler handler, PackInteract interact) {
        super(data);

        addItemType(0, R.layout.item_input_daninfo);
        addItemType(1, R.layout.item_input_suminfo);

        addItemType(2, R.layout.item_input_washback_header);

        addItemType(7, R.layout.item_flow_cut_input_craft);
        addItemType(12, R.layout.item_flow_washback_packfactory);

        addItemType(8, R.layout.item_input_washback_bottom);

        addItemType(3, R.layout.item_input_listdesc);

        addItemType(4, R.layout.swipe_item_cash_wrap_simple);
        addItemType(6, R.layout.swipe_item_cash_wrap_simple);
        addItemType(10, R.layout.item_cash_wraptext);
        addItemType(11, R.layout.item_cash_wrap_simply_min23);


        this.handler = handler;
        // Only a weak reference is held, so the adapter does not keep the interact alive once
        // nothing else refers to it.
        this.interactRef = new WeakReference(interact);
    }

    /**
     * Passed on to TextFieldBinder when the quantity field is bound.
     */
    public final Handler handler;
    public final WeakReference<PackInteract> interactRef;
    /**
     * Checked during each bind, so changing it only affects rows bound or rebound afterwards.
     */
    public boolean showHints = false;

    /**
     * The description row only shows the prepared span held by the item.
     */
    private void bindListDesc(BaseViewHolder helper, InputItemListDesc item) {

        InputItemListDesc listDesc = item;
        helper.setText(R.id.tvDesc, listDesc.span);
    }

    public final void bindDanInfo(BaseViewHolder helper, InputItemDanInfo item) {

        InputItemDanInfo daninfo = item;
        ((TextView) helper.getView(R.id.tvDanhao)).setText(daninfo.info());

    }

    public final void bindSumInfo(BaseViewHolder helper, InputItemSumInfo item) {

        InputItemSumInfo suminfo = item;
        helper.setText(R.id.tvSum, suminfo.span);

    }

    /**
     * Binds the main input row: quantity, back-wash time, description and wash factory all read
     * from and write to the shared FlowWashRecord.
     */
    private void bindWashBackInput(BaseViewHolder helper, MultiItemEntity item) {
        FlowWashRecord record = ((InputItemWashBack) ((SharedUiWrapper) item).getMainModel()).record;

        LinearLayout linearLayout = helper.getView(R.id.layout_full);
        TextView tvWashFactory = helper.getView(R.id.tvWashFactory);
        TextView tvWashFactoryDesc = helper.getView(R.id.tvWashFactoryDesc);


        TextView tvWashBackQtyDesc = helper.getView(R.id.tvWashBackQtyDesc);
        TextView tvWashBackTimeDesc = helper.getView(R.id.tvWashBackTimeDesc);

        EditText etWashBackQty = helper.getView(R.id.etWashBackQty);
        TextView tvWashBackTime = helper.getView(R.id.tvWashBackTime);
        TextView tvWashBackDescReal = helper.getView(R.id.tvWashBackDescReal);

        // The field starts empty when qty is 0 and shows the number otherwise, so qty 15 appears
        // as "15". The first consumer stores the parsed text in record.qty and the second resets
        // it to 0.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etWashBackQty, StringFogRuntime.decode(new byte[]{}),
                record.qty != 0 ? (record.qty + "") : "", s -> {
            record.qty = Integer.parseInt(s);
        }, s -> {
            record.qty = 0;
        }, handler);

        // Numeric input type, so the text handed to the first consumer is expected to be digits
        // for Integer.parseInt.
        etWashBackQty.setInputType(InputType.TYPE_CLASS_NUMBER);

        tvWashBackDescReal.setText(record.desc);
        tvWashBackDescReal.setHint(StringFogRuntime.decode(new byte[]{}));

        // Tag 30 is set before the view is passed to onShowChooseAction, so the view carries it to
        // the receiver; the factory and craft fields below use 1, 32 and 31 the same way.
        tvWashBackDescReal.setTag(30);
        tvWashBackDescReal.setOnClickListener(view -> {
            if (interactRefOf(this) != null) {
                ((PackInteract) interactRefOf(this).get()).onShowChooseAction((TextView) view);
            }
        });

        // Each call builds a new drawable rather than sharing one instance between the three
        // fields.
        tvWashBackDescReal.setBackground(buildCellBackground());

        Type signType = Type.ALL;

        // The picker opens on the time currently shown in the field, parsed with Type.ALL, and its
        // range argument is 365 times DateUtils2.ONE_DAY_MILLIS.
        tvWashBackTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView textView = (TextView) v;

                long startTime = DateUtils2.parseDate(textView.getText().toString().trim(), signType);

                TimePickerDialog test = DateUtils2.createPicker(startTime, textView,
                        signType, signType,
                        (timePickerView, millseconds) -> {

                            // The picked time is formatted with the same Type, stored in
                            // record.time and then written back to the clicked view, so the model
                            // and the field stay in step.
                            record.time = DateUtils2.formatDate(millseconds, signType);

                            ((TextView) v).setText(record.time);

                        }, DateUtils2.ONE_DAY_MILLIS * 365L);
                // The context is cast to FragmentActivity to get a fragment manager, so this
                // adapter must be created with such an activity as its context.
                test.show(((FragmentActivity) contextOf(BackWashInputAdapter.this)).getSupportFragmentManager(),
                        StringFogRuntime.decode(new byte[]{}));

            }

        });

        tvWashBackTime.setText(record.time);
        tvWashBackTime.setBackground(buildCellBackground());


        tvWashFactory.setText(record.washFactoryName);
        tvWashFactory.setTag(1);
        tvWashFactory.setOnClickListener(view -> {
            if (interactRefOf(this) != null) {
                ((PackInteract) interactRefOf(this).get()).onShowChooseAction((TextView) view);
            }
        });

        tvWashFactory.setBackground(buildCellBackground());
        // The hint texts and description labels are only set when showHints is true; nothing here
        // resets them when it is false.
        if (showHints) {
            etWashBackQty.setHint(StringFogRuntime.decode(new byte[]{}));
            tvWashBackTime.setHint(StringFogRuntime.decode(new byte[]{}));
            tvWashBackDescReal.setHint(StringFogRuntime.decode(new byte[]{}));

            tvWashBackTimeDesc.setText(StringFogRuntime.decode(new byte[]{}));
            tvWashFactoryDesc.setText(StringFogRuntime.decode(new byte[]{}));
            tvWashBackQtyDesc.setText(StringFogRuntime.decode(new byte[]{}));
        }


    }


    /**
     * Binds the pack-factory row, which only shows packFactoryName and hands the field to
     * onShowChooseAction with tag 32.
     */
    public final void bindPackFactory(BaseViewHolder helper, MultiItemEntity item) {

        InputItemWashBack inputItemWashBack = (InputItemWashBack) ((SharedUiWrapper) item).getMainModel();
        final TextView tvPackFactory = helper.getView(R.id.tvPackFactory);
        LinearLayout llRoot = helper.getView(R.id.llRoot);
        llRoot.setBackgroundColor(CC.getColorById(R.color.input_header_green_light_normal));

        tvPackFactory.setText(inputItemWashBack.packFactoryName);
        tvPackFactory.setTag(32);

        tvPackFactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactRefOf(BackWashInputAdapter.this) != null) {
                    ((PackInteract) interactRefOf(BackWashInputAdapter.this).get()).onShowChooseAction(tvPackFactory);
                }
            }
        });
    }

    /**
     * Binds the craft row from the shared wash record. The row's mode comes from
     * showHaveMaveMakePackCraft(), and that result picks one of two fixed labels for tvCraftText.
     */
    public final void bindCraftRow(BaseViewHolder helper, MultiItemEntity item) {


        InputItemWashBack inputItemWashBack = (InputItemWashBack) ((SharedUiWrapper) item).getMainModel();
        FlowWashRecord washRecord = inputItemWashBack.record;
        LinearLayout llRoot = helper.getView(R.id.llRoot);
        final TextView tvCraftText = helper.getView(R.id.tvCraftText);
        final TextView tvTemplateCraft = helper.getView(R.id.tvTemplateCraft);
        TextView tvCraftHint = helper.getView(R.id.tvCraftHint);

        final boolean haveMave259 = washRecord.showHaveMaveMakePackCraft();
        llRoot.setBackgroundColor(CC.getColorById(R.color.input_header_green_light_normal));
        tvCraftText.setText(haveMave259 ? StringFogRuntime.decode(new byte[]{
                -97,
                -114,
                -4,
                -60,
                -59,
                -62,
                -42,
                -57,
                -18,
                -92,
                -24,
                -31
        }) : StringFogRuntime.decode(new byte[]{
                -97,
                -75,
                -53,
                -55,
                -56,
                -35,
                -42,
                -57,
                -18,
                -92,
                -24,
                -31
        }));
        // In this mode the hint and template craft views are hidden, and this method never sets
        // them back to visible.
        if (haveMave259) {
            tvCraftHint.setVisibility(View.GONE);
            tvTemplateCraft.setVisibility(View.GONE);

        } else {
            // Otherwise the template field shows the craft name and opens the chooser only when
            // allowChooseCraft() is true.
            tvTemplateCraft.setText(StringFogRuntime.decode(new byte[]{}) + washRecord.showCraftName());
            tvTemplateCraft.setTag(31);
            boolean canOperate = washRecord.allowChooseCraft();
            if (canOperate)
                tvTemplateCraft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interactRefOf(BackWashInputAdapter.this) != null) {
                            ((PackInteract) interactRefOf(BackWashInputAdapter.this).get()).onShowChooseAction(tvTemplateCraft);
                        }
                    }
                });
            else {
                // The listener is cleared explicitly because a recycled view may still hold one
                // from an earlier row that allowed choosing.
                tvTemplateCraft.setOnClickListener(null);
            }
            // The background colour also follows canOperate, so a locked field looks different
            // from one that can be chosen.
            tvTemplateCraft.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(canOperate ? CC.seBai : CC.superLightGray, CC.black));

        }
    }

    /**
     * Wires the close and end-input buttons of the bottom row. Both act only when the reference
     * holder is present.
     */
    public final void bindButtons(BaseViewHolder helper, InputItemWashBack inputItemWashBack) {

        FlowWashRecord record = inputItemWashBack.record;

        Button btnClose = helper.getView(R.id.btnClose);
        Button btnEndInput = helper.getView(R.id.btnEndInput);

        LinearLayout llOperateBtnsArea = helper.getView(R.id.llOperateBtnsArea);


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactRefOf(BackWashInputAdapter.this) != null)
                    ((PackInteract) interactRefOf(BackWashInputAdapter.this).get()).onCloseClick();
            }
        });


        btnEndInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactRefOf(BackWashInputAdapter.this) != null) {
                    // checkInput() returns an empty or null tip when the record is complete. Only
                    // then is onSubmitClick called, with an empty string; otherwise the tip is
                    // shown as a toast and nothing is submitted.
                    String tip = record.checkInput();
                    if (TextUtils.isEmpty(tip))
                        ((PackInteract) interactRefOf(BackWashInputAdapter.this).get()).onSubmitClick("");
                    else
                        CommonToast.showToast(mContext, tip, 0);
                }
            }
        });


    }

    /**
     * Binds the bottom row: the to-pack checkbox, the image strip and the buttons, all from the
     * same InputItemWashBack.
     */
    private void bindBottomBar(BaseViewHolder helper, MultiItemEntity item) {

        InputItemWashBack back = (InputItemWashBack) ((SharedUiWrapper) item).getMainModel();
        FlowWashBean bean = back.bean;


        UnClickCheckBoxNew ucbToPack = helper.getView(R.id.ucbToPack);
        ucbToPack.setChecked(back.bean.offerCheckedOptionToPack());

        // A click toggles the option on the bean and then reads it back, so the checkbox always
        // shows the bean's state rather than its own toggled state.
        ucbToPack.setOnClickListener(view -> {

            back.bean.toggleCheckedOptionToPack();
            ucbToPack.setChecked(back.bean.offerCheckedOptionToPack());
        });

        bindImages(helper, bean);
        bindButtons(helper, back);
    }


    /**
     * Shows the bean's images in a horizontal strip and routes viewing and adding to the interact
     * along with the bean's guid.
     */
    public final void bindImages(BaseViewHolder helper, FlowWashBean bean) {

        TextView tvAddImg = helper.getView(R.id.tvAddImg);

        RecyclerView rvImages = helper.getView(R.id.rcvImgUploaded);
        List imgs = bean.getImages();
        String guid = bean.guid;

        ShowUploadedPicAdapter imgAdapter = (ShowUploadedPicAdapter) rvImages.getAdapter();

        // The image adapter and layout manager are created only the first time this RecyclerView
        // is bound; later binds reuse the attached adapter and only replace its data.
        if (imgAdapter == null) {

            imgAdapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, new ArrayList<>());
            LinearLayoutManager manager1 = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            rvImages.setLayoutManager(manager1);
            rvImages.setAdapter(imgAdapter);
        }

        imgAdapter.setNewData(imgs);
        // Both listeners capture this bind's imgs list and guid, and pass the adapter currently
        // attached to the RecyclerView rather than the local variable.
        imgAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (interactRef != null)
                interactRef.get().onClickShowImage(imgs, (ShowUploadedPicAdapter) rvImages.getAdapter(), position, guid);
        });

        tvAddImg.setOnClickListener(v -> {
            if (interactRef != null)
                interactRef.get().onClickAddImage(imgs, (ShowUploadedPicAdapter) rvImages.getAdapter(), guid);

        });

        if (showHints) {

            tvAddImg.setText(StringFogRuntime.decode(new byte[]{}));

        }

    }

    /**
     * Builds the rounded, stroked background for the input fields from R.color.white and
     * R.color.black, with 1dp and 10dp converted to pixels. It uses the application context, so no
     * adapter instance is needed.
     */
    private static GradientDrawable buildCellBackground() {
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1.0F), DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }


    /**
     * Binds the four-column rows of types 10 and 11 from a defective record, a header or a sum
     * row.
     */
    private void bindColumns(BaseViewHolder helper, MultiItemEntity item) {


        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        TextView tvWrap = helper.getView(R.id.tvWrap);


        List<TextView> tvts = new ArrayList<>();
        tvts.add(tv1);
        tvts.add(tv2);
        tvts.add(tv3);
        tvts.add(tv4);
        // Listeners are cleared first because recycled views may keep the click handlers of a
        // defective record bound earlier.
        for (TextView tvt : tvts) {
            tvt.setOnClickListener(null);
        }

        // The text colour is reset before the type check so header and sum rows do not keep a
        // colour from a previous item.
        tv4.setTextColor(CC.black);
        if (item instanceof FlowDefectiveRecord) {
            FlowDefectiveRecord flowDefectiveRecord = (FlowDefectiveRecord) item;
            tv1.setText(flowDefectiveRecord.column1());
            tv2.setText(flowDefectiveRecord.column2());
            tv3.setText(flowDefectiveRecord.column3());
            tv4.setText(flowDefectiveRecord.column4());
            tv4.setTextColor(CC.black);
            for (TextView tvt : tvts) {
                // Tapping any column toggles the defective record's wrap flag. The wrap text shows
                // only when the flag is set and desc is not empty, so a record with an empty desc
                // stays collapsed after any number of taps.
                tvt.setOnClickListener(view -> {
                    flowDefectiveRecord.toggleShowWrapInfo();
                    tvWrap.setVisibility(flowDefectiveRecord.isShowWrapInfo() && !TextUtils.isEmpty(flowDefectiveRecord.desc) ? View.VISIBLE : View.GONE);

                });
            }


            // tvWrap is null-checked because both column layouts are bound here and the lookup may
            // not find it in one of them.
            if (tvWrap != null) {

                tvWrap.setText(flowDefectiveRecord.desc);
                tvWrap.setGravity(Gravity.LEFT);
                tvWrap.setVisibility(flowDefectiveRecord.isShowWrapInfo() && !TextUtils.isEmpty(flowDefectiveRecord.desc) ? View.VISIBLE : View.GONE);

                tvWrap.setOnClickListener(view -> {

                    flowDefectiveRecord.toggleShowWrapInfo();

                    tvWrap.setVisibility(flowDefectiveRecord.isShowWrapInfo() && !TextUtils.isEmpty(flowDefectiveRecord.desc) ? View.VISIBLE : View.GONE);
                });
            }
        } else {


            // Header and sum rows only fill the columns and get no click handling.
            if (item instanceof FlowRecordHeader) {
                FlowRecordHeader recordHeader = (FlowRecordHeader) item;
                tv1.setText(recordHeader.column1);
                tv2.setText(recordHeader.column2);
                tv3.setText(recordHeader.column3);

                tv4.setText(recordHeader.column4);

            } else if (item instanceof FlowRecordSum) {
                FlowRecordSum recordSum = (FlowRecordSum) item;
                tv1.setText(recordSum.column1);
                tv2.setText(recordSum.column2);
                tv3.setText(recordSum.column3);

                tv4.setText(recordSum.column4);

            }

        }


        // The first four columns get weights 2, 2, 3 and 2; tv5 and tv6 get 0.
        ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 2, 3, 2, 0, 0}, R.color.white, R.color.bg_cash, 14);


    }

    /**
     * Binds the swipeable record rows of types 4 and 6 for wash records, pack records, headers and
     * sums.
     */
    private void bindRecordRow(BaseViewHolder helper, MultiItemEntity item) {

        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);

        SwipeLayout llSwipe = helper.getView(R.id.llSwipe);
        if (item instanceof FlowWashRecord || item instanceof FlowPackRecord) {
            // Swiping is enabled with flags 3 only for wash or pack records whose flowId is not 0.
            // A record with flowId 0, and every header or sum row, gets 0 and cannot reveal the
            // right menu.
            llSwipe.setSwipeFlags((item instanceof FlowWashRecord ? ((FlowWashRecord) item).flowId : ((FlowPackRecord) item).flowId) != 0 ? 3 : 0);
        } else {
            llSwipe.setSwipeFlags(0);
        }
        TextView tvRightMenu = helper.getView(R.id.tvRightMenu);
        tvRightMenu.setTextColor(CC.black);
        tvRightMenu.setText(StringFogRuntime.decode(new byte[]{}));

        // The menu listener and the column listeners are cleared before binding, so a recycled
        // header or sum row never keeps the handlers of a record bound earlier.
        tvRightMenu.setOnClickListener(null);

        List<TextView> tvts = new ArrayList<>();
        tvts.add(tv1);
        tvts.add(tv2);
        tvts.add(tv3);
        tvts.add(tv4);
        for (TextView tvt : tvts) {
            tvt.setOnClickListener(null);
        }


        if (item instanceof FlowWashRecord) {
            FlowWashRecord flowWashRecord = (FlowWashRecord) item;
            tv1.setText(flowWashRecord.washFactoryName);
            // The int qty is turned into text by concatenation, so 0 shows as "0" here, unlike the
            // input field, which shows it as empty.
            tv2.setText(flowWashRecord.qty + "");
            tv3.setText(flowWashRecord.time);
            tv4.setText(flowWashRecord.userName);

            // Tapping any of the four columns opens the wash record through onRecordClick, and the
            // right menu asks for its deletion.
            for (TextView tvt : tvts) {
                tvt.setOnClickListener(view -> {
                    if (interactRef != null) {
                        interactRef.get().onRecordClick(flowWashRecord);
                    }

                });
            }

            tvRightMenu.setOnClickListener(view -> {

                if (interactRef != null) {
                    interactRef.get().onRecordDeleteClick(flowWashRecord);
                }

            });
        } else if (item instanceof FlowRecordHeader) {
            FlowRecordHeader recordHeader = (FlowRecordHeader) item;
            tv1.setText(recordHeader.column1);
            tv2.setText(recordHeader.column2);
            tv3.setText(recordHeader.column3);

            tv4.setText(recordHeader.column4);

        } else if (item instanceof FlowRecordSum) {
            FlowRecordSum recordSum = (FlowRecordSum) item;
            tv1.setText(recordSum.column1);
            tv2.setText(recordSum.column2);
            tv3.setText(recordSum.column3);

            tv4.setText(recordSum.column4);

        } else if (item instanceof FlowPackRecord) {

            FlowPackRecord flowPackRecord = (FlowPackRecord) item;
            tv1.setText(flowPackRecord.packQty + "");
            tv2.setText(flowPackRecord.packErrQty + "");
            tv3.setText(flowPackRecord.packTime);
            tv4.setText(flowPackRecord.packUserName);


            // Pack records use the same click and menu pattern but call the pack-specific interact
            // methods.
            for (TextView tvt : tvts) {
                tvt.setOnClickListener(view -> {
                    if (interactRef != null) {
                        interactRef.get().onPackRecordClick(flowPackRecord);
                    }

                });
            }

            tvRightMenu.setOnClickListener(view -> {

                if (interactRef != null) {
                    interactRef.get().onPackRecordDeleteClick(flowPackRecord);
                }

            });
        }


        // Same column weights as bindColumns, so record rows line up with the header and sum rows.
        ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 2, 3, 2, 0, 0}, R.color.white, R.color.bg_cash, 14);


    }
}
