/*
 * Shows per-person piece records received through routing and submits them together in one
 * request. bindViews prepares each record's allowed quantity and binds the list to a two-column
 * RecyclerView. The verify button runs submit, which checks that every record has a quantity,
 * sends the list as hex-encoded JSON and closes the page with RESULT_OK on success. The close
 * button finishes with a result taken from the changed flag.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.subpages;

import BaseLib.Security.clsCryptographic;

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

@Route(path = "/home/sub/managerpieceprocess/byren/batchcanccel")
public class ManagePieceByRenBatchCancel extends ArouterActivity
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * bindViews and submit iterate this list without a null check, so it must be set before either
     * runs.
     */
    @Autowired
    public List<ManagePieceByRen> dansIn;

    public LinearLayout rootLayout, operateLayout;
    public CellTitleBar titleBar;
    public BaseQuickAdapter<ManagePieceByRen, BaseViewHolder> adapter;
    public RecyclerView recyclerView;
    public Button closeButton, verifyButton;
    public TextView hintText;
    public final ArrayList<GroupedIdTag> groupedTags = new ArrayList<>();

    /**
     * Set to true only in the success callback of submit, and read by the close button to pick the
     * activity result.
     */
    public boolean changed = false;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        setOnclick(new int[]{
                R.id.tvChooseEmp,
                R.id.btnVerify,
                R.id.btnClose,
                R.id.tvDate,
        });
        titleBar = findViewById(R.id.ctb);
        rootLayout = findViewById(R.id.llroot);
        recyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);
        operateLayout = findViewById(R.id.llOperate);
        verifyButton = findViewById(R.id.btnVerify);
        hintText = findViewById(R.id.tvHint);
        verifyButton.setText(StringFogRuntime.b(new byte[]{}));
        hintText.setText(StringFogRuntime.b(new byte[]{}));
        // autoMaxAllowQty runs on every record before the adapter is created, so rows are first
        // bound after it.
        for (ManagePieceByRen p : dansIn) {
            p.autoMaxAllowQty();
        }
        // The adapter is given dansIn as its data list, so the rows shown and the list later
        // serialized in submit come from the same list.
        adapter = new BaseQuickAdapter<ManagePieceByRen, BaseViewHolder>
                (R.layout.item_cash_super_simply, dansIn) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ManagePieceByRen item) {
                TextView col1 = helper.getView(R.id.tv1);
                TextView col2 = helper.getView(R.id.tv2);
                TextView col3 = helper.getView(R.id.tv3);
                // The first column is hidden, and each row shows column1 and column2 of its record
                // in tv2 and tv3, left-aligned in black 15sp text on white backgrounds.
                col1.setVisibility(View.GONE);
                col2.setText(item.getColumn1());
                col3.setText(item.getColumn2());
                col2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                col3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                col2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                col3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                col3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                col2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                col2.setTextColor(CC.black);
                col3.setTextColor(CC.black);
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
    public int setRootView() {
        return R.layout.pg_managepiece_batchcancel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnVerify:
                submit();
                break;
            case R.id.btnClose:
                // RESULT_OK is returned only when changed is true, that is after a successful
                // submit; otherwise the result is RESULT_CANCELED.
                setResult(changed ? RESULT_OK : RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void submit() {
        // Refuse to submit while any entry still has a zero quantity
        boolean allhasValue = true;
        // Stops at the first record whose submitQty is 0. For example, quantities 3, 0, 5 leave
        // allhasValue false after the second record, so the third is never checked and nothing is
        // sent.
        for (ManagePieceByRen p : dansIn) {
            allhasValue = p.submitQty != 0;
            if (!allhasValue) break;
        }
        if (!allhasValue) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        // The whole list is serialized with the shared Gson instance, and the JSON is converted to
        // a hex string before it goes into the request body.
        String json = GsonParser.getGson().toJson(dansIn);
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(json))
                .setType(new TypeToken<BsResult<OrderSubmitModel>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<OrderSubmitModel>>() {
            @Override
            public void onResult(BsResult<OrderSubmitModel> result) {
                showMessage(result.msg);
                // The server message is shown on every result, but only a successful one sets
                // RESULT_OK, marks changed and closes the page.
                if (result.success()) {
                    setResult(RESULT_OK);
                    changed = true;
                    ManagePieceByRenBatchCancel.this.finish();
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A null throwable falls back to a fixed message from StringFogRuntime.b, so
                // showMessage always receives text.
                showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialog();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
