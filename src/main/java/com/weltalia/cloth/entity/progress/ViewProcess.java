/*
 * Holds one task's progress row and paints it into a row of TextViews. Each of five stages (plate,
 * cut, sew, wash, pack) has a memo, a font color name and a background color name. gen and
 * genInClientCreateTask fill every field their layout reads: gen takes the five stage memos from
 * ProcessSetWarnItem entries and the rest from fixed strings. setProcessViewUi then builds one
 * ColorTextUnit per cell and applies text and colors. setProcessViewUiInClientCreateTask does the
 * same without the plate stage, so it needs six cells instead of seven and adds clientName to the
 * first column.
 */
package com.weltalia.cloth.entity.progress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ProcessSetWarnItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.CenteredImageSpan;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.util.spanutil.ColorTextUnit;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import id.zelory.compressor.ImageUtil;

import java.util.ArrayList;

public class ViewProcess implements Tablizable {
    /**
     * Read by showExitSingleWarnSet; when it is 1, setProcessViewUi puts a star image before the
     * first column's text.
     */
    public int exitSingleWarnSet;

    /**
     * Read through exitWashFactory(), which is true only when this is exactly 1.
     */
    public int exitWashFactory ;

    public int id;

    public String taskNo;

    public String styleNo;

    public String cutNo;

    public String orderNo;

    public String orderQty;

    public String deliveryDate;

    public String plateMemo;

    public String cutMemo;

    public String sewMemo;

    public String washMemo;

    public String packMemo;

    public int plateStatus;

    public int cutStatus;

    public int sewStatus;

    public int washStatus;

    public int packStatus;

    public String currProcessTime;

    public String plateBackColor;

    public String cutBackColor;

    public String sewBackColor;

    public String washBackColor;

    public String packBackColor;

    public String plateFontColor;

    public String cutFontColor;

    public String sewFontColor;

    public String washFontColor;

    public String packFontColor;

    public String clientName;

    public String washFactoryName;
    public String washFactoryId;

    /**
     * Any value other than exactly 1, including 2 or a negative number, counts as false.
     */
    public boolean showExitSingleWarnSet() {
        return exitSingleWarnSet == 1;
    }

    public boolean exitWashFactory(){
        return exitWashFactory == 1;
    }

    /**
     * items supplies the five stage memos by position, index 0 plate through index 4 pack, so a
     * non-empty list must hold at least five entries or items.get throws
     * IndexOutOfBoundsException.
     */
    public void gen(ArrayList<ProcessSetWarnItem> items) {
        // An empty list is replaced with five simpleItem entries built from fixed strings, so the
        // five get calls below always find an entry.
        if (DataUtil.isListEmpty(items)) {
            items = new ArrayList<ProcessSetWarnItem>();
            items.add(ProcessSetWarnItem.simpleItem(StringFogRuntime.b(new byte[]{})));
            items.add(ProcessSetWarnItem.simpleItem(StringFogRuntime.b(new byte[]{})));
            items.add(ProcessSetWarnItem.simpleItem(StringFogRuntime.b(new byte[]{})));
            items.add(ProcessSetWarnItem.simpleItem(StringFogRuntime.b(new byte[]{})));
            items.add(ProcessSetWarnItem.simpleItem(StringFogRuntime.b(new byte[]{})));

        }
        // Every field other than the memos gets a fixed string; clientName is left untouched
        // because only the client-create layout reads it.
        this.styleNo = StringFogRuntime.b(new byte[]{});
        this.cutNo = StringFogRuntime.b(new byte[]{});
        this.orderQty = StringFogRuntime.b(new byte[]{});
        this.deliveryDate = StringFogRuntime.b(new byte[]{});
        this.plateMemo = items.get(0).toProcessSetWarnItemString();
        this.cutMemo = items.get(1).toProcessSetWarnItemString();
        this.sewMemo = items.get(2).toProcessSetWarnItemString();
        this.washMemo = items.get(3).toProcessSetWarnItemString();
        this.packMemo = items.get(4).toProcessSetWarnItemString();
        this.currProcessTime = StringFogRuntime.b(new byte[]{});
        this.plateBackColor = StringFogRuntime.b(new byte[]{});
        this.cutBackColor = StringFogRuntime.b(new byte[]{});
        this.sewBackColor = StringFogRuntime.b(new byte[]{});
        this.washBackColor = StringFogRuntime.b(new byte[]{});
        this.packBackColor = StringFogRuntime.b(new byte[]{});
        this.plateFontColor = StringFogRuntime.b(new byte[]{});
        this.cutFontColor = StringFogRuntime.b(new byte[]{});
        this.sewFontColor = StringFogRuntime.b(new byte[]{});
        this.washFontColor = StringFogRuntime.b(new byte[]{});
        this.packFontColor = StringFogRuntime.b(new byte[]{});
    }

    /**
     * Client-create counterpart of gen: it sets the cut, sew, wash and pack fields and clientName
     * from fixed strings and leaves every plate field untouched. This matches
     * setProcessViewUiInClientCreateTask, which reads no plate field.
     */
    public void genInClientCreateTask() {
        this.styleNo = StringFogRuntime.b(new byte[]{});
        this.cutNo = StringFogRuntime.b(new byte[]{});
        this.orderQty = StringFogRuntime.b(new byte[]{});
        this.deliveryDate = StringFogRuntime.b(new byte[]{});
        this.cutMemo = StringFogRuntime.b(new byte[]{});
        this.sewMemo = StringFogRuntime.b(new byte[]{});
        this.washMemo = StringFogRuntime.b(new byte[]{});
        this.packMemo = StringFogRuntime.b(new byte[]{});
        this.currProcessTime = StringFogRuntime.b(new byte[]{});
        this.clientName = StringFogRuntime.b(new byte[]{});
        this.cutBackColor = StringFogRuntime.b(new byte[]{});
        this.sewBackColor = StringFogRuntime.b(new byte[]{});
        this.washBackColor = StringFogRuntime.b(new byte[]{});
        this.packBackColor = StringFogRuntime.b(new byte[]{});
        this.cutFontColor = StringFogRuntime.b(new byte[]{});
        this.sewFontColor = StringFogRuntime.b(new byte[]{});
        this.washFontColor = StringFogRuntime.b(new byte[]{});
        this.packFontColor = StringFogRuntime.b(new byte[]{});
    }

    /**
     * The generic table columns give this type nothing: getItemType is 0 and every getColumn
     * method returns null, while the row's text is built by getfirstColumnText and the
     * setProcessViewUi methods.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getColumn1() {
        return null;
    }

    @Override
    public String getColumn2() {
        return null;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @NonNull
    public String getfirstColumnText() {
        return new StringBuilder().append(styleNo).append(StringFogRuntime.b(new byte[]{})).append(cutNo).append(StringFogRuntime.b(new byte[]{}))
                .append(orderQty).append(StringFogRuntime.b(new byte[]{})).append(deliveryDate).toString();
    }

    /**
     * Same join for the client-create layout, with clientName appended directly before
     * deliveryDate and no separator between those two.
     */
    public String getfirstColumnTextInClientCreate() {
        return new StringBuilder().append(styleNo).append(StringFogRuntime.b(new byte[]{})).append(cutNo).append(StringFogRuntime.b(new byte[]{}))
                .append(orderQty).append(StringFogRuntime.b(new byte[]{})).append(clientName).append(deliveryDate).toString();
    }

    /**
     * Requires exactly seven TextViews: cell 0 is the summary, cells 1 to 5 the plate, cut, sew,
     * wash and pack stages, and cell 6 the current process time. An empty or differently sized
     * array returns at once without touching any view.
     */
    public void setProcessViewUi(TextView[] txts) {
        if (DataUtil.isObjectArrayEmpty(txts) || txts.length != 7) {
            return;
        }
        // units is built in the same order as txts, so units.get(i) styles txts[i].
        ArrayList<ColorTextUnit> units = new ArrayList<>();
        units.add(ColorTextUnit.ofColorResources(R.color.black, R.color.white, getfirstColumnText()));
        units.add(ColorTextUnit.ofColorNames(plateFontColor, plateBackColor, plateMemo));
        units.add(ColorTextUnit.ofColorNames(cutFontColor, cutBackColor, cutMemo));
        units.add(ColorTextUnit.ofColorNames(sewFontColor, sewBackColor, sewMemo));
        units.add(ColorTextUnit.ofColorNames(washFontColor, washBackColor, washMemo));
        units.add(ColorTextUnit.ofColorNames(packFontColor, packBackColor, packMemo));
        units.add(ColorTextUnit.ofColorResources(R.color.black, R.color.white, currProcessTime));
        // Starts at 1 because cell 0 is styled after the loop with its optional star. A resolved
        // color of 0 makes the code fall back to Color.parseColor on the stored color name; for
        // example, textColor 0 with textColorName "#FF0000" gives red text.
        for (int i = 1; i < txts.length; i++) {
            ColorTextUnit u = units.get(i);
            txts[i].setText(u.text);
            txts[i].setTextColor(u.textColor == 0 ? Color.parseColor(u.textColorName) : u.textColor);
            View view = txts[i];
            view.setBackgroundDrawable(ViewUtil.createSolidDrawable(u.backgroundColor == 0 ? Color.parseColor(u.backgroundColorName) : u.backgroundColor));
        }
        // Only the text of this unit is used; its colors are replaced below.
        ColorTextUnit u = units.get(0);
        if (showExitSingleWarnSet()) {
            // Decodes the star drawable and scales it to 18 by 18 dp converted to pixels, so the
            // icon keeps the same physical size at any screen density.
            Bitmap b = BitmapFactory.decodeResource(ContextKeeper.getAppContext().getResources(), R.drawable.star);
            Bitmap bitmap = ImageUtil.scaleBitmap(b,
                    DeviceUtil.dpToPx(18.0F), DeviceUtil.dpToPx(18.0F));
            CenteredImageSpan imageSpan = new CenteredImageSpan(ContextKeeper.getAppContext(), bitmap);
            // The image span covers characters 0 to 3 of the fixed prefix plus the summary text,
            // so those three characters are drawn as the star.
            SpannableString ss = new SpannableString(StringFogRuntime.b(new byte[]{}) + u.text);
            ss.setSpan(imageSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txts[0].setText(ss);
        } else {
            txts[0].setText(u.text);
        }
        // Black text on white from color resources, applied in both branches so cell 0 never takes
        // stage colors.
        txts[0].setTextColor(CC.getColorById(R.color.black));
        txts[0].setBackgroundDrawable(ViewUtil.createSolidDrawable(CC.getColorById(R.color.white)));
    }

    /**
     * Six-cell variant: cell 0 holds the summary with clientName, cells 1 to 4 the cut, sew, wash
     * and pack stages, and cell 5 the current process time. It never adds the star, and any other
     * array length returns without changes.
     */
    public void setProcessViewUiInClientCreateTask(TextView[] txts) {
        if (DataUtil.isObjectArrayEmpty(txts) || txts.length != 6) {
            return;
        }
        ArrayList<ColorTextUnit> units = new ArrayList<>();
        units.add(ColorTextUnit.ofColorResources(R.color.black, R.color.white, getfirstColumnTextInClientCreate()));
        units.add(ColorTextUnit.ofColorNames(cutFontColor, cutBackColor, cutMemo));
        units.add(ColorTextUnit.ofColorNames(sewFontColor, sewBackColor, sewMemo));
        units.add(ColorTextUnit.ofColorNames(washFontColor, washBackColor, washMemo));
        units.add(ColorTextUnit.ofColorNames(packFontColor, packBackColor, packMemo));
        units.add(ColorTextUnit.ofColorResources(R.color.black, R.color.white, currProcessTime));
        // Same color resolution as setProcessViewUi: a unit color of 0 falls back to parsing the
        // stored color name.
        for (int i = 1; i < txts.length; i++) {
            ColorTextUnit u = units.get(i);
            txts[i].setText(u.text);
            txts[i].setTextColor(u.textColor == 0 ? Color.parseColor(u.textColorName) : u.textColor);
            View view = txts[i];
            view.setBackgroundDrawable(ViewUtil.createSolidDrawable(u.backgroundColor == 0 ? Color.parseColor(u.backgroundColorName) : u.backgroundColor));
        }
        ColorTextUnit u = units.get(0);
        txts[0].setText(u.text);
        txts[0].setTextColor(CC.getColorById(R.color.black));
        txts[0].setBackgroundDrawable(ViewUtil.createSolidDrawable(CC.getColorById(R.color.white)));
    }
}
