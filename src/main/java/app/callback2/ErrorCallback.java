package app.callback2;

import app.function.ErrorConsumer;

/**
 * 错误处理者
 */
public interface ErrorCallback extends ErrorConsumer<Throwable> {
}
