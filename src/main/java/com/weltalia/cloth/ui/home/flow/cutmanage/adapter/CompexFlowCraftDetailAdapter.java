/*
 * Renders a grouped price list in a RecyclerView. View types 0, 1 and 2 share one three-column row
 * layout for a unit price row, a class row and a craft row; type 3 shows an order header, and type
 * 13 is handed to a chip binder. Tapping a price row stores its position in clickPosition and
 * rebinds both the new and the old row, so convert paints the selected row with the default
 * background color. Tapping a class row that has children also collapses or expands it: collapsing
 * gathers every descendant through collectItems and removes them from mData, while expanding is
 * left to the base adapter. Price rows always style and size their columns through getWeights,
 * applyStyle and setWeight.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.lantania.ProductionDanPriceUnit;
import com.weltalia.cloth.entity.lantania.ProductionDanPriceUnitClassName;
import com.weltalia.cloth.entity.lantania.ProductionDanPriceUnitListBean;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.FlowBedChipBinder;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class CompexFlowCraftDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements ItemClickBackgroundEffect {

    /**
     * Adapter position of the highlighted row, or -1 when there is none; convert reads it, and
     * only setClickPosition and reset write it.
     */
    public int clickPosition = -1;

    /**
     * Types 0, 1 and 2 inflate the same layout, so they differ only in the text, bolding and
     * background that convert chooses.
     */
    public CompexFlowCraftDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);
        addItemType(3, R.layout.item_flow_craft_header);
        addItemType(13, R.layout.item_flow_bed_chips);
    }

    private void bindHeader(BaseViewHolder viewHolder, MultiItemEntity item){
        // The header entity carries its order in the untyped data field, which must hold a
        // FlowOrderBean or the cast throws.
        DetailPart part = (DetailPart) item;
        FlowOrderBean danhao = (FlowOrderBean) part.data;
        TextView tvDanhao =  viewHolder.getView(R.id.tvDanhao);
        tvDanhao.setText(danhao.getMainInfo(null));
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, MultiItemEntity item) {
        int position = viewHolder.getLayoutPosition();
        // These are color resource ids, not color ints; applyStyle resolves them with getColor,
        // and the selected-row color is passed the same way.
        int backgroundColor = R.color.bg_white;
        int oddBackgroundColor = R.color.blue_light;
        if (position == clickPosition) {
            oddBackgroundColor = backgroundColor = DataUtil.getDefaultBackgroundColor();
        }

        LinearLayout ll1 = viewHolder.getView(R.id.ll1);
        int type = viewHolder.getItemViewType();
        switch (type) {
            case 0:
                TextView tv1 = viewHolder.getView(R.id.tv1);
                TextView tv2 = viewHolder.getView(R.id.tv2);
                TextView tv3 = viewHolder.getView(R.id.tv3);
                TextView tv4 = viewHolder.getView(R.id.tv4);
                TextView tv5 = viewHolder.getView(R.id.tv5);
                TextView tv6 = viewHolder.getView(R.id.tv6);
                viewHolder.getView(R.id.vLine);
                // Binding happens only for a ProductionDanPriceUnit: the first column shows its
                // text, the second its price and the third is blank.
                if (item instanceof ProductionDanPriceUnit) {
                    ProductionDanPriceUnit unit = (ProductionDanPriceUnit) item;
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tv1.setGravity(Gravity.CENTER);
                    tv2.setGravity(Gravity.CENTER);
                    tv3.setGravity(Gravity.CENTER);
                    tv1.setText(unit.dnShown());
                    tv2.setText(Double.toString(unit.price));
                    tv3.setText("");
                    tv1.getPaint().setFakeBoldText(true);
                    tv2.getPaint().setFakeBoldText(true);
                    tv3.getPaint().setFakeBoldText(true);

                    // Only tv1 to tv3 have non-zero weight, so only they get a stroked background,
                    // and applyStyle resets their text size to 15sp, replacing the 13sp set above.
                    applyStyle(new View[]{tv1,tv2,tv3,tv4,tv5,tv6}, getWeights(), backgroundColor, R.color.bg_cash);
                    setWeight(new View[]{tv1,tv2,tv3,tv4,tv5,tv6}, getWeights());

                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is looked up from the item at click time, not captured
                            // at bind time, because expanding or collapsing rows above shifts
                            // positions after this listener was made.
                            setClickPosition(mData.indexOf(item));
                        }
                    });
                    ll1.setMinimumHeight(DeviceUtil.dpToPx(20f));
                }
                break;
            case 1:
                TextView tv11 = viewHolder.getView(R.id.tv1);
                TextView tv12 = viewHolder.getView(R.id.tv2);
                TextView tv13 = viewHolder.getView(R.id.tv3);
                TextView tv14 = viewHolder.getView(R.id.tv4);
                TextView tv15 = viewHolder.getView(R.id.tv5);
                TextView tv16 = viewHolder.getView(R.id.tv6);
                viewHolder.getView(R.id.vLine);
                ProductionDanPriceUnitClassName unitClassName = (ProductionDanPriceUnitClassName) item;
                tv11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv11.setGravity(Gravity.CENTER);
                tv12.setGravity(Gravity.CENTER);
                tv13.setGravity(Gravity.CENTER);
                tv11.setText("");
                tv12.setText(unitClassName.className);
                tv13.setText(Double.toString(unitClassName.price));
                tv11.getPaint().setFakeBoldText(true);
                tv12.getPaint().setFakeBoldText(true);
                tv13.getPaint().setFakeBoldText(true);

                applyStyle(new View[]{tv11,tv12,tv13,tv14,tv15,tv16}, getWeights(), backgroundColor, R.color.bg_cash);

                setWeight(new View[]{tv11,tv12,tv13,tv14,tv15,tv16}, getWeights());

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(item));
                        // A class row without children only moves the highlight; otherwise the
                        // same tap collapses it when expanded and expands it when not.
                        if(DataUtil.isListEmpty(unitClassName.list)) return;
                        else toggleExpand(mData.indexOf(item), unitClassName.isExpanded());
                    }
                });
                ll1.setMinimumHeight(DeviceUtil.dpToPx(20f));
                break;
            case 2:
                TextView tv21 = viewHolder.getView(R.id.tv1);
                TextView tv22 = viewHolder.getView(R.id.tv2);
                TextView tv23 = viewHolder.getView(R.id.tv3);
                TextView tv24 = viewHolder.getView(R.id.tv4);
                TextView tv25 = viewHolder.getView(R.id.tv5);
                TextView tv26 = viewHolder.getView(R.id.tv6);
                viewHolder.getView(R.id.vLine);
                // Craft rows use oddBackgroundColor: the default background color when selected,
                // light blue otherwise.
                if(position == clickPosition) oddBackgroundColor = backgroundColor = DataUtil.getDefaultBackgroundColor();
                else oddBackgroundColor = R.color.blue_light;
                ProductionDanPriceUnitListBean listBean = (ProductionDanPriceUnitListBean) item;
                tv21.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv22.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv23.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv21.setGravity(Gravity.CENTER);
                tv22.setGravity(Gravity.CENTER);
                tv23.setGravity(Gravity.CENTER);
                tv21.getPaint().setFakeBoldText(false);
                tv22.getPaint().setFakeBoldText(false);
                tv23.getPaint().setFakeBoldText(false);
                tv21.setText("");
                tv22.setText(listBean.fullCraftDescSpan());
                tv23.setText(Double.toString(listBean.p));

                applyStyle(new View[]{tv21,tv22,tv23,tv24,tv25,tv26}, getWeights(), oddBackgroundColor, R.color.bg_cash);
                setWeight(new View[]{tv21,tv22,tv23,tv24,tv25,tv26}, getWeights());
                // Clearing the first cell's background after applyStyle leaves the leading column
                // of a craft row unboxed, so it looks indented under its class row.
                tv21.setBackgroundDrawable(null);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(item));
                    }
                });
                ll1.setMinimumHeight(DeviceUtil.dpToPx(20f));
                break;
            case 3:
                bindHeader(viewHolder, item);
                break;
            case 13:
                FlowBedChipBinder.bind(mContext, viewHolder.itemView, item);
                break;
        }
    }

    /**
     * isExpand is the row's current state, so true means collapse; the collapse path redraws the
     * whole list with notifyDataSetChanged.
     */
    public void toggleExpand(int pos, boolean isExpand){
        if(isExpand) removeSubItems(pos);
        else expand(pos);
    }

    private int[] getWeights(){
        // The first three cells share the width 5:16:7; the last three get weight 0, which also
        // makes applyStyle skip them.
        return new int[]{5,16, 7, 0,0,0};
    }

    private float getTextSize(){
        return 15f;
    }

    @Override
    public void reset() {
        clickPosition = -1;
    }

    /**
     * Both rows are rebound so the old highlight clears and the new one shows; with clickPosition
     * 3, a tap on row 5 notifies 5 and then 3. Passing -1 clears the selection and rebinds only
     * the old row.
     */
    @Override
    public void setClickPosition(int pos) {
        int ePos = clickPosition;
        clickPosition = pos;
        if(pos != -1) notifyItemChanged(pos);
        if(ePos != -1) notifyItemChanged(ePos);
    }

    /**
     * Weights are read by index, so the array needs at least as many entries as the group. Views
     * with null layout params are made visible but keep their weight, and non-null params must be
     * LinearLayout.LayoutParams or the cast throws.
     */
    public void setWeight(View[] group, int[] weights) {
        int i=0;
        for (View v : group){
            int item = weights[i++];
            v.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            if(layoutParams == null) continue;
            layoutParams.weight = item;
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * Each view with non-zero weight gets a new drawable built from the bgcolor and strokeColor
     * resources, resolved through the application context, and a 15sp text size from getTextSize.
     */
    public void applyStyle(View[] group, int[] weights, int bgcolor, int strokeColor) {
        int i=0;
        for(View v : group){
            int weight = weights[i++];
            if(weight == 0) continue;
            v.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(bgcolor), 1, DeviceUtil.dpToPx(0f), ContextKeeper.getAppContext().getResources().getColor(strokeColor)));
            if(v instanceof TextView) ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        }
    }

    private void removeSubItems(int positon) {
        // When the head is an IExpandable, only its descendants are collected, so the head row
        // itself stays in the list.
        MultiItemEntity head =  mData.get(positon);
        ArrayList<Object> subList = new ArrayList<>();
        collectItems(head, subList);
        mData.removeAll(subList);
        notifyDataSetChanged();
    }

    private void collectItems(Object root, ArrayList<Object> list) {
        // Every sub item of an expandable is collected, and the expandable is marked collapsed
        // before the recursion, so nested groups reopen collapsed. A leaf is added a second time
        // by its own recursive call; removeAll tolerates this because it drops every element equal
        // to any collected one.
        if(root instanceof IExpandable){
            IExpandable expandableRoot = (IExpandable) root;
            List list1 = expandableRoot.getSubItems();
            list.addAll(list1);
            expandableRoot.setExpanded(false);
            for(Object item : list1)  collectItems(item, list);
        }else list.add(root);
    }

}
