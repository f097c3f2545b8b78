/*
 * Models one cut stage of a production flow, together with its FlowCutRecord entries and images.
 * getProgressPreviewBasic turns the stage into a FlowProgressEvent with a colored title,
 * finish-time text and a sub text built from each record, and appends it to the caller's list.
 * newRecord builds a new record prefilled from the order's first code list, the marker sources and
 * the order's default sew-spec factory. Images follow the same pattern as ExcipientInfo:
 * orderImages is derived lazily from images, and updateImg rebuilds it at once. Records are looked
 * up by their id.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.weltalia.cloth.util.SewFactoryTrace;
import app.common.DateUtils2;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlowCutBean {

    public int id;

    /**
     * 0 means the node is shown (see showNode).
     */
    public int showStatus;

    public int flowIndex;

    public String flowName;

    /**
     * Picks the title color in getProgressPreviewBasic: se_hui for 0, se_juse for 1, greendark for
     * any other value.
     */
    public int flowStatus;

    public String flowFinishTime;

    public int etDay;

    public int sumQty;

    public String flowEtFinishTime;

    public String flowOverEarlyDay;

    public String cutGuid;

    public int cutId;

    public String cutNo;

    public String flowDiffQty;

    public String flowDiffTime;

    public List<UploadedImage> images;

    /**
     * Derived from images; package-private and rebuilt by updateImg or filled lazily by getImages.
     */
    ArrayList<OrderImage> orderImages = new ArrayList<>();

    public List<FlowCutRecord> list;

    public boolean showNode() {
        return showStatus == 0;
    }
    /**
     * Returns false whenever enable is false; otherwise true only when there is exactly one
     * record, with a null list counted as zero.
     */
    public boolean needToShowConfirm(boolean enable) {
        int recordSize = list == null ? 0 : list.size();

        if(!enable){
            return false;
        }
        return recordSize == 1;
    }



    /**
     * Lazy fill as in ExcipientInfo.getImages: it converts images only while orderImages is empty
     * and returns the live list.
     */
    public List<OrderImage> getImages(){
        if(DataUtil.isListEmpty(orderImages)){
            if(this.images != null){
                for(UploadedImage image : this.images){
                    this.orderImages.add(image.toOrderImage());
                }
            }
        }
        return orderImages;
    }


    /**
     * Takes the other bean's cutGuid and image list reference, then rebuilds orderImages right
     * away, so getImages does not keep returning stale entries.
     */
    public void updateImg(FlowCutBean flowCutBean) {
        this.cutGuid = flowCutBean.cutGuid;
        this.images = flowCutBean.images;
        this.orderImages.clear();
        if(this.images != null){
            for(UploadedImage image : this.images){
                this.orderImages.add(image.toOrderImage());
            }
        }
    }

    /**
     * Appends one event for this stage. The title pairs a name element with a red flowDiffQty
     * element, and the event's first argument is flowIndex times 10 (index 3 gives 30). The sub
     * text holds two passes over the records, general info first and loss info second; it is ""
     * when there are no records.
     */
    public void getProgressPreviewBasic(ArrayList<FlowProgressEvent> flowProgressEvents, boolean simple) {
        String diffTime;
        if(TextUtils.isEmpty(flowDiffTime)){
            diffTime = "";
        }else{
            diffTime = StringFogRuntime.decode(new byte[]{})+flowDiffTime;
        }
        SpannableString flowNameAndDiff = DataUtil.buildSpannable(Arrays.asList(
                new Element(flowName  + (sumQty == 0? "" : StringFogRuntime.decode(new byte[]{}) + sumQty + StringFogRuntime.decode(new byte[]{})) + diffTime,
                        16,
                        CC.getColorById(flowStatus == 0?R.color.se_hui:(flowStatus == 1?R.color.se_juse:R.color.greendark)),
                        CC.seBai,
                        true),
                new Element(flowDiffQty,
                        16,
                        CC.getColorById(R.color.google_red),
                        CC.seBai,
                        false)));

        FlowProgressEvent progressEvent = FlowProgressEvent.bigEventWithFlowStatus(flowIndex *10,
                flowNameAndDiff,
                flowFinishTime,
                flowStatus);
        progressEvent.finishTimeOverEarly = joinFinishTimeOverEarly() ;


        StringBuffer stringBuffer = new StringBuffer();
        final String preString = StringFogRuntime.decode(new byte[]{});
        String s;
        String ss;
        if(!DataUtil.isListEmpty(list)){
            stringBuffer.append(StringFogRuntime.decode(new byte[]{}));
            // Numbering prefixes are used only with two or more records; for three records, each
            // prefix starts with 1, 2 or 3 followed by decoded text.
            boolean muliti = list.size()>1;
            for(int i=0;i<list.size();i++){
                FlowCutRecord record = list.get(i);
                if(muliti){
                    ss = i+1+StringFogRuntime.decode(new byte[]{});
                }else{
                    ss = "";
                }
                // simple selects the shorter subInfoSimple text instead of subInfo.
                if(simple){
                    s = record.subInfoSimple(preString, ss);
                }else{
                    s = record.subInfo(preString, ss);
                }
                // Empty record texts are skipped, together with their trailing decoded text.
                if(!TextUtils.isEmpty(s)){
                    stringBuffer.append(s).append(StringFogRuntime.decode(new byte[]{}));
                }
            }
            // Decoded text placed between the info pass and the loss pass.
            stringBuffer.append(StringFogRuntime.decode(new byte[]{})).append(StringFogRuntime.decode(new byte[]{}));
            for(int i=0;i<list.size();i++){
                FlowCutRecord record = list.get(i);
                if(muliti){
                    ss = i+1+StringFogRuntime.decode(new byte[]{});
                }else{
                    ss = "";
                }
                s = record.subLossInfo(preString, ss);
                if(!TextUtils.isEmpty(s)){
                    stringBuffer.append(s).append(StringFogRuntime.decode(new byte[]{}));
                }
            }
        }
        progressEvent.subText = stringBuffer.toString();
        progressEvent.images = images;
        flowProgressEvents.add(progressEvent);
    }

    /**
     * Collects up to two parts: the expected-finish part, which holds etDay and flowEtFinishTime
     * and is added only when that time is non-empty, and flowOverEarlyDay when non-empty. The
     * parts are joined with a decoded separator.
     */
    private String joinFinishTimeOverEarly() {
        List<String> texts = new ArrayList<>();
        if(!TextUtils.isEmpty(flowEtFinishTime)){
            texts.add(StringFogRuntime.decode(new byte[]{})+etDay+StringFogRuntime.decode(new byte[]{})+flowEtFinishTime);
        }
        if(!TextUtils.isEmpty(flowOverEarlyDay)){
            texts.add(flowOverEarlyDay);
        }
        return DataUtil.joinStrings(texts, StringFogRuntime.decode(new byte[]{}));
    }


    /**
     * flowOrderBean must be non-null, since it is dereferenced without a check. The cut time is
     * now, formatted with Type.ALL. Items are copied only from the first entry of codeList, and
     * each item's cutQty is reset to fixed decoded text.
     */
    public FlowCutRecord newRecord(FlowOrderBean flowOrderBean,
                                   FlowPlateMarkerBean flowPlateMarkerBean,
                                   List<FlowCutRecord> defaultMakerSourceList){
        FlowCutRecord record = new FlowCutRecord();
        record.cutTime = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
        record.cutDesc = "";
        record.list = new ArrayList<>();
        if(!DataUtil.isListEmpty(flowOrderBean.codeList)){
            List<PeimaBasicItem> peimaBasicItems = flowOrderBean.codeList.get(0).list;
            if(!DataUtil.isListEmpty(peimaBasicItems)){
                for(PeimaBasicItem basicItem : peimaBasicItems){
                    PeimaBasicItem peimaBasicItem = basicItem.toPeimaBasicItem();
                    peimaBasicItem.cutQty = StringFogRuntime.decode(new byte[]{});
                    record.list.add(peimaBasicItem);
                }
            }
        }
        if(!DataUtil.isListEmpty(defaultMakerSourceList)){
            record.markerSingleNum = defaultMakerSourceList.get(0).markerSingleNum;
        }
        // Falls back to the plate marker's first entry when no default source gave a value or the
        // value parses to 0. Text that is not a number makes Double.parseDouble throw.
        if(TextUtils.isEmpty(record.markerSingleNum) || Double.parseDouble(record.markerSingleNum)==0){
            if(flowPlateMarkerBean != null && !DataUtil.isListEmpty(flowPlateMarkerBean.list)){
                record.markerSingleNum = flowPlateMarkerBean.list.get(0).markerSingleNum;
            }
        }
        // For a sew-spec order, copies the order's default factory id, name and type into the
        // record and logs a trace line built from sanitized factory values and the cache's stored
        // key.
        if(flowOrderBean.checkIsSewSpec()){
            record.sewFactoryId = flowOrderBean.defultSewSpecFactoryId;
            record.sewFactoryName = flowOrderBean.defultSewSpecFactoryName;
            record.sewSpecType = flowOrderBean.defultSewSpecType;
            record.sewFactoryIdFrom = StringFogRuntime.decode(new byte[]{});
            SewFactoryTrace.logTrace(StringFogRuntime.decode(new byte[]{}),
                    StringFogRuntime.decode(new byte[]{})
                            + SewFactoryTrace.sanitize(record.sewFactoryId)
                            + StringFogRuntime.decode(new byte[]{}) + SewFactoryTrace.sanitize(record.sewFactoryName)
                            + StringFogRuntime.decode(new byte[]{}) + record.sewSpecType
                            + StringFogRuntime.decode(new byte[]{}) + flowOrderBean.isSewSpec
                            + StringFogRuntime.decode(new byte[]{}) + FactoryScopedCache.getNormalizedStoredKey());
        }
        // Runs last, after the items and marker values are set on the record.
        record.syncCutTableFromOrderToRecord(flowOrderBean);
        return record;
    }

    /**
     * Sums cutQty over all records; list must be non-null. Records whose cutQty equals the decoded
     * fixed text count as 0, and any other text must parse as an int. For example, "10" and "25"
     * give column2 "35", with the other columns "".
     */
    public FlowRecordSum sumMaker(){
        FlowRecordSum recordSum = new FlowRecordSum();

        int qty = 0;
        for(FlowCutRecord record : list){
            qty += TextUtils.equals(record.cutQty, StringFogRuntime.decode(new byte[]{})) ? 0 : Integer.parseInt(record.cutQty);
        }

        recordSum.column1 = "";
        recordSum.column2 = ""+qty;
        recordSum.column3 = "";
        recordSum.column4 = "";

        return recordSum;
    }


    /**
     * Returns null for empty, non-numeric or non-positive input; the text is trimmed first, so "
     * 12 " looks up id 12.
     */
    public FlowCutRecord finCutRecordByCutId(String cutIdStr) {
        if (TextUtils.isEmpty(cutIdStr)) {
            return null;
        }
        int cutId;
        try {
            cutId = Integer.parseInt(cutIdStr.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (cutId <= 0) {
            return null;
        }
        return findRecordById(cutId);
    }

    /**
     * Linear search on record.id, not on this bean's cutId; it returns the first match, or null
     * when list is null or nothing matches.
     */
    public FlowCutRecord findRecordById(int id) {
        if (list != null) {
            for (FlowCutRecord record : list) {
                if (record.id == id) {
                    return record;
                }
            }
        }
        return null;
    }
}
