/*
 * Single callback that receives the Tablizable item whose picture was clicked.
 */
package com.weltalia.cloth.entity.listener.impl;

import com.weltalia.cloth.component.Tablizable;

public interface MultiTypeItemPicClick {
    void picClick(Tablizable tablizable);
}
