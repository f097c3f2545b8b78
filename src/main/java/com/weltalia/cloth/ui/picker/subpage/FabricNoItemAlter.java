/*
 * Screen for adding or editing one fabric number item and choosing its fabric factory. ARouter
 * injects the model and the caller's settings, and initData finds the layout before bindViews
 * fills it in. In bindViews, newAdd() on the model picks the title and, in add mode, preloads
 * factory data from fabricFactoryParams. Tapping the factory field opens a picker with request
 * code 6, and onActivityResult writes the choice back into the model. Save runs submit, which
 * validates the model and sends either an add or an update request; handleResult then returns the
 * saved item to the caller through the result Intent.
 */
package com.weltalia.cloth.ui.picker.subpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.FabricNoItem;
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
import java.util.List;

@Route(path = "")
public class FabricNoItemAlter  extends ArouterActivity {

    /**
     * Model being edited. Its newAdd() decides between add mode and update mode across the page,
     * and it must be non-null by the time bindViews runs.
     */
    @Autowired
    public FabricNoItem basicDataModel;
    @Autowired
    public String queryOptions;

    /**
     * JSON of picker query parameters, merged into queryMapper only in add mode.
     */
    @Autowired
    public String fabricFactoryParams;

    /**
     * Request body key under which submit sends the item id in update mode.
     */
    @Autowired
    public String paramNameForId;
    /**
     * Request body key under which submit sends fabricNo in update mode.
     */
    @Autowired
    public String paramNameForName;
    @Autowired
    public String paramNameForName1;
    /**
     * Title shown when newAdd() is true; updateDesc is shown otherwise.
     */
    @Autowired
    public String addDesc;
    @Autowired
    public String updateDesc;
    @Autowired
    public String addMethod;
    /**
     * Method that submit uses for the update request.
     */
    @Autowired
    public String updateMethod;

    public BrickLinearLayout brickLayout;


    public EditText etInGoodNo;
    public TextView tvFabricFactory;
    /**
     * In add mode this holds the parameters loaded from fabricFactoryParams. Its isRequiredEmpty
     * result decides both the border of the factory field and whether tapping it opens the picker.
     */
    public PickerQueryMapper queryMapper;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        brickLayout.setPadding(5,0,5,0);
        brickLayout.findTitleText(basicDataModel.newAdd()
               ? addDesc:updateDesc, R.id.tvTitle);
        etInGoodNo=(EditText) brickLayout.findViewById(R.id.etInGoodNo);
        tvFabricFactory=(TextView)brickLayout.findViewById(R.id.tvFabricFactory);

        setOnclick(new int[]{R.id.tvFabricFactory});

        queryMapper = PickerQueryMapper.create();
        // Only add mode loads the mapper and calls fillFabricFactory with the model before the
        // factory name is read just below. In update mode the mapper stays empty, and the model's
        // own factory name is shown.
        if(basicDataModel.newAdd()){
            queryMapper = queryMapper.putAllFromJson(fabricFactoryParams);
            queryMapper.fillFabricFactory(basicDataModel);
        }
        tvFabricFactory.setText(basicDataModel.fabricFactoryName);

        // onClick repeats this same check. A white border marks a field that will open the picker,
        // and a light gray border marks one that only shows a message.
        boolean orgIsEmpty = queryMapper.isRequiredEmpty(basicDataModel.newAdd(), StringFogRuntime.b(new byte[]{}));
        tvFabricFactory.setBackgroundDrawable(orgIsEmpty ? ViewUtil.createWhiteBorderDrawable()
            : ViewUtil.createBorderDrawable(CC.superLightGray));

       etInGoodNo.setText(basicDataModel.fabricNo);
       // Binds the field in both directions. Typed text is written to fabricNo, and the clear
       // action resets fabricNo to an empty string rather than null.
       TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id,etInGoodNo,StringFogRuntime.b(new byte[]{}),basicDataModel.fabricNo,
        (text)->{ basicDataModel.fabricNo=text; },(v)->{ basicDataModel.fabricNo=""; },
        this.handler);

       // Close finishes the page without calling setResult; Save runs submit.
       brickLayout.addSumbitSection()
               .bindLeft(getString(R.string.close),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
       }).bindRight(getString(R.string.save ),new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               submit();
           }
       });

    }

    /**
     * checkAddInput runs first, and a non-empty message is shown with nothing sent. Both request
     * branches parse the reply as BsResult<FabricNoItem> and pass it to handleResult.
     */
    public final void submit() {
        String err= basicDataModel.checkAddInput();
        if(!TextUtils.isEmpty(err)){
            showMessage(err);
          return;
        }
        //请求接口
        if(basicDataModel.newAdd()){
            // In add mode the body carries fabricNo and fabricFactoryId under fixed keys.
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .setLifecycleOwner(this)
                    .putBody(StringFogRuntime.b(new byte[]{}),basicDataModel.fabricNo)
                    .putBody(StringFogRuntime.b(new byte[]{}),basicDataModel.fabricFactoryId)
                    .setType(new TypeToken<BsResult<FabricNoItem>>(){}.getType())
                    .setCallback(new ObjectCallback<BsResult<FabricNoItem>>() {
                        @Override
                        public void onResult(BsResult<FabricNoItem> data) {
                            handleResult(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shows the exception message, or a fixed fallback text when no
                            // Throwable is passed.
                            showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    }).requestWithDialog();
        }else{
            // In update mode the method and body keys come from the injected updateMethod,
            // paramNameForName and paramNameForId, and the body carries the item id instead of the
            // factory id.
            RequestInfo.createWithHeaders().setMethod(updateMethod)
                    .setLifecycleOwner(this)
                    .putBody(paramNameForName,basicDataModel.fabricNo)
                    .putBody(paramNameForId,basicDataModel.id)
                    .setType(new TypeToken<BsResult<FabricNoItem>>(){}.getType())
                    .setCallback(new ObjectCallback<BsResult<FabricNoItem>>() {
                        @Override
                        public void onResult(BsResult<FabricNoItem> data) {
                            handleResult(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    }).requestWithDialog();
        }

    }

    /**
     * On success the saved item's number, id, factory id and factory name go into the result
     * Intent, and the page closes. On failure only data.msg is shown and the page stays open for
     * another try.
     */
    public final void handleResult(BsResult<FabricNoItem> data) {
        if(data.success()){
            setResult(Activity.RESULT_OK);///操作之前设置
            FabricNoItem mt=data.val;
            Intent intent=new Intent();
            intent.putExtra(StringFogRuntime.b(new byte[]{}),mt.fabricNo);
            intent.putExtra(StringFogRuntime.b(new byte[]{}),mt.id);
            intent.putExtra(StringFogRuntime.b(new byte[]{}),mt.fabricFactoryId);
            intent.putExtra(StringFogRuntime.b(new byte[]{}),mt.fabricFactoryName);
            SerializationService sp3 = ARouter.getInstance().navigation(SerializationService.class);
            if(sp3!=null){
                // The item is wrapped in a single-element list before object2Json, so this extra
                // holds a JSON array. It is added only when a serialization service is available.
                List<FabricNoItem> recent=new ArrayList<>();
                recent.add(mt);
                String rs= sp3.object2Json(recent);
                intent.putExtra(StringFogRuntime.b(new byte[]{}),rs);
            }
            // This second setResult replaces the first one, so the caller receives RESULT_OK
            // together with the filled Intent.
            setResult(Activity.RESULT_OK,intent);///操作之前设置
            finish();
       }else{
            showMessage(data.msg);
        }
    }


    @Override
    public int setRootView() {
        return R.layout.pg_fabricno_power_alter;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
      // bindViews dereferences brickLayout, so this assignment must happen before bindViews runs.
      this.brickLayout=(BrickLinearLayout)findViewById(R.id.brick);
    }

    @Nullable
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    //处理返回的选择
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6, the factory picker started from onClick, is handled. A non-empty
        // name sets both the factory id and name. An empty or missing name clears both to null, so
        // this method never keeps an id without a name.
        if(resultCode==RESULT_OK){
            if(requestCode==6){
                String text1 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if(!TextUtils.isEmpty(text1)){
                    tvFabricFactory.setText(text1);
                    this.basicDataModel.fabricFactoryId=id;
                    this.basicDataModel.fabricFactoryName=text1;
                }else{
                    tvFabricFactory.setText("");
                    this.basicDataModel.fabricFactoryId=null;
                    this.basicDataModel.fabricFactoryName=null;
                }
                // Both branches end by showing the model's factory name, so the view always
                // matches the model.
                tvFabricFactory.setText(this.basicDataModel.fabricFactoryName);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tvFabricFactory:
                // The picker opens only when isRequiredEmpty reports the factory as still open for
                // the current mode. Otherwise a message is shown and nothing opens.
                if( !queryMapper.isRequiredEmpty(basicDataModel.newAdd(),StringFogRuntime.b(new byte[]{})) ){
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                // Passes the current fabricFactoryId to the picker along with fixed string and
                // boolean options. It starts the picker for a result with request code 6, which is
                // the code onActivityResult checks.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), basicDataModel.fabricFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                        .navigation(this,6);
                break;
        }
    }
}
