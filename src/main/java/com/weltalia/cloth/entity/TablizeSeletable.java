/*
 * Base for selectable rows shown in a table. It re-declares the four Tablizable column getters as
 * abstract, so each concrete subclass must supply every column.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.component.Tablizable;

public abstract class TablizeSeletable extends BaseSeletable implements Tablizable {
    @Override
    abstract public String getColumn1();

    @Override
    abstract public String getColumn2();

    @Override
    abstract public String getColumn3();

    @Override
    abstract public String getColumn4();
}
