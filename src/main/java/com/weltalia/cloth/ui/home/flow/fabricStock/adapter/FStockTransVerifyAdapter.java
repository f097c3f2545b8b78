/*
 * Binds fabric stock records into the rows of a transfer verify list and fills a header strip that
 * sits outside the list. initHeaderPart inflates the header layout into a container, and
 * setHeaderPart then fills it: column 1 comes from the Tablizable, column 2 from a static
 * FabricInputRecord text chosen by defaultIndex, and headerText drives an optional banner. convert
 * binds each row of view type 6 from a FabricInputRecord using its transfer spans, which take no
 * index, and always hides the row image.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.fabricstock.FabricInputRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.Arrays;
import java.util.List;

public class FStockTransVerifyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent {
    public String headerText;
    public int defaultIndex;

    public FStockTransVerifyAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only view type 6 is registered, and it uses the plain item_dan row layout.
        addItemType(6, R.layout.item_dan);
    }

    /**
     * Header weights for six columns: tv1 gets 3, tv2 gets 2, and tv3 to tv6 get 0.
     */
    private int[] getColumnWeights() {
        return new int[]{3, 2, 0, 0, 0, 0};
    }

    /**
     * Row weights for the left wrapper, tv2 and tv3, in the order passed in convert: 3, 2 and 0,
     * which matches the header's 3 to 2 split of the first two columns.
     */
    private int[] getTransColumnWeights() {
        return new int[]{3, 2, 0};
    }

    @Override
    public void initHeaderPart(FrameLayout vRoot) {
        if (vRoot == null) return;
        // Inflating with vRoot as the parent attaches the header views to vRoot, where
        // setHeaderPart looks them up by id.
        LayoutInflater.from(vRoot.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, vRoot);
    }

    /**
     * Only the header's right column text depends on this index, and it updates only on the next
     * setHeaderPart call; rows use spans that take no index.
     */
    public void setDefaultIndex(int currentIndex) {
        defaultIndex = currentIndex;
    }

    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout vRoot) {
        if (vRoot == null) return;
        // The holder is built from the first vRoot seen and then kept, so later calls update that
        // first container's views even if a different vRoot is passed.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(vRoot);
        }

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        // tv3 gets the same size as the first two columns but no text here.
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        //设置数据
        if (header != null) {
            tv1.setText(header.getColumn1());
            // The right header text comes from defaultIndex rather than from the Tablizable's
            // second column.
            tv2.setText(FabricInputRecord.getTransHeaderRightText(defaultIndex));
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // Null or empty headerText hides the banner with GONE; otherwise the banner shows black
        // text on white.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        View[] column = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
        // tv1 gets weight 3, tv2 gets 2, and tv3 to tv6 get 0, matching the order in
        // getColumnWeights.
        ViewUtil.showWeighted(column, getColumnWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String hText) {
        this.headerText = hText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int bColor = CC.getColorById(R.color.bg_white);
        int borderColor = CC.getColorById(R.color.bg_cash);

        switch (helper.getItemViewType()) {
            case 6:
                // Items of type 6 must be FabricInputRecord, or this cast throws
                // ClassCastException.
                final FabricInputRecord record = (FabricInputRecord) item;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                View v1 = helper.getView(R.id.llLeft);//字母左边包
                ImageView iv = helper.getView(R.id.iv);
                LinearLayout llTop = helper.getView(R.id.llTop);
                llTop.setMinimumHeight(DeviceUtil.dpToPx(50.0F));
                tv1.setText(record.getTransLeftTextSpan());
                tv2.setText(record.getTransRightTextSpan());
                // The left wrapper, not tv1, takes the first weight, and tv3 gets weight 0.
                ViewUtil.showWeighted(new View[]{v1, tv2, tv3}, getTransColumnWeights());
                // tv3 is made VISIBLE after the weighting call, so it ends up visible regardless
                // of what that call did to it.
                tv3.setVisibility(View.VISIBLE);
                bColor = CC.getColorById(R.color.white);
                v1.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bColor, borderColor));
                // Text size and colour are set only on tv1 and tv2; tv3 keeps the styling from its
                // layout.
                for (TextView tv : Arrays.asList(tv1, tv2)) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv.setTextColor(CC.black);
                }
                // Only tv2 gets its own stroke drawable; the left cell's outline comes from v1
                // above.
                for (TextView tv : Arrays.asList(tv2)) {
                    tv.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bColor, borderColor));
                }
                // The image view is always set to GONE, so rows in this list never show a
                // thumbnail.
                iv.setVisibility(View.GONE);
                break;
        }
    }
}
