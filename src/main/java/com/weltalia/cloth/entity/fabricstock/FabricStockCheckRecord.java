/*
 * Holds one fabric stock record that moves or adjusts stock between an origin factory (factoryId)
 * and a destination factory (factoryIdDest), and shows it as an adapter list item and a table row.
 * A record is made with maker(). It is then filled from a FabricInputRecord or from
 * FabricStockInfo lists, which set the current stock (fabricNum/rollNum and their Dest forms) and
 * the change amounts. checkInput is called before saving. changeInfo turns the stock, change and
 * factory names into a styled before-and-after preview. transType is a 0/1 flag that is set by
 * default, by toggling or from the user's factory list.
 */
package com.weltalia.cloth.entity.fabricstock;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FabricStockCheckRecord implements MultiItemEntity, Tablizable
{
    /**
     * Set by maker, reset and getGuid; checkInput rejects a null or blank value.
     */
    public String recordGuid;
    //这些先为原始对象

    public String fabricFactoryId;
    public String fabricFactoryName;
    public String fabricNo;
    public String fabricId;
    /**
     * Amounts to change at the origin factory; syncFactoryAndFabricFrom and
     * fillOriginInventoryPriceInfo(…, true) set them to the full current stock.
     */
    public double changeFabricNum;
    public double changeRollNum;
    public String changeStock;

    /**
     * Current origin stock; changeInfo adds the change amounts to it or subtracts them to show the
     * result.
     */
    public double fabricNum;
    public double rollNum;

    public String factoryName;
    public String factoryId;

    /**
     * withTransNum
     * 1: trans num
     * 0: no trans num
     */
    public int transType;

    public String optUserId;
    public String optUser;
    public String stockType;
    public String stockTypeName;
    public String optTime;
    public String optNumStr;
    public String rollNumStr;
    public String transPrice;
    public String comment;
    public ArrayList<UploadedImage> images;
    /**
     * Destination-side stock, filled by fillDestInventoryPriceInfo when a FabricStockInfo's
     * factoryId matches factoryIdDest.
     */
    public double fabricNumDest;
    public double rollNumDest;
    public double changeFabricNumDest;
    public double changeRollNumDest;
    public String factoryNameDest;
    public String factoryIdDest;
    public String commentDest;


    /**
     * Sets transType to 1 only when typeNo equals a fixed constant, both factory ids are
     * non-empty, and both ids are in factoryList; every other case gives 0. Example: list ids A
     * and B, factoryId A, factoryIdDest B gives 1; with factoryIdDest C it gives 0.
     */
    public void changeTransTypeByUserFactoryList(ArrayList<StringIdTag> factoryList, String typeNo)
    {
        if (!TextUtils.equals(typeNo, StringFogRuntime.b(new byte[]{})))
        {
            transType = 0;
            return;
        }

        if (TextUtils.isEmpty(factoryId) || TextUtils.isEmpty(factoryIdDest))
        {
            transType = 0;
            return;

        }
        //更换前的厂也存在,而且还是厂的对象,那么为1,否则为0,
        if (DataUtil.isListEmpty(factoryList))
        {
            transType = 0;
            return;
        }

        // The buffer starts with a fixed string and puts the same string after each id, so each id
        // can be looked up framed by that string on both sides.
        StringBuffer buffer = new StringBuffer();
        buffer.append(StringFogRuntime.b(new byte[]{}));
        for (StringIdTag item : factoryList)
        {
            buffer.append(item.idString).append(StringFogRuntime.b(new byte[]{}));
        }
        String factoryString = buffer.toString();
        if (factoryString.contains(StringFogRuntime.b(new byte[]{}) + factoryId + StringFogRuntime.b(new byte[]{}))
                && factoryString.contains(StringFogRuntime.b(new byte[]{}) + factoryIdDest + StringFogRuntime.b(new byte[]{})))
        {
            transType = 1;
        }
        else
        {
            transType = 0;
        }
    }

    /**
     * Builds the header row for the latest-records list; both column titles are fixed strings.
     */
    public static FlowRecordHeader headerLatestRecord(int src)
    {
        FlowRecordHeader tHeader = new FlowRecordHeader(src);
        tHeader.column1 = getColumn1HeaderInLatestRecordsOnInputPage();
        tHeader.column2 = getColumn2HeaderInLatestRecordsOnInputPage();
        return tHeader;
    }

    /**
     * A new record starts with transType 1, a random GUID, and the current time formatted with
     * Type.ALL.
     */
    public static FabricStockCheckRecord maker()
    {

        FabricStockCheckRecord tRecord = new FabricStockCheckRecord();
        tRecord.toDefaultTransType();
        tRecord.recordGuid = UUID.randomUUID().toString();
        tRecord.optTime = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);

        return tRecord;
    }

    /**
     * Cache for getImages; it is filled from images only while it is empty.
     */
    ArrayList<OrderImage> orderImages = new ArrayList<>();

    @Override
    public int getItemType()
    {

        // Fixed view type that the multi-item adapter uses to pick this record's layout.
        return 6;
    }

    public void toDefaultTransType()
    {
        transType = 1;
    }


    public boolean shouldTransTypeDirect()
    {
        return transType == 1;
    }

    /**
     * Joins the origin and destination ids and puts a fixed string between them only when both are
     * present. With only factoryIdDest set, the result is that id alone; with neither set, it is
     * empty.
     */
    public String fabricFactoryIds()
    {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(factoryId))
        {
            buffer.append(factoryId);
        }
        if (!TextUtils.isEmpty(factoryIdDest))
        {
            if (buffer.length() != 0)
            {
                buffer.append(StringFogRuntime.b(new byte[]{}));
            }
            buffer.append(factoryIdDest);
        }
        return buffer.toString();
    }

    public void toOnlyOneFactory(StringIdTag factory)
    {
        factoryId = factory.idString;
        factoryName = factory.name;
    }

    /**
     * Both the current stock and the change amounts are set to the source's stock, so the change
     * starts equal to the full stock at the origin factory.
     */
    public void syncFactoryAndFabricFrom(FabricInputRecord source)
    {
        fabricFactoryId = source.fabricFactoryId;
        fabricFactoryName = source.fabricFactoryName;
        fabricId = source.fabricId;
        fabricNo = source.fabricNo;

        changeRollNum=rollNum=source.rollStockNum;
        changeFabricNum= fabricNum=source.fabricStockNum;

        factoryName = source.factoryName;
        factoryId = source.factoryId;

    }

    /**
     * Fabric data can be loaded only when both the fabric id and its fabric-factory id are set.
     */
    public boolean canLoadFabricInfo()
    {
        return !TextUtils.isEmpty(fabricId) && !TextUtils.isEmpty(fabricFactoryId);
    }

    public boolean showDeleteButton()
    {
        return !TextUtils.isEmpty(fabricId) && !TextUtils.isEmpty(fabricFactoryId);
    }

    /**
     * The Tablizable columns are all empty for this record.
     */
    @Override
    public String getColumn1() {

        return "";
    }

    @Override
    public String getColumn2() {

        return "";
    }
    @Override
    public String getColumn3() {

        return "";
    }

    @Override
    public String getColumn4() {

        return "";
    }



    static public String getColumn1HeaderInLatestRecordsOnInputPage()
    {
        return StringFogRuntime.b(new byte[]{});
    }

    static public String getColumn2HeaderInLatestRecordsOnInputPage()
    {
        return StringFogRuntime.b(new byte[]{});
    }


    /**
     * Text for the latest-records row: fabric factory name and fabric number joined by a fixed
     * string.
     */
    public String getColumn1InLatestRecordsOnInputPage()
    {
        return fabricFactoryName + StringFogRuntime.b(new byte[]{}) + fabricNo;
    }

    public String getColumn2InLatestRecordsOnInputPage()
    {

        return optUser + StringFogRuntime.b(new byte[]{}) + stockTypeName + StringFogRuntime.b(new byte[]{})
                + optNumStr + StringFogRuntime.b(new byte[]{}) + optTime;
    }

    /**
     * Gives a new GUID and time and clears the fabric and amounts. factoryId, factoryIdDest, the
     * Dest amounts and transType stay as they were.
     */
    public void reset()
    {

        recordGuid = UUID.randomUUID().toString();
        optTime = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
        resetFabricAndFactory();

    }

    public void resetFabricAndFactory()
    {
        fabricId = "";
        fabricNo = "";
        fabricFactoryId = "";
        fabricFactoryName = "";

        resetRollFabricNum();
    }

    /**
     * Adds the label, then the current fabric/roll pair. Only if either value changes does it add
     * a fixed string and the resulting pair. The int arguments are passed unchanged to Element.of.
     */
    private void appendLine(
            List<Element> list,
            String pre,
            double fabricNum, double fabricNum2,
            double rollNum, double rollNum2, int main, int inner, int colorOf)
    {

        list.add(Element.of(pre + StringFogRuntime.b(new byte[]{}), inner, colorOf,CC.seBai, false));
        list.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(fabricNum) + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(rollNum) + StringFogRuntime.b(new byte[]{}), main, colorOf,CC.seBai, false));

        if (fabricNum != fabricNum2 || rollNum != rollNum2)
        {
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), main, colorOf,CC.seBai, false));
            list.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(fabricNum2) + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(rollNum2) + StringFogRuntime.b(new byte[]{}), main, colorOf,CC.seBai, false));
        }
    }

    public SpannableString changeInfoDesc()
    {
        int colorOf = CC.googleRed;
        ArrayList<Element> list = new ArrayList<>();
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, colorOf,CC.seBai, false));
        return DataUtil.buildSpannable(list);

    }


    /**
     * With isPlus true, the change is added at the origin and subtracted at the destination; with
     * false it is the other way round. Example: fabricNum 100, fabricNumDest 50, changeFabricNum
     * 30, isPlus true gives origin 100→130 and destination 50→20. Both sides use changeFabricNum
     * and changeRollNum, not the Dest change fields.
     */
    public SpannableString changeInfo(boolean isPlus)
    {
        ArrayList<Element> list = new ArrayList<>();
        int colorOf = CC.googleRed;
        int symbolStock = isPlus ? 1 : -1;
        int symbolStockDest = isPlus ? -1 : 1;

        double firstFabricNum = fabricNum + symbolStock * changeFabricNum;
        double firstRollNum = rollNum + symbolStock * changeRollNum;

        double secondFabricNum = fabricNumDest + symbolStockDest * changeFabricNum;
        double secondRollNum = rollNumDest + symbolStockDest * changeRollNum;

        boolean aIsEmpty = TextUtils.isEmpty(factoryName);
        boolean bIsEmpty = TextUtils.isEmpty(factoryNameDest);

        // A factory's line is shown only when its name is non-empty; the joining element is added
        // only when both lines are shown.
        if (!aIsEmpty)
        {
            appendLine(list, factoryName, fabricNum, firstFabricNum, rollNum, firstRollNum, 14, 16, colorOf);
        }
        if (!aIsEmpty && !bIsEmpty)
        {
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, colorOf,CC.seBai, false));
        }
        if (!bIsEmpty)
        {
            appendLine(list, factoryNameDest, fabricNumDest, secondFabricNum, rollNumDest, secondRollNum, 14, 16, colorOf);
        }
        return DataUtil.buildSpannable(list);
    }

    /**
     * Clears only the origin amounts; the Dest amounts are left unchanged.
     */
    public void resetRollFabricNum()
    {
                changeRollNum = changeFabricNum =
                fabricNum = rollNum = 0;

    }

    /**
     * Toggles between 0 and 1; any other value becomes 1.
     */
    public void toggleTransTypeDirectState()
    {
        transType = transType == 1 ? 0 : 1;
    }

    /**
     * With shouldSet, the change amounts are also set to the full stock; the current stock is
     * always overwritten.
     */
    public void fillOriginInventoryPriceInfo(FabricStockInfo stockInfo, boolean shouldSet)
    {
        if (shouldSet)
        {
            changeRollNum = stockInfo.rollStockNum;
            changeFabricNum = stockInfo.fabricStockNum;

        }


        fabricNum = stockInfo.fabricStockNum;
        rollNum = stockInfo.rollStockNum;
    }



    /**
     * Each stock entry's int factoryId is compared as text with the origin id first and then with
     * the destination id. If both ids are equal, only the origin side is filled. A null or empty
     * list leaves every value unchanged.
     */
    public void fillInventoryPriceInfos(ArrayList<FabricStockInfo> list, boolean editChange)
    {
        if (DataUtil.isListEmpty(list))
        {
            return;
        }

        for (FabricStockInfo source : list)
        {
            // Converts the int id to text, for example 12 becomes "12", so it can be compared with
            // the String ids.
            String sourceId = source.factoryId + "";
            if (TextUtils.equals(sourceId, factoryId))
            {
                fillOriginInventoryPriceInfo(source, editChange);
            } else if (TextUtils.equals(sourceId, factoryIdDest))
            {
                fillDestInventoryPriceInfo(source, editChange);
            }

        }

    }

    public void fillDestInventoryPriceInfo(FabricStockInfo source, boolean shouldSet2)
    {
        if (shouldSet2)
        {
            changeRollNumDest = source.rollStockNum;
            changeFabricNumDest = source.fabricStockNum;

        }

        fabricNumDest = source.fabricStockNum;
        rollNumDest = source.rollStockNum;
    }


    public void resetTransRelatedValues()
    {

    }

    /**
     * Returns the message for the first failed check, or the result of checkDestOriginSame; null
     * means the input passed. A zero change amount is accepted, and changeRollNum is not checked.
     */
    public String checkInput(String typeNo)
    {
        if (fabricFactoryId == null || fabricFactoryId.trim().isEmpty())
        {
            return StringFogRuntime.b(new byte[]{});
        }

        if (fabricId == null || fabricId.trim().isEmpty())
        {
            return StringFogRuntime.b(new byte[]{});
        }

        if (changeFabricNum < 0)
        {
            return StringFogRuntime.b(new byte[]{});
        }

        if (optTime == null || optTime.trim().isEmpty())
        {
            return StringFogRuntime.b(new byte[]{});
        }
        if (recordGuid == null || recordGuid.trim().isEmpty())
        {
            return StringFogRuntime.b(new byte[]{});
        }

        return checkDestOriginSame(typeNo);
    }

    /**
     * Applies only when typeNo equals a fixed constant. It returns a message when the origin and
     * destination ids are equal and non-empty, and null otherwise.
     */
    public String checkDestOriginSame(String typeNo)
    {
        if (!TextUtils.equals(typeNo, StringFogRuntime.b(new byte[]{})))
        {
            return null;
        }


        boolean isSameCompanies = TextUtils.equals(factoryIdDest, factoryId);
        boolean notEmpty = !TextUtils.isEmpty(factoryId);

        if (isSameCompanies && notEmpty)
        {
            return StringFogRuntime.b(new byte[]{});
        }
        return null;
    }

    /**
     * Assigns a new GUID on first use if none is set, so later calls return the same value.
     */
    public String getGuid()
    {
        if (TextUtils.isEmpty(recordGuid))
        {
            recordGuid = UUID.randomUUID().toString();
        }
        return recordGuid;
    }

    /**
     * Returns an empty string when transPrice is null or equals a fixed string, and returns the
     * price as it is otherwise.
     */
    public String showPriceDest()
    {
        if (transPrice == null || TextUtils.equals(transPrice, StringFogRuntime.b(new byte[]{})))
        {
            return "";
        } else
        {
            return transPrice;
        }
    }

    /**
     * Converts images into orderImages only while the cache is empty; if images is null or empty,
     * the result stays empty and the conversion is tried again on the next call. The returned list
     * is the cached field itself.
     */
    public List<OrderImage> getImages()
    {
        if (DataUtil.isListEmpty(orderImages))
        {
            if (images != null)
            {
                for (UploadedImage image : images)
                {
                    orderImages.add(image.toOrderImage());
                }
            }
        }
        return orderImages;
    }
}
