/*
 * Runs after a save-button submit succeeds: resyncs the clicked craft, flags it to take focus
 * again, and redraws the list.
 */
package com.weltalia.cloth.ui.home.flow.flowscanordersubmit;

class ResyncRunnable implements Runnable
{
    final CraftSaveClickListener listener;

    public ResyncRunnable(CraftSaveClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.clbn.reSync();
        // The flag makes convert post a delayed focus request for this row during the rebind that
        // follows.
        listener.clbn.requestFocus = true;
        listener.adapter.notifyDataSetChanged();
    }
}
