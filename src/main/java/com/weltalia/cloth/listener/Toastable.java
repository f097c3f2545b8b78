/*
 * Deprecated contract for showing a message from either text or an exception.
 */
package com.weltalia.cloth.listener;

@Deprecated
public interface Toastable {
    public void showMessage(String text);
    public void showMessage(Exception exception);
}
