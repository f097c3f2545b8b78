/*
 * Shows one source order (dan) together with several target orders (dansIn), lists the crafts of
 * the source order with their summed price, and lets the user submit them. ARouter injects the
 * five @Autowired fields before initData runs, and initData reads dan, dansIn, showStartToWork and
 * startText at once. On confirmation, the task numbers of all target orders are joined into one
 * string. That string is posted with dan's task number and a start flag to the server method named
 * by updateMethod. The activity finishes with RESULT_OK only when the server reports success; the
 * close button finishes it with RESULT_CANCELED.
 */
package com.weltalia.cloth.ui.home.customcraft;

import android.os.Bundle;
import android.util.TypedValue;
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
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.ProductDanSimple;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.customcraft.adapter.RedanAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/customcraft/newredan/multipreview")
public class RedanCustomCraftMultiDanPreview extends ArouterActivity {

    /**
     * Source order; its craft list supplies both the craft rows and the total price, and its
     * taskNo is sent in the request.
     */
    @Autowired
    public ProductDanSimple dan;
    /**
     * Target orders shown in rcvDan; each taskNo goes into the joined string that is submitted.
     */
    @Autowired
    public List<ProductDan> dansIn;
    /**
     * Passed to RequestInfo.setMethod, so the caller decides which server method receives the
     * submission.
     */
    @Autowired
    public String updateMethod;
    /**
     * Controls whether the start checkbox is shown, and whether its checked state can affect the
     * submitted flag.
     */
    @Autowired
    public boolean showStartToWork;
    @Autowired
    public String startText;

    public TextView sumText;

    public CellTitleBar titleBar;

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.pg_customdan_multi;
    }

    /**
     * Returns the title bar that initData assigns, so it is null until initData has run.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Views are looked up first, then filled from the injected fields. Listeners are attached
     * last, so the submit action reads the final dansIn and checkbox state when it is clicked.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BrickLinearLayout brick=findViewById(R.id.brick);
        TextView tv1=findViewById(R.id.tv1);
        TextView tv2=findViewById(R.id.tv2);
        TextView tvHint=findViewById(R.id.tvHint);
        RecyclerView rcvDan=findViewById(R.id.rcvDan);
        RecyclerView rcvCraft=findViewById(R.id.rcvCraft);
        LinearLayout operateLayout=findViewById(R.id.llOperate);
        Button btnClose=findViewById(R.id.btnClose);
        Button btnSure=findViewById(R.id.btnSure);
        UnClickCheckBox startBox = findViewById(R.id.ucbStart);
        sumText=findViewById(R.id.tvSum);
        // The click handler flips the checked state itself, so a tap is what toggles the box.
        startBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBox.setChecked(!startBox.isChecked());
            }
        });
        startBox.setVisibility(showStartToWork?View.VISIBLE:View.GONE);
        startBox.setText(startText);
        titleBar=findViewById(R.id.ctb);
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        tv2.setText(dan.getSimpleInfoInSew());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvHint.setText(StringFogRuntime.b(new byte[]{}));
        brick.setPadding(0,0,0,0);
        // dan.craft may be null; showTotalPrice treats null as a zero sum, and the copy below is
        // skipped for an empty or null list.
        List<OrderCraft> craftList=dan.craft;
        showTotalPrice(craftList,sumText);
        // RedanAdapter takes List<Tablizable>, so the OrderCraft items are copied into a list of
        // that element type.
        List<Tablizable> craftListIn=new ArrayList<>();
        if(!DataUtil.isListEmpty(craftList)){
            craftListIn.addAll(craftList);
        }
        rcvCraft.setAdapter(new RedanAdapter(craftListIn));
        rcvCraft.setLayoutManager(new LinearLayoutManager(this));
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Each row shows one target order's getSimpleInfoInSew text in black, at 16sp, on a white
        // background.
        rcvDan.setAdapter(new BaseQuickAdapter<ProductDan, BaseViewHolder>(R.layout.item_simpletext_wrap,dansIn) {
            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, ProductDan dan) {
                TextView tv=baseViewHolder.getView(R.id.tv1);
                tv.setText(dan.getSimpleInfoInSew());
                tv.setTextColor(CC.black);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
                tv.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
            }
        });
        rcvDan.setLayoutManager(new LinearLayoutManager(this));
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(RedanCustomCraftMultiDanPreview.this)
                        .setTitle(R.string.sumbit_confirm).setMessage(StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener(){

                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Joins task numbers with a separator placed only between entries.
                                // For example, three orders A, B and C give A, separator, B,
                                // separator, C, with no trailing separator. An empty dansIn gives
                                // an empty string.
                                StringBuffer taskNos=new StringBuffer();
                                for (int i = 0; i <dansIn.size() ; i++) {
                                    taskNos.append(dansIn.get(i).taskNo);
                                    if(i!=dansIn.size()-1){
                                        taskNos.append(StringFogRuntime.b(new byte[]{}));
                                    }
                                }
                                // The request is tied to this activity as lifecycle owner and runs
                                // with a progress dialog. The start value is the first constant
                                // only when the box is visible and checked; otherwise it is the
                                // second.
                                RequestInfo.createWithHeaders().setMethod(updateMethod).setLifecycleOwner(RedanCustomCraftMultiDanPreview.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}),taskNos.toString())
                                        .putBody(StringFogRuntime.b(new byte[]{}),dan.taskNo)
                                        .putBody(StringFogRuntime.b(new byte[]{}),showStartToWork&&startBox.isChecked()?StringFogRuntime.b(new byte[]{}):StringFogRuntime.b(new byte[]{}))
                                        .setType(new TypeToken<BsResult>(){}.getType())
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                // The server message is shown on both success and
                                                // failure, but only success closes the page with
                                                // RESULT_OK; on failure the user stays and can
                                                // retry.
                                                showMessage(result.msg);
                                                if(result.success()){
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // The message is shown only when a Throwable is
                                                // actually passed in.
                                                if(e!=null){
                                                    showMessage(e.getMessage());
                                                }
                                            }
                                        }).requestWithDialog();
                            }
                        });
                builder.create(R.style.QMUI_Dialog)
                        .show();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Adds up price across all crafts and writes a fixed prefix plus the sum formatted by
     * DataUtil.formatDoubleNoTrailingZeros into targetView. For example, prices 12.5 and 7.5 give
     * a sum of 20.0. A null or empty list gives 0.
     */
    public final void showTotalPrice(List<OrderCraft> craftList,TextView targetView){
        double sum=0;
        if (craftList != null) {
            for (OrderCraft orderCraft:craftList){
                sum+=orderCraft.price;
            }
        }
        targetView.setText(StringFogRuntime.b(new byte[]{})+ DataUtil.formatDoubleNoTrailingZeros(sum));
    }
}
