package app.backup;

import java.io.File;

/**
 * Implemented by SizeBackupRule and LegacySizeFilter, both with the same strict comparison.
 */
public interface SizeFilter {

    /**
     *
     * @param file     原文件
     * @return         文件大小是否超过了某一值
     */
    boolean exceedsSize(File file);

}
