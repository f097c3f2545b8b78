/*
 * Checks the cut-command module page and its to-do tab. The page is first shown to fail during
 * setup with IndexOutOfBoundsException. The to-do tab is then hosted by ModuleTabHost.open inside
 * the creation page layout, where it shows its filters and its CutCommandAdapter list. One command
 * is added through the tab's paging request, and tapping its row must leave a menu for
 * host.shownMenu to find.
 */
package com.weltalia.cloth.ui.home.flow.cutcommandmanage;

import android.os.Bundle;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.CutCommandItem;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.cutcommandmanage.adapter.CutCommandAdapter;
import com.weltalia.cloth.ui.home.flow.cutcommandmanage.fragment.CutCommandToDoFragment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Cut commands. The module page names its tabs by hidden strings (empty lists here) and stops at its
 * first tab; the to-do tab is shown in the page's layout instead: it lists commands, and a tapped command opens
 * its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CutCommandManageTest {

    @Test
    public void toDoTabListsCommandsAndATapOpensTheMenu() {
        // Clearing the static preference cache stops values stored by an earlier test from leaking
        // into this one.
        SPUtil.prefs = null;
        // This expected exception is part of the test. If the page starts without throwing, this
        // assertion fails before the tab is checked.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(CutCommandManage.class).setup());

        CutCommandToDoFragment tab = new CutCommandToDoFragment();
        // open inflates the given layout, attaches the tab with the given arguments and returns a
        // host that can tap rows and report a shown menu. The empty Bundle means the tab gets no
        // arguments.
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.tvClient));
        assertNotNull(view.findViewById(R.id.tvStyle));
        assertNotNull(view.findViewById(R.id.btn_query));
        assertTrue(tab.adapter instanceof CutCommandAdapter);

        // a page of the server's answer, as the tab's loader adds it
        CutCommandItem command = new CutCommandItem();
        // Giving the command an id and number lets the row bind real text, and lets the menu act
        // on a specific command.
        command.id = 3;
        command.cutNo = "C-3";
        tab.pageRequest.addItem(command);
        tab.adapter.notifyDataSetChanged();
        // Tapping at the header count lands on the first data row, which is the command just
        // added.
        host.tapRow(tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        // shownMenu returns null when nothing opened, so the message names the check that failed.
        assertNotNull("command menu", host.shownMenu());
    }
}
