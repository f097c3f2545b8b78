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
        LayoutInflater.from(context).inflate(R.layout.dialog_ratioinput, this);
        applyAttributes(attrs);
        initViews();
    }

    public void applyAttributes(AttributeSet attrs) {
        // @TODO: wait for implementation
    }

    public void initViews() {
        this.cv = findViewById(R.ViewId.cv);
        this.rl = findViewById(R.ViewId.rl);
        this.llList = findViewById(R.ViewId.llList);
        this.llSpeed = findViewById(R.ViewId.llSpeed);
        this.llTime = findViewById(R.ViewId.llTime);
        this.llOther = findViewById(R.ViewId.llOther);
        this.llTitle = findViewById(R.ViewId.llTitle);
        this.tvTitle = findViewById(R.ViewId.tvTitle);
        this.tvRatio = findViewById(R.ViewId.tvRatio);
        this.vLineMiddle = findViewById(R.ViewId.vLineMiddle);
        this.tvDesc = findViewById(R.ViewId.tvDesc);
        this.tvSpeed = findViewById(R.ViewId.tvSpeed);
        this.etSpeed = findViewById(R.ViewId.etSpeed);
        this.tvOthers = findViewById(R.ViewId.tvOthers);
        this.etOthers = findViewById(R.ViewId.etOthers);
        this.tvTime = findViewById(R.ViewId.tvTime);
        this.etTime = findViewById(R.ViewId.etTime);
        this.vLineBottom = findViewById(R.ViewId.vLineBottom);
        this.llBtns = findViewById(R.ViewId.llBtns);
        this.llCancel = findViewById(R.ViewId.llCancel);
        this.btnCancel = findViewById(R.ViewId.btnCancel);
        this.llSure = findViewById(R.ViewId.llSure);
        this.btnSure = findViewById(R.ViewId.btnSure);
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
