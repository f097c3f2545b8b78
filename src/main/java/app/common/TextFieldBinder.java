/*
 * Prepares EditText fields with a white bordered background, black text and left, vertically
 * centred gravity, then attaches a text watcher that reports edits through a callback or a pair of
 * consumers. Each field's watcher is stored under an int key with BrickLinearLayout.setTag, so
 * binding the same field again finds it, detaches it and clears its callback, handler and view
 * before the new initial text is set. That order keeps the new setText from firing the old
 * callback when views are reused. The label variants also set a TextView's text.
 */
package app.common;

import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Consumer;

import fenvaro.ItemInputCallback;

import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;

import support.text.DelayedTextWatcher;

public class TextFieldBinder {



    /**
     * Short form: passes InputLimit.NONE and false, so no characters are dropped and the callback
     * is delayed.
     */
    public static <T> void bindEditTextWithConsumers(int key,EditText editText, String hint, String initialContent,
                                                     Consumer<String> consumer, Consumer<Void> nullConsumer,Handler handler) {
        bindEditTextWithConsumers(key, editText, hint, initialContent, InputLimit.NONE, false, consumer, nullConsumer, handler);
    }

    /**
     * Characters an input keeps: NONE keeps all, the others keep digits (and a leading minus / one dot).
     */
    public enum InputLimit {
        NONE, NUMBER, DECIMAL, SIGNED_DECIMAL, SIGNED_INTEGER
    }

    /**
     * The full form of bindEditTextWithConsumers. The watcher kept under key is a GenericTextiableWatcher, so
     * callers can fetch it back (suppressChangesFor, setCallback(null)...). It drops characters the limit does
     * not allow; with instantCallback the consumers run on every change instead of after the 300ms pause.
     */
    public static <T> void bindEditTextWithConsumers(int key, EditText editText, String hint, String initialContent,
                                                     InputLimit limit, boolean instantCallback,
                                                     Consumer<String> consumer, Consumer<Void> nullConsumer, Handler handler) {
        // A null field returns at once and leaves the stored watcher as it was.
        if (editText == null) {
            return;
        }
        // The white fill and black border go to DrawableUtils.createDrawable with 1dp and 10dp
        // converted to pixels for this screen.
        editText.setBackground(DrawableUtils.createDrawable(AppContext.getContext().getResources().getColor(R.color.white), DeviceUtils.dpToPx(1.0F), DeviceUtils.dpToPx(10.0F), AppContext.getContext().getResources().getColor(R.color.black)));
        editText.setFocusableInTouchMode(true);
        editText.setTextColor(ColorRes.black);
        // The old watcher is detached first, so the initial setText does not reach the previous callback.
        Object old = BrickLinearLayout.getObject(key, editText);
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        // A DelayedTextWatcher left under this key by bindTextField or bindEditText is cut off
        // from its callback, handler and view, so it can no longer report changes.
        if (old instanceof DelayedTextWatcher) {
            DelayedTextWatcher delayed = (DelayedTextWatcher) old;
            delayed.setCallback(null);
            delayed.setHandler(null);
            delayed.setEditText(null);
        }
        GenericTextiableWatcher<T> watcher;
        // An earlier GenericTextiableWatcher is reused after the same reset; any other stored
        // object is replaced by a new watcher.
        if (old instanceof GenericTextiableWatcher) {
            watcher = (GenericTextiableWatcher<T>) old;
            watcher.setCallback(null);
            watcher.setHandler(null);
            watcher.setEditText(null);
        } else {
            watcher = new GenericTextiableWatcher<>();
        }
        // No watcher is attached at this point, so the initial content reaches no consumer.
        editText.setText(initialContent);
        // An empty or null hint leaves any hint already on the field.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // The limit, timing mode, handler and view are set before the watcher is attached, so the
        // first edit already uses them.
        watcher.setInputLimit(limit);
        watcher.setInstantCallback(instantCallback);
        watcher.setHandler(handler);
        watcher.setEditText(editText);
        // afterTextChanged forwards the string to consumer, and afterTextChangedNull calls
        // nullConsumer with null; neither consumer is checked for null here, so both must be
        // given.
        watcher.setCallback(new MultiInputCallback<String, T>() {
            @Override
            public void afterTextChanged(String s) {
                consumer.accept(s);
            }

            @Override
            public void afterTextChangedNull() {
                nullConsumer.accept(null);
            }
        });
        editText.addTextChangedListener(watcher);
        // Stored under key so the next bind of this field finds this watcher and resets it.
        BrickLinearLayout.setTag(key, editText, watcher);
        editText.setGravity(Gravity.CENTER | Gravity.LEFT);
    }

    /**
     * Same reset-then-set order as bindEditTextWithConsumers, but a DelayedTextWatcher drives an
     * ItemInputCallback; the label is set even when editText is null.
     */
    public static <T> void bindTextField(int key,
                                         TextView labelView, String labelString, EditText editText,
                                         String initialValue, String hint,
                                         ItemInputCallback<String, T> callback,Handler handler) {
        if (labelView != null) {
            labelView.setText(labelString);
        }

        if (editText != null) {
            editText.setBackground(DrawableUtils.createDrawable(AppContext.getContext().getResources().getColor(R.color.white), DeviceUtils.dpToPx(1.0F), DeviceUtils.dpToPx(10.0F), AppContext.getContext().getResources().getColor(R.color.black)));
            editText.setFocusableInTouchMode(true);

            editText.setTextColor(ColorRes.black);
            // The object under key must be a DelayedTextWatcher or null here, or the cast throws
            // ClassCastException.
            DelayedTextWatcher watcher =(DelayedTextWatcher) BrickLinearLayout.getObject(key, editText);
            if (watcher != null) {
                editText.removeTextChangedListener(watcher);
                watcher.setCallback(null);
                watcher.setHandler(null);
                watcher.setEditText(null);
            }
            editText.setText(initialValue);

            if (!TextUtils.isEmpty(hint)) {
                editText.setHint(hint);
            }
            if (watcher == null) {
                // A watcher is created only on the first bind of this field; later binds reuse it.
                watcher = new DelayedTextWatcher<>();
            }
            watcher.setCallback(callback);
            watcher.setHandler(handler);
            watcher.setEditText(editText);
            editText.addTextChangedListener(watcher);
            BrickLinearLayout.setTag(key, editText, watcher);
            editText.setGravity(Gravity.CENTER | Gravity.LEFT);
        }
    }

    /**
     * Same steps as bindTextField without a label; placeholderText becomes the hint only when it
     * is non-empty.
     */
    public static <T> void bindEditText(int key,EditText editText, String content, String placeholderText,
                                        ItemInputCallback<String, T> callback,Handler handler) {
        if (editText != null) {
            editText.setBackground(DrawableUtils.createDrawable(AppContext.getContext().getResources().getColor(R.color.white), DeviceUtils.dpToPx(1.0F), DeviceUtils.dpToPx(10.0F), AppContext.getContext().getResources().getColor(R.color.black)));
            editText.setFocusableInTouchMode(true);

            editText.setTextColor(ColorRes.black);
            DelayedTextWatcher watcher =(DelayedTextWatcher) BrickLinearLayout.getObject(key, editText);
            if (watcher != null) {
                editText.removeTextChangedListener(watcher);
                watcher.setCallback(null);
                watcher.setHandler(null);
                watcher.setEditText(null);
            }
            editText.setText(content);

            if (!TextUtils.isEmpty(placeholderText)) {
                editText.setHint(placeholderText);
            }
            if (watcher == null) {
                watcher = new DelayedTextWatcher<>();
            }
            watcher.setCallback(callback);
            watcher.setHandler(handler);
            watcher.setEditText(editText);
            editText.addTextChangedListener(watcher);
            BrickLinearLayout.setTag(key, editText, watcher);
            editText.setGravity(Gravity.CENTER | Gravity.LEFT);
        }
    }

    /**
     * Sets the label, then binds with no input limit and the delayed callback.
     */
    public static <T> void bindTextFieldWithConsumers(int key, TextView labelView, String labelString,
                                                      EditText editText, String hint, String initialValue,
                                                      Consumer<String> consumer, Consumer<Void> nullConsumer,
                                                      Handler handler) {
        if (labelView != null) {
            labelView.setText(labelString);
        }
        bindEditTextWithConsumers(key, editText, hint, initialValue, InputLimit.NONE, false, consumer, nullConsumer, handler);
    }
}
