/*
 * Contract taking a clicked item position, plus a reset method.
 */
package com.weltalia.cloth.component;

public interface ItemClickBackgroundEffect {
    void setClickPosition(int position);

    void reset();
}
