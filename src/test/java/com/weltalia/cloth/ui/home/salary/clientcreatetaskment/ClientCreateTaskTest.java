package com.weltalia.cloth.ui.home.salary.clientcreatetaskment;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter.ClientCreateTaskProductDanAdapter;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.fragment.ClientCreateTaskFagment;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: client-created tasks. The module page's tab titles and tab routes are hidden strings that
 * come out as empty lists here, so selecting its first tab fails; that tab (task list) is shown in
 * the module page's own layout instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientCreateTaskTest {

    /** The module page's layout with the tab in its fragment container, as the module page adds it. */
    public static class Host extends ArouterActivity {
        static Fragment tab;

        @Override public int setRootView() { return R.layout.page_createfloworder_impl; }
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
    public void moduleHasNoTabsWithItsHiddenTitles() {
        SPUtil.prefs = null;
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(ClientCreateTask.class).setup());
    }

    @Test
    public void taskTabListsTasksAndATapOpensTheTaskMenu() {
        SPUtil.prefs = null;
        ClientCreateTaskFagment tab = new ClientCreateTaskFagment();
        tab.setArguments(new Bundle());  // what ARouter gives a fragment it builds (the mode key is hidden)
        Host.tab = tab;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = tab.getView().findViewById(R.id.rcv);
        assertTrue(list.getAdapter() instanceof ClientCreateTaskProductDanAdapter);
        assertNotNull(tab.getView().findViewById(R.id.tvClient));

        ProductDan dan = new ProductDan();
        dan.taskNo = "K001";
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        adapter.addData(Collections.singletonList(dan));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        list.getLayoutManager().findViewByPosition(adapter.getHeaderLayoutCount()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        boolean shown = false;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) shown |= f instanceof BottomMenuDialog;
        assertTrue(shown);
    }
}
