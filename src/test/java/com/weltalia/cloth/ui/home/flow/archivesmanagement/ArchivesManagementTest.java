/*
 * Expects building the archives page to throw IndexOutOfBoundsException. It then hosts the
 * archives tab through ModuleTabHost.open with the create-order layout and an empty bundle. It
 * checks the style filter view and the adapter type. One Archives entry is added to the tab's page
 * request and the adapter is refreshed. A tap on the first data row must make ModuleTabHost report
 * a shown menu.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement;

import android.os.Bundle;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter.ArchiveAdapter;
import com.weltalia.cloth.ui.home.flow.archivesmanagement.fragment.ArchivesFagment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Style archives. The module page names its tabs by hidden strings (empty lists here) and stops at its
 * first tab; that tab (the archives) is shown in the page's layout instead: it lists the archived styles, and a
 * tapped style opens its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchivesManagementTest {

    @Test
    public void archiveTabListsStylesAndATapOpensTheStyleMenu() {
        SPUtil.prefs = null;
        // This line fails if the page starts building without error, which signals that the page
        // itself can be tested directly.
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(ArchivesManagement.class).setup());

        ArchivesFagment tab = new ArchivesFagment();
        // This tab is hosted in page_createfloworder_impl rather than the container layout used
        // for the fabric and in-store tabs.
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        assertNotNull(tab.getView().findViewById(R.id.tvStyle));
        assertTrue(tab.adapter instanceof ArchiveAdapter);

        // a page of the server's answer, as the tab's loader adds it
        Archives style = new Archives();
        // The id and style number give the entry enough data to be bound as a row; other fields
        // keep their defaults.
        style.id = 9;
        style.styleNo = "S900";
        tab.pageRequest.addItem(style);
        // The adapter is refreshed so the added style becomes a bound row before the tap.
        tab.adapter.notifyDataSetChanged();
        // The header count as the position selects the first data row, skipping any header views.
        host.tapRow(tab.recyclerView, tab.adapter.getHeaderLayoutCount());
        assertNotNull("style menu", host.shownMenu());
    }
}
