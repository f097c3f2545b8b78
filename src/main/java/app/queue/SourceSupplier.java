package app.queue;

import reactive.ObservableChain;

public interface SourceSupplier<T> {
    /**
     * Exposes an ObservableChain of T for callers to subscribe to.
     */
    ObservableChain<T> getSource();
}
