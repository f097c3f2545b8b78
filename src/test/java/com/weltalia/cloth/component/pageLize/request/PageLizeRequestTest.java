/*
 * Tests PageLizeRequest against a stub PageLizable that records calls instead of loading anything.
 * Each test gets a new request from setUp, built on a Robolectric activity, a bare RecyclerView
 * and an adapter, so no state carries over between tests. The tests drive the request through
 * nextPage, addData, refresh, setPageSize and its load-more listener. They then check the page
 * index, the data, how many times onReset ran and the reset flag of each loadPage call.
 */
package com.weltalia.cloth.component.pageLize.request;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.pageLize.PageLizable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paged lists: what a refresh resets and when the list asks its page for more. */
@RunWith(RobolectricTestRunner.class)
public class PageLizeRequestTest {

    final List<Boolean> loads = new ArrayList<>();  // the reset flag of each page load asked for
    /**
     * Counts onReset calls; a refresh that is not ignored adds one.
     */
    int resets;
    PageLizeRequest<String> request;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Layout id 0 and an empty convert: no row is ever bound, so the tests look only at the
        // request's state and the recorded calls.
        BaseQuickAdapter<Tablizable, BaseViewHolder> adapter = new BaseQuickAdapter<Tablizable, BaseViewHolder>(0) {
            @Override
            protected void convert(BaseViewHolder helper, Tablizable item) {
            }
        };
        request = new PageLizeRequest<>(new FrameLayout(activity), new PageLizable() {
            @Override
            public void loadPage(boolean reset, PageLizeRequest r) {
                // Only records the flag and never finishes the load, which is why the request
                // still counts as loading after the first refresh.
                loads.add(reset);
            }

            @Override
            public void onReset(PageLizeRequest r) {
                resets++;
            }
        }, adapter, list);
        request.setupDefault(activity);
    }

    @Test
    public void refreshStartsOverAtPageOneOnceWhileLoading() {
        // Moves the index past 1 and adds two items, so the refresh below must bring the index
        // back to 1 and empty the data.
        request.nextPage();
        request.nextPage();
        request.addData(Arrays.asList("a", "b"));
        request.refresh();
        assertEquals(1, request.getPageIndex());
        assertTrue(request.getData().isEmpty());
        assertEquals(1, resets);
        assertEquals(Arrays.asList(true), loads);

        request.refresh();  // still loading: ignored
        assertEquals(1, loads.size());
    }

    @Test
    public void thePageIsFullOnlyOnceItsSizeIsKnownAndReached() {
        assertFalse("size unknown", request.isPageFull());
        request.setPageSize(2);
        request.addData(Arrays.asList("a"));
        assertFalse(request.isPageFull());
        request.addData(Arrays.asList("b"));
        assertTrue(request.isPageFull());
        request.refresh();
        assertFalse("a refresh forgets the size", request.isPageFull());
        // After the refresh the size is unknown, so the page is not full and load-more asks for a
        // plain page, making loads [true, false].
        request.loadMoreListener.onLoadMoreRequested();  // the list end, after a refresh
        assertEquals(Arrays.asList(true, false), loads);
        request.setPageSize(1);
        // The refresh emptied the data, so one item against a size of 1 makes the page full again.
        request.addData(Arrays.asList("c"));
        request.loadMoreListener.onLoadMoreRequested();  // full again: load-more ends, no page is asked for
        assertEquals(Arrays.asList(true, false), loads);
    }
}
