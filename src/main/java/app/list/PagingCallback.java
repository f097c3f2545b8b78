/*
 * Hooks for a PagedListController: its reset calls onReset, and onLoaded takes a loaded BsResult.
 */
package app.list;

import com.weltalia.cloth.entity.basic.BsResult;

public interface PagingCallback<T> {
    void onReset(PagedListController controller);

    void onLoaded(PagedListController controller, BsResult<T> result);
}
