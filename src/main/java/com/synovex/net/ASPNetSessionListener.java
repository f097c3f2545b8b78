/*
 * Receives session event messages; NOOP, the client's default, ignores them.
 */
package com.synovex.net;

public interface ASPNetSessionListener {
    ASPNetSessionListener NOOP = new ASPNetSessionListener() {
        @Override
        public void onSessionEvent(String message) {
        }
    };

    void onSessionEvent(String message);
}
