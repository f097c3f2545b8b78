/*
 * A Callable whose call() is redeclared without the checked Exception, so callers need no try
 * block.
 */
package app.queue;

import java.util.concurrent.Callable;

public interface CallableSupplier<T> extends Callable<T> {
    @Override
    T call();
}
