/*
 * Compound view that inflates item_chooselist into itself and keeps references to its parts in
 * public fields: a title bar, title row, list, description, cancel and confirm buttons, a brick
 * layout and an extra checkbox. Each constructor runs initView, which inflates, then calls the
 * onInitAttributes hook, then binds the views. After binding, the middle and bottom divider lines
 * start hidden. Callers or subclasses then fill and show the parts through the fields.
 */
package com.quatatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

public class FlowListChooseView extends FrameLayout {
    /**
     * These flags are final constants and nothing in this class reads them.
     */
    public final boolean useDefaultLayout = true;
    public final boolean compactMode = false;
    public CellTitleBar titleBar;
    public LinearLayout rootLayout;
    public LinearLayout titleContainer;
    public TextView titleView;
    public View titleLine;
    public RecyclerView recyclerView;
    public View middleLine;
    public TextView descView;
    public View bottomLine;
    public LinearLayout buttonsContainer;
    public LinearLayout cancelContainer;
    public Button cancelButton;
    public LinearLayout sureContainer;
    public Button sureButton;
    public BrickLinearLayout brickLayout;
    public LinearLayout listContainer;
    public LinearLayout centerContainer;
    public TextView text1;
    public UnClickCheckBox extraCheckBox;
    public TextView text2;

    public FlowListChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public FlowListChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Subclass hook. It runs from the constructor, before bindViews, so every view field is still
     * null here. Instance initializers of a subclass have not run yet either.
     */
    public void onInitAttributes(AttributeSet attrs) {
    }

    /**
     * The layout must be inflated before bindViews, because findViewById only finds views that are
     * already children of this view.
     */
    public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.item_chooselist, this);
        onInitAttributes(attrs);
        bindViews();
    }

    /**
     * findViewById returns null for an id the inflated layout lacks. The setVisibility calls below
     * would then throw. Any field used later would simply stay null.
     */
    public final void bindViews() {
        titleBar = findViewById(R.id.ctb);
        rootLayout = findViewById(R.id.rl);


        titleContainer = findViewById(R.id.llTitle);
        titleView = findViewById(R.id.tvTitle1);
        titleLine = findViewById(R.id.vLineTitle);

        recyclerView = findViewById(R.id.rcv);
        middleLine = findViewById(R.id.vLineMiddle);

        descView = findViewById(R.id.tvDesc);
        bottomLine = findViewById(R.id.vLineBottom);

        buttonsContainer = findViewById(R.id.llBtns);
        cancelContainer = findViewById(R.id.llCancel);
        cancelButton = findViewById(R.id.btnCancel);
        sureContainer = findViewById(R.id.llSure);
        brickLayout = findViewById(R.id.brr);
        listContainer = findViewById(R.id.llList);
        centerContainer = findViewById(R.id.llCenter);
        sureButton = findViewById(R.id.btnSure);
        text1 = findViewById(R.id.tv1);
        extraCheckBox = findViewById(R.id.ucbJiaji);
        text2 = findViewById(R.id.tv2);

        // Both dividers start hidden, so callers must show them again if they want them.
        middleLine.setVisibility(GONE);
        bottomLine.setVisibility(GONE);
    }

}
