package com.weltalia.cloth.ui.home.salary.SewManagement;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.SewManagement.adapter.ToStartSewDanAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.fragment.ToStartSewFagment;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 24: sewing records. The module page builds its tabs from hidden route paths, which ARouter
 * refuses here; its first tab (orders to start) is shown in a page of the same kind instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SewManagementTest {

    /** The module page's layout with the tab in its fragment container, as the module page adds it. */
    public static class Host extends ArouterActivity {
        static Fragment tab;

        @Override public int setRootView() { return R.layout.page_danlist_frgment_container; }
        @Override public void bindViews(Bundle savedInstanceState) { }
        @Override public CellTitleBar getReturnFlagPosition() { return findViewById(R.id.ctb); }
        @Override public String getPageName() { return null; }
        @Override public void onClick(View v) { }

        @Override
        public void initData(Bundle savedInstanceState) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, tab).commitNow();
        }
    }

    @Test
    public void moduleTabsNeedTheirHiddenRoutes() {
        SPUtil.prefs = null;
        assertThrows(HandlerException.class, () -> Robolectric.buildActivity(SewManagement.class).setup());
    }

    @Test
    public void toStartTabListsOrdersAndATapOpensTheOrderMenu() {
        SPUtil.prefs = null;
        ToStartSewFagment tab = new ToStartSewFagment();
        tab.setArguments(new Bundle());  // what ARouter gives a fragment it builds (the mode key is hidden)
        Host.tab = tab;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = tab.getView().findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof ToStartSewDanAdapter);
        assertNotNull(tab.getView().findViewById(R.id.tvClient));

        ProductDan dan = new ProductDan();
        dan.taskNo = "T001";
        ((ToStartSewDanAdapter) list.getAdapter()).addData(java.util.Collections.singletonList(dan));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getLayoutManager().findViewByPosition(((ToStartSewDanAdapter) list.getAdapter()).getHeaderLayoutCount());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        boolean shown = false;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) shown |= f instanceof BottomMenuDialog;
        assertTrue(shown);
    }
}
