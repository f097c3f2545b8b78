package app.callback2;

/**
 * 默认实现
 */
public class DefaultErrorCallback implements ErrorCallback {
}
