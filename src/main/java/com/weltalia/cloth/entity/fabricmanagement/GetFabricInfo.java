/*
 * Holds one fabric record's use, warehouse-input, order and total figures, and turns them into
 * display strings and table rows. inStoreInfo and inStoreInfoRed build header text from
 * orderAndCall, so that field must be set before either is called. toInputAndUseList lays out the
 * input rows followed by the input-total, use and remainder rows. toUseDetailList gives the short
 * use-calculation table. Each null or empty part is skipped, so a record with no data yields an
 * empty list, and numbers pass through DataUtil.formatDoubleNoTrailingZeros before they are joined
 * with constant labels.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class GetFabricInfo {

    public FabricUseInfo useFabricInfo;//使用面辅料信息

    /**
     * Each entry becomes one body row in toInputAndUseList; a null or empty list drops the title
     * row as well.
     */
    public ArrayList<FabricInput> inputFabric;//入仓面辅料信息

    public FabricOrderAndCall orderAndCall;//订单数量和修正面料用量

    /**
     * Read by inStoreInfoRed, which shows 0 when this is null, and by the highlighted total row of
     * toInputAndUseList.
     */
    public FabricSumItem sumInputFabric;//面料加辅料入仓信息

    public FabricSumItem remainFabric;//剩余面料加辅料信息

    /**
     * Passes a constant first argument and seven orderAndCall fields to
     * DataUtil.joinNonEmptyVarargs; throws NullPointerException when orderAndCall is null.
     */
    public String inStoreInfo() {
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                orderAndCall.styleNo,
                orderAndCall.taskNo,
                orderAndCall.fabricNo,
                orderAndCall.fabricUnit,
                orderAndCall.bigClassName,
                orderAndCall.subClassName,
                orderAndCall.clientName);
    }

    /**
     * isLast chooses between three parts (order quantity, corrected fabric amount and input total)
     * and only the first two; each part is a constant label followed by its value.
     */
    public String inStoreInfoRed(boolean isLast) {

        String start = StringFogRuntime.b(new byte[]{});
        if (isLast) {
            String s1 = StringFogRuntime.b(new byte[]{}) + orderAndCall.orderQty;
            String s2 = StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(orderAndCall.callFabricNum);
            // 计算入仓面料总数
            String s3 = StringFogRuntime.b(new byte[]{})
                    + (sumInputFabric == null ? (Object) 0 : (Object) DataUtil.formatDoubleNoTrailingZeros(sumInputFabric.fabricNum));
            // The (Object) casts let the int 0 and the formatted String share one conditional, so
            // a null sumInputFabric makes s3 end in "0" instead of failing.
            return DataUtil.joinNonEmptyVarargs(start, s1, s2, s3);
        } else {
            return DataUtil.joinNonEmptyVarargs(start,
                    StringFogRuntime.b(new byte[]{}) + orderAndCall.orderQty,
                    StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(orderAndCall.callFabricNum));
        }

    }

    public ArrayList<FabricTableUnit> toInputAndUseList() {

        // Rows are appended in display order: title, one per input, input total, use, then
        // remainder.
        ArrayList<FabricTableUnit> fabricTableUnits = new ArrayList<>();

        //入仓面料
        if (!DataUtil.isListEmpty(inputFabric)) {

            //表格标题项
            fabricTableUnits.add(FabricTableUnit.titleUnitMaker()
                    .setColumn1(StringFogRuntime.b(new byte[]{}))
                    .setColumn2(StringFogRuntime.b(new byte[]{})));
            //遍历表格的填充项
            for (FabricInput oneFabricInput : inputFabric) {
                // Column1 joins factory name, price and input time, and column2 joins input
                // amount, roll count and total price, each value separated by constant text.
                FabricTableUnit oneFabricItem = FabricTableUnit.unitMaker()
                        .setColumn1(StringFogRuntime.b(new byte[]{}) + oneFabricInput.factoryName + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(oneFabricInput.price) + StringFogRuntime.b(new byte[]{}) + oneFabricInput.inputTime)
                        .setColumn2(DataUtil.formatDoubleNoTrailingZeros(oneFabricInput.inputFabricNum)
                                + StringFogRuntime.b(new byte[]{})
                                + DataUtil.formatDoubleNoTrailingZeros(oneFabricInput.rollNum)
                                + StringFogRuntime.b(new byte[]{})
                                + DataUtil.formatDoubleNoTrailingZeros(oneFabricInput.totalPrice));

                fabricTableUnits.add(oneFabricItem);
            }

        }

        //入仓面料总数项目
        if (sumInputFabric != null) {
            // 添加总面料数
            fabricTableUnits.add(FabricTableUnit.unitMaker()
                    .setFillColor(CC.getColorById(R.color.bg_cash_light))
                    .setColumn1(StringFogRuntime.b(new byte[]{}))
                    .setColumn2(DataUtil.formatDoubleNoTrailingZeros(sumInputFabric.fabricNum)
                            + StringFogRuntime.b(new byte[]{})
                            + DataUtil.formatDoubleNoTrailingZeros(sumInputFabric.rollNum)
                            + StringFogRuntime.b(new byte[]{})
                            + DataUtil.formatDoubleNoTrailingZeros(sumInputFabric.totalPrice)));
        }

        //使用面料信息
        if (useFabricInfo != null) {

            // This use row has no fill colour, unlike the total and remainder rows on either side
            // of it.
            fabricTableUnits.add(FabricTableUnit.unitMaker()
                    .setColumn1(StringFogRuntime.b(new byte[]{}) + useFabricInfo.useTime)
                    .setColumn2(DataUtil.formatDoubleNoTrailingZeros(useFabricInfo.useFabricNum) + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(useFabricInfo.useRollNum) + StringFogRuntime.b(new byte[]{})));

        }
        //剩余面料信息
        if (remainFabric != null) {
            // Uses the same bg_cash_light fill as the input-total row, so both summary rows are
            // highlighted alike.
            fabricTableUnits.add(FabricTableUnit.unitMaker()
                    .setFillColor(CC.getColorById(R.color.bg_cash_light))
                    .setColumn1(StringFogRuntime.b(new byte[]{}))
                    .setColumn2(DataUtil.formatDoubleNoTrailingZeros(remainFabric.fabricNum) + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(remainFabric.rollNum) + StringFogRuntime.b(new byte[]{})));
        }

        // The result may be empty but is never null.
        return fabricTableUnits;
    }

    /**
     * Returns a title row plus one calculation row when useFabricInfo is set, and an empty list
     * otherwise.
     */
    public ArrayList<FabricTableUnit> toUseDetailList() {

        ArrayList<FabricTableUnit> fabricTableUnits = new ArrayList<>();

        //使用简单说明
        if (useFabricInfo != null) {
            // In the next row, column1 shows orderQty, finishProductNum and singleFabricNum
            // unformatted, while column2 formats the input, used and remaining amounts.
            fabricTableUnits.add(FabricTableUnit.titleUnitMaker()
                    .setColumn1(StringFogRuntime.b(new byte[]{}))
                    .setColumn2(StringFogRuntime.b(new byte[]{})));

            //使用面料的计算过程
            fabricTableUnits.add(FabricTableUnit.unitMaker()
                    .setColumn1(useFabricInfo.orderQty + StringFogRuntime.b(new byte[]{}) + useFabricInfo.finishProductNum + StringFogRuntime.b(new byte[]{}) + useFabricInfo.singleFabricNum)
                    .setColumn2(DataUtil.formatDoubleNoTrailingZeros(useFabricInfo.InputFabricNum)
                            + StringFogRuntime.b(new byte[]{})
                            + DataUtil.formatDoubleNoTrailingZeros(useFabricInfo.useFabricNum)
                            + StringFogRuntime.b(new byte[]{})
                            + DataUtil.formatDoubleNoTrailingZeros(useFabricInfo.remainFabricNum)));
        }
        return fabricTableUnits;
    }
}
