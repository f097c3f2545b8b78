/*
 * Lets a SimpleListController hand page fetching and post-clear reset to screen code.
 */
package app.loader;

import app.list.SimpleListController;

/**
 * Same role as PageLoadListener, for a SimpleListController.
 */
public interface SimpleLoader {
    void loadData(boolean refresh, SimpleListController controller);

    void resetData(SimpleListController controller);
}
