package app.page;

import android.os.Handler;

/**
 * 有关更新处理
 */
public interface HandlerUpdater {

    /**
     * 执行更新
     *
     * @param position 目标位置
     */
    void update(int position);

    /**
     * 返回线程的处理器
     */
    Handler getHandler();
}
