/*
 * Event payload that pairs a numeric connection state with text. Both fields are public and are
 * set by the constructor.
 */
package com.qr.demo;

/**
 * Bluetooth printer connection state, posted on the EventBus: 0 disconnected, 1 connected,
 * 3 connection failed (message tells why).
 */
public class BluetoothStateEvent {
    public int state;
    public String message;

    public BluetoothStateEvent(int state, String message) {
        this.state = state;
        this.message = message;
    }
}
