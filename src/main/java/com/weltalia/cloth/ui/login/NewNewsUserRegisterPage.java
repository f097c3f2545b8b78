/*
 * Shows the new-worker registration form on the ac_newsuser_register layout. The password and
 * repeat-password fields stay visible and the tvNotify view is hidden. initData binds the views,
 * styles the title and wires the register button to validateInput, which compares the two password
 * entries.
 */
package com.weltalia.cloth.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltalia.cloth.ui.base.BaseLoadingEnjectActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * 类的功能描述: 新生工用户注册
 */
public class NewNewsUserRegisterPage extends BaseLoadingEnjectActivity {

    public ImageView imageView;
    public LinearLayout llOperate;
    public TextView tvQuestion;
    public EditText etName;
    public EditText etPhone;
    public EditText etPassword;
    public EditText etRepeatPassword;
    public Button btn_login;

    @Override
    public void initData(Bundle savedInstanceState) {
        llOperate = (LinearLayout) findViewById(R.id.llOperate);
        imageView = (ImageView) findViewById(R.id.imageView);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etRepeatPassword = (EditText) findViewById(R.id.etRepeatPassword);
        btn_login = (Button) findViewById(R.id.btn_login);

        // The title styling matches NewFactoryUserRegisterPage: 20sp, CC.seBai and fake bold.
        tvQuestion.setText(getString(R.string.hint_newsuser_regist));
        tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvQuestion.setTextColor(CC.seBai);
        tvQuestion.getPaint().setFakeBoldText(true);

        btn_login.setText(R.string.register);
        //点击注册按钮
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
            }
        });
        // tvNotify is looked up and hidden directly, without a field.
        findViewById(R.id.tvNotify).setVisibility(View.GONE);
    }

    /**
     * 验证密码两次是否一致
     */
    private void validateInput() {
        // Both entries are trimmed before the comparison, so "abc " and "abc" count as equal. Two
        // empty fields are also equal, so no message shows for them.
        String minUserPassword = etPassword.getText().toString().trim();
        String maxUserPassword = etRepeatPassword.getText().toString().trim();
        //开始检查输入的密码是否一致
        if (!TextUtils.equals(minUserPassword, maxUserPassword)) {
            //两次密码输入不一致时提示
            showMessage(StringFogRuntime.b(new byte[]{}));
        }
    }

    /**
     * 获取子类实现布局文件的id
     */
    @Override
    public int setRootView() {
        // NewFactoryUserRegisterPage uses this same layout but hides the password fields that this
        // page checks.
        return R.layout.ac_newsuser_register;
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public boolean isNeedCheckRecoverMode() {
        return false;
    }

    @Override
    public boolean autoChangeBackground() {
        return false;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }
}
