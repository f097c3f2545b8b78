/*
 * Compound view that inflates item_chooselist_raw into itself, with a card-based layout. It keeps
 * references to the card, title row, list, description, cancel and confirm buttons and two text
 * views in public fields. Each constructor runs initView, which inflates, then calls the
 * onInitAttributes hook, then binds the views. Binding also hides the middle and bottom divider
 * lines. useDefaultLayout can be changed, but nothing here reads it or compactMode.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;

public class FlowListChooseViewRaw extends FrameLayout {

    public CardView cardView;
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
    public LinearLayout listContainer;
    public boolean useDefaultLayout = true;
    public final boolean compactMode = false;
    public TextView text1;
    public TextView text2;

    public FlowListChooseViewRaw(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public FlowListChooseViewRaw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Subclass hook. It is called during construction, before bindViews, so every view field is
     * still null here. Subclass field initializers have not run yet either.
     */
    public void onInitAttributes(AttributeSet attrs) {
    }

    /**
     * The inflate must happen first, because findViewById searches only the children this view
     * already has.
     */
    public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.item_chooselist_raw, this);
        onInitAttributes(attrs);
        bindViews();
    }

    /**
     * Any id missing from the layout leaves its field null. A missing middle or bottom line makes
     * the setVisibility calls below throw.
     */
    public final void bindViews() {
        cardView = findViewById(R.id.cv);
        rootLayout = findViewById(R.id.rl);
        titleContainer = findViewById(R.id.llTitle);
        titleView = findViewById(R.id.tvTitle);
        titleLine = findViewById(R.id.vLineTitle);

        recyclerView = findViewById(R.id.rcv);
        middleLine = findViewById(R.id.vLineMiddle);

        descView = findViewById(R.id.tvDesc);
        bottomLine = findViewById(R.id.vLineBottom);
        buttonsContainer = findViewById(R.id.llBtns);
        cancelContainer = findViewById(R.id.llCancel);
        cancelButton = findViewById(R.id.btnCancel);
        sureContainer = findViewById(R.id.llSure);

        listContainer = findViewById(R.id.llList);
        sureButton = findViewById(R.id.btnSure);
        text1 = findViewById(R.id.tv1);
        text2 = findViewById(R.id.tv2);
        // The dividers start hidden, and callers must make them visible again to show them.
        middleLine.setVisibility(GONE);
        bottomLine.setVisibility(GONE);

    }

}
