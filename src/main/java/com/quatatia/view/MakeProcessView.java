/*
 * Inflates a fixed layout into this frame and stores each child view in a public field. Outside
 * code then fills in text, list adapters and button handlers through those fields. The two lower
 * divider lines start hidden. The attributes passed at construction are handed on, but
 * applyAttributes reads nothing yet, so XML attributes on this view change nothing.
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
        // The layout has to be inflated before initViews, because findViewById only finds children
        // once they are attached to this frame. Both constructors go through here, so setup is the
        // same either way.
        LayoutInflater.from(context).inflate(R.layout.item_makeprocess_nextlist, this);
        applyAttributes(attrs);
        initViews();
    }

    public void applyAttributes(AttributeSet attrs) {
        // @TODO: 屬性有待實現
    }

    public final void initViews() {
        // Every lookup is cast to the field's type. If the layout used a different view class for
        // one of these ids, the cast would throw a ClassCastException while the view is being
        // built. An id missing from the layout would leave its field null.
        ctb = (CellTitleBar) findViewById(R.id.ctb);
        rl = (LinearLayout) findViewById(R.id.rl);
        llTitle = (LinearLayout) findViewById(R.id.llTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle1);
        llUnitPrice = (LinearLayout) findViewById(R.id.llUnitPrice);
        vLineTitle = findViewById(R.id.vLineTitle);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        etAllowQty = (EditText) findViewById(R.id.etAllowQty);
        vLineMiddle = findViewById(R.id.vLineMiddle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        vLineBottom = findViewById(R.id.vLineBottom);
        llBtns = (LinearLayout) findViewById(R.id.llBtns);
        llCancel = (LinearLayout) findViewById(R.id.llCancel);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        llSure = (LinearLayout) findViewById(R.id.llSure);
        brr = (BrickLinearLayout) findViewById(R.id.brr);
        llList = (LinearLayout) findViewById(R.id.llList);
        llCenter = (LinearLayout) findViewById(R.id.llCenter);
        btnSure = (Button) findViewById(R.id.btnSure);
        tv1 = (TextView) findViewById(R.id.tv1);
        // This checkbox ignores toggle, so taps on it do not change its checked state; code has to
        // set it directly.
        ucbJiaji = (UnClickCheckBox) findViewById(R.id.ucbJiaji);
        tv2 = (TextView) findViewById(R.id.tv2);

        // Both lines are hidden at construction. They only show if outside code makes them visible
        // again.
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

    /**
     * Fixed defaults that cannot be changed after construction, since both fields are final.
     */
    public final boolean titleVisible = true;
    public final boolean bottomVisible = false;

}
