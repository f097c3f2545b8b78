/*
 * Renders a pattern entry form in a RecyclerView from a mixed item list, picking the layout and
 * binder by view type: 0 shows an info line, 1 the header with the pattern number and description,
 * 2 a part row with a done checkbox, a date and images, and 4 the close and submit buttons. Edits
 * are written straight back into the bound item objects. Choices that need other screens, such as
 * picking a description, viewing or adding images, closing and submitting, are passed to a
 * FlowPatternInteract held through a weak reference. A row's date can be picked only while its
 * checkbox is checked.
 */
package com.weltalia.cloth.ui.home.flow.patternmanage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.FlowOrderPatternDetail;
import com.weltalia.cloth.entity.progress.FlowPlatePatternInfoBean;
import com.weltalia.cloth.entity.progress.FlowPlatePatternSubBean;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import app.common.TextFieldBinder;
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

public class FlowPatternInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Passed to TextFieldBinder when the pattern number field is bound.
     */
    public final Handler handler;
    /**
     * 弱引用交互实例
     */
    public final WeakReference<FlowPatternInteract> interactRef;

    public FlowPatternInputAdapter(List<MultiItemEntity> data, Handler handler, FlowPatternInteract interact) {
        super(data);
        // Type codes are mapped to layouts here and must match the cases handled in convert.
        addItemType(0, R.layout.item_inputpattern_daninfo);
        addItemType(1, R.layout.item_inputpattern_head);
        addItemType(2, R.layout.item_inputpattern_otherinput);
        addItemType(4, R.layout.item_inputpattern_submit);
        this.handler = handler;
        this.interactRef = new WeakReference<>(interact);
    }

    /**
     * Both helpers return the adapter's mContext; bindDatePicker uses it to reach a
     * FragmentActivity's fragment manager.
     */
    public static Context getHostActivityContext(FlowPatternInputAdapter adapter) {
        return adapter.mContext;
    }

    public static Context getHostContext(FlowPatternInputAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Static route into bindDatePicker, called from the checkbox listener in bindSubItem.
     */
    public static void bindDatePickerFor(FlowPatternInputAdapter adapter, TextView tvCutDate, UnClickCheckBoxNew ucbMark, String value, String dateTag, FlowPlatePatternSubBean fpsb) {
        adapter.bindDatePicker(tvCutDate, ucbMark, value, dateTag, fpsb);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Each view type's item is cast to a fixed class, so an item whose type code does not
        // match its class throws ClassCastException here.
        switch (helper.getItemViewType()) {
            case 0:
                bindDanInfo(helper, (InputItemDanInfo) item);
                break;
            case 1:
                bindHead(helper, (FlowOrderPatternDetail) item);
                break;
            case 2:
                bindSubItem(helper, (FlowPlatePatternSubBean) item);
                break;
            case 4:
                bindSubmit(helper, (DetailPart<FlowPlatePatternInfoBean>) item);
                break;
            default:
                break;
        }

    }

    private void bindDanInfo(BaseViewHolder helper, InputItemDanInfo item) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(item.info());
    }

    public final void bindHead(BaseViewHolder helper, FlowOrderPatternDetail item) {
        FlowPlatePatternInfoBean patternInfo = item.platePatternInfo;
        LinearLayout layout = helper.getView(R.id.layout_full);
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        EditText etPatterNo = helper.getView(R.id.etPatterNo);
        TextView tvDescReal = helper.getView(R.id.tvDescReal);
        LinearLayout llImg = helper.getView(R.id.llImg);
        TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        RecyclerView rcvImgUploaded = helper.getView(R.id.rcvImgUploaded);

        //版单号输入框
        etPatterNo.setText(item.platePatternInfo.platePatternNo);
        etPatterNo.setHint(StringFogRuntime.b(new byte[]{}));
        // The two callbacks write the typed number into platePatternInfo or reset it to an empty
        // string.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etPatterNo, StringFogRuntime.b(new byte[]{}), item.getShowPatterNo(), patternNo -> {
            item.platePatternInfo.platePatternNo = patternNo;
        }, v -> {
            item.platePatternInfo.platePatternNo = "";
        }, handler);
        //版单描述
        tvDanhao.setVisibility(View.GONE);
        tvDescReal.setText(patternInfo.desc);
        tvDescReal.setHint(StringFogRuntime.b(new byte[]{}));
        tvDescReal.setTag(29);
        // The click hands the view to onShowChooseAction, so the description is chosen through the
        // interact rather than typed here.
        tvDescReal.setOnClickListener(v -> {
            if (interactRef != null) {
                FlowPatternInteract bi = interactRef.get();
                bi.onShowChooseAction(v);
            }
        });
        tvDescReal.setBackground(createInputBackground());
        // bindHead hides the image area on every bind.
        hideImageViews(llImg, rcvImgUploaded);
    }

    public final void bindSubItem(BaseViewHolder helper, FlowPlatePatternSubBean item) {
        LinearLayout layout = helper.getView(R.id.layout_full);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        TextView tvSubName = helper.getView(R.id.tvSubName);
        RecyclerView rcvImgUploaded = helper.getView(R.id.rcvImgUploaded);
        TextView tvCutDate = helper.getView(R.id.tvDate);
        UnClickCheckBoxNew ucbMark = helper.getView(R.id.ucbDone);

        tvCutDate.setHint(item.name);
        tvSubName.setText(item.name);
        ucbMark.setChecked(item.statusDone());
        // After toggling, the item's status decides what is shown: done sets time to the current
        // date and time, not done clears it, and rebinding the picker then writes that value to
        // the date text.
        ucbMark.setOnClickListener(v -> {
            item.toggleCutStatusDone();
            ucbMark.setChecked(item.statusDone());

            Type allType = Type.ALL;
            if (!item.statusDone()) {
                item.time = "";
            } else {
                item.time = DateUtils2.formatDate(DateUtils2.now(), allType);
            }
            bindDatePickerFor(FlowPatternInputAdapter.this, tvCutDate, ucbMark, item.time, StringFogRuntime.b(new byte[]{}), item);
        });
        // The first bind shows the stored time, or the current time when the row is done but has
        // no time yet.
        bindDatePicker(tvCutDate, ucbMark, item.time, StringFogRuntime.b(new byte[]{}), item);


        List imgUploaded = item.getImages();
        final String guid = item.guid;
        // Recycled rows keep their image adapter, so one is created with a horizontal layout only
        // on the first bind; afterwards it just gets this item's images.
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        if (null == adapter) {
            adapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, new ArrayList<>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(adapter);
        }
        adapter.setNewData(imgUploaded);
        // Listeners are set again on every bind, so they capture this item's image list and guid
        // rather than those of a recycled row's previous item.
        adapter.setOnItemClickListener((ad, view, p) -> {
            if (interactRef != null) {
                FlowPatternInteract bi = interactRef.get();
                bi.onClickShowImage(imgUploaded, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), p, guid);
            }
        });
        tvAddImg.setOnClickListener(v -> {
            if (interactRef != null) {
                FlowPatternInteract bi = interactRef.get();
                bi.onClickAddImage(imgUploaded, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), guid);
            }
        });
    }

    public final void hideImageViews(LinearLayout llImg, RecyclerView rcvImgUploaded) {
        llImg.setVisibility(View.GONE);
        rcvImgUploaded.setVisibility(View.GONE);
    }

    /**
     * Builds a new drawable on each call from app-context colors and dp sizes converted to pixels.
     */
    private static GradientDrawable createInputBackground() {
        return ViewUtil.createDrawable(
                ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1),
                DeviceUtil.dpToPx(10),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black)
        );
    }

    public final void bindSubmit(BaseViewHolder helper, DetailPart<FlowPlatePatternInfoBean> item) {
        Button btnClose = helper.getView(R.id.btnClose);
        Button btnEndInput = helper.getView(R.id.btnEndInput);
        //关闭
        btnClose.setOnClickListener(v -> {
            if (interactRef != null) {
                FlowPatternInteract bi = interactRef.get();
                bi.onCloseClick();
            }
        });
        btnEndInput.setOnClickListener(v -> {
            if (interactRef != null) {
                // The result of checkInput is handed to onSubmitClick as is; what a message means
                // is left to the interact.
                String msg = item.data.checkInput();
                FlowPatternInteract bi = interactRef.get();
                bi.onSubmitClick(msg);
            }

        });
    }


    /**
     * Sets a click listener that opens a date-time picker preset to the shown date, then fills the
     * text: empty when the checkbox is unchecked, otherwise value, or the current time when value
     * is empty. That fallback is only displayed; item.time stays as it was until a date is picked.
     */
    public final void bindDatePicker(TextView tvCutDate, UnClickCheckBoxNew ucbMark, String value, String dateTag, FlowPlatePatternSubBean item) {
        Type ymdType = Type.ALL;
        tvCutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecked rows ignore taps, so no date can be set for an unfinished part.
                if (!ucbMark.isChecked()) {
                    return;
                }
                long current = DateUtils2.parseDate(tvCutDate.getText().toString().trim(), ymdType);
                DialogFragment fragment = DateUtils2.createPicker(current, tvCutDate, ymdType, ymdType, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
                        // The picked time is formatted with the same Type used to parse the text,
                        // so the text and item.time agree.
                        item.time = DateUtils2.formatDate(millSeconds, ymdType);
                        tvCutDate.setText(item.time);
                    }
                }, DateUtils2.ONE_DAY_MILLIS * 365L);
                // Without a FragmentActivity context, the dialog is built but not shown.
                if (getHostContext(FlowPatternInputAdapter.this) instanceof FragmentActivity) {
                    fragment.show((((FragmentActivity) getHostActivityContext(FlowPatternInputAdapter.this))).getSupportFragmentManager(), dateTag);
                }
            }
        });
        if (!ucbMark.isChecked()) {
            tvCutDate.setText("");
        } else {
            tvCutDate.setText(TextUtils.isEmpty(value) ? DateUtils2.formatDate(DateUtils2.now(), ymdType) : value);
        }
    }


}
