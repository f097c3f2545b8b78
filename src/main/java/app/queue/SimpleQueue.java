package app.queue;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

/**
 * Offer takes only non-null values, so a null from poll can only mean the queue was empty.
 */
public interface SimpleQueue<T> {

    /**
     * Adds the element to the queue.
     * @param value the element to add
     * @return true if the element was added to the queue
     */
    boolean offer(@NonNull T value);

    /**
     * Removes the head element of the queue and returns it.
     * @return the head element or null if the queue is empty
     */
    @Nullable
    T poll() throws Exception;

    /**
     * Returns true if this queue is empty
     * @return true if the queue is empty
     */
    boolean isEmpty();

    /**
     * Clears out the queue.  i.e. removes all elements.
     */
    void clear();
}
