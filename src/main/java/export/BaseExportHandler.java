package export;

import app.loader.PageLoadListener;

/**
 * 导出处理
 */
public abstract class BaseExportHandler implements PageLoadListener {

}
