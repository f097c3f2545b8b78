/*
 * Binds a four-part input form for one purchase entry, with each part of the list being a
 * DetailPart wrapping a DevelopInfo. Type 0 shows the entry's main info. Type 1 holds two date
 * pickers and four fabric text fields. Type 2 holds a done checkbox, and type 3 holds the close
 * and submit buttons. Every edit is written straight into the wrapped DevelopInfo object, and
 * submit passes that object's checkBuyInput result to the FlowPatternInteract listener. The
 * Handler given to the constructor is passed to each text field binding.
 */
package com.weltalia.cloth.ui.home.flow.plate.buysubmitmanage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.DevelopInfo;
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
import java.util.List;

public class BuySubmitInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Uses the application context's resources, so the background can be built without the
     * adapter's own context; it is called once for each of the two date views on every bind.
     */
    private static GradientDrawable createInputBackground() {
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white)
                , DeviceUtil.dpToPx(1), DeviceUtil.dpToPx(10), ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    /**
     * A weak reference does not keep the listener alive after its owner is released.
     */
    public final WeakReference<FlowPatternInteract> interactRef;
    public final Handler handler;

    public BuySubmitInputAdapter(List<MultiItemEntity> data
            , Handler handler, FlowPatternInteract interact) {
        super(data);
        // The view type numbers must match those that convert switches on: 0 main info, 1 inputs,
        // 2 done checkbox, 3 buttons.
        addItemType(0, R.layout.item_inputpattern_daninfo);
        addItemType(1, R.layout.item_plate_input_buyhead);
        addItemType(2, R.layout.item_inputpattern_bottom);
        addItemType(3, R.layout.item_inputpattern_submit);
        this.handler = handler;
        this.interactRef = new WeakReference<>(interact);
    }

    // Accessors for the adapter's context from the date pickers' listeners
    public static Context contextForEtDate(BuySubmitInputAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextForReDate(BuySubmitInputAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0: {
                // Each case performs an unchecked cast, so every item of types 0 to 3 must be a
                // DetailPart holding a DevelopInfo.
                bindDanNumber(helper, (DetailPart<DevelopInfo>) item);
                break;
            }
            case 1: {
                bindDateInputs(helper, (DetailPart<DevelopInfo>) item);
                break;
            }
            case 2: {
                bindDoneCheck(helper, (DetailPart<DevelopInfo>) item);
                break;
            }
            case 3: {
                bindButtons(helper, (DetailPart<DevelopInfo>) item);
                break;
            }
        }
    }

    private void bindDanNumber(BaseViewHolder holder, DetailPart<DevelopInfo> nPart) {
        TextView tvDanhao = holder.getView(R.id.tvDanhao);
        tvDanhao.setText(nPart.data.getMainInfo());
    }

    private void bindDateInputs(BaseViewHolder holder, DetailPart<DevelopInfo> nPart) {
        // The listeners and lambdas below capture this object, so picks and keystrokes update the
        // same DevelopInfo that checkBuyInput reads when submit is tapped.
        final DevelopInfo info = nPart.data;

        TextView tvEtDate = (TextView) holder.getView(R.id.tvEtDate);
        TextView tvReDate = (TextView) holder.getView(R.id.tvReDate);

        EditText etDesignFabricShrinkRate = (EditText) holder.getView(R.id.etDesignFabricShrinkRate);
        EditText etDesignFabricCover = (EditText) holder.getView(R.id.etDesignFabricCover);
        EditText etDesignFabricGramWeight = (EditText) holder.getView(R.id.etDesignFabricGramWeight);
        EditText etDesignFabricContent = (EditText) holder.getView(R.id.etDesignFabricContent);

        // Parsing and formatting both use YEAR_MONTH_DAY, so a date written into the view can be
        // parsed back as the picker's starting value on the next tap.
        final  Type dateType = Type.YEAR_MONTH_DAY;
        tvEtDate.setText(nPart.data.buyEtFabricBackTime);
        tvEtDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView textV = (TextView) v;
                // The picker opens at the date currently shown in the view.
                long def = DateUtils2.parseDate(textV.getText().toString().trim(), dateType);
                // The final argument is 365 days in milliseconds; the L suffix makes the
                // multiplication long, because 86,400,000 ms × 365 = 31,536,000,000 would overflow
                // an int.
                DateUtils2.createPicker(def, textV, dateType, dateType,
                        (timePickerView, millSeconds) -> {
                            String date = DateUtils2.formatDate(millSeconds, dateType);
                            // The model is updated before the view, so the stored value and the
                            // shown text come from the same formatted string.
                            info.buyEtFabricBackTime = date;
                            ((TextView) v).setText(date);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L).show(((androidx.fragment.app.FragmentActivity) contextForEtDate(BuySubmitInputAdapter.this)).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvEtDate.setBackground(createInputBackground());
        tvReDate.setText(nPart.data.buyReFabricBackTime);
        tvReDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView textV = (TextView) v;
                long def = DateUtils2.parseDate(textV.getText().toString().trim(), dateType);
                DateUtils2.createPicker(def, textV, dateType, dateType,
                        (timePickerView, millSeconds) -> {
                            String date = DateUtils2.formatDate(millSeconds, dateType);
                            info.buyReFabricBackTime = date;
                            ((TextView) v).setText(date);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L).show(((FragmentActivity) contextForReDate(BuySubmitInputAdapter.this)).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvReDate.setBackground(createInputBackground());

        // For each field, the first lambda copies the typed text into the DevelopInfo field and
        // the second clears that field.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etDesignFabricShrinkRate, StringFogRuntime.b(new byte[]{}),
                info.designFabricShrinkRate, s -> info.designFabricShrinkRate = s,
                v -> info.designFabricShrinkRate = "", handler);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etDesignFabricCover, StringFogRuntime.b(new byte[]{}),
                info.designFabricCover, s -> info.designFabricCover = s,
                v -> info.designFabricCover = "", handler);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etDesignFabricGramWeight, StringFogRuntime.b(new byte[]{}),
                info.designFabricGramWeight, s -> info.designFabricGramWeight = s,
                v -> info.designFabricGramWeight = "", handler);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etDesignFabricContent, StringFogRuntime.b(new byte[]{}),
                info.designFabricContent, s -> info.designFabricContent = s,
                v -> info.designFabricContent = "", handler);
    }

    private void bindButtons(BaseViewHolder holder, DetailPart<DevelopInfo> nPart) {
        Button btnClose = holder.getView(R.id.btnClose);
        Button btnEndInput = holder.getView(R.id.btnEndInput);
        // Closing only notifies the listener; this adapter keeps no state of its own about
        // closing.
        btnClose.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onCloseClick();
            }
        });
        btnEndInput.setOnClickListener(v -> {
            if (interactRef != null) {
                // Validation is left to DevelopInfo: the adapter always forwards the check result
                // and lets the listener decide whether to submit.
                String check = nPart.data.checkBuyInput();
                interactRef.get().onSubmitClick(check);
            }
        });
    }

    /**
     * The checked state is always read from statusDoneBuy, both at bind time and after each click,
     * so the box mirrors the model rather than its own toggle.
     */
    public final void bindDoneCheck(BaseViewHolder holder, DetailPart<DevelopInfo> nPart) {
        final UnClickCheckBoxNew boxDone = holder.getView(R.id.ucbDone);
        boxDone.setText(StringFogRuntime.b(new byte[]{}));
        boxDone.setChecked(nPart.data.statusDoneBuy());
        boxDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggling the model first and then re-reading it keeps the box in step with
                // whatever value toggleCutStatusDoneBuy settles on.
                nPart.data.toggleCutStatusDoneBuy();
                boxDone.setChecked(nPart.data.statusDoneBuy());
            }
        });
    }

}
