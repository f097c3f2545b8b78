/*
 * Renders a four-column fabric purchase report in a RecyclerView, along with a separate header row
 * drawn into a FrameLayout that the caller supplies. initHeaderPart must run first to inflate the
 * header views. setHeaderPart then fills those views from a Tablizable and the optional
 * headerText, and caches one BaseViewHolder over that layout. convert binds each list row of view
 * type 6: it styles the row's cells and copies the four column strings from either an
 * FFBFabricBuyInfo or an FFBFabricBuySummaryInfo.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricbuyreport.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ffb.FFBFabricBuyInfo;
import com.weltalia.cloth.entity.ffb.FFBFabricBuySummaryInfo;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.Arrays;
import java.util.List;

public class FFBFourColumnAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Caption shown above the column titles. A null or empty value hides the caption row on the
     * next setHeaderPart call, so set it before calling setHeaderPart.
     */
    public String headerText;
    /**
     * Built from the first non-null header layout and reused afterwards. Later setHeaderPart calls
     * keep reading views from that first layout even if a different FrameLayout is passed.
     */
    public BaseViewHolder headerHolder;

    public FFBFourColumnAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only view type 6 is registered, with the four-cell row layout, and convert binds only
        // rows of that type.
        addItemType(6, R.layout.item_dan_fstock_4col);
    }

    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        if(headerLayout == null) {
            return;
        }

        // Inflates the header and attaches it as a child of headerLayout. setHeaderPart later
        // searches that child for tv1 to tv4 and tvHeader. A null layout is ignored.
        LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_sewmanager_header_nobtn_4col, headerLayout);

    }

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout headerLayout) {

        if(headerLayout != null) {

            if(headerHolder == null) {
                headerHolder = new BaseViewHolder(headerLayout);
            }

            TextView tv1 = headerHolder.getView(R.id.tv1);
            TextView tv2 = headerHolder.getView(R.id.tv2);
            TextView tv3 = headerHolder.getView(R.id.tv3);
            TextView tv4 = headerHolder.getView(R.id.tv4);
            TextView tvHeader = headerHolder.getView(R.id.tvHeader);
            List<TextView> cols = Arrays.asList(tv1, tv2, tv3, tv4);

            // Every call re-applies bold, centred 13sp text on a white background to each header
            // cell.
            for(TextView c : cols) {
                c.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c.setGravity(Gravity.CENTER);
                c.getPaint().setFakeBoldText(true);
                c.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
            }
            tv1.setGravity(Gravity.CENTER);

            // With a null header the column titles keep whatever text they had before, and only
            // the styling and caption are refreshed.
            if(header != null) {
                tv1.setText(header.getColumn1());
                tv2.setText(header.getColumn2());
                tv3.setText(header.getColumn3());
                tv4.setText(header.getColumn4());
            }

            // TextUtils.isEmpty treats both null and "" as empty, so setHeaderText("") from the
            // summary screen hides the caption row.
            if(TextUtils.isEmpty(headerText)) {
                tvHeader.setVisibility(View.GONE);
            } else {
                tvHeader.setText(headerText);
                tvHeader.setVisibility(View.VISIBLE);
                tvHeader.setTextColor(CC.black);
                tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
            }
            tvHeader.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            tvHeader.setPadding(DeviceUtil.dpToPx(10), 0, 0, 0);

            // Only the two report entity types get the weighted layout call. Any other Tablizable
            // leaves the column widths as inflated.
            if(header instanceof FFBFabricBuyInfo) {
                ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4}, new int[]{});
            } else if(header instanceof FFBFabricBuySummaryInfo) {
                ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4}, new int[]{});
            }
        }
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity entity) {

        int type = baseViewHolder.getItemViewType();

        if (type == 6) {
            TextView tv1 = baseViewHolder.getView(R.id.tv1);
            TextView tv2 = baseViewHolder.getView(R.id.tv2);
            TextView tv3 = baseViewHolder.getView(R.id.tv3);
            TextView tv4 = baseViewHolder.getView(R.id.tv4);
            LinearLayout llLeft = baseViewHolder.getView(R.id.llLeft);

            // Border and fill colours are read on every bind, and every row gets the same white
            // border over the bg_cash fill.
            int borderW = CC.getColorById(R.color.white);
            int paddingW = CC.getColorById(R.color.bg_cash);

            // llLeft, not tv1, carries the first column's border and stands in for tv1 in the
            // weighted view list; tv1 only gets centred text.
            llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(borderW, paddingW));
            // Styling is reset on each bind because a recycled holder may previously have shown
            // any row.
            for (TextView tv : Arrays.asList(tv2, tv3, tv4)) {
                tv.setBackgroundDrawable(ViewUtil.createStrokeDrawable(borderW, paddingW));
                tv.setGravity(Gravity.CENTER);
            }

            tv1.setGravity(Gravity.CENTER);

            // Both entity types expose the same four getColumnSpan getters. An entity of any other
            // class keeps the previous row's text in the recycled views.
            if (entity instanceof FFBFabricBuyInfo) {
                FFBFabricBuyInfo d = (FFBFabricBuyInfo) entity;

                tv1.setText(d.getColumnSpan1());
                tv2.setText(d.getColumnSpan2());
                tv3.setText(d.getColumnSpan3());
                tv4.setText(d.getColumnSpan4());

                ViewUtil.showWeighted(new View[]{llLeft, tv2, tv3, tv4}, new int[]{});
            } else if (entity instanceof FFBFabricBuySummaryInfo) {
                FFBFabricBuySummaryInfo d = (FFBFabricBuySummaryInfo) entity;

                tv1.setText(d.getColumnSpan1());
                tv2.setText(d.getColumnSpan2());
                tv3.setText(d.getColumnSpan3());
                tv4.setText(d.getColumnSpan4());

                ViewUtil.showWeighted(new View[]{llLeft, tv2, tv3, tv4}, new int[]{});
            }
        }
    }
}
