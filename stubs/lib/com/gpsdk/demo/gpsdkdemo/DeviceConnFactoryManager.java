// Stand-in for the Gprinter SDK (not served by any registry): only what this app calls.
package com.gpsdk.demo.gpsdkdemo;

/**
 * The open Gprinter connection, if any. This app never opens one, so getInstance() stays null
 * until a connection is made.
 */
public class DeviceConnFactoryManager {
    private static DeviceConnFactoryManager current;

    /**
     * The manager of the open connection, or null when none is open.
     */
    public static synchronized DeviceConnFactoryManager getInstance() {
        return current;
    }

    /**
     * Closes the connection; getInstance() returns null afterwards.
     */
    public void closePort() {
        synchronized (DeviceConnFactoryManager.class) {
            if (current == this) {
                current = null;
            }
        }
    }
}
