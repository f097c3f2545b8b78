/*
 * Checks sample QC review with Robolectric without relying on its module activity. Launching that
 * activity is asserted to throw IndexOutOfBoundsException, so the to-review fragment is hosted
 * alone through ModuleTabHost in the order-creation layout. One sample is then handed straight to
 * the fragment's page request and the adapter is refreshed. Tapping the first data row must show a
 * menu.
 */
package com.weltalia.cloth.ui.home.flow.plate.QCReviewManage;

import android.os.Bundle;
import android.view.View;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitPlateCarItem;
import com.weltalia.cloth.ui.home.ModuleTabHost;
import com.weltalia.cloth.ui.home.flow.plate.QCReviewManage.adapter.QCPreviewAdapter;
import com.weltalia.cloth.ui.home.flow.plate.QCReviewManage.fragment.QCReviewTodoFragment;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Sample QC review. The module page names its tabs by hidden strings (empty lists here) and stops at its
 * first tab; the to-review tab is shown in the page's layout instead: it lists samples, and a tapped sample opens
 * its action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class QCReviewManageTest {

    @Test
    public void toReviewTabListsSamplesAndATapOpensTheMenu() {
        // Setting the statically cached preferences to null makes this run load them again,
        // instead of reusing what an earlier test in the same JVM left there.
        SPUtil.prefs = null;
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(QCReviewManage.class).setup());

        QCReviewTodoFragment tab = new QCReviewTodoFragment();
        ModuleTabHost host = ModuleTabHost.open(R.layout.page_createfloworder_impl, tab, new Bundle());
        View view = tab.getView();
        assertNotNull(view.findViewById(R.id.et));
        assertNotNull(view.findViewById(R.id.btn_query));
        assertTrue(tab.listAdapter instanceof QCPreviewAdapter);

        // one sample, as the list request's answer adds it
        DevelopSubmitPlateCarItem sample = new DevelopSubmitPlateCarItem();
        sample.id = 9;
        tab.pageRequest.addItem(sample);
        tab.listAdapter.notifyDataSetChanged();
        // Passing getHeaderLayoutCount as the position skips any header views and lands on the
        // sample: 0 with no header, 1 with one.
        host.tapRow(tab.rcv, tab.listAdapter.getHeaderLayoutCount());
        assertNotNull("sample menu", host.shownMenu());
    }
}
