package app.common;

import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

public class LogFileNamer extends DateFileNameGenerator {
    /**
     * Appends ".log" to the parent's name, e.g. "x" becomes "x.log".
     */
    @Override
    public String generateFileName(int i, long l) {
        String dateStr = super.generateFileName(i, l);
        dateStr += ".log";
        return dateStr;
    }
}
