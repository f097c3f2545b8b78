/*
 * TextWatcher that filters an EditText's text to the characters inputLimit allows. When the text
 * already passes the filter, it forwards the trimmed text to callback, either at once or debounced
 * by 300 ms through handler. A rewrite sets updating, so the afterTextChanged call caused by
 * setText is ignored, and the rewrite branch itself calls no callback. The EditText is held
 * weakly, so edits do nothing once it is collected. While paused, which suppressChangesFor sets,
 * edits are still filtered but not delivered.
 */
package com.weltalia.cloth.watcher;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import app.common.TextFieldBinder;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;

public class GenericTextiableWatcher<T>
        implements TextWatcher {
    public Handler handler;
    public WeakReference<EditText> editTextRef;
    public MultiInputCallback<String, T> callback;
    public TextFieldBinder.InputLimit inputLimit = TextFieldBinder.InputLimit.NONE;
    public boolean instantCallback = false;
    public boolean paused = false;
    /**
     * Re-entry guard, true only while this watcher is writing filtered text back.
     */
    public boolean updating = false;

    public void afterTextChanged(Editable editable) {
        if (!this.updating) {
            WeakReference<EditText> weakReference = this.editTextRef;
            // If no EditText was set or it has been collected, the edit is ignored entirely.
            EditText editText = weakReference != null ? weakReference
                    .get() : null;
            if (editText != null) {
                String string = editable.toString();
                String filtered = filterInput(string, this.inputLimit);
                if (!string.equals(filtered)) {
                    this.updating = true;
                    // The cursor is captured before setText moves it and restored clamped to the
                    // new length. For example, a cursor at 5 in "12a34" becomes min(5, 4) = 4 in
                    // "1234".
                    int selectionEnd = editText.getSelectionEnd();
                    editText.setText(filtered);
                    try {
                        editText.setSelection(Math.min(selectionEnd, filtered.length()));
                    } catch (Exception e) {
                        // Falls back to the end if the clamped position is still rejected.
                        editText.setSelection(filtered.length());
                    }
                    this.updating = false;
                } else if (this.callback != null && !this.paused) {
                    // Trimmed once and final, so the delayed Runnable delivers the text as it was
                    // at this edit.
                    final String trim = editable.toString().trim();
                    if (this.instantCallback) {
                        // Empty text, or text equal to a fixed string, is reported as
                        // afterTextChangedNull instead of as a value.
                        if (!TextUtils.isEmpty(trim)
                                && !trim.equals(StringFogRuntime.b(new byte[]{}))) {
                            try {
                                this.callback.afterTextChanged(trim);

                                Logger.logInfo(StringFogRuntime.b(new byte[]{}), trim + StringFogRuntime.b(new byte[]{}));
                            } catch (NumberFormatException ignored) {
                            }
                            return;
                        }
                        this.callback.afterTextChangedNull();
                        Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    // With no handler and instantCallback off, the edit is never delivered.
                    Handler handler = this.handler;
                    if (handler != null) {
                        // Clearing all pending messages cancels the previous delayed delivery.
                        // Typing "1", "12", "123" 100 ms apart therefore delivers only "123", 300
                        // ms after the last key.
                        handler.removeCallbacksAndMessages(null);
                        // Debounce: deliver the text once typing pauses
                        this.handler.postDelayed(new Runnable() {
                            public void run() {
                                if (!TextUtils.isEmpty(trim)
                                        && !trim.equals(StringFogRuntime.b(new byte[]{}))) {
                                    try {
                                        // The callback field is read when the Runnable runs, not
                                        // when it is posted.
                                        callback.afterTextChanged(trim);
                                        Logger.logInfo(StringFogRuntime.b(new byte[]{}), trim);
                                    } catch (NumberFormatException ignored) {

                                    }
                                } else {
                                    callback.afterTextChangedNull();
                                    Logger.logInfo(StringFogRuntime.b(new byte[]{}), "");
                                }
                            }
                        }, 300);
                    }
                }
            }
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public void setCallback(MultiInputCallback<String, T> callback) {
        if (callback
                == null) {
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
        this.editTextRef = new WeakReference<>(editText);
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

    public void setInputLimit(TextFieldBinder.InputLimit limit) {
        // A null limit is stored as NONE, so this setter never stores null.
        TextFieldBinder.InputLimit newLimit = limit == null ? TextFieldBinder.InputLimit.NONE : limit;
        this.inputLimit = newLimit;
    }

    /**
     * Needs a non-null handler. The pause lifts n ms later when the posted Runnable runs; with
     * repeated calls, the earliest Runnable to run lifts it.
     */
    public void suppressChangesFor(int n) {
        this.paused = true;
        this.handler.postDelayed(new Runnable() {
            public void run() {
                paused = false;
            }
        }, n);
    }

    // Keeps only the characters the given input limit allows
    public final String filterInput(String string, TextFieldBinder.InputLimit limit) {
        // Empty input or NONE returns the string unchanged. Otherwise digits are always kept
        // (Character.isDigit also accepts non-ASCII digits), a '-' is kept only as the first kept
        // character for signed limits, one dot is kept only for decimal limits, and everything
        // else is dropped. With DECIMAL, "1a2.3.4" becomes "12.34"; with SIGNED_INTEGER, "-1-2"
        // becomes "-12".
        if (!TextUtils.isEmpty(string) && limit != TextFieldBinder.InputLimit.NONE) {
            StringBuilder stringBuilder = new StringBuilder();
            boolean dotSeen = false;
            for (int i = 0; i < string.length(); ++i) {
                char c = string.charAt(i);
                if (Character.isDigit(c)) {
                    stringBuilder.append(c);
                    continue;
                }
                if (c == '-' && stringBuilder.length() == 0
                        && (limit == TextFieldBinder.InputLimit.SIGNED_INTEGER || limit == TextFieldBinder.InputLimit.SIGNED_DECIMAL)) {
                    stringBuilder.append(c);
                    continue;
                }
                // Skips the character unless it is the first dot and the limit is a decimal one.
                if (c != '\u002e' || dotSeen
                        || limit != TextFieldBinder.InputLimit.DECIMAL && limit != TextFieldBinder.InputLimit.SIGNED_DECIMAL) continue;
                // A dot typed first, or right after a leading '-', is replaced by a fixed string
                // instead of being kept as is.
                if (stringBuilder.length() == 0 || stringBuilder.length() == 1
                        && stringBuilder.charAt(0) == '-') {
                    stringBuilder.append(StringFogRuntime.b(new byte[]{}));
                } else {
                    stringBuilder.append(c);
                }
                // Set in both branches, so any later dot is dropped.
                dotSeen = true;
            }
            return stringBuilder.toString();
        }
        return string;
    }

    /**
     * When true, edits bypass the handler and reach the callback immediately.
     */
    public void setInstantCallback(boolean instantCallback) {
        this.instantCallback = instantCallback;
    }
}
