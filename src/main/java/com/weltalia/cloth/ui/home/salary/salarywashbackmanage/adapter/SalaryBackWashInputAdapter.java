/*
 * Binds a mixed list of wash-return rows into a RecyclerView, choosing one layout per view type in
 * convert. The wash-back form row writes quantity, time, description, factory and done flag
 * straight into the item's FlowWashRecord. The submit row later validates that same record with
 * checkWashBackInput. Picker and chooser requests, image viewing and adding, record clicks and
 * deletes, and close/submit are all handed to the BackWashInteract behind interactRef. The
 * pack-area row toggles flags on a ProductionLantaNiaModel, and record rows draw wash records,
 * pack records, header and sum lines in one four-column swipe layout.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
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
import com.weltalia.cloth.entity.InputItemDanInfoInSalary;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.InputItemWashBack;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.entity.progress.FlowRecordSum;
import com.weltalia.cloth.entity.progress.FlowWashBean;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.BackWashInteract;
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
import java.util.Arrays;
import java.util.List;

/**
 * Each view type number registered in the constructor has a matching case in convert; no layout is
 * registered for type 5.
 */
public class SalaryBackWashInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Passed to TextFieldBinder when the quantity field is bound; nothing else in the adapter uses
     * it.
     */
    public final Handler handler;
    /**
     * Held weakly so the adapter does not keep the host listener reachable; every click handler in
     * the adapter reaches the host through this reference.
     */
    public final WeakReference<BackWashInteract> interactRef;

    /**
     * Maps type numbers 0–4, 6 and 7 to layouts; an item's getItemType must return one of these
     * for convert to bind it.
     */
    public SalaryBackWashInputAdapter(List<MultiItemEntity> data, Handler handler, BackWashInteract cutInteractIml) {
        super(data);
        addItemType(0, R.layout.item_input_daninfo);
        addItemType(1, R.layout.item_input_suminfo);
        addItemType(2, R.layout.item_input_washback_nosubmit);
        addItemType(3, R.layout.item_backwash_packarea);
        addItemType(4, R.layout.item_input_submit);
        addItemType(6, R.layout.item_input_listdesc);
        addItemType(7, R.layout.swipe_item_cash_wrap_simple);
        this.handler = handler;
        this.interactRef = new WeakReference<>(cutInteractIml);
    }

    private void bindSumInfo(BaseViewHolder helper, final InputItemSumInfo item) {
        helper.setText(R.id.tvSum, item.span);
    }

    /**
     * Binds one editable wash-back form. Edits go straight into item.record, while images and guid
     * come from item.bean, so the record is the state that submit later checks.
     */
    public final void bindWashBack(BaseViewHolder helper, final InputItemWashBack item) {
        LinearLayout layout_full = helper.getView(R.id.layout_full);

        TextView tvWashFactory = helper.getView(R.id.tvWashFactory);
        EditText cetQty = helper.getView(R.id.etWashBackQty);
        TextView tvTime = helper.getView(R.id.tvWashBackTime);
        TextView tvDesc = helper.getView(R.id.tvWashBackDescReal);

        LinearLayout llImgWashBack = helper.getView(R.id.llImgWashBack);
        TextView tvAddImgWashBack = helper.getView(R.id.tvAddImgWashBack);
        RecyclerView rcvImgUploadedSewEnd = helper.getView(R.id.rcvImgUploadedWashBack);
        UnClickCheckBoxNew ucbDoneWashBack = helper.getView(R.id.ucbDoneWashBack);

        FlowWashBean info = item.bean;
        final FlowWashRecord info2 = item.record;
        // A quantity of 0 shows as an empty field, not "0". Typing "12" sets qty to 12, and
        // clearing the field sets it back to 0, which shows as empty again on the next bind.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id,
                cetQty, StringFogRuntime.b(new byte[]{}),
                info2.qty != 0 ? "" + info2.qty : "",
                s -> info2.qty = Integer.parseInt(s),
                v -> info2.qty = 0,
                handler);
        // Limits the keyboard to digits, which suits the Integer.parseInt in the consumer above.
        cetQty.setInputType(InputType.TYPE_CLASS_NUMBER);

        tvDesc.setText(info2.desc);
        tvDesc.setHint(StringFogRuntime.b(new byte[]{}));
        // The tag travels with the view into onShowChooseAction; the description cell uses 30 and
        // the factory cell uses 1.
        tvDesc.setTag(30);
        tvDesc.setOnClickListener(view-> {
            if (interactRef == null) return;
            interactRef.get().onShowChooseAction((TextView) view);
        });
        // A new drawable is built for every cell on every bind, so cells never share one
        // drawable's state.
        tvDesc.setBackground(createCellBackground());


        // The same Type.ALL is used to parse, to configure the picker and to format, so text read
        // back has the format that was written.
        final Type tagType = Type.ALL;
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                // Parses the time now shown so the picker opens at that value.
                long current = DateUtils2.parseDate(tv.getText().toString().trim(), tagType);
                TimePickerDialog dialog = DateUtils2.createPicker(current, tv, tagType, tagType,
                        (timePickerView, millSeconds) -> {
                            String text = DateUtils2.formatDate(millSeconds, tagType);
                            // The record keeps the formatted string, the same text placed in the
                            // cell.
                            info2.time = text;
                            ((TextView) v).setText(text);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L);
                // Assumes mContext is a FragmentActivity; any other context would throw
                // ClassCastException here.
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(),
                        StringFogRuntime.b(new byte[]{}));
            }
        });
        tvTime.setText(info2.time);
        tvTime.setBackground(createCellBackground());

        tvWashFactory.setText(info2.washFactoryName);
        tvWashFactory.setTag(1);
        tvWashFactory.setOnClickListener(view-> {
            if (interactRef == null) return;
            interactRef.get().onShowChooseAction((TextView) view);
        });
        tvWashFactory.setBackground(createCellBackground());

        // The box mirrors statusDone. On click the record toggles first, then the box re-reads the
        // record, so the two cannot drift apart.
        ucbDoneWashBack.setChecked(info2.statusDone);
        ucbDoneWashBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info2.toggleCutStatusDone();
                ucbDoneWashBack.setChecked(info2.statusDone);
            }
        });

        final List<OrderImage> uploadedImages = info.getImages();
        final String guid = info.guid;
        // A recycled holder keeps its inner adapter. The layout manager and adapter are set only
        // the first time, and later binds just swap the data.
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcvImgUploadedSewEnd.getAdapter();
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(new ArrayList<OrderImage>());
            rcvImgUploadedSewEnd.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcvImgUploadedSewEnd.setAdapter(adapter);
        }
        adapter.setNewData(uploadedImages);
        adapter.setOnItemClickListener((baseAdapter, view, position)->{
            if (interactRef == null) return;
            // The adapter is read from the view again, not captured, because the local adapter
            // variable is reassigned above and so cannot be used inside a lambda.
            interactRef.get().onClickShowImage(uploadedImages, (ShowUploadedPicAdapter) rcvImgUploadedSewEnd.getAdapter(), position, guid);
        });
        tvAddImgWashBack.setOnClickListener(view-> {
            if (interactRef == null) return;
            interactRef.get().onClickAddImage(uploadedImages, (ShowUploadedPicAdapter) rcvImgUploadedSewEnd.getAdapter(), guid);
        });
    }

    /**
     * White fill, 1dp black border and 10dp corner radius, converted to pixels for the current
     * device.
     */
    private static GradientDrawable createCellBackground() {
        int bgColor = ContextKeeper.getAppContext().getResources().getColor(R.color.white);
        int strokeColor = ContextKeeper.getAppContext().getResources().getColor(R.color.black);
        int strokeWidth = DeviceUtil.dpToPx(1.0f);
        int radius = DeviceUtil.dpToPx(10.0f);
        return ViewUtil.createStrokedDrawable(bgColor, strokeWidth, radius, strokeColor);
    }

    /**
     * Expects a DetailPart whose data is a ProductionLantaNiaModel; any other item throws
     * ClassCastException.
     */
    public final void bindPackArea(BaseViewHolder helper, MultiItemEntity data) {
        ProductionLantaNiaModel model = (ProductionLantaNiaModel) ((DetailPart) data).data;
        LinearLayout layout_full = helper.getView(R.id.layout_full);

        UnClickCheckBoxNew ucbPackCraft = helper.getView(R.id.ucbPackCraft);
        TextView tvPackCraft = helper.getView(R.id.tvPackCraft);
        TextView tvPackCraftHint = helper.getView(R.id.tvPackCraftHint);
        UnClickCheckBoxNew ucbStartPack = helper.getView(R.id.ucbStartPack);
        TextView tvPackCraftText = helper.getView(R.id.tvPackCraftText);
        TextView tvStartPackText = helper.getView(R.id.tvStartPackText);

        // The have* flags decide whether each step is read-only. The check* flags are the toggled
        // states shown in the boxes.
        boolean haveMakeCraft  = model.haveMakeCraft();
        boolean haveStartPack  = model.haveStartPack();
        boolean checkStartPackStatus = model.checkStartPackStatus();
        boolean checkMakeCraftStatus = model.checkMakeCraftStatus();
        ucbStartPack.setChecked(checkStartPackStatus);
        ucbPackCraft.setChecked(checkMakeCraftStatus);
        tvStartPackText.setText(haveStartPack ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        tvPackCraftText.setText(haveMakeCraft
                ? StringFogRuntime.b(new byte[]{-97, -114, -4, -60, -59, -62, -42, -57, -18, -92, -24, -31})
                : StringFogRuntime.b(new byte[]{-97, -87, -64, -57, -2, -20, -42, -57, -18, -92, -24, -31}));

        // When haveMakeCraft is true, the craft chooser and its hint are hidden and no toggle
        // listener is attached.
        if (haveMakeCraft) {
            tvPackCraftHint.setVisibility(View.GONE);
            tvPackCraft.setVisibility(View.GONE);
        } else {
            tvPackCraft.setText(StringFogRuntime.b(new byte[]{}) + model.templateName);
            // The checkbox and its label get the same toggle, so tapping either flips the model
            // and refreshes the box from it.
            List<View> widthViews = new ArrayList<>();
            widthViews.add(ucbPackCraft);
            widthViews.add(tvPackCraftText);
            for (View view : widthViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        model.toggleMakeCraftStatus();
                        ucbPackCraft.setChecked(model.checkMakeCraftStatus());
                    }
                });
            }
            // Tag 1 marks the craft chooser for the host; the host also receives the model so it
            // can update the right template.
            tvPackCraft.setTag(1);
            tvPackCraft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interactRef != null) {
                        interactRef.get().onShowChooseActionInPackArea(model, v);
                    }
                }
            });
        }
        // INVISIBLE rather than GONE keeps the box's space, so the labels stay aligned whether or
        // not the step can be toggled.
        ucbPackCraft.setVisibility(haveMakeCraft ? View.INVISIBLE : View.VISIBLE);

        // Start-pack follows the same pattern as craft. Its box and label are toggleable only when
        // haveStartPack is false.
        if (!haveStartPack) {
            List<View> widthViews = new ArrayList<>();
            widthViews.add(ucbStartPack);
            widthViews.add(tvStartPackText);
            for (View view : widthViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        model.toggleStartPackStatus();
                        ucbStartPack.setChecked(model.checkStartPackStatus());
                    }
                });
            }
        }
        ucbStartPack.setVisibility(haveStartPack ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Expects a DetailPart wrapping the same InputItemWashBack whose record the form row edits.
     */
    public final void bindSubmitButtons(BaseViewHolder helper, MultiItemEntity data) {
        InputItemWashBack inputItemWashBack = (InputItemWashBack) ((DetailPart) data).data;
        Button btnClose = helper.getView(R.id.btnClose);
        Button btnEndInput = helper.getView(R.id.btnEndInput);

        btnClose.setOnClickListener(view-> {
            if (interactRef == null) return;
            interactRef.get().onCloseClick();
        });

        btnEndInput.setOnClickListener(view-> {
            if (interactRef == null) return;
            //在输入完数据后，检查数据有效性
            String check = inputItemWashBack.record.checkWashBackInput();
            // The adapter does not read the check result; it passes the string from
            // checkWashBackInput unchanged to the host, which decides whether to submit.
            interactRef.get().onSubmitClick(check);
        });
    }

    public final void bindDanInfo(BaseViewHolder helper, final InputItemDanInfoInSalary item) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(item.info());
    }

    /**
     * One swipe layout serves four kinds of row. Wash and pack records are clickable and
     * deletable, while header and sum rows only show column1 to column4.
     */
    private void bindRecordRow(BaseViewHolder helper, final MultiItemEntity data) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        SwipeLayout llContent = helper.getView(R.id.llSwipe);

        boolean isWashRecord = data instanceof FlowWashRecord;
        boolean isPackRecord = data instanceof FlowPackRecord;

        // only record rows can be swiped to reveal the delete menu
        llContent.setSwipeFlags((isWashRecord || isPackRecord) ? 3 : 0);
        // The delete menu's text, colour and listener are reset before branching, so a recycled
        // holder never keeps a delete action from an earlier record.
        TextView tvRightMenu = helper.getView(R.id.tvRightMenu);
        tvRightMenu.setTextColor(CC.black);
        tvRightMenu.setText(StringFogRuntime.b(new byte[]{}));
        tvRightMenu.setOnClickListener(null);

        // Listeners on the first four cells are cleared first. Without this, a header or sum row
        // reusing a record row's holder would still open that record.
        List<TextView> tvs = Arrays.asList(new TextView[]{tv1, tv2, tv3, tv4});
        for (TextView t : tvs) {
            t.setOnClickListener(null);
        }
        if (isWashRecord) {
            final FlowWashRecord item = (FlowWashRecord) data;
            tv1.setText(item.washFactoryName);
            tv2.setText(item.qty + "");
            tv3.setText(item.time);
            tv4.setText(item.userName);
            for (TextView t : tvs) {
                t.setOnClickListener(view->{
                    if (interactRef != null) {
                        interactRef.get().onRecordClick(item);
                    }
                });
            }
            tvRightMenu.setOnClickListener(view->{
                if (interactRef != null) {
                    interactRef.get().onRecordDeleteClick(item);
                }
            });
        } else if (data instanceof FlowRecordHeader) {
            // Header and sum rows fill only the text cells and attach no listeners.
            final FlowRecordHeader item = (FlowRecordHeader) data;
            tv1.setText(item.column1);
            tv2.setText(item.column2);
            tv3.setText(item.column3);
            tv4.setText(item.column4);
        } else if (data instanceof FlowRecordSum) {
            final FlowRecordSum item = (FlowRecordSum) data;
            tv1.setText(item.column1);
            tv2.setText(item.column2);
            tv3.setText(item.column3);
            tv4.setText(item.column4);
        } else if (isPackRecord) {
            final FlowPackRecord item = (FlowPackRecord) data;
            // Pack rows show quantity and error quantity as numbers turned into text, then time
            // and user, in the same four columns as wash rows.
            tv1.setText(item.packQty + "");
            tv2.setText(item.packErrQty + "");
            tv3.setText(item.packTime);
            tv4.setText(item.packUserName);
            for (TextView t : tvs) {
                t.setOnClickListener(view-> {
                    if (interactRef != null) {
                        interactRef.get().onPackRecordClick(item);
                    }
                });
            }
            tvRightMenu.setOnClickListener( view-> {
                if (interactRef != null) {
                    interactRef.get().onPackRecordDeleteClick(item);
                }
            });
        }

        // The weights 2, 2, 3 and 2 give the third column the widest share, and tv5 and tv6 get
        // weight 0.
        View[] views = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
        int[] weights = new int[]{2, 2, 3, 2, 0, 0};
        ViewUtil.applyWeightedStyle(views, weights, R.color.white, R.color.bg_cash, 14);
    }

    private void bindListDesc(BaseViewHolder helper, final InputItemListDesc item) {
        helper.setText(R.id.tvDesc, item.span);
    }

    /**
     * The casts rely on each view type carrying the matching entity class; any type without a case
     * binds nothing.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity data) {
        switch (helper.getItemViewType()) {
            case 0:
                bindDanInfo(helper, (InputItemDanInfoInSalary) data);
                break;
            case 1:
                bindSumInfo(helper, (InputItemSumInfo) data);
                break;
            case 2:
                bindWashBack(helper, (InputItemWashBack) data);
                break;
            case 3:
                bindPackArea(helper, data);
                break;
            case 4:
                bindSubmitButtons(helper, data);
                break;
            case 6:
                bindListDesc(helper, (InputItemListDesc) data);
                break;
            case 7:
                bindRecordRow(helper, data);
                break;
            default:
                break;
        }
    }
}
