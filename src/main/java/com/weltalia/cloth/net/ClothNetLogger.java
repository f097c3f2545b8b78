/*
 * Forwards ASPNetClient log lines to Logger and events to DebugLogSender. Each is gated by its own
 * instance flag together with the global SuperWebServiceTask.enabled switch.
 */
package com.weltalia.cloth.net;

import com.synovex.debuglog.DebugLogSender;
import com.synovex.net.ASPNetLogger;
import com.weltalia.cloth.network.SuperWebServiceTask;
import com.weltalia.cloth.util.Logger;

public class ClothNetLogger implements ASPNetLogger {
    public boolean loggingEnabled = true;
    public boolean debugLogEnabled = true;

    @Override
    public void log(String tag, String message) {
        // Both loggingEnabled and the global switch must be set. Every message goes out at error
        // level, whatever its content.
        if (loggingEnabled && SuperWebServiceTask.enabled) {
            Logger.logError(tag, message);
        }
    }

    @Override
    public void logEvent(String eventName, String path, String method, String logLevel) {
        if (debugLogEnabled && SuperWebServiceTask.enabled) {
            DebugLogSender.send(eventName, path, method, logLevel);
        }
    }
}
