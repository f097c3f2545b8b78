/*
 * Selectable template entry that is shown by its name.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.IdTag;

public class TemplateModel extends BaseSeletable {
    public String tempName;
    public int tableId;
    public String addTime;

    @Override
    public String getString() {
        return tempName;
    }

    public IdTag toIdTag() {
        // Passes tableId and tempName to IdTag.deptMaker to build the tag.
        return IdTag.deptMaker(tableId, tempName);
    }
}
