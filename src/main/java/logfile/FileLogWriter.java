/*
 * Appends text lines to one file through a BufferedWriter, creating the file and any missing
 * folders on open. open must succeed before append; close clears every field so the object can
 * open another file, and onFileCreated runs only when open created the file.
 */
package logfile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import logging.Logger;

public class FileLogWriter extends LogWriter {
    public String fileName;
    public File file;
    public BufferedWriter writer;

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public boolean isOpen() {
        // Reports closed if the file was deleted after opening; after close, the null writer
        // short-circuits before the null file is touched.
        return writer != null && file.exists();
    }

    @Override
    public boolean open(File file) {
        fileName = file.getName();
        this.file = file;
        boolean isNew = false;
        if (!this.file.exists()) {
            try {
                File folder = this.file.getParentFile();
                if (!folder.exists())
                    folder.mkdirs();
                this.file.createNewFile();
                isNew = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                close();
                return false;
            }
        }
        try {
            // Append mode keeps the contents of an existing log file.
            writer = new BufferedWriter(new FileWriter(this.file, true));

            if (isNew) {
                onFileCreated(this.file);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            close();
            return false;
        }
    }

    public void onFileCreated(File file) {
    }

    @Override
    public void append(String text) {
        try {
            writer.write(text);
            writer.newLine();
            writer.flush();
        } catch (Exception ex) {
            // Failures, including append on a writer that was never opened, are logged and
            // swallowed, not thrown.
            Logger.getInstance().error("append log failed: " + ex.getMessage());
        }
    }

    /**
     * Returns true even when closing the writer fails, and works on a writer that was never
     * opened.
     */
    @Override
    public boolean close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        writer = null;
        fileName = null;
        file = null;
        return true;
    }
}
