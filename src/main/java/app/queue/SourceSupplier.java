package app.queue;

import io.reactivex.Observable;

public interface SourceSupplier<T> {
    /**
     * Exposes an Observable of T for callers to subscribe to.
     */
    Observable<T> getSource();
}
