/*
 * Uses the same measuring scheme as NewPeimaAdapter, for a card with a bold idString cell followed
 * by one value cell per columnKeys entry. layoutItems puts a title entry first, whose values are
 * the keys themselves, and a totals entry last, holding each key's integer sum over the input. It
 * then measures every cell, gives each item the widest cell's width, equalizes heights per cell
 * index across all items and submits the list. convert shows the first three keys and reads
 * heightArray indices 0 to 3, so columnKeys needs at least three entries, set before layoutItems
 * runs and before any binding.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.adapter;

import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.ImageSize;
import com.weltalia.cloth.entity.basic.SizaleObject;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NewPeimaAdapterForInStore extends BaseQuickAdapter<SizaleObject<StringIdTag>, BaseViewHolder> {
    public TextPaint textPaint = new TextPaint();
    public Rect tempRect = new Rect(), tempRect2 = new Rect();
    public ArrayList<StringIdTag> items;
    public final int itemGap = DeviceUtil.spToPx(5);
    public final int minItemHeight = DeviceUtil.spToPx(40);
    /**
     * Key order is column order; each key looks up a value in an item's otherList, and the same
     * keys label the title entry and index the totals entry.
     */
    public String[] columnKeys = new String[]{};
    public NewPeimaAdapterForInStore(@Nullable List<SizaleObject<StringIdTag>> data) {
        super(R.layout.item_cash_vertical_finishedproduct, data);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, SizaleObject<StringIdTag> item) {
        TextView tv1 = helper.getView(R.id.tv1);
        LinearLayout llTop  = helper.getView(R.id.llTop);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView[] columnViews = new TextView[]{tv2, tv3, tv4};

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv4.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv1.setText(item.object.idString);
        tv1.getPaint().setFakeBoldText(true);

        // The id cell uses the height shared by all cards, so the first column lines up across the
        // list.
        tv1.getLayoutParams().height = item.heightArray.get(0);

        // Only three value views exist in this layout, so keys beyond the third are measured in
        // layoutItems but never shown.
        for(int i=0;i<3;i++){
            TextView tv = columnViews[i];
            String key = columnKeys[i];
            tv.setText(item.object.otherList.get(key));
            tv.getLayoutParams().height = item.heightArray.get(i+1);
        }

        llTop.getLayoutParams().width = item.width;
        llTop.getLayoutParams().height = item.heightFromHeightArrayWithDelta(itemGap);

    }


    public void layoutItems(List<StringIdTag> itemsList) {
        ArrayList<StringIdTag> itemsList2 = new ArrayList<>();
        // Each key is mapped to itself, so the first card prints the column names in the value
        // cells.
        StringIdTag boldTitle = StringIdTag.deptMaker(StringFogRuntime.decode(new byte[]{}), "");
        boldTitle.otherList = new LinkedHashMap<>();
        for(int i=0;i<columnKeys.length;i++){
            String key = columnKeys[i];
            boldTitle.otherList.put(key,key);
        }
        itemsList2.add(boldTitle);
        itemsList2.addAll(itemsList);
        // The totals sum only the caller's items, not the title entry. Empty or non-numeric values
        // count as 0: values "3", "x", "" and "5" give "8".
        StringIdTag decore = StringIdTag.deptMaker(StringFogRuntime.decode(new byte[]{}), "");
        decore.otherList = new LinkedHashMap<>();
        for(int i=0;i<columnKeys.length;i++){
            String key = columnKeys[i];
            int sum = 0;
            for(StringIdTag item:itemsList){
                String s = item.otherList.get(key);
                sum += TextUtils.isEmpty(s)||!DataUtil.isNumeric(s)?0:Integer.parseInt(s);
            }
            decore.otherList.put(key,String.valueOf(sum));
        }
        itemsList2.add(decore);

        items = itemsList2;
        ArrayList<SizaleObject<StringIdTag>> list = new ArrayList<>();

        // A higher floor than NewPeimaAdapter's 20dp, applied to every cell, including the title
        // and totals.
        int minHeight = DeviceUtil.dpToPx(30);

        // first fill height array
        final int textSize = DeviceUtil.spToPx(15);
        textPaint.setTextSize(textSize);

        // One flag per measured cell: bold for the id and plain for each key, so the flag count
        // matches itemNames.
        List<Boolean> flags = new ArrayList<>();
        flags.add(true);
        for(int i=0;i<columnKeys.length;i++){
            flags.add(false);
        }

        for (int idx = 0; idx < itemsList2.size(); idx++) {
            StringIdTag maodaiItem = itemsList2.get(idx);
            ArrayList<String> itemNames = new ArrayList<>();
            itemNames.add(maodaiItem.idString);
            for(String key:columnKeys) {
                String s = maodaiItem.otherList.get(key);
                // Missing values become "", so measuring never sees null and gives a cell of
                // minHeight.
                s = s==null?"":s;
                itemNames.add(s);
            }

            // calculate size for all item
            SizaleObject<StringIdTag> data = new SizaleObject<>();
            data.object = maodaiItem;
            data.sizeArray.clear();
            for (int i = 0; i < itemNames.size(); i++) {
                String text = itemNames.get(i);
                Boolean aBoolean = flags.get(i);
                textPaint.setFakeBoldText(aBoolean);
                tempRect.set(0, 0, 0, 0);
                // Splits each cell into lines, which are measured separately and stacked with
                // itemGap between them, as in NewPeimaAdapter.
                String[] lines = text.split(StringFogRuntime.decode(new byte[]{}));

                for (int li = 0; li < lines.length; li++) {
                    String text2 = lines[li];
                    tempRect2.set(0, 0, 0, 0);
                    float lineWidth = textPaint.measureText(text2, 0,text2.length());
                    textPaint.getTextBounds(text2, 0,text2.length(), tempRect2);
                    int height = tempRect2.height();
                    tempRect.right = (int) Math.max(tempRect.width(), lineWidth);
                    int gap = li == lines.length - 1 ? 0 : itemGap;//最后一行前面有gap
                    tempRect.bottom += height + gap;
                }

                int newSingleW = tempRect.width();
                int newSingleH = tempRect.height();

                // keep at least the minimum height
                newSingleH = Math.max(minHeight, newSingleH);

                data.sizeArray.add(ImageSize.sizeMaker(newSingleW, newSingleH));
            }

            list.add(data);
        }

        // re-calculate max width for each col for every item, add max height for every row to height array
        // calculate width
        for (int idx = 0; idx < list.size(); idx++) {
            SizaleObject<StringIdTag> size = list.get(idx);
            ArrayList<ImageSize> sizeArray = size.sizeArray;
            // Starts at 0 with no minimum width, unlike NewPeimaAdapter, so the card is exactly as
            // wide as its widest measured cell.
            int w = 0;
            for (int k = 0; k < sizeArray.size(); k++) {
                ImageSize s = sizeArray.get(k);
                w = Math.max(w, s.width);
            }
            size.width = w;
            size.heightArray.clear();
        }

        //k:列
        int colSize = list.get(0).sizeArray.size();

        // Example: with two columns and entries whose cell heights are [90, 90] and [120, 90],
        // every entry gets heightArray [120, 90].
        for (int k = 0; k < colSize; k++) {
            // find max height for this col
            int thisCollMaxHeight = 0;
            for (int idx = 0; idx < list.size(); idx++) {
                SizaleObject<StringIdTag> size = list.get(idx);
                ArrayList<ImageSize> sizeArray = size.sizeArray;
                ImageSize s = sizeArray.get(k);
                thisCollMaxHeight = Math.max(thisCollMaxHeight, s.height);
            }

            //for every row, add calculated col max height
            for (int idx = 0; idx < list.size(); idx++) {
                list.get(idx).heightArray.add(thisCollMaxHeight);
            }
        }
        setNewData(list);
    }
    /**
     * Only forwards to the base class; layoutItems calls it with the measured list, including the
     * title and totals entries.
     */
    @Override
    public void setNewData(@Nullable List<SizaleObject<StringIdTag>> data) {
        super.setNewData(data);
    }

}
