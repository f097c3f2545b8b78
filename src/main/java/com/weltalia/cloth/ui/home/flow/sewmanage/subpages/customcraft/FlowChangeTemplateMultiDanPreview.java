/*
 * Shows a confirmation page for a list of production orders (ProductDan) and the item named by
 * selectedName/selectedId, then submits the change. The router injects the order list and page
 * settings. initData lists the orders, and the confirm button joins their task numbers, asks for
 * confirmation in a QMUI dialog and posts them with the selected id and a start flag to
 * updateMethod. On success, a single order opens nextPath with request code 15, and this page
 * finishes with RESULT_OK once that page returns OK. Several orders finish with RESULT_OK
 * directly, and Close finishes with RESULT_CANCELED.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.customcraft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.fabricmanagement.SewItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

/**
 * ARouter opens the page by this path, and the generated Autowired injector fills the fields below
 * from the Intent extras.
 */
@Route(path = "/home/sub/flow/customcraft/changetemplate/multipreview")
public class FlowChangeTemplateMultiDanPreview extends ArouterActivity {

    /**
     * Must be non-null by the time initData runs, because its size is read there; a size of
     * exactly 1 switches the page to single-order mode.
     */
    @Autowired
    public List<ProductDan> dansIn;

    /**
     * Passed to RequestInfo.setMethod when the change is submitted.
     */
    @Autowired
    public String updateMethod;
    @Autowired
    public String selectedName;
    /**
     * Sent in the request body. For a single order it is also run through Integer.parseInt into
     * tableId, so it must then be a decimal integer or a NumberFormatException is thrown inside
     * the success callback.
     */
    @Autowired
    public String selectedId;
    /**
     * Route opened after a successful single-order submit, with this page waiting for its result.
     */
    @Autowired
    public String nextPath;
    @Autowired
    public String startText;
    /**
     * Shows or hides the start checkbox; the submitted start flag takes its first value only when
     * this is true and the box is ticked.
     */
    @Autowired
    public boolean showStartToWork;

    /**
     * Computed once from dansIn, so that the list adapter and the success callback take the same
     * single- or multi-order branch.
     */
    public boolean singleDan;

    /**
     * Kept as a field so that getReturnFlagPosition can hand the title bar to the base class.
     */
    public CellTitleBar titleBar;

    @Override
    public void initData(Bundle savedInstance) {
        super.initData(savedInstance);

        BrickLinearLayout brick = findViewById(R.id.brick);
        TextView tvHint = findViewById(R.id.tvHint);
        RecyclerView rcvDan = findViewById(R.id.rcvDan);
        RecyclerView rcvCraft = findViewById(R.id.rcvCraft);
        LinearLayout llOperate = findViewById(R.id.llOperate);
        Button btnClose = findViewById(R.id.btnClose);
        Button btnSure = findViewById(R.id.btnSure);
        UnClickCheckBox ucbStart = findViewById(R.id.ucbStart);
        // Each click flips the checked state explicitly through this listener.
        ucbStart.setOnClickListener(v -> ucbStart.setChecked(!ucbStart.isChecked()));

        ucbStart.setVisibility(showStartToWork?View.VISIBLE:View.GONE);
        ucbStart.setText(startText);

        titleBar = findViewById(R.id.ctb);

        tvHint.setText(StringFogRuntime.decode(new byte[]{}) + selectedName);

        brick.setPadding(0, 0, 0, 0);

        btnClose.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        // True only for exactly one order: a list of 1 gives true, and a list of 0 or 3 gives
        // false.
        singleDan = dansIn.size() == 1;

        rcvDan.setAdapter(new BaseQuickAdapter<ProductDan, BaseViewHolder>(R.layout.item_simpletext_wrap, dansIn) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ProductDan item) {
                TextView tv = helper.getView(R.id.tv1);
                tv.setTextColor(CC.black);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // A single order gets centered text, 5dp side margins and a stroked white drawable
                // from ViewUtil; several orders get a plain white drawable.
                if (singleDan) {
                    tv.setText(item.getSimpleInfoInSewSingle());
                    tv.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    lp.leftMargin = DeviceUtil.dpToPx(5.0F);
                    lp.rightMargin = DeviceUtil.dpToPx(5.0F);
                    tv.setBackgroundDrawable(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white), 1, 50, ContextKeeper.getAppContext().getResources().getColor(R.color.se_juse)));
                } else {
                    tv.setText(item.getSimpleInfoInSew());
                    tv.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                }
            }
        });
        rcvDan.setLayoutManager(new LinearLayoutManager(this));

        btnSure.setOnClickListener(v -> {

            // Puts a separator only between entries, never after the last one. For three orders
            // this gives taskNo1, separator, taskNo2, separator, taskNo3.
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < dansIn.size(); i++) {
                sb.append(dansIn.get(i).taskNo);
                if (i != dansIn.size() - 1)
                    sb.append(StringFogRuntime.decode(new byte[]{}));
            }

            String s = sb.toString();
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setTitle(R.string.sumbit_confirm)
                    .setMessage(StringFogRuntime.decode(new byte[]{}) + s + StringFogRuntime.decode(new byte[]{}) + selectedName + StringFogRuntime.decode(new byte[]{}))
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, (dialog, index) -> {
                        dialog.dismiss();

                        // The body carries the joined task numbers (sb read again, equal to s),
                        // selectedId and a start value, and the response is parsed into a
                        // BsResult.
                        RequestInfo.createWithHeaders()
                                .setMethod(updateMethod)
                                .setLifecycleOwner(this)
                                .putBody(StringFogRuntime.decode(new byte[]{}), sb.toString())
                                .putBody(StringFogRuntime.decode(new byte[]{}), selectedId)
                                .putBody(StringFogRuntime.decode(new byte[]{}), showStartToWork&&ucbStart.isChecked()?StringFogRuntime.decode(new byte[]{}):StringFogRuntime.decode(new byte[]{}))
                                .setType(new TypeToken<BsResult>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown on success and on failure
                                        // alike.
                                        showMessage(result.msg);
                                        if (result.success()) {

                                            // A single order goes on to the next page; several orders close this page
                                            if (singleDan) {
                                                // The single order is updated in place with the
                                                // chosen name and id before SewItem.byDanItem
                                                // converts it for the next page.
                                                ProductDan target = dansIn.get(0);
                                                target.tableName = selectedName;
                                                target.tableId = Integer.parseInt(selectedId);
                                                ARouter.getInstance().build(nextPath)
                                                        .withObject(StringFogRuntime.decode(new byte[]{}), SewItem.byDanItem(target))
                                                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                                        .navigation(FlowChangeTemplateMultiDanPreview.this, 15);
                                            } else {
                                                setResult(Activity.RESULT_OK);
                                                finish();
                                            }

                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Falls back to a decoded default message when no
                                        // Throwable is passed.
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                    }
                                }).requestWithDialog();

                    })
                    .create(R.style.QMUI_Dialog)
                    .show();
        });
    }

    @Override
    public int setRootView() {
        return R.layout.pg_changetemplate_multi;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Returns the bar looked up in initData; before initData runs this is null.
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void bindViews(Bundle savedInstance) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the single-order navigation uses code 15. An OK from it makes this page report
        // RESULT_OK and close, while any other result keeps the page open.
        if (resultCode == Activity.RESULT_OK && requestCode == 15) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
