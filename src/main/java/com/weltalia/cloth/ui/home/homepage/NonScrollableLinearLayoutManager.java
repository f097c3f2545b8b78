/*
 * LinearLayoutManager that reports it cannot scroll vertically, so its RecyclerView does not
 * scroll vertically.
 */
package com.weltalia.cloth.ui.home.homepage;

import androidx.recyclerview.widget.LinearLayoutManager;

public  class NonScrollableLinearLayoutManager extends LinearLayoutManager {
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    protected NonScrollableLinearLayoutManager() {
        super(null);
    }
}
