package app.page;

import android.os.Handler;

import com.weltalia.cloth.entity.basic.StringIdTag;

/**
 * 有关更新事件处理的回调函数
 */
public interface TagUpdateCallback {

    /**
     * 标签值已经更新
     *
     * @param tag      当前更新的标签
     * @param dataLoad 重新加载数据
     */
    void onTagUpdated(StringIdTag tag, boolean dataLoad, Handler callback);
}
