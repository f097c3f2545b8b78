/*
 * Lays out a grid as columns: each outer item is one vertical list of cells, shown in its own
 * nested RecyclerView with a LinearLayoutManager. The outer binder sizes the column from the first
 * cell's width and attaches a new inner adapter on every bind. The inner binder sets each cell's
 * text, fill, bold state, height and click target. Cell height is the cell's own height plus the
 * shared extraHeight field. Clicks go to the shared itemClickListener, so both fields should be
 * set before the list is bound.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.basic.SizaleObject;
import com.weltalia.cloth.entity.basic.TypedStringIdTag;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.ui.home.finishedproductmanagement.impl.OnBasicItemClick;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

public class CreateFlowPeimaAdapter extends BaseQuickAdapter<List<SizaleObject<TypedStringIdTag<PeimaBasicItem>>>, BaseViewHolder> {

    protected CreateFlowPeimaAdapter() {
        super(0);
    }

    public OnBasicItemClick<TypedStringIdTag<PeimaBasicItem>> itemClickListener;
    public int extraHeight;


    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, List<SizaleObject<TypedStringIdTag<PeimaBasicItem>>> vertical) {
        RecyclerView rcvVertical = viewHolder.getView(R.id.rcvVertical);
        LinearLayout llTop = viewHolder.getView(R.id.llTop);
        //第一个

        boolean isFirst = viewHolder.getLayoutPosition() == 0;
        //最后一个
        boolean isLast = viewHolder.getLayoutPosition() == getData().size() - 1;

        //设置rcvVertical的子项
        BaseQuickAdapter<SizaleObject<TypedStringIdTag<PeimaBasicItem>>, BaseViewHolder> adapter = new BaseQuickAdapter<SizaleObject<TypedStringIdTag<PeimaBasicItem>>, BaseViewHolder>(R.layout.item_text_simple, vertical) {
            @Override
            public void convert(@NonNull BaseViewHolder viewHolder, SizaleObject<TypedStringIdTag<PeimaBasicItem>> s) {
                int pos = viewHolder.getLayoutPosition();
                boolean isSubFirst = pos == 0;
                boolean isSubLast = pos == vertical.size() - 1;
                TextView tv2 = viewHolder.getView(R.id.tv2);
                LinearLayout llTopSub = viewHolder.getView(R.id.llTopSub);
                // The size is set to 13 sp on every bind, so recycled cells always match.
                tv2.setText(DataUtil.sanitizeText(s.object.idString));
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // Set the TextView background to a drawable
                boolean isValueNull = s.object.other != null;
                // Cells whose object has a non-null other get the bg_cash_light fill, and the rest
                // get CC.seBai. Bold applies to every cell in the first or last column, to the top
                // and bottom cell of any column, and to any cell whose other is null. For example,
                // in a three-cell middle column, cells 0 and 2 are bold, and cell 1 is bold only
                // when its other is null.
                tv2.setBackgroundDrawable(isValueNull ? ViewUtil.createSolidDrawable(CC.getColorById(R.color.bg_cash_light)) : ViewUtil.createSolidDrawable(CC.seBai));
                // Enable or disable bold based on the header status
                tv2.getPaint().setFakeBoldText(isFirst || isSubFirst || isSubLast || isLast || !isValueNull);
                // Set the OnClickListener if itemClickListener is not null
                if (itemClickListener != null) llTopSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onBasicItemClick(s.object);
                    }
                });
                // Set the height of llTopSub using s.height and extraHeight
                llTopSub.getLayoutParams().height = s.height + extraHeight;
            }
        };

        // An empty column gets width 0. Otherwise the whole column takes the first cell's width,
        // so cells in one column are expected to share a width.
        llTop.getLayoutParams().width = DataUtil.isListEmpty(vertical) ? 0 : vertical.get(0).width;


        // Each outer bind creates a fresh inner adapter, so the captured column list and its
        // isFirst and isLast flags always match the current position.
        rcvVertical.setAdapter(adapter);
        rcvVertical.setLayoutManager(new LinearLayoutManager(mContext));


    }

}
