/*
 * Holds the cut, pack and sewing table ids and names of a flow template, and wraps each pair as a
 * StringIdTag whose id is the number turned into text.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.StringIdTag;

public class FlowTemplateConfig {

    public int cutTableId;
    public String cutTableName;
    public int packTableId;
    public String packTableName;
    public int sewTableId;
    public String sewTableName;

    public StringIdTag getCutTableIdTag() {
        return StringIdTag.maker(String.valueOf(cutTableId), cutTableName);
    }

    public StringIdTag getPackTableIdTag() {
        return StringIdTag.maker(String.valueOf(packTableId), packTableName);
    }

    public StringIdTag getSewTableIdTag() {
        return StringIdTag.maker(String.valueOf(sewTableId), sewTableName);
    }
}
