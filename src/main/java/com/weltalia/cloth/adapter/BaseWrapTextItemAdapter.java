/*
 * Base for wrapped text lists of StringSelectable items, using item_text_wrap by default. It keeps
 * the constructor's list as rawList and leaves convert to subclasses.
 */
package com.weltalia.cloth.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.listener.StringSelectable;
import com.nzkapp.cloth.R;

import java.util.List;

public abstract class BaseWrapTextItemAdapter<T extends StringSelectable>
        extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Final, so it remains the list given at construction.
     */
    @NonNull
    private final List<T> rawList;

    public BaseWrapTextItemAdapter(@NonNull List<T> data) {
        super(R.layout.item_text_wrap, data);
        rawList = data;
    }

    @NonNull
    public List<T> getRawList() {
        return rawList;
    }

    public BaseWrapTextItemAdapter(int layoutResId,
                                   @NonNull List<T> data) {
        super(layoutResId, data);
        this.rawList = data;
    }


}
