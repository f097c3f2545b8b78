// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.connect.IConnect;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * A byte link to a label printer. Implemented in connectImpl by the Bluetooth, network, serial,
 * USB and Wi-Fi connections.
 */
public interface DeviceConnect {
    void DecodeType(String DecodeType);

    void connect() throws IOException;

    void disconnect() throws IOException;

    int read(byte[] data) throws IOException, SocketTimeoutException, InterruptedException;

    int readDataToString(byte[] data, String split) throws IOException, SocketTimeoutException, InterruptedException;

    void setTimeout(int timeout) throws IllegalArgumentException;

    void setWaitTimeAfterRead(int time) throws IllegalArgumentException;

    void setWaitTimeAfterWrite(int time) throws IllegalArgumentException;

    void write(String data) throws IOException, SocketTimeoutException, InterruptedException;

    void write(byte[] data) throws IOException, SocketTimeoutException, InterruptedException;
}
