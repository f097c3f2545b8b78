/*
 * Rebuilds the page's craft area from its pack detail; it is passed to loadCutCraft after a
 * template change succeeds.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

public class ReloadCraftRunnable implements Runnable {
	private final TableIdCallback callback;
	public ReloadCraftRunnable(TableIdCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.listener.page.initCraftArea(callback.listener.page.packDetail);
	}
}
