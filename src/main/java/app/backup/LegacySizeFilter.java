/*
 * Reports a file as too large only when its length is over sizeLimit bytes; equal length passes.
 */
package app.backup;

import java.io.File;

@Deprecated
public class LegacySizeFilter implements SizeFilter {

    public long sizeLimit;

    public LegacySizeFilter(long sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    @Override
    public boolean exceedsSize(File file) {
        return file.length() > sizeLimit;
    }

}
