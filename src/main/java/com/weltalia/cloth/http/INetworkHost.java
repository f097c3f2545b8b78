/*
 * Declares an empty interface that NetworkDelegate stores as its host.
 */
package com.weltalia.cloth.http;

@Deprecated
public interface INetworkHost {
}
