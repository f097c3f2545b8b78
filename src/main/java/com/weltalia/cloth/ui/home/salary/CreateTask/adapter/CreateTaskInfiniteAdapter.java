/*
 * Lays out a grid of text cells with one outer item per group, each holding a vertical list with
 * one cell per entry. setMeasuredData must run first. It measures each entry's text with a shared
 * TextPaint, gives every cell in a group the group's widest width, and gives cells at the same
 * index in every group the tallest height. It then hands the result to the adapter. convert reads
 * those sizes to set the column width and each cell's height, building a fresh inner adapter for
 * the group on every bind.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.adapter;

import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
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
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.basic.SizaleObject;
import com.weltalia.cloth.entity.basic.TypedStringIdTag;
import com.weltalia.cloth.ui.home.finishedproductmanagement.impl.OnBasicItemClick;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CreateTaskInfiniteAdapter extends BaseQuickAdapter<List<SizaleObject<TypedStringIdTag<CutInputData>>>, BaseViewHolder> {


    public List<ArrayList<TypedStringIdTag<CutInputData>>> groups;

    /**
     * Lower bound in pixels for a cell width, even when its text measures narrower.
     */
    public final int minColumnWidth = DeviceUtil.spToPx(40);

    /**
     * Receives the tag of a clicked cell. It must be set before cells are bound, since convert
     * attaches the click listener only when this is non-null.
     */
    public OnBasicItemClick<TypedStringIdTag<CutInputData>> itemClickListener;

    //文字与边框之间的gap
    public final int lineGap = DeviceUtil.spToPx(5);
    /**
     * These three objects are reused for every cell in setMeasuredData rather than allocated per
     * cell; each measurement resets the rectangles before use.
     */
    public TextPaint textPaint;
    public Rect contentBounds;
    public Rect glyphBounds;

    public CreateTaskInfiniteAdapter(@Nullable List<List<SizaleObject<TypedStringIdTag<CutInputData>>>> data) {
        super(R.layout.item_peima_vertical, data);
        this.textPaint = new TextPaint();
        this.contentBounds = new Rect();
        this.glyphBounds = new Rect();
    }

    public void setBasicItemClickListener(OnBasicItemClick<TypedStringIdTag<CutInputData>> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, List<SizaleObject<TypedStringIdTag<CutInputData>>> item) {
        RecyclerView rcvVertical = helper.getView(R.id.rcvVertical);
        LinearLayout llTop = helper.getView(R.id.llTop);
        //位置
        int p = helper.getLayoutPosition();
        boolean isFirstLayout = p == 0;
        boolean isLastLayout = p == mData.size() - 1;


        BaseQuickAdapter<SizaleObject<TypedStringIdTag<CutInputData>>, BaseViewHolder> adp = new BaseQuickAdapter<SizaleObject<TypedStringIdTag<CutInputData>>, BaseViewHolder>(R.layout.item_text_simple, item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, SizaleObject<TypedStringIdTag<CutInputData>> cell) {
                int ps = helper.getLayoutPosition();
                //判断是否第一个布局
                boolean isfirstOne = ps == 0;
                //判断是否最后一个布局
                boolean isLastOne = ps == item.size() - 1;
                TextView tv2 = helper.getView(R.id.tv2);
                LinearLayout llTopSub = helper.getView(R.id.llTopSub);
                String str = cell.object.idString;
                boolean isFixedBold = cell.object.other != null && cell.object.other.textBold();
                tv2.setText(DataUtil.trimTrailingZerosIfDecimal(DataUtil.sanitizeText(str)));
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setBackgroundDrawable(ViewUtil.createSolidDrawable(isFixedBold ? CC.getColorById(R.color.bg_cash_light) : CC.seBai));
                // Bold covers the outer border of the grid (first and last group, first and last
                // cell) plus cells whose CutInputData asks for it, the same rule setMeasuredData
                // measures with.
                tv2.getPaint().setFakeBoldText(isFirstLayout || isfirstOne || isLastOne || isLastLayout || isFixedBold);
                if (itemClickListener != null) {
                    llTopSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onBasicItemClick(cell.object);
                        }
                    });
                }
                // The height is the aligned row height from setMeasuredData, plus one lineGap of
                // padding.
                llTopSub.getLayoutParams().height = cell.height + lineGap;
            }
        };

        // After setMeasuredData all cells of a group share one width, so the first cell's width
        // sizes the column; an empty group gets width 0.
        llTop.getLayoutParams().width = DataUtil.isListEmpty(item) ? 0 : item.get(0).width;

        // A new inner adapter and layout manager are created on each bind of the outer row.
        rcvVertical.setAdapter(adp);
        rcvVertical.setLayoutManager(new LinearLayoutManager(mContext));
    }


    /**
     * 度量数据,填入数据
     * 思路是先算算所有行每1列的最大宽度，最大高度；然后再算1行之内每列的最大高度，最大宽度；　最后就得到行大小
     * x:行，y列（x,y均从0开始）
     */
    public void setMeasuredData(List<ArrayList<TypedStringIdTag<CutInputData>>> groups) {
        this.groups = groups;
        List<List<SizaleObject<TypedStringIdTag<CutInputData>>>> result = new ArrayList<>();
        // Minimum cell height in pixels; it still applies when the string is empty.
        int defaultMinHeight = DeviceUtil.dpToPx(20);
        int textSize = DeviceUtil.spToPx(15);
        textPaint.setTextSize(textSize);
        for (int x = 0; x < groups.size(); x++) {
            boolean isFirstLayout = x == 0;
            boolean isLastLayout = x == mData.size() - 1;
            ArrayList<TypedStringIdTag<CutInputData>> b = groups.get(x);
            List<SizaleObject<TypedStringIdTag<CutInputData>>> midRes = new ArrayList<>();
            for (int y = 0; y < b.size(); y++) {
                boolean isfirstOne = y == 0;
                boolean isLastOne = y == b.size() - 1;
                TypedStringIdTag<CutInputData> o = b.get(y);
                CutInputData data = o.other;
                // Uses the same bold rule as convert, so the text is measured with the weight it
                // will be drawn with.
                boolean isFixedBold = isFirstLayout || isfirstOne || isLastOne || isLastLayout || (data != null && data.textBold());
                //用来保存文字的数组
                ArrayList<Object> displayStringList = new ArrayList<>();
                //用来保存 文字的 是否加粗 [是否加粗]
                ArrayList<Boolean> isFixedList = new ArrayList<>();


                // A null or empty idString is measured as an empty string.
                String displayString = TextUtils.isEmpty(o.idString) ? "" : o.idString;
                displayStringList.add(displayString);
                isFixedList.add(isFixedBold);

                // The width starts at minColumnWidth, so narrow text never shrinks a cell below
                // it.
                int currentMaxWidth = minColumnWidth;
                List<Integer> heightSub = new ArrayList<>();

                // displayStringList holds one entry here, so this loop runs once per cell.
                for (int i = 0; i < displayStringList.size(); i++) {
                    String displayTextL = (String) displayStringList.get(i);
                    textPaint.setFakeBoldText(isFixedList.get(i));
                    contentBounds.set(0, 0, 0, 0);
                    //拆成多行分别度量
                    String[] lines = displayTextL.split(StringFogRuntime.b(new byte[]{112}));
                    for (int j = 0; j < lines.length; j++) {
                        String lineString = lines[j];
                        //每一行的宽高；
                        glyphBounds.set(0, 0, 0, 0);

                        float width = textPaint
                                .measureText(lineString, 0, lineString.length());
                        textPaint.getTextBounds(lineString,
                                0, lineString.length(), glyphBounds);
                        int mBottomY = glyphBounds.height();

                        // contentBounds.left stays 0, so width() equals right and this keeps the
                        // running maximum.
                        contentBounds.right = (int) Math
                                .max(contentBounds
                                        .width(), width);
                        contentBounds.bottom += mBottomY + (j == lines.length - 1 ? 0 : lineGap);
                    }
                    //以上均为文本的高宽量取

                    //单元格→单行，因此高度等于文本高度.
                    //整行高度= max(..., 单行高度)
                    int neededWidth = contentBounds.width();
                    int neededHeight = contentBounds.height();
                    currentMaxWidth = Math.max(currentMaxWidth, neededWidth);
                    // Example: text 30px tall on a device where 20dp is 40px stores 40.
                    heightSub.add(Math.max(defaultMinHeight, neededHeight));

                }

                SizaleObject<TypedStringIdTag<CutInputData>> sizaleObject = new SizaleObject<>();
                sizaleObject.object = o;
                sizaleObject.width = currentMaxWidth;
                sizaleObject.heightArray.clear();
                sizaleObject.heightArray.addAll(heightSub);
                midRes.add(sizaleObject);
            }
            result.add(midRes);
        }

        /*
         *处理列宽度为一致
         */
        for (int k = 0; k < result.size(); k++) {
            List<SizaleObject<TypedStringIdTag<CutInputData>>> b = result.get(k);
            int mainWidth = 0;
            for (int i = 0; i < b.size(); i++) {
                mainWidth = Math.max(mainWidth, b.get(i).width);
            }
            for (int i = 0; i < b.size(); i++) {
                b.get(i).width = mainWidth;
            }
        }

        /*
         * 处理行高度一致
         */

        for (int y = 0; !result.isEmpty() && y < result.get(0).size(); y++) {
            int sub = 0;
            for (int x = 0; x < result.size(); x++) {
                List<SizaleObject<TypedStringIdTag<CutInputData>>> o = result.get(x);
                sub = Math.max(sub, o.get(y).heightFromHeightArrayWithDelta(0));
            }

            for (int x = 0; x < result.size(); x++) {
                List<SizaleObject<TypedStringIdTag<CutInputData>>> o = result.get(x);
                SizaleObject<TypedStringIdTag<CutInputData>> orgObject = o.get(y);
                orgObject.height = sub;
            }
        }


        // Replaces the shown data with the measured groups and refreshes the list.
        setNewData(result);
    }


}
