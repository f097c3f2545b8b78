/*
 * Holds one pack record for the pack list and pack report, and builds its display text as styled
 * spans or joined strings from its public fields. Every styled method picks its colors from
 * firstFlag(), which is true only when the firstFlag field equals 1. getShowPackPeimaList builds
 * its list through FlowDetail on the first call and keeps it in sizeListShown. toFlowPackRecord
 * copies the pack fields into a FlowPackRecord. showPackWrapInfo is per-item view state: it starts
 * false and only changes through toggleShowPackWrapInfo.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackItem implements Tablizable, Serializable{
    public int packId;
    public int id;
    public String cutNo;
    public String taskNo;
    public int cutId;
    public String clientName;
    public String styleNo;
    public String factoryName;

    public int orderQty;
    public String colorName;
    public String bigClassName ;
    public String subClassName;
    public String packTime;

  /**
   * Only the value 1 counts as set, checked through firstFlag(); 0 or any other number gives the
   * non-first colors.
   */
  public int firstFlag;
  public int packQty;
    public String orderNo;
  public int responsibleQty;
  public int errQty;
  public int factoryId;
  public List<UploadedImage> imgs;
  public int sewSpecType;//1 = outsourced, see outtie()
  public String sewSpecFactoryName;
  public String deliveryDate;
  public String washBackTime;
  public int sumPackQty;
  public int sumWashBackQty;
  public String latestFlowTime;
  public int latestFlowStatus;
  public String issuedDate;
  public String packUserName;
  public String packFinishTime;
  public int followModelQty;
  public int packErrQty;
  /**
   * Handed by reference to FlowPackRecord.sizeListShown in toFlowPackRecord; a non-empty list is
   * what makes canShowPackWrapInfo return true.
   */
  public ArrayList<PeimaBasicItem> codelist;
  public ArrayList<FlowPackRecord> packList ;

    /**
     * Cache for getShowPackPeimaList; nothing in this class clears it, so field changes made after
     * the first call are not reflected in the cached list.
     */
    List<List<StyledStringTag>> sizeListShown ;//缓存
    private boolean showPackWrapInfo = false;

    public String leftText() {return "";}

    @Override
    public String getColumn1() {
        return leftText();
    }

    /**
     * Lazy build: the first call runs FlowDetail.makePackPeimaAreaRecordListInPackReport on this
     * item, and later calls return the same list; if the builder returns null, the next call
     * builds it again.
     */
    public List<List<StyledStringTag>> getShowPackPeimaList() {
        if (sizeListShown == null){
            sizeListShown=FlowDetail.makePackPeimaAreaRecordListInPackReport(this);
        }
        return sizeListShown;
    }

    public boolean firstFlag() {
        return firstFlag == 1;

    }


    @Deprecated
  @Override  public String getColumn2() {
        return "";
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }


    /**
     * Fixed order of factoryName, taskNo, clientName, styleNo, joined by
     * DataUtil.joinNonEmptyObjectList with a separator from StringFogRuntime.b.
     */
    public String infoInFinishAction(){
      ArrayList<Object> itis = new ArrayList<>();

      itis.add(factoryName);
      itis.add(taskNo);
      itis.add(clientName);
      itis.add(styleNo);
      return DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), itis);
    }

  @Override  public int getItemType() {
        return 1;
    }

    /**
     * Builds the list-row left text as Element pieces that DataUtil.buildSpannable turns into one
     * span; cutNo is the only piece passed true as the last argument. For example, with firstFlag
     * = 1, cutNo takes CC.cutNoFirstflag and the other pieces take CC.googleRed; otherwise they
     * take CC.cutNoNofirstflag and CC.black.
     */
    public SpannableString leftTextSpan(){
        // The factory name is shown only while ConfigMaster reports the switch off; otherwise an
        // empty-text piece takes its place.
        String factoryS = ConfigMaster.getInstance().isSwitchOff()?factoryName:"";
        ArrayList itis = new ArrayList<>();

        int firsFlagColor = (firstFlag()) ? CC.googleRed: CC.black;
        final int noTaskNo = firstFlag() ?  CC.cutNoFirstflag:CC.cutNoNofirstflag;

        int styleColor = CC.blueText;

        itis.add(Element.of(cutNo,14,noTaskNo, CC.seBai,true));
        itis.add(Element.of(factoryS,14,firsFlagColor,CC.seBai,false));
        itis.add(Element.of(taskNo,10,firsFlagColor, CC.seBai,false));

        // A responsibleQty of 0 adds no piece at all, so the row has one element fewer.
        if(responsibleQty !=0)
            itis.add(Element.of(StringFogRuntime.b(new byte[]{}) + responsibleQty,14,styleColor, CC.seBai,false));

        itis.add(Element.of(StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));

        itis.add(Element.of(clientName+StringFogRuntime.b(new byte[]{})+orderQty+StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));
        itis.add(Element.of(styleNo+StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));
        // Category text is bigClassName and subClassName combined by
        // DataUtil.concatWithDefaultSeparator.
        itis.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName,subClassName),14,firsFlagColor, CC.seBai,false));

        return DataUtil.buildSpannable(itis);
    }


    /**
     * Flags 0, 1 and 2 each add four fixed pieces before the join; any other flag joins an empty
     * list.
     */
    static  public String headerRightText(int flag) {
        ArrayList<Object> pi = new ArrayList<>();

       if(flag ==0){
         pi.add(StringFogRuntime.b(new byte[]{}));
         pi.add(StringFogRuntime.b(new byte[]{}));
         pi.add(StringFogRuntime.b(new byte[]{}));
         pi.add(StringFogRuntime.b(new byte[]{}));
        }
       else
       if(flag == 1){
           pi.add(StringFogRuntime.b(new byte[]{}));
           pi.add(StringFogRuntime.b(new byte[]{}));
           pi.add(StringFogRuntime.b(new byte[]{}));
           pi.add(StringFogRuntime.b(new byte[]{}));
       } else if (flag == 2) {
           pi.add(StringFogRuntime.b(new byte[]{}));
           pi.add(StringFogRuntime.b(new byte[]{}));
           pi.add(StringFogRuntime.b(new byte[]{}));
           pi.add(StringFogRuntime.b(new byte[]{}));

       }
       String friends = DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}),pi);
   return friends;
  }


    /**
     * Four fixed pieces joined with the same call as headerRightText.
     */
    static  public String headerLeftText() {
        ArrayList<Object> pi = new ArrayList<>();
        pi.add(StringFogRuntime.b(new byte[]{}));
        pi.add(StringFogRuntime.b(new byte[]{}));
        pi.add(StringFogRuntime.b(new byte[]{}));
        pi.add(StringFogRuntime.b(new byte[]{}));



        String friends = DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}),pi);
        return friends;

    }
    /**
     * Pack-report version of leftTextSpan: the same firstFlag colors and factory switch, but no
     * responsibleQty piece, a suffix after taskNo, and colorName inserted after styleNo.
     */
    public  SpannableString leftTextSpanInPackReport(){
      String factoryName1 = ConfigMaster.getInstance().isSwitchOff()?factoryName:"";

      int firsFlagColor = (firstFlag()) ? CC.googleRed: CC.black;
      int noTaskNo = firstFlag() ?  CC.cutNoFirstflag:CC.cutNoNofirstflag;



      ArrayList itis = new ArrayList<>();
      itis.add(Element.of(cutNo,14,noTaskNo, CC.seBai,true));
      itis.add(Element.of(factoryName1,14,firsFlagColor,CC.seBai,false));
      itis.add(Element.of(taskNo+StringFogRuntime.b(new byte[]{}),10,firsFlagColor, CC.seBai,false));

      itis.add(Element.of(clientName+StringFogRuntime.b(new byte[]{})+orderQty+StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));
      // colorName is added with its prefix only when non-empty; for example, with an empty
      // colorName the piece is just styleNo plus the suffix.
      itis.add(Element.of(styleNo+(TextUtils.isEmpty(colorName)?"":StringFogRuntime.b(new byte[]{})+colorName)+StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));
      itis.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName,subClassName),14,firsFlagColor, CC.seBai,false));

      return DataUtil.buildSpannable(itis);
    }

    /**
     * Right-hand report text: dates and pack user use the firstFlag color, packQty always uses
     * CC.currentGoogleGreen, and errQty uses CC.hpManagerRedjuse.
     */
    public SpannableString rightTextSpanInPackReport(){
        ArrayList itis = new ArrayList<>();

        int firsFlagColor = (firstFlag()) ? CC.googleRed: CC.black;
        // Chosen the other way round from firsFlagColor: CC.seJuse when firstFlag() is true,
        // CC.googleRed when false; it is used only for the followModelQty value.
        int firsFlagColor2 = firstFlag()?CC.seJuse:CC.googleRed;
        int noTaskNo = CC.currentGoogleGreen;
        int noTaskNo2 =CC.hpManagerRedjuse;
        itis.add(Element.of(deliveryDate+StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));
        itis.add(Element.of(packTime+StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));


        itis.add(Element.of(StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));
        itis.add(Element.of(""+packQty,14,noTaskNo, CC.seBai,false));

        itis.add(Element.of(StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));
        // The label and value for errQty are added only when it is non-zero; the same holds for
        // followModelQty below, which must be greater than 0.
        if (errQty !=0) {
            itis.add(Element.of(StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));
            itis.add(Element.of(""+errQty,14,noTaskNo2, CC.seBai,false));
        }
        itis.add(Element.of(StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));


        itis.add(Element.of(packUserName,14,firsFlagColor, CC.seBai,false));

        if (followModelQty >  0 ){
            itis.add(Element.of(StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));
            itis.add(Element.of(StringFogRuntime.b(new byte[]{})+followModelQty,14,firsFlagColor2, CC.seBai,false));
        }
      return DataUtil.buildSpannable(itis);
    }





    /**
     * Builds four plain strings for the chosen flag and lets DataUtil.highlightItem style them,
     * passing index 2 for flags 0 and 1 and index 1 for flag 2. Any other flag gives an empty list
     * with index -1.
     */
    public  SpannableString rightTextSpan(int flag){
        ArrayList itis = new ArrayList<>();
            int lightIndex2 = 1;

        if(flag ==0){

            // An empty sewSpecFactoryName leaves only the suffix; otherwise the name is prefixed
            // by an extra piece when outtie() is true, meaning sewSpecType is 1.
            itis.add((TextUtils.isEmpty(sewSpecFactoryName) ? "" : ((outtie() ? StringFogRuntime.b(new byte[]{}) : "") + sewSpecFactoryName)) + StringFogRuntime.b(new byte[]{}));
            itis.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            itis.add(washBackTime + StringFogRuntime.b(new byte[]{}));
            // Pack and wash-back totals are shown together as one string with a piece between
            // them.
            itis.add(sumPackQty + StringFogRuntime.b(new byte[]{}) + sumWashBackQty);
           lightIndex2 = 2;
        } else
        if(flag ==1){
            itis.add(deliveryDate+ StringFogRuntime.b(new byte[]{}));
            itis.add(washBackTime+StringFogRuntime.b(new byte[]{}) );
            itis.add(packFinishTime+StringFogRuntime.b(new byte[]{}));
            itis.add(sumPackQty + StringFogRuntime.b(new byte[]{}) + sumWashBackQty);
            lightIndex2 = 2;
        }
      else if(flag == 2) {
            itis.add(deliveryDate+ StringFogRuntime.b(new byte[]{}));
            itis.add(packTime+ StringFogRuntime.b(new byte[]{}));
            itis.add(packQty+StringFogRuntime.b(new byte[]{}));
            itis.add(""+errQty);
        } else {
            lightIndex2 = -1;
        }

        return DataUtil.highlightItem(itis,lightIndex2,firstFlag());
    }


    /**
     * 转换成包装记录
     */
    public FlowPackRecord toFlowPackRecord(){

        // Copies only the pack fields; errQty becomes packErrQty, and codelist is shared by
        // reference rather than copied.
        FlowPackRecord pr = new FlowPackRecord();


        pr.sizeListShown = codelist;
        pr.packQty = packQty ;
        pr.packErrQty = errQty;
        pr.packTime = packTime;
        pr.packUserName = packUserName;
        pr.cutId = cutId;
        pr.id = id;
        pr.cutNo = cutNo;

        return pr;
    }


    public boolean canShowPackWrapInfo() {
        return !DataUtil.isListEmpty(codelist);
    }
    public boolean outtie(){
        return sewSpecType == 1;
    }
    /**
     * Flips the flag on each call, so two calls restore the original state.
     */
    public void toggleShowPackWrapInfo(){
        showPackWrapInfo = !showPackWrapInfo;
    }

    public boolean isShowPackWrapInfo() {
        return showPackWrapInfo;
    }


}
