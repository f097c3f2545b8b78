/*
 * Runnable posted by the craft adapter that moves focus to a row's quantity field when it runs.
 */
package com.weltalia.cloth.ui.home.flow.flowscanordersubmit;

import android.widget.EditText;

class FocusRequestRunnable implements Runnable
{
    final EditText editText;
    final CraftListAdapter adapter;

    public FocusRequestRunnable(CraftListAdapter adapter, EditText editText)
    {
        this.adapter = adapter;
        this.editText = editText;
    }

    @Override
    public void run()
    {
        editText.requestFocus();
    }

}
