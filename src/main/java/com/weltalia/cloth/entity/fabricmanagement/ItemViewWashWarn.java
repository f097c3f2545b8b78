/*
 * A row record for a table whose public fields are filled by Gson, with the JSON key newStyleNo
 * mapped onto styleNoImpl. The static headerColumn1 to headerColumn5 give header text, and the
 * instance column1 to column5 build the matching cells by joining fields with strings from
 * StringFogRuntime.b. Header column 2 and cell column 2 both check ConfigMaster.isSwitchOff(), so
 * the factory part shows in both or in neither, as long as the switch does not change between
 * building the header and the rows.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.ConfigMaster;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ItemViewWashWarn extends BaseSeletable implements Tablizable {
    public int id;
    public int rowIndex;
    public String taskNo;
    public String cutNo;
    public String clientName;
    public String styleNo;
    /**
     * Gson reads and writes this field under the key newStyleNo. column2 shows this value, not
     * styleNo.
     */
    @SerializedName("newStyleNo")
    public String styleNoImpl;

    public String outNewColor;
    public int washingQty;
    public String washSendTime;
    public String washFactoryName;
    public int factoryId;
    public String factoryName;
    public String etWashBackFinishTime;
    public String outDay;
    public String diffTime;

    public String diffTimeColor;

    public static String headerColumn1() {
        return StringFogRuntime.b(new byte[]{});
    }

    public static String headerColumn2() {
        // The factory label is added only when isSwitchOff() is true, which is the same check
        // column2 uses for factoryName.
        String factory = ConfigMaster.getInstance().isSwitchOff() ? StringFogRuntime.b(new byte[]{}) : "";
        return StringFogRuntime.b(new byte[]{}) + factory + StringFogRuntime.b(new byte[]{});
    }

    public static String headerColumn3() {
        return StringFogRuntime.b(new byte[]{});
    }

    public static String headerColumn4() {
        return StringFogRuntime.b(new byte[]{});
    }

    public static String headerColumn5() {
        return StringFogRuntime.b(new byte[]{});
    }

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

    @Override
    public String getString() {
        return "";
    }

    public String column1() {
        // rowIndex is set on the object by its caller and not computed here; a value of 3 gives
        // "3".
        return rowIndex + "";
    }

    public String column2() {
        String factoryText = ConfigMaster.getInstance().isSwitchOff() ? factoryName + StringFogRuntime.b(new byte[]{}) : "";
        // A null field prints as the text "null", because Java string concatenation converts null
        // that way.
        return styleNoImpl + StringFogRuntime.b(new byte[]{}) + factoryText + clientName + StringFogRuntime.b(new byte[]{}) + cutNo;
    }

    public String column3() {
        // washingQty is an int, so 120 is appended as "120" and a missing quantity shows as 0.
        return washFactoryName + StringFogRuntime.b(new byte[]{}) + washingQty;
    }

    public String column4() {
        return washSendTime + StringFogRuntime.b(new byte[]{}) + diffTime;
    }

    public String column5() {
        return etWashBackFinishTime + StringFogRuntime.b(new byte[]{}) + outDay;
    }

    @Override
    public int getItemType() {
        // Item type 0 is returned for every instance.
        return 0;
    }
}
