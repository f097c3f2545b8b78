/*
 * Shows a popup grid of options with an optional search box, single or multiple selection, and a
 * confirm step. Taps reach toggleOption through the adapter, which changes the shared selectedIds
 * set and redraws. In single-select mode a tap confirms and closes at once, while multi-select
 * waits for the footer's confirm button. filterOptions rebuilds the visible list from the full
 * options list whenever the options, the filter text or the search box change. Setters return this
 * so they can be chained before show(anchor), which sizes the popup and places it under the
 * anchor.
 */
package com.weltalia.cloth.component.multicolumn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class MultiColumnDropdown<T extends MultiColumnOption> extends PopupWindow {
    private final Context context;
    private final View header;
    private final TextView titleView;
    private final TextView clearView;
    private final LinearLayout searchLayout;
    private final EditText searchInput;
    private final RecyclerView optionList;
    private final TextView emptyView;
    private final LinearLayout footer;
    private final TextView confirmView;
    private final List<T> options = new ArrayList<>();
    /**
     * Keeps insertion order and holds no duplicates; the adapter reads this same instance, so each
     * change must be followed by refreshList to show.
     */
    private final LinkedHashSet<String> selectedIds = new LinkedHashSet<>();
    private MultiColumnAdapter<T> adapter;
    private OnConfirmListener<T> confirmListener;
    private boolean multiSelect;
    private boolean searchEnabled = true;
    /**
     * Keyword used only while search is disabled; always kept trimmed and never null.
     */
    private String filterText = "";
    private int columnCount = 2;
    /**
     * Zero means unset, so show falls back to the anchor width.
     */
    private int dropdownWidth;

    public MultiColumnDropdown(Context context) {
        super(context);
        this.context = context;

        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_multi_column_dropdown, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setElevation(dpToPx(8));
        // Lets the soft keyboard open for the search box, and the window resizes around it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        header = contentView.findViewById(R.id.llDropdownHeader);
        titleView = contentView.findViewById(R.id.tvDropdownTitle);
        clearView = contentView.findViewById(R.id.tvDropdownClear);
        searchLayout = contentView.findViewById(R.id.llDropdownSearch);
        searchInput = contentView.findViewById(R.id.etDropdownSearch);
        optionList = contentView.findViewById(R.id.rcvDropdownOptions);
        emptyView = contentView.findViewById(R.id.tvDropdownNoOption);
        footer = contentView.findViewById(R.id.llDropdownFooter);
        confirmView = contentView.findViewById(R.id.tvDropdownConfirm);

        clearView.setOnClickListener(v -> clearSelection());
        confirmView.setOnClickListener(v -> confirm());
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters, including edits made by code, as in show and
                // setSearchEnabled.
                filterOptions();
            }
        });

        // Starts with the default of two columns; setColumnCount replaces this layout manager.
        optionList.setLayoutManager(new GridLayoutManager(context, columnCount));
        optionList.setItemAnimator(null);
        // The adapter must exist before filterOptions can fill it, and the watcher above returns
        // early until then.
        setupAdapter();
        updateSearchVisibility();
        updateFooterVisibility();
    }

    @Override
    public void dismiss() {
        // Focus is cleared and the keyboard hidden before the window closes, so the keyboard is
        // not left open over the screen below; a null service result skips the hide.
        searchInput.clearFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(StringFogRuntime.decode(new byte[]{19, 87, 62, 84, 31, 7, 94, 21, 63, 41, 61, 10}));
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        super.dismiss();
    }

    private void filterOptions() {
        if (adapter == null || searchInput == null) {
            return;
        }
        // With search on, the keyword is the trimmed box text; with search off, it is filterText.
        // Example: labels Red, Dark red and Blue with the keyword red keep the first two.
        String keyword = searchEnabled ? searchInput.getText().toString().trim() : filterText;
        List<T> filtered = new ArrayList<>();
        for (T option : options) {
            if (option.matches(keyword)) {
                filtered.add(option);
            }
        }
        // The adapter gets a new list each time while options keeps every option, so clearing the
        // keyword brings all of them back.
        adapter.setNewData(filtered);
        boolean empty = filtered.isEmpty();
        // An empty result swaps the grid for the empty message.
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        optionList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void updateFooterVisibility() {
        if (footer != null) {
            // The footer holds the confirm button, which single-select does not need because a tap
            // already confirms.
            footer.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        }
    }

    private void updateSearchVisibility() {
        if (searchLayout != null) {
            searchLayout.setVisibility(searchEnabled ? View.VISIBLE : View.GONE);
        }
    }

    private void confirm() {
        List<T> selected = getSelectedOptions();
        if (confirmListener != null) {
            // The popup is dismissed whether or not a listener is set.
            confirmListener.onConfirm(selected);
        }
        dismiss();
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: 4dp at density 2.625 gives 10.5 + 0.5 = 11 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Walks options rather than selectedIds. The result follows option order and includes selected
     * options that the filter hides. Ids with no matching option are dropped.
     */
    public List<T> getSelectedOptions() {
        List<T> selected = new ArrayList<>();
        for (T option : options) {
            if (selectedIds.contains(option.optionId())) {
                selected.add(option);
            }
        }
        return selected;
    }

    private void clearSelection() {
        selectedIds.clear();
        refreshList();
        // In single-select mode clearing counts as a choice: the listener gets an empty list and
        // the popup closes.
        if (!multiSelect) {
            confirm();
        }
    }

    private void toggleOption(T option) {
        if (option == null) {
            return;
        }
        if (multiSelect) {
            // remove returns false when the id was absent, so one call both tests and unselects.
            if (!selectedIds.remove(option.optionId())) {
                selectedIds.add(option.optionId());
            }
            refreshList();
            return;
        }
        // Single-select replaces any earlier choice with this one, then confirms and closes.
        selectedIds.clear();
        selectedIds.add(option.optionId());
        refreshList();
        confirm();
    }

    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter captures multiSelect when it is built, so setMultiSelect calls this again; it
     * starts empty, and filterOptions fills it.
     */
    private void setupAdapter() {
        adapter = new MultiColumnAdapter<>(
                new ArrayList<>(),
                selectedIds,
                multiSelect,
                this::toggleOption
        );
        optionList.setAdapter(adapter);
        filterOptions();
    }

    public MultiColumnDropdown<T> setColumnCount(int columnCount) {
        // Zero or negative counts become 1.
        this.columnCount = columnCount > 0 ? columnCount : 1;
        if (optionList != null) {
            optionList.setLayoutManager(new GridLayoutManager(context, this.columnCount));
        }
        return this;
    }

    public MultiColumnDropdown<T> setDropdownWidth(int dropdownWidth) {
        // Only stored; the width takes effect at the next show.
        this.dropdownWidth = dropdownWidth;
        return this;
    }

    public MultiColumnDropdown<T> setHeaderVisible(boolean visible) {
        if (header != null) {
            header.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public MultiColumnDropdown<T> setOptions(List<T> options) {
        this.options.clear();
        if (options != null) {
            this.options.addAll(options);
        }
        filterOptions();
        return this;
    }

    public MultiColumnDropdown<T> setFilterText(String filterText) {
        // Null becomes empty, which matches every option.
        this.filterText = filterText == null ? "" : filterText.trim();
        filterOptions();
        return this;
    }

    public MultiColumnDropdown<T> setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
        updateSearchVisibility();
        // Clearing the box fires the watcher, which now reads filterText because searchEnabled is
        // already false.
        if (!searchEnabled) {
            searchInput.setText("");
        }
        return this;
    }

    public MultiColumnDropdown<T> setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        updateFooterVisibility();
        setupAdapter();
        filterOptions();
        return this;
    }

    public MultiColumnDropdown<T> setOnConfirmListener(OnConfirmListener<T> listener) {
        this.confirmListener = listener;
        return this;
    }

    public MultiColumnDropdown<T> setSelectedIds(Collection<String> selectedIds) {
        // Replaces the previous selection. Null entries are skipped, and a null collection leaves
        // nothing selected.
        this.selectedIds.clear();
        if (selectedIds != null) {
            for (String selectedId : selectedIds) {
                if (selectedId != null) {
                    this.selectedIds.add(selectedId);
                }
            }
        }
        refreshList();
        return this;
    }

    public MultiColumnDropdown<T> setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public void show(View anchor) {
        if (anchor == null) {
            return;
        }
        // A popup that is already shown is closed first, which also hides the keyboard, before it
        // is placed again.
        if (isShowing()) {
            dismiss();
        }
        // Each opening starts with an empty search box; setting the text also refilters through
        // the watcher.
        if (searchEnabled) {
            searchInput.setText("");
        }
        filterOptions();
        // Width falls back from dropdownWidth to the anchor's width and then to 280dp. For
        // example, an anchor not yet laid out reports 0 and gets 280dp.
        int width = dropdownWidth > 0 ? dropdownWidth : anchor.getWidth();
        if (width <= 0) {
            width = dpToPx(280);
        }
        setWidth(width);
        // Placed below the anchor with a 4dp gap.
        showAsDropDown(anchor, 0, dpToPx(4));
    }

    /**
     * Receives the selected options in option order, or an empty list when nothing is chosen.
     */
    public interface OnConfirmListener<T> {
        void onConfirm(List<T> selectedOptions);
    }
}
