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

import androidx.recyclerview.widget.RecyclerView;

import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

public class MakeProcessView extends FrameLayout {

    public MakeProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MakeProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.item_makeprocess_nextlist, this);
        applyAttributes(attrs);
        initViews();
    }

    public void applyAttributes(AttributeSet attrs) {
        // @TODO: 屬性有待實現
    }

    public final void initViews() {
        ctb = (CellTitleBar) findViewById(R.ViewId.ctb);
        rl = (LinearLayout) findViewById(R.ViewId.rl);
        llTitle = (LinearLayout) findViewById(R.ViewId.llTitle);
        tvTitle = (TextView) findViewById(R.ViewId.tvTitle1);
        llUnitPrice = (LinearLayout) findViewById(R.ViewId.llUnitPrice);
        vLineTitle = findViewById(R.ViewId.vLineTitle);
        rcv = (RecyclerView) findViewById(R.ViewId.rcv);
        etAllowQty = (EditText) findViewById(R.ViewId.etAllowQty);
        vLineMiddle = findViewById(R.ViewId.vLineMiddle);
        tvDesc = (TextView) findViewById(R.ViewId.tvDesc);
        vLineBottom = findViewById(R.ViewId.vLineBottom);
        llBtns = (LinearLayout) findViewById(R.ViewId.llBtns);
        llCancel = (LinearLayout) findViewById(R.ViewId.llCancel);
        btnCancel = (Button) findViewById(R.ViewId.btnCancel);
        llSure = (LinearLayout) findViewById(R.ViewId.llSure);
        brr = (BrickLinearLayout) findViewById(R.ViewId.brr);
        llList = (LinearLayout) findViewById(R.ViewId.llList);
        llCenter = (LinearLayout) findViewById(R.ViewId.llCenter);
        btnSure = (Button) findViewById(R.ViewId.btnSure);
        tv1 = (TextView) findViewById(R.ViewId.tv1);
        ucbJiaji = (UnClickCheckBox) findViewById(R.ViewId.ucbJiaji);
        tv2 = (TextView) findViewById(R.ViewId.tv2);

        vLineMiddle.setVisibility(View.GONE);
        vLineBottom.setVisibility(View.GONE);
    }

    public LinearLayout rl;
    public CellTitleBar ctb;
    public LinearLayout llTitle;
    public TextView tvTitle;
    public LinearLayout llUnitPrice;
    public View vLineTitle;
    public RecyclerView rcv;
    public EditText etAllowQty;
    public View vLineMiddle;
    public TextView tvDesc;
    public View vLineBottom;
    public LinearLayout llBtns;
    public LinearLayout llCancel;
    public LinearLayout llSure;
    public BrickLinearLayout brr;
    public LinearLayout llList;
    public LinearLayout llCenter;
    public Button btnCancel;
    public Button btnSure;
    public TextView tv1;
    public UnClickCheckBox ucbJiaji;
    public TextView tv2;

    public final boolean titleVisible = true;
    public final boolean bottomVisible = false;

}
