package export;

import pageload.PageLoadListener;

/**
 * 导出处理
 */
public abstract class BaseExportHandler implements PageLoadListener {

}
