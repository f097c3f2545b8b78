/*
 * Wraps an INetworkHost in a final field fixed at construction.
 */
package com.weltalia.cloth.http;

@Deprecated
public class NetworkDelegate {
    public final INetworkHost host;

    public NetworkDelegate(INetworkHost host) {
        this.host = host;
    }

}
