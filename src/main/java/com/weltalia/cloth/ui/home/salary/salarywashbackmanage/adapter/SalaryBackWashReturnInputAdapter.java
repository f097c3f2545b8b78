/*
 * A RecyclerView adapter for a wash-return entry screen that shows order info, totals, an editable
 * wash-back form, submit/close buttons, a list caption and swipeable record rows. convert
 * dispatches on each holder's view type to one bind method per layout. The form writes its edits
 * straight into the FlowWashRecord held by its item, and the submit button validates the
 * FlowWashRecord reached through its own item only at click time. Every user action is passed to a
 * BackWashInteract held through a weak reference, and that listener decides what to show or save.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.adapter;

import android.content.Context;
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
 * Each item's view type must be one of the ids registered in the constructor, because convert
 * switches on the same ids to pick the cast and the bind method.
 */
public class SalaryBackWashReturnInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Passed to TextFieldBinder when the quantity field is bound.
     */
    public final Handler handler;

    /**
     * A weak reference does not keep the listener alive once nothing else refers to it.
     */
    public final WeakReference<BackWashInteract> interactRef;

    public SalaryBackWashReturnInputAdapter(List<MultiItemEntity> data, Handler handler, BackWashInteract interact) {
        super(data);
        addItemType(0, R.layout.item_input_daninfo);
        addItemType(1, R.layout.item_input_suminfo);
        addItemType(2, R.layout.item_input_washback_nosubmit);
        addItemType(4, R.layout.item_input_submit);
        addItemType(6, R.layout.item_input_listdesc);
        addItemType(7, R.layout.swipe_item_cash_wrap_simple);
        this.handler = handler;
        interactRef = new WeakReference<>(interact);
    }

    private void bindListDesc(BaseViewHolder helper, InputItemListDesc data) {
        helper.setText(R.id.tvDesc, data.span);
    }

    /**
     * One layout serves header, sum, wash record and pack record rows, so every listener and the
     * menu text are reset before the type-specific branch runs. Without the reset, a recycled
     * header row could keep a previous record's click or delete action.
     */
    private void bindRecordItem(BaseViewHolder helper, MultiItemEntity data) {
        TextView tv1, tv2, tv3, tv4, tv5, tv6;
        SwipeLayout llSwipe;
        tv1 = helper.getView(R.id.tv1);
        tv2 = helper.getView(R.id.tv2);
        tv3 = helper.getView(R.id.tv3);
        tv4 = helper.getView(R.id.tv4);
        tv5 = helper.getView(R.id.tv5);
        tv6 = helper.getView(R.id.tv6);
        llSwipe = helper.getView(R.id.llSwipe);

        // Only real records (wash or pack) can be swiped open to reach the right-hand menu; header
        // and sum rows get flag 0 so they cannot be swiped.
        boolean swipeable = data instanceof FlowWashRecord || data instanceof FlowPackRecord;
        llSwipe.setSwipeFlags(swipeable ? 3 : 0);
        TextView tvRightMenu = helper.getView(R.id.tvRightMenu);

        tvRightMenu.setTextColor(CC.black);
        tvRightMenu.setText(StringFogRuntime.decode(new byte[]{}));
        tvRightMenu.setOnClickListener(null);

        // Only the first four columns take clicks; tv5 and tv6 are styled below but never filled
        // or made clickable.
        List<TextView> cols = Arrays.asList(tv1, tv2, tv3, tv4);
        for (TextView tv : cols) {
            tv.setOnClickListener(null);
        }

        if (data instanceof FlowWashRecord) {
            FlowWashRecord record = (FlowWashRecord) data;
            tv1.setText(record.washFactoryName);
            tv2.setText(record.qty + "");
            tv3.setText(record.time);
            tv4.setText(record.userName);

            // Each visible column opens the same record, so a tap anywhere on the row acts as one
            // target.
            for (TextView tv : cols) {
                tv.setOnClickListener(view -> {
                    if (interactRef != null)
                        interactRef.get().onRecordClick(record);
                });
            }

            // The right-hand menu, revealed by swiping, deletes the wash record shown in this row.
            tvRightMenu.setOnClickListener(v -> {
                if (interactRef != null)
                    interactRef.get().onRecordDeleteClick(record);
            });
        } else if (data instanceof FlowRecordHeader) {
            FlowRecordHeader header = (FlowRecordHeader) data;
            tv1.setText(header.column1);
            tv2.setText(header.column2);
            tv3.setText(header.column3);
            tv4.setText(header.column4);
        } else if (data instanceof FlowRecordSum) {
            FlowRecordSum sum = (FlowRecordSum) data;
            tv1.setText(sum.column1);
            tv2.setText(sum.column2);
            tv3.setText(sum.column3);
            tv4.setText(sum.column4);
        } else if (data instanceof FlowPackRecord) {
            FlowPackRecord record = (FlowPackRecord) data;
            tv1.setText(record.packQty + "");
            tv2.setText(record.packErrQty + "");
            tv3.setText(record.packTime);
            tv4.setText(record.packUserName);

            for (TextView tv : cols) {
                tv.setOnClickListener(view -> {
                    if (interactRef != null)
                        interactRef.get().onPackRecordClick(record);
                });
            }

            tvRightMenu.setOnClickListener(v -> {
                if (interactRef != null)
                    interactRef.get().onPackRecordDeleteClick(record);
            });
        }

        // Weights 2, 2, 3 and 2 give the third column a larger share than the others, and tv5 and
        // tv6 get weight 0. For a wash record the third column holds the time text.
        ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                new int[]{2, 2, 3, 2, 0, 0},
                R.color.white, R.color.bg_cash, 14);
    }

    private void bindSumInfo(BaseViewHolder helper, InputItemSumInfo data) {
        helper.setText(R.id.tvSum, data.span);
    }

    /**
     * Builds a new drawable on each call, so no two views share one instance. It combines white
     * and black with sizes of 1dp and 10dp, which DeviceUtil converts to pixels.
     */
    private static GradientDrawable createBorderBackground() {
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white), DeviceUtil.dpToPx(1.0F), DeviceUtil.dpToPx(10.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    private void bindSubmitButtons(BaseViewHolder helper, MultiItemEntity item) {
        // The submit row's item is a DetailPart whose data field holds the InputItemWashBack, so
        // the raw item is cast here rather than in convert.
        InputItemWashBack data = (InputItemWashBack) ((DetailPart) item).data;
        Button btnClose = helper.getView(R.id.btnClose);
        Button btnEndInput = helper.getView(R.id.btnEndInput);

        btnClose.setOnClickListener(v -> {
            if (interactRef != null)
                interactRef.get().onCloseClick();
        });

        btnEndInput.setOnClickListener(v -> {
            if (interactRef != null) {
                // Validation runs at click time, so it sees whatever the form row has written into
                // the record up to that moment. The result is passed on unchanged, and the
                // listener decides what to do with it.
                String error = data.record.checkWashBackInput();
                interactRef.get().onSubmitClick(error);
            }
        });
    }

    private void bindDanInfo(BaseViewHolder helper, InputItemDanInfoInSalary data) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(data.info());
    }

    private void bindWashBackInput(BaseViewHolder helper, InputItemWashBack data) {
        LinearLayout llContainer;
        TextView tvWashFactory;
        EditText etWashBackQty;
        TextView tvWashBackTime;
        TextView tvWashBackDesc;
        LinearLayout llImgWashBack;
        TextView tvAddImgWashBack;
        RecyclerView rcvImgUploadedWashBack;
        UnClickCheckBoxNew ucbDoneWashBack;

        llContainer = helper.getView(R.id.layout_full);
        tvWashFactory = helper.getView(R.id.tvWashFactory);
        etWashBackQty = helper.getView(R.id.etWashBackQty);
        tvWashBackTime = helper.getView(R.id.tvWashBackTime);
        tvWashBackDesc = helper.getView(R.id.tvWashBackDescReal);
        llImgWashBack = helper.getView(R.id.llImgWashBack);
        tvAddImgWashBack = helper.getView(R.id.tvAddImgWashBack);
        rcvImgUploadedWashBack = helper.getView(R.id.rcvImgUploadedWashBack);
        ucbDoneWashBack = helper.getView(R.id.ucbDoneWashBack);

        FlowWashBean bean = data.bean;
        FlowWashRecord record = data.record;

        // 数量
        etWashBackQty.setHint(StringFogRuntime.decode(new byte[]{}));
        // The field starts empty when qty is 0, so the hint shows instead of "0". Typed text is
        // parsed into record.qty, for example "12" sets qty to 12, and the other callback puts qty
        // back to 0.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etWashBackQty,
                StringFogRuntime.decode(new byte[]{}),
                record.qty != 0 ? record.qty + "" : "",
                (s) -> record.qty = Integer.parseInt(s),
                v -> record.qty = 0,
                handler
        );
        // A number-only input type limits what the keyboard can send to the parseInt consumer
        // above.
        etWashBackQty.setInputType(InputType.TYPE_CLASS_NUMBER);

        //退洗说明
        tvWashBackDesc.setText(record.desc);
        tvWashBackDesc.setHint(StringFogRuntime.decode(new byte[]{}));
        // The tags 30 here and 1 on the factory field let the single onShowChooseAction callback
        // tell which chooser to open for the tapped view.
        tvWashBackDesc.setTag(30);
        tvWashBackDesc.setOnClickListener(v -> {
            if (interactRef != null)
                interactRef.get().onShowChooseAction((TextView) v);
        });
        tvWashBackDesc.setBackground(createBorderBackground());

        // 时间
        tvWashBackTime.setOnClickListener(new View.OnClickListener() {
            // The same picker type is used to parse the current text and to format the chosen
            // time, so a value written by the picker parses back cleanly the next time it opens.
            Type pickerType = Type.ALL;

            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                long current = DateUtils2.parseDate(tv.getText().toString().trim(), pickerType);
                // The picked time is stored in record.time first and then shown. The last argument
                // is 365 days in milliseconds, a span the picker is given relative to the starting
                // time.
                TimePickerDialog pickerDialog = DateUtils2.createPicker(current, tv, pickerType, pickerType, (view, millSeconds) -> {
                    record.time = DateUtils2.formatDate(millSeconds, pickerType);
                    ((TextView) v).setText(record.time);
                }, DateUtils2.ONE_DAY_MILLIS * 365L);
                // Showing the dialog needs a FragmentManager, so the adapter's context must be a
                // FragmentActivity for this cast to work.
                pickerDialog.show(((FragmentActivity) contextOf(SalaryBackWashReturnInputAdapter.this)).getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}));
            }
        });
        tvWashBackTime.setText(record.time);
        tvWashBackTime.setHint(StringFogRuntime.decode(new byte[]{}));
        tvWashBackTime.setBackground(createBorderBackground());

        //洗水厂
        tvWashFactory.setText(record.washFactoryName);
        tvWashFactory.setTag(1);
        tvWashFactory.setOnClickListener(v -> {
            if (interactRef != null)
                interactRef.get().onShowChooseAction((TextView) v);
        });
        tvWashFactory.setBackground(createBorderBackground());

        //加图
        ucbDoneWashBack.setVisibility(View.GONE);

        // Both click listeners below capture this list and guid, so adding or viewing images works
        // on the bean bound to this row.
        List<OrderImage> images = bean.getImages();
        String guid = bean.guid;

        // Recycled holders keep their inner adapter, so the layout manager and adapter are created
        // only on first bind and later binds just replace the data.
        ShowUploadedPicAdapter picAdapter = (ShowUploadedPicAdapter) rcvImgUploadedWashBack.getAdapter();
        if (picAdapter == null) {
            picAdapter = new ShowUploadedPicAdapter(new ArrayList<>());
            rcvImgUploadedWashBack.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rcvImgUploadedWashBack.setAdapter(picAdapter);
        }

        picAdapter.setNewData(images);
        picAdapter.setOnItemClickListener((ad, v, pos) -> {
            if (interactRef != null)
                interactRef.get().onClickShowImage(images, (ShowUploadedPicAdapter) rcvImgUploadedWashBack.getAdapter(), pos, guid);
        });
        tvAddImgWashBack.setText(StringFogRuntime.decode(new byte[]{}));
        tvAddImgWashBack.setOnClickListener(v -> {
            if (interactRef != null)
                interactRef.get().onClickAddImage(images, (ShowUploadedPicAdapter) rcvImgUploadedWashBack.getAdapter(), guid);
        });
    }

    /**
     * Gives the anonymous time-click listener in bindWashBackInput the adapter's context so it can
     * reach the host activity.
     */
    public static Context contextOf(SalaryBackWashReturnInputAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Each case's cast matches the entity class expected for that registered layout. A view
        // type with no case here leaves the row unbound.
        switch (helper.getItemViewType()) {
            case 0: // 单基本信息
                this.bindDanInfo(helper, (InputItemDanInfoInSalary) item);
                break;
            case 1:// 汇总信息
                this.bindSumInfo(helper, (InputItemSumInfo) item);
                break;
            case 2: // 退洗输入信息
                this.bindWashBackInput(helper, (InputItemWashBack) item);
                break;
            case 4: // 提交与关闭
                this.bindSubmitButtons(helper, item);
                break;
            case 6: // 列表说明
                this.bindListDesc(helper, (InputItemListDesc) item);
                break;
            case 7:
                bindRecordItem(helper, item);
                break;
        }
    }
}
