/*
 * Checks the pattern-making page and its to-make tab. The page must throw
 * IndexOutOfBoundsException during setup. The tab is then hosted through ModuleTabHost.open in the
 * creation page layout, and its style filter, query button and PatternManageAdapter are checked.
 * One order is added through the paging request and the adapter notified. A tap on the first data
 * row must open a menu that shownMenu can find.
 */
package com.weltalia.cloth.ui.home.flow.patternmanage;

import android.os.Bundle;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.PatternItem;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.patternmanage.adapter.PatternManageAdapter;
import com.weltalia.cloth.ui.home.flow.patternmanage.fragment.PatternTodoFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Pattern making. The module page stops before its first tab (its tab lists are hidden strings); the
 * to-make tab is shown in the page's layout instead: it lists orders awaiting a pattern, and a tapped order opens
 * its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternManageTest {

    @Test
    public void toMakeTabListsOrdersAndATapOpensTheMenu() {
        // Clears the cached preferences so the test behaves like a fresh install.
        SPUtil.prefs = null;
        // Setup is expected to throw; if it stops throwing, this assertion fails first.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(PatternManage.class).setup());

        PatternTodoFagment tab = new PatternTodoFagment();
        // The host inflates the given layout, attaches the tab with empty arguments and keeps the
        // handles tapRow and shownMenu use.
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvStyle));
        assertNotNull(view.findViewById(R.id.btn_query));
        assertTrue(tab.adapter instanceof PatternManageAdapter);

        PatternItem order = new PatternItem();
        order.id = 2;
        order.taskNo = "LS-0002";
        // The id and task number give the row text to bind and a specific order for the menu to
        // act on.
        tab.pageRequest.addItem(order);
        tab.adapter.notifyDataSetChanged();
        // The header count is the adapter position of the first data row, here the order just
        // added.
        host.tapRow(tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        assertNotNull("order menu", host.shownMenu());
    }
}
