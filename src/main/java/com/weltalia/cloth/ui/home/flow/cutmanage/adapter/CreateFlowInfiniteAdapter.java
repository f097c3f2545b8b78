/*
 * Shows styled text tags as side-by-side columns: each outer item is one column list, bound to its
 * own vertical RecyclerView with a fresh inner adapter and LinearLayoutManager on every bind.
 * Inner rows take their text, color, fill and bold flag from each tag, and the column width comes
 * from the first tag. The click listener and textSize are read while binding, so set them before
 * data is bound or rows already shown keep the old behavior.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.ui.home.finishedproductmanagement.impl.OnBasicItemClick;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

public class CreateFlowInfiniteAdapter extends BaseQuickAdapter<List<StyledStringTag>, BaseViewHolder> {
    public List<List<StyledStringTag>> rows;
    public OnBasicItemClick<StyledStringTag> itemClickListener;
    public int textSize = 13;
    /**
     * Extra row height added to each tag's height, converted once when the adapter is built; on a
     * screen where 5sp is 15px, a tag of height 40 gets a 55px row.
     */
    public final int offsetPx = DeviceUtil.spToPx(5f);

    public CreateFlowInfiniteAdapter(@Nullable List<List<StyledStringTag>> data, int textSize) {
        super(R.layout.item_peima_vertical, data);
        this.textSize = textSize;
    }

    public CreateFlowInfiniteAdapter(@Nullable List<List<StyledStringTag>> data) {
        super(R.layout.item_peima_vertical, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, List<StyledStringTag> item) {
        RecyclerView recycler = viewHolder.getView(R.id.rcvVertical);
        LinearLayout llTop = viewHolder.getView(R.id.llTop);
        viewHolder.getLayoutPosition();
        mData.size();
        BaseQuickAdapter<StyledStringTag, BaseViewHolder> adapter = new BaseQuickAdapter<StyledStringTag, BaseViewHolder>(R.layout.item_text_simple, item) {
            @Override
            public void convert(@NonNull BaseViewHolder viewHolder, StyledStringTag tag) {
                viewHolder.getLayoutPosition();
                item.size();
                TextView tv2 = viewHolder.getView(R.id.tv2);
                LinearLayout llTopSub = viewHolder.getView(R.id.llTopSub);
                CharSequence showText = DataUtil.sanitizeText(tag.showText);
                tv2.setText(showText);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tv2.setTextColor(tag.textColor);
                tv2.setBackgroundDrawable(ViewUtil.createSolidDrawable(tag.fillColor));
                tv2.getPaint().setFakeBoldText(tag.showBold);

                // With no listener set at bind time, no click handler is attached, so the tags are
                // not tappable.
                if(itemClickListener != null){
                    llTopSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onBasicItemClick(tag);
                        }
                    });
                }
                llTopSub.getLayoutParams().height = tag.height + offsetPx;
            }
        };
        // An empty column gets width 0; otherwise the whole column is laid out at the first tag's
        // width.
        llTop.getLayoutParams().width = DataUtil.isListEmpty(item) ? 0 : item.get(0).width;
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public void setItemClickListener(OnBasicItemClick<StyledStringTag> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the list in rows and hands it to setNewData, which replaces and redraws the whole
     * grid.
     */
    public void setRowsData(List<List<StyledStringTag>> cash) {
        rows = cash;
        setNewData(rows);
    }
}
