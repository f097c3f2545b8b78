/*
 * Forwards every throwable it receives to RxJava's global error handler, RxJavaPlugins.onError.
 */
package app.callback2;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * 默认实现
 */
public class DefaultErrorCallback implements ErrorCallback {
    @Override
    public void accept(Throwable throwable) {
        RxJavaPlugins.onError(throwable);
    }
}
