/*
 * Abstract base for selectable entities; it inherits a temporary select state and permits select
 * operations by default, returning true unconditionally unless a subclass overrides
 * allowOperateSelect.
 */
package com.weltalia.cloth.entity;

import com.quatatia.base.entity.base.BaseSeletableWithTempSelectState;

public abstract class BaseSeletable extends BaseSeletableWithTempSelectState {

    public boolean allowOperateSelect() {
        return true;
    }
}
