package app.callback;

/**
 * 多回调接口
 *
 */
public interface Callback2<T> {

    /**
     * 成功回调
     *
     * @param data 返回数据
     */
    void onSuccess(T data);

    /**
     * 失败回调
     *
     * @param error 错误信息
     */
    void onError(Throwable error);
}
