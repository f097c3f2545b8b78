/*
 * Marker type combining BaseQueue with stream.StreamLink, adding no members of its own.
 */
package app.queue;

public interface DisposableSubscriber<T> extends BaseQueue<T>, stream.StreamLink {

}
