/*
 * Callback giving either one typed result or a Throwable on failure.
 */
package com.weltalia.cloth.component.callback;

public interface ObjectCallback<T> {
    void onResult(T result);
    void onError(Throwable throwable);
}
