/*
 * One wash batch sent to a factory, shown both as a preview line and as a table row through
 * MoreTablizedHeader. Columns 1 to 7 hold style and task, factory, price, sent and returned
 * quantities, and the two times; column 8 is null. legal decides which records ProgressDanWash
 * serialises, and washPreview supplies that class's preview lines.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.weltalia.cloth.ui.home.processmanagement.model.MoreTablizedHeader;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;

public class ProgressDanWashRecord implements Serializable, MoreTablizedHeader {
    public int id;
    public String styleNo;
    public String taskNo;
    //外发工厂名称：washFactoryName
    //价格：washPrice
    //发洗数量：sendWashQty
    //发洗时间：sendWashTime
    //回洗数量：comeWashQty
    //回洗时间：comeWashTime
    public String washFactoryName;
    public double washPrice;
    public int sendWashQty;
    public String sendWashTime;
    public int comeWashQty;
    public String comeWashTime;
    public int washFactoryId;
    public int finishStatus; //1 完成


    public String washPreview(){
        // finishStatus 1 selects the first text; any other value selects the second.
        String finishStatusText = finishStatus == 1
                ? StringFogRuntime.b(new byte[]{-97, -114, -4, -60, -59, -44, -43, -8, -37})
                : StringFogRuntime.b(new byte[]{-100, -91, -28, -60, -59, -44, -43, -8, -37});
        // Every part after the status is a StringFogRuntime prefix plus a field, so numeric fields
        // always appear, for example washPrice 0.0 and sendWashQty 0. Only an empty
        // washFactoryName is left out.
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{})+finishStatusText+StringFogRuntime.b(new byte[]{}),
                TextUtils.isEmpty(washFactoryName)? "" : washFactoryName,
                StringFogRuntime.b(new byte[]{})+washPrice,
                StringFogRuntime.b(new byte[]{})+sendWashQty,
                StringFogRuntime.b(new byte[]{})+sendWashTime,
                StringFogRuntime.b(new byte[]{})+comeWashQty,
                StringFogRuntime.b(new byte[]{})+comeWashTime);
    }

    public boolean legal(){
        // a record is valid only when a wash factory is set
        return washFactoryId >0;
    }

    public boolean finishStatus(){
        return finishStatus == 1;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getColumn1() {
        return styleNo +StringFogRuntime.b(new byte[]{})+ taskNo;
    }

    @Override
    public String getColumn2() {
        return washFactoryName;
    }

    @Override
    public String getColumn3() {
        // Appending an empty string gives the double's Java text form, such as 3.5 or 12.0.
        return washPrice+"";
    }

    @Override
    public String getColumn4() {
        return sendWashQty+"";
    }

    @Override
    public String getColumn5() {
        return comeWashQty+"";
    }

    @Override
    public String getColumn6() {
        return sendWashTime;
    }

    @Override
    public String getColumn7() {
        return comeWashTime;
    }

    /**
     * Always returns null, so the eighth column has no value.
     */
    public String getColumn8() {
        return null;
    }
}
