/*
 * Shows a single-choice list of task numbers for a style and hands the chosen one back to the
 * caller. Launch extras fill the public fields. initData binds the brick layout and makes sure
 * sizes is a list. bindViews builds the title, an optional search box, a hint row, a header row
 * and a list over sizes, then starts the request. The request clears sizes and refills it from the
 * response. Tapping a row keeps at most one item selected, writes the result into an intent and
 * finishes.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.BaseSearchableOriginalAdapter;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/picker/fabrictaskno")
public class FabricTaskNoPicker extends ArouterActivity {

    /**
     * Text of the title row.
     */
    @Autowired
    public String title;
    /**
     * Shown in a light-gray row only when non-empty.
     */
    @Autowired
    public String hint;
    /**
     * Sent in the request body by loadCacheData.
     */
    @Autowired
    public String styleNo;
    /**
     * Given both to the RequestInfo and as the first argument of requestWithCacheOption.
     */
    @Autowired
    public String method;
    /**
     * Shared by the adapter and the click handler. loadCacheData clears it before filling it, so
     * contents passed in through the extras are dropped once bindViews runs.
     */
    @Autowired
    public List<ProductDan> sizes;

    /**
     * When false no search box is made, and searchBox stays null.
     */
    @Autowired
    public boolean showSearchBar;
    @Autowired
    public String hintSearchBar;


    public BrickLinearLayout brickLayout;

    public BaseSearchableOriginalAdapter adapter;

    public EditText searchBox;


    /**
     * Must run before bindViews, which dereferences brickLayout.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        brickLayout = findViewById(R.id.brick);
        brickLayout.setPadding(0, 0, 0, 0);
        // A missing extra leaves sizes null, and the adapter and loadCacheData's clear() both need
        // a list.
        if (sizes == null) sizes = new ArrayList<>();

    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        brickLayout.addTitleText(title, 40);
        brickLayout.addLine();

        // The search box sits above the hint row and the list.
        if (showSearchBar) {
            searchBox = brickLayout.addSearchBox(40, hintSearchBar);
            searchBox.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            searchBox.setPadding(DeviceUtil.dpToPx(5), 0, 0, DeviceUtil.dpToPx(5));
        }

        if (!TextUtils.isEmpty(hint)) {
            TextView tvhint = brickLayout.addTextWrapHeight(hint, 15, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tvhint.setBackgroundColor(CC.superLightGray);
            brickLayout.addLine();
        }

        // The adapter is built over sizes. Later changes are made by mutating sizes and calling
        // notifyDataSetChanged.
        adapter = new BaseSearchableOriginalAdapter<ProductDan>(R.layout.item_cash_super_simply, sizes) {
            @Override
            public void convert(BaseViewHolder helper, ProductDan item) {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);

                // tv4 is forced visible on every bind, so every row shows four columns.
                tv4.setVisibility(View.VISIBLE);

                tv1.setText(item.taskNo);
                tv1.setTextSize(12);
                tv1.setTextColor(getResources().getColor(item.isSelected() ? R.color.white : R.color.black));

                tv2.setText(String.valueOf(item.orderQty));
                tv2.setTextSize(12);
                tv2.setTextColor(getResources().getColor(item.isSelected() ? R.color.white : R.color.black));

                // The third column joins the big and sub class names with DataUtil's default
                // separator.
                tv3.setText(DataUtil.concatWithDefaultSeparator(item.bigClassName, item.subClassName));
                tv3.setTextSize(12);
                tv3.setTextColor(getResources().getColor(item.isSelected() ? R.color.white : R.color.black));

                tv4.setText(item.clientName);
                tv4.setTextSize(12);
                tv4.setTextColor(getResources().getColor(item.isSelected() ? R.color.white : R.color.black));


                int fillColor = item.isSelected() ? R.color.se_juse : R.color.white;
                int strokeColor = !item.isSelected() ? R.color.bg_cash : R.color.se_juse;

                GradientDrawable drawable = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(fillColor),
                        1,
                        0,
                        ContextKeeper.getAppContext().getResources().getColor(strokeColor)
                );

                tv1.setBackgroundDrawable(drawable);
                tv2.setBackgroundDrawable(drawable);
                tv3.setBackgroundDrawable(drawable);
                tv4.setBackgroundDrawable(drawable);
            }
        };
        RecyclerView recyclerView = brickLayout.addRecyclerView(new LinearLayoutManager(this), 1);
        recyclerView.setAdapter(adapter);

        // The header is inflated from the same row layout as the items so its columns line up with
        // them.
        View superAdapterHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_cash_super_simply, null);
        styleItemViews(superAdapterHeaderView);
        adapter.addHeaderView(superAdapterHeaderView);
        // Binding happens only when the box was created, since searchBox is null otherwise.
        if (showSearchBar) adapter.bindSearchEdittext(searchBox);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //保留单选
                List<ProductDan> data = adapter.getData();
                // Finds the first selected item, or -1 when there is none.
                int toUnselectIndex = -1;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelected()) {
                        toUnselectIndex = i;
                        break;
                    }
                }
                // Example: item 2 is selected and item 5 is tapped, so 2 is cleared and 5 is set.
                // Tapping 2 again takes the else branch and toggles it off, which leaves nothing
                // selected.
                if (position != toUnselectIndex) {
                    if (toUnselectIndex != -1) data.get(toUnselectIndex).setSelected(false);
                    data.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();
                } else {
                    data.get(position).setSelected(!data.get(position).isSelected());
                    adapter.notifyDataSetChanged();
                }

                // The result is read from sizes, not from the adapter's current data.
                ArrayList<ProductDan> res = DataUtil.filterSelected(FabricTaskNoPicker.this.sizes);

                //返回选中结果，结束当前页面
                boolean isEmpty = DataUtil.isListEmpty(res);
                Intent intent = new Intent();
                // Both extras carry the same taskNo under different keys.
                intent.putExtra(StringFogRuntime.decode(new byte[]{}),
                        isEmpty ? "" : res.get(0).taskNo);
                intent.putExtra(StringFogRuntime.decode(new byte[]{}),
                        !isEmpty ? res.get(0).taskNo : "");
                SerializationService json = ARouter.getInstance().navigation(SerializationService.class);
                // The JSON of the selected list is added only when a serialization service is
                // available.
                if (json != null) intent.putExtra(StringFogRuntime.decode(new byte[]{}),
                        json.object2Json(res));
                // RESULT_OK is returned even when nothing is selected. The page closes after every
                // tap.
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });
        // Closing here calls finish without setResult, so the caller gets Android's default
        // cancelled result.
        brickLayout.addSumbitSection().bindOnlyOneButton(getString(R.string.close), (view) -> FabricTaskNoPicker.this.finish());

        // Called last, because it needs adapter to exist.
        loadCacheData();

    }

    //表头样式
    private void styleItemViews(View headerView) {
        // The view is wrapped only to reuse BaseViewHolder's getView lookups.
        BaseViewHolder helper = new BaseViewHolder(headerView);
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);

        tv1.setText(StringFogRuntime.decode(new byte[]{}));
        tv1.setTextSize(12);
        tv1.setTextColor(getResources().getColor(R.color.black));

        tv2.setText(StringFogRuntime.decode(new byte[]{}));
        tv2.setTextSize(12);
        tv2.setTextColor(getResources().getColor(R.color.black));

        tv3.setText(StringFogRuntime.decode(new byte[]{}));
        tv3.setTextSize(12);
        tv3.setTextColor(getResources().getColor(R.color.black));

        tv4.setText(StringFogRuntime.decode(new byte[]{}));
        tv4.setTextSize(12);
        tv4.setTextColor(getResources().getColor(R.color.black));
        // tv4 is shown to match the four columns of the data rows.
        tv4.setVisibility(View.VISIBLE);

        GradientDrawable drawable = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                1,
                0,
                ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash)
        );

        tv1.setBackgroundDrawable(drawable);
        tv2.setBackgroundDrawable(drawable);
        tv3.setBackgroundDrawable(drawable);
        tv4.setBackgroundDrawable(drawable);

    }

    /**
     * Empties the list and refreshes the adapter before the request, so the screen stays empty
     * until a response arrives.
     */
    public void loadCacheData() {
        sizes.clear();
        adapter.notifyDataSetChanged();
        Type type = new TypeToken<BsResult<ArrayList<ProductDan>>>() {
        }.getType();
        SuperObjectCallback<BsResult<ArrayList<ProductDan>>> callback = new SuperObjectCallback<BsResult<ArrayList<ProductDan>>>(type) {
            @Override
            public void onError(Exception e) {
                // The exception may be null, in which case no message is shown. The adapter is
                // still told its load failed.
                if (e != null) {
                    showMessage(e.getMessage());
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(BsResult<ArrayList<ProductDan>> response) {
                // A response that is not a success leaves the list empty and shows the server
                // message.
                if (response.success()) {
                    ArrayList<ProductDan> val = response.val;
                    sizes.addAll(val);
                    adapter.notifyDataSetChanged();
                } else {
                    showMessage(response.msg);
                }
            }
        };

        // The body carries styleNo under the decoded key. The lifecycle owner ties the request to
        // this activity.
        RequestInfo info = RequestInfo.createWithHeaders()
                .setMethod(method)
                .putBody(StringFogRuntime.decode(new byte[]{}), styleNo)
                .setLifecycleOwner(this);
        RanRequestMaster.requestWithCacheOption(method, info, callback,
                this,
                true,false);

    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }


    /**
     * Nothing is routed through here. The close button and row taps use their own listeners.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * The pg_brick layout provides the R.id.brick view that initData looks up.
     */
    @Override
    public int setRootView() {
        return R.layout.pg_brick;
    }


    @Override
    public String getPageName() {
        return "";
    }
}
