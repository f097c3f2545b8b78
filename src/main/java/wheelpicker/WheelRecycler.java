package wheelpicker;

import android.view.View;
import android.widget.LinearLayout;

import com.jzxiang.pickerview.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Caches views taken out of a WheelView's layout for reuse. Item views and empty views are kept in
 * separate lists.
 */
public class WheelRecycler {

    // Cached items
    public List<View> itemViews;
    /**
     * Both caches stay null until the first view of that kind is recycled.
     */
    public List<View> emptyViews;

    public final WheelView wheelView;

    public WheelRecycler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * Adds view to cache.
     *
     * @param view  the view to be cached
     * @param cache the list of cached views
     * @return the cache containing view
     */
    public final List<View> addToCache(View view, List<View> cache) {
        // The list is created on first use, so callers must store the returned list.
        if (cache == null) {
            cache = new LinkedList<View>();
        }
        cache.add(view);
        return cache;
    }

    /**
     * Clears wheel cache.
     */
    public void clearCache() {
        if (itemViews != null) {
            itemViews.clear();
        }
        if (emptyViews != null) {
            emptyViews.clear();
        }
    }

    /**
     * Clears specified container of the layout if it is invalid.
     *
     * @param container a linear layout to remove invalid views from.
     * @param first     a number of first visible layout item.
     * @param validator the range of indexes whose views stay
     * @param count     passed on to the recycling of a view
     * @return A new number of first visible item.
     */
    public int removeInvalidViews(LinearLayout container, int first, ItemsRange validator, int count) {
        int index = first;

        int i = 0;
        // i advances only when a child is kept, because removeViewAt shifts later children down.
        // index advances on every pass.
        while (i < container.getChildCount()) {
            if (!validator.contains(index)) {
                recycleView(container.getChildAt(i), index, count);
                container.removeViewAt(i);

                // Removing leading children moves the first visible item forward. Example: first=5
                // with items 5 and 6 invalid and 7 valid returns 7.
                if (i == 0) {
                    ++first;
                }
            } else {
                ++i;
            }

            ++index;
        }

        return first;
    }

    /**
     * Recycles item.
     *
     * @param view  the item view or empty view.
     * @param index the index in wheel view.
     * @param count unused
     */
    public final void recycleView(View view, int index, int count) {
        int itemCount = wheelView.getViewAdapter().getItemsCount();

        // Out-of-range positions count as empty views only on a non-cyclic wheel.
        if ((index < 0 || index >= itemCount) && !wheelView.isCyclic()) {
            // empty view
            emptyViews = addToCache(view, emptyViews);
        } else {
            // A cyclic wheel needs a non-zero item count here. Example: itemCount 10 turns index
            // -13 into -3, and then into 7.
            while (index < 0) {
                index = itemCount + index;
            }

            index %= itemCount;
            itemViews = addToCache(view, itemViews);
        }
    }

    /**
     * Removes view from specified cache and returns it.
     *
     * @param cache the cache
     * @return the first view in cache.
     */
    public final View pollFirstView(List<View> cache) {
        // Takes views from the front, so they are reused in the order they were cached. A null or
        // empty cache gives null.
        if (cache != null && cache.size() > 0) {
            View view = cache.get(0);
            cache.remove(0);

            return view;
        }
        return null;
    }

    /**
     * Gets empty view.
     *
     * @return the cached empty view. {@code Null} if there is no empty views in cache.
     */
    public View getEmptyView() {
        return pollFirstView(emptyViews);
    }

    /**
     * Gets item view.
     *
     * @return the cached view. {@code Null} if there is no item views in cache.
     */
    public View getCachedView() {
        return pollFirstView(itemViews);
    }
}
