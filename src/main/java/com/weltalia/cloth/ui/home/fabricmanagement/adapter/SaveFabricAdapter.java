/*
 * Shows a list of FabricSave rows as a three-column table with a header, built on a multi-type
 * quick adapter. initHeaderPart inflates the header into a supplied frame, and setHeaderPart then
 * fills it. It takes column titles from a Tablizable and an optional caption stored earlier
 * through setHeaderText. Each type-0 row fills three cells from its item, then styleCells and
 * setWeight outline and size them. They use the same weights the header passes to
 * ViewUtil.showWeighted.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.adapter;

import android.graphics.drawable.Drawable;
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
import com.weltalia.cloth.entity.fabricmanagement.FabricSave;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.List;

public class SaveFabricAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Created on the first setHeaderPart call and reused afterwards, so later calls keep updating
     * the views of the first frame passed in.
     */
    public BaseViewHolder headerHolder;
    public String headerText;

    public SaveFabricAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 0 has its own layout while types 3 and 1 share one; convert binds only type 0, so
        // rows of the other types show their layout as inflated.
        addItemType(0, R.layout.item_cash_super_simply_min30);
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
    }


    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        if (headerLayout == null) {
            return;
        }
        // Inflated straight into headerLayout; setHeaderPart looks up tv1 to tv6 and tvHeader
        // inside it, so this must run first.
        LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_sewmanager_header_nobtn,headerLayout);
    }

    private int[] getWeights() {
        // Weights for tv1 to tv6: tv1 gets 3 of 7 shares and tv2 and tv3 get 2 each; the zero
        // entries also make styleCells skip tv4 to tv6.
        return new int[]{3, 2, 2, 0, 0, 0};
    }


    private float getTextSize() {
        return 15f;
    }

    @Override
    public void setHeaderPart(Tablizable data, FrameLayout headerLayout) {
        if (headerLayout == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerLayout);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // Only tv3 is cleared here, so with null data tv1 and tv2 keep whatever text they already
        // had.
        tv3.setText("");
        if (data != null) {
            tv1.setText(data.getColumn1());
            tv2.setText(data.getColumn2());
            tv3.setText(data.getColumn3());
        }
        tv1.getPaint().setFakeBoldText(true);//加粗
        tv2.getPaint().setFakeBoldText(true);
        tv3.getPaint().setFakeBoldText(true);

        // The caption comes from the stored field, so setHeaderText must be called before this
        // method for a new caption to appear.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        //显示权重
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * Makes every cell visible and copies weights[i] into its layout params. weights must be at
     * least as long as textViews, and each cell's params must be LinearLayout ones or the cast
     * throws. Cells with no params keep their old weight.
     */
    public void setWeight(View[] textViews, int[] weights) {
        for (int i = 0; i < textViews.length; i++) {
            View textView = textViews[i];
            int weight = weights[i];
            textView.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                textView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() == 0) {
            TextView tv1 = (TextView) helper.getView(R.id.tv1);
            TextView tv2 = (TextView) helper.getView(R.id.tv2);
            TextView tv3 = (TextView) helper.getView(R.id.tv3);
            TextView tv4 = (TextView) helper.getView(R.id.tv4);
            TextView tv5 = (TextView) helper.getView(R.id.tv5);
            TextView tv6 = (TextView) helper.getView(R.id.tv6);
            FabricSave cash = (FabricSave) item;
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv1.setGravity(Gravity.CENTER);
            tv2.setGravity(Gravity.CENTER);
            tv3.setGravity(Gravity.CENTER);
            tv1.setText(cash.leftTextSpan());
            tv2.setText(cash.getColumn2());
            tv3.setText(cash.getColumn3());
            // styleCells runs after the sizes above, so tv1 to tv3 end at 15sp rather than 13sp.
            styleCells(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights(), R.color.bg_white, R.color.bg_cash);
            setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());
        }
    }

    public void styleCells(View[] cells, int[] weights, int bgColor, int outLineColor) {
        for (int i = 0; i < cells.length; i++) {
            View cell = cells[i];
            // Zero-weight cells keep their current background and text size.
            if (weights[i] == 0) {
                continue;
            }
            float corner = 0f;
            // Both colors are resource ids resolved through the app context, and the corner is 0
            // dp.
            Drawable d = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(bgColor), 1, DeviceUtil.dpToPx(corner), ContextKeeper.getAppContext().getResources().getColor(outLineColor));
            cell.setBackground(d);
            if (cell instanceof TextView) {
                ((TextView) cell).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
            }
        }
    }
}
