/*
 * Shows rows of seven text columns in a RecyclerView, plus a separate header row inside a
 * FrameLayout, all built from one item layout. Both the header and the rows are filled from
 * MoreTablizedHeader objects through getColumn1 to getColumn7. They get the same column widths
 * through ViewUtil.applyWeightedStyle and differ only in the colour arguments and in the header's
 * forced white text. initHeaderPart must inflate the layout into the FrameLayout before
 * setHeaderPart looks the cells up by id, and the header holder is created once and reused.
 */
package com.weltalia.cloth.ui.home.viewprocess.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.ui.home.processmanagement.model.MoreTablizedHeader;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

public class ProcessWashUnfinishedViewAdapter
        extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent {

    /**
     * Built on the first setHeaderPart call and reused afterwards, so it stays bound to the first
     * FrameLayout passed in.
     */
    public BaseViewHolder
            headerHolder;

    public ProcessWashUnfinishedViewAdapter(List<MultiItemEntity>
                                                    data) {
        super(data);
        // Only view type 0 is registered, and convert handles only that type.
        addItemType(0, R.layout.item_cash_wrap_simply_new);
    }

    /**
     * Builds a new array on each call, holding one width value per column, tv1 to tv7; the header
     * and the rows both use it, so both get the same widths.
     */
    private int[] columnWidths() {
        return new int[]{5, 3, 2, 2, 2, 5, 5};
    }

    /**
     * Inflates the row layout into the header container; setHeaderPart depends on this, because it
     * looks up tv1 to tv7 inside this same layout.
     */
    @Override
    public void initHeaderPart(FrameLayout layout) {
        if (layout == null)
            return;

        LayoutInflater.from(layout.getContext()).inflate(R.layout.item_cash_wrap_simply_new, layout);
    }

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout layout) {
        if (layout == null || header == null)
            return;

        // Later calls reuse this holder even if a different layout is passed in.
        if (headerHolder == null)
            headerHolder = new BaseViewHolder(layout);

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tv7 = headerHolder.getView(R.id.tv7);
        tv1.setGravity(Gravity.CENTER);
        // For a header of any other Tablizable type, nothing is set after the holder is created
        // except tv1's centring.
        if (header instanceof MoreTablizedHeader) {
            MoreTablizedHeader mHeader = (MoreTablizedHeader) header;
            tv1.setText(mHeader.getColumn1());
            tv2.setText(mHeader.getColumn2());
            tv3.setText(mHeader.getColumn3());
            tv4.setText(mHeader.getColumn4());
            tv5.setText(mHeader.getColumn5());
            tv6.setText(mHeader.getColumn6());
            tv7.setText(mHeader.getColumn7());

            TextView[] array = new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7};
            // Header cells are styled with blue and the second colour argument, and the loop below
            // then sets their text to white; because it runs after the style call, the white text
            // wins over any text colour the style call set.
            ViewUtil.applyWeightedStyle(array, columnWidths(), R.color.blue, R.color.bg_cash, Gravity.CENTER);
            for (TextView textView : array) {
                textView.setTextColor(CC.getColorById(R.color.white));
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        int type = holder.getItemViewType();
        switch (type) {
            case 0: {
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                TextView tv7 = holder.getView(R.id.tv7);
                // Every type-0 row must be a MoreTablizedHeader, because this cast is unchecked.
                MoreTablizedHeader mHeader = (MoreTablizedHeader) item;
                tv1.setText(mHeader.getColumn1());
                tv2.setText(mHeader.getColumn2());
                tv3.setText(mHeader.getColumn3());
                tv4.setText(mHeader.getColumn4());
                tv5.setText(mHeader.getColumn5());
                tv6.setText(mHeader.getColumn6());
                tv7.setText(mHeader.getColumn7());
                // Rows pass white where the header passes blue, and they keep whatever text colour
                // the style call sets, because no colour loop follows.
                ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7}, columnWidths(), R.color.white, R.color.bg_cash, Gravity.CENTER);
            }
            break;
        }
    }
}
