/*
 * Holds one production order and its current flow step, and turns those fields into validation
 * messages, display text, styled summaries and button tags for the screens that show it. Most
 * fields are public and filled straight from JSON or from client order models through the sync
 * methods. The derived craft flags stay false until calcCraftMakeState runs, and orderImages stays
 * empty until imagesToOrderImagesImpl copies images into it. Setters such as setSewSpecFactory and
 * setWashFactory keep the isSewSpec and isSendWash flags in step with the ids they store. The
 * status flags (1 on, any other value off) decide which optional parts appear in the text and
 * which button tags are built.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.CutTypeInputData;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.ColorStringIdTag;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDanModel;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDetailModel;
import com.weltalia.cloth.entity.clientplaceorder.clientSplitOrderDanModel;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import app.common.DateUtils2;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FlowOrderBean {
    public String cutNo;
    public String factoryId;
    public String factoryName;
    public String orderNo;
    public String taskNo;
    public String clientName;
    public String clientGuid;
    public String styleNo;
    public int bigClassId;
    public String bigClassName;
    public int subClassId;
    public String subClassName;
    public int orderQty;
    public int colorId;
    public String colorName;
    public String orderFabric;//面料
    public int orderType;//0=正单，1=翻单
    public String orderDesc;
    public int orderUserId;
    public String orderUserName;
    public String orderGuid;//订单guid
    public String issuedDate;
    public String deliveryDate;
    public String addTime;
    public String patternCodeGuid;
    public String archivesId;//资料档案Id
    public int testReportStatus;
    public String testReportGuid;
    public int excipientShowStatus;
    public int documentDownStatus;
    public String fileGuid;
    public String fileUrl;
    public String cutNos;
    public int id;
    public int flowIndex;
    public int flowStatus;
    public int latestFlowStatus;
    public String flowName;
    public String flowFinishTime;
    public int cutTableId;
    public int packTableId;
    public int sewTableId;
    public String cutTableName;
    public String packTableName;
    public String sewTableName;
    public int splitStatus;
    public int patternCodeStatus;
    public int startCutStatus; //1=可以开始裁剪  0=不可以
    public int firstFlag;
    public int flowShowSalaryStatus;//1=工序显示工艺按钮 ，0=不显示
    public List<CutTypeInputData> codeList;
    /**
     * Image list in UploadedImage form; getImages returns orderImages instead, which is built from
     * this list only by imagesToOrderImagesImpl.
     */
    public List<UploadedImage> images;
    public String defultSewSpecFactoryId;
    public String defultSewSpecFactoryName;
    public int defultSewSpecType;
    public String defultSewGroups;
    public String defultWashFactoryId;
    /**
     * Gson fills this field from either JSON key, so both spellings of the name map to the same
     * value.
     */
    @SerializedName(value = "defultWashFactoryName", alternate = "defultwashFactoryName")
    public String defultWashFactoryName;
    public int isSendWash;
    public int isSewSpec;
    /**
     * Package-private and created eagerly, so getImages never returns null even before any
     * conversion has run.
     */
    ArrayList<OrderImage> orderImages = new ArrayList<>();
    /**
     * Cached flags with no setter; they hold false until calcCraftMakeState derives them from the
     * table ids.
     */
    private boolean haveMakeCutCraft;
    private boolean haveMakePackCraft;
    /**
     * Set only through setTagFlow; read by allowChooseCraft and allowChooseFactory.
     */
    private StringIdTag tagFlow;

    /**
     * Set by syncDataForRemakeDan to the id of the bean it was copied from; stays 0 for beans
     * built any other way.
     */
    public int oldFlowId;
    public String flowPatternNo;
    public String modelNo;
    public String lineColor;
    public String cloth;
    public String other;


    public boolean allowChooseCraft() {
        return tagFlow == null || (!TextUtils.isEmpty(tagFlow.idString) && !tagFlow.idString.equals(StringFogRuntime.b(new byte[]{})))
                || tagFlow != null;
    }


    @Deprecated
    public boolean allowChooseFactory() {
        return tagFlow == null || (!TextUtils.isEmpty(tagFlow.idString) && !tagFlow.idString.equals(StringFogRuntime.b(new byte[]{})))
                || tagFlow != null;
    }

    /**
     * No setter; filled from the detail model's other field in syncDataFromClientDetailModelImpl.
     */
    private String askMessageFromClient;

    /**
     * Puts a fixed label before the client message only when showAskMessageFromClient sees a
     * non-empty message; otherwise it returns an empty string rather than null.
     */
    public String askMessageFromClientStr() {
        if (showAskMessageFromClient())
            return StringFogRuntime.b(new byte[]{}) + askMessageFromClient;
        return "";
    }


    /**
     * A table id of 0 means no table is chosen, so cutTableId 5 with packTableId 0 gives true and
     * false. Call this after loading or after tempSaveCutTable and tempSavePackTable, or the two
     * getters return stale values.
     */
    public void calcCraftMakeState() {
        haveMakeCutCraft = cutTableId != 0;
        haveMakePackCraft = packTableId != 0;

        Logger.logInfo(StringFogRuntime.b(new byte[]{}), haveMakeCutCraft + StringFogRuntime.b(new byte[]{}) + haveMakePackCraft);

    }

    /**
     * 正单-》翻单
     */
    public void changeOrderTypeToFandan() {
        // Nothing in this class sets orderType back to 0.
        orderType = 1;
    }

    /*
     * 是否可以开始裁剪
     * */
    public boolean checkCutstatus() {
        return startCutStatus == 1;
    }

    /**
     * Returns the message for the first missing field in a fixed order, or null when everything
     * passes. Each later check runs only while result is still empty, so an empty clientName
     * together with orderQty 0 yields only the client message. The factory name is checked only
     * when ConfigMaster reports the switch off.
     */
    public String checkInput() {
        String result = null;
        if (ConfigMaster.getInstance().isSwitchOff())
            if (TextUtils.isEmpty(factoryName)) result = StringFogRuntime.b(new byte[]{});

        if (TextUtils.isEmpty(result))
            if (TextUtils.isEmpty(clientName)) result = StringFogRuntime.b(new byte[]{});
        if (TextUtils.isEmpty(result))
            if (orderQty == 0) result = StringFogRuntime.b(new byte[]{});
        if (TextUtils.isEmpty(result))
            if (TextUtils.isEmpty(bigClassName)) result = StringFogRuntime.b(new byte[]{});
        if (TextUtils.isEmpty(result))
            if (TextUtils.isEmpty(subClassName)) result = StringFogRuntime.b(new byte[]{});
        if (TextUtils.isEmpty(result))
            if (TextUtils.isEmpty(styleNo)) result = StringFogRuntime.b(new byte[]{});
        if (TextUtils.isEmpty(result))
            if (TextUtils.isEmpty(deliveryDate)) result = StringFogRuntime.b(new byte[]{});
        return result;
    }

    /*
     * 是否送水洗
     * */
    public boolean checkIsSendWash() {
        return isSendWash == 1;
    }

    /*
     * 是否选择了外车
     * */
    public boolean checkIsSewSpec() {
        return isSewSpec == 1;
    }

    /**
     * True only for orderType 0; a value such as 2 makes both this and the orderType == 1 branch
     * of showFlowOrderTypeString false.
     */
    public boolean checkOrderTypeNew() {
        return orderType == 0;
    }

    /*
     * 是否选择了外车
     * */
    public String checkSewSpecValue() {
        // Chooses the first label when a sew-spec factory id is present and not zero; an id that
        // is not a decimal integer makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(defultSewSpecFactoryId) && Integer.parseInt(defultSewSpecFactoryId) != 0)
            return StringFogRuntime.b(new byte[]{});
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * The quantity becomes an empty string when 0, so styleNo "A1" with orderQty 0 gives "A1"
     * followed by only the separator. A missing styleNo returns "" even when a quantity exists.
     */
    public String danInfoInExiAdd() {
        String styleNo = this.styleNo;
        String orderQty = this.orderQty == 0 ? "" : String.valueOf(this.orderQty);
        if (TextUtils.isEmpty(styleNo)) return "";
        return styleNo + StringFogRuntime.b(new byte[]{}) + orderQty;
    }

    /**
     * Both dates are set to today in year-month-day form, and fresh random GUIDs are given to the
     * order and its file so a new record does not reuse another record's keys.
     */
    public void defaultInitWhenNewAdd() {
        issuedDate = DateUtils2.formatDate(DateUtils2.now(), Type.YEAR_MONTH_DAY);
        deliveryDate = DateUtils2.formatDate(DateUtils2.now(), Type.YEAR_MONTH_DAY);
        orderGuid = UUID.randomUUID().toString();
        fileGuid = UUID.randomUUID().toString();
    }

    /**
     * Builds tags in a fixed order, each added only when its status check passes, so the order of
     * these blocks is the order the buttons appear in. Includes the material and flow craft tags,
     * which getMessageButtonList leaves out.
     */
    public List<ColorStringIdTag> getButtonList() {
        List<ColorStringIdTag> tags = new ArrayList<>();

        if (showTestReport()) {
            ColorStringIdTag tag = ColorStringIdTag.maker(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
            tag.strokeColor = tag.fillColor = CC.blueNew;
            tag.textColor = CC.black;
            tags.add(tag);
        }

        if (showMaterial()) {
            ColorStringIdTag tag = ColorStringIdTag.maker(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
            tag.strokeColor = tag.fillColor = CC.googleGreen;
            tag.textColor = CC.seBai;
            tags.add(tag);
        }

        if (showExcipient()) {
            ColorStringIdTag tag = ColorStringIdTag.maker(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
            tag.strokeColor = tag.fillColor = CC.seJuse;
            tag.textColor = CC.black;
            tags.add(tag);
        }

        if (showDocument()) {
            ColorStringIdTag tag = ColorStringIdTag.maker(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
            tag.strokeColor = tag.fillColor = CC.googleGreen;
            tag.textColor = CC.seBai;
            tags.add(tag);
        }

        if (showPatternCode()) {
            StringIdTag stringIdTag = StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));

            // Built by assigning the tag field directly rather than through
            // ColorStringIdTag.maker, so any further setup that maker performs is not applied
            // here.
            ColorStringIdTag tag2 = new ColorStringIdTag();
            tag2.tag = stringIdTag;
            tag2.strokeColor = tag2.fillColor = CC.blueNew;
            tag2.textColor = CC.black;
            tags.add(tag2);
        }

        if (showFlowCraftButton()) {
            ColorStringIdTag tag = ColorStringIdTag.maker(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
            tag.fillColor = CC.getColorById(R.color.se_juse_light);
            tag.strokeColor = CC.getColorById(R.color.se_juse_light);
            tag.textColor = CC.black;
            tags.add(tag);
        }

        if (haveAttachment()) {
            ColorStringIdTag tag = ColorStringIdTag.maker(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
            tag.fillColor = CC.getColorById(R.color.hp_manager_blue_light);
            tag.strokeColor = CC.getColorById(R.color.hp_manager_blue_light);
            tag.textColor = CC.seBai;
            tags.add(tag);
        }

        Logger.logInfo(StringFogRuntime.b(new byte[]{}), tags.toString());
        return tags;
    }

    /**
     * Returns the live orderImages list rather than a copy; it stays empty until
     * imagesToOrderImagesImpl has filled it.
     */
    public List<OrderImage> getImages() {
        return orderImages;
    }

    /*
     * 单据显示
     * */
    public String getInfo_1() {
        // Null class names become "" so the joined class text never holds the word null; "Top"
        // with a null sub class gives "Top".
        String bc = TextUtils.isEmpty(bigClassName) ? "" : bigClassName;
        String sc = TextUtils.isEmpty(subClassName) ? "" : subClassName;
        String cla = bc + sc;

        // Without a task number the line starts with orderNo; with one it starts with styleNo and
        // taskNo, and orderNo is left out.
        if (TextUtils.isEmpty(taskNo)) {
            String info_a = "";
            // joinNonEmptyVarargs skips empty parts, so info_a is empty only when all four parts
            // are empty.
            info_a += DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), orderNo, styleNo, clientName, cla);

            // The label placed before issuedDate depends on whether anything came before it.
            String info_b = info_a + (TextUtils.isEmpty(info_a) ? StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}));
            return info_b + deliveryDate;
        }

        String info_a = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), styleNo, taskNo, clientName, cla);

        return info_a + StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}) + deliveryDate;

    }

    /**
     * Passes a null prefix, so no trailing prefix element is added.
     */
    public SpannableString getMainInfo(String title) {
        return getMainInfo(null, title);
    }

    /**
     * Same layout as getMainInfo but without the factory name, the order type text and the prefix;
     * the header is the cut number instead of a caller-supplied title.
     */
    public SpannableString getMainInfoWithoutFactory() {
        List<Element> elementList = new ArrayList<>();

        int color = CC.black;

        // The header color follows firstFlag, so toggleStatusFirst changes how the cut number is
        // drawn.
        int cutNoColor = statusFirst() ? CC.cutNoFirstflag : CC.cutNoNofirstflag;


        // cutNo wins over cutNos; when both are empty the summary has no header element.
        if (!TextUtils.isEmpty(cutNo)) {
            elementList.add(Element.of(cutNo + StringFogRuntime.b(new byte[]{}), 18, cutNoColor, CC.seBai, true));
        } else if (!TextUtils.isEmpty(cutNos)) {
            elementList.add(Element.of(cutNos, 18, cutNoColor, CC.seBai, true));
        }

        // Added without an emptiness check, so a null styleNo or taskNo is concatenated as the
        // text null.
        elementList.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}) + taskNo + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));

        // Sub class is shown only together with a big class; a sub class without a big class is
        // dropped.
        if (!TextUtils.isEmpty(bigClassName)) {
            String className = DataUtil.concatWithDefaultSeparator(bigClassName, subClassName);
            elementList.add(Element.of(className + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        }

        if (!TextUtils.isEmpty(orderNo))
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + orderNo, 14, color, CC.seBai, false));

        if (!TextUtils.isEmpty(clientName))
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + clientName + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));

        // A quantity of 0 is treated as unset and left out.
        if (orderQty != 0)
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + orderQty + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));

        if (!TextUtils.isEmpty(deliveryDate))
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + deliveryDate + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));

        if (!TextUtils.isEmpty(issuedDate))
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));

        if (!TextUtils.isEmpty(colorName))
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + colorName + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));

        if (!TextUtils.isEmpty(orderFabric)) {
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + orderFabric + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        }

        if (!TextUtils.isEmpty(orderUserName))
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + orderUserName + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        if (!TextUtils.isEmpty(flowPatternNo)) {
            String label = StringFogRuntime.b(new byte[]{});
            elementList.add(Element.of(label + flowPatternNo + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(modelNo)) {
            String label = StringFogRuntime.b(new byte[]{});
            elementList.add(Element.of(label + modelNo + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(lineColor)) {
            String label = StringFogRuntime.b(new byte[]{});
            elementList.add(Element.of(label + lineColor + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(cloth)) {
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + cloth + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(orderDesc))
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + orderDesc, 14, color, CC.seBai, false));


        // Elements are rendered in the order they were added, so moving a block moves that field
        // in the summary.
        return DataUtil.buildSpannable(elementList);
    }

    /**
     * Same tags and colors as getButtonList, minus the material tag and the flow craft tag.
     */
    public List<ColorStringIdTag> getMessageButtonList() {
        List<ColorStringIdTag> tags = new ArrayList<>();

        if (showTestReport()) {
            ColorStringIdTag tag = ColorStringIdTag.maker(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
            tag.strokeColor = tag.fillColor = CC.blueNew;
            tag.textColor = CC.black;
            tags.add(tag);
        }

        if (showExcipient()) {
            ColorStringIdTag tag = ColorStringIdTag.maker(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
            tag.strokeColor = tag.fillColor = CC.seJuse;
            tag.textColor = CC.black;
            tags.add(tag);
        }

        if (showDocument()) {
            ColorStringIdTag tag = ColorStringIdTag.maker(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
            tag.strokeColor = tag.fillColor = CC.googleGreen;
            tag.textColor = CC.seBai;
            tags.add(tag);
        }

        if (showPatternCode()) {
            StringIdTag stringIdTag = StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));

            ColorStringIdTag tag2 = new ColorStringIdTag();
            tag2.tag = stringIdTag;
            tag2.strokeColor = tag2.fillColor = CC.blueNew;
            tag2.textColor = CC.black;
            tags.add(tag2);
        }

        if (haveAttachment()) {
            ColorStringIdTag tag = ColorStringIdTag.maker(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
            tag.fillColor = CC.getColorById(R.color.hp_manager_blue_light);
            tag.strokeColor = CC.getColorById(R.color.hp_manager_blue_light);
            tag.textColor = CC.seBai;
            tags.add(tag);
        }

        Logger.logInfo(StringFogRuntime.b(new byte[]{}), tags.toString());
        return tags;
    }

    /**
     * Appends exactly one event to the caller's list and returns nothing. Its title is flowName
     * plus the quantity when the quantity is not zero.
     */
    public void getProgressPreviewBasic(ArrayList<FlowProgressEvent> data) {
        String right = "";
        if (!(orderQty == 0)) right = right + StringFogRuntime.b(new byte[]{}) + orderQty + StringFogRuntime.b(new byte[]{});
        String s = flowName + right;

        // flowStatus 0 and 1 get their own colors; 2 or any other value falls through to the last
        // color.
        int color = flowStatus == 0 ? R.color.se_hui : flowStatus == 1 ? R.color.se_juse : R.color.greendark;
        int c = CC.getColorById(color);

        List<Element> elementList = new ArrayList<>();
        elementList.add(new Element(s, 16, c, CC.seBai, true));

        SpannableString bigT = DataUtil.buildSpannable(elementList);

        // Spaces flows ten apart by index, so flowIndex 3 gives 30.
        int timeStampBig = flowIndex * 10;

        FlowProgressEvent bigEvent = FlowProgressEvent.bigEventWithFlowStatus(timeStampBig, bigT, flowFinishTime, flowStatus);
        // The event shares this bean's images list rather than a copy.
        bigEvent.images = images;
        data.add(bigEvent);
    }

    /**
     * 返回厂+组
     */
    public String getShowSewFactoryGroups() {
        // Returns "" with no factory name, the name alone with no groups, and otherwise the name
        // followed by the groups between two labels.
        StringBuffer text = new StringBuffer("");

        if (TextUtils.isEmpty(defultSewSpecFactoryName)) {
            return text.toString();
        }

        text.append(defultSewSpecFactoryName);
        if (TextUtils.isEmpty(defultSewGroups)) {
            return text.toString();
        }
        text.append(StringFogRuntime.b(new byte[]{}));
        text.append(defultSewGroups);
        text.append(StringFogRuntime.b(new byte[]{}));
        return text.toString();
    }

    /**
     * 内外车-组-所属工厂
     */
    public String getShowSewFactoryGroupsFull() {
        // The leading label is added only when outtie is true. With no factory name the result is
        // "" even if groups are set.
        String outit = StringFogRuntime.b(new byte[]{});
        String pre = !outtie() ? "" : outit;

        String group = TextUtils.isEmpty(defultSewGroups) ? "" : StringFogRuntime.b(new byte[]{}) + defultSewGroups + StringFogRuntime.b(new byte[]{});

        if (TextUtils.isEmpty(defultSewSpecFactoryName))
            return "";
        else
            return pre + defultSewSpecFactoryName + group;
    }

    /**
     * Only a non-empty fileUrl counts; fileGuid plays no part.
     */
    public boolean haveAttachment() {
        return !TextUtils.isEmpty(fileUrl);
    }

    /**
     * Logs both cached flags, then returns the cut flag as last set by calcCraftMakeState.
     */
    public boolean haveMakeCutCraft() {
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), haveMakeCutCraft + StringFogRuntime.b(new byte[]{}) + haveMakePackCraft);
        return haveMakeCutCraft;
    }

    public boolean haveMakePackCraft() {
        return haveMakePackCraft;
    }

    /**
     * Converts only while orderImages is empty, so repeated calls do not duplicate entries. Images
     * added or changed after the first conversion are not carried over.
     */
    public void imagesToOrderImagesImpl() {
        // 如果集合为null或为空集合，进行转换操作
        if (DataUtil.isListEmpty(orderImages)) {
            // 检查images集合是否为null，避免NPE
            if (images != null) {
                for (UploadedImage image : images) {
                    orderImages.add(image.toOrderImage());
                }
            }
        }
    }

    /*
     * 是否是新添加的订单
     * */
    public boolean newAdd() {
        // An id of 0 marks a record that has not been stored yet; copies made by
        // syncDataForRemakeDan start this way.
        return id == 0;
    }

    /**
     * The separator is added only when both other and orderDesc are present; with only one of them
     * there is just its labeled text.
     */
    public String otherDesc() {
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(other))
            stringBuffer.append(StringFogRuntime.b(new byte[]{}) + other);
        if (!TextUtils.isEmpty(orderDesc)) {
            if (stringBuffer.length() > 0)
                stringBuffer.append(StringFogRuntime.b(new byte[]{}));
            stringBuffer.append(StringFogRuntime.b(new byte[]{}) + orderDesc);
        }
        return stringBuffer.toString();
    }

    public boolean outtie() {//0=不是外车，1=外车
        return defultSewSpecType == 1;
    }

    /**
     * Reads only the first CutTypeInputData entry. Returns a new list, so the caller may change it
     * without touching codeList, though the items inside are shared.
     */
    public ArrayList<PeimaBasicItem> provideCodeList() {
        ArrayList<PeimaBasicItem> data = new ArrayList<>();
        if (!DataUtil.isListEmpty(codeList)) {
            if (!DataUtil.isListEmpty(codeList.get(0).list)) {
                data.addAll(codeList.get(0).list);
            }
        }
        return data;
    }

    /**
     * LinkedHashMap keeps the five entries in insertion order, and null fields become "" so
     * readers never see null values.
     */
    public Map<String, String> salaryPart() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(StringFogRuntime.b(new byte[]{}), flowPatternNo == null ? "" : flowPatternNo);
        map.put(StringFogRuntime.b(new byte[]{}), modelNo == null ? "" : modelNo);
        map.put(StringFogRuntime.b(new byte[]{}), lineColor == null ? "" : lineColor);
        map.put(StringFogRuntime.b(new byte[]{}), cloth == null ? "" : cloth);
        map.put(StringFogRuntime.b(new byte[]{}), other == null ? "" : other);

        return map;
    }

    /**
     * Stores the factory and groups and recomputes isSewSpec at the same time, so checkIsSewSpec
     * agrees with the id: "12" gives 1, and null, "" or "0" give 0. A non-numeric id throws
     * NumberFormatException.
     */
    public void setSewSpecFactory(String defultSewSpecFactoryId, String defultSewSpecFactoryName, int type, String groups) {
        this.defultSewSpecFactoryId = defultSewSpecFactoryId;
        this.defultSewSpecFactoryName = defultSewSpecFactoryName;
        this.defultSewSpecType = type;
        this.defultSewGroups = groups;

        isSewSpec = TextUtils.isEmpty(this.defultSewSpecFactoryId) || Integer.parseInt(this.defultSewSpecFactoryId) == 0 ?
                0 : 1;
    }

    public void setTagFlow(StringIdTag tagFlow) {
        this.tagFlow = tagFlow;
    }

    /**
     * Keeps isSendWash in step with the wash factory id by the same rule as setSewSpecFactory:
     * empty or zero gives 0, any other number gives 1.
     */
    public void setWashFactory(String defultWashFactoryId, String defultWashFactoryName) {
        this.defultWashFactoryId = defultWashFactoryId;
        this.defultWashFactoryName = defultWashFactoryName;

        isSendWash = TextUtils.isEmpty(this.defultWashFactoryId) || Integer.parseInt(this.defultWashFactoryId) == 0 ?
                0 : 1;
    }

    /**
     * 所属工厂+组，内车
     */
    public String sewFactoryGroupStrInnie() {
        // Together with sewFactoryGroupStrOuttie, exactly one of the pair returns the factory and
        // group text and the other returns "".
        if (!outtie()) {
            return getShowSewFactoryGroups();
        } else {
            return "";
        }
    }

    /**
     * 所属工厂+组，外车
     */
    public String sewFactoryGroupStrOuttie() {
        if (outtie()) {
            return getShowSewFactoryGroups();
        } else {
            return "";
        }
    }

    public boolean showAskMessageFromClient() {
        return !TextUtils.isEmpty(askMessageFromClient);
    }

    public boolean showDocument() {
        return documentDownStatus == 1;
    }

    public boolean showExcipient() {
        return excipientShowStatus == 1;
    }

    public boolean showFlowCraftButton() {
        return flowShowSalaryStatus == 1;
    }

    /**
     * orderType 1 picks the first label; 0 or any other value picks the second.
     */
    public String showFlowOrderTypeString() {
        return orderType == 1 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
    }

    /*
     * 材料
     * */
    public boolean showMaterial() {
        // archivesId must hold a positive integer after sanitizing; "0" gives false, and text that
        // parseInt cannot read throws NumberFormatException.
        String ares = DataUtil.sanitizeOrEmpty(archivesId);
        return !TextUtils.isEmpty(ares) && Integer.parseInt(ares) > 0;
    }

    public boolean showPatternCode() {
        return patternCodeStatus == 1;
    }

    public boolean showTestReport() {
        return false;
    }

    public boolean statusFirst() {
        return firstFlag == 1;
    }

    /**
     * Returns a new bean for a follow-up order and leaves this bean's fields unchanged. With
     * isReMake the quantity and the same codeList instance are kept; otherwise the quantity is 0
     * and the code list is new and empty. Fields not copied, such as id, dates and factories, keep
     * their defaults, so the copy reports newAdd.
     */
    public FlowOrderBean syncDataForRemakeDan(boolean isReMake) {
        FlowOrderBean flowOrderBean = new FlowOrderBean();
        flowOrderBean.bigClassId = this.bigClassId;
        flowOrderBean.bigClassName = this.bigClassName;

        flowOrderBean.subClassId = this.subClassId;
        flowOrderBean.subClassName = this.subClassName;

        flowOrderBean.clientGuid = this.clientGuid;
        flowOrderBean.clientName = this.clientName;

        flowOrderBean.styleNo = this.styleNo;

        flowOrderBean.colorId = this.colorId;
        flowOrderBean.colorName = this.colorName;

        flowOrderBean.orderQty = isReMake ? orderQty : 0;

        flowOrderBean.codeList = isReMake ? this.codeList : new ArrayList<>();

        // The images list is shared, not copied, so rewriting imageguid below also changes the
        // images this bean holds.
        flowOrderBean.images = this.images;

        flowOrderBean.orderFabric = this.orderFabric;

        // The new GUID must exist before the loop below, which stamps it on every image.
        flowOrderBean.orderGuid = UUID.randomUUID().toString();

        flowOrderBean.flowPatternNo = flowPatternNo;
        flowOrderBean.modelNo = modelNo;
        flowOrderBean.lineColor = lineColor;
        flowOrderBean.cloth = cloth;
        flowOrderBean.other = other;

        if (!DataUtil.isListEmpty(flowOrderBean.images)) {
            for (UploadedImage image:flowOrderBean.images){
                image.imageguid = flowOrderBean.orderGuid;
            }
        }

        flowOrderBean.oldFlowId = this.id;
        return flowOrderBean;
    }

    /**
     * Returns at once on null. Otherwise it overwrites the order fields, replaces images with a
     * new list and creates a new order GUID. The detail's other text is also kept as the client
     * message that askMessageFromClientStr shows.
     */
    public void syncDataFromClientDetailModelImpl(clientPlaceOrderDetailModel detailModel) {
        if(detailModel == null) return;

        this.clientName = detailModel.clientName;
        this.clientGuid = detailModel.clientGuid;
        this.issuedDate = detailModel.issuedDate;
        this.deliveryDate = detailModel.deliveryDate;

        this.styleNo = detailModel.styleNo;
        this.orderQty = detailModel.qty;
        this.colorName = detailModel.colorName;
        this.colorId = detailModel.colorId;

        this.bigClassName = detailModel.bigClassName;
        this.subClassName = detailModel.subClassName;
        this.bigClassId = detailModel.bigClassId;
        this.subClassId = detailModel.subClassId;

        this.other = detailModel.other;
        this.taskNo = detailModel.taskNo;

        this.images = new ArrayList<>();
        if (!DataUtil.isListEmpty(detailModel.orderImageList)) {
            for (OrderImage image : detailModel.orderImageList) {
                // Sets the model image's guid before conversion, so the model's own images are
                // changed as well.
                image.guid = detailModel.imageGuid;
                this.images.add(image.toUploadedImage());
            }
        }

        this.orderGuid = UUID.randomUUID().toString();
        this.askMessageFromClient = detailModel.other;

    }

    /**
     * Uses only the first client order; an empty clientOrder list throws
     * IndexOutOfBoundsException.
     */
    public void syncDataFromClientOrderDetail(clientPlaceOrderDanModel clientPlaceOrderDanModel) {
        syncDataFromClientDetailModelImpl(clientPlaceOrderDanModel.clientOrder.get(0));
    }

    public void syncDataFromclientSplitOrderDanModel(clientSplitOrderDanModel clientSplitOrderDanModel) {
        syncDataFromClientDetailModelImpl(clientSplitOrderDanModel.clientOrder);
    }

    /**
     * Appends the reference's images to this bean's list rather than replacing it, and creates the
     * list first when null. The image objects are shared with the reference and re-linked to the
     * reference's orderGuid; only four text fields are copied besides them.
     */
    public void syncInfoFromRef(FlowOrderBean flowOrderBean) {
        if (this.images == null)
            this.images = new ArrayList<>();

        if (!DataUtil.isListEmpty(flowOrderBean.images)) {
            for (UploadedImage image : flowOrderBean.images) {
                image.syncImageGuidFromParent(flowOrderBean.orderGuid);
                this.images.add(image);
            }
        }

        this.cloth = flowOrderBean.cloth;
        this.lineColor = flowOrderBean.lineColor;
        this.modelNo = flowOrderBean.modelNo;
        this.flowPatternNo = flowOrderBean.flowPatternNo;

    }

    /**
     * An empty idString stores 0. The cached flag is not updated here; call calcCraftMakeState
     * afterwards.
     */
    public void tempSaveCutTable(StringIdTag stringIdTag) {
        cutTableName = stringIdTag.name;
        cutTableId = TextUtils.isEmpty(stringIdTag.idString) ? 0 : Integer.parseInt(stringIdTag.idString);
    }

    public void tempSavePackTable(StringIdTag stringIdTag) {
        packTableName = stringIdTag.name;
        packTableId = TextUtils.isEmpty(stringIdTag.idString) ? 0 : Integer.parseInt(stringIdTag.idString);
    }

    /**
     * Copies only six identifying fields, with cutNo going into cutCode; every other ProductDan
     * field keeps its default.
     */
    public ProductDan toProductDanInCutMockSewSpecify() {
        ProductDan dan = new ProductDan();
        dan.cutCode = cutNo;
        dan.taskNo = taskNo;
        dan.clientName = clientName;
        dan.styleNo = styleNo;
        dan.bigClassName = bigClassName;
        dan.subClassName = subClassName;

        return dan;
    }

    /*
     * 是否可以开始裁剪
     * */
    public void toggleCutstatus() {
        // Status 1 becomes 0 and any other value becomes 1, so a status of 2 toggles to 1.
        startCutStatus = checkCutstatus() ? 0 : 1;
    }

    /*
     * 是否送水洗
     * */
    public void toggleSendWash() {
        // Changes isSendWash without touching defultWashFactoryId, so the flag can differ from the
        // rule setWashFactory applies.
        isSendWash = checkIsSendWash() ? 0 : 1;
    }

    public void toggleStatusFirst() {
        firstFlag = statusFirst() ? 0 : 1;
    }



    /**
     * Builds the full summary: the factory name only when ConfigMaster reports the switch off,
     * then the title when given, then the order fields, and the prefix last. Despite its name, the
     * prefix is appended at the end.
     */
    public SpannableString getMainInfo(String prefix, String title) {
        boolean isFactoryVersion = ConfigMaster.getInstance().isSwitchOff();
        /*
         * 标题部分
         * */
        List<Element> elementList_title = new ArrayList<>();

        int color = CC.black;
        int factoryNameColor = CC.googleRed;

        int cutNoColor = statusFirst() ? CC.cutNoFirstflag : CC.cutNoNofirstflag;


        if (isFactoryVersion) {
            // factoryName is not checked for emptiness, so a null name is shown as the text null.
            elementList_title.add(Element.of(factoryName + StringFogRuntime.b(new byte[]{}), 15, factoryNameColor, CC.seBai, true));
        }

        if (!TextUtils.isEmpty(title)) {
            elementList_title.add(Element.of(title + StringFogRuntime.b(new byte[]{}), 18, cutNoColor, CC.seBai, true));
        }

        // Adds the order type text from showFlowOrderTypeString, which getMainInfoWithoutFactory
        // leaves out.
        elementList_title.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}) + taskNo + StringFogRuntime.b(new byte[]{}) + showFlowOrderTypeString() + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));

        if (!TextUtils.isEmpty(bigClassName)) {
            String className = DataUtil.concatWithDefaultSeparator(bigClassName, subClassName);
            elementList_title.add(Element.of(className + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        }

        if (!TextUtils.isEmpty(orderNo))
            elementList_title.add(Element.of(StringFogRuntime.b(new byte[]{}) + orderNo, 14, color, CC.seBai, false));

        if (!TextUtils.isEmpty(clientName))
            elementList_title.add(Element.of(StringFogRuntime.b(new byte[]{}) + clientName + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));

        if (orderQty != 0)
            elementList_title.add(Element.of(StringFogRuntime.b(new byte[]{}) + orderQty + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));

        if (!TextUtils.isEmpty(deliveryDate))
            elementList_title.add(Element.of(StringFogRuntime.b(new byte[]{}) + deliveryDate + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));

        if (!TextUtils.isEmpty(issuedDate))
            elementList_title.add(Element.of(StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));

        if (!TextUtils.isEmpty(colorName))
            elementList_title.add(Element.of(StringFogRuntime.b(new byte[]{}) + colorName + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));

        if (!TextUtils.isEmpty(orderFabric)) {
            elementList_title.add(Element.of(StringFogRuntime.b(new byte[]{}) + orderFabric + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        }

        if (!TextUtils.isEmpty(orderUserName))
            elementList_title.add(Element.of(StringFogRuntime.b(new byte[]{}) + orderUserName + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        if (!TextUtils.isEmpty(flowPatternNo)) {
            String label = StringFogRuntime.b(new byte[]{});
            elementList_title.add(Element.of(label + flowPatternNo + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(modelNo)) {
            String label = StringFogRuntime.b(new byte[]{});
            elementList_title.add(Element.of(label + modelNo + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(lineColor)) {
            String label = StringFogRuntime.b(new byte[]{});
            elementList_title.add(Element.of(label + lineColor + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(cloth)) {
            elementList_title.add(Element.of(StringFogRuntime.b(new byte[]{}) + cloth + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(orderDesc))
            elementList_title.add(Element.of(StringFogRuntime.b(new byte[]{}) + orderDesc, 14, color, CC.seBai, false));
        if (!TextUtils.isEmpty(prefix))
            elementList_title.add(Element.of(prefix, 14, color, CC.seBai, false));


        return DataUtil.buildSpannable(elementList_title);
    }

}
