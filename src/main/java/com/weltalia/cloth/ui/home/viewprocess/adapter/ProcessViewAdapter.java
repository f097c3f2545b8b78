/*
 * Shows rows of seven text columns in a RecyclerView, plus a separate header row inside a
 * FrameLayout, all built from one item layout. For the header and for each row, the adapter passes
 * the seven TextViews to a ViewProcess, which writes the cell contents. The adapter then applies
 * fixed column widths and hides the seventh column when showLastColumn is false. initHeaderPart
 * must inflate the layout into the FrameLayout before setHeaderPart looks the cells up by id, and
 * the header holder is created once and reused.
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
import com.weltalia.cloth.entity.progress.ViewProcess;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

public class ProcessViewAdapter
        extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent {

    /**
     * Set once per adapter; it decides tv7's visibility for the header and for every row.
     */
    public final boolean showLastColumn;
    /**
     * Created on the first setHeaderPart call and kept, so later calls that pass a different
     * FrameLayout still update the first one.
     */
    public BaseViewHolder
            headerHolder;

    public ProcessViewAdapter(List<MultiItemEntity>
                                      data, boolean showLastColumn) {
        super(data);
        // Only view type 0 is registered, and convert handles only that type.
        addItemType(0, R.layout.item_cash_wrap_simply_new);
        this.showLastColumn = showLastColumn;
    }

    /**
     * Builds a new array on each call, holding one width value per column, tv1 to tv7, for
     * ViewUtil.showWeighted.
     */
    private int[] columnWidths() {
        return new int[]{5, 2, 2, 2, 2, 2, 3};
    }


    @Override
    public void initHeaderPart(FrameLayout layout) {
        if (layout == null)
            return;

        // Must run before setHeaderPart, which looks up tv1 to tv7 inside this same FrameLayout.
        LayoutInflater.from(layout.getContext()).inflate(R.layout.item_cash_wrap_simply_new, layout);
    }

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout layout) {
        if (layout == null || header == null)
            return;

        // The holder is bound to whichever layout arrives first, and the view lookups below go
        // through it.
        if (headerHolder == null)
            headerHolder = new BaseViewHolder(layout);

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tv7 = headerHolder.getView(R.id.tv7);
        // Centring is set before the ViewProcess fills the cells, so setProcessViewUi can still
        // change it.
        tv1.setGravity(Gravity.CENTER);
        // A header of any other Tablizable type gets no text here but is still styled below.
        if (header instanceof ViewProcess)
            ((ViewProcess) header).setProcessViewUi(new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7});


        // The blue background and white text are set after the ViewProcess has filled the cells,
        // so they override any colours it set.
        TextView[] array = new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7};
        ViewUtil.showWeighted(array, columnWidths());
        for (int
             index = 0;
                index < array.length;
                index++) {
            TextView textView = array[index];
            textView.setBackgroundDrawable(ViewUtil.createSolidDrawable(CC.getColorById(R.color.blue)));
            textView.setTextColor(CC.getColorById(R.color.white));
        }
        // Applied last, after the widths, so tv7's visibility depends only on showLastColumn.
        tv7.setVisibility(showLastColumn ? View.VISIBLE : View.GONE);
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
                // Every type-0 item must be a ViewProcess, because the cast below is unchecked.
                TextView tv7 = holder.getView(R.id.tv7);

                ((ViewProcess) item).setProcessViewUi(new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7});

                ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7}, columnWidths());
                // Rows keep the item's own colours, because no background or text colour is set
                // here.
                tv7.setVisibility(showLastColumn ? View.VISIBLE : View.GONE);
            }
            break;
        }
    }
}
