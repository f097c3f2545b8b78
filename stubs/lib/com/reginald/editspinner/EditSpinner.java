// Stand-in for the EditSpinner library (com.reginald.editspinner; not served by any registry): only what this app calls.
package com.reginald.editspinner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

/** Text field with a drop-down arrow; the arrow (or any tap when not editable) opens the adapter's items. */
public class EditSpinner extends EditText {

    private ListPopupWindow popup;
    private ListAdapter adapter;
    private KeyListener editKeyListener;
    private boolean editable = true;

    public EditSpinner(Context context) {
        this(context, null);
    }

    public EditSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editKeyListener = getKeyListener();
        Drawable[] drawables = getCompoundDrawablesRelative();
        if (drawables[2] == null) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1],
                    context.getResources().getDrawable(android.R.drawable.arrow_down_float), drawables[3]);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (popup != null) {
            popup.setAdapter(adapter);
        }
    }

    /** false: the text cannot be typed, a tap anywhere opens the drop-down. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        setKeyListener(editable ? editKeyListener : null);
        setCursorVisible(editable);
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    public void showDropDown() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (popup == null) {
            popup = new ListPopupWindow(getContext());
            popup.setAnchorView(this);
            popup.setModal(true);
            popup.setAdapter(adapter);
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing an item here only closes the list, so the field's text stays as it
                    // was; the real EditSpinner also writes the chosen item's text into the field.
                    dismissDropDown();
                }
            });
        }
        popup.show();
    }

    public void dismissDropDown() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && (!editable || onArrow(event.getX()))) {
            if (isPopupShowing()) {
                dismissDropDown();
            } else {
                showDropDown();
            }
            if (!editable) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean onArrow(float x) {
        Drawable arrow = getCompoundDrawablesRelative()[2];
        if (arrow == null) {
            return false;
        }
        int width = arrow.getBounds().width() + getCompoundDrawablePadding() + getPaddingEnd();
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? x <= width : x >= getWidth() - width;
    }
}
