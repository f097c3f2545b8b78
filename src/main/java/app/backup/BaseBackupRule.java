/*
 * Names backups by appending .bak. and the index: a.log.bak.2.
 */
package app.backup;

public abstract class BaseBackupRule implements BackupRule {

    @Override
    public String backupName(String filePath, int index) {
        return filePath + ".bak." + index;
    }

}
