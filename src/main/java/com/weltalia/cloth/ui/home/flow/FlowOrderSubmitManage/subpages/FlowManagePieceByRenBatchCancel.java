/*
 * Activity for batch-cancelling per-person piece records: an injected list of ManagePieceByRen is
 * shown as two-column rows, and the verify button posts the whole list to the server. bindViews
 * must run after dansIn is injected, because it walks the list to call autoMaxAllowQty and then
 * hands the same list to the adapter. submitCancel refuses to send while any item has a zero
 * submitQty; otherwise it serializes the list to JSON, hex-encodes it and sends the request with a
 * dialog. The submitted flag links the success callback to the result code set by the close
 * button.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.subpages;

import BaseLib.Security.clsCryptographic;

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
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.OrderSubmitModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 按人管理批量撤销
 */
@Route(path = "/home/sub/flowordersubmitmanage/byren/batchcanccel")
public class FlowManagePieceByRenBatchCancel extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // titleBar is assigned in bindViews, so this returns null if it is asked for before then.
        return titleBar;
    }

    @Override
    public int setRootView() {
        return R.layout.pg_managepiece_batchcancel;
    }

    public RecyclerView recyclerView;

    //region 控件
    public LinearLayout rootLayout;
    public CellTitleBar titleBar;
    public Button closeButton;
    //endregion

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Clicks on these ids are routed to onClick below.
        setOnclick(R.id.tvChooseEmp, R.id.btnVerify, R.id.btnClose, R.id.tvDate);
        titleBar = findViewById(R.id.ctb);
        rootLayout = findViewById(R.id.llroot);
        recyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);

        //region 控件：底部
        operateLayout = (LinearLayout) findViewById(R.id.llOperate);
        verifyButton = (Button) findViewById(R.id.btnVerify);
        hintText = (TextView) findViewById(R.id.tvHint);
        //endregion

        verifyButton.setText(StringFogRuntime.decode(new byte[]{}));
        hintText.setText(StringFogRuntime.decode(new byte[]{}));

        //region 赋值
        for (ManagePieceByRen item : dansIn) {
            // Every row goes through autoMaxAllowQty once before the adapter sees the list; the
            // same objects are serialized later in submitCancel, so any change this call makes is
            // also sent.
            item.autoMaxAllowQty();
        }
        //endregion

        adapter = new BaseQuickAdapter<ManagePieceByRen, BaseViewHolder>(R.layout.item_cash_super_simply, dansIn) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ManagePieceByRen item) {
                TextView cell1View = helper.getView(R.id.tv1);
                TextView cell2View = helper.getView(R.id.tv2);
                TextView cell3View = helper.getView(R.id.tv3);
                // tv1 is hidden, so each row shows two left-aligned, black, 15sp cells: tv2 holds
                // getColumn1 and tv3 holds getColumn2.
                cell1View.setVisibility(View.GONE);

                cell2View.setText(item.getColumn1());
                cell3View.setText(item.getColumn2());
                cell2View.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                cell3View.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

                cell2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                cell3View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                cell3View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                cell2View.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                cell2View.setTextColor(CC.black);
                cell3View.setTextColor(CC.black);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Closing reports RESULT_OK only after a successful submit has set submitted, and
                // RESULT_CANCELED otherwise.
                setResult(submitted ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btnVerify:
                submitCancel();
                break;
            case R.id.tvChooseEmp:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Set only in the success callback of submitCancel.
     */
    public boolean submitted = false;
    public final ArrayList<GroupedIdTag> groupedIdTags = new ArrayList<>();

    /**
     * 提交撤销
     */
    public void submitCancel() {
        // The loop stops at the first item whose submitQty is zero, so anyUnselected ends true
        // exactly when some item has zero. Example: quantities 3, 0, 5 break at the second item
        // and show the message without sending, while 3, 2, 5 leave it false. An empty list also
        // leaves it false and goes on to send an empty array.
        boolean anyUnselected =false;
        for (ManagePieceByRen item : dansIn) {
            anyUnselected = item.submitQty == 0;
            if (anyUnselected) {
                break;
            }
        }
        if (anyUnselected) {
            showMessage(StringFogRuntime.decode(new byte[]{}));
            return;
        }

        // The full list, including anything autoMaxAllowQty set, is serialized with the shared
        // Gson instance and sent hex-encoded as a single body parameter.
        String strModel = GsonParser.getGson().toJson(dansIn);

        RequestInfo
                .createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(strModel))
                .setType(new TypeToken<BsResult<OrderSubmitModel>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<OrderSubmitModel>>() {
                    @Override
                    public void onResult(BsResult<OrderSubmitModel> data) {
                        // The server's msg is shown whether the result succeeded or failed. Only
                        // on success is RESULT_OK set and the page closed; a failure leaves the
                        // user on the page to retry.
                        showMessage(data.msg);
                        if (data.success()) {
                            setResult(Activity.RESULT_OK);
                            submitted = true;
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable falls back to a fixed message instead of being
                        // dereferenced.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                })
                .requestWithDialog();
    }


    /**
     * Filled from an intent extra by the generated ARouter injector. bindViews and submitCancel
     * both iterate it without a null check, so it must be set before either of them runs.
     */
    @Autowired
    public List<ManagePieceByRen> dansIn;


    //region 控件：底部
    public LinearLayout operateLayout;
    public Button verifyButton;
    public TextView hintText;
    //endregion

    public BaseQuickAdapter<ManagePieceByRen, BaseViewHolder> adapter;

}
