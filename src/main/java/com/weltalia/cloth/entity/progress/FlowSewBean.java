/*
 * Holds one sewing flow node with its sewing records, images and timing, and turns it into a
 * preview event. getProgressPreviewBasic builds a coloured title with quantity and time suffixes,
 * adds flowDiffQty in red, and numbers the records when there is more than one. It then appends a
 * single big event at flowIndex * 10, carrying the joined record text, estimated-finish text and
 * images. sumMaker totals sewQty into a FlowRecordSum row, and findRecordFromListByRecordId looks
 * up a record by numeric id. updateImg and getImages keep the orderImages cache in step with
 * images.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlowSewBean {
    public String sewGuid;
    public int etDay;
    /** 预计完成日期 */
    public String flowEtFinishTime;
    public String flowOverEarlyDay;
    public List<UploadedImage> images;
    /**
     * Rebuilt eagerly by updateImg and filled lazily by getImages.
     */
    ArrayList<OrderImage> orderImages = new ArrayList<>();
    public String cutNo;
    public int showStatus;
    public int id;
    public String flowName;
    @Deprecated
    public String flowFinishTime;
    public int flowStatus;
    public String flowDiffQty;
    public String flowDiffTime;
    public int cutId;
    public int flowIndex;
    public int sumQty;
    public FlowSewRecord newRecord(){
        FlowSewRecord newItem = new FlowSewRecord();
        // A new record is stamped with the current time formatted with Type.ALL, has an empty
        // description and starts not done.
        newItem.sewTime = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
        newItem.sewDesc = "";
        newItem.statusDone = false;
        return newItem;
    }
    public boolean needToShowConfirm(boolean cutHasNoRecord) {
        // A null list counts as size 0, so the result is true only for a cut with no record and
        // exactly one entry here.
        int size = this.list ==null ? 0 : this.list.size();
        return cutHasNoRecord && size ==1;
    }

    /**节点自动生成sum*/
    public FlowRecordSum sumMaker(){
        FlowRecordSum s = new FlowRecordSum();
        int sum = 0;
        // list must be non-null. Quantities 10 and 15 give "25" in column2, and the other columns
        // stay empty.
        for(FlowSewRecord r:list){
            sum+=r.sewQty;
        }
        s.column1 = "";
        s.column2 = ""+sum;//qty
        s.column3 = "";
        s.column4 = "";
        return s;
    }


    public List<FlowSewRecord> list;

    public void updateImg(FlowSewBean img) {
        // Copies the guid and the image list reference from img.
        this.sewGuid = img.sewGuid;
        this.images = img.images;
        // Clearing and rebuilding here keeps getImages from returning entries converted from the
        // old images.
        this.orderImages.clear();
        if (images != null) {
            for (UploadedImage i : images) {
                this.orderImages.add(i.toOrderImage());
            }
        }
    }

    /** 根据id从list中找出记录 */
    public FlowSewRecord findRecordFromListByRecordId(String id) {
        FlowSewRecord ret = null;
        if(!DataUtil.isListEmpty(list)){
            for(FlowSewRecord it: list){
                // The id is parsed on each comparison and the first match wins. A null or empty
                // list returns null without parsing, while a non-numeric id with records present
                // throws NumberFormatException.
                if(it.id == Integer.parseInt(id)){
                    ret = it;
                    break;
                }
            }
        }
        return ret;
    }

    public List<OrderImage> getImages() {
        // Conversion runs only while the cache is empty.
        if(DataUtil.isListEmpty(orderImages)){
            if(images != null){
                for (UploadedImage i : images) {
                    this.orderImages.add(i.toOrderImage());
                }
            }
        }
        return orderImages;
    }

    public boolean showNode() {
        return showStatus == 0;
    }

    public void getProgressPreviewBasic( ArrayList<FlowProgressEvent> events, boolean b){
        String time = TextUtils.isEmpty(flowDiffTime) ? "" : StringFogRuntime.b(new byte[]{}) + flowDiffTime;
        // The quantity part is omitted when sumQty is 0.
        String qty = sumQty == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + sumQty + StringFogRuntime.b(new byte[]{}));
        String bracket = flowName + qty + time;
        int c = flowStatus == 0 ? CC.getColorById(R.color.se_hui) : (flowStatus == 1 ? CC.getColorById(R.color.se_juse) : CC.getColorById(R.color.greendark));
        // A second element shows flowDiffQty in google_red after the title.
        SpannableString n1 = DataUtil.buildSpannable(Arrays.asList(new Element(bracket,16,c,CC.seBai,true),new Element(flowDiffQty,16,CC.getColorById(R.color.google_red),CC.seBai,false) ));
        // This overload takes no last-node flag, and the deprecated flowFinishTime is still passed
        // as the finish time.
        FlowProgressEvent bigEvent = FlowProgressEvent.bigEventWithFlowStatus(flowIndex * 10,n1, flowFinishTime,flowStatus );
        ArrayList<Object> infos = new ArrayList<>();
        if(!DataUtil.isListEmpty(this.list)){
            // Records are numbered only when there is more than one: three records get 1, 2 and 3
            // with a fixed suffix, while a single record gets an empty prefix.
            boolean separate = this.list.size() > 1;
            for(int i = 0; i < this.list.size(); i++){
                FlowSewRecord info = this.list.get(i);
                String index = separate ? ((i+1)+StringFogRuntime.b(new byte[]{})) : "";
                // b selects the simple summary of each record over the full one.
                if(b){
                    infos.add(info.subInfoSimple(index));
                }else {
                    infos.add(info.subInfo(index));
                }
            }
        }
        bigEvent.finishTimeOverEarly = joinFinishTimeOverEarly();
        bigEvent.subText = DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}),infos );
        bigEvent.images = images;
        events.add(bigEvent);
    }
    /**
     * The estimated part combines etDay and flowEtFinishTime and is added only when the finish
     * date is non-empty. The over/early text is added as is, and the parts are joined with a fixed
     * separator.
     */
    private String joinFinishTimeOverEarly(){
        List<String> l = new ArrayList<>();
        if(!TextUtils.isEmpty(flowEtFinishTime)){
            l.add(StringFogRuntime.b(new byte[]{}) + this.etDay + StringFogRuntime.b(new byte[]{}) + flowEtFinishTime);
        }
        if(!TextUtils.isEmpty(flowOverEarlyDay)){
            l.add(flowOverEarlyDay);
        }
        return DataUtil.joinStrings(l, StringFogRuntime.b(new byte[]{}));
    }

}
