/*
 * An XLog printer that discards every message it receives.
 */
package app.common;

import com.elvishew.xlog.printer.Printer;

public class NoOpLogListener implements Printer {
    @Override
    public void println(int logLevel, String tag, String msg) {
    }
}
