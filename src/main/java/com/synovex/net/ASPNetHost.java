/*
 * What the engine asks of a request's owner: cancel tag, lifecycle owner, loading controller and
 * liveness, plus showMessage for errors.
 */
package com.synovex.net;

import androidx.lifecycle.LifecycleOwner;

public interface ASPNetHost {
    String getCancelTag();

    LifecycleOwner getHostLifecycleOwner();

    ASPNetLoadingController getLoadingController();

    boolean isHostAlive();

    void showMessage(Exception e);
}
