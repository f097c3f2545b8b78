/*
 * Inflates a ratio-input dialog layout into this frame and exposes its title, input fields and
 * buttons as public fields. The calling code fills these in and reacts to them. Construction first
 * inflates the layout, then passes the attributes to applyAttributes, which reads none yet, then
 * binds the fields. The two show flags are plain mutable fields that nothing in this view acts on.
 */
package com.quatatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.nzkapp.cloth.R;

public class RatioInputView extends FrameLayout {


    public RatioInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RatioInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflation has to come first, because initViews looks its children up by id and would
        // otherwise find nothing.
        LayoutInflater.from(context).inflate(R.layout.dialog_ratioinput, this);
        applyAttributes(attrs);
        initViews();
    }

    public void applyAttributes(AttributeSet attrs) {
        // @TODO: wait for implementation
    }

    public void initViews() {
        // findViewById infers each type from the field it is assigned to. If the layout uses a
        // different class for an id, a ClassCastException is thrown at that assignment. An absent
        // id simply leaves its field null.
        this.cv = findViewById(R.id.cv);
        this.rl = findViewById(R.id.rl);
        this.llList = findViewById(R.id.llList);
        this.llSpeed = findViewById(R.id.llSpeed);
        this.llTime = findViewById(R.id.llTime);
        this.llOther = findViewById(R.id.llOther);
        this.llTitle = findViewById(R.id.llTitle);
        this.tvTitle = findViewById(R.id.tvTitle);
        this.tvRatio = findViewById(R.id.tvRatio);
        this.vLineMiddle = findViewById(R.id.vLineMiddle);
        this.tvDesc = findViewById(R.id.tvDesc);
        this.tvSpeed = findViewById(R.id.tvSpeed);
        this.etSpeed = findViewById(R.id.etSpeed);
        this.tvOthers = findViewById(R.id.tvOthers);
        this.etOthers = findViewById(R.id.etOthers);
        this.tvTime = findViewById(R.id.tvTime);
        this.etTime = findViewById(R.id.etTime);
        this.vLineBottom = findViewById(R.id.vLineBottom);
        this.llBtns = findViewById(R.id.llBtns);
        this.llCancel = findViewById(R.id.llCancel);
        this.btnCancel = findViewById(R.id.btnCancel);
        this.llSure = findViewById(R.id.llSure);
        this.btnSure = findViewById(R.id.btnSure);
    }

    public boolean showSpeed = true;
    public boolean showOthers = false;
    public CardView cv;
    public LinearLayout rl;
    public LinearLayout llList;
    public LinearLayout llSpeed;
    public LinearLayout llTime;
    public LinearLayout llOther;
    public LinearLayout llTitle;
    public TextView tvTitle;
    public TextView tvRatio;
    public View vLineMiddle;
    /**
     * Despite its prefix, this field holds a LinearLayout, matching the type the layout is
     * expected to provide under this id.
     */
    public LinearLayout tvDesc;
    public TextView tvSpeed;
    public EditText etSpeed;
    public TextView tvOthers;
    public EditText etOthers;
    public TextView tvTime;
    public EditText etTime;
    public View vLineBottom;
    public LinearLayout llBtns;
    public LinearLayout llCancel;
    public Button btnCancel;
    public LinearLayout llSure;
    public Button btnSure;

}
