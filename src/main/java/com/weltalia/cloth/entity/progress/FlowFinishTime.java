/*
 * Keeps planned finish dates for seven production steps as strings in Type.YEAR_MONTH_DAY form. It
 * moves them between DateScheduleUnit lists, a two-per-line display text, a hex-encoded JSON
 * payload and lists of day gaps. The two sysnc methods clear every field and then fill it by flow
 * code (5, 12, 14, 20, 60, 72, 80); toFlowScheduleDateList goes the other way. info and
 * toFlowScheduleDateList measure excipient and shrink from fabric, and every later step from the
 * step before it. getEtDay instead chains all seven steps in field order, starting from a given
 * start date.
 */
package com.weltalia.cloth.entity.progress;

import BaseLib.Security.clsCryptographic;

import android.text.TextUtils;

import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class FlowFinishTime {

  public static final String EXCI = StringFogRuntime.b(new byte[]{});
  public static final String SHRINK = StringFogRuntime.b(new byte[]{});
  public static final String CUT = StringFogRuntime.b(new byte[]{});
  public static final String SEW = StringFogRuntime.b(new byte[]{});
  public static final String WASH_BACK = StringFogRuntime.b(new byte[]{});
  public static final String PACK = StringFogRuntime.b(new byte[]{});
  public static final String FABRIC = StringFogRuntime.b(new byte[]{});

  public String etExcipientFinishTime;
  public String etShrinkFinishTime;
  public String etCutFinishTime;
  public String etSewFinishTime;
  public String etWashBackFinishTime;
  public String etPackFinishTime;
  public String etFabricFinishTime;


  /**
   * Returns a fixed prefix, the count and a fixed suffix only when daysBetween gives a positive
   * number. For example, a result of 3 gives prefix + 3 + suffix, while 0 or -2 give an empty
   * string, so a step that is not later than its predecessor shows no gap.
   */
  private String addDurationString(String currentNodeTime, String lastNodeTime) { //计算时间差用
    int scheduleDurationInt = DateUtils2.daysBetween(currentNodeTime, lastNodeTime);
    if (scheduleDurationInt <= 0) {
      return "";
    } else {
      return StringFogRuntime.b(new byte[]{})+scheduleDurationInt+StringFogRuntime.b(new byte[]{});
    }
  }

  public String info() {

    List<String> timeList=new ArrayList<>(); //list用来合并展示每行的内容

    if (!TextUtils.isEmpty(etFabricFinishTime)) {
      timeList.add(StringFogRuntime.b(new byte[]{})+etFabricFinishTime);

    }
    if (!TextUtils.isEmpty(etExcipientFinishTime)) {
      timeList.add(StringFogRuntime.b(new byte[]{})+etExcipientFinishTime);

    }

    if (!TextUtils.isEmpty(etShrinkFinishTime)) {
      timeList.add(StringFogRuntime.b(new byte[]{})+etShrinkFinishTime+addDurationString(etShrinkFinishTime,etFabricFinishTime));
    }
    if (!TextUtils.isEmpty(etCutFinishTime)) {
      timeList.add(StringFogRuntime.b(new byte[]{})+etCutFinishTime+addDurationString(etCutFinishTime,etShrinkFinishTime));
    }
    if (!TextUtils.isEmpty(etSewFinishTime)) {
      timeList.add(StringFogRuntime.b(new byte[]{})+etSewFinishTime+addDurationString(etSewFinishTime,etCutFinishTime));
    }
    if (!TextUtils.isEmpty(etWashBackFinishTime)) {
      timeList.add(StringFogRuntime.b(new byte[]{})+etWashBackFinishTime+addDurationString(etWashBackFinishTime,etSewFinishTime));
    }
    if (!TextUtils.isEmpty(etPackFinishTime)) {
      timeList.add(StringFogRuntime.b(new byte[]{})+etPackFinishTime+addDurationString(etPackFinishTime,etWashBackFinishTime));
    }
    StringBuffer stringBuffer=new StringBuffer();
    stringBuffer.append(StringFogRuntime.b(new byte[]{}));

    // 每次取两项合并成一行
    for (int i = 0; i < timeList.size(); i+=2) {
      List<String> columns=new ArrayList<>();
      columns.add(timeList.get(i));
      if(i+1<timeList.size()){
        columns.add(timeList.get(i+1)); //若有i+1则加
      }

      stringBuffer.append(DataUtil.joinStrings(columns, StringFogRuntime.b(new byte[]{}))).append(StringFogRuntime.b(new byte[]{}));
    }
    // Removes a final '\n' left by the per-line suffix, so the text does not end with a line
    // break.
    if (stringBuffer.length() > 0 && stringBuffer.charAt(stringBuffer.length() - 1) == '\n') {
      stringBuffer.deleteCharAt(stringBuffer.length() - 1);
    }
    return stringBuffer.toString();
  }
  /**
   * Uses etDate exactly as given. Flow codes not listed fall through to default and are ignored,
   * and if a code appears twice, the later unit's date wins.
   */
  public void sysncTimeFromScheduleString(List<DateScheduleUnit> schedule) {

    //先清空数据（可能有的没点，那么就清掉， 如果都点了，自然会更新

    etExcipientFinishTime = "";
    etShrinkFinishTime = "";
    etCutFinishTime = "";
    etSewFinishTime = "";
    etWashBackFinishTime = "";
    etPackFinishTime = "";
    etFabricFinishTime = "";

    for (DateScheduleUnit scheduleUnit : schedule) {
      switch (scheduleUnit.flowCode) {
        case 5: { // 5 excipient
          etExcipientFinishTime = scheduleUnit.etDate;
          break;
        }
        case 12: { //12 fabric
          etFabricFinishTime = scheduleUnit.etDate;
          break;
        }
        case 14: { // 14 shrink
          etShrinkFinishTime = scheduleUnit.etDate;
          break;
        }
        case 20: { // 20 cut
          etCutFinishTime = scheduleUnit.etDate;
          break;
        }
        case 60: { // 60 sew
          etSewFinishTime = scheduleUnit.etDate;
          break;
        }
        case 72: { // 72 wash back
          etWashBackFinishTime = scheduleUnit.etDate;
          break;
        }
        case 80: { //80 pack
          etPackFinishTime = scheduleUnit.etDate;
          break;
        }
        default: {

        }
      }
    }
  }

  /**
   * Same mapping as above, but reads the etTime value and formats it with YEAR_MONTH_DAY, so the
   * fields end up in the same string form the date parsing elsewhere expects.
   */
  public void sysncTimeFromScheduleList(List<DateScheduleUnit> schedule) {

    //先清空数据（可能有的没点，那么就清掉， 如果都点了，自然会更新

    etExcipientFinishTime = "";
    etShrinkFinishTime = "";
    etCutFinishTime = "";
    etSewFinishTime = "";
    etWashBackFinishTime = "";
    etPackFinishTime = "";
    etFabricFinishTime = "";

    for (DateScheduleUnit scheduleUnit : schedule) {
      switch (scheduleUnit.flowCode) {
        case 5: { // 5 excipient
          etExcipientFinishTime = DateUtils2.formatDate(scheduleUnit.etTime,Type.YEAR_MONTH_DAY);
          break;
        }
        case 12: { //12 fabric
          etFabricFinishTime = DateUtils2.formatDate(scheduleUnit.etTime,Type.YEAR_MONTH_DAY);
          break;
        }
        case 14: { // 14 shrink
          etShrinkFinishTime = DateUtils2.formatDate(scheduleUnit.etTime,Type.YEAR_MONTH_DAY);
          break;
        }
        case 20: { // 20 cut
          etCutFinishTime = DateUtils2.formatDate(scheduleUnit.etTime,Type.YEAR_MONTH_DAY);
          break;
        }
        case 60: { // 60 sew
          etSewFinishTime = DateUtils2.formatDate(scheduleUnit.etTime,Type.YEAR_MONTH_DAY);
          break;
        }
        case 72: { // 72 wash back
          etWashBackFinishTime = DateUtils2.formatDate(scheduleUnit.etTime,Type.YEAR_MONTH_DAY);
          break;
        }
        case 80: { //80 pack
          etPackFinishTime = DateUtils2.formatDate(scheduleUnit.etTime,Type.YEAR_MONTH_DAY);
          break;
        }
        default: {

        }
      }
    }
  }

  /**
   * Copies all seven fields as they are, nulls included, so every date of this object is replaced.
   */
  public void syncDataFrom(FlowFinishTime timeResponse) {
    this.etFabricFinishTime = timeResponse.etFabricFinishTime;
    this.etExcipientFinishTime = timeResponse.etExcipientFinishTime;
    this.etSewFinishTime = timeResponse.etSewFinishTime;
    this.etWashBackFinishTime = timeResponse.etWashBackFinishTime;
    this.etShrinkFinishTime = timeResponse.etShrinkFinishTime;
    this.etCutFinishTime = timeResponse.etCutFinishTime;
    this.etPackFinishTime = timeResponse.etPackFinishTime;
  }

  /**
   * 空值置为空串后转成json, 再编码为hex
   */
  public String encodedSubmitInfo() {
    if (etFabricFinishTime == null) {
      etFabricFinishTime = "";
    }
    if (etExcipientFinishTime == null) {
      etExcipientFinishTime = "";
    }
    if (etSewFinishTime == null) {
      etSewFinishTime = "";
    }
    if (etWashBackFinishTime == null) {
      etWashBackFinishTime = "";
    }
    if (etShrinkFinishTime == null) {
      etShrinkFinishTime = "";
    }
    if (etCutFinishTime == null) {
      etCutFinishTime = "";
    }
    if (etPackFinishTime == null) {
      etPackFinishTime = "";
    }
    return clsCryptographic.StringToHex(GsonParser.getGson().toJson(this));
  }
  /**
   * Returns seven day counts: start date to fabric, then each step from the one before it, in the
   * order fabric, excipient, shrink, cut, sew, wash back, pack. Long division by ONE_DAY_MILLIS
   * truncates toward zero, so a 36-hour gap counts as 1 day and a -36-hour gap as -1.
   */
  public List<Integer> getEtDay(String oStartTime){

    List<Integer> EtDayList=new ArrayList<>();
    //先转成时间戳的形式，毫秒数

    long startTime= DateUtils2.parseDate(oStartTime,Type.YEAR_MONTH_DAY);

    long flowTime1= DateUtils2.parseDate(etFabricFinishTime,Type.YEAR_MONTH_DAY);
    long d1=(flowTime1-startTime)/DateUtils2.ONE_DAY_MILLIS;
    EtDayList.add((int) d1); //面料时间在第几天“上线”？

    long flowTime2= DateUtils2.parseDate(etFabricFinishTime,Type.YEAR_MONTH_DAY);
    long flowTime22= DateUtils2.parseDate(etExcipientFinishTime,Type.YEAR_MONTH_DAY);
    long d2=(flowTime22-flowTime2)/DateUtils2.ONE_DAY_MILLIS;
    EtDayList.add((int) d2); //辅料时间在第几天“上线”？

    long flowTime3= DateUtils2.parseDate(etExcipientFinishTime,Type.YEAR_MONTH_DAY);
    long flowTime33= DateUtils2.parseDate(etShrinkFinishTime,Type.YEAR_MONTH_DAY);
    long d3=(flowTime33-flowTime3)/DateUtils2.ONE_DAY_MILLIS;
    EtDayList.add((int) d3); //纸样上线时间

    long flowTime4= DateUtils2.parseDate(etShrinkFinishTime,Type.YEAR_MONTH_DAY);
    long flowTime44= DateUtils2.parseDate(etCutFinishTime,Type.YEAR_MONTH_DAY);
    long d4=(flowTime44-flowTime4)/DateUtils2.ONE_DAY_MILLIS;
    EtDayList.add((int) d4); //裁剪上线时间

    long flowTime5= DateUtils2.parseDate(etCutFinishTime,Type.YEAR_MONTH_DAY);
    long flowTime55= DateUtils2.parseDate(etSewFinishTime,Type.YEAR_MONTH_DAY);
    long d5=(flowTime55-flowTime5)/DateUtils2.ONE_DAY_MILLIS;
    EtDayList.add((int) d5); //车缝上线时间

    long flowTime6= DateUtils2.parseDate(etSewFinishTime,Type.YEAR_MONTH_DAY);
    long flowTime66= DateUtils2.parseDate(etWashBackFinishTime,Type.YEAR_MONTH_DAY);
    long d6=(flowTime66-flowTime6)/DateUtils2.ONE_DAY_MILLIS;
    EtDayList.add((int) d6); //水洗返回时间

    long flowTime7= DateUtils2.parseDate(etWashBackFinishTime,Type.YEAR_MONTH_DAY);
    long flowTime77= DateUtils2.parseDate(etPackFinishTime,Type.YEAR_MONTH_DAY);
    long d7=(flowTime77-flowTime7)/DateUtils2.ONE_DAY_MILLIS;
    EtDayList.add((int) d7); //包装上线时间

    return EtDayList;
  }

  /**
   *FlowFinishTime的时间信息转化成scheduleDateList
   */
  public List<DateScheduleUnit> toFlowScheduleDateList() {
    List<DateScheduleUnit> scheduleDateList = new ArrayList<>();

    // Fabric is always the first unit, with a duration of 0 and its own date, even when that date
    // is empty.
    scheduleDateList.add(new DateScheduleUnit(12,StringFogRuntime.b(new byte[]{}), 0,etFabricFinishTime));

    addUnit(scheduleDateList, 5, StringFogRuntime.b(new byte[]{}), etExcipientFinishTime,etFabricFinishTime);
    // Shrink is measured against fabric, not excipient, which matches the gap that info shows.
    addUnit(scheduleDateList, 14,StringFogRuntime.b(new byte[]{}) , etShrinkFinishTime,etFabricFinishTime);
    addUnit(scheduleDateList, 20, StringFogRuntime.b(new byte[]{}), etCutFinishTime,etShrinkFinishTime);
    addUnit(scheduleDateList, 60, StringFogRuntime.b(new byte[]{}), etSewFinishTime,etCutFinishTime);
    addUnit(scheduleDateList, 72, StringFogRuntime.b(new byte[]{}),etWashBackFinishTime,etSewFinishTime);
    addUnit(scheduleDateList, 80, StringFogRuntime.b(new byte[]{}),etPackFinishTime,etWashBackFinishTime);

    return scheduleDateList;
  }

  /**
   * An empty date, or a daysBetween that throws, adds a unit with 0 days carrying the previous
   * step's date, so every flow code still gets a unit. The fields themselves are not changed, so
   * the next step is still measured from this step's own field.
   */
  private void addUnit(List<DateScheduleUnit> scheduleDateList,int flowCode, String title, String flowTime, String lastFlowTime) { //计算etday 流程间的时间差天数
    if (TextUtils.isEmpty(flowTime)){
      scheduleDateList.add(new DateScheduleUnit(flowCode, title,0,lastFlowTime)); //这行里的时间填成上一个的
    }else {
      try {
        int scheduleDuration = DateUtils2.daysBetween(flowTime,lastFlowTime);
        DateScheduleUnit unit = new DateScheduleUnit(flowCode, title, scheduleDuration,flowTime);
        scheduleDateList.add(unit);
      } catch (Exception e) {
        scheduleDateList.add(new DateScheduleUnit(flowCode, title,0,lastFlowTime)); //出错时也都填成上一个的时间
      }
    }
  }

}
