/*
 * Shows a read-only list of piece-work records handed over by the router and lets the user cancel
 * their submissions in one request. The injected dansIn list is both the adapter's data and the
 * request payload, so injection has to happen before bindViews reads it. Verify first checks that
 * no record has a zero submitQty. It then sends the whole list as hex-encoded JSON, and on a
 * successful reply returns RESULT_OK and closes. Close returns RESULT_OK only when a cancel has
 * already succeeded.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.subpages;

import BaseLib.Security.clsCryptographic;

import app.callback.Callback2;
import app.common.ColorRes;
import app.common.DrawableUtils;
import app.json.GsonHelper;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.OrderSubmitModel;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/managerpieceprocess/byren/batchcanccel")
public class ManagePieceByRenBatchCancel extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

    public CellTitleBar titleBar;
    public LinearLayout rootLayout;
    public RecyclerView recyclerView;
    public Button closeButton;
    public LinearLayout operateLayout;
    public Button verifyButton;
    public TextView hintView;

    @Autowired
    public List<ManagePieceByRen> dansIn;

    public final ArrayList<GroupedIdTag> groupedIds = new ArrayList<>();

    public BaseQuickAdapter<ManagePieceByRen, BaseViewHolder> adapter;
    /**
     * Set only after the server confirms the cancel, and it decides which result Close reports.
     */
    public boolean changed = false;

    @Override
    public int setRootView() {
        return R.layout.pg_managepiece_batchcancel;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

        setOnclick(R.id.tvChooseEmp, R.id.btnVerify, R.id.btnClose, R.id.tvDate);

        titleBar = findViewById(R.id.ctb);
        rootLayout = findViewById(R.id.llroot);

        recyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);

        operateLayout = findViewById(R.id.llOperate);
        verifyButton = findViewById(R.id.btnVerify);
        hintView = findViewById(R.id.tvHint);

        verifyButton.setText("撤销");
        hintView.setText("请确认批量撤销提交以下单:");

        // Runs autoMaxAllowQty on every record before the adapter is built over the same list, so
        // both the rows and the later payload see its effects.
        for (ManagePieceByRen item : dansIn) {
            item.autoMaxAllowQty();
        }

        // Each row hides tv1 and shows column1 and column2 as black, 15sp, left-aligned text on a
        // white background; rows have no inputs, so nothing can be edited on this page.
        adapter = new BaseQuickAdapter<ManagePieceByRen, BaseViewHolder>(R.layout.item_cash_super_simply, dansIn) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ManagePieceByRen item) {

                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);

                tv1.setVisibility(View.GONE);

                tv2.setText(item.getColumn1());
                tv3.setText(item.getColumn2());

                tv2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
                tv3.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());

                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                tv3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                tv2.setTextColor(ColorRes.black);
                tv3.setTextColor(ColorRes.black);

            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnClose:

                // RESULT_OK tells the caller to refresh only when a cancel went through; otherwise
                // the caller gets RESULT_CANCELED.
                setResult(changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                finish();
                break;

            case R.id.btnVerify:

                submitBatchCancel();

                break;
        }

    }


    /**
     * Validates the list, then posts the batch cancel. On success it sets RESULT_OK and finishes.
     * A failed result or an error only shows a message and leaves the page open, so the user can
     * try again.
     */
    public void submitBatchCancel() {

        boolean flag = false;

        // Stops at the first record whose submitQty is 0, so flag ends true if any record is zero;
        // for example, quantities 3, 0, 5 stop at the second record. An empty list leaves flag
        // false and is submitted.
        for (ManagePieceByRen item : dansIn) {
            flag = item.submitQty == 0;
            if (flag) {
                break;
            }
        }

        if (flag) {

            showMessage("不允许提交数量为0，请修改");
            return;
        }

        // The whole list is serialized, not a selection, and the JSON text then goes through
        // StringToHex to form the batchDeleteData parameter.
        String data = GsonHelper.getGson().toJson(dansIn);

        RequestInfo.instance()
                .method("managerBatchDeleteCompleteCraftSubmitQty")
                .context(getContext())
                .param("batchDeleteData", clsCryptographic.StringToHex(data))
                .type(new TypeToken<BsResult<OrderSubmitModel>>() {
                }.getType())
                .callback(new Callback2<BsResult<OrderSubmitModel>>() {

                    @Override
                    public void onSuccess(BsResult<OrderSubmitModel> result) {

                        // The server message is shown whether or not the result reports success.
                        showMessage(result.msg);

                        if (result.success()) {

                            setResult(Activity.RESULT_OK);

                            changed = true;
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {

                        showMessage(ex.getMessage());
                    }
                })
                .execRawResult();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
