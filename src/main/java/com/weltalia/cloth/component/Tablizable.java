/*
 * Row type giving four text columns, usable both as a quick-adapter multi-item entity and as a
 * RowEntity.
 */
package com.weltalia.cloth.component;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.adapter.RowEntity;

public interface Tablizable extends MultiItemEntity, RowEntity {
    String getColumn1();

    String getColumn2();

    String getColumn3();

    String getColumn4();
}
