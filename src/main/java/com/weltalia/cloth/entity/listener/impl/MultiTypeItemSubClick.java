/*
 * Base class for the deprecated click listener in which the whole-item click does nothing, so
 * subclasses only supply the sub-view click.
 */
package com.weltalia.cloth.entity.listener.impl;

import com.weltalia.cloth.component.Tablizable;

public abstract class MultiTypeItemSubClick implements com.weltalia.cloth.entity.listener.MultiTypeItemClick {
    @Override
    public void click(Tablizable bean) {

    }
}
