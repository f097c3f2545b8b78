/*
 * Holds one wash-stage flow step parsed from JSON and turns it into preview events for a progress
 * list; the guid field accepts three serialized names. getProgressPreviewBasic and
 * getWashBackPreviewBasic each build a heading and hand it to commonCreater. The first heading
 * takes its quantity from sumQty and the second from realBackInfo. commonCreater colours the
 * heading by flowStatus, adds flowDiffQty in red, and appends one FlowProgressEvent to the
 * caller's list, with sub-lines taken from list and defectList. getImages fills orderImages from
 * images lazily and updateImg rebuilds it, while the factory methods create time-stamped
 * FlowWashRecord entries and the sum makers total quantities.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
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
import java.util.Collections;
import java.util.List;

public class FlowWashBean {

  //sendBack情况的下有他
  @SerializedName(value = "washSendGuid", alternate = {"washBackGuid", "washReturnGuid"})
  public String guid;
  public String flowName;//工序名称 包装/烫熨
  public int flowStatus; //工序状态
  public int sumQty; //总数量 即 发送数量
  public int etDay; //预计天数
  public String flowEtFinishTime;//预计完成日期
  public String flowFinishTime; //完成日期
  public int flowIndex; //版序
  public int cutId; // 裁片ID
  public String cutNo; // 裁片号
  public String cutColorId; // 裁片颜色ID
  public String cutColorName; // 裁片颜色名

  public String realBackInfo; //实际回数量
  public String flowOverEarlyDay; //超早天数
  public String flowDiffTime; //过早日数
  public String flowDiffQty; //差异数

  public List<FlowWashRecord> list;//水洗 下单就有
  public ArrayList<FlowDefectiveRecord> defectList;//不良品数据
  public int washingQty; // 增用作水洗数量

  public List<UploadedImage> images;
  /**
   * Cache of images converted to OrderImage; it starts empty, never null, and only getImages and
   * updateImg write to it.
   */
  ArrayList<OrderImage> orderImages = new ArrayList<>();

  public int id;
  public int showStatus; //0=全显示 1=缩短显示
  private boolean checkedOptionToPack = false;
  /**
   * Changed only through setBackFinished and read through offerBackFinished.
   */
  private boolean backFinished = false;

  public boolean offerBackFinished() {
    return backFinished;
  }

  public boolean offerCheckedOptionToPack() {
    return checkedOptionToPack;
  }

  /**
   * True only for showStatus 0; any other value, not just 1, counts as shortened.
   */
  public boolean showNode() {
    return (this.showStatus == 0);
  }

  public void toggleCheckedOptionToPack() {
    checkedOptionToPack = !checkedOptionToPack;
  }

  /**
   * Builds at most two parts: text built from etDay and flowEtFinishTime (only when
   * flowEtFinishTime is non-empty), then flowOverEarlyDay when present; DataUtil.joinStrings joins
   * them with a StringFogRuntime.b separator.
   */
  private String joinFinishTimeOverEarly() {
    ArrayList strings = new ArrayList<>();
    if (!TextUtils.isEmpty(flowEtFinishTime)) {
      strings.add(StringFogRuntime.b(new byte[]{}) + etDay + StringFogRuntime.b(new byte[]{}) + flowEtFinishTime);
    }
    if (!TextUtils.isEmpty(flowOverEarlyDay)) {
      strings.add(flowOverEarlyDay);
    }
    String join = DataUtil.joinStrings(strings, StringFogRuntime.b(new byte[]{}));
    return join;
  }

  /**
   * Converts only while the cache is empty, so once filled it keeps its contents even if images is
   * reassigned directly; updateImg is the path that rebuilds it. With null or empty images it
   * returns the empty cache and tries again on the next call.
   */
  public List<OrderImage> getImages() {
    if (DataUtil.isListEmpty(orderImages)) {
      if (images != null) {
        for (UploadedImage uploadedImage : this.images) {
          orderImages.add(uploadedImage.toOrderImage());
        }
      }
    }
    return orderImages;
  }

  /**
   * Heading is flowName, then a sumQty part that is skipped when sumQty is 0, then a flowDiffTime
   * part that is skipped when it is empty; e.g. sumQty 0 with no flowDiffTime gives just flowName.
   */
  public void getProgressPreviewBasic(ArrayList<FlowProgressEvent> outPreviewItemList, boolean canConfirmWashReturn) {
    StringBuilder combine = new StringBuilder();
    String diffTimeInfo = TextUtils.isEmpty(flowDiffTime) ? "" : (StringFogRuntime.b(new byte[]{}) + flowDiffTime); //过早天数
    combine.append(flowName).append(sumQty != 0 ? (StringFogRuntime.b(new byte[]{}) + sumQty + StringFogRuntime.b(new byte[]{})) : "").append(diffTimeInfo);
    commonCreater(outPreviewItemList, combine.toString(), canConfirmWashReturn);
  }

  /**
   * Same layout as getProgressPreviewBasic, but the quantity part comes from realBackInfo and is
   * skipped when that text is empty.
   */
  public void getWashBackPreviewBasic(ArrayList<FlowProgressEvent> outPreviewItemList, boolean canConfirmWashReturn) {
    StringBuilder combine = new StringBuilder();
    String diffTimeInfo = TextUtils.isEmpty(flowDiffTime) ? "" : (StringFogRuntime.b(new byte[]{}) + flowDiffTime); //过早天数
    combine.append(flowName).append(!TextUtils.isEmpty(realBackInfo) ? (StringFogRuntime.b(new byte[]{}) + realBackInfo + StringFogRuntime.b(new byte[]{}))
        : "").append(diffTimeInfo);
    commonCreater(outPreviewItemList, combine.toString(), canConfirmWashReturn);
  }

  /**
   * Colour rule: status 0 is grey (se_hui), 1 is se_juse, and any other value is greendark.
   */
  private void commonCreater(ArrayList<FlowProgressEvent> out, String head, boolean canConfirmWashReturn) {
    int headColor = -1;
    if (flowStatus == 0) {
      headColor = CC.getColorById(R.color.se_hui);
    } else {
      headColor = (flowStatus == 1) ? CC.getColorById(R.color.se_juse) : CC.getColorById(R.color.greendark);
    }

    //diffQty直接按红色显示
    SpannableString spannableStringBuilder = DataUtil.buildSpannable(
        Arrays.asList(
            new Element(head, 16, headColor, CC.seBai, true),
            new Element(this.flowDiffQty, 16, CC.getColorById(R.color.google_red), CC.seBai, false)));
    // flowIndex is scaled by ten before it is passed on, so flowIndex 3 passes 30.
    FlowProgressEvent flowProgressEvent = FlowProgressEvent.bigEventWithFlowStatus(this.flowIndex * 10, spannableStringBuilder, flowFinishTime, this.flowStatus);
    // The event shares this bean's images list by reference.
    flowProgressEvent.images = this.images;
    flowProgressEvent.finishTimeOverEarly = this.joinFinishTimeOverEarly();
    ArrayList<Object> subText = new ArrayList<>();

    if (!DataUtil.isListEmpty(this.list)) {
      // Numbering appears only when there is more than one record and is 1-based, so a single
      // record's line has no index.
      boolean hasIndex = this.list.size() > 1;
      for (int i = 0; i < this.list.size(); i++) {
        FlowWashRecord each = this.list.get(i);
        String indexInfo = "";
        if (hasIndex) {
          indexInfo = (i + 1) + StringFogRuntime.b(new byte[]{});
        }
        // When canConfirmWashReturn is set, the shorter subInfoSimple form is used.
        subText.add(canConfirmWashReturn ?
            each.subInfoSimple(indexInfo) : each.subInfo(indexInfo)
        );
      }
    }
    if (!DataUtil.isListEmpty(this.defectList)) {
      boolean hasIndex = this.defectList.size() > 1;
      // A StringFogRuntime.b entry is placed ahead of the defect lines, and only when defects
      // exist.
      subText.add(StringFogRuntime.b(new byte[]{}));
      for (int i = 0; i < this.defectList.size(); i++) {
        FlowDefectiveRecord each = this.defectList.get(i);
        subText.add(each.subInfoSimple(hasIndex ? ((i + 1) + StringFogRuntime.b(new byte[]{})) : ""));
      }
    }
    // All sub-lines are joined with a StringFogRuntime.b separator through
    // DataUtil.joinNonEmptyObjectList.
    flowProgressEvent.subText = DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), subText);
    out.add(flowProgressEvent);
  }

  /**
   * True only for a master account with exactly one wash record; a null list counts as zero
   * records.
   */
  public boolean needToShowConfirm(boolean masterAccount) {
    int size = (this.list == null ? 0 : this.list.size());
    boolean b = masterAccount && size == 1;
    return b;
  }

  /**
   * Stamps the current time formatted with Type.ALL, sets an empty desc and copies this step's cut
   * colour id and name.
   */
  public FlowWashRecord newBackWashRecord(FlowOrderBean flowOrderBean) {
    FlowWashRecord flowWashRecord = new FlowWashRecord();
    flowWashRecord.time = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
    flowWashRecord.desc = "";
    flowWashRecord.cutColorId = this.cutColorId;
    flowWashRecord.cutColorName = this.cutColorName;
    return flowWashRecord;
  }

  /**
   * Like newRecord, but the cut colour fields stay unset.
   */
  public FlowWashRecord newBackRecord() {
    FlowWashRecord flowWashRecord = new FlowWashRecord();
    flowWashRecord.time = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
    flowWashRecord.desc = "";
    return flowWashRecord;
  }

  public FlowWashRecord newRecord() {
    FlowWashRecord flowWashRecord = new FlowWashRecord();
    flowWashRecord.time = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
    flowWashRecord.desc = "";
    flowWashRecord.cutColorId = this.cutColorId;
    flowWashRecord.cutColorName = this.cutColorName;
    return flowWashRecord;
  }

  /**
   * Shows realBackInfo at size 14 in CC.googleRed.
   */
  public SpannableString realBackText() {
    return DataUtil.buildSpannable(Collections.singletonList(new Element(realBackInfo, 14, CC.googleRed, CC.seBai, true)));
  }

  /**
   * Only column2 carries data, holding the total qty; e.g. records with qty 5 and 7 give "12". A
   * null list throws NullPointerException in the loop.
   */
  public FlowRecordSum sumMaker(int index) {
    //标题处加合计
    FlowRecordSum flowRecordSum = new FlowRecordSum(index);
    int sum = 0;
    for (FlowWashRecord each : this.list) {
      sum += each.qty;
    }
    flowRecordSum.column1 = "";
    flowRecordSum.column2 = sum + "";
    flowRecordSum.column3 = "";
    flowRecordSum.column4 = "";
    return flowRecordSum;
  }

  /**
   * Same as sumMaker but totals defectList, which must not be null.
   */
  public FlowRecordSum sumDefectMaker(int index) {
    //标题处加合计
    FlowRecordSum sum = new FlowRecordSum(index);
    int qtySum = 0;
    for (FlowDefectiveRecord each : this.defectList) {
      qtySum += each.qty;
    }
    sum.column1 = "";
    sum.column2 = qtySum + "";
    sum.column3 = "";
    sum.column4 = "";
    return sum;
  }

  /**
   * Takes guid and the images reference from the other bean and rebuilds orderImages, so getImages
   * then returns the new set.
   */
  public void updateImg(FlowWashBean flowWashBeanTmp) {
    this.guid = flowWashBeanTmp.guid;
    this.images = flowWashBeanTmp.images;

    orderImages.clear();
    if (this.images != null) {
      for (UploadedImage uploadedImage : this.images) {
        orderImages.add(uploadedImage.toOrderImage());
      }
    }
  }

  public void setBackFinished(boolean towhat) {
    this.backFinished = towhat;
  }

  public void setCheckedOptionToPack(boolean towhat) {
    this.checkedOptionToPack = towhat;
  }
}
