/*
 * Declares no methods, so an implementation is only a typed argument to executeWithConfig.
 */
package com.weltalia.cloth.network;

@Deprecated
public interface WebCacheCallBack {
}
