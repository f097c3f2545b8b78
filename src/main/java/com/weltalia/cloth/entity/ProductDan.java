/*
 * Holds one production task record and turns it into display text for many list screens. Gson
 * fills the public fields, using alternate JSON keys for the order quantity and the sewing groups.
 * Each display method concatenates fields with separator literals from StringFogRuntime.b, or
 * builds a list of Element pieces that DataUtil.buildSpannable merges into one styled
 * SpannableString. The firstFlag value chooses the text colours. Static helpers summarise a list
 * of records, and autoLoadList copies cutList into the expandable adapter's sub-items, so it has
 * to run after cutList is set.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.listener.StringSelectable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Serves as a top-level expandable row whose children are the ProductDanCut entries in cutList, as
 * a multi-item adapter entity, as a table row source and as a selectable picker entry.
 */
public class ProductDan extends AbstractExpandableItem<ProductDanCut> implements MultiItemEntity, Tablizable, StringSelectable {


    /**
     * Header text depends on the screen mode idx: 0 and 1 each return their own literal, and any
     * other value returns an empty string.
     */
    public static String column1HeaderInClientCreateTask(int idx){
        if (idx==0){
            return  StringFogRuntime.b(new byte[]{});

        }else if (idx==1){
            return  StringFogRuntime.b(new byte[]{});

        }
        return "";

    }
    public static String column2HeaderInClientCreateTask(int idx){
        if (idx==0){
            return  StringFogRuntime.b(new byte[]{});

        }else if (idx==1){
            return  StringFogRuntime.b(new byte[]{});

        }
        return "";

    }
    /**
     * The idx argument is not read, so every mode gets the same header.
     */
    public static String column1HeaderInFlowSewToProc(int idx){
        return  StringFogRuntime.b(new byte[]{});


    }
    public static  String column2HeaderInFlowSewToProc(int idx){
        return StringFogRuntime.b(new byte[]{});
    }
    public static String column1CraftProgressHeader(int idx){
        return  StringFogRuntime.b(new byte[]{});
    }
    /**
     * Three modes are recognised here (0, 1, 2), unlike the two in the other header methods;
     * anything else returns an empty string.
     */
    public static String column2CraftProgressHeader(int idx){

        if (idx==0){
            return  StringFogRuntime.b(new byte[]{});

        }else if (idx==1){
            return  StringFogRuntime.b(new byte[]{});

        }else if (idx==2){
            return  StringFogRuntime.b(new byte[]{});
        }

        return "";
    }

    /**
     * The idx argument is not used; every mode gets the same left-hand span built for the
     * specify-sewing flow.
     */
    public  SpannableString column1CraftProgress(int idx){
        return  leftTextSpanInSepecifyFlow();
    }
    /**
     * Mode 0 shows cut timing (cutTime and cutFinishDiff), mode 1 shows the factory with its
     * groups and status via the Innie helper, and mode 2 shows only factory and status via the
     * Outtie helper; other values give an empty string. String fields that are null appear as the
     * text "null", because Java string concatenation converts null that way.
     */
    public   String column2CraftProgress(int idx){
        if (idx==0){
            return deliveryDate+StringFogRuntime.b(new byte[]{})+issuedDate+StringFogRuntime.b(new byte[]{})+ cutTime+StringFogRuntime.b(new byte[]{})+cutFinishDiff+StringFogRuntime.b(new byte[]{})+cutQty+StringFogRuntime.b(new byte[]{})+orderQty;

        }else if (idx==1){
            return  deliveryDate+StringFogRuntime.b(new byte[]{})+sewSpecTime+StringFogRuntime.b(new byte[]{})+ specSewFactoryGroupShowInfoInnie()+StringFogRuntime.b(new byte[]{})+cutQty+StringFogRuntime.b(new byte[]{})+orderQty;

        }else if (idx==2){

            return  deliveryDate+StringFogRuntime.b(new byte[]{})+sewSpecTime+StringFogRuntime.b(new byte[]{})+ specSewFactoryGroupShowInfoOuttie()+StringFogRuntime.b(new byte[]{})+cutQty+StringFogRuntime.b(new byte[]{})+orderQty;

        }

        return  "";


    }



    public SpannableString column1InClientCreateTask(int idx){

        ArrayList<Element> span = new ArrayList();
        // The colour is computed once and shared by every piece: red when firstFlag is exactly 1,
        // black otherwise.
        int nozeye_font_color = firstFlag() ? CC.googleRed : CC.black;
        // Mode 0 produces three pieces, all at size 14; every other mode produces four, starting
        // with the task number at the smaller size 12 and adding the order quantity next to the
        // client.
        if (idx==0){

            span.add(Element.of(clientName+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
            span.add(Element.of(styleNo+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
            span.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName,subClassName),14,nozeye_font_color,CC.seBai,false));



        }else {

            span.add(Element.of(taskNo+StringFogRuntime.b(new byte[]{}),12,nozeye_font_color,CC.seBai,false));
            span.add(Element.of(clientName+StringFogRuntime.b(new byte[]{})+orderQty+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
            span.add(Element.of(styleNo+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
            span.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName,subClassName),14,nozeye_font_color,CC.seBai,false));

        }

        // The pieces are combined in the order they were added, so reordering the add calls
        // reorders the displayed text.
        return DataUtil.buildSpannable(span);

    }


    public SpannableString column2InClientCreateTask(int idx){

        ArrayList<Element> span = new ArrayList();
        int nozeye_font_color = firstFlag() ? CC.googleRed : CC.black;
        if (idx==0){

            span.add(Element.of(issuedDate+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
            span.add(Element.of(deliveryDate+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));

            // Adding an empty string turns the int quantity into text for the Element.
            span.add(Element.of(orderQty+"",14,nozeye_font_color,CC.seBai,false));


        }else {

            span.add(Element.of(issuedDate+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
            span.add(Element.of(deliveryDate+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
            // This receive-time piece is the only one in this method built at size 13 and with the
            // last Element.of argument set to true.
            span.add(Element.of(orderReceiveTime+StringFogRuntime.b(new byte[]{}),13,nozeye_font_color,CC.seBai,true));

            span.add(Element.of(orderReceiveUsername,14,nozeye_font_color,CC.seBai,false));

        }

        return DataUtil.buildSpannable(span);

    }
    public String column1InFlowSewToProc(int idx){

        // The factory name is prefixed only while the ConfigMaster switch is off; otherwise the
        // text starts directly with the task number.
        return    (ConfigMaster.getInstance().isSwitchOff()?factoryName:"")+taskNo+StringFogRuntime.b(new byte[]{})+styleNo+StringFogRuntime.b(new byte[]{})+stylName;
    }
    public  String column2InFlowSewToProc(int idx){

        return clientName+StringFogRuntime.b(new byte[]{})+issuedDate+StringFogRuntime.b(new byte[]{})+orderQty;

    }

    public SpannableString column1Span(){

        ArrayList<Element> span = new ArrayList();
        int nozeye_font_color = firstFlag() ? CC.googleRed : CC.black;
        // The cut code uses its own pair of colours (cutNoFirstflag or cutNoNofirstflag) chosen by
        // firstFlag, instead of the shared red or black.
        span.add(Element.of(cutCode+StringFogRuntime.b(new byte[]{}),14,firstFlag()?CC.cutNoFirstflag: CC.cutNoNofirstflag,CC.seBai,true));
        span.add(Element.of(StringFogRuntime.b(new byte[]{})+styleNo,14,nozeye_font_color,CC.seBai,false));
        // The suffix from specSewFactoryGroupShowInfo is empty when neither a sewing factory nor
        // groups are set, so the client name then stands alone.
        span.add(Element.of(StringFogRuntime.b(new byte[]{})+clientName+specSewFactoryGroupShowInfo(),14,nozeye_font_color,CC.seBai,false));
        return DataUtil.buildSpannable(span);

    }

    public SpannableString column2Span(){

        ArrayList<Element> span = new ArrayList();
        int nozeye_font_color = firstFlag() ? CC.googleRed : CC.black;
        firstFlag();
        span.add(Element.of(taskNo,14,nozeye_font_color,CC.seBai,true));
        span.add(Element.of(StringFogRuntime.b(new byte[]{})+DataUtil.concatWithDefaultSeparator(bigClassName,subClassName),14,nozeye_font_color,CC.seBai,false));
        span.add(Element.of(StringFogRuntime.b(new byte[]{})+cutQty+specSewFactoryGroupShowInfo(),14,nozeye_font_color,CC.seBai,false));
        return DataUtil.buildSpannable(span);

    }

    /**
     * Supplies the child rows; they reach the adapter only through autoLoadList.
     */
    public  List<ProductDanCut> cutList;
    public  String factoryName;
    public  String deliveryDate;
    public  boolean poc;
    /**
     * The value joined by submitInfoCutId when a batch of records is submitted.
     */
    public  int cutId;
    public  int  status ;
    public  String taskNo;
    public  String orderReceiveTime ;

    public   String washImgGuid;
    public   String orderReceiveUsername ;
    public  int tableId;
    public  String tableName;
    public  String cutOrderTime;
    public  int factoryId;
    public  String styleNo;
    public  String clientName;
    public  String stylName;
    public  int bigClassId;
    public  String userName;
    public  String bigClassName;
    public  int cutQty;
    public  String fabricNo;
    public  int subClassId;
    /**
     * A value of 0 makes newAdd report the record as not yet stored.
     */
    public  int id;
    public  int packQty;
    public  String startDate ;
    public  String packEndTime;
    public  String packStartTime;
    public  List<OrderCraft> craft;
    public  String cutFinishDiff;
    public  String sewStartTime;
    /**
     * Only the value 1 counts as flagged; see firstFlag().
     */
    public  int firstFlag;
    /**
     * Gson fills this from the key "orderQty" or, failing that, from "qty".
     */
    @SerializedName(alternate = "qty", value = "orderQty")
    public  int orderQty;
    public  String issuedDate;
    public  String subClassName;
    public  String cutCode;
    public  String cutTime;
    public  String sewEndTime;
    public  String finishDate;
    public  ArrayList<UploadedImage> imgs;
    public  String taskStatus ;
    public  String sewSpecStatusShow;
    public  String sewSpecFactoryId;
    public  String sewSpecFactoryName;
    /**
     * Gson accepts either "sewSpecGroups" or "sewGroups" for this field.
     */
    @SerializedName(alternate = "sewGroups", value = "sewSpecGroups")
    public  String sewSpecGroups;
    public  String sewSpecTime;

    public String sewSpecGroupsInfo;

    /**
     * With more than one record, the result is a literal, the record count and another literal,
     * for example three records give the count 3 between the two literals. Otherwise it is a
     * literal followed by the first record's task number and cut code.
     */
    public  static String showInfo(ArrayList<ProductDan> danArrayList){
        if (!DataUtil.isListEmpty(danArrayList)){
            if (danArrayList.size()>1){
                return   StringFogRuntime.b(new byte[]{})+danArrayList.size()+StringFogRuntime.b(new byte[]{});
            }
        }

        return  StringFogRuntime.b(new byte[]{})+danArrayList.get(0).getCutTaskNoCodeString();

    }

    public  String getInfoInSew(){


        // Built from two separate joins: task number, client, style name and style number first,
        // then quantity and delivery date, with a literal between the two groups.
        return  DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),taskNo,clientName,stylName,styleNo)+StringFogRuntime.b(new byte[]{})+   DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),orderQty,deliveryDate);
    }
    public  String leftTextInSewToMakeProcessSalary(){

        return clientName+StringFogRuntime.b(new byte[]{})+styleNo+StringFogRuntime.b(new byte[]{})+stylName   ;

    }
    /**
     * Mode 0 shows cutTime, and mode 1 shows the raw sewSpecGroups string in the same position;
     * any other mode returns an empty string.
     */
    public  String  rightTextInSewSpecSalary(int switchIdx){
        if (switchIdx==0){
            return deliveryDate+StringFogRuntime.b(new byte[]{})+issuedDate+StringFogRuntime.b(new byte[]{})+cutTime+StringFogRuntime.b(new byte[]{})+cutQty+StringFogRuntime.b(new byte[]{})+orderQty;

        }else if (switchIdx==1){
            return  deliveryDate+StringFogRuntime.b(new byte[]{})+issuedDate+StringFogRuntime.b(new byte[]{})+sewSpecGroups+StringFogRuntime.b(new byte[]{})+cutQty+StringFogRuntime.b(new byte[]{})+orderQty;


        }
        return  "";
    }
    /**
     * Tag 2 shows the issue date first and ends with the user name; tag 3 shows the delivery date
     * first and the cut order time. Every other tag, for example 1, falls through to the default
     * layout with cut time and cut quantity.
     */
    public  String rightText(int  tag){

        if (tag==2){
            return issuedDate+StringFogRuntime.b(new byte[]{})+deliveryDate+StringFogRuntime.b(new byte[]{})+orderQty+StringFogRuntime.b(new byte[]{})+userName;
        }else if (tag==3){

            return  deliveryDate+StringFogRuntime.b(new byte[]{})+issuedDate+StringFogRuntime.b(new byte[]{})+  cutOrderTime+StringFogRuntime.b(new byte[]{}) +orderQty    ;
        }
        return deliveryDate+StringFogRuntime.b(new byte[]{})+cutOrderTime+StringFogRuntime.b(new byte[]{})+cutTime+StringFogRuntime.b(new byte[]{})+cutQty+StringFogRuntime.b(new byte[]{})+orderQty;
    }
    public  SpannableString  leftTextSpanInSepecifyFlow(){
        // Stays empty unless the ConfigMaster switch is off, in which case it holds the factory
        // name. An empty piece is still added below, so the piece count stays fixed.
        String orderSource = "";
        if (ConfigMaster.getInstance().isSwitchOff()){
            orderSource = factoryName;
        }
        ArrayList<Element> span = new ArrayList();
        int nozeye_font_color = firstFlag() ? CC.googleRed : CC.black;
        span.add(Element.of(cutCode+StringFogRuntime.b(new byte[]{}),14,firstFlag()?CC.cutNoFirstflag: CC.cutNoNofirstflag,CC.seBai,true));

        span.add(Element.of(orderSource,14,nozeye_font_color,CC.seBai,false));
        span.add(Element.of(taskNo+StringFogRuntime.b(new byte[]{}),12,nozeye_font_color,CC.seBai,false));
        // The client name goes through DataUtil.sanitizeOrEmpty here, while the other fields are
        // concatenated as they are.
        span.add(Element.of(DataUtil.sanitizeOrEmpty(clientName)+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
        span.add(Element.of(styleNo+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
        span.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName,subClassName),14,nozeye_font_color,CC.seBai,false));
        return DataUtil.buildSpannable(span);

    }


    /**
     * Same pieces as leftTextSpanInSepecifyFlow except for the factory-name piece.
     */
    public  SpannableString  leftTextSpanInSewSalary(){

        ArrayList<Element> span = new ArrayList();
        int nozeye_font_color = firstFlag() ? CC.googleRed : CC.black;
        span.add(Element.of(cutCode+StringFogRuntime.b(new byte[]{}),14,firstFlag()?CC.cutNoFirstflag: CC.cutNoNofirstflag,CC.seBai,true));

        span.add(Element.of(taskNo+StringFogRuntime.b(new byte[]{}),12,nozeye_font_color,CC.seBai,false));
        span.add(Element.of(DataUtil.sanitizeOrEmpty(clientName)+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
        span.add(Element.of(styleNo+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
        span.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName,subClassName),14,nozeye_font_color,CC.seBai,false));
        return DataUtil.buildSpannable(span);

    }


    public  SpannableString  leftTextSpanInPackSalary(){

        ArrayList<Element> span = new ArrayList();
        int nozeye_font_color = firstFlag() ? CC.googleRed : CC.black;
        span.add(Element.of(cutCode+StringFogRuntime.b(new byte[]{}),14,firstFlag()?CC.cutNoFirstflag: CC.cutNoNofirstflag,CC.seBai,true));


        span.add(Element.of(taskNo+StringFogRuntime.b(new byte[]{}),12,nozeye_font_color,CC.seBai,false));

        span.add(Element.of(DataUtil.sanitizeOrEmpty(clientName)+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
        span.add(Element.of( styleNo+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
        span.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName,subClassName), 14,nozeye_font_color,CC.seBai,false));
        return DataUtil.buildSpannable(span);

    }


    /**
     * Four pieces: the task number at size 12, then the client with the order quantity, the style
     * number and the class names at size 14.
     */
    public  SpannableString  leftTextSpan(int i){


        ArrayList<Element> span = new ArrayList();
        int nozeye_font_color = firstFlag() ? CC.googleRed : CC.black;

        span.add(Element.of(taskNo+StringFogRuntime.b(new byte[]{}),12,nozeye_font_color,CC.seBai,false));
        span.add(Element.of(DataUtil.sanitizeOrEmpty(clientName)+StringFogRuntime.b(new byte[]{})+orderQty+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
        span.add(Element.of(styleNo+StringFogRuntime.b(new byte[]{}),14,nozeye_font_color,CC.seBai,false));
        span.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName,subClassName),14,nozeye_font_color,CC.seBai,false));

        return DataUtil.buildSpannable(span);



    }

    public String rightTextInSewToMakeProcessSalary(){
        return  taskNo+StringFogRuntime.b(new byte[]{})+issuedDate+StringFogRuntime.b(new byte[]{})+   orderQty ;

    }
    public String getInfoInPack(){
        return  DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),taskNo,clientName,stylName,styleNo)+StringFogRuntime.b(new byte[]{})+   DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),orderQty,deliveryDate);

    }
    /**
     * Unlike the sew and pack variants, the first group joins task number, client, the two class
     * names and fabric number, and the second group joins style number and delivery date.
     */
    public String  getInfoInCut(){

        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),taskNo,clientName,
                DataUtil.concatWithEmptySeparator(bigClassName,subClassName),fabricNo)+StringFogRuntime.b(new byte[]{})+
                DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),styleNo,deliveryDate);
    }

    /**
     * Appends each cutId in list order and puts a separator literal only between neighbours, so
     * ids 5, 8 and 9 give three numbers with two separators. An empty list yields an empty string.
     */
    public static String submitInfoCutId(ArrayList<ProductDan>   danArrayList){
        StringBuffer  buffer = new StringBuffer();
        for (int i = 0; i < danArrayList.size(); i++) {
            buffer.append(danArrayList.get(i).cutId);
            if (i!=danArrayList.size()-1){
                buffer.append(StringFogRuntime.b(new byte[]{}));
            }

        }
        return buffer.toString();

    }
    /**
     * Collects the distinct style numbers: style numbers A and A return "A", while A and B return
     * null. An empty list or a null list also returns null.
     */
    public static String uniqeStyleNoInDanList(ArrayList<ProductDan>   danArrayList ){
        if (!DataUtil.isListEmpty(danArrayList)){
            ///如果是同一个款号
            HashSet<String> styleNoSet = new HashSet<>();
            for (ProductDan d : danArrayList) {
                styleNoSet.add(d.styleNo);
            }
            if (styleNoSet.size()==1){
                return  styleNoSet.toArray()[0].toString() ;
            }
        }

        return  null;

    }


    /**
     * The cut code carries its own trailing literal before being joined with the task number,
     * style number, class names and client.
     */
    public String singleInfoInFactoryGroupPicker(){
        return  DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                cutCode+StringFogRuntime.b(new byte[]{}),
                taskNo,styleNo,
                DataUtil.concatWithEmptySeparator(bigClassName,subClassName),clientName);
    }
    /**
     * Each record adds six pieces in list order: its cut code at size 16, coloured by that
     * record's own flag, then task number, client, style number, class names and cut quantity in
     * black at size 14. An empty or null list yields a span built from no pieces.
     */
    public  static SpannableString makeShowInfoSpanInFactoryGroupPickerByDanList(List<ProductDan> datas ){
        ArrayList<Element> span = new ArrayList();
        if (!DataUtil.isListEmpty(datas)){
            int content_color = CC.black;
            for (ProductDan dan : datas) {
                int cutCodeColor = dan.firstFlag()? CC.cutNoFirstflag: CC.cutNoNofirstflag;
                span.add(Element.of(dan.cutCode+StringFogRuntime.b(new byte[]{}),16,cutCodeColor,
                        CC.seBai,false));
                span.add(Element.of(dan.taskNo+StringFogRuntime.b(new byte[]{}),14,content_color,CC.seBai,false));
                span.add(Element.of(dan.clientName+StringFogRuntime.b(new byte[]{}),14,content_color,CC.seBai,false));
                span.add(Element.of(dan.styleNo+StringFogRuntime.b(new byte[]{}),14,content_color,CC.seBai,false));
                span.add(Element.of(DataUtil.concatWithEmptySeparator(dan.bigClassName,dan.subClassName)+StringFogRuntime.b(new byte[]{}),14,content_color,CC.seBai,false));
                span.add(Element.of(dan.cutQty+"",14,content_color,CC.seBai,false));



            }


        }
        return   DataUtil.buildSpannable(span);

    }


    public String getCutTaskNoCodeString(){

        return   taskNo+StringFogRuntime.b(new byte[]{})+cutCode;

    }


    /**
     * The picker text for this entry is the same as getInfo_1.
     */
    @Override
    public String getString(){
        return   getInfo_1();

    }
    /**
     * Selection state for pickers; it starts false and changes only through setSelected.
     */
    public boolean  _isSlect = false;

    public void setSelected(boolean selected) {
        this._isSlect = selected;
    }

    @Override
    public boolean isSelected() {
        return  this._isSlect;
    }

    @Override
    public int getItemType() {
        // Every instance reports view type 0, so a multi-type adapter shows all of them with one
        // layout.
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


    /**
     * The class names are joined with plain +, so a null name shows as "null" here, unlike the
     * DataUtil concatenation helpers used elsewhere.
     */
    public String getSewSpecInfo() {

        return
                DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                        taskNo,
                        cutCode+StringFogRuntime.b(new byte[]{})
                        ,cutQty, clientName,styleNo,bigClassName+subClassName);

    }



    /**
     * True only when the field equals 1; values such as 0 or 2 count as not flagged.
     */
    public boolean firstFlag(){
        return  firstFlag==1;

    }
    public boolean newAdd(){

        return  id==0;
    }

    public String getSimpleInfoInSew(){
        return  DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),taskNo,clientName,styleNo,stylName);

    }

    /**
     * The client name appears both before the literal and again inside the join.
     */
    public  String getSimpleInfoInSewSingle(){
        return  clientName+StringFogRuntime.b(new byte[]{})+ DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),clientName,styleNo,stylName);

    }
    public String getInfo_1(){
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),taskNo,clientName,DataUtil.concatWithEmptySeparator(bigClassName,subClassName),deliveryDate);
    }
    /**
     * Always starts with the sewing factory name; StringBuffer.append writes "null" when it is
     * null. The status, wrapped in two literals, is added only when it is non-empty, and groups
     * are never shown.
     */
    @NonNull
    private String specSewFactoryGroupShowInfoOuttie() {
        StringBuffer  specSewInfo = new StringBuffer();
        specSewInfo.append(sewSpecFactoryName);
        //如果指定了状态
        if (!TextUtils.isEmpty(sewSpecStatusShow)){

            specSewInfo.append(StringFogRuntime.b(new byte[]{}));
            specSewInfo.append(sewSpecStatusShow).append(StringFogRuntime.b(new byte[]{}));
        }
        return  specSewInfo.toString();
    }

    /**
     * The factory part is written only if the factory name or the groups are non-empty. For
     * example, no factory with groups G1 gives the separator literal followed by G1. The status is
     * appended independently, as in the Outtie variant.
     */
    public String specSewFactoryGroupShowInfoInnie(){

        StringBuffer  specSewInfo = new StringBuffer();
        ////先指定工厂
        if (!TextUtils.isEmpty(sewSpecFactoryName) || !TextUtils.isEmpty(sewSpecGroups)){
            specSewInfo.append(sewSpecFactoryName);
            //////添加组信息
            if (!TextUtils.isEmpty(sewSpecGroups)){
                specSewInfo.append(StringFogRuntime.b(new byte[]{})).append(sewSpecGroups);

            }
        }
        //如果指定了状态
        if (!TextUtils.isEmpty(sewSpecStatusShow)){

            specSewInfo.append(StringFogRuntime.b(new byte[]{}));
            specSewInfo.append(sewSpecStatusShow).append(StringFogRuntime.b(new byte[]{}));
        }
        return  specSewInfo.toString();
    }
    /**
     * When a factory or groups are present, the result is wrapped in an opening and a closing
     * literal; otherwise it is empty. The status is never included, which makes this the variant
     * used inside the column spans.
     */
    public String specSewFactoryGroupShowInfo(){

        StringBuffer  specSewInfo = new StringBuffer();
        if (!TextUtils.isEmpty(sewSpecFactoryName) || !TextUtils.isEmpty(sewSpecGroups)){
            specSewInfo.append(StringFogRuntime.b(new byte[]{}));
            specSewInfo.append(sewSpecFactoryName);
            //////添加组信息
            if (!TextUtils.isEmpty(sewSpecGroups)){
                specSewInfo.append(StringFogRuntime.b(new byte[]{})).append(sewSpecGroups);

            }
            specSewInfo.append(StringFogRuntime.b(new byte[]{}));

        }
        return  specSewInfo.toString();

    }
    public String getInfo_2(){
        return  DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                styleNo,cutQty);
    }


    /**
     * Level 0 marks this item as the outermost level of the expandable list.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Copies each cut in cutList into the expandable sub-items in list order; with a null or empty
     * cutList nothing is added. It has to be called after cutList is populated, because the
     * adapter's expansion reads the sub-items and not cutList.
     */
    public void autoLoadList(){
        if (!DataUtil.isListEmpty(cutList)){
            for (int i = 0; i < cutList.size(); i++) {
                ProductDanCut danCut = cutList.get(i);
                this.addSubItem(danCut);
            }
        }
    }
}
