package com.weltalia.cloth.ui.home;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * A module page's layout with one of its tabs in the fragment container, as the module page adds it. The module
 * pages of parts F and H build their tabs from hidden route paths (or empty route lists), so they stop before
 * their first tab; this host takes the page's part.
 */
public class ModuleTabHost extends ArouterActivity {
    static int layout;
    static Fragment tab;

    @Override public int setRootView() { return layout; }
    @Override public void bindViews(Bundle savedInstanceState) { }
    @Override public CellTitleBar getReturnFlagPosition() { return findViewById(R.id.ctb); }
    @Override public String getPageName() { return null; }
    @Override public void onClick(View v) { }

    @Override
    public void initData(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, tab).commitNow();
    }

    /** Opens the tab in the module page's layout; args are what the page's postcard hands the tab. */
    public static ModuleTabHost open(int pageLayout, Fragment fragment, Bundle args) {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        layout = pageLayout;
        tab = fragment;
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
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            idle();
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    public BottomMenuDialog shownMenu() {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomMenuDialog) return (BottomMenuDialog) f;
        }
        return null;
    }
}
