/*
 * An item consumer that adds a tryOffer method reporting its outcome as a boolean.
 */
package app.queue;

public interface OfferableQueue<T> extends reactive.ItemConsumer<T> {

    boolean tryOffer(T value);
}
