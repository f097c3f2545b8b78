/*
 * Shows a read-only table of size-allocation rows in a vertical list, with a bold header row above
 * them. bindViews reads the routed fields title, sizeIn, showCut and showPack, copies the rows
 * into sizeListShown, and builds the adapter over that list. The header is inflated from the same
 * row layout and styled by styleHeader. Both header and rows go through setWeight with the same
 * weight array, so the cut and pack columns appear only when their flags are set. Close ends the
 * screen with RESULT_CANCELED and no data.
 */
package com.weltalia.cloth.ui.home.peima;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:配码预览界面
 **/
@Route(path = "/picker/peima/preview")
public class PeimaPreview extends ArouterActivity {
    /**
     * Shown in infoText only when non-empty; otherwise the layout's own text stays.
     */
    @Autowired
    public String title;
    /**
     * Rows to display; they are copied into sizeListShown, so a null or empty value leaves only
     * the header.
     */
    @Autowired
    public List<PeimaBasicItem> sizeIn;
    /**
     * Turns the third column (cutQty) on or off in both header and rows by giving it weight 1 or
     * 0.
     */
    @Autowired
    public boolean showCut;
    /**
     * Same as showCut, for the fourth column (baoQty).
     */
    @Autowired
    public boolean showPack;
    /**
     * The adapter is built over this same list instance, so any later change to it needs an
     * adapter notify to show.
     */
    public List<PeimaBasicItem> sizeListShown = new ArrayList<>();//显示的配码内容

    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public TextView infoText;
    public Button closeButton;
    public BaseQuickAdapter<PeimaBasicItem, BaseViewHolder> adapter;
    /**
     * Wraps the header view so styleHeader can look up its cells by id.
     */
    public BaseViewHolder headerHolder;

    @Override
    public int setRootView() {
        return R.layout.pg_peimapreview;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Must run first: infoText and recyclerView are used further down and stay null until it
        // assigns them.
        initView();
        setOnclick(new int[]{R.id.btnClose, R.id.btnSure});
        if (!DataUtil.isListEmpty(sizeIn)) {
            sizeListShown.addAll(sizeIn);
        }
        if (!TextUtils.isEmpty(title)) {
            infoText.setText(title);
        }

        // Each row uses item_cash_super_simply with cells tv1 to tv6; only tv1 to tv4 get text,
        // and tv5 and tv6 are always hidden by weight 0.
        adapter = new BaseQuickAdapter<PeimaBasicItem, BaseViewHolder>(R.layout.item_cash_super_simply, sizeListShown) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, PeimaBasicItem t) {
                TextView tv1 = baseViewHolder.getView(R.id.tv1);
                TextView tv2 = baseViewHolder.getView(R.id.tv2);
                TextView tv3 = baseViewHolder.getView(R.id.tv3);
                TextView tv4 = baseViewHolder.getView(R.id.tv4);
                TextView tv5 = baseViewHolder.getView(R.id.tv5);
                TextView tv6 = baseViewHolder.getView(R.id.tv6);
                tv1.setText(t.code);
                tv2.setText(t.qty);
                tv3.setText(t.cutQty);
                tv4.setText(t.baoQty);
                //首列样式
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv1.setTextColor(CC.black);
                tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv1.getPaint().setFakeBoldText(true);

                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv2.setTextColor(CC.black);
                tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv3.setTextColor(CC.black);
                tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

                tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv4.setTextColor(CC.black);
                tv4.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

                // For example, showCut true and showPack false gives weights {1,1,1,0,0,0}, so
                // code, qty and cutQty each take a third of the width.
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, showCut ? 1 : 0, showPack ? 1 : 0, 0, 0});
            }

        };
        // The header comes from the row layout so its columns line up with the rows below.
        View vHeader = LayoutInflater.from(this).inflate(R.layout.item_cash_super_simply, null);
        headerHolder = new BaseViewHolder(vHeader);
        adapter.addHeaderView(vHeader, -1, LinearLayout.VERTICAL);
        // Called after headerHolder is set, since styleHeader reads its views.
        styleHeader();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Fills the header cells and styles them like a row, except that every header cell is bold,
     * while rows bold only the first.
     */
    private void styleHeader() {
        TextView tv1 = (TextView) headerHolder.getView(R.id.tv1);
        TextView tv2 = (TextView) headerHolder.getView(R.id.tv2);
        TextView tv3 = (TextView) headerHolder.getView(R.id.tv3);
        TextView tv4 = (TextView) headerHolder.getView(R.id.tv4);
        TextView tv5 = (TextView) headerHolder.getView(R.id.tv5);
        TextView tv6 = (TextView) headerHolder.getView(R.id.tv6);
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        tv2.setText(StringFogRuntime.b(new byte[]{}));
        tv3.setText(StringFogRuntime.b(new byte[]{}));
        tv4.setText(StringFogRuntime.b(new byte[]{}));

        //首列样式
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv1.setTextColor(CC.black);
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        tv3.getPaint().setFakeBoldText(true);
        tv4.getPaint().setFakeBoldText(true);

        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv2.setTextColor(CC.black);
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv3.setTextColor(CC.black);
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv4.setTextColor(CC.black);
        tv4.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        // Uses the same weight array as convert so the header hides exactly the columns the rows
        // hide.
        setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, showCut ? 1 : 0, showPack ? 1 : 0, 0, 0});
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public String getPageName() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        infoText = findViewById(R.id.tvDanInfo);
        closeButton = findViewById(R.id.btnClose);
    }

    //权重为0的列隐藏,其余按权重分配宽度
    public void setWeight(View[] views, int[] weight) {
        // views and weight are parallel arrays, and weight must be at least as long as views. The
        // cast expects each view to sit in a LinearLayout, and views with no layout params are
        // skipped.
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int w = weight[i];
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                if (w == 0) {
                    // GONE removes the cell from the layout so the remaining weights share the
                    // width; a non-zero weight does not set the view visible again.
                    view.setVisibility(View.GONE);
                } else {
                    layoutParams.weight = w;
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose://关闭
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
