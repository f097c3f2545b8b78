/*
 * Wraps a pack flow and its record as an adapter row, and builds a table of sizes and quantities
 * from the record's sizeListShown. makePeimaAreaRecordList gets the size codes from
 * PeimaAreaRecordListMaker and builds a size row and a quantity row that ends in a total. It
 * passes both rows to nmArrayToMnArray, then measures and aligns the result. toInfiniteTable wraps
 * that result. sizeListShown has to be filled, for example by itemMaker, or the table comes out
 * empty.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.basic.StyledStringTagType;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.FlowPackBean;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.entity.progress.PeimaAreaRecordListMaker;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InputItemPack implements MultiItemEntity {
    public FlowPackBean pack;  //打包flow
    /**
     * The constructor replaces this default record with its argument, so the field is null if null
     * is passed in.
     */
    public FlowPackRecord record = new FlowPackRecord(); //打包单录入
    public boolean firstLoad; //是否首次加载录入的
    private int itemType;
    public boolean enableEndInputMode;
    public boolean showPackMatchMode = false; //是否显示套件信息

    public InputItemPack(FlowPackBean pack, FlowPackRecord record, boolean firstLoad, boolean enableEndInputMode) {
        this.pack = pack;
        this.record = record;
        this.firstLoad = firstLoad;
        this.itemType = 2;
        this.enableEndInputMode = enableEndInputMode;
    }

    public static InputItemPack itemMaker(FlowPackBean pack, FlowPackRecord record,
                                          List<PeimaBasicItem> sizeList,
                                          boolean firstLoad, boolean enableEndInputMode) {
        // Writes into the caller's record object itself, so every holder of that record sees the
        // new size list.
        record.sizeListShown = sizeList;
        return new InputItemPack(pack, record, firstLoad, enableEndInputMode);
    }

    //按尺码顺序取出各码数量,needSum时首部加表头,尾部加合计
    private ArrayList<StyledStringTag> makeCutItems(ArrayList<String> sizeArray, boolean needSum, List<PeimaBasicItem> allBasics, int backgroundColor) {
        ArrayList<StyledStringTag> lineItemArray = new ArrayList<>();
        //----添加头部的第一个cut名称----
        if (needSum) {
            // The leading cell and the trailing total are added only when needSum is true, giving
            // sizeArray.size() + 2 cells in that case.
            lineItemArray.add(StyledStringTag.create(StringFogRuntime.b(new byte[]{}), StyledStringTagType.CUT, null));
        }
        String ss = "";
        int iNum = 0;
        for (String code : sizeArray) {
            ss = "";
            // Linear search for each code: the first item with a matching code supplies the
            // quantity, and a code with no match leaves an empty cell that counts as 0.
            for (PeimaBasicItem peimaMatchPair : allBasics) {
                if (peimaMatchPair.code.equals(code)) {
                    ss = peimaMatchPair.qty;
                    break;
                }
            }
            int i = 0;
            if (!TextUtils.isEmpty(ss)) {
                // Example: codes S, M, L with quantities "3", none and "5" give cells 3, empty, 5
                // and a total of 8; a non-numeric qty throws NumberFormatException.
                i = Integer.parseInt(ss);
            }
            iNum = iNum + i;
            StyledStringTag tag = StyledStringTag.create(
                    ss, StyledStringTagType.CUT, null
            ).provideFillColor(backgroundColor);
            lineItemArray.add(tag);
        }
        if (needSum) {
            lineItemArray.add(StyledStringTag.create(String.valueOf(iNum), StyledStringTagType.CUT, null));
        }
        return lineItemArray;
    }

    public InputItemPack copy(int itemType) {
        // The copy shares the same pack and record objects with the original, so edits made
        // through either one reach both; only itemType can differ, and showPackMatchMode is
        // carried over.
        InputItemPack st = new InputItemPack(this.pack, this.record, this.firstLoad, this.enableEndInputMode);
        st.itemType = itemType;
        st.showPackMatchMode = this.showPackMatchMode;
        return st;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<List<StyledStringTag>> makePeimaAreaRecordList() {
        List<List<StyledStringTag>> mainArray = new ArrayList<>();
        List<PeimaBasicItem> sizeList = record.sizeListShown;
        // With no sizes there is nothing to tabulate, so an empty list is returned and
        // toInfiniteTable gets no rows.
        if (DataUtil.isListEmpty(sizeList)) {
            return mainArray;
        }
        ArrayList<String> codeArray = PeimaAreaRecordListMaker.fillCodeList(sizeList, null, null, false);
        int backgroundColor = CC.seBai;
        ArrayList<StyledStringTag> line = PeimaAreaRecordListMaker.makeSizeItems(codeArray, true, backgroundColor);
        mainArray.add(line);
        line = makeCutItems(codeArray, true, sizeList, backgroundColor);
        mainArray.add(line);


        // The two rows are passed to nmArrayToMnArray, and its result, not mainArray, is measured
        // and returned.
        List<List<StyledStringTag>> mnArray = PeimaAreaRecordListMaker.nmArrayToMnArray(mainArray);
        DataUtil.measureAndAlignTags(mnArray, 15, DeviceUtil.spToPx(40.0F), DeviceUtil.dpToPx(20.0F), DeviceUtil.spToPx(5.0F));
        return mnArray;
    }

    public void setShowPackMatchMode(boolean showPackMatchMode) {
        this.showPackMatchMode = showPackMatchMode;
    }

    public InfiniteTable toInfiniteTable() {
        List<List<StyledStringTag>> mnArray = makePeimaAreaRecordList();
        return InfiniteTable.create(mnArray, 6);
    }
}
