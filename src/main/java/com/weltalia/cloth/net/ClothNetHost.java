/*
 * Adapts a RequestInfo to the ASPNetHost interface. It exposes the cancel tag and lifecycle owner
 * and judges from that owner whether the host is still alive.
 */
package com.weltalia.cloth.net;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.synovex.net.ASPNetHost;
import com.synovex.net.ASPNetLoadingController;
import com.weltalia.cloth.http.RequestInfo;

public class ClothNetHost implements ASPNetHost {
    /**
     * May be null; getCancelTag and getHostLifecycleOwner then return null.
     */
    public final RequestInfo requestInfo;

    public ClothNetHost(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    /**
     * Reports alive unless a lifecycle owner exists and is DESTROYED. With no owner, or if reading
     * its state throws, the host counts as alive.
     */
    @Override
    public boolean isHostAlive() {
        LifecycleOwner owner = getHostLifecycleOwner();
        if (owner == null) {
            return true;
        }
        try {
            return owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
        } catch (Throwable ignore) {
            return true;
        }
    }

    @Override
    public void showMessage(Exception error) {
    }

    @Override
    public ASPNetLoadingController getLoadingController() {
        return null;
    }

    @Override
    public String getCancelTag() {
        return requestInfo == null ? null : requestInfo.getCancelTag();
    }

    @Override
    public LifecycleOwner getHostLifecycleOwner() {
        return requestInfo == null ? null : requestInfo.getLifecycleOwner();
    }
}
