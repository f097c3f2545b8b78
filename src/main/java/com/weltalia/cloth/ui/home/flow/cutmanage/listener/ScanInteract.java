package com.weltalia.cloth.ui.home.flow.cutmanage.listener;

/**
 * Asks the host to switch tabs, naming the target by a key, an index and a title.
 */
public interface ScanInteract {
    void switchToTabType(String screenKey, int screen, String title);
}
