/*
 * Integer printer connection states, numbered 0 to 3.
 */
package com.qr.demo;

public interface PrinterStateInt {
    //未尝试连接
    int PrinterStaterNotInitated = 0;
    //准备重新连接
    int PrinterStateConfirmToAutoReconnected = 1;
    @Deprecated
    int PrinterStaterReady = 2;
    int PrinterStaterAutoReconnected = 3;
}
