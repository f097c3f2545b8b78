/*
 * Groups one in-store detail result into order rows, matched rows and remaining code-quantity
 * pairs.
 */
package com.weltalia.cloth.entity.finishedprocess;

import com.weltalia.cloth.entity.printrece.CodeQtyPair;

import java.util.List;

public class InStoreDetail {
    public List<InStoreModel> dtOrder;
    public List<InStoreDetailMatch> dtMatch;
    public List<CodeQtyPair> dtRemain;
}
