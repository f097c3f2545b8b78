/*
 * Backup rule that treats a file as too large when its length is over sizeLimit bytes, and keeps
 * at most keepCount backups.
 */
package app.backup;

import java.io.File;

public class SizeBackupRule extends BaseBackupRule {

    public long sizeLimit;
    public int keepCount;

    public SizeBackupRule(long sizeLimit, int keepCount) {
        this.sizeLimit = sizeLimit;
        this.keepCount = keepCount;
    }

    @Override
    public int getKeepCount() {
        return keepCount;
    }

    @Override
    public boolean exceedsSize(File file) {
        return file.length() > sizeLimit;
    }

}
