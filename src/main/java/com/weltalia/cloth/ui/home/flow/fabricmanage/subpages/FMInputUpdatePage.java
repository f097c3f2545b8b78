/*
 * Activity screen that edits one fabric-processing record and submits it to the server method
 * named by methodName. Its form fields are filled from the injected record and write every change
 * back into that same record. The factory, fabric-number and description fields launch picker or
 * full-screen input routes with request codes 6, 7 and 29. onActivityResult matches those codes
 * and copies the returned name and id into both the view and the record. The date field delegates
 * to DatePickClickListener. record must already be injected when bindViews runs, because binding
 * reads its fields directly.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.subpages;

import app.common.AppContext;
import app.common.DeviceUtils;
import app.common.DrawableUtils;
import app.common.TextFieldBinder;
import app.callback.Callback2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.jzxiang.pickerview.data.Type;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.LinkedHashMap;

@Deprecated
@Route(path = "/home/sub/fabricmanage/input/update/")
public class FMInputUpdatePage extends ArouterActivity {
    /**
     * Field whose chooser was opened last. onShowChooseAction sets it, the description branch of
     * onActivityResult writes into it, and the factory and fabric branches reassign it to their
     * own fixed views.
     */
    public TextView currentTextView;
    @Autowired
    public String taskNo;
    @Autowired
    public String callFabricId;
    @Autowired
    public String methodName;


    /**
     * Mutable record shared by every field listener and by DatePickClickListener. Its contents at
     * the moment of the end-input tap are what gets submitted.
     */
    @Autowired
    public FlowPlateFabricRecord record;
    public Button endInputButton;
    public TextView factoryText;
    public TextView fabricNoText;
    public EditText rollNumInput;
    public LinearLayout fullLayout;
    public Button closeButton;
    public TextView descText;
    public TextView dateText;
    public CellTitleBar titleBar;

    @Override
    public String getPageName() {
        return null;
    }


    /**
     * Combines the white and black colour resources with 1dp and 10dp sizes converted to pixels.
     * It is called once for each of the four tappable fields.
     */
    private static GradientDrawable createBackground() {
        return DrawableUtils.createDrawable(AppContext.getContext().getResources().getColor(R.color.white), DeviceUtils.dpToPx(1.0F),
                DeviceUtils.dpToPx(10.0F), AppContext.getContext().getResources().getColor(R.color.black));
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_fabric_update;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // initView runs first because bindFormFields dereferences the view fields it looks up.
        initView();
        setOnclick(R.id.btnClose, R.id.btnEndInput, R.id.tvDescReal);
        bindFormFields();
    }


    private void bindFormFields() {
        // Seeds the quantity input from record.plateFabricNum. The first consumer copies each edit
        // into the record, and the second resets the record value to an empty string.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, rollNumInput, "加工数量", record.plateFabricNum, color -> {
            this.record.plateFabricNum = color;
        }, v -> {
            this.record.plateFabricNum = "";
        }, handler);
        this.rollNumInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.descText.setText(record.plateFabricDesc);
        this.descText.setHint("说明");
        // The tags 29, 1 and 2 on the description, fabric-number and factory views select the
        // branch in onShowChooseAction. Tag 29 also serves as the request code for the description
        // input.
        this.descText.setTag(29);
        this.descText.setOnClickListener(view -> {
            onShowChooseAction((TextView) view);
        });
        this.descText.setBackground(createBackground());
        // Type.ALL is used both to parse the shown text and to format the picked time, so the view
        // and the record share one format.
        this.dateText.setOnClickListener(new DatePickClickListener(this, Type.ALL));
        this.dateText.setText(record.plateFabricTime);
        this.dateText.setBackground(createBackground());
        this.fabricNoText.setText(record.plateFabricNo);
        this.fabricNoText.setTag(1);
        this.fabricNoText.setOnClickListener(view -> {
            onShowChooseAction((TextView) view);
        });
        this.fabricNoText.setBackground(createBackground());
        this.factoryText.setText(record.plateFabricFactoryName);
        this.factoryText.setTag(2);
        this.factoryText.setOnClickListener(view -> {
            onShowChooseAction((TextView) view);
        });
        this.factoryText.setBackground(createBackground());
    }

    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        factoryText = findViewById(R.id.tvFabricFactory);
        fabricNoText = findViewById(R.id.tvFabricNo);
        rollNumInput = findViewById(R.id.etRollNum);
        dateText = findViewById(R.id.tvDate);
        descText = findViewById(R.id.tvDescReal);
        closeButton = findViewById(R.id.btnClose);
        endInputButton = findViewById(R.id.btnEndInput);
    }


    @Override
    public CellTitleBar getReturnFlagPosition() {
        return this.titleBar;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

        // Results other than RESULT_OK leave both the views and the record unchanged.
        if (resultCode == RESULT_OK) {
            // 处理返回数据
            if (requestCode == 6) {
                // Code 6 returns from the factory picker. A non-empty selectedName stores the name
                // plus selectedId parsed as an int, so selectedId must then be a decimal integer
                // string or parseInt throws NumberFormatException. Otherwise the factory is reset
                // to id 0 and a null name.
                currentTextView = factoryText;
                String data1 = data.getStringExtra("selectedName");
                String actualData = data.getStringExtra("selectedId");
                if (!TextUtils.isEmpty(data1)) {
                    currentTextView.setText(data1);
                    record.plateFabricFactoryId = Integer.parseInt(actualData);
                    this.record.plateFabricFactoryName = data1;
                } else {
                    currentTextView.setText("");
                    this.record.plateFabricFactoryId = 0;
                    this.record.plateFabricFactoryName = null;
                }
            } else if (requestCode == 7) {
                // Code 7 returns from the fabric-number picker and follows the same
                // select-or-clear rule, writing plateFabricId and plateFabricNo.
                currentTextView = fabricNoText;
                String data1 = data.getStringExtra("selectedName");
                String actualData = data.getStringExtra("selectedId");
                if (!TextUtils.isEmpty(data1)) {
                    currentTextView.setText(data1);
                    record.plateFabricId = Integer.parseInt(actualData);
                    this.record.plateFabricNo = data1;
                } else {
                    currentTextView.setText("");
                    this.record.plateFabricId = 0;
                    this.record.plateFabricNo = null;
                }
            } else if (requestCode == 29) {
                // The null check covers a code-29 result that arrives when currentTextView was
                // never set, as when the description input is opened from onClick, which does not
                // assign it.
                if (currentTextView != null && record != null) {
                    String result = data.getStringExtra("content2");
                    currentTextView.setText(result);
                    record.plateFabricDesc = result;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClose) {
            finish();
        } else if (id == R.id.btnEndInput) {
            // The record is flattened to request parameters by toUpdateMap(false, false) and sent
            // to methodName. The server message is shown in every case. Only a successful result
            // sets RESULT_OK and closes the page, while a failure or error leaves the page open
            // for another try.
            LinkedHashMap<String, String> paramsMap = record.toUpdateMap(false, false);
            RequestInfo.instance().method(this.methodName).context(getContext()).params(paramsMap).type(BsResult.class).callback(new Callback2<BsResult>() {
                @Override
                public void onSuccess(BsResult bsResult) {
                    FMInputUpdatePage.this.showMessage(bsResult.msg);
                    if (bsResult.success()) {
                        FMInputUpdatePage.this.setResult(Activity.RESULT_OK);
                        FMInputUpdatePage.this.finish();
                    }
                }


                @Override
                public void onError(Throwable e) {
                    FMInputUpdatePage.this.showMessage(e.getMessage());
                }
            }).execRawResult();
        } else if (id == R.id.tvDescReal) {
            // The shared-element transition named "desc" animates the description view into the
            // full-screen input. That input is launched with request code 29, so its content2
            // result lands in onActivityResult.
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, descText, "desc");
            ARouter.getInstance().build("/component/fullscreen/input")
                    .withString("hint2", descText.getHint().toString().trim())
                    .withString("content2", descText.getText().toString().trim())
                    .withString("name", "填写说明")
                    .withInt("hiddenFlag", 1)
                    .withOptionsCompat(optionsCompat)
                    .navigation(this, 29);
        }
    }

    /**
     * Records the tapped view in currentTextView, then routes by its integer tag. Tag 1 opens the
     * fabric-number picker with code 7, tag 2 the factory picker with code 6, and tag 29 the
     * full-screen description input with the tag as code. Any other tag does nothing. The tag must
     * be an Integer, or the cast throws.
     */
    public void onShowChooseAction(TextView tvCutTimes) {
        this.currentTextView = tvCutTimes;
        int tag = (int) tvCutTimes.getTag();
        if (tag == 1) {
            // The picker receives the current id as a string in sIds, along with the method names
            // for listing, adding, updating and deleting fabric numbers and the parameter names
            // for id and name.
            ARouter.getInstance().build("/picker/stringidtag")
                    .withString("sIds", record.plateFabricId + "")
                    .withString("title", currentTextView.getHint().toString().trim())
                    .withString("hintSearchBar", "布料编号")
                    .withString("cacheRequestUrl", "searchFlowFabricNoList")
                    .withString("addMethod", "saveFlowFabricNo")
                    .withString("updateMethod", "updateFlowFabricNo")
                    .withString("deleteMethod", "deleteFlowFabricNo")
                    .withString("paramNameForId", "fabricId")
                    .withString("paramNameForName", "fabricNo")
                    .withBoolean("showSearchBar", true)
                    .withBoolean("autoLoadCache", true)
                    .withBoolean("enableCRUD", true)
                    .navigation(this, 7);
        } else if (tag == 2) {

            // Launched through getContext() with request code 6 and without the search-bar flag
            // that the fabric picker sets.
            ARouter.getInstance().build("/picker/stringidtag").withString("sIds", record.plateFabricFactoryId + "")
                    .withString("title", currentTextView.getHint().toString().trim())
                    .withString("hint", "长按可以编辑或删除项目")
                    .withString("cacheRequestUrl", "searchFlowFabricFactoryList")
                    .withString("addMethod", "saveFlowFabricFactory")
                    .withString("updateMethod", "updateFlowFabricFactory")
                    .withString("deleteMethod", "deleteFlowFabricFactory")
                    .withString("paramNameForId", "fabricFactoryId")
                    .withString("paramNameForName", "factoryName")
                    .withBoolean("autoLoadCache", true)
                    .withBoolean("enableCRUD", true)
                    .navigation(getContext(), 6);

        } else if (tag == 29) {
            // Same launch as the tvDescReal branch of onClick, but it reads hint and text from
            // currentTextView.
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, currentTextView, "desc");
            ARouter.getInstance().build("/component/fullscreen/input").withString("hint2", currentTextView.getHint().toString().trim())
                    .withString("content2", currentTextView.getText().toString().trim())
                    .withString("name", "填写说明")
                    .withInt("hiddenFlag", 1)
                    .withOptionsCompat(optionsCompat)
                    .navigation(this, tag);

        }
    }

}
