/*
 * Binds rows of a ten-column table of bulk orders and fills that table's header row. convert casts
 * each item to ItemViewBulk and writes its fields into the cells. It colors the text red when
 * firstFlag is nonzero and reuses or creates each cell's background. It also draws a two-color
 * gradient in the last cell and shows a bottom line only when the item has spannable text. Taps on
 * the row body open an order detail screen. setHeaderPart inflates the header once into the given
 * frame, caches a holder for it, then sets the labels and column weights and hides the ninth
 * header cell.
 */
package com.weltalia.cloth.ui.home.homepage.adapter;

import app.common.AppContext;
import app.common.ColorRes;
import app.common.DeviceUtils;
import app.common.DrawableUtils;
import app.adapter.RowEntity;
import app.adapter.TableHeader;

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

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.BaseSimpleListAdapterWithMoreColumn;
import com.weltalia.cloth.entity.fabricmanagement.ItemViewBulk;
import com.weltalia.cloth.view.ColorGradientDrawable;
import com.nzkapp.cloth.R;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class BulkViewAdapter extends BaseSimpleListAdapterWithMoreColumn<MultiItemEntity> implements TableHeader {
    /**
     * Parsed once in the constructor, then passed on every bind both to the item's currentColor
     * and to the tenth cell's gradient.
     */
    public int paleColor,magentaColor;
    /**
     * Null until setHeaderPart first runs; once set, later calls skip inflation and only relabel
     * the existing header views.
     */
    public BaseViewHolder headerHolder;
    public BulkViewAdapter(List<MultiItemEntity> data, Context context, ViewGroup viewGroup) {
        super(R.layout.item_bulkview, data, context, viewGroup);
        paleColor = Color.parseColor("#FFFAFA");
        magentaColor = Color.parseColor("#FF00FF");
        // Stable ids let the list keep each row view matched to its item across data updates.
        this.setHasStableIds(true);
    }

    /**
     * 供点击回调获取适配器的Context
     */
    public static Context getAdapterContext(BulkViewAdapter adapter) {
        // Used by the row click listener as the navigation context; it reads the inherited
        // mContext field.
        return adapter.mContext;
    }

    /**
     * Left empty because this adapter binds all its cells in convert instead.
     */
    @Override
    public void onBindView(MultiItemEntity item, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9) {

    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The base binding runs first, so every setting below is applied after it.
        super.convert(helper, item);
        // Every item bound here must be an ItemViewBulk, or this cast throws ClassCastException.
        ItemViewBulk bulk = (ItemViewBulk) item;
        LinearLayout llTop = helper.getView(R.id.llTop);
        LinearLayout llBody = helper.getView(R.id.llBody);
        llTop.setMinimumHeight(DeviceUtils.dpToPx(30.0F));
        TextView tv1 = helper.getView(R.id.tv1);//序号
        TextView tv2 = helper.getView(R.id.tv2);//款号
        TextView tv3 = helper.getView(R.id.tv3);//种类
        TextView tv4 = helper.getView(R.id.tv4);//交货日期
        TextView tv5 = helper.getView(R.id.tv5);//客户
        TextView tv6 = helper.getView(R.id.tv6);//下单数量
        TextView tv7 = helper.getView(R.id.tv7);//裁数
        TextView tv8 = helper.getView(R.id.tv8);//最新工序名称
        TextView tv9 = helper.getView(R.id.tv9);//返洗时间
        TextView tv10 = helper.getView(R.id.tv10);//生产时间
        TextView spannable = helper.getView(R.id.tv11);
        TextView tv14 = helper.getView(R.id.tv11);
        View llBottom = helper.getView(R.id.llBottom);
        String str = tv1.getText().toString();
        tv1.setText(bulk.rowIndex + "");
        tv2.setText(bulk.styleNo);
        tv3.setText(bulk.getClassName());
        tv4.setText(bulk.deliveryDate);
        tv5.setText(bulk.clientName);
        tv6.setText(bulk.orderQty + "");
        // A cut quantity of 0 shows as a single space instead of "0".
        tv7.setText(bulk.cutQty == 0 ? " " : bulk.cutQty + "");
        tv8.setText(bulk.latestFlowName);
        // TextUtils.isEmpty is true for null or zero length, so a missing time string also shows
        // as a space.
        tv9.setText(TextUtils.isEmpty(bulk.washBackDiffTime) ? " " : bulk.washBackDiffTime);
        tv10.setText(TextUtils.isEmpty(bulk.orderDiffTime) ? " " : bulk.orderDiffTime);
        tv1.setPadding(0, 0, 0, 0);
        tv2.setPadding(0, 0, 0, 0);
        tv3.setPadding(0, 0, 0, 0);
        tv4.setPadding(0, 0, 0, 0);
        tv5.setPadding(0, 0, 0, 0);
        tv6.setPadding(0, 0, 0, 0);
        tv7.setPadding(0, 0, 0, 0);
        tv8.setPadding(0, 0, 0, 0);
        tv9.setPadding(0, 0, 0, 0);
        tv10.setPadding(0, 0, 0, 0);
        // Only firstFlag 0 gives black text, and every other value gives red; the index cell and
        // the last cell stay black either way.
        int cColor = bulk.firstFlag == 0 ? ColorRes.black : ColorRes.googleRed;
        tv1.setTextColor(ColorRes.black);
        tv2.setTextColor(cColor);
        tv3.setTextColor(cColor);
        tv4.setTextColor(cColor);
        tv5.setTextColor(cColor);
        tv6.setTextColor(cColor);
        tv7.setTextColor(cColor);
        tv8.setTextColor(cColor);
        tv9.setTextColor(cColor);
        tv10.setTextColor(ColorRes.black);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv6.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv7.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv8.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        // The ninth cell gets a fixed 12sp. The tenth gets the default size here, which is then
        // replaced by 11sp after its gradient is set.
        tv9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv10.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        // Sets a drawable only when the cell has none, so a recycled cell keeps the background it
        // already has.
        applyDefaultBackground(tv2);
        applyDefaultBackground(tv3);
        applyDefaultBackground(tv4);
        applyDefaultBackground(tv5);
        applyDefaultBackground(tv6);
        applyDefaultBackground(tv7);
        applyDefaultBackground(tv8);
        // The index cell is filled with cashBackground, unlike the other cells, which get the
        // default state drawable.
        applyBackgroundColor(tv1, ColorRes.cashBackground);
        // Receives the same two colors as the gradient below, but in the opposite order.
        bulk.currentColor(magentaColor, paleColor);
        applyDefaultBackground(tv9);
        // bulk.getMin() becomes the gradient's width percent, so the colored part of the last cell
        // varies per row.
        applyGradientBackground(tv10, paleColor, magentaColor, bulk.getMin());
        tv10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

        SpannableString spannableString = bulk.getSpannable();
        // When there is no spannable text the bottom line is hidden and tv11 is cleared, so a
        // recycled row does not keep the previous item's text.
        if (TextUtils.isEmpty(spannableString)) {
            llBottom.setVisibility(View.GONE);
            spannable.setText("");
        } else {
            llBottom.setVisibility(View.VISIBLE);
            spannable.setText(spannableString);
        }

        // A new listener is set on each bind and captures this row's bulk, so the tap always uses
        // the item currently shown.
        llBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the screen title and the order id, converted to a string, as extras to
                // the detail route.
                ARouter.getInstance().build("/home/sub/createfloworder/detail")
                        .withString("name", "查看订单")
                        .withString("idString", bulk.id + "")
                        .navigation(getAdapterContext(BulkViewAdapter.this));
            }
        });
    }

    @Override
    public int getHeadFillColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.white;
    }

    public final void applyDefaultBackground(TextView tv) {
        if (tv.getBackground() == null) {
            tv.setBackground(DrawableUtils.createStateDrawable());
        }
    }

    /**
     * A new cell gets a stroked drawable that uses bg_cash as its second color. An existing
     * background is only recolored, which requires it to be a GradientDrawable, or the cast
     * throws.
     */
    public final void applyBackgroundColor(TextView tv, int fillColor) {
        if (tv.getBackground() == null)
            tv.setBackground(DrawableUtils.createStrokedDrawable(fillColor, AppContext.getContext().getResources().getColor(R.color.bg_cash)));
        else {
            GradientDrawable gradientDrawable = (GradientDrawable) tv.getBackground();
            gradientDrawable.setColor(fillColor);
        }
    }

    /**
     * A new cell gets a ColorGradientDrawable over seWhite. An existing one has its colors and
     * percent updated in place, which requires it to be a ColorGradientDrawable.
     */
    public final void applyGradientBackground(TextView tv, int color1, int color2, float percent) {
        if (tv.getBackground() == null)
            tv.setBackground(new ColorGradientDrawable(percent, new int[]{color1, color2}, ColorRes.seWhite));
        else {
            ColorGradientDrawable ccc = (ColorGradientDrawable) tv.getBackground();
            ccc.setmColors(color1, color2);
            ccc.setWidthpercent(percent);
        }
    }

    @Override
    public void initHeaderPart(FrameLayout frameLayout) {
        // A null frame is ignored so header setup cannot crash.
        if (frameLayout == null)
            return;
        // Inflates the header layout directly into the frame as its child.
        LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.item_cash_simply_morecolumn, frameLayout);
    }

    @Override
    public void setHeaderPart(RowEntity groupEntity, FrameLayout frameLayout) {
        if (frameLayout == null)
            return;
        // On the first call only, the header is inflated and added to the frame. The holder wraps
        // the frame, so getView finds the header cells by id inside it.
        if (headerHolder == null) {
            View view = LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.item_cash_simply_morecolumn, null);
            frameLayout.addView(view);
            headerHolder = new BaseViewHolder(frameLayout);
        }
        TextView[] headerTvs = new TextView[10];
        headerTvs[0] = headerHolder.getView(R.id.tv1);
        headerTvs[1] = headerHolder.getView(R.id.tv2);
        headerTvs[2] = headerHolder.getView(R.id.tv3);
        headerTvs[3] = headerHolder.getView(R.id.tv4);
        headerTvs[4] = headerHolder.getView(R.id.tv5);
        headerTvs[5] = headerHolder.getView(R.id.tv6);
        headerTvs[6] = headerHolder.getView(R.id.tv7);
        headerTvs[7] = headerHolder.getView(R.id.tv8);
        // Kept in l so the ninth header cell can be hidden after all labels are set.
        TextView l = headerTvs[8] = headerHolder.getView(R.id.tv9);
        headerTvs[9] = headerHolder.getView(R.id.tv10);
        // Labels pair by index with headerTvs; both arrays have ten entries, which the loop below
        // relies on.
        String[] headerTvTexts = new String[]{AppContext.getContext().getString(R.string.xu),//序号
                AppContext.getContext().getString(R.string.kuanhao),//款号
                AppContext.getContext().getString(R.string.leibie),//种类
                AppContext.getContext().getString(R.string.deliveryDate),//交货日期
                AppContext.getContext().getString(R.string.chooseclient1),//客户
                AppContext.getContext().getString(R.string.orderQty),//下单数量
                AppContext.getContext().getString(R.string.cutQty), //裁数
                AppContext.getContext().getString(R.string.jindu),//最新工序名称
                AppContext.getContext().getString(R.string.washBack),//返洗工序
                AppContext.getContext().getString(R.string.haoshi)//耗时
        };
        for (int i = 0; i < headerTvs.length; i++) {
            headerTvs[i].setText(headerTvTexts[i]);
            headerTvs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        }
        // Only the header's ninth cell is hidden here; row cells are not changed.
        l.setVisibility(View.GONE);
        // The ten weights pair by index with the header cells; for example, the index column gets
        // 1 and the style number column gets 4. setWeight applies them together with the two color
        // resources.
        BaseSimpleListAdapterWithMoreColumn.setWeight(headerTvs, new int[]{1, 4, 3, 4, 3, 2, 2, 3, 3, 3}, R.color.bg_cash, R.color.blue_light);
    }
}
