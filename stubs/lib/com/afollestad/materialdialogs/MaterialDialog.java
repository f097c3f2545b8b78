// Stand-in for the material-dialogs library (its served build needs unserved com.android.support libraries): only what this app calls.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** A platform AlertDialog built from a Builder: title, content, two buttons, a list of items or a progress bar. */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    private final Builder builder;
    private TextView progressContent;

    /**
     * Built on the platform AlertDialog, so title, message and buttons follow the platform dialog
     * theme, whereas the library lays the dialog out with its own views.
     */
    protected MaterialDialog(final Builder builder) {
        super(builder.context);
        this.builder = builder;
        setTitle(builder.title);
        setCancelable(builder.cancelable);
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, buttonListener(builder.onPositive, DialogAction.POSITIVE));
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, buttonListener(builder.onNegative, DialogAction.NEGATIVE));
        }
        int pad = (int) (20 * builder.context.getResources().getDisplayMetrics().density);
        if (builder.progress) {
            LinearLayout row = new LinearLayout(builder.context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            // A determinate progress(false, max) without progressIndeterminateStyle(true) gets the
            // round platform bar here, on which setIndeterminate(false) has no effect, so it keeps
            // spinning; the library always draws determinate progress as a horizontal bar.
            ProgressBar bar = builder.horizontalProgress
                    ? new ProgressBar(builder.context, null, android.R.attr.progressBarStyleHorizontal)
                    : new ProgressBar(builder.context);
            bar.setIndeterminate(builder.indeterminate);
            bar.setMax(builder.progressMax);
            row.addView(bar, new LinearLayout.LayoutParams(builder.horizontalProgress ? 0 : -2, -2,
                    builder.horizontalProgress ? 1f : 0f));
            progressContent = new TextView(builder.context);
            progressContent.setPadding(pad, 0, 0, 0);
            progressContent.setText(builder.content);
            row.addView(progressContent, new LinearLayout.LayoutParams(builder.horizontalProgress ? -2 : 0, -2,
                    builder.horizontalProgress ? 0f : 1f));
            setView(row);
        } else if (builder.items != null) {
            if (builder.content != null) {
                setMessage(builder.content);
            }
            ListView list = new ListView(builder.context);
            list.setAdapter(new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dismiss();
                    if (builder.listCallback != null) {
                        builder.listCallback.onSelection(MaterialDialog.this, view, position, builder.items[position]);
                    }
                }
            });
            setView(list);
        } else if (builder.content != null) {
            setMessage(builder.content);
        }
    }

    private OnClickListener buttonListener(final SingleButtonCallback callback, final DialogAction which) {
        return new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, which);
                }
            }
        };
    }

    /** Replaces the content text (also while showing). */
    public void setContent(CharSequence content) {
        builder.content = content;
        if (progressContent != null) {
            progressContent.setText(content);
        } else {
            setMessage(content);
        }
    }

    @Override
    public void show() {
        super.show();
        Button positive = getButton(BUTTON_POSITIVE);
        if (positive != null && builder.positiveColor != null) {
            positive.setTextColor(builder.positiveColor);
        }
    }

    public static class Builder {

        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected Integer positiveColor;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;
        protected CharSequence[] items;
        protected ListCallback listCallback;
        protected boolean progress;
        protected boolean indeterminate;
        protected int progressMax;
        protected boolean horizontalProgress;
        protected boolean cancelable = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        /** A progress bar; indeterminate spins without a value, otherwise it runs up to max. */
        public Builder progress(boolean indeterminate, int max) {
            progress = true;
            this.indeterminate = indeterminate;
            progressMax = max;
            return this;
        }

        /** true: a horizontal bar instead of the round spinner. */
        public Builder progressIndeterminateStyle(boolean horizontal) {
            horizontalProgress = horizontal;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }

        /** Shows the dialog; canceledOnTouchOutside tells whether a tap outside it closes it. */
        public MaterialDialog show(boolean canceledOnTouchOutside) {
            MaterialDialog dialog = build();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            return dialog;
        }
    }
}
