/*
 * Bottom sheet menu built entirely in code. BottomMenuBuilder collects text and listener pairs,
 * build copies them into a new dialog, and onCreateView turns them into centred rows with thin
 * dividers inside a ScrollView. Tapping a row dismisses the sheet first and then runs the row's
 * listener, if it has one. show does nothing once the FragmentManager has saved its state, and it
 * substitutes a default tag for null.
 */
package com.weltalia.cloth.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单弹窗：一行一个菜单项，点击执行对应监听并关闭弹窗
 */
public class BottomMenuDialog extends BottomSheetDialogFragment {

    private static final String DEFAULT_TAG = "BottomMenuDialog";

    private static final int COLOR_DIVIDER = 0xFFE5E5E5;

    private static final float TEXT_SIZE_SP = 16;

    /**
     * Filled only by BottomMenuBuilder.build. The list is not saved with the fragment, so a sheet
     * recreated by the system comes back with no rows.
     */
    private final List<MenuItem> items = new ArrayList<>();

    /**
     * Read when the view is created, so setTextColor must be called before the sheet is shown.
     */
    private int textColor = Color.BLACK;

    public BottomMenuDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 菜单项
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            // Dividers go only between rows: n items give n-1 dividers, with none above the first
            // row.
            if (i > 0) {
                list.addView(createDivider(list));
            }
            TextView row = createRow(list, item.text, textColor, TEXT_SIZE_SP);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes even when the listener is null, and closing happens before
                    // the listener runs.
                    dismissAllowingStateLoss();
                    if (item.listener != null) {
                        item.listener.onClick(v);
                    }
                }
            });
            list.addView(row);
        }
        // The ScrollView keeps every row reachable when the list is taller than the sheet.
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(list);
        return scrollView;
    }

    private TextView createRow(View parent, CharSequence text, int color, float sizeSp) {
        TextView tv = new TextView(parent.getContext());
        int padH = dp(parent, 16);
        int padV = dp(parent, 14);
        tv.setPadding(padH, padV, padH, padV);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private View createDivider(View parent) {
        View divider = new View(parent.getContext());
        divider.setBackgroundColor(COLOR_DIVIDER);
        // Half a dp truncates to 0 px at density 1 (0.5 cast to int), so max keeps the divider at
        // least 1 px tall.
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(parent, 0.5f))));
        return divider;
    }

    private static int dp(View view, float dp) {
        // The cast truncates: 14 dp at density 2.75 is 38.5 and becomes 38 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }

    public BottomMenuDialog setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, DEFAULT_TAG);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Committing after the state has been saved would throw, so the call is skipped and
        // nothing appears.
        if (manager.isStateSaved()) {
            return;
        }
        // A null tag is replaced by DEFAULT_TAG, so the sheet is always added with a tag.
        super.show(manager, tag == null ? DEFAULT_TAG : tag);
    }

    /**
     * 菜单项：文字 + 点击监听（可为空，为空时只关闭弹窗）
     */
    private static class MenuItem {
        final CharSequence text;
        final View.OnClickListener listener;

        MenuItem(CharSequence text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    public static class BottomMenuBuilder {

        private final List<MenuItem> items = new ArrayList<>();

        public BottomMenuBuilder() {
        }

        public BottomMenuBuilder addItem(CharSequence text, View.OnClickListener listener) {
            // The order of the addItem calls is the row order, from top to bottom.
            items.add(new MenuItem(text, listener));
            return this;
        }

        public BottomMenuDialog build() {
            BottomMenuDialog dialog = new BottomMenuDialog();
            // Items are copied, so anything added to the builder after build leaves this dialog
            // unchanged.
            dialog.items.addAll(items);
            return dialog;
        }
    }
}
