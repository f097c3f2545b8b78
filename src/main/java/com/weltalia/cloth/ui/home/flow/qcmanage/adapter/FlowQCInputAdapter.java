/*
 * Binds a multi-type list used to fill in a quality-check record. Type 0 shows one text line, type
 * 1 a head with a tappable description field, type 2 one sub-item with a done box, a date field
 * and uploaded images, and type 4 the close and submit buttons. convert picks the binder by view
 * type and casts the item to the entity that type carries, so the list must pair each type number
 * with that class. Taps are passed on to the FlowPatternInteract reached through interactRef,
 * while sub-item edits are written back into the FlowQcSubListItem itself, so the bound data holds
 * the entered done status and time.
 */
package com.weltalia.cloth.ui.home.flow.qcmanage.adapter;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.FlowOrderQCDetail;
import com.weltalia.cloth.entity.progress.FlowQCInfoBean;
import com.weltalia.cloth.entity.progress.FlowQcSubListItem;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 质检填写Adapter
 * <p>
 */
public class FlowQCInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public final Handler handler;
    /**
     * Held through a WeakReference, so the adapter does not by itself keep the listener reachable;
     * every click handler reads it with get() at tap time.
     */
    public final WeakReference<FlowPatternInteract> interactRef;

    /**
     * @param data 数据
     */
    public FlowQCInputAdapter(List<MultiItemEntity> data, Handler handler, FlowPatternInteract interact) {
        // The type numbers given to addItemType must match the cases in convert; no layout is
        // registered for type 3.
        super(data);
        addItemType(0, R.layout.item_inputpattern_daninfo); //袋号
        addItemType(1, R.layout.item_inputqc_head); //质检head
        addItemType(2, R.layout.item_inputpattern_otherinput); //其他
        addItemType(4, R.layout.item_inputpattern_submit); //提交按钮
        this.handler = handler;
        this.interactRef = new WeakReference<>(interact);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // An item whose class does not match its view type fails the cast here with a
        // ClassCastException; an unknown type binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
                bindDanInfo(helper, (InputItemDanInfo) item);
                break;
            case 1:
                bindQcHead(helper, (FlowOrderQCDetail) item);
                break;
            case 2:
                bindSubItem(helper, (FlowQcSubListItem) item);
                break;
            case 4:
                // Generic arguments are erased, so this cast only checks DetailPart; a wrong
                // payload type would surface only when part.data is used.
                bindSubmitButtons(helper, (DetailPart<FlowQCInfoBean>) item);
                break;
            default:
                break;
        }
    }


    private void bindDanInfo(BaseViewHolder helper, InputItemDanInfo item) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(item.info());
    }

    /**
     * 绑定submit
     *
     * @param part
     */
    private void bindSubmitButtons(BaseViewHolder helper, DetailPart<FlowQCInfoBean> part) {
        Button btnClose = helper.getView(R.id.btnClose);
        Button btnEndInput = helper.getView(R.id.btnEndInput);

        // Listeners are set again on every bind, so a recycled holder always acts on the part it
        // currently shows.
        btnClose.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onCloseClick();
            }
        });
        btnEndInput.setOnClickListener(v -> {
            if (interactRef != null) {
                // Validation runs only at tap time, and the text from checkInput is handed to
                // onSubmitClick as-is, so the receiver decides what an error text means.
                String errInfo = part.data.checkInput();
                interactRef.get().onSubmitClick(errInfo);
            }
        });

    }

    /**
     * 补边UI
     *
     * @return
     */
    private static GradientDrawable createInputBackground() {
        // Colors come from the application context, and both sizes are given in dp and converted
        // to pixels: a 10dp radius and a 1dp stroke, with white and black passed to
        // createStrokedDrawable.
        Resources res = ContextKeeper.getAppContext().getResources();
        int frontColor = res.getColor(R.color.white);
        int backColor = res.getColor(R.color.black);
        int mRadius = DeviceUtil.dpToPx(10.0F);
        int mStrokeWidth = DeviceUtil.dpToPx(1.0F);
        GradientDrawable bg = ViewUtil.createStrokedDrawable(frontColor, mStrokeWidth, mRadius, backColor);
        return bg;
    }

    /**
     * 隐藏两个img布局
     *
     * @param llImg
     * @param rcvImgUploaded
     */
    private void hideImageArea(LinearLayout llImg, RecyclerView rcvImgUploaded) {
        // GONE removes both views from layout, so they take no space in the row.
        llImg.setVisibility(View.GONE);
        rcvImgUploaded.setVisibility(View.GONE);
    }


    /**
     * 绑定Head
     *
     * @param helper
     * @param flowOrderQCDetail
     */
    public final void bindQcHead(BaseViewHolder helper, FlowOrderQCDetail flowOrderQCDetail) {
        FlowQCInfoBean data = flowOrderQCDetail.qcInfo;
        LinearLayout layoutFull = helper.getView(R.id.layout_full);
        TextView tvDescReal = helper.getView(R.id.tvDescReal);
        LinearLayout llImg = helper.getView(R.id.llImg);
        TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        RecyclerView rcvImgUploaded = helper.getView(R.id.rcvImgUploaded);

        tvDescReal.setText(data.desc);
        // The hint is passed through StringFogRuntime.b at bind time.
        tvDescReal.setHint(StringFogRuntime.b(new byte[]{}));
        // The tag travels with the view into onShowChooseAction, which receives the view itself,
        // so the receiver can tell which field was tapped.
        tvDescReal.setTag(29);
        tvDescReal.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onShowChooseAction(v);
            }
        });
        tvDescReal.setBackground(createInputBackground());

        // The head row in this form never shows the image area.
        hideImageArea(llImg, rcvImgUploaded);
    }

    public final void bindSubItem(BaseViewHolder helper, FlowQcSubListItem data) {
        LinearLayout layoutFull = helper.getView(R.id.layout_full);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        TextView tvSubName = helper.getView(R.id.tvSubName);
        RecyclerView rcvImgUploaded = helper.getView(R.id.rcvImgUploaded);
        TextView tvDate = helper.getView(R.id.tvDate);
        UnClickCheckBoxNew ucbDone = helper.getView(R.id.ucbDone);
        tvDate.setHint(data.name);
        tvSubName.setText(data.name);
        // The box is driven by the model: its state is read from data.statusDone(), not kept in
        // the widget.
        ucbDone.setChecked(data.statusDone());
        ucbDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is toggled first and the box is then set from it, so the two cannot
                // drift. Unchecking clears data.time; checking stamps the current time formatted
                // with Type.ALL.
                data.toggleCutStatusDone();
                ucbDone.setChecked(data.statusDone());
                Type type = Type.ALL;
                if (!data.statusDone()) {
                    data.time = "";
                } else {
                    long currentMs = DateUtils2.now();
                    data.time = DateUtils2.formatDate(currentMs, type);
                }
                // Rebinding after the toggle refreshes both the date text and the date field's
                // click listener for the new checked state.
                bindDateField(tvDate, ucbDone, data.time, StringFogRuntime.b(new byte[]{}), data);
            }
        });
        bindDateField(tvDate, ucbDone, data.time, StringFogRuntime.b(new byte[]{}), data);

        //图片部分
        List<OrderImage> imgs = data.getImages();
        final String flowGuid = data.guid;
        // The nested adapter and its horizontal layout manager are created only on a holder's
        // first bind; later binds reuse them and only swap in the new list with setNewData.
        ShowUploadedPicAdapter goalAdapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        if (goalAdapter == null) {
            goalAdapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, new ArrayList<>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(goalAdapter);
        }
        goalAdapter.setNewData(imgs);
        // The current item's imgs and flowGuid are captured on each bind, while the adapter is
        // read from the RecyclerView at click time, so the receiver gets the instance that is
        // actually showing.
        goalAdapter.setOnItemClickListener((adapter, goalView, position) -> {
            if (interactRef != null) {
                interactRef.get().onClickShowImage(imgs, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), position, flowGuid);
            }
        });
        // The add-image tap passes the same image list, adapter and guid that the viewer gets.
        tvAddImg.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onClickAddImage(imgs, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), flowGuid);
            }
        });
    }

    /**
     * 绑定日期栏：勾选后显示日期，点击可选择日期
     *
     * @param tvDate
     * @param ucbDone
     * @param text
     * @param hint
     */
    public final void bindDateField(TextView tvDate, UnClickCheckBoxNew ucbDone, String text, String hint, FlowQcSubListItem data) {
        // Type.ALL is used both to parse the shown text and to format the picked time, so text
        // written by the picker can be parsed back on the next tap.
        Type type = Type.ALL;
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only while the box is checked; an unchecked field ignores taps.
                if (ucbDone.isChecked()) {
                    long initDateMillis = DateUtils2.parseDate(tvDate.getText().toString().trim(), type);
                    // The picker starts at the time parsed from the field, and ONE_DAY_MILLIS *
                    // 365L passes a span of one year in milliseconds.
                    DialogFragment df = DateUtils2.createPicker(initDateMillis, tvDate, type, type, new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                            String formatStr = DateUtils2.formatDate(millseconds, type);
                            // The picked time goes to both the model and the view, so a rebind
                            // shows the same value.
                            data.time = formatStr;
                            tvDate.setText(formatStr);
                        }
                    }, DateUtils2.ONE_DAY_MILLIS * 365L);
                    // The dialog can only be shown from a FragmentActivity context, and the hint
                    // string doubles as the fragment tag; with any other context the tap does
                    // nothing.
                    if (mContext instanceof FragmentActivity) {
                        FragmentActivity activity = (FragmentActivity) mContext;
                        df.show(activity.getSupportFragmentManager(), hint);
                    }
                }
            }
        });


        // Unchecked always shows an empty field. When checked, the stored text is shown, or the
        // current time in Type.ALL format when none is stored.
        if (!ucbDone.isChecked()) {
            tvDate.setText("");
        } else {
            if (TextUtils.isEmpty(text)) {
                long currentMs = DateUtils2.now();
                tvDate.setText(DateUtils2.formatDate(currentMs, type));
            } else {
                tvDate.setText(text);
            }
        }
    }
}
