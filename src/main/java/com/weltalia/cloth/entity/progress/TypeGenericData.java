/*
 * Wraps any record with a view type chosen by the caller, so one multi-type adapter list can mix
 * kinds of record.
 */
package com.weltalia.cloth.entity.progress;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TypeGenericData<T> implements MultiItemEntity {
    public int type;
    public T record;

    public TypeGenericData(T record, int type) {
        this.record = record;
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Returns the type set at construction; the field is public, so assigning it later changes
        // the reported type.
        return type;
    }
}
