/*
 * Shows a bottom sheet that lists the items of one group, as supplied by a Source, and lets the
 * user pick either one item or several. A Builder collects the group, source, listeners, texts,
 * limits and styling. build() creates the fragment, and init copies those values in, fetches the
 * items once and marks preselected entries in the checked array. onCreateDialog then builds the
 * whole view tree in code: a rounded card with a handle, title and hint, a scroll list sized to
 * its content, and either a single cancel row or cancel and confirm buttons. Row taps go through
 * onRowClick, which either reports one item and dismisses, or toggles a flag and refreshes the
 * hint and confirm button.
 */
package com.weltalia.cloth.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectDialog<G, I> extends BottomSheetDialogFragment {

    public static final String TAG = StringFogRuntime.b(new byte[]{});

    /**
     * init maps any mode value other than MODE_MULTI to MODE_SINGLE.
     */
    public static final int MODE_SINGLE = 1;

    public static final int MODE_MULTI = 2;

    /**
     * These colors are shared by every instance and parsed once when the class loads; per dialog,
     * only textColor and accentColor can change.
     */
    private static final int COLOR_CARD = Color.parseColor(StringFogRuntime.b(new byte[]{}));

    private static final int COLOR_ITEM_BG = Color.parseColor(StringFogRuntime.b(new byte[]{}));

    private static final int COLOR_ITEM_BG_PRESSED = Color.parseColor(StringFogRuntime.b(new byte[]{}));

    private static final int COLOR_ITEM_STROKE = Color.parseColor(StringFogRuntime.b(new byte[]{}));

    private static final int COLOR_DIVIDER = Color.parseColor(StringFogRuntime.b(new byte[]{}));

    private static final int COLOR_HINT_BG = Color.parseColor(StringFogRuntime.b(new byte[]{}));

    private static final int COLOR_SUBTEXT = Color.parseColor(StringFogRuntime.b(new byte[]{}));

    private static final int COLOR_HANDLE = Color.parseColor(StringFogRuntime.b(new byte[]{}));

    private static final int COLOR_ARROW = Color.parseColor(StringFogRuntime.b(new byte[]{}));

    private static final int COLOR_DEFAULT_ACCENT = Color.parseColor(StringFogRuntime.b(new byte[]{}));
    /**
     * Filled once in init. An index into this list is the position reported to listeners and the
     * index into checked.
     */
    private final ArrayList<I> items = new ArrayList<>();
    private Source<G, I> source;
    private G group;
    private int mode = MODE_SINGLE;
    private CharSequence groupHint;
    private CharSequence confirmText = StringFogRuntime.b(new byte[]{});
    private CharSequence cancelText = StringFogRuntime.b(new byte[]{});
    private CharSequence emptyText = StringFogRuntime.b(new byte[]{});
    private OnSingleSelect<I> singleListener;
    private OnMultiSelect<I> multiListener;
    /**
     * Holds one flag per item, so it always has the same length as items. Only multi mode reads or
     * toggles it, and selectedCount counts it.
     */
    private boolean[] checked;
    /**
     * Copied from the builder and applied only in init; later changes to either field have no
     * effect.
     */
    private int[] preselected;
    private List<I> preselectedItems;
    /**
     * Both limits are clamped to at least 0 in init. A maxSelect of 0 means no upper limit,
     * because onRowClick only enforces the cap when it is above 0.
     */
    private int minSelect = 0;
    private int maxSelect = 0;
    private int textColor = Color.parseColor(StringFogRuntime.b(new byte[]{}));
    private int accentColor = COLOR_DEFAULT_ACCENT;
    private int groupTextSize = 14;
    private int itemTextSize = 15;
    private int groupMaxLines = 4;
    private int itemMaxLines = 2;
    /**
     * Kept so the refresh methods can update these views after taps. Both stay null until
     * createRootView runs, and btnConfirm stays null in single mode, which is why the refresh
     * methods return early on null.
     */
    private TextView tvHint;
    private TextView btnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored without a builder: nothing to show
        if (source == null && savedInstanceState != null) {

            // No field set by init is written to the Bundle, so any recreated instance starts with
            // source null; that makes this check reliable.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());
        View root = createRootView(getContext());
        dialog.setContentView(root);
        // The BottomSheetDialog places the content inside its own sheet container. Clearing that
        // container's background leaves only the card's rounded background visible.
        View parent = (View) root.getParent();
        if (parent != null) parent.setBackgroundColor(Color.TRANSPARENT);
        return dialog;
    }

    /**
     * The isAdded guard stops the same instance from being added a second time when show is called
     * twice.
     */
    public void show(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, StringFogRuntime.b(new byte[]{}));
        }
    }

    /**
     * The order of steps matters here. tvHint is assigned before refreshHint runs, the boxes array
     * is filled before any row can be tapped, and the list is measured before the scroll view gets
     * its fixed height.
     */
    private View createRootView(Context ctx) {
        FrameLayout root = new FrameLayout(ctx);
        // There is 8dp of horizontal padding on each side. That 16dp total is subtracted again
        // from the screen width when the list is measured, so the measured width matches the real
        // one.
        root.setPadding(dp(ctx, 8), 0, dp(ctx, 8), 0);

        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.VERTICAL);
        float r = dp(ctx, 16);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(COLOR_CARD);
        // The radii are four x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Only the top corners are rounded, so the card sits flat against the bottom
        // of the screen.
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        card.setBackground(bg);
        card.setPadding(0, 0, 0, dp(ctx, 10));

        View handle = new View(ctx);
        GradientDrawable handleBg = new GradientDrawable();
        handleBg.setColor(COLOR_HANDLE);
        handleBg.setCornerRadius(dp(ctx, 2));
        handle.setBackground(handleBg);
        LinearLayout.LayoutParams handleLp =
                new LinearLayout.LayoutParams(dp(ctx, 38), dp(ctx, 4));
        handleLp.gravity = Gravity.CENTER_HORIZONTAL;
        handleLp.topMargin = dp(ctx, 10);
        handleLp.bottomMargin = dp(ctx, 6);
        card.addView(handle, handleLp);

        LinearLayout head = new LinearLayout(ctx);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        head.setPadding(dp(ctx, 18), dp(ctx, 8), dp(ctx, 18), dp(ctx, 14));

        LinearLayout titleCol = new LinearLayout(ctx);
        titleCol.setOrientation(LinearLayout.VERTICAL);
        titleCol.setLayoutParams(
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        TextView tvGroup = new TextView(ctx);
        // A null source yields an empty title, so the view can still be built. TextUtils.isEmpty
        // also turns a null title into an empty string.
        CharSequence title = source == null ? "" : source.groupTitle(group);
        tvGroup.setText(TextUtils.isEmpty(title) ? "" : title);
        // The group title is drawn 1dp larger than the configured size; for example, the default
        // of 14 gives 15.
        tvGroup.setTextSize(TypedValue.COMPLEX_UNIT_DIP, groupTextSize + 1);
        tvGroup.setTextColor(textColor);
        tvGroup.setMaxLines(groupMaxLines);
        tvGroup.setEllipsize(TextUtils.TruncateAt.END);
        tvGroup.setLineSpacing(dp(ctx, 3), 1f);
        titleCol.addView(tvGroup, matchWrap());


        // This view is stored in the field before refreshHint is called below. refreshHint returns
        // early while tvHint is null, so calling it earlier would leave the hint blank.
        tvHint = new TextView(ctx);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvHint.setTextColor(COLOR_SUBTEXT);
        GradientDrawable hintBg = new GradientDrawable();
        hintBg.setColor(COLOR_HINT_BG);
        hintBg.setCornerRadius(dp(ctx, 6));
        tvHint.setBackground(hintBg);
        tvHint.setPadding(dp(ctx, 9), dp(ctx, 5), dp(ctx, 9), dp(ctx, 5));
        LinearLayout.LayoutParams hintLp = matchWrap();
        hintLp.topMargin = dp(ctx, 8);
        titleCol.addView(tvHint, hintLp);
        refreshHint();

        head.addView(titleCol);
        card.addView(head, matchWrap());

        card.addView(divider(ctx), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1));


        ScrollView sv = new ScrollView(ctx);
        sv.setVerticalScrollBarEnabled(false);
        LinearLayout list = new LinearLayout(ctx);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, dp(ctx, 8), 0, dp(ctx, 4));
        sv.addView(list, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));


        // This value is both the minimum row height and the minimum list height. For example, the
        // default itemMaxLines of 2 gives dp(2*18+26), which is dp(62).
        int minRowH = dp(ctx, itemMaxLines * 18 + 26);
        // The array is sized to items and stays all null in single mode. Each row's click listener
        // captures it, so onRowClick can update the checkbox of the tapped row.
        final CheckBox[] boxes = new CheckBox[items.size()];
        if (items.isEmpty()) {

            TextView empty = new TextView(ctx);
            empty.setText(TextUtils.isEmpty(emptyText) ? "" : emptyText);
            empty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            empty.setTextColor(COLOR_SUBTEXT);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, dp(ctx, 26), 0, dp(ctx, 26));
            list.addView(empty, matchWrap());
        } else {
            for (int i = 0; i < items.size(); i++) {
                final int idx = i;
                final I item = items.get(i);

                LinearLayout row = new LinearLayout(ctx);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinimumHeight(minRowH);
                row.setPadding(dp(ctx, 14), dp(ctx, 12), dp(ctx, 14), dp(ctx, 12));
                row.setBackground(rowBackground(ctx));

                if (mode == MODE_MULTI) {
                    CheckBox cb = new CheckBox(ctx);
                    // The box takes no taps or focus itself, so taps reach the row. Its state then
                    // changes only through onRowClick, which keeps checked and the box in step.
                    cb.setClickable(false);
                    cb.setFocusable(false);
                    cb.setChecked(checked[idx]);
                    // The first matching state set wins. The checked state gets the accent color,
                    // and the empty set, which matches every state, gets COLOR_HANDLE; swapping
                    // the order would show COLOR_HANDLE even when checked.
                    cb.setButtonTintList(new ColorStateList(
                            new int[][]{{android.R.attr.state_checked}, new int[0]},
                            new int[]{accentColor, COLOR_HANDLE}));
                    LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    clp.rightMargin = dp(ctx, 6);
                    row.addView(cb, clp);
                    boxes[idx] = cb;
                } else {
                    TextView index = new TextView(ctx);
                    // The badge number is one-based, so idx 0 shows 1.
                    index.setText(String.valueOf(idx + 1));
                    index.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    index.setTextColor(accentColor);
                    index.setGravity(Gravity.CENTER);
                    index.setBackground(badgeBackground(ctx));
                    LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(
                            dp(ctx, 26), dp(ctx, 26));
                    ilp.rightMargin = dp(ctx, 12);
                    row.addView(index, ilp);
                }


                TextView tvItem = new TextView(ctx);
                // Items is non-empty only when source.items returned a list, so source cannot be
                // null inside this loop.
                CharSequence itemT = source.itemTitle(group, item);
                tvItem.setText(TextUtils.isEmpty(itemT) ? "" : itemT);
                tvItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, itemTextSize);
                tvItem.setTextColor(textColor);
                tvItem.setMaxLines(itemMaxLines);
                tvItem.setEllipsize(TextUtils.TruncateAt.END);
                tvItem.setLineSpacing(dp(ctx, 2), 1f);
                tvItem.setGravity(Gravity.CENTER_VERTICAL);
                row.addView(tvItem, new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

                if (mode == MODE_SINGLE) {
                    TextView arrow = new TextView(ctx);
                    arrow.setText(StringFogRuntime.b(new byte[]{}));
                    arrow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    arrow.setTextColor(COLOR_ARROW);
                    arrow.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(
                            dp(ctx, 20), LinearLayout.LayoutParams.WRAP_CONTENT);
                    alp.leftMargin = dp(ctx, 6);
                    row.addView(arrow, alp);
                }

                // idx and item are final copies for this iteration, so each listener reports its
                // own row rather than the loop's last value.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRowClick(idx, item, boxes);
                    }
                });

                LinearLayout.LayoutParams rlp = matchWrap();
                rlp.leftMargin = dp(ctx, 16);
                rlp.rightMargin = dp(ctx, 16);
                rlp.topMargin = dp(ctx, 5);
                rlp.bottomMargin = dp(ctx, 5);
                list.addView(row, rlp);
            }
        }


        // Size the list to its content, at least one row and at most 55% of the screen height
        int contentW = ctx.getResources().getDisplayMetrics().widthPixels - dp(ctx, 16);
        // Measuring at the exact content width with an unspecified height gives the natural height
        // of all rows before anything is attached to a window.
        list.measure(
                View.MeasureSpec.makeMeasureSpec(contentW, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int natural = list.getMeasuredHeight();
        int maxList = (int) (ctx.getResources().getDisplayMetrics().heightPixels * 0.55f);
        // Example: with a natural height of 900px, minRowH of 160px and a 1600px screen, maxList
        // is 880, so the height is 880 and the list scrolls. With a natural height of 120, the
        // result is max(120,160), which is 160.
        int listHeight = Math.min(Math.max(natural, minRowH), maxList);
        card.addView(sv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, listHeight));


        // Multi mode ends with cancel and confirm buttons of equal width. Single mode gets only a
        // cancel row, because tapping a row already selects.
        if (mode == MODE_MULTI) {
            LinearLayout footer = new LinearLayout(ctx);
            footer.setOrientation(LinearLayout.HORIZONTAL);
            footer.setPadding(dp(ctx, 16), dp(ctx, 12), dp(ctx, 16), dp(ctx, 4));

            TextView btnCancel = makeButton(ctx, cancelText, COLOR_HINT_BG, COLOR_SUBTEXT);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                    0, dp(ctx, 46), 1f);
            clp.rightMargin = dp(ctx, 10);
            footer.addView(btnCancel, clp);

            btnConfirm = makeButton(ctx, confirmText, accentColor, Color.WHITE);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // refreshConfirmState also disables the button below minSelect; this check
                    // applies the same rule when the tap happens.
                    if (selectedCount() < minSelect) return;
                    if (multiListener != null) {
                        ArrayList<I> res = new ArrayList<>();
                        ArrayList<Integer> pos = new ArrayList<>();
                        // The loop walks in list order, so positions come out ascending. For
                        // example, checked {false,true,true} gives items 1 and 2 and positions
                        // [1,2].
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                res.add(items.get(i));
                                pos.add(i);
                            }
                        }
                        multiListener.onSelected(res, pos);
                    }
                    // The dialog dismisses after the listener runs, and it also dismisses when no
                    // multiListener is set.
                    dismissAllowingStateLoss();
                }
            });
            footer.addView(btnConfirm,
                    new LinearLayout.LayoutParams(0, dp(ctx, 46), 1f));

            card.addView(footer, matchWrap());
            // This call runs after btnConfirm is assigned, so the button's first enabled state
            // already reflects any preselection.
            refreshConfirmState();
        } else {
            card.addView(divider(ctx), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
            TextView cancel = new TextView(ctx);
            cancel.setText(TextUtils.isEmpty(cancelText) ? "" : cancelText);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            cancel.setTextColor(COLOR_SUBTEXT);
            cancel.setGravity(Gravity.CENTER);
            cancel.setPadding(0, dp(ctx, 13), 0, dp(ctx, 13));
            // A radius of 0 gives a square pressed highlight across the full width.
            cancel.setBackground(pressableBackground(ctx, Color.TRANSPARENT, COLOR_HINT_BG, 0));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            card.addView(cancel, matchWrap());
        }

        root.addView(card, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * In multi mode, checking a new item is refused once maxSelect is reached, but unchecking
     * still works. For example, with maxSelect 2 and two items checked, tapping a third row does
     * nothing, while tapping a checked row clears it. In single mode, the listener gets the item
     * and index and the dialog closes.
     */
    private void onRowClick(int idx, I item, CheckBox[] boxes) {
        if (mode == MODE_MULTI) {
            if (!checked[idx] && maxSelect > 0 && selectedCount() >= maxSelect) {
                return;
            }
            checked[idx] = !checked[idx];
            if (boxes[idx] != null) boxes[idx].setChecked(checked[idx]);
            refreshHint();
            refreshConfirmState();
        } else {
            if (singleListener != null) singleListener.onSelected(item, idx);
            dismissAllowingStateLoss();
        }
    }

    /**
     * The button is enabled at full opacity when the count meets minSelect; otherwise it is
     * disabled and dimmed to 0.45. With minSelect 0 it is always enabled.
     */
    private void refreshConfirmState() {
        if (btnConfirm == null) return;
        boolean ok = selectedCount() >= minSelect;
        btnConfirm.setEnabled(ok);
        btnConfirm.setAlpha(ok ? 1f : 0.45f);
    }

    /**
     * The base text is groupHint when set, otherwise a default chosen by mode. In multi mode, the
     * current selected count is appended between two fixed strings, so this runs both at build
     * time and after every toggle.
     */
    private void refreshHint() {
        if (tvHint == null) return;
        CharSequence base =
                TextUtils.isEmpty(groupHint) ? (mode == MODE_MULTI ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})) : groupHint;
        CharSequence show = mode == MODE_MULTI
                ? TextUtils.concat(base, StringFogRuntime.b(new byte[]{}) + selectedCount() + StringFogRuntime.b(new byte[]{})) : base;
        tvHint.setText(show);
    }

    /**
     * This is a linear count over checked, which must already be set by init.
     */
    private int selectedCount() {
        int c = 0;
        for (boolean b : checked) if (b) c++;
        return c;
    }


    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * The button has a flat rounded background with no pressed state, unlike the rows and the
     * single-mode cancel row.
     */
    private TextView makeButton(Context ctx, CharSequence txt, int bg, int fg) {
        TextView tv = new TextView(ctx);
        tv.setText(TextUtils.isEmpty(txt) ? "" : txt);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setTextColor(fg);
        tv.setGravity(Gravity.CENTER);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bg);
        gd.setCornerRadius(dp(ctx, 10));
        tv.setBackground(gd);
        return tv;
    }


    /**
     * Both states get the same corner radius, so only the color changes on press.
     */
    private StateListDrawable pressableBackground(Context ctx, int normal, int pressed,
                                                  int radiusDp) {
        GradientDrawable n = new GradientDrawable();
        n.setColor(normal);
        n.setCornerRadius(dp(ctx, radiusDp));
        GradientDrawable p = new GradientDrawable();
        p.setColor(pressed);
        p.setCornerRadius(dp(ctx, radiusDp));
        return pressableBackground(ctx, n, p);
    }

    /**
     * The pressed entry is added first because StateListDrawable picks the first matching entry.
     * The empty state set matches everything, so adding it first would hide the pressed look.
     */
    private StateListDrawable pressableBackground(Context ctx, GradientDrawable n,
                                                  GradientDrawable p) {
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, p);
        sld.addState(new int[0], n);
        return sld;
    }


    /**
     * On press, the row gets a different fill and its stroke switches to the accent color. Stroke
     * width 1 is in pixels, not dp.
     */
    private StateListDrawable rowBackground(Context ctx) {
        GradientDrawable n = new GradientDrawable();
        n.setColor(COLOR_ITEM_BG);
        n.setCornerRadius(dp(ctx, 10));
        n.setStroke(1, COLOR_ITEM_STROKE);
        GradientDrawable p = new GradientDrawable();
        p.setColor(COLOR_ITEM_BG_PRESSED);
        p.setCornerRadius(dp(ctx, 10));
        p.setStroke(1, accentColor);
        return pressableBackground(ctx, n, p);
    }


    /**
     * The fill is the accent color at alpha 30 of 255, roughly 12% opacity. The 13dp radius is
     * half of the 26dp badge size, which makes the badge a circle.
     */
    private GradientDrawable badgeBackground(Context ctx) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.argb(30, Color.red(accentColor), Color.green(accentColor),
                Color.blue(accentColor)));
        gd.setCornerRadius(dp(ctx, 13));
        return gd;
    }


    private View divider(Context ctx) {
        View v = new View(ctx);
        v.setBackgroundColor(COLOR_DIVIDER);
        return v;
    }


    /**
     * Converts dp to pixels and truncates toward zero. For example, 16dp at density 2.75 is 44.0
     * and gives 44; 2.5dp at density 1.5 is 3.75 and gives 3.
     */
    public static int dp(Context ctx, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ctx.getResources().getDisplayMetrics());
    }


    /**
     * Null or empty parts are skipped, and the separator goes only between kept parts, so join(",
     * ", "a", "", "b") gives "a, b". A null parts array gives an empty builder, and a null
     * separator is treated as empty. SpannableStringBuilder keeps any spans in the parts.
     */
    public static CharSequence join(CharSequence separator, CharSequence... parts) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (parts == null) return sb;
        if (separator == null) separator = "";
        boolean first = true;
        for (CharSequence p : parts) {
            if (TextUtils.isEmpty(p)) continue;
            if (!first) sb.append(separator);
            sb.append(p);
            first = false;
        }
        return sb;
    }


    /**
     * items is called once from init; groupTitle and itemTitle are called while the view is built,
     * the latter once per row.
     */
    public interface Source<G, I> {

        List<? extends I> items(G group);

        CharSequence groupTitle(G group);

        CharSequence itemTitle(G group, I item);
    }


    public interface OnSingleSelect<I> {

        /**
         * position is the item's index in the list that items(group) returned.
         */
        void onSelected(I item, int position);
    }


    public interface OnMultiSelect<I> {

        /**
         * Both lists follow list order, so selectedPositions is ascending and each entry matches
         * selectedItems at the same index.
         */
        void onSelected(List<I> selectedItems, List<Integer> selectedPositions);
    }


    /**
     * The builder stores values as given. Mode normalization and the clamping of limits and line
     * counts happen in init.
     */
    public static class Builder<G, I> {

        private final G group;
        private final Source<G, I> source;

        private int mode = MODE_SINGLE;

        private OnSingleSelect<I> singleListener;

        private OnMultiSelect<I> multiListener;

        private CharSequence groupHint;

        private CharSequence confirmText = StringFogRuntime.b(new byte[]{});

        private CharSequence cancelText = StringFogRuntime.b(new byte[]{});

        private CharSequence emptyText = StringFogRuntime.b(new byte[]{});

        private int[] preselected;

        private List<I> preselectedItems;

        private int minSelect = 0;

        private int maxSelect = 0;

        private int textColor = Color.parseColor(StringFogRuntime.b(new byte[]{}));

        private int accentColor = COLOR_DEFAULT_ACCENT;

        private int groupTextSize = 14;

        private int itemTextSize = 15;

        private int groupMaxLines = 4;

        private int itemMaxLines = 2;

        /**
         * The group and source are fixed here and passed unchanged to the fragment.
         */
        public Builder(G group, Source<G, I> source) {
            this.group = group;
            this.source = source;
        }

        public Builder<G, I> setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder<G, I> setSingleListener(OnSingleSelect<I> l) {
            this.singleListener = l;
            return this;
        }

        public Builder<G, I> setMultiListener(OnMultiSelect<I> l) {
            this.multiListener = l;
            return this;
        }

        public Builder<G, I> setGroupHint(CharSequence hint) {
            this.groupHint = hint;
            return this;
        }

        public Builder<G, I> setConfirmText(CharSequence t) {
            this.confirmText = t;
            return this;
        }

        public Builder<G, I> setCancelText(CharSequence t) {
            this.cancelText = t;
            return this;
        }

        public Builder<G, I> setEmptyText(CharSequence t) {
            this.emptyText = t;
            return this;
        }

        /**
         * Indices outside the item range are ignored in init. These indices add to any selection
         * made through setPreselectedItems.
         */
        public Builder<G, I> setPreselected(int... idx) {
            this.preselected = idx;
            return this;
        }

        /**
         * Items are matched by identity or equals, and every equal entry in the list gets checked.
         */
        public Builder<G, I> setPreselectedItems(List<I> items) {
            this.preselectedItems = items;
            return this;
        }

        /**
         * A negative value becomes 0 in init, which means no minimum.
         */
        public Builder<G, I> setMinSelect(int min) {
            this.minSelect = min;
            return this;
        }

        /**
         * A value of 0 or less becomes 0 in init, which means no cap.
         */
        public Builder<G, I> setMaxSelect(int max) {
            this.maxSelect = max;
            return this;
        }

        public Builder<G, I> setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder<G, I> setAccentColor(int color) {
            this.accentColor = color;
            return this;
        }

        /**
         * The title is drawn at this size plus 1.
         */
        public Builder<G, I> setGroupTextSize(int sp) {
            this.groupTextSize = sp;
            return this;
        }

        public Builder<G, I> setItemTextSize(int sp) {
            this.itemTextSize = sp;
            return this;
        }

        public Builder<G, I> setGroupMaxLines(int n) {
            this.groupMaxLines = n;
            return this;
        }

        /**
         * Clamped to at least 1 in init. This value also sets the minimum row height and the
         * minimum list height.
         */
        public Builder<G, I> setItemMaxLines(int n) {
            this.itemMaxLines = n;
            return this;
        }

        /**
         * Each call creates a new fragment with its own snapshot of the source's items.
         */
        public GroupSelectDialog<G, I> build() {
            GroupSelectDialog<G, I> d = new GroupSelectDialog<>();
            d.init(this);
            return d;
        }

        public void show(FragmentManager manager) {
            build().show(manager);
        }
    }


    /**
     * The values are copied with clamps: mode becomes single or multi, limits at least 0, and line
     * counts at least 1.
     */
    @SuppressWarnings("unchecked")
    private void init(Builder<G, I> b) {
        this.group = b.group;
        this.source = b.source;
        this.mode = b.mode == MODE_MULTI ? MODE_MULTI : MODE_SINGLE;
        this.singleListener = b.singleListener;
        this.multiListener = b.multiListener;
        this.groupHint = b.groupHint;
        this.confirmText = b.confirmText;
        this.cancelText = b.cancelText;
        this.emptyText = b.emptyText;
        this.preselected = b.preselected;
        this.preselectedItems = b.preselectedItems;
        this.minSelect = Math.max(0, b.minSelect);
        this.maxSelect = Math.max(0, b.maxSelect);
        this.textColor = b.textColor;
        this.accentColor = b.accentColor;
        this.groupTextSize = b.groupTextSize;
        this.itemTextSize = b.itemTextSize;
        this.groupMaxLines = Math.max(1, b.groupMaxLines);
        this.itemMaxLines = Math.max(1, b.itemMaxLines);

        // Items are fetched only once, so later changes to the source are not reflected. A null
        // source or a null list leaves items empty, and the empty text is shown.
        List<? extends I> list = source == null ? null : source.items(group);
        if (list != null) items.addAll(list);
        // checked is sized after items are filled so that its indices line up with items.
        checked = new boolean[items.size()];
        if (preselected != null) {
            // Out-of-range indices are skipped, and repeated indices just set the same flag again.
            for (int p : preselected) {
                if (p >= 0 && p < checked.length) checked[p] = true;
            }
        }
        if (preselectedItems != null) {
            for (int i = 0; i < items.size(); i++) {
                I it = items.get(i);
                for (I sel : preselectedItems) {
                    // The == test lets a null entry match a null item; otherwise equals decides.
                    // The nested loop costs items times preselectedItems comparisons.
                    if (sel == it || (sel != null && sel.equals(it))) {
                        checked[i] = true;
                    }
                }
            }
        }
    }
}
