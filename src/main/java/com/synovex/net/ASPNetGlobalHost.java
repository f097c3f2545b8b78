/*
 * Host for requests tied to no screen: its lifecycle stays at RESUMED and isHostAlive returns
 * true, so the engine never treats its calls as detached, and it supplies no loading controller,
 * so no loading is shown. Errors passed to showMessage only go to the client logger.
 */
package com.synovex.net;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class ASPNetGlobalHost implements ASPNetHost, LifecycleOwner {

    /**
     * createUnsafe skips the main-thread check, so the state can be set from the constructor on
     * any thread.
     */
    public final LifecycleRegistry lifecycleRegistry = LifecycleRegistry.createUnsafe(this);

    private ASPNetGlobalHost() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    public String getCancelTag() {
        // Every call through this host shares this one cancel tag.
        return "NetGlobalHost_Prefetch";
    }

    @Override
    public LifecycleOwner getHostLifecycleOwner() {
        return this;
    }

    @Override
    public ASPNetLoadingController getLoadingController() {
        return null;
    }

    @Override
    public boolean isHostAlive() {
        return true;
    }

    @Override
    public void showMessage(Exception error) {
        if (error != null) {
            ASPNetClient.getLogger().log("ASPNetGlobalHost", "prefetch error: " + error);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
