/*
 * Abstract contract for a log sink: open a file, append lines, query its state and close it.
 */
package logfile;

import java.io.File;

public abstract class LogWriter {
    public abstract boolean open(File file);

    public abstract boolean close();

    public abstract File getFile();

    public abstract String getFileName();

    public abstract boolean isOpen();

    public abstract void append(String text);
}
