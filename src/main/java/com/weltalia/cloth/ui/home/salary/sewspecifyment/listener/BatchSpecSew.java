/*
 * Callback that receives the rows checked at the moment of a batch click, possibly an empty list.
 */
package com.weltalia.cloth.ui.home.salary.sewspecifyment.listener;

import com.weltalia.cloth.entity.ProductDan;

import java.util.ArrayList;

public interface BatchSpecSew {
    void onBatchSpec( ArrayList<ProductDan> listPickedOut);
}
