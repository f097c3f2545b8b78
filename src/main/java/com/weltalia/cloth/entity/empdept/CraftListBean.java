/*
 * A selectable craft whose selected state is stored in craftEmployee. Selecting it through the
 * base-class interface therefore reads and writes the same flag that the public field exposes
 * directly.
 */
package com.weltalia.cloth.entity.empdept;

import com.weltalia.cloth.entity.BaseSeletable;

public class CraftListBean extends BaseSeletable {
    public String craftCode;
    public String craftName;
    public boolean craftEmployee;
    public String sn;

    @Override
    public boolean isSelected() {
        return craftEmployee;
    }

    @Override
    public void setSelected(boolean selected) {
        craftEmployee = selected;
    }

    @Override
    public String getString() {
        return craftName;
    }
}
