/*
 * Creates or edits one excipient class record on an ARouter-routed screen whose labels, request
 * keys and defaults arrive as autowired extras. bindViews fills the title, name field and
 * flow-type box from basicDataModel and binds edits back into it, so the model is always what gets
 * validated and sent. Save sends either a create or an update request, then packs the returned
 * item into the result Intent and finishes. Tapping the flow-type box opens a picker with request
 * code 21, and onActivityResult writes the chosen flow into the model. bindViews relies on
 * initData having set brickLayout first.
 */
package com.weltalia.cloth.ui.picker.subpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ExcipientClassItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/picker/excipientclass/alter")
public class ExcipientClassAlter extends ArouterActivity {
    /**
     * The record being created or edited; newAdd() on it selects create or update mode for the
     * title, the default handling and the request sent on save.
     */
    @Autowired
    public ExcipientClassItem basicDataModel;
    public BrickLinearLayout brickLayout;
    public TextView tvFlowType;
    public EditText etExcipientClassName;
    //配置参数
    @Autowired
    public String queryOptions;
    /**
     * Title text used when basicDataModel.newAdd() is true; updateDesc is used otherwise.
     */
    @Autowired
    public String addDesc;
    @Autowired
    public String updateDesc;
    /**
     * JSON of default query values, merged into queryMapper only in create mode.
     */
    @Autowired
    public String defaultInitParam;
    /********************保存字段********************/
    //param1 提交的参数名
    @Autowired
    public String paramNameForId;
    /**
     * Body key under which the name is sent in the update request.
     */
    @Autowired
    public String paramNameForName;
    @Autowired
    public String paramNameForName1;
    @Autowired
    public String addMethod; // 新增方法
    /**
     * Method name given to RequestInfo for the update request.
     */
    @Autowired
    public String updateMethod; // 更新方法
    /********************保存字段********************/

    public PickerQueryMapper queryMapper;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        brickLayout.setPadding(5,0,5,0);
        // Same mode test as the save button, so the title always matches the request that will be
        // sent.
        brickLayout.findTitleText(basicDataModel.newAdd() ? addDesc :updateDesc,R.id.tvTitle);

        etExcipientClassName = (EditText)brickLayout.findViewById(R.id.etInGoodNo);
        tvFlowType = (TextView)brickLayout.findViewById(R.id.tvFlowType);

        setOnclick(R.id.tvFlowType);

        queryMapper = PickerQueryMapper.create();
        // Defaults are merged and copied into the model by fillClassFlow before the views are
        // filled, so a new record shows the default flow at once; in edit mode the mapper stays
        // empty.
        if(basicDataModel.newAdd()){
            queryMapper = queryMapper.putAllFromJson(defaultInitParam);
            queryMapper.fillClassFlow(basicDataModel);
        }
        tvFlowType.setText(basicDataModel.flowTypeName);
        // This one result drives both the border here and whether onClick opens the picker: true
        // gives a white border and an active box, false a light gray one.
        boolean moDel = queryMapper.isRequiredEmpty(basicDataModel.newAdd(),StringFogRuntime.b(new byte[]{}));
        tvFlowType.setBackgroundDrawable(moDel ? ViewUtil.createWhiteBorderDrawable() : ViewUtil.createBorderDrawable(CC.superLightGray));
        etExcipientClassName.setText(basicDataModel.name);

        // Each edit writes the text into basicDataModel.name and clearing the field sets it to an
        // empty string, keeping the model current for validation on save.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id,etExcipientClassName,StringFogRuntime.b(new byte[]{}),basicDataModel.name, s -> basicDataModel.name = s,view -> basicDataModel.name ="",handler);


        // Close finishes without setting a result; save first runs checkExcipientClassInput, and
        // any non-empty message stops the request.
        brickLayout.addSumbitSection().bindLeft(getString(R.string.close),view -> ExcipientClassAlter.this.finish()).bindRight(getString(R.string.save),view -> {
            String error = basicDataModel.checkExcipientClassInput();
            if(!TextUtils.isEmpty(error)){
                showMessage(error);
                return;
            }
            // Create sends the name and flowType; update sends the name and idString under the
            // configured keys.
            if(basicDataModel.newAdd()){
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this).putBody(StringFogRuntime.b(new byte[]{}),basicDataModel.name).putBody(StringFogRuntime.b(new byte[]{}),basicDataModel.flowType).setType(new TypeToken<BsResult<ExcipientClassItem>>(){}.getType()).setCallback(new ObjectCallback<BsResult<ExcipientClassItem>>() {
                    @Override
                    public void onResult(BsResult<ExcipientClassItem> bsResult) {
                        // On success the returned item goes back as a RESULT_OK Intent and the
                        // screen closes; on failure the server message is shown and the screen
                        // stays open for another try.
                        if(bsResult.success()){
                            setResult(Activity.RESULT_OK);
                            final ExcipientClassItem val = bsResult.val;
                            Intent intent = new Intent();
                            packItem(intent,val);
                            setResult(Activity.RESULT_OK,intent);
                            ExcipientClassAlter.this.finish();
                        }else{
                            ExcipientClassAlter.this.showMessage(bsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the exception message, or a fixed text when no exception object is
                        // passed.
                        ExcipientClassAlter.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
            }else{
                // Uses updateMethod, paramNameForName and paramNameForId from the caller, so the
                // same screen can post to different update endpoints.
                RequestInfo.createWithHeaders().setMethod(updateMethod).setLifecycleOwner(this).putBody(paramNameForName,basicDataModel.name).putBody(paramNameForId,basicDataModel.idString).setType(new TypeToken<BsResult<ExcipientClassItem>>(){}.getType()).setCallback(new ObjectCallback<BsResult<ExcipientClassItem>>() {
                    @Override
                    public void onResult(BsResult<ExcipientClassItem> bsResult) {
                        if(bsResult.success()){
                            setResult(Activity.RESULT_OK);
                            final ExcipientClassItem val = bsResult.val;
                            Intent intent = new Intent();
                            packItem(intent,val);
                            setResult(Activity.RESULT_OK,intent);
                            ExcipientClassAlter.this.finish();
                        }else{
                            ExcipientClassAlter.this.showMessage(bsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExcipientClassAlter.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
            }
        });
    }

    /**
     * True only when a non-empty defaultInitParam was passed in.
     */
    public boolean hasFixedDefaultInitParam(){
        return !TextUtils.isEmpty(defaultInitParam);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        // Layout must contain the R.id.brick view that initData looks up.
        return R.layout.pg_excipientclass_alter;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // bindViews uses brickLayout directly, so this lookup has to happen before it.
        brickLayout = findViewById(R.id.brick);
    }

    /**
     * Thin entry point kept for callers; all packing happens in packItemExtras.
     */
    public static void packItem(final Intent intent,final ExcipientClassItem item){
        packItemExtras(intent,item);
    }

    /**
     * Writes name, idString, flowType and flowTypeName as four separate string extras, then, when
     * a SerializationService is registered with ARouter, also the item wrapped in a one-element
     * list as JSON; without that service only the four extras are written.
     */
    public static void packItemExtras(final Intent intent,final ExcipientClassItem excipientClassItem){
        intent.putExtra(StringFogRuntime.b(new byte[]{}),excipientClassItem.name);
        intent.putExtra(StringFogRuntime.b(new byte[]{}),excipientClassItem.idString);
        intent.putExtra(StringFogRuntime.b(new byte[]{}),excipientClassItem.flowType);
        intent.putExtra(StringFogRuntime.b(new byte[]{}),excipientClassItem.flowTypeName);
        // 获取提供的SerializationService 实现
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        if(serializationService != null){
            ArrayList<ExcipientClassItem> arrayList = new ArrayList<>();
            arrayList.add(excipientClassItem);
            String json = serializationService.object2Json(arrayList);
            intent.putExtra(StringFogRuntime.b(new byte[]{}),json);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvFlowType:
                // The picker opens only when isRequiredEmpty returns true, the same test that gave
                // the box its white border; otherwise a message is shown and nothing is opened.
                boolean notEmptyDefaultFLowType =  queryMapper.isRequiredEmpty(basicDataModel.newAdd(),StringFogRuntime.b(new byte[]{}));
                if(!notEmptyDefaultFLowType){
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                // 选择流程
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),basicDataModel.flowType)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                        .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .withInt(StringFogRuntime.b(new byte[]{}),4)
                        .navigation(ExcipientClassAlter.this, 21);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled picker leaves the model and views
        // unchanged.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 21:
                    // 选择流程类成功回调
                    String flowTypeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String flowTypeValue = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // Model and label are updated together so the next save sends the newly chosen
                    // flow.
                    basicDataModel.flowType = flowTypeValue;
                    basicDataModel.flowTypeName = flowTypeName;
                    tvFlowType.setText(flowTypeName);
                    // 切换选择后 清空名称
                    basicDataModel.name = "";
                    // The field is cleared along with the model so the screen and the saved name
                    // stay the same.
                    etExcipientClassName.setText("");
                    break;
            }
        }
    }
}
