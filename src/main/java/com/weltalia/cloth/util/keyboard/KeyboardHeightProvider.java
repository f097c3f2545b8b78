package com.weltalia.cloth.util.keyboard;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * The keyboard height provider, this class uses a PopupWindow
 * to calculate the window height when the floating keyboard is opened and closed.
 */
public class KeyboardHeightProvider extends PopupWindow {

    /** StringFog-encoded constant */
    public final static String FOG_TEXT = StringFogRuntime.b(new byte[]{});

    /** The keyboard height observer */
    public KeyboardHeightObserver observer;

    /** The cached landscape height of the keyboard */
    public int landscapeKeyboardHeight;

    /** The cached portrait height of the keyboard */
    public int portraitKeyboardHeight;

    /** The view that is used to calculate the keyboard height */
    public final View contentView;

    /** The activity anchor view */
    public final View anchorView;

    /** Parent Activity */
    public final Activity activity;

    /**
     * Construct a new KeyboardHeightProvider
     *
     * @param activity The parent activity
     */
    public KeyboardHeightProvider(Activity activity) {
        super(activity);

        this.activity = activity;

        // Inflate the popupwindow layout
        LayoutInflater inflater = activity.getSystemService(LayoutInflater.class);
        this.contentView = inflater.inflate(R.layout.popupwindow, null, false);

        // Set the inflated view as this PopupWindow's content
        setContentView(contentView);

        // Configure keyboard auto-show, auto-hide behaviour
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Configure the input method mode
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        this.anchorView = activity.findViewById(android.R.id.content);

        // Set PopupWindows width and height
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // Register a new layout listener to floating keyboard layout changes
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Ensure the content view exists
                if (getContentViewOf(KeyboardHeightProvider.this) != null) {
                    // Handle floating keyboard changes
                    handleGlobalLayout(KeyboardHeightProvider.this);
                }
            }
        });
    }

    /**
     * Get the view that is used to calculate the keyboard height
     *
     * @return the layout that is used to calculate the keyboard height
     */
    public static View getContentViewOf(KeyboardHeightProvider keyboardHeightProvider) {
        return keyboardHeightProvider.contentView;
    }

    /**
     * Handle keyboard layout changes
     *
     * @param keyboardHeightProvider The current Keyboard Height Provider object
     */
    public static void handleGlobalLayout(KeyboardHeightProvider keyboardHeightProvider) {
        keyboardHeightProvider.computeKeyboardHeight();
    }

    /**
     * Clears the keyboard height observer
     */
    public void clearObserver() {
        this.observer = null;
        dismiss();
    }

    /**
     * Gets the current screen orientation
     *
     * @return screen orientation either: Configuration.ORIENTATION_PORTRAIT or Configuration.ORIENTATION_LANDSCAPE
     */
    public final int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Compute the keyboard height by calculating the size difference between the current window and
     * the keyboard layout.
     */
    public final void computeKeyboardHeight() {
        Point screenSize = new Point();
        this.activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);

        int orientation = getOrientation();
        int keyboardHeight = screenSize.y - rect.bottom;
        if (keyboardHeight == 0) { // Notify observer that keyboard closed
            notifyObserver(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) { // Notify observer about height of opened keyboard
            this.portraitKeyboardHeight = keyboardHeight;
            notifyObserver(keyboardHeight, orientation);
        } else {
            this.landscapeKeyboardHeight = keyboardHeight;
            notifyObserver(keyboardHeight, orientation);
        }
    }

    /**
     * Send the keyboard height change event to the observer
     *
     * @param keyboardHeight The keyboard height
     * @param orientation The current screen orientation, see KeyboardHeightProvider#getOrientation()
     */
    public final void notifyObserver(int keyboardHeight, int orientation) {
        if (this.observer != null) {
            observer.onKeyboardHeightChanged(keyboardHeight, orientation);
        }
    }

    /**
     * Set the observer
     *
     * @param observer The keyboard height observer
     */
    public void setObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    /**
     * Call this method to show the KeyboardHeightProvider and start listening for keyboard height changes
     */
    public void showAtAnchor() {
        // Show the popup once the anchor view is attached to a window
        if (!isShowing() && anchorView.getWindowToken() != null) {
            // Set PopupWindow background
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
