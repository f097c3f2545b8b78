/*
 * Shows Stringable items as single-line rows from item_simpletext, writing each item's getString()
 * into the R.id.tv view; the constructor takes only a context, so rows appear once setmList
 * supplies a list.
 */
package com.weltalia.cloth.adapter.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weltalia.cloth.listener.Stringable;
import com.nzkapp.cloth.R;

public class SimpleTextItemAdapter extends RanBaseListAdapter2<Stringable> {
    public SimpleTextItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int genRootViewId() {
        return R.layout.item_simpletext;
    }

    @Override
    public void bindView(View v, Stringable s) {
        ((TextView) get(R.id.tv, v)).setText(s.getString());
    }
}
