/*
 * Extends the order bean with defect records, a wash send list, cut id and quantity, and the
 * quantity sent out and not yet back. It builds the style info line as a spannable. It also
 * creates a blank defect record stamped with today's date, sums defect quantities into a summary
 * row, and wraps id tags with a zero quantity.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.basic.QtyStringIdTag;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class FlowOrderDefectiveBean extends FlowOrderBean {
    public ArrayList<FlowDefectiveRecord> defectList;
    public ArrayList<FlowDefectiveRecord> washSendList;
    public int cutId;  //裁id
    public int cutQty; //裁床数量
    public int sumSendWashQty; //裁建或者修改出去数量（还未回来）

    /**
     * 生成款号信息
     */
    public SpannableString gerDefectiveShowInfo() {
        // The cut number's color depends on `statusFirst()`. Elements are added in order: cut
        // number (only when non-empty), style number, task number, class names (only when
        // `bigClassName` is set), client name, and the outstanding wash quantity (only when
        // non-zero). Each element ends with `kong`.
        ArrayList<Element> elements = new ArrayList<Element>();
        int mainColor = CC.googleRed;
        int secColor = CC.black;
        int cutNoTxtColor = statusFirst() ? CC.cutNoFirstflag : CC.cutNoNofirstflag;
        String kong = StringFogRuntime.b(new byte[]{});
        if (!TextUtils.isEmpty(cutNo)) {
            elements.add(Element.of(cutNo + StringFogRuntime.b(new byte[]{}) + kong, 16, cutNoTxtColor, CC.seBai, true));
        }
        int backgroundColor = CC.seBai;
        elements.add(Element.of(styleNo + kong, 15, mainColor, backgroundColor, false));
        elements.add(Element.of(taskNo + kong, 13, secColor, backgroundColor, false));
        if (!TextUtils.isEmpty(bigClassName)) {
            elements.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + kong, 15, secColor, backgroundColor, false));
        }
        if (!TextUtils.isEmpty(clientName)) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + clientName + kong, 15, secColor, backgroundColor, false));
        }
        if (sumSendWashQty != 0) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + sumSendWashQty + kong, 15, mainColor, backgroundColor, false));
        }
        return DataUtil.buildSpannable(elements);
    }

    /**
     * The new record gets the current time formatted as year-month-day through `DateUtils2`, plus
     * an empty description. Other fields keep their defaults.
     */
    public FlowDefectiveRecord newRecord() {
        FlowDefectiveRecord record = new FlowDefectiveRecord();
        long timestamp = DateUtils2.now();
        String yyyymmdd = DateUtils2.formatDate(timestamp, Type.YEAR_MONTH_DAY);
        record.time = yyyymmdd;
        record.desc = "";
        return record;
    }

    /**
     * Adds up `qty` over every defect record, so quantities 3 and 5 give "8" in `column2`. The
     * other three columns stay empty. `defectList` must be non-null.
     */
    public FlowRecordSum sumMaker(int type) {
        FlowRecordSum sumRecord = new FlowRecordSum(type);
        int qty = 0;
        for (FlowDefectiveRecord flowDefectiveRecord : defectList) {
            qty += flowDefectiveRecord.qty;
        }
        sumRecord.column1 = "";
        sumRecord.column2 = qty + "";
        sumRecord.column3 = "";
        sumRecord.column4 = "";
        return sumRecord;
    }

    /**
     * Wraps each tag with `QtyStringIdTag.maker` at quantity 0, keeping the input order. The
     * result has one entry per input tag.
     */
    public ArrayList<QtyStringIdTag> toQtyStringIdTags(ArrayList<StringIdTag> tags) {
        ArrayList<QtyStringIdTag> translatedTags = new ArrayList<QtyStringIdTag>();
        for (StringIdTag tag : tags) {
            String idString = tag.idString;
            QtyStringIdTag qtyStringIdTag = QtyStringIdTag.maker(tag, 0);
            translatedTags.add(qtyStringIdTag);
        }
        return translatedTags;
    }
}
