/*
 * A test activity that inflates a given module page layout and adds a given fragment into its
 * fragment container, so a tab can be tested without the module page that normally hosts it. open
 * stores the layout and fragment in static fields, which setRootView and initData read while the
 * activity is built; so open must set them first, and each open replaces them for every later
 * host. The static helpers lay out the window, tap rows or views and find TextViews by text,
 * draining the main looper after each action so that posted work has run before the next
 * assertion.
 */
package com.weltalia.cloth.ui.home;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A module page's layout with one of its tabs in the fragment container, as the module page adds it. Module
 * pages that build their tabs from hidden route paths (or empty route lists) stop before their first tab; this
 * host takes the page's part.
 */
public class ModuleTabHost extends ArouterActivity {
    static int layout;
    static Fragment tab;

    /**
     * Reads the layout that open stored; it stays 0 if open was never called.
     */
    @Override public int setRootView() { return layout; }
    @Override public void bindViews(Bundle savedInstanceState) { }
    @Override public CellTitleBar getReturnFlagPosition() { return findViewById(R.id.ctb); }
    @Override public String getPageName() { return null; }
    @Override public void onClick(View v) { }

    @Override
    public void initData(Bundle savedInstanceState) {
        // commitNow adds the tab synchronously, so its views exist as soon as setup returns; the
        // layout must contain fragment_container.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, tab).commitNow();
    }

    /** Opens the tab in the module page's layout; args are what the page's postcard hands the tab. */
    public static ModuleTabHost open(int pageLayout, Fragment fragment, Bundle args) {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        layout = pageLayout;
        tab = fragment;
        // The arguments are set before the activity is built, so the fragment has them when it is
        // created.
        fragment.setArguments(args);
        ModuleTabHost host = Robolectric.buildActivity(ModuleTabHost.class).setup().get();
        idle();
        return host;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the window out, as a device does before rows can be tapped, and taps the list row at position. */
    public void tapRow(RecyclerView list, int position) {
        tapRow(getWindow().getDecorView(), list, position);
    }

    /** The same for the window whose decor view is root. */
    public static void tapRow(View root, RecyclerView list, int position) {
        layOut(root);
        // A second pass after the idle in the first one places anything that the first pass's
        // posted work added, such as rows filled in during layout.
        layOut(root);
        // This throws if the row at position has no view holder, that is, if it is not laid out on
        // screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Measures and lays out the window at a phone's size (1080 x 1920), as a device does. */
    public static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    /** Every TextView under v, in drawing order. */
    public static List<TextView> texts(View v) {
        List<TextView> found = new ArrayList<>();
        // The order is pre-order: a view comes before its children, and children come in index
        // order.
        if (v instanceof TextView) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return found;
    }

    /** The TextViews under v that show exactly text. */
    public static List<TextView> texts(View v, String text) {
        List<TextView> found = texts(v);
        // This is an exact match, unlike shows, which accepts any TextView whose text contains the
        // string.
        found.removeIf(t -> !text.contentEquals(t.getText()));
        return found;
    }

    /** Taps v where a finger would: on v, or on the nearest clickable view that holds it. */
    public static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        // By now v is the first clickable view found walking up from the given one, possibly the
        // view itself.
        v.performClick();
        idle();
    }

    /** Whether a TextView under v shows text. */
    public static boolean shows(View v, String text) {
        for (TextView t : texts(v)) {
            if (t.getText().toString().contains(text)) return true;
        }
        return false;
    }

    /**
     * Returns the first BottomMenuDialog among the activity's fragments, or null when no menu is
     * showing.
     */
    public BottomMenuDialog shownMenu() {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomMenuDialog) return (BottomMenuDialog) f;
        }
        return null;
    }
}
