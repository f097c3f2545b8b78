// Stand-in for the NiceSpinner "Stringext" extension classes (not served by any registry): only what this app calls.
package org.angmarch.views.Stringext;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Text view showing the selected item; a tap opens a drop-down list of the items to pick from. */
public class NiceSpinnerExt extends TextView {

    private final List<StringableExt2> items = new ArrayList<>();
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private int itemTextColor = Color.BLACK;
    private ListPopupWindow popup;

    public NiceSpinnerExt(Context context) {
        this(context, null);
    }

    public NiceSpinnerExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public void attachDataSource(List<? extends StringableExt2> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        if (!items.isEmpty()) {
            setText(items.get(0).getString());
        }
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            setText(items.get(index).getString());
        }
    }

    private void showDropDown() {
        if (items.isEmpty()) {
            return;
        }
        List<String> texts = new ArrayList<>();
        for (StringableExt2 item : items) {
            texts.add(item.getString());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(itemTextColor);
                return view;
            }
        };
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(adapter);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                popup.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        popup.show();
    }
}
