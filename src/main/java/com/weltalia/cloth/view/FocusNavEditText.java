/*
 * An EditText that turns D-pad arrow presses into focus moves: each arrow key is mapped to a focus
 * direction, and the nearest focusable view that way inside the parent takes focus. Other keys,
 * and arrows with no target, get the normal EditText handling.
 */
package com.weltalia.cloth.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatEditText;

public class FocusNavEditText extends AppCompatEditText {
	public FocusNavEditText(Context context) { 
		super(context);
	}

    public FocusNavEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusNavEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * True only for the four arrow keys; D-pad center and every other key return false.
     */
    private boolean isDirectKeyCode(int keyCode){ 
    	return keyCode == KeyEvent.KEYCODE_DPAD_UP
				|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT; 
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isDirectKeyCode(keyCode)){
			int direction;

			switch (keyCode){
				case KeyEvent.KEYCODE_DPAD_UP:
					direction = View.FOCUS_UP;
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					direction = View.FOCUS_DOWN;
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					direction = View.FOCUS_LEFT;
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					direction = View.FOCUS_RIGHT;
					break;

				default:
					// 其余方向键按向下处理
					direction = View.FOCUS_DOWN;
					break;
			}

			// The search is rooted at the direct parent, so only views inside that parent can be
			// chosen.
			View nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup) getParent(), this, direction);
			if (nextFocus != null){
				nextFocus.requestFocus();
				// Returning true consumes the key, so the text cursor does not move.
				return true;
			}
		}
        // With no view in that direction, the arrow reaches EditText and moves the cursor as
        // usual.
        return super.onKeyDown(keyCode, event);
    }


}
