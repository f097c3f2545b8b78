/*
 * Implemented by screen code so a PagedListController can hand page fetching and the post-clear
 * reset to it, passing itself to each call.
 */
package app.loader;

import app.list.PagedListController;

/**
 * Loads pages for a PagedListController. loadData runs with refresh true for the first page
 * (refresh / first load) and false for the next page; resetData runs after the controller has
 * cleared its lists.
 */
public interface PageLoadListener {
    void loadData(boolean refresh, PagedListController controller);

    void resetData(PagedListController controller);
}
