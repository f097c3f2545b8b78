package export;

import app.common.LogUtils;

import java.io.File;

/**
 * 导出参数的配置元素
 */
public class ExportOptions {
    /**
     * 模板名称
     */
    public String templateName = "模板";

    /**
     * 输出文件名称
     */
    public String fileName = "demo.xlsx";

    /**
     * 输出目录
     */
    public File outputDir = LogUtils.getLogDir();

}
