/*
 * Holds one record that Gson parses from server JSON and that a multi-type list adapter shows as a
 * row, with view type 4 unless setItemType changes it. The alternate serialized names let one
 * class read records keyed as id, responsibleId or washFactoryId (and likewise for the other
 * fields). checkInput checks the record before it is submitted, and the column, summary and menu
 * methods format the same fields for table rows, flow messages and click menus. A rid of 0 marks a
 * record the server has not stored yet, which newAdd and submitMessage read. showWrapInfo is list
 * state flipped by toggleShowWrapInfo and is not filled from JSON.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class FlowDefectiveRecord
        implements MultiItemEntity {

  /**
   * View type returned by getItemType; setItemType lets the same record be shown in another layout
   * of the multi-type list.
   */
  private int itemType = 4;

  public int rid;  //rid=0时表示时服务器端待新增的记录

  /**
   * Gson fills this field from whichever of the listed keys the JSON object carries, so one class
   * serves several server payloads.
   */
  @SerializedName(value ="id",alternate ={"responsibleId","washFactoryId"} )
  public int fId;
  @SerializedName(value ="washFactoryName",alternate ={"responsibleName"} )
  public String fName;
  @SerializedName(value ="qty",alternate = {"responsibleQty", "washSendQty"})
  public int qty;
  @SerializedName(value ="time",alternate = {"defectTime"})
  public String time;
  @SerializedName(value ="desc",alternate = {"defectDesc"})
  public String desc;
  @SerializedName(value ="userName",alternate = {"recordUserName"})
  public String userName;

  public boolean showWrapInfo = false; //折叠详情

  public String cutNo;// 用于前面部分的合并信息展示



  /**
   * Checks quantity, then time, then name, and returns the message for the first one that fails,
   * or null when all pass. A quantity of 0 counts as missing, so a zero-quantity record never
   * passes.
   */
  public String checkInput() {
    if (qty == 0) {
      return StringFogRuntime.b(new byte[]{});
    }
    if (TextUtils.isEmpty(time)) {
      return StringFogRuntime.b(new byte[]{});
    }
    if (TextUtils.isEmpty(fName)) {
      return StringFogRuntime.b(new byte[]{});
    }

    return null;
  }

  public String column1() {
    return fName;
  }

  public String column2() {
    return "" + qty;
  }

  public String column3() {
    return time;
  }

  public String column4() {
    return userName;
  }

  /**
   * Without a cutNo this is just the name. Otherwise the cut number is put in front and fixed
   * separators are placed around the name, so merged rows show which cut they belong to.
   */
  public String column1InFlowMsg() {
    if (TextUtils.isEmpty(cutNo)) {
      return fName;
    }else {
      return cutNo+StringFogRuntime.b(new byte[]{})+fName+StringFogRuntime.b(new byte[]{});
    }
  }

  public String column2InFlowMsg() {
    return "" + qty;
  }

  public String column3InFlowMsg() {
    return time;
  }
  public String column4InFlowMsg() {
    return userName;
  }

  public boolean newAdd() {
    return rid == 0;
  }

  /**
   * Drops each empty part before joining, so a missing name or time leaves no stray separator, and
   * a quantity of 0 is left out rather than printed as 0. The cut tag is only added when cutNo is
   * set.
   */
  public String subInfoSimple(String flowTitle) {
    String cutini="";
    if (!TextUtils.isEmpty(cutNo)){
      cutini=StringFogRuntime.b(new byte[]{})+cutNo+StringFogRuntime.b(new byte[]{});
    }

    String responsiblePersonName = TextUtils.isEmpty(fName) ? "" : fName;
    String quantity = (qty == 0) ? "" : StringFogRuntime.b(new byte[]{})+qty;
    String defectTime=(!TextUtils.isEmpty(time))? time: "";
    String detail = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),responsiblePersonName,
            quantity,defectTime);
    return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
            flowTitle+cutini+StringFogRuntime.b(new byte[]{})+detail);
  }

  @Override
  public int getItemType() {
    return itemType;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  /**
   * Chooses between two fixed messages depending on newAdd, meaning whether rid is 0.
   */
  public String submitMessage() {
    if (newAdd()) {
      return StringFogRuntime.b(new byte[]{});
    } else {
      return StringFogRuntime.b(new byte[]{});
    }
  }

  public void toggleShowWrapInfo() {
    showWrapInfo = !showWrapInfo;
  }

  /**
   * Each field that is present gets its own fixed label in front. joinNonEmptyVarargs skips the
   * fields passed as empty strings, so a record with only a name yields a single labelled part.
   */
  public String infoInItemClick() {
    String flow = DataUtil.joinNonEmptyVarargs( StringFogRuntime.b(new byte[]{}),
            TextUtils.isEmpty(fName) ? "" : StringFogRuntime.b(new byte[]{}) + fName,
            qty == 0 ? "" : StringFogRuntime.b(new byte[]{}) + qty,
            TextUtils.isEmpty(desc) ? "" :StringFogRuntime.b(new byte[]{}) + desc,
            TextUtils.isEmpty(time) ? "" :StringFogRuntime.b(new byte[]{}) + time);
    return flow;
  }

  /**
   * The title is bold at size 16, name and quantity use size 16, and description and time use size
   * 13. All share the same text and background colours, and buildSpannable joins the elements in
   * the order they are added.
   */
  public SpannableString menuInfoInItemClick(String flowTitle) {
    List<Element> elements = new ArrayList<>();
    int color = CC.black;
    elements.add(Element.of(
            flowTitle+StringFogRuntime.b(new byte[]{}),
            16, color, CC.seBai, true));

    if(!TextUtils.isEmpty(fName)){
      // The title element is already in the list at this point, so this check always passes. Each
      // present field therefore gets a separator, then a label, then its value.
      if (!elements.isEmpty()) {
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, color,CC.seBai, false));
      }
      elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, color,CC.seBai, false));
      elements.add(Element.of(fName, 16, color,CC.seBai, false));
    }
    if(qty != 0){
      if (!elements.isEmpty()) {
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, color,CC.seBai, false));
      }
      elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, color,CC.seBai, false));
      elements.add(Element.of(qty+"", 16, color,CC.seBai, false));
    }

    if(!TextUtils.isEmpty(desc)){
      if (!elements.isEmpty()) {
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, color,CC.seBai, false));
      }
      elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, color,CC.seBai, false));
      elements.add(Element.of(desc, 13, color,CC.seBai, false));
    }

    if(!TextUtils.isEmpty(time)){
      if (!elements.isEmpty()) {
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, color,CC.seBai, false));
      }
      elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, color,CC.seBai, false));
      elements.add(Element.of(time, 13, color,CC.seBai, false));
    }


    return DataUtil.buildSpannable(elements);
  }

  public boolean isShowWrapInfo() {
    return showWrapInfo;
  }
}
