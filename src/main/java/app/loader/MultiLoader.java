/*
 * Lets a MultiListController hand page fetching and the post-clear reset to screen code, passing
 * itself to each call.
 */
package app.loader;

import app.list.MultiListController;

/**
 * Same role as PageLoadListener, for a MultiListController that drives several lists.
 */
public interface MultiLoader {
    void loadData(boolean refresh, MultiListController controller);

    void resetData(MultiListController controller);
}
