package app.backup;

/**
 * A backup rule is also a SizeFilter, so each rule carries its own size check.
 */
public interface BackupRule extends SizeFilter {

    /**
     *
     * @param filePath 原文件 file path
     * @param index    对应备份顺序
     * @return         用于备份文件的 file path
     */
    String backupName(String filePath, int index);

    /**
     *
     * @return         要备份的最多文件数
     */
    int getKeepCount();

}
