// Stand-in for the Gprinter SDK (not served by any registry): only what this app calls.
package printer;

import com.gpsdk.demo.gpsdkdemo.DeviceConnFactoryManager;

/**
 * Gprinter session helper.
 */
public class GPrinterHelper {

    /**
     * Drops the Gprinter session: closes the open connection, if any.
     */
    public static void reset() {
        DeviceConnFactoryManager manager = DeviceConnFactoryManager.getInstance();
        if (manager != null) {
            manager.closePort();
        }
    }
}
