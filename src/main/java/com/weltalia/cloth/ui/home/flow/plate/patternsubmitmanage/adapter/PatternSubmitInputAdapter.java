/*
 * Recycler adapter for the pattern input form, binding five view types from
 * DetailPart<DevelopInfo> items: main info text, two date fields, uploaded images, a done
 * checkbox, and close and submit buttons. Edits write straight back into each item's DevelopInfo.
 * The date pickers set patternEtOutTime and patternReOutime, and the checkbox toggles the
 * done-pattern status. Image and button clicks are forwarded to the FlowPatternInteract, which is
 * held through a weak reference so the adapter does not keep it reachable.
 */
package com.weltalia.cloth.ui.home.flow.plate.patternsubmitmanage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.DevelopInfo;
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

public class PatternSubmitInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public PatternSubmitInputAdapter(List<MultiItemEntity> data,
                                     Handler handler,
                                     FlowPatternInteract interact) {
        super(data);
        // Type ids map to layouts here and to bind methods in convert. The ids do not follow
        // display order, so adding a type means updating both places.
        addItemType(0, R.layout.item_inputpattern_daninfo);
        addItemType(1, R.layout.item_plate_input_patternhead);
        addItemType(4, R.layout.item_design_qc_img);
        addItemType(2, R.layout.item_inputpattern_bottom);
        addItemType(3, R.layout.item_inputpattern_submit);

        this.handler = handler;
        // Only a weak reference is kept, so the interaction host can be collected even while this
        // adapter lives.
        interactRef = new WeakReference<>(interact);
    }

    /**
     * Each click handler reads this reference through get() when the click happens.
     */
    public final WeakReference<FlowPatternInteract> interactRef;
    public final Handler handler;

    @Override
    public void convert(@NonNull BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Every branch casts to DetailPart<DevelopInfo> unchecked, so every item in the
                // list must be that class whatever its type.
                bindDanNumber(helper, (DetailPart<DevelopInfo>) item);
                break;
            case 1:
                bindDateFields(helper, (DetailPart<DevelopInfo>) item);
                break;
            case 4:
                bindImageList(helper, (DetailPart<DevelopInfo>) item);
                break;
            case 3:
                bindActionButtons(helper, (DetailPart<DevelopInfo>) item);
                break;
            case 2:
                bindDoneCheckbox(helper, (DetailPart<DevelopInfo>) item);
                break;
        }
    }

    private void bindDanNumber(BaseViewHolder helper, DetailPart<DevelopInfo> item) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(item.data.getMainInfo());
    }

    /**
     * The date text, the picker's initial value and the stored value all use the same
     * year-month-day type, so what is shown can be parsed back.
     */
    private void bindDateFields(BaseViewHolder helper, DetailPart<DevelopInfo> item) {
        // pdi is the item's own data object, so picked dates are stored in the item and survive
        // rebinding.
        DevelopInfo pdi = item.data;
        TextView tvEtOut = helper.getView(R.id.tvEtDateDesc);
        TextView tvEtOutDate = helper.getView(R.id.tvEtDate);
        TextView tvReOut = helper.getView(R.id.tvReDateDesc);
        TextView tvReDate = helper.getView(R.id.tvReDate);


        final Type dateType = Type.YEAR_MONTH_DAY;

        tvEtOutDate.setText(item.data.patternEtOutTime);

        tvEtOutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = (TextView) view;

                // The text shown, first taken from patternEtOutTime, seeds the picker so it opens
                // on the current value.
                long selectedInitTime = DateUtils2.parseDate(tv.getText().toString().trim(), dateType);

                // The callback writes the formatted date to the model first and then shows that
                // same string. The last argument is 365 days in milliseconds.
                TimePickerDialog dialog = DateUtils2.createPicker(selectedInitTime, tv,
                        dateType, dateType,
                        (timePickerView, millseconds) -> {
                            pdi.patternEtOutTime =
                                    DateUtils2.formatDate(millseconds, dateType);
                            tv.setText(pdi.patternEtOutTime);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L);
                // The adapter's context must be a FragmentActivity so its fragment manager can
                // host the dialog; any other context fails the cast.
                dialog.show(((FragmentActivity) contextForEtOutDate(PatternSubmitInputAdapter.this)).getSupportFragmentManager(),
                        StringFogRuntime.decode(new byte[]{}));

            }
        });
        tvEtOutDate.setBackground(createInputBackground());

        tvReDate.setText(item.data.patternReOutime);

        // Same flow as the first date field, but it reads and writes patternReOutime.
        tvReDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = (TextView) view;

                long selectedInitTime = DateUtils2.parseDate(tv.getText().toString().trim(), dateType);

                TimePickerDialog dialog = DateUtils2.createPicker(selectedInitTime, tv,
                        dateType, dateType,
                        (timePickerView, millseconds) -> {
                            pdi.patternReOutime =
                                    DateUtils2.formatDate(millseconds, dateType);
                            tv.setText(pdi.patternReOutime);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L);
                dialog.show(((FragmentActivity) contextForReDate(PatternSubmitInputAdapter.this)).getSupportFragmentManager(),
                        StringFogRuntime.decode(new byte[]{}));

            }
        });
        tvReDate.setBackground(createInputBackground());
    }

    // Give the date listeners access to the adapter's context.
    public static Context contextForEtOutDate(PatternSubmitInputAdapter pa) {
        return pa.mContext;
    }

    public static Context contextForReDate(PatternSubmitInputAdapter pa) {
        return pa.mContext;
    }

    /**
     * Colors are read through the application context from ContextKeeper, which lets this helper
     * be static. Each call builds a new drawable, so the two date fields do not share one
     * instance.
     */
    private static GradientDrawable createInputBackground() {
        return (ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1), DeviceUtil.dpToPx(10),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black)));
    }

    private void bindImageList(BaseViewHolder helper, final DetailPart<DevelopInfo> item) {
        LinearLayout llImg = helper.getView(R.id.llImg);
        TextView tvImg = helper.getView(R.id.tvImgDesc);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        final RecyclerView rcvDanImage = helper.getView(R.id.rcvImgUploaded);
        final PatternSubmitInputAdapter psia = this;

        DevelopInfo pdi = item.data;
        // The image list and guid are read once per bind and captured by both click handlers.
        final List<OrderImage> dataTmp = pdi.getPatternImages();
        final String guid = pdi.getPatternGuid();

        // The inner adapter and horizontal layout manager are created only the first time this
        // RecyclerView is bound. Recycled views reuse them, and only the data is replaced through
        // setNewData.
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcvDanImage.getAdapter();
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, new ArrayList<>());
            rcvDanImage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcvDanImage.setAdapter(adapter);
        }
        adapter.setNewData(dataTmp);
        // Clicking a thumbnail forwards the captured list, the inner adapter fetched again from
        // the RecyclerView, the clicked position and the guid.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            if (psia.interactRef == null) return;
            psia.interactRef.get().onClickShowImage(dataTmp,
                    (ShowUploadedPicAdapter) rcvDanImage.getAdapter(), position, guid);
        });


        // The add action hands the same list, adapter and guid to the host so it can add images.
        tvAddImg.setOnClickListener(view -> {
            if (psia.interactRef == null) return;
            psia.interactRef.get().onClickAddImage(dataTmp, (ShowUploadedPicAdapter) rcvDanImage.getAdapter(), guid);
        });
    }


    private void bindActionButtons(BaseViewHolder helper, DetailPart<DevelopInfo> item) {
        Button btnClose = helper.getView(R.id.btnClose);
        Button btnEndInput = helper.getView(R.id.btnEndInput);

        PatternSubmitInputAdapter psia = this;

        // Close and submit only forward to the host; this adapter does no checks of its own.
        btnClose.setOnClickListener(view -> {
            if (psia.interactRef == null) return;
            psia.interactRef.get().onCloseClick();
        });
        btnEndInput.setOnClickListener(view -> {
            if (psia.interactRef == null) return;
            String err = "";
            psia.interactRef.get().onSubmitClick(err);
        });
    }

    private void bindDoneCheckbox(BaseViewHolder helper, DetailPart<DevelopInfo> item) {
        UnClickCheckBoxNew ucb = helper.getView(R.id.ucbDone);
        ucb.setText(StringFogRuntime.decode(new byte[]{}));
        // The checked state comes from statusDonePattern on every bind, so recycled rows show
        // their own item's status.
        ucb.setChecked(item.data.statusDonePattern());


        ucb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click toggles the model first and then reads the status back, so the box
                // always matches the model rather than its own toggle.
                item.data.toggleCutStatusDonePattern();
                ucb.setChecked(item.data.statusDonePattern());
            }
        });
    }


}
