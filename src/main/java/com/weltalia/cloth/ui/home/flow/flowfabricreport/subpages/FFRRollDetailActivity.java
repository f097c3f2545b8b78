/*
 * Shows the roll details behind one fabric report entry. The route parameters arrive in the
 * Autowired fields, and bindViews builds the column header and the list for the numeric type, then
 * posts a request carrying all seven parameters. The reply's record info fills the text above the
 * list. Its detail rows are shown with an appended total row, whose summed field depends on the
 * type: type 3 sums outgoing length, type 2 total length, and any other value remaining length.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricreport.subpages;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.ffr.FFRRollDetailInfo;
import com.weltalia.cloth.entity.ffr.FFRRollDetailResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.flowfabricbuyreport.adapter.FFRRollDetailAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 功能：
 * 布卷详情页
 */
@Route(path = "/home/sub/flowfabricreport/rolldetail/")
public class FFRRollDetailActivity extends ArouterActivity {
    /**
     * Kept as a string and parsed in bindViews, where it picks the columns, the record text and
     * the total rule.
     */
    @Autowired
    public String type;
    @Autowired
    public String inputId;
    @Autowired
    public String outId;
    @Autowired
    public String fabricFactoryId;
    @Autowired
    public String fabricId;
    @Autowired
    public String factoryId;
    @Autowired
    public String locationId;
    public CellTitleBar titleBar;
    public TextView recordInfoView;
    public RecyclerView recyclerView;
    public FFRRollDetailAdapter adapter;

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }


    @Override
    public int setRootView() {
        return R.layout.act_ffr_roll_detail;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        recordInfoView = (TextView) findViewById(R.id.tvRecordInfo);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        // 1 is the fallback: parseInt throws for null or non-numeric text and the exception is
        // swallowed, so "2" gives 2 and "abc" gives 1.
        int type2 = 1;
        try {
            type2 = Integer.parseInt(type);
        } catch (Exception e) {
        }
        // Starts empty; the request callback fills it.
        adapter = new FFRRollDetailAdapter(new ArrayList<>(), type2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        final TextView headsView = findViewById(R.id.tvHeader);
        final TextView tv1 = findViewById(R.id.tv1);
        final TextView tv2 = findViewById(R.id.tv2);
        final TextView tv3 = findViewById(R.id.tv3);
        final TextView tv4 = findViewById(R.id.tv4);
        // The null check keeps bindViews from crashing if the layout has no such view.
        if (headsView != null) {
            headsView.setVisibility(View.GONE);
        }
        // Count, titles and weights all come from FFRRollDetailInfo for the same type; the loop
        // expects len to be at most 4 and heads to have at least len entries.
        int len = FFRRollDetailInfo.getColumnCount(type2);
        String[] heads = FFRRollDetailInfo.getHeaderTexts(type2);
        int[] weights = FFRRollDetailInfo.getHeaderWeights(type2);
        TextView[] tvs = {tv1, tv2, tv3, tv4};
        for (int i = 0; i < 4; i++) {
            if (i < len) {
                tvs[i].setVisibility(View.VISIBLE);
                tvs[i].setText(heads[i]);
                tvs[i].setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tvs[i].getPaint().setFakeBoldText(true);
            } else {
                tvs[i].setVisibility(View.GONE);
            }
        }
        // copyOf keeps only the first len views, so the weights apply just to the visible columns;
        // with len 3, tv1 to tv3 are passed.
        ViewUtil.showWeighted(Arrays.copyOf(tvs, len), weights);
        // All four views are styled, hidden ones included, so a hidden column still looks right if
        // shown.
        for (TextView tv : Arrays.asList(tv1, tv2, tv3, tv4)) {
            tv.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
            tv.getPaint().setFakeBoldText(true);
        }

        // Final copy so the anonymous callback can read the parsed type.
        final int rollType = type2;
        // The body carries the raw type string, not the parsed number, together with the six ids;
        // the TypeToken tells the request to parse the reply as BsResult<FFRRollDetailResult>, and
        // the lifecycle owner ties the request to this activity.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), type).putBody(StringFogRuntime.b(new byte[]{}), inputId).putBody(StringFogRuntime.b(new byte[]{}), outId).putBody(StringFogRuntime.b(new byte[]{}), fabricFactoryId).putBody(StringFogRuntime.b(new byte[]{}), locationId).putBody(StringFogRuntime.b(new byte[]{}), fabricId).putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                .setLifecycleOwner(this).setType(new TypeToken<BsResult<FFRRollDetailResult>>() {
        }.getType())
                .setCallback(new ObjectCallback<BsResult<FFRRollDetailResult>>() {
                    @Override
                    public void onResult(BsResult<FFRRollDetailResult> result) {
                        // A successful reply with a null payload does nothing, not even showing a
                        // message.
                        if (result.success() && result.val != null) {
                            if (result.val.recordInfo != null) {
                                recordInfoView.setText(result.val.recordInfo.getFullInfoText(rollType));
                            }
                            ArrayList<FFRRollDetailInfo> details = result.val.details;
                            if (!DataUtil.isListEmpty(details)) {
                                // Only the field that matches the type is summed into the flagged
                                // total row; for type 3 with outLength 12.5 and 7.5, the total
                                // row's outLength is 20.0.
                                FFRRollDetailInfo total = new FFRRollDetailInfo();
                                total.isTotalRow = true;
                                double count = 0.0;
                                if (rollType == 3) {
                                    for (FFRRollDetailInfo detailInfo : details) {
                                        count += detailInfo.outLength;
                                    }
                                    total.totalTitle = StringFogRuntime.b(new byte[]{});
                                    total.outLength = count;
                                } else if (rollType == 2) {
                                    for (FFRRollDetailInfo detailInfo : details) {
                                        count += detailInfo.totalLength;
                                    }
                                    total.totalTitle = StringFogRuntime.b(new byte[]{});
                                    total.totalLength = count;
                                } else {
                                    for (FFRRollDetailInfo detailInfo : details) {
                                        count += detailInfo.remainLength;
                                    }
                                    total.totalTitle = StringFogRuntime.b(new byte[]{});
                                    total.remainLength = count;
                                }
                                // The total is added to the reply's own list, and the adapter then
                                // gets a copy that ends with it.
                                details.add(total);
                                adapter.setNewData(new ArrayList<>(details));
                            } else {
                                // A null or empty detail list clears any rows shown before.
                                adapter.setNewData(new ArrayList<>());
                            }
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Handles a null throwable so that showMessage still receives a string.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public void onClick(View v) {

    }
}
