/*
 * Serves a list of StringIdTag both as a BaseQuickAdapter that draws the rows and as the
 * PowerSpinnerInterface behind a PowerSpinnerView. The spinner is held through a WeakReference,
 * and selectedIndex tracks the chosen row, with -1 meaning none. notifyItemSelected updates, in
 * order, the index, the spinner's shown text, the rows and the listener.
 */
package com.weltalia.cloth.ui.login.adapter;

import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.CC;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerInterface;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.List;

public class RhSpinnerAdapter extends BaseQuickAdapter<StringIdTag,BaseViewHolder> implements PowerSpinnerInterface<StringIdTag> {
    /**
     * Held weakly so the adapter does not keep the spinner alive; get() may return null, as
     * getSpinnerView passes on to its caller.
     */
    public final WeakReference<PowerSpinnerView> spinnerRef;
    public int selectedIndex;
    public OnSpinnerItemSelectedListener<StringIdTag> listener;

    @Override
    public void notifyItemSelected(int i) {
        final int oldIndex = selectedIndex;
        if(oldIndex == -1)
            return;
        selectedIndex = i;

        // If the spinner has already been collected, the new index is kept but neither the view
        // nor the listener is told.
        PowerSpinnerView powerSpinnerView = spinnerRef.get();
        if (powerSpinnerView == null) {
            return;
        }
        // Sets the chosen item's name as the spinner's text; the index must be valid in mData, or
        // get throws.
        powerSpinnerView.notifyItemSelected(selectedIndex,this.mData.get(selectedIndex).name);
        notifyDataSetChanged();
        if (this.listener != null) {
            StringIdTag oldObj = null;
            if (oldIndex != -1) {
                oldObj = this.mData.get(oldIndex);
            }
            // The listener receives the old and new positions together with their items.
            this.listener.onItemSelected(oldIndex, oldObj, this.selectedIndex, this.mData.get(this.selectedIndex));
        }
    }

    @Override
    public void setOnSpinnerItemSelectedListener(@Nullable OnSpinnerItemSelectedListener<StringIdTag> onSpinnerItemSelectedListener) {
        listener = onSpinnerItemSelectedListener;
    }

    @Override
    public void setItems(List<? extends StringIdTag> list) {
        mData.clear();
        mData.addAll(list);
        // New items make the old position meaningless, so the selection resets to -1.
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public @Nullable
    OnSpinnerItemSelectedListener<StringIdTag> getOnSpinnerItemSelectedListener() {
        return listener;
    }

    @Override
    public int getIndex() {
        return selectedIndex;
    }

    @Override
    public void setIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public PowerSpinnerView getSpinnerView() {
        return spinnerRef.get();
    }

    public RhSpinnerAdapter(PowerSpinnerView powerSpinnerView,List<StringIdTag> list){
        super(R.layout.item_text_wrap,list);
        spinnerRef = new WeakReference<>(powerSpinnerView);
        // Starts from the spinner's current selection so the adapter and the spinner agree.
        selectedIndex = powerSpinnerView.getSelectedIndex();
    }
    @Override
    public void convert(@NonNull BaseViewHolder holder, StringIdTag item) {
        final TextView button1 = holder.getView(R.id.tv1);
        LinearLayout itemLayout = holder.getView(R.id.llRoot);
        itemLayout.setMinimumHeight(DeviceUtil.dpToPx(40));
        // The row text is the item's idString, then a fixed string, then its name.
        button1.setText(item.idString+StringFogRuntime.b(new byte[]{})+item.name);
        button1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        // The highlight comes from the item's own selected flag, not from selectedIndex.
        button1.setTextColor(item.isSelected()? CC.getColorById(R.color.bg_blue): CC.black);
        itemLayout.setPadding(DeviceUtil.dpToPx(5),0,0,0);
    }

}
