/*
 * Interface with two hooks a SectionListHelper invokes: one to fetch a page, one after its lists
 * are emptied.
 */
package app.callback;

import app.list.SectionListHelper;

/**
 * Loads data for a SectionListHelper. onLoad runs with refresh true for the first page and false
 * for the next one; onClear runs after the helper has emptied its lists.
 */
public interface SectionLoadCallback {
    void onLoad(boolean refresh, SectionListHelper helper);

    void onClear(SectionListHelper helper);
}
