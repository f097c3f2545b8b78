/*
 * Checked exception type that can be created with or without a detail message.
 */
package com.weltalia.cloth.entity;

public class Webservice404 extends Exception {
    public Webservice404() {
    }

    public Webservice404(String detailMessage) {
        super(detailMessage);
    }
}
