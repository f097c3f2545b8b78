package app.queue;

import io.reactivex.annotations.Nullable;

/**
 * Lets callers poll without catching Exception; null still means empty.
 */
public interface ReadableQueue<T> extends SimpleQueue<T> {

    /**
     * Same as {@link SimpleQueue#poll()}, but without a checked exception.
     */
    @Override
    @Nullable
    T poll();
}
