/*
 * Names log files by date, as the base generator does, with ".log" appended.
 */
package app.common;

import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

public class LogFileNamer extends DateFileNameGenerator {
    @Override
    public String generateFileName(int logLevel, long timestamp) {
        String dateStr = super.generateFileName(logLevel, timestamp);
        dateStr += ".log";
        return dateStr;
    }
}
