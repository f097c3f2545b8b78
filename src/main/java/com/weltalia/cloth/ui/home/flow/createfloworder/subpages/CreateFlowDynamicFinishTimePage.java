/*
 * Lets the user adjust the day counts of a list of StepUnit rows, which starts from
 * StepUnit.createMockList. Each row shows a step name, a day count and a date. Its minus and plus
 * icons ask the unit to change itself against the whole list, then either redraw every row or show
 * the returned message. The close button returns RESULT_CANCELED and ends the page.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.progress.FlowFinishTime;
import com.weltalia.cloth.entity.progress.StepUnit;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

@Route(path = "/home/sub/createfloworder/danmake/dynamicfinishtime")
public class CreateFlowDynamicFinishTimePage extends ArouterActivity {
    public CellTitleBar titleBar;
    public Button closeButton, endInputButton;
    public RecyclerView recyclerView;
    public LinearLayout fullLayout;

    @Autowired
    public FlowFinishTime finishTime;

    /**
     * Backing list shared by the adapter and by every minus and plus call, so changes that
     * StepUnit makes show up on the next redraw.
     */
    public ArrayList<StepUnit> stepUnits = new ArrayList<>();
    
    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        closeButton = findViewById(R.id.btnClose);
        endInputButton = findViewById(R.id.btnEndInput);
        recyclerView = findViewById(R.id.rcv);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        setOnclick(new int[]{R.id.btnClose, R.id.btnEndInput});
        // The views are looked up first, because recyclerView is used further down when the
        // adapter is attached.
        initView();
        ArrayList<StepUnit> list = StepUnit.createMockList();
        // The units are copied into stepUnits rather than replacing it, because the adapter below
        // is built around this exact list instance.
        if (!DataUtil.isListEmpty(list)) stepUnits.addAll(list);
        BaseQuickAdapter<StepUnit, BaseViewHolder> adapter = new BaseQuickAdapter<StepUnit, BaseViewHolder>(R.layout.item_createflow_dynamic, stepUnits) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, StepUnit item) {
                TextView stepNameV = helper.getView(R.id.tvStepName);
                TextView daysV = helper.getView(R.id.tvDays);
                TextView dateV = helper.getView(R.id.tvDate);
                ImageView ivMinus = helper.getView(R.id.ivMinus);
                ImageView ivAdd = helper.getView(R.id.ivAdd);
                Button btnKeep = helper.getView(R.id.btnKeep);

                stepNameV.setText(item.stepName);
                // Joining with an empty string makes this a CharSequence. Passing the int directly
                // would call setText(int), which treats it as a string resource id.
                daysV.setText("" + item.days);
                dateV.setText(item.date);

                ivMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or null message means the change was applied. Because minus is
                        // given the whole list, it may change other rows too, so every row is
                        // redrawn. Any other message is shown, and nothing is refreshed.
                        String msg = item.minus(stepUnits);
                        if (TextUtils.isEmpty(msg)) notifyDataSetChanged();
                        else showMessage(msg);
                    }
                });

                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Follows the same rule as minus: an empty or null message means the
                        // change was applied and all rows are redrawn, and any other message is
                        // shown.
                        String msg = item.plus(stepUnits);
                        if (TextUtils.isEmpty(msg)) notifyDataSetChanged();
                        else showMessage(msg);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Cancels, so the caller gets no finish-time result from this page.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_createflow_dynamicfinishtime;
    }
}
