/*
 * Turns raw response text into the result info behind ASPNetClient.parseOutcome.
 */
package com.synovex.net;

public interface ASPNetResultInspector {
    ASPNetResultInfo inspect(String raw);
}
