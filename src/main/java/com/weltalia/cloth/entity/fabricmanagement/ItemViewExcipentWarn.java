/*
 * One row of the auxiliary-material warning table. Five columnN cells pair with the static
 * headerColumnN labels. column2 and headerColumn2 both check ConfigMaster's switch, so the factory
 * part of the cell and its header change together. getfillColor maps outColor to a row background
 * colour. getItemType returns 0 and the Tablizable getters return empty text.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ItemViewExcipentWarn extends BaseSeletable implements Tablizable {

    public int id;
    public int rowIndex;
    public String styleNo;//款号
    /**
     * Gson fills this from the JSON key newStyleNo. column2 reads this field, while
     * getStyleFactoryComposeString reads styleNo.
     */
    @SerializedName(value = "newStyleNo")
    public String styleNoImpl;//款号
    public int factoryId;//工厂id
    public String factoryName;//工厂名称
    public String clientName;
    public String excipientName;//辅料名称
    public String excipientNum;//辅料数量
    public String cutNo;
    public String outColor;
    public String outDay;

    public String addExcipientTime;
    public String etExcipientBackTime;
    public String diffTime;

    public int excipientId;
    public String taskNo;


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

    /**
     * The factory name is appended after constant text only when the switch is off and the name is
     * non-empty; null is treated as empty.
     */
    public String getStyleFactoryComposeString() {
        //根据开关判断是否显示工厂名称
        String factoryShowString;
        if (ConfigMaster.getInstance().isSwitchOff()) {
            factoryShowString = factoryName;
        } else {
            factoryShowString = "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(styleNo);
        if (!TextUtils.isEmpty(factoryShowString)) {
            stringBuilder.append(StringFogRuntime.b(new byte[]{}));
            stringBuilder.append(factoryShowString);
        }
        return stringBuilder.toString();

    }


    @Override
    public int getItemType() {
        return 0;
    }

    public static String headerColumn1() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Adds the extra constant text to the header only when the switch is off, matching the factory
     * part that column2 adds under the same condition.
     */
    public static String headerColumn2() {
        //根据开关判断是否显示工厂名称
        String factoryShowString;
        if (ConfigMaster.getInstance().isSwitchOff()) {
            factoryShowString = StringFogRuntime.b(new byte[]{});
        } else {
            factoryShowString = "";
        }

        return StringFogRuntime.b(new byte[]{}) + factoryShowString + StringFogRuntime.b(new byte[]{});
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

    public String column1() {
        return rowIndex + "";
    }

    /**
     * With the switch off, the factory name plus constant text sits between the style and client
     * parts. Any null field, including factoryName, appears as "null" in the concatenated result.
     */
    public String column2() {
        //根据开关判断是否显示工厂名称
        String factoryShowString;
        if (ConfigMaster.getInstance().isSwitchOff()) {
            factoryShowString = factoryName + StringFogRuntime.b(new byte[]{});
        } else {
            factoryShowString = "";
        }
        return (styleNoImpl + StringFogRuntime.b(new byte[]{}) + factoryShowString + clientName + StringFogRuntime.b(new byte[]{}) + cutNo);
    }

    public String column3() {
        return (excipientName + StringFogRuntime.b(new byte[]{}) + excipientNum);
    }

    public String column4() {
        return addExcipientTime + StringFogRuntime.b(new byte[]{}) + diffTime;
    }

    public String column5() {
        return (etExcipientBackTime + StringFogRuntime.b(new byte[]{}) + outDay);
    }

    /**
     * 根据 outColor 取行的填充色
     */
    public int getfillColor() {
        // colorIndex stays -1 when outColor matches none of the three constants, which leads to
        // the default seBg.
        int colorIndex = -1;
        // Switching on hashCode and then confirming with equals matches the three constant texts
        // while guarding against hash collisions. outColor must be non-null, or hashCode throws
        // NullPointerException.
        switch (outColor.hashCode()) {
            case 112785:
                if (outColor.equals(StringFogRuntime.b(new byte[]{}))) {
                    colorIndex = 0;
                }
                break;
            case -1008851410:
                if (outColor.equals(StringFogRuntime.b(new byte[]{}))) {
                    colorIndex = 1;
                }
                break;
            case 113101865:
                if (outColor.equals(StringFogRuntime.b(new byte[]{}))) {
                    colorIndex = 2;
                }
                break;
            default:
                break;
        }

        int rowColor;
        // Index 0, 1 and 2 give googleRed, seOrange and seWhite; any other value, such as -1,
        // falls through to seBg.
        switch (colorIndex) {
            case 0:
                rowColor = CC.googleRed;
                break;
            case 1:
                rowColor = CC.seOrange;
                break;
            case 2:
                rowColor = CC.seWhite;
                break;
            default:
                rowColor = CC.seBg;
                break;
        }

        return rowColor;
    }
}
