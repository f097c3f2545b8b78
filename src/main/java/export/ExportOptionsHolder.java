/*
 * Pairs a set of export options with the paged list controller that supplies the data.
 */
package export;

import app.list.PagedListController;

/**
 * 导出时候使用的导出选项持有模型
 */
public class ExportOptionsHolder {

    /**
     * 导出选项
     */
    public ExportOptions options = new ExportOptions();

    /**
     * 数据来源
     */
    public PagedListController source;

    /**
     * 为一个视图配置导出选项
     */
    public static ExportOptionsHolder forConfig(PagedListController config) {
        // The options field keeps its default values; only source is taken from config.
        ExportOptionsHolder holder = new ExportOptionsHolder();
        holder.source = config;
        return holder;
    }
}
