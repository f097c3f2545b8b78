/*
 * Adds no members of its own to BrickLinearLayout.InputCallback, passing its first type parameter
 * through.
 */
package com.weltalia.cloth.watcher.listener;

import com.weltalia.cloth.view.BrickLinearLayout;

public interface MultiInputCallback<T,N> extends BrickLinearLayout.InputCallback<T> {
}
