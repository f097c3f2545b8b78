/*
 * Marker type combining BaseQueue with resource.Releasable, declaring nothing further of its own.
 */
package app.queue;

public interface ExtendedSubscriber<T> extends BaseQueue<T>, resource.Releasable {
}
