/*
 * Runs after a keyboard-triggered save succeeds: it copies the craft's current name and price into
 * its temp fields, then recolours both row fields from the craft's state.
 */
package com.weltalia.cloth.ui.home.customcraft;

public class CraftEditorSubmitTask implements Runnable {
    public final CraftEditorActionListener listener;

    public CraftEditorSubmitTask(CraftEditorActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.orderCraft.tempcraftName = listener.orderCraft.craftName;
        listener.orderCraft.tempprice = listener.orderCraft.price;
        // textColor is read after the temp copies are updated, so the colour reflects the
        // just-saved values.
        listener.nameEdit.setTextColor(listener.orderCraft.textColor());
        listener.priceEdit.setTextColor(listener.orderCraft.textColor());
    }
}
