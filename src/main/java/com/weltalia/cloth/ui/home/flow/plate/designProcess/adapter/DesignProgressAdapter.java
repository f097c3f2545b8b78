/*
 * Renders each design-progress record as one row of up to ten text cells with weighted widths. The
 * first cell has a fixed fill, the last shown cell has a two-colour gradient drawn to a fraction
 * taken from the entity, and the cells between use a state drawable. An optional rich-text block
 * sits below the row, and tapping the row body routes to another page with the record id. The
 * header row is inflated into the page's header container once, and its holder is cached and
 * reused on later calls. Cell backgrounds are created on the first bind and afterwards only
 * recoloured.
 */
package com.weltalia.cloth.ui.home.flow.plate.designProcess.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.BaseSimpleListAdapterWithMoreColumn;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.fabricmanagement.ItemViewDesignProgress;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.ColorGradientDrawable;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class DesignProgressAdapter extends BaseSimpleListAdapterWithMoreColumn<MultiItemEntity> implements HeaderIndependent {


    /**
     * Both gradient colours are parsed once, when the adapter is constructed, and are reused for
     * every row.
     */
    public int startColor = Color.parseColor(StringFogRuntime.b(new byte[]{}));

    public int endColor = Color.parseColor(StringFogRuntime.b(new byte[]{}));

    /**
     * There are eight weights, for cells tv1 to tv8. Cells past index 7 keep whatever weight their
     * layout gives them, because convert only applies weights for indexes below the array length.
     */
    public float[] getColumnWeights() {
        return new float[]{1, 3, 2, 3, 3, 3, 3, 3};
    }

    /**
     * The first call creates a stroked drawable. Later binds of a recycled cell only recolour it,
     * which requires any existing background to be a GradientDrawable, or the cast fails.
     */
    private void setCellBackground(TextView cell, @ColorInt int color) {
        if (cell.getBackground() == null) {
            cell.setBackground(ViewUtil.createStrokeDrawable(color, ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash)));
        } else {
            ((GradientDrawable) cell.getBackground()).setColor(color);
        }
    }

    /**
     * widthpercent sets how far the gradient fills the cell. On reuse, the existing background
     * must be a ColorGradientDrawable, and its colours and fill are updated in place.
     */
    public final void setGradientBackground(TextView cell, @ColorInt int colorStart, @ColorInt int colorEnd, float widthpercent) {
        if (cell.getBackground() == null) {
            cell.setBackground(new ColorGradientDrawable(widthpercent, new int[]{colorStart, colorEnd}, CC.bgWhite));
        } else {
            ColorGradientDrawable colorGradientDrawable = (ColorGradientDrawable) (cell.getBackground());
            colorGradientDrawable.setmColors(colorStart, colorEnd);
            colorGradientDrawable.setWidthpercent(widthpercent);
        }

    }

    /**
     * The state drawable is set only on a cell that has no background yet; a recycled cell keeps
     * its drawable.
     */
    public final void setDefaultCellBackground(TextView cell) {
        if (cell.getBackground() == null) {
            cell.setBackground(ViewUtil.createStateDrawable());
        }
    }


    /**
     * This stays null until the first setHeaderPart call. It wraps the header container, so tv1 to
     * tv10 are looked up inside that container.
     */
    public BaseViewHolder headerHolder;

    public DesignProgressAdapter(List<MultiItemEntity> data, Context context, ViewGroup rcv) {
        super(R.layout.item_designprocess_view, data, context, rcv);
        // Stable ids are switched off, so the RecyclerView cannot match rows by id across data
        // changes.
        setHasStableIds(false);
    }

    @Override
    public void initHeaderPart(FrameLayout flHeader) {
        if(flHeader == null) {
            return;
        }
        // The header layout is inflated straight into the container, attached. A null container is
        // skipped.
        LayoutInflater.from(flHeader.getContext()).inflate(R.layout.item_cash_simply_morecolumn, flHeader);
    }

    @Override
    public int getHeadFillColor() {
        return R.color.white;
    }

    /**
     * Left empty on purpose: row binding is done in convert.
     */
    @Override
    public void onBindView(MultiItemEntity item, TextView tv1, TextView tv2, TextView tv3, TextView tv4,
            TextView tv5, TextView tv6, TextView tv7, TextView tv8, TextView tv9) {
    }

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout llHeader) {
        if(llHeader == null) {
            return;
        }
        // The header layout is inflated and added only once. Later calls reuse the cached holder
        // and just rewrite texts, sizes and weights.
        if (headerHolder == null) {
            View itemView = LayoutInflater.from(llHeader.getContext()).inflate(R.layout.item_cash_simply_morecolumn, null);
            llHeader.addView(itemView);
            headerHolder = new BaseViewHolder(llHeader);
        }
        TextView[] cells = new TextView[10];

        cells[0] = headerHolder.getView(R.id.tv1);
        cells[1] = headerHolder.getView(R.id.tv2);
        cells[2] = headerHolder.getView(R.id.tv3);
        cells[3] = headerHolder.getView(R.id.tv4);
        cells[4] = headerHolder.getView(R.id.tv5);
        cells[5] = headerHolder.getView(R.id.tv6);
        cells[6] = headerHolder.getView(R.id.tv7);
        cells[7] = headerHolder.getView(R.id.tv8);
        cells[8] = headerHolder.getView(R.id.tv9);
        cells[9] = headerHolder.getView(R.id.tv10);

        List<String> headTextList = ItemViewDesignProgress.getHeaderTextList();

        // Cells beyond the header text list are hidden. For example, with eight header texts, tv9
        // and tv10 are set to GONE.
        for (int i = 0; i < cells.length; ++i) {
            if (i >= headTextList.size()) {
                cells[i].setVisibility(View.GONE);
            } else {
                (cells[i]).setText(headTextList.get(i));
                (cells[i]).setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
            }
        }
        // The ninth header cell is always hidden, whatever the text list holds.
        cells[8].setVisibility(View.GONE);


        BaseSimpleListAdapterWithMoreColumn.setWeight(cells, getColumnWeights(), R.color.bg_cash, R.color.blue_light);

    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        //需要调用父类的初始化资源及设置点击事件
        super.convert(helper, item);

        // Every item bound here must be an ItemViewDesignProgress, or this cast throws.
        final ItemViewDesignProgress entity = (ItemViewDesignProgress) item;
        //设置总面板
        LinearLayout llTop = helper.getView(R.id.llTop);
        LinearLayout bottomView = helper.getView(R.id.llBody);

        //设置显示高度
        llTop.setMinimumHeight(DeviceUtil.dpToPx(30));

        //设置标题栏的显示数据
        TextView[] cells = new TextView[10];
        cells[0] = helper.getView(R.id.tv1);
        cells[1] = helper.getView(R.id.tv2);
        cells[2] = helper.getView(R.id.tv3);
        cells[3] = helper.getView(R.id.tv4);
        cells[4] = helper.getView(R.id.tv5);
        cells[5] = helper.getView(R.id.tv6);
        cells[6] = helper.getView(R.id.tv7);
        cells[7] = helper.getView(R.id.tv8);
        cells[8] = helper.getView(R.id.tv9);
        cells[9] = helper.getView(R.id.tv10);

        //table加号下面的富文本部分
        TextView detail = helper.getView(R.id.tv11);

        TextView etSpannable = helper.getView(R.id.tv11);

        View llBottom = helper.getView(R.id.llBottom);

        String bindIdString = cells[0].getText().toString();


        List<String> list = entity.getTextList();
        float[] weights = getColumnWeights();
        int normalTextColor = CC.black;

        // Cells past the entity's text list are hidden. Each shown cell gets its padding, colour
        // and size reset, because a recycled view may still carry values from another row.
        for (int i = 0; i < cells.length; ++i) {
            TextView cell = cells[i];
            if (i >= list.size()) {
                cell.setVisibility(View.GONE);
            } else {
                cell.setText(list.get(i));
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
                cell.setPadding(0, 0, 0, 0);
                cell.setTextColor(normalTextColor);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
                // Example: with eight texts, cell 0 gets the cash fill, cell 7 gets the gradient
                // and cells 1 to 6 get the state drawable. With a single text, only the i == 0
                // branch runs, so no gradient is drawn.
                if (i == 0) {
                    setCellBackground(cell, CC.bgCash);
                } else if (i == list.size() - 1) {
                    // The colours are handed to the entity with end before start. The gradient is
                    // then drawn from startColor to endColor, with the fill fraction taken from
                    // getMin.
                    entity.currentColor(endColor, startColor);
                    setGradientBackground(cell, startColor, endColor, entity.getMin());
                } else {
                    setDefaultCellBackground(cell);
                }
                if (i < weights.length) {
                    float w = weights[i];
                    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) cell.getLayoutParams();

                    // The weight is applied only when the cell already has LinearLayout params;
                    // null params are skipped.
                    if (llp != null) {
                        llp.weight = w;
                        cells[i].setLayoutParams(llp);
                    }
                }


            }
        }
        SpannableString spannableString = entity.getSpannable();
        // A null or empty spannable hides the bottom area and clears tv11, so a recycled row does
        // not show the previous record's text.
        if (TextUtils.isEmpty(spannableString)) {
            llBottom.setVisibility(View.GONE);
            etSpannable.setText("");
        } else {
            llBottom.setVisibility(View.VISIBLE);
            etSpannable.setText(spannableString);

        }

        // The listener is replaced on every bind, so it captures this row's entity. Its id is
        // passed as a string route argument.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ARouter.getInstance(
                ).build(StringFogRuntime.b(new byte[]{}))

                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))

                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(entity.id))

                .navigation(mContext);
            }
        });

    }


}
