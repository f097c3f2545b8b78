/*
 * Carries an in-store record's sew, wash, fabric and other error counts; getString returns null,
 * so it gives no display label.
 */
package com.weltalia.cloth.entity.finishedprocess;

import com.weltalia.cloth.entity.BaseSeletable;

public class InStoreErrorQtyUnit extends BaseSeletable {
    public String inputStoreNo;
    public int sewErrQty;
    public int washErrQty;
    public int fabricErrQty;
    public int otherErrQty;
    public int isInputStore, batch;


    @Override
    public String getString() {
        return null;
    }
}
