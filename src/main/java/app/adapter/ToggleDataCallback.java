/*
 * Declares one no-argument, no-result callback method for implementers to supply.
 */
package app.adapter;

public interface ToggleDataCallback {
    void preToggleData();
}
