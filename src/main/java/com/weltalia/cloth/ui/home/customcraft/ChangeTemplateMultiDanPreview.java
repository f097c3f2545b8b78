/*
 * Screen that previews one or more ProductDan entries before submitting them against the selected
 * name and id, with its inputs injected into the @Autowired fields by ARouter. initData lists the
 * dans, shows the optional start checkbox and wires the close and confirm buttons. The confirm
 * path runs through ChangeTemplateMultiDanPreview$4 and its dialog listeners, which send the
 * request and then either finish with RESULT_OK or open nextPath. If a page opened from there with
 * request code 15 returns RESULT_OK, this screen also finishes with RESULT_OK, so the success
 * reaches whoever started it.
 */
package com.weltalia.cloth.ui.home.customcraft;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

@Deprecated
@Route(path = "/home/sub/customcraft/changetemplate/multipreview")
public class ChangeTemplateMultiDanPreview extends ArouterActivity {

    @Override
    public int setRootView() {
        return R.layout.pg_changetemplate_multi;
    }
    public CellTitleBar ctb;
    @Override
    public String getPageName() {return null;}
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }
    /**
     * Filled by ChangeTemplateMultiDanPreview$$ARouter$$Autowired from a serialized extra.
     * initData calls size() on it, so it must be set before initData runs.
     */
    @Autowired
    public List<ProductDan> dansIn;
    /**
     * Each injected string keeps its field value when its key is absent from the extras.
     */
    @Autowired public String updateMethod;
    @Autowired public String selectedName;
    @Autowired public String selectedId;
    @Autowired public String nextPath;
    @Autowired public String startText;
    /**
     * Decides whether the start checkbox is shown, and whether its state can change the submitted
     * flag.
     */
    @Autowired public boolean showStartToWork;
    @Override
    public void initData(Bundle extras) {
        super.initData(extras);
        BrickLinearLayout brick = (BrickLinearLayout) findViewById(R.id.brick);
        TextView tvHint = (TextView) findViewById(R.id.tvHint);
        RecyclerView rcvDan = (RecyclerView) findViewById(R.id.rcvDan);
        RecyclerView rcvCraft = (RecyclerView) findViewById(R.id.rcvCraft);
        LinearLayout llOperate = (LinearLayout) findViewById(R.id.llOperate);
        Button btnClose = (Button) findViewById(R.id.btnClose);
        Button btnSure = (Button) findViewById(R.id.btnSure);
        UnClickCheckBox box = (UnClickCheckBox) findViewById(R.id.ucbStart);
        // The checked state is flipped by this listener on each tap. The confirm handler reads
        // isChecked() later.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                box.setChecked(!box.isChecked());
            }
        });

        // When the box is hidden, the request sends the unchecked flag value whatever state the
        // box is in.
        box.setVisibility(showStartToWork ? View.VISIBLE : View.GONE);
        box.setText(startText);
        ctb = (CellTitleBar) findViewById(R.id.ctb);
        tvHint.setText(StringFogRuntime.b(new byte[]{}) + selectedName);
        brick.setPadding(0, 0, 0, 0);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel path: no request is sent and the caller receives RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        // Set before the adapter is attached, because convert reads it for every row.
        singleDan = dansIn.size() == 1;
        rcvDan.setAdapter(new BaseQuickAdapter<ProductDan, BaseViewHolder>(R.layout.item_simpletext_wrap,
                dansIn) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ProductDan item) {
                TextView textView = (TextView) helper.getView(R.id.tv1);
                textView.setTextColor(CC.black);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // A single dan gets a centred, bordered row: its task number followed by client
                // name, style number and style name joined through DataUtil.joinNonEmptyVarargs.
                // With several dans, each row shows getSimpleInfoInSew() on a white background.
                if (singleDan) {
                    textView.setText(item.taskNo + StringFogRuntime.b(new byte[]{}) +
                            DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), 
                                    item.clientName, item.styleNo, item.stylName));
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    // Margins of 5 dp per side are set on the existing params object. The cast
                    // assumes the row's parent is a LinearLayout.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    lp.leftMargin = DeviceUtil.dpToPx(5.0F);
                    lp.rightMargin = DeviceUtil.dpToPx(5.0F);

                    textView.setBackgroundDrawable(ViewUtil.createStrokedDrawable(
                            ContextKeeper.getAppContext().getResources().getColor(R.color.white), 1, 50,
                            ContextKeeper.getAppContext().getResources().getColor(R.color.se_juse)));
                } else {
                    textView.setText(item.getSimpleInfoInSew());
                    textView.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                }
            }
        });
        // A RecyclerView shows no rows without a layout manager; setting it after the adapter
        // still works.
        rcvDan.setLayoutManager(new LinearLayoutManager(this));
        // The checkbox is handed over so the confirm handler can read its state when the request
        // is sent.
        btnSure.setOnClickListener(new ChangeTemplateMultiDanPreview$4(this, box));
    }

    /**
     * Shared by initData and the adapter's convert; the confirm handler computes its own value.
     */
    public boolean singleDan;
    @Override
    public void bindViews(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the page opened with request code 15 finished successfully: close this one too
        if (resultCode == Activity.RESULT_OK && requestCode == 15) {
           setResult(RESULT_OK);
           finish();
        }
    }
}
