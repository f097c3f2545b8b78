/*
 * Click handler for the activity's confirm button. It joins the task numbers of every dan in
 * dansIn with a separator and shows a confirmation dialog naming them and selectedName. Of the
 * dialog's two actions, ChangeTemplateMultiDanPreview$4$2 only closes the dialog, while
 * ChangeTemplateMultiDanPreview$4$1 sends the request.
 */
package com.weltalia.cloth.ui.home.customcraft;

import android.view.View;

import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

class ChangeTemplateMultiDanPreview$4 implements View.OnClickListener {


    public final ChangeTemplateMultiDanPreview preview;
    /**
     * Read only when the request is sent, so what counts is the box's checked state at confirm
     * time.
     */
    public final UnClickCheckBox box;

    public ChangeTemplateMultiDanPreview$4(ChangeTemplateMultiDanPreview changetemplatemultidanpreview, UnClickCheckBox unClickCheckBox) {
        this.preview = changetemplatemultidanpreview;
        this.box = unClickCheckBox;
    }

    @Override
    public void onClick(View view) {
        // Computed again here instead of reading the activity's singleDan field. An empty dansIn
        // gives false and an empty id string.
        final boolean singleDan = this.preview.dansIn.size() == 1;
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < this.preview.dansIn.size(); i++) {
            ids.append(this.preview.dansIn.get(i).taskNo);
            // The separator goes only between items: three dans give a, separator, b, separator,
            // c.
            if (i != this.preview.dansIn.size() - 1) {
                ids.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        // The sending action is the one marked ACTION_PROP_NEGATIVE, which is a display property;
        // it is still the action that submits.
        new QMUIDialog.MessageDialogBuilder(this.preview).setTitle(R.string.sumbit_confirm).setMessage(StringFogRuntime.b(new byte[]{}) + ids.toString() + StringFogRuntime.b(new byte[]{}) + this.preview.selectedName + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(this.preview.getContext())).addAction(StringFogRuntime.b(new byte[]{}), new ChangeTemplateMultiDanPreview$4$2(this)).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new ChangeTemplateMultiDanPreview$4$1(this, ids, singleDan)).create(R.style.QMUI_Dialog).show();
    }
}
