/*
 * Installs the app's environment, codec and logger into ASPNetClient, and registers
 * RanRequestMaster's cache store with caching switched off. buildTimeouts turns a
 * SuperNetworkConfig into ASPNetTimeouts.
 */
package com.weltalia.cloth.net;

import android.content.Context;

import com.synovex.net.ASPNetClient;
import com.synovex.net.ASPNetTimeouts;
import com.weltalia.cloth.http.callback.SuperNetworkConfig;
import com.weltalia.cloth.network.cache.RanRequestMaster;

public final class NetBootstrap {
    /**
     * volatile, so a value set on one thread is seen by others. init sets it only after all setup
     * calls return.
     */
    public static volatile boolean initialized;

    public static void init(Context context) {
        // After a completed init, later calls return at once without reinstalling components.
        if (initialized) {
            return;
        }
        ASPNetClient.init(
                new ClothNetEnvironment(),
                new ClothNetCodec(),
                new ClothNetLogger()
        );
        ASPNetClient.setCacheStore(new RanRequestMaster.CacheStoreImpl());
        // The store is registered, but caching stays off until something enables it.
        ASPNetClient.setCacheEnabled(false);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static ASPNetTimeouts buildTimeouts(SuperNetworkConfig config) {
        // Without a config, all three timeouts are 10_000 and retry is off.
        if (config == null) {
            return new ASPNetTimeouts(10_000L, 10_000L, 10_000L, false);
        }
        return new ASPNetTimeouts(
                config.getConnectTimeout(),
                config.getReadTimeout(),
                config.getWriteTimeout(),
                config.isRetryEnabled()
        );
    }
}
