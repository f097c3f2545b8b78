/*
 * Shows the server's columns for a date range, a keyword and a set of factory IDs as a horizontal
 * list, with an optional search bar above it. bindViews wires the views and date pickers, prefills
 * the dates from the autowired values, and starts the first load. Each response is appended to the
 * units list the adapter renders; when pinning is on, the first column is split off into
 * parentLayout. The query button clears the list and reloads. Item-click events are filtered by
 * this class's simple name and routed with the current keyword and factory IDs.
 */
package com.weltalia.cloth.ui.home.homepage.subpages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.home.viewdata.DesignBuilkHomeUnit;
import com.weltalia.cloth.entity.home.viewdata.DesignBulkHomeData;
import com.weltalia.cloth.entity.home.viewdata.TapableText;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.event.EventMultiItemClick;
import com.weltalia.cloth.ui.home.homepage.adapter.FlowHomeThreeDayMoreAdapter;
import com.weltalia.cloth.ui.home.homepage.fragment.flowhome.util.HomeRouterHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/threedaymore")
public class FlowHomeThreeDayMorePage extends ArouterActivity {

    public CellTitleBar titleBar;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateView;
    public TextView endDateView;
    public EditText keywordEdit;
    public Button queryButton;
    public RecyclerView recyclerView;
    public View parentLayout;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;

    @Autowired
    public String tag;

    /**
     * Sent in every query body and passed on when a clicked item is routed.
     */
    @Autowired
    public String factoryIds;

    /**
     * Used only to prefill the date text. Requests read the text views, so a date the user picks
     * later replaces this value in the next query.
     */
    @Autowired
    public String startDate;

    @Autowired
    public String endDate;

    @Autowired
    public boolean booleanFixFirstColumn;

    /**
     * Only shows or hides the query bar. The first load in bindViews runs either way.
     */
    @Autowired
    public boolean booleanShowSearchArea;

    public FlowHomeThreeDayMoreAdapter adapter;
    /**
     * This is the same list the adapter displays. onResult appends to it and onClick clears it,
     * and each change is followed by notifyDataSetChanged.
     */
    public ArrayList<DesignBuilkHomeUnit> units = new ArrayList<>();

    @Override
    public int setRootView() {
        return R.layout.pg_flow_threedaymore;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The first column is always pinned on this page, whatever was passed in
        booleanFixFirstColumn = true;
        titleBar = findViewById(R.id.ctb);
        queryLayout = findViewById(R.id.llQuery);
        dateLayout = findViewById(R.id.llDate);
        startDateView = findViewById(R.id.tvDateStart);
        endDateView = findViewById(R.id.tvDateEnd);
        keywordEdit = findViewById(R.id.et);
        queryButton = findViewById(R.id.btn_query);
        recyclerView = findViewById(R.id.rcv);
        parentLayout = findViewById(R.id.llParent);
        // These are the initial times handed to the two pickers: the current time for the start
        // and the start of tomorrow for the end.
        long fromDateTime = DateUtils2.now();
        long toDateTime = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(fromDateTime, startDateView, getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The last argument is 365 days expressed in milliseconds, that is 365 × ONE_DAY_MILLIS.
        endDatePicker = DateUtils2.bindPickerToView(toDateTime, endDateView, getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,
                null, 365L * DateUtils2.ONE_DAY_MILLIS);
        // A non-empty autowired date replaces the text in its view. A null or empty date leaves
        // the hint showing.
        if (!TextUtils.isEmpty(startDate)) {
            startDateView.setText(startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            endDateView.setText(endDate);
        }
        queryLayout.setVisibility(booleanShowSearchArea ? View.VISIBLE : View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives this class's simple name, the same value onEvent compares against
        // event.className.
        adapter = new FlowHomeThreeDayMoreAdapter(units, getClass().getSimpleName());
        recyclerView.setAdapter(adapter);
        setOnclick(new int[]{R.id.btn_query});
        loadData();
    }

    private void loadData() {
        // Every body value is read from the views when the call is made, so each query uses the
        // dates and keyword shown at that moment. The reply is parsed as
        // BsResult<DesignBulkHomeData>.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), startDateView.getText().toString().trim())
                .putBody(StringFogRuntime.decode(new byte[]{}), endDateView.getText().toString().trim())
                .putBody(StringFogRuntime.decode(new byte[]{}), keywordEdit.getText().toString().trim())
                .putBody(StringFogRuntime.decode(new byte[]{}), factoryIds)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<DesignBulkHomeData>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<DesignBulkHomeData>>() {
                    @Override
                    public void onResult(BsResult<DesignBulkHomeData> result) {
                        if (result.success()) {
                            ArrayList<DesignBuilkHomeUnit> val = result.val.toThreeDayMores();
                            // When pinning is on, the first unit is removed and bound into the
                            // fixed parentLayout instead of the list. For example, five returned
                            // units give one pinned column and four scrolling ones. An empty
                            // result, or pinning off, hides the fixed area.
                            if (booleanFixFirstColumn && !val.isEmpty()) {
                                parentLayout.setVisibility(View.VISIBLE);
                                DesignBuilkHomeUnit remove = val.remove(0);
                                FlowHomeThreeDayMoreAdapter.bindColumns(parentLayout, remove, FlowHomeThreeDayMorePage.this.getClass().getSimpleName());
                                // Results are appended rather than replaced. Because the first
                                // load starts on an empty list and onClick clears it before
                                // reloading, each query shows only its own result.
                                units.addAll(val);
                            } else {
                                parentLayout.setVisibility(View.GONE);
                                units.addAll(val);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // If the throwable is null, a fixed message is shown instead of its text.
                        showMessage(ex != null ? ex.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialogOption(false);
    }

    @Override
    public String getPageName() {
        return getString(com.nzkapp.cloth.R.string.app_name);
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                // The list is cleared and the adapter notified before the request, so old columns
                // disappear at once. The pinned column in parentLayout keeps its old content until
                // the response rebinds or hides it.
                units.clear();
                adapter.notifyDataSetChanged();
                loadData();
                break;
        }
    }

    @Override
    public void onEvent(Object data) {
        super.onEvent(data);
        if (data instanceof EventMultiItemClick) {
            EventMultiItemClick event = ((EventMultiItemClick) data);
            // Events whose className differs from this class's simple name are ignored.
            if (TextUtils.equals(event.className, getClass().getSimpleName())) {
                String keyword = keywordEdit.getText().toString().trim();
                // The keyword is read from the edit box at click time, so it may differ from the
                // one used for the last query.
                HomeRouterHelper.routeFlowItem(getContext(), (TapableText) event.data, factoryIds, name, keyword);
            }
        }
    }
}
