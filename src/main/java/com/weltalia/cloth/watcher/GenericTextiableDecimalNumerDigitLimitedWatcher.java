/*
 * TextWatcher that reshapes the text after each edit. It limits the characters after a separator
 * string to digitLimit, prepends a fixed string when the trimmed text equals a given value, and
 * keeps only the first character when a leading prefix is followed by anything but '.'. Every
 * change is written back into editText with the cursor moved, and the resulting text goes to
 * callback through notifyCallback. Setting callback, editText or handler to null first clears all
 * pending work on the current handler.
 */
package com.weltalia.cloth.watcher;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class GenericTextiableDecimalNumerDigitLimitedWatcher<T extends BaseSeletable>
        implements TextWatcher {
    public Handler handler;
    public EditText editText;
    public MultiInputCallback<String, T> callback;
    /**
     * Number of characters allowed after the separator; defaults to 3.
     */
    public int digitLimit = 3;

    public void afterTextChanged(Editable editable) {
        CharSequence text = editable.toString();
        // Cut off digits beyond the allowed count after the separator
        if (text.toString().contains(StringFogRuntime.b(new byte[]{}))) {
            int indexOf = text.toString()
                    .indexOf(StringFogRuntime.b(new byte[]{}));
            // (length - 1) - indexOf counts the characters after the separator. With the separator
            // at index 2 in a 7-character text, 6 - 2 = 4 > 3, so the text is cut to its first 2 +
            // 3 + 1 = 6 characters.
            if ((text.length() - 1) - indexOf > digitLimit) {
                text =
                        text.toString().subSequence(0, indexOf + digitLimit + 1);
                editText.setText(text);
                // Moves the cursor to the end of the shortened text, since setText would otherwise
                // reset it.
                editText.setSelection(text.length());
                notifyCallback(text);
            }
        }
        // When the whole trimmed text equals a fixed string, another fixed string is put in front
        // and the cursor is placed at index 2.
        if (text.toString().trim().equals(StringFogRuntime.b(new byte[]{}))) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringFogRuntime.b(new byte[]{}));
            stringBuilder.append(text);
            text = stringBuilder.toString();
            editText.setText(text);
            editText.setSelection(2);
            notifyCallback(text);
        }
        if (text.toString().startsWith(StringFogRuntime.b(new byte[]{}))
                && text.toString().trim().length() > 1) {
            // If the text has a leading prefix and more than one character, the second character
            // must be '.'; otherwise only the first character is kept and reported, and return
            // skips the final notify.
            if (text.toString().charAt(1) != '\u002e') {
                editText.setText(text.subSequence(0, 1));
                editText.setSelection(1);
                notifyCallback(text.subSequence(0, 1));
                return;
            }
        }
        // Also reached after the cut or prefix branches have already notified, so one edit can
        // report to the callback twice.
        notifyCallback(text);
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Passing null removes every pending message and callback on the current handler before the
     * field is cleared.
     */
    public void setCallback(MultiInputCallback<String, T> callback) {
        if (callback == null) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        this.callback = callback;
    }

    public void setEditText(EditText editText) {
        if (editText == null) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        this.editText = editText;
    }

    public void setHandler(Handler handler) {
        if (handler == null) {
            Handler oldHandler = this.handler;
            if (oldHandler != null) {
                oldHandler.removeCallbacksAndMessages(null);
            }
        }
        this.handler = handler;
    }

    /**
     * Null or empty text goes to afterTextChangedNull. Any NumberFormatException thrown by the
     * callback is swallowed, and the log line is then skipped.
     */
    public final void notifyCallback(CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence)) {
            try {
                callback.afterTextChanged(charSequence.toString());
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(charSequence.toString());
                stringBuilder.append("");
                Logger.logInfo(StringFogRuntime.b(new byte[]{}), stringBuilder.toString());
            } catch (NumberFormatException ignored) {
            }
            return;
        }
        callback.afterTextChangedNull();
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), "");
    }
}
