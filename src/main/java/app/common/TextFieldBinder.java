package app.common;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Consumer;

import fenvaro.ItemInputCallback;

import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;

import support.text.DelayedTextWatcher;

public class TextFieldBinder {



    /**
     * Note the argument order: hint comes before initialContent here, but after content in
     * bindEditText. The consumers are called without null checks whenever the callback fires.
     */
    public static <T> void bindEditTextWithConsumers(int key,EditText editText, String hint, String initialContent,
                                                     Consumer<String> consumer, Consumer<Void> nullConsumer,Handler handler) {
        bindEditText(key,editText, initialContent, hint, new ItemInputCallback<String, T>() {
            @Override
            public void afterTextChanged(String s) {
                consumer.accept(s);
            }

            @Override
            public void afterTextChangedNull() {
                nullConsumer.accept(null);
            }
        },handler);
    }

    /**
     * A null labelView is skipped, and with a null editText nothing is bound at all.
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
            // One watcher per key is kept on the view, so rebinding reuses it instead of stacking
            // listeners. Any other object stored under the same key would fail this cast.
            DelayedTextWatcher watcher =(DelayedTextWatcher) BrickLinearLayout.getObject(key, editText);
            if (watcher != null) {
                // The watcher is detached and emptied before setText, so the programmatic initial
                // value doesn't reach the previous callback.
                editText.removeTextChangedListener(watcher);
                watcher.setCallback(null);
                watcher.setHandler(null);
                watcher.setEditText(null);
            }
            editText.setText(initialValue);

            // An empty hint leaves any earlier hint on a reused view in place.
            if (!TextUtils.isEmpty(hint)) {
                editText.setHint(hint);
            }
            if (watcher == null) {
                watcher = new DelayedTextWatcher<>();
            }
            watcher.setCallback(callback);
            watcher.setHandler(handler);
            watcher.setEditText(editText);
            editText.addTextChangedListener(watcher);
            // Stored under key so the next bind on this view finds and detaches it.
            BrickLinearLayout.setTag(key, editText, watcher);
            editText.setGravity(Gravity.CENTER | Gravity.LEFT);
        }
    }

    public static <T> void bindEditText(int key,EditText editText, String content, String placeholderText,
                                        ItemInputCallback<String, T> callback,Handler handler) {
        if (editText != null) {
            editText.setBackground(DrawableUtils.createDrawable(AppContext.getContext().getResources().getColor(R.color.white), DeviceUtils.dpToPx(1.0F), DeviceUtils.dpToPx(10.0F), AppContext.getContext().getResources().getColor(R.color.black)));
            editText.setFocusableInTouchMode(true);

            editText.setTextColor(ColorRes.black);
            // Same watcher reuse and detach-before-setText order as bindTextField.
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
     * Same consumer wrapping as bindEditTextWithConsumers, with a label added.
     */
    public static <T> void bindTextFieldWithConsumers(int key, TextView labelView, String labelString,
                                                      EditText editText, String hint, String initialValue,
                                                      Consumer<String> consumer, Consumer<Void> nullConsumer,
                                                      Handler handler) {
        bindTextField(key, labelView, labelString, editText, initialValue, hint, new ItemInputCallback<String, T>() {
            @Override
            public void afterTextChanged(String s) {
                consumer.accept(s);
            }

            @Override
            public void afterTextChangedNull() {
                nullConsumer.accept(null);
            }
        }, handler);
    }
}
