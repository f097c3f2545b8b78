/*
 * Selectable class entry holding its name and craft list. getString supplies className as the
 * display text. showHasError is a private flag that starts false and is read and set through its
 * accessors.
 */
package com.weltalia.cloth.entity.ProductionOrderSubmit;

import com.weltalia.cloth.entity.BaseSeletable;

import java.util.List;

public class ClassNameBean extends BaseSeletable {

    public String className;
    public List<CraftListBean> craftList;
    private boolean showHasError = false;

    public boolean isShowHasError() {
        return showHasError;
    }

    public void setShowHasError(boolean showHasError) {
        this.showHasError = showHasError;
    }

    @Override
    public String getString() {
        return className;
    }
}
