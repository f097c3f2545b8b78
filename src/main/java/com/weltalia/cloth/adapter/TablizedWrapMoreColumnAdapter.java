/*
 * Base for table adapters whose columns are laid out entirely by the subclass. One abstract
 * three-argument convert binds both the header and the rows. The header is a copy of the row
 * layout, bound once at construction with a null item and isHeader true. Each row binds later
 * through the standard convert, with isHeader false.
 */
package com.weltalia.cloth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nzkapp.cloth.R;

import java.util.List;

public abstract class TablizedWrapMoreColumnAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    Context _context;
    View inflate = null;

    /**
     * Not called in this class; the header's content comes only from the subclass's convert.
     */
    public String[] tableTitleColumn1() {
        return new String[]{};
    }


    public TablizedWrapMoreColumnAdapter(List<T> data) {
        super(R.layout.item_cash_tablize_wrap_morecolumn, data);
    }

    public TablizedWrapMoreColumnAdapter(List<T> data, Context context) {
        this(data, context, null);
    }

    public TablizedWrapMoreColumnAdapter(List<T> data, Context context, ViewGroup headerContiner) {
        this(R.layout.item_cash_tablize_wrap_morecolumn, data, context, headerContiner);
    }

    public TablizedWrapMoreColumnAdapter(int layoutResId, List<T> data, Context context, ViewGroup headerContiner) {
        super(layoutResId, data);
        _context = context;
        inflate = LayoutInflater.from(context).inflate(layoutResId, null);
        if (headerContiner == null) {
            addHeaderView(inflate);
        } else {
            headerContiner.addView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Binding the header here runs the subclass's convert before the subclass's fields are
        // set, and with a null item, so that method must check isHeader before touching the item.
        headerHolder = new BaseViewHolder(inflate);
        convert(headerHolder, null, true);
    }

    public TablizedWrapMoreColumnAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, T item) {
        // Rows always pass false, so a true flag is seen only once, for the header.
        convert(helper, item, false);
    }

    private BaseViewHolder headerHolder;


    public abstract void convert(BaseViewHolder helper, T item, boolean isHeader);
}
