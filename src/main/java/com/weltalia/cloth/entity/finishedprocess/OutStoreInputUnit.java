/*
 * Pairs a code with an entered and an allowed quantity; getString returns the code as its display
 * text.
 */
package com.weltalia.cloth.entity.finishedprocess;

import com.weltalia.cloth.entity.BaseSeletable;

public class OutStoreInputUnit extends BaseSeletable {
    public String code;
    public int inputQty, allowQty;

    @Override
    public String getString() {
        return code;
    }
}
