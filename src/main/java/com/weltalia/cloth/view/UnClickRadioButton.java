/*
 * A radio button that can be unchecked by tapping it again while it is checked.
 */
package com.weltalia.cloth.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

//单选按钮，再次点击已选中的按钮可取消选中
public class UnClickRadioButton extends AppCompatRadioButton {
    public UnClickRadioButton(Context context) {
        super(context);
    }

    public UnClickRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnClickRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //重写toggle方法，点击时在选中与未选中之间切换
    @Override
    public void toggle() {
        // Flips the state either way instead of only checking, which is what lets a checked button
        // turn off.
        setChecked(!isChecked());
    }
}
