/*
 * Screen for editing one wash-back record (quantity, wash factory, time and description) and
 * submitting it to the server. Injected extras supply the record and methodName. bindViews runs
 * initView, then wires click handling, then bindData fills the inputs. Every input listener and
 * returned result writes straight into the shared record object. Factory and description edits
 * open other routed screens, and their answers come back through onActivityResult under request
 * codes 6 and 29. On submit, record.getUpdateMap(methodName) is sent with methodName as the
 * request method.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.subpages;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

@Route(path = "/home/sub/salarywashbackmanage/updatewashback/")
public class SalaryBackWashUpdatePage extends ArouterActivity {

    /**
     * These views are null until initView runs from bindViews.
     */
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public TextView factoryDescView,factoryView,sendQtyDescView;
    public EditText sendQtyInput;
    public TextView sendTimeDescView,sendTimeView,sendDescView,descView;
    public Button closeButton,endContinueButton;

    @Autowired
    public String taskNo;
    @Autowired
    public String callFabricId;
    /**
     * bindData dereferences record directly, so it must be non-null before bindViews; if no
     * serialization service was available at injection, it is never set here.
     */
    @Autowired
    public FlowWashRecord record;
    /**
     * Used three ways: as the request method, as the argument to getUpdateMap, and to choose
     * alternate labels in bindData.
     */
    @Autowired
    public String methodName;

    @Override
    public String getPageName() { return null; }

    @Override
    public CellTitleBar getReturnFlagPosition() { return titleBar; }

    @Override
    public int setRootView() {
        // This layout must contain every id that initView and setOnclick look up.
        return R.layout.page_input_washback_update;
    }

    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        factoryDescView = findViewById(R.id.tvWashFactoryDesc);
        factoryView = findViewById(R.id.tvWashFactory);
        sendQtyDescView = findViewById(R.id.tvWashSendQtyDesc);
        sendQtyInput = findViewById(R.id.etWashSendQty);
        sendTimeDescView = findViewById(R.id.tvWashSendTimeDesc);
        sendTimeView = findViewById(R.id.tvWashSendTime);
        sendDescView = findViewById(R.id.tvWashSendDesc);
        descView = findViewById(R.id.tvDescReal);
        closeButton = findViewById(R.id.btnClose);
        endContinueButton = findViewById(R.id.btnEndInputContinue);
    }

    private static GradientDrawable buildBorderDrawable() {
        // Colors come from the application context rather than the activity, which lets this
        // helper stay static.
        int white = ContextKeeper.getAppContext().getResources().getColor(R.color.white);
        int black = ContextKeeper.getAppContext().getResources().getColor(R.color.black);
        return ViewUtil.createStrokedDrawable(white, DeviceUtil.dpToPx(1.0F), DeviceUtil.dpToPx(10.0F), black);
    }

    private void bindData(){
        // A quantity of 0 is shown as an empty field, so the hint appears; for example, qty 12
        // shows "12". Typed text is parsed back into record.qty, and clearing the field resets it
        // to 0.
        TextFieldBinder.bindTextFieldWithConsumers(BrickLinearLayout.id,sendQtyDescView, StringFogRuntime.b(new byte[]{}),
                sendQtyInput,StringFogRuntime.b(new byte[]{}),record.qty!=0?""+record.qty:"",
                str->record.qty=Integer.parseInt(str),v->record.qty=0,handler);
        // The numeric input type keeps non-digits out of the text that the parse callback
        // receives.
        sendQtyInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        sendDescView.setText(StringFogRuntime.b(new byte[]{}));
        descView.setHint(StringFogRuntime.b(new byte[]{}));
        descView.setText(record.desc);
        descView.setBackground(buildBorderDrawable());
        // opens a date-time picker and stores the chosen time in the record
        sendTimeView.setOnClickListener(new View.OnClickListener(){
            public void onClick(final View v){
                // The picker opens at the time currently shown, which starts as record.time from
                // the line set below.
                long showTime= DateUtils2.parseDate(((TextView)v).getText().toString().trim(), Type.ALL);
                DateUtils2.createPicker(showTime,(TextView)v, Type.ALL, Type.ALL,
                        (dialogPicker, millseconds)->{
                            String s= DateUtils2.formatDate(millseconds, Type.ALL);
                            // Only the picker's callback writes record.time; the text view itself
                            // is not editable.
                            record.time=s;
                            ((TextView)v).setText(s);
                        }, DateUtils2.ONE_DAY_MILLIS*365).show(getSupportFragmentManager(),
                        StringFogRuntime.b(new byte[]{}));
            }
        });
        sendTimeView.setText(record.time);
        sendTimeView.setBackground(buildBorderDrawable());
        factoryView.setBackground(buildBorderDrawable());
        factoryView.setText(record.washFactoryName);
        // onShowChooseAction reads this tag to decide which chooser to open; no other view here is
        // given a tag.
        factoryView.setTag(1);
        factoryView.setOnClickListener(v->onShowChooseAction((TextView) v));

        // isEmpty guards against a null methodName before equals is called. When either of the two
        // names matches, the quantity and time labels and hints are replaced.
        if(!TextUtils.isEmpty(methodName)&&(methodName.equals(StringFogRuntime.b(new byte[]{})) || methodName.equals(StringFogRuntime.b(new byte[]{})))){
            sendQtyDescView.setText(StringFogRuntime.b(new byte[]{}));
            sendQtyInput.setHint(StringFogRuntime.b(new byte[]{}));
            sendTimeDescView.setText(StringFogRuntime.b(new byte[]{}));
            sendTimeView.setHint(StringFogRuntime.b(new byte[]{}));
        }
    }

    @Override
    public void bindViews(Bundle bundle) {
        initView();
        // Clicks on these three ids go to onClick below.
        setOnclick(R.id.btnClose,R.id.btnEndInputContinue,R.id.tvDescReal);
        // This must run after initView, because it uses the view fields.
        bindData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnEndInputContinue:
                // The whole edited record is submitted in one request. The request is tied to this
                // activity's lifecycle and shows a progress dialog while it runs.
                RequestInfo.createWithHeaders().setMethod(methodName).setLifecycleOwner(this)
                        .withBodyMap(record.getUpdateMap(methodName)).setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult obj) {
                        // The server message is shown whatever the outcome. Only a successful
                        // result closes the screen with RESULT_OK, so the launching screen sees OK
                        // only after an update is accepted.
                        showMessage(obj.msg);
                        if(obj.success()){
                            setResult(RESULT_OK);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A fixed message is shown when no throwable is supplied.
                        showMessage(throwable!=null?throwable.getMessage():StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
                break;
            case R.id.tvDescReal:
                // Animates descView as a shared element into the description editor, passing the
                // hint and current text. The answer returns under request code 29.
                ActivityOptionsCompat mOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,descView, StringFogRuntime.b(new byte[]{}));
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),descView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}),descView.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}),1)
                        .withOptionsCompat(mOptionsCompat).navigation(this,29);
                break;
        }
    }

    public void onShowChooseAction(final TextView tv) {
        // The tag is unboxed to int, so this must only be called from a view whose tag is set;
        // here that is factoryView.
        int tag=(int)tv.getTag();
        // tag 1 marks the wash factory field
        if(tag==1)
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}),""+record.washFactoryId)
                    .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}),callFabricId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                    .navigation(this,6);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK is ignored and leaves record unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode== RESULT_OK){
            // 6: wash factory chosen, 29: description entered
            if(requestCode==6){
                String name= data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id= data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name means the selection was cleared, so the id is reset to 0 and the
                // name to null. Otherwise the id extra must be an integer string; for example,
                // "15" sets washFactoryId to 15.
                if(!TextUtils.isEmpty(name)){
                    factoryView.setText(name);
                    record.washFactoryId= Integer.parseInt(id);
                    record.washFactoryName=name;
                }else {
                    factoryView.setText("");
                    record.washFactoryId=0;
                    record.washFactoryName=null;
                }
            }else if(requestCode==29){
                // The description is replaced by whatever the editor returned, even null.
                String value=data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                record.desc=value;
                descView.setText(record.desc);
            }
        }

    }
}
