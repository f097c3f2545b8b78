package app.callback2;

import io.reactivex.functions.Consumer;

/**
 * 错误处理者
 */
public interface ErrorCallback extends Consumer<Throwable> {
}
