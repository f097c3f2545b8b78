/*
 * Lays out a table as a horizontal run of columns, where each outer item is one column drawn as
 * its own vertical RecyclerView of text cells. setGroupedData takes one group per column and
 * measures each cell's text with a shared TextPaint. It then makes all cells in a column as wide
 * as the widest and all cells in a row as tall as the tallest, and passes the result to
 * setNewData. convert uses those sizes for the column and cell containers, bolds edge and marked
 * cells, and sends cell taps to itemClickListener.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement.adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.basic.SizaleObject;
import com.weltalia.cloth.entity.basic.TypedStringIdTag;
import com.weltalia.cloth.entity.finishedprocess.InStoreDetailMatch;
import com.weltalia.cloth.ui.home.finishedproductmanagement.impl.OnBasicItemClick;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时计算 Item 的文本行之间的间距，
 */
public class InStoreDetailInfiniteAdapter extends BaseQuickAdapter<List<SizaleObject<TypedStringIdTag<InStoreDetailMatch>>>, BaseViewHolder> {
    /**
     * The last input to setGroupedData, kept alongside the measured copy handed to the adapter.
     */
    public List<ArrayList<TypedStringIdTag<InStoreDetailMatch>>> groups;


    /**
     * Lower bound for a measured cell width, so short texts still get a 40 dp column.
     */
    public final int columnMinWidth = DeviceUtil.dpToPx(40);
    /**
     * Added between lines when measuring. It is also added once more to each cell's height in
     * convert.
     */
    public final int lineSpacing = DeviceUtil.dpToPx(5); // 设置行间距
    /**
     * Scratch objects reused for every measurement and reset before each use, so nothing carries
     * over from one cell to the next.
     */
    public TextPaint textPaint = new TextPaint();
    public Rect contentRect = new Rect();
    public Rect textBounds = new Rect();

    public InStoreDetailInfiniteAdapter(@Nullable List<List<SizaleObject<TypedStringIdTag<InStoreDetailMatch>>>> data) {
        super(R.layout.item_peima_vertical, data);
    }


    /**
     * Builds a new inner adapter on each bind. isFirst and isLast describe this column's place
     * among all columns.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, List<SizaleObject<TypedStringIdTag<InStoreDetailMatch>>> columnItems) {

        RecyclerView recyclerView = helper.getView(R.id.rcvVertical);
        LinearLayout llTop = helper.getView(R.id.llTop);
        int position = helper.getLayoutPosition();

        boolean isFirst = position == 0;
        boolean isLast = position == mData.size() - 1;

        BaseQuickAdapter adapter = new BaseQuickAdapter<SizaleObject<TypedStringIdTag<InStoreDetailMatch>>, BaseViewHolder>(R.layout.item_text_simple, columnItems) {

            @Override
            public void convert(@NonNull BaseViewHolder helper, SizaleObject<TypedStringIdTag<InStoreDetailMatch>> item) {

                int position = helper.getLayoutPosition();

                boolean isFirstItem = position == 0;
                boolean isLastItem = position == columnItems.size() - 1;

                TextView tv2 = helper.getView(R.id.tv2);
                LinearLayout llTopSub = helper.getView(R.id.llTopSub); // 选择的容器，

                tv2.setText(DataUtil.trimTrailingZerosIfDecimal(DataUtil.sanitizeText(item.object.idString)));
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                InStoreDetailMatch other = item.object.other;
                boolean textBold = other != null && other.textBold();
                int color = textBold ? CC.getColorById(R.color.bg_cash_light) : CC.seBai;
                Drawable drawable = ViewUtil.createSolidDrawable(color);
                tv2.setBackgroundDrawable(drawable);
                // The bold rule matches isSubTotal in setGroupedData, so text is drawn with the
                // same weight it was measured with. That rule covers the first or last column, the
                // first or last cell, or a textBold match.
                tv2.getPaint().setFakeBoldText(isFirst || isFirstItem || isLastItem || isLast || textBold);

                // 条件性地设置点击监听器
                if (itemClickListener != null) {
                    llTopSub.setOnClickListener(new View.OnClickListener() { // 设置整栏点击
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onBasicItemClick(item.object);
                        }
                    });
                }

                // Row height from setGroupedData plus lineSpacing. For example, a 60 px row with
                // 10 px spacing gives a 70 px cell.
                ViewGroup.LayoutParams layoutParamsTop = llTopSub.getLayoutParams();
                layoutParamsTop.height = item.height+lineSpacing;

            }
        };
        ViewGroup.LayoutParams layoutParamsTop = llTop.getLayoutParams();
        // The first cell's width stands for the column, since setGroupedData gave every cell in a
        // column the same width. An empty column gets width 0.
        layoutParamsTop.width = DataUtil.isListEmpty(columnItems) ? 0 : columnItems.get(0).width;

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public OnBasicItemClick<TypedStringIdTag<InStoreDetailMatch>> itemClickListener;


    /**
     * Must be called before convert can size anything, because it fills each SizaleObject's width
     * and height.
     */
    public void setGroupedData(List<ArrayList<TypedStringIdTag<InStoreDetailMatch>>> groups) {

        this.groups = groups;

        List<List<SizaleObject<TypedStringIdTag<InStoreDetailMatch>>>> items = new ArrayList<>();
        // Text is measured at 15 dp converted to pixels. Each cell's height is at least 20 sp in
        // pixels.
        final int minHeight = DeviceUtil.spToPx(20);
        int size = DeviceUtil.dpToPx(15);
        textPaint.setTextSize(size);

        for (int i = 0; i < groups.size(); i++) {
            boolean isFirst = i == 0;
            boolean isLast = i == groups.size() - 1;
            List<TypedStringIdTag<InStoreDetailMatch>> items2 = groups.get(i);

            List<SizaleObject<TypedStringIdTag<InStoreDetailMatch>>> hallItems = new ArrayList<>();

            for (int i2 = 0; i2 < items2.size(); i2++) {
                boolean isFirstItem = i2 == 0;
                boolean isLastItem = i2 == items2.size() - 1;

                TypedStringIdTag<InStoreDetailMatch> net = items2.get(i2);
                InStoreDetailMatch other = net.other;
                // The first or last column, the first or last cell, or a textBold match is
                // measured with fake bold, which makes text wider.
                boolean isSubTotal = isFirst || isFirstItem || isLastItem || isLast || (other != null && other.textBold());


                ArrayList<String> contents = new ArrayList<>();
                // A null or empty id is measured as an empty string, so that cell gets
                // columnMinWidth and minHeight.
                contents.add(TextUtils.isEmpty(net.idString) ? "" : net.idString);

                ArrayList<Boolean> boldArray = new ArrayList<>();
                boldArray.add(isSubTotal);

                int maxWidth = columnMinWidth;
                ArrayList<Integer> heightArray = new ArrayList<>();

                for (int index = 0; index < contents.size(); index++) {
                    String content = contents.get(index);


                    textPaint.setFakeBoldText(boldArray.get(index));
                    contentRect.set(0, 0, 0, 0); // 重置 contentRect

                    // Multi-line text is split on a separator. The widest line sets the width, and
                    // heights add up with spacing only between lines. For example, three 14 px
                    // lines with 10 px spacing give 14+10+14+10+14 = 62 px.
                    String[] lines = content.split(StringFogRuntime.decode(new byte[]{112}));
                    for (int i3 = 0; i3 < lines.length; i3++) {
                        String line = lines[i3];
                        textBounds.set(0, 0, 0, 0); // 重置 textBounds

                        float lineWidth = textPaint.measureText(line, 0, line.length());
                        textPaint.getTextBounds(line, 0, line.length(), textBounds);
                        int lineHeight = textBounds.height();

                        contentRect.right = (int) Math.max(contentRect.width(), lineWidth);
                        contentRect.bottom += lineHeight +(i3 == lines.length - 1 ? 0 : lineSpacing) ; // 累加每一行的高度.最后一个行不需要增加间距
                    }
                    int contentWidth = contentRect.width();
                    int contentHeight = contentRect.height();

                    // Width never drops below columnMinWidth. The height stored for this text is
                    // never below minHeight.
                    maxWidth = Math.max(maxWidth, contentWidth);

                    heightArray.add(Math.max(minHeight, contentHeight));

                }


                SizaleObject<TypedStringIdTag<InStoreDetailMatch>> sizaleObject
                        = new SizaleObject<>();
                sizaleObject.object = net;
                sizaleObject.width = maxWidth;
                sizaleObject.heightArray.clear();
                sizaleObject.heightArray.addAll(heightArray);

                hallItems.add(sizaleObject);
            }
            items.add(hallItems);

        }

        // 计算每列的最大宽度
        for (int columnIndex = 0; columnIndex < items.size(); columnIndex++) {
            int maxWidth = 0;
            for (int rowIndex = 0; rowIndex < items.get(columnIndex).size(); rowIndex++) {
                maxWidth = Math.max(maxWidth, items.get(columnIndex).get(rowIndex).width);
            }

            // 设置每列的宽度
            for (int rowIndex = 0; rowIndex < items.get(columnIndex).size(); rowIndex++) {
                items.get(columnIndex).get(rowIndex).width = maxWidth;
            }
        }
        // 计算总的行数
        int totalRows = items.isEmpty() ? 0 : items.get(0).size();

        // 计算每行的最大高度
        for (int rowIndex = 0; rowIndex < totalRows; rowIndex++) {
            int maxHeight = 0;
            for (int columnIndex = 0; columnIndex < items.size(); columnIndex++) {
                // Row height is the largest value heightFromHeightArrayWithDelta(0) returns across
                // the columns, written to every cell in that row.
                maxHeight = Math.max(maxHeight, items.get(columnIndex).get(rowIndex).heightFromHeightArrayWithDelta(0));
            }

            // 设置每行的高度
            for (int columnIndex = 0; columnIndex < items.size(); columnIndex++) {
                items.get(columnIndex).get(rowIndex).height = maxHeight;
            }
        }


        // Replaces the adapter's data, which rebinds every column with the new sizes.
        setNewData(items);

    }

}
