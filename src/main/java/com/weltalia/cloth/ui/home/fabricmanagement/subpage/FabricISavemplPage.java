/*
 * Loads fabric information for the routed taskNo and shows it. It collects a date and three
 * numbers, then posts them together with taskNo after a confirmation dialog. bindViews starts the
 * load request, and its success path calls bindFabricInfo. That method stores fabricInfo, draws
 * the info text with a red tail, and only then attaches the text listeners and runs recalculate.
 * recalculate reads fabricInfo.sumInputFabric, so it relies on bindFabricInfo having run first. A
 * successful submit finishes with RESULT_OK; the close button finishes with RESULT_CANCELED.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.fabricmanagement.FabricSumItem;
import com.weltalia.cloth.entity.fabricmanagement.GetFabricInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * 入仓页面
 */
@Route(path = "/home/sub/fabricmanagement/sub/savefabric")
public class FabricISavemplPage extends ArouterActivity implements TextWatcher {

    public CellTitleBar titleBar ;
    public TextView fabricSummaryView;
    public EditText countInput;
    public EditText rateInput;
    public EditText extraInput;

    public TextView dateView;
    public TimePickerDialog datePicker ;

    public TextView topLabel1;
    public TextView topLabel2;
    public TextView topLabel3;
    public TextView topLabel4;
    public Button   closeButton;

    public TextView infoText ;

    public TextView bottomValue1;
    public TextView bottomValue2;
    public TextView bottomValue3;

    public LinearLayout contentLayout;
    public Button makerButton;

    public TextView bottomDesc1;
    public TextView bottomDesc2;
    public TextView bottomDesc3;
    /**
     * Marked for ARouter injection from route parameters. It is sent as a body value in both the
     * load request and the submit request.
     */
    @Autowired public String taskNo ;
    /**
     * Stays null until the load request succeeds; recalculate dereferences it without a check.
     */
    public GetFabricInfo fabricInfo;
    @Override
    public int setRootView() {
        return R.layout.page_savefabric;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar = findViewById(R.id.ctb);
        fabricSummaryView = findViewById(R.id.tv1);
        countInput = findViewById(R.id.tv2);
        rateInput = findViewById(R.id.tv3);
        extraInput = findViewById(R.id.tv4);

        dateView = findViewById(R.id.tvDate);

        topLabel1 = findViewById(R.id.tv1Top);
        topLabel2 = findViewById(R.id.tv2Top);
        topLabel3 = findViewById(R.id.tv3Top);
        topLabel4 = findViewById(R.id.tv4Top);
        closeButton = findViewById(R.id.btnClose);
        infoText = findViewById(R.id.tvDanInfo);

        bottomValue1 = findViewById(R.id.tv1Bottom);
        bottomValue2 = findViewById(R.id.tv2Bottom);
        bottomValue3 = findViewById(R.id.tv3Bottom);

        contentLayout = findViewById(R.id.layout_full);
        makerButton = findViewById(R.id.btnMakerDan);
        bottomDesc1 = findViewById(R.id.tv1BottomDesc);
        bottomDesc2 = findViewById(R.id.tv2BottomDesc);
        bottomDesc3 = findViewById(R.id.tv3BottomDesc);
        // Registers the three ids whose clicks are dispatched to the onClick switch below.
        setOnclick(new int[]{R.id.btnClose,R.id.btnMakerDan,R.id.tvDate});
        // The picker starts at the current time and is tied to dateView. The last argument is 365
        // * ONE_DAY_MILLIS, a span of one year in milliseconds.
        datePicker = DateUtils2.createPicker(DateUtils2.now(),
                dateView, Type.YEAR_MONTH_DAY,Type.YEAR_MONTH_DAY, null, 365L*DateUtils2.ONE_DAY_MILLIS);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The load request starts once the views are bound, so fabricInfo arrives asynchronously
        // after the page is shown.
        newRequest();

    }

    private  void  newRequest(){
        // Posts taskNo and expects a BsResult wrapping GetFabricInfo. On success the payload goes
        // to bindFabricInfo; otherwise the server message is shown and the inputs stay without
        // listeners.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}),taskNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<GetFabricInfo>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<GetFabricInfo>>() {
                    @Override
                    public void onResult(BsResult<GetFabricInfo> bsResult) {
                        if (bsResult.success()) {
                            GetFabricInfo s = bsResult.val;
                            bindFabricInfo(s);
                        } else {
                            FabricISavemplPage.this.showMessage(bsResult.msg); }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable shows nothing.
                        if(throwable!=null){
                            FabricISavemplPage.this.showMessage(throwable.getMessage());
                        }
                    }

                }).requestWithDialogOption(true);

    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnClose:
                // Cancelling lets the caller know that nothing was saved.
                FabricISavemplPage.this.setResult(Activity.RESULT_CANCELED);
                FabricISavemplPage.this.finish();
                break;
            case R.id.tvDate:
                datePicker.show(getSupportFragmentManager(),StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.btnMakerDan:
                // The fields are checked in this order: date, count, rate, extra. A non-empty
                // return means a field is blank, and that returned text is shown as the message,
                // which stops the submit.
                String emptyView = DataUtil.findFirstEmptyHintView(new TextView[]{dateView,countInput,rateInput,extraInput});
                if (!TextUtils.isEmpty(emptyView)){
                    showMessage(emptyView); return;
                }
                // 确认后提交入仓数据
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, (dialog, index) -> {

                            dialog.dismiss();
                            // The body carries taskNo, then the trimmed date, count, rate and
                            // extra texts. The values are sent as strings, unparsed.
                            RequestInfo.createWithHeaders()
                                    .setMethod(StringFogRuntime.b(new byte[]{}))
                                    .putBody(StringFogRuntime.b(new byte[]{}),taskNo)
                                    .putBody(StringFogRuntime.b(new byte[]{}), dateView.getText().toString().trim())
                                    .putBody(StringFogRuntime.b(new byte[]{}), countInput.getText().toString().trim())
                                    .putBody(StringFogRuntime.b(new byte[]{}), rateInput.getText().toString().trim())
                                    .putBody(StringFogRuntime.b(new byte[]{}), extraInput.getText().toString().trim())
                                    .setLifecycleOwner(FabricISavemplPage.this)
                                    .setType(new TypeToken<BsResult>() {}.getType())
                                    .setCallback(new ObjectCallback<BsResult>() {
                                        @Override
                                        public void onResult(BsResult bsResult) {
                                            // The server message is shown whatever the outcome.
                                            // Only on success does the page set RESULT_OK and
                                            // close; on failure it stays open so the user can
                                            // retry.
                                            FabricISavemplPage.this.showMessage(bsResult.msg);
                                            if(bsResult.success()){
                                                FabricISavemplPage.this.setResult(Activity.RESULT_OK);
                                                FabricISavemplPage.this.finish();
                                            }
                                        }
                                        @Override
                                        public void onError(Throwable throwable) {
                                            // As with the load request, a null throwable is
                                            // ignored.
                                            if(throwable!=null){
                                                FabricISavemplPage.this.showMessage(throwable.getMessage());
                                            }
                                        }

                                    }).requestWithDialogOption(true);
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();

                break;
        }
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        // No page name is supplied.
        return null;
    }


    public final void bindFabricInfo(GetFabricInfo stplInfo) {
        fabricInfo = stplInfo;
        // The black part gets a fixed suffix before the red part is appended. The red span covers
        // exactly the appended part: if infoBlack has 10 chars and infoRed has 4, chars 10 to 14
        // turn red.
        String infoBlack = fabricInfo.inStoreInfo() +StringFogRuntime.b(new byte[]{});
        String infoRed = fabricInfo.inStoreInfoRed(false);
        StringBuffer buffer  = new StringBuffer() ;
        buffer.append(infoBlack).append(infoRed);
        SpannableString  spanStr  = new SpannableString(buffer);
        spanStr.setSpan(new ForegroundColorSpan(CC.googleRed),infoBlack.length(),infoRed.length()+infoBlack.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        infoText.setText(spanStr);

        // The listeners are attached here instead of in initData, so typing before the data loads
        // cannot run recalculate while fabricInfo is still null.
        countInput.addTextChangedListener(FabricISavemplPage.this);
        rateInput.addTextChangedListener(FabricISavemplPage.this);
        extraInput.addTextChangedListener(FabricISavemplPage.this);
        // The summary shows fabricNum and rollNum joined by a fixed separator, each formatted
        // without trailing zeros.
        fabricSummaryView.setText(DataUtil.formatDoubleNoTrailingZeros(stplInfo.sumInputFabric.fabricNum)+StringFogRuntime.b(new byte[]{})+ DataUtil.formatDoubleNoTrailingZeros(stplInfo.sumInputFabric.rollNum));
        // Runs once so the bottom values reflect any text typed before the data arrived.
        recalculate();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void afterTextChanged(Editable s) {
        // Any edit to count, rate or extra recomputes all three bottom values.
        recalculate();
    }

    // 根据输入值计算剩余数量
    public final void recalculate(){
        String countValue = countInput.getText().toString().trim();
        String rateValue = rateInput.getText().toString().trim();
        String extraValue = extraInput.getText().toString().trim();
        int countValue2;
        double rateValue2, extraValue2;
        try {
            // An empty field counts as 0. Count is parsed as an int, so "2.5" throws. Any parse
            // failure returns early and leaves the previous bottom values on screen.
            countValue2 = TextUtils.isEmpty(countValue)?0: Integer.parseInt(countValue);
            rateValue2 = TextUtils.isEmpty(rateValue)?0:Double.parseDouble(rateValue);
            extraValue2 = TextUtils.isEmpty(extraValue)?0:Double.parseDouble(extraValue);
        } catch (NumberFormatException e) {
            return;
        }
        // Needs fabricInfo to be set; the listener timing above ensures this.
        FabricSumItem   sum = fabricInfo.sumInputFabric ;
        double value1 = sum.fabricNum,value2 =sum.rollNum;

        // The product is computed as a double. For example, count 3 and rate 2.5 give 7.5, so
        // against fabricNum 20 the views show 7.5 and 12.5.
        double value3 = countValue2 * rateValue2;
        // A zero product leaves the first view blank instead of showing 0.
        bottomValue1.setText(value3 ==0?"":DataUtil.formatDoubleNoTrailingZeros(value3));
        bottomValue2.setText(DataUtil.formatDoubleNoTrailingZeros(value3 ==0?value1:value1 - value3));
        // The extra value is subtracted from rollNum with no clamping, so extra 10 against rollNum
        // 8 shows -2.
        bottomValue3.setText(DataUtil.formatDoubleNoTrailingZeros(extraValue2 ==0?value2:value2 - extraValue2));
    }
}
