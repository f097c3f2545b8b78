/*
 * Binds a detail part that carries a FlowBedCraftPriceSection into a RecyclerView of wrapping
 * chips. On the first bind it installs a FlexboxLayoutManager and a ChipAdapter. Later binds of
 * the same view reuse the adapter and point it at the new section. Every bind then replaces the
 * adapter's data with the section's chip items. Tapping a chip passes its cutId to the current
 * section, and convert colours each chip by its selected flag.
 */
package com.weltalia.cloth.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.weltalia.cloth.entity.FlowBedCraftPriceSection;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.ArrayList;

public final class FlowBedChipBinder {

    private static final int SELECTED_FILL_RES = R.color.bg_segment_selected;

    private FlowBedChipBinder() {
    }

    /**
     * Returns silently, without touching the view, if the data is not a DetailPart or its payload
     * is not a FlowBedCraftPriceSection.
     */
    public static void bind(Context ctx, View view, Object dataObj) {
        if (!(dataObj instanceof DetailPart)) return;
        Object d = ((DetailPart) dataObj).data;
        if (!(d instanceof FlowBedCraftPriceSection)) return;
        FlowBedCraftPriceSection section = (FlowBedCraftPriceSection) d;

        RecyclerView rcv = (RecyclerView) view.findViewById(R.id.rcvBeds);
        // An adapter already on rcvBeds must be a ChipAdapter, otherwise this cast throws. A null
        // adapter marks a view that has not yet been bound.
        ChipAdapter adapter = (ChipAdapter) rcv.getAdapter();
        if (adapter == null) {
            rcv.setLayoutManager(new FlexboxLayoutManager(ctx));
            adapter = new ChipAdapter(ctx, section);
            rcv.setAdapter(adapter);
        } else {
            adapter.bindSection(section);
        }
        adapter.setNewData(section.chipItems());
    }

    public static class ChipAdapter extends BaseQuickAdapter<FlowBedCraftPriceSection.BedChip, BaseViewHolder> {
        private final Context ctx;
        private FlowBedCraftPriceSection section;

        public ChipAdapter(Context ctx, FlowBedCraftPriceSection section) {
            // Starts with an empty list; bind supplies the chips through setNewData.
            super(R.layout.page_one_button_rvitem, new ArrayList<FlowBedCraftPriceSection.BedChip>());
            this.ctx = ctx;
            this.section = section;
            // The section is read when the click happens, not when the listener is created, so
            // after bindSection clicks go to the newest section.
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (ChipAdapter.this.section != null) {
                        Object obj = adapter.getData().get(position);
                        if (obj instanceof FlowBedCraftPriceSection.BedChip) {
                            ChipAdapter.this.section.onBedSelected(((FlowBedCraftPriceSection.BedChip) obj).cutId);
                        }
                    }
                }
            });
        }

        public void bindSection(FlowBedCraftPriceSection section) {
            this.section = section;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, final FlowBedCraftPriceSection.BedChip item) {
            TextView tv = helper.getView(R.id.tvArchive);
            tv.setText(item.label);
            int selColor = ctx.getResources().getColor(SELECTED_FILL_RES);
            // A selected chip uses the selected colour for both fill and border with white text.
            // An unselected chip has a white fill, a bg_cash border and black text.
            int fill = item.selected ? selColor : ctx.getResources().getColor(R.color.bg_white);
            int stroke = item.selected ? selColor : ctx.getResources().getColor(R.color.bg_cash);
            tv.setBackground(ViewUtil.createStrokedDrawable(fill, 1, DeviceUtil.dpToPx(10.0F), stroke));
            tv.setTextColor(ctx.getResources().getColor(item.selected ? R.color.white : R.color.black));
        }
    }
}
