/*
 * A test-only FragmentActivity that hosts one flow tab fragment and records the messages the tab
 * sends through Toastable in a list instead of showing them. open resets SPUtil.prefs, builds and
 * sets up a host, and gives the tab a bundle taken from an ARouter Postcard's extras. It then
 * commits the tab into the content view synchronously and drains the looper, so the tab's view and
 * its first posted work exist on return. tapFirstRow and shown then work on that attached tab.
 */
package com.weltalia.cloth.ui.home.flow;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.weltalia.cloth.listener.Toastable;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.util.SPUtil;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host of a flow module's tab in tests. The module pages (SewManage, QCManage, PackManage, ...) build their tabs
 * from route lists that are hidden strings here, so they stop before their first tab; this host takes the page's
 * part: it is the tab's Toastable host and hands the tab the arguments the page's postcard carries.
 */
public class FlowTabHost extends FragmentActivity implements Toastable {
    /**
     * Messages are kept in arrival order. Exceptions are stored as their String.valueOf text, so a
     * null exception is recorded as "null".
     */
    public final List<String> messages = new ArrayList<>();

    @Override
    public void showMessage(String text) {
        messages.add(text);
    }

    @Override
    public void showMessage(Exception exception) {
        messages.add(String.valueOf(exception));
    }

    public static <T extends Fragment> T open(T tab) {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        FlowTabHost host = Robolectric.buildActivity(FlowTabHost.class).setup().get();
        // what the module page's postcard carries: the tab's index, the factory name and id (keys are hidden)
        tab.setArguments(new Postcard().withInt("", 0).withString("", "").withString("", "").getExtras());
        // commitNow attaches the tab before returning, so getView() is non-null once open returns.
        // android.R.id.content is the activity's root content frame.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        return tab;
    }

    /** Lays the window out, as a device does before rows can be tapped, and taps the list's first row. */
    public static void tapFirstRow(Fragment tab, RecyclerView list) {
        // The row is tapped through the tab's own window decor view at position 0, whatever the
        // adapter's header count.
        ModuleTabHost.tapRow(tab.requireActivity().getWindow().getDecorView(), list, 0);
    }

    public static <T> T shown(Fragment tab, Class<T> type) {
        // Searches the fragment manager that holds the tab, so a dialog fragment the tab shows on
        // that same manager is found. It returns the first match, or null when none matches.
        for (Fragment f : tab.getParentFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
