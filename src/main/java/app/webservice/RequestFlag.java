/*
 * Pairs a key with a mutable enabled switch, and create returns one that is already enabled.
 * ResponseHandler reads the switch only when a response arrives, so disabling it after sending
 * suppresses the success listener for that request.
 */
package app.webservice;

public class RequestFlag {
    public final String key;
    public boolean enabled;

    public RequestFlag(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static RequestFlag create(String key) {
        return new RequestFlag(key, true);
    }
}
