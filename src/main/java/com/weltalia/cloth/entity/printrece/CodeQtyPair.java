/*
 * Pairs a code, commented as a size, with a quantity string, and copies both values into a
 * StringIdTag or into a new PeimaBasicItem.
 */
package com.weltalia.cloth.entity.printrece;

import com.weltalia.cloth.entity.basic.StringIdTag;

public class CodeQtyPair {

    public String code;//尺码
    public String qty;

    public StringIdTag toStringIdTag() {
        return StringIdTag.deptMaker(code, qty);
    }

    public PeimaBasicItem toPeimaBasicItem() {
        PeimaBasicItem it = new PeimaBasicItem();
        it.code = this.code;
        it.qty = this.qty;
        return it;
    }
}
