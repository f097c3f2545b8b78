/*
 * Shows the factory-user registration form on a layout it shares with NewNewsUserRegisterPage. The
 * password fields are hidden and a factory-code row is shown in their place. initData reads a
 * saved list of IdTagEntity from SPUtil using idTagType and copies it into idTags. It then lets
 * findSelectedIdTag choose the entry shown in etYlxx. The register button calls validateInput,
 * which reports the first empty required field.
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

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.ui.base.BaseLoadingEnjectActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
* 类的功能描述:工厂用户注册
*/
public class NewFactoryUserRegisterPage extends BaseLoadingEnjectActivity {

    public ImageView imageView;
    public LinearLayout llOperate;
    public TextView tvQuestion;
    public EditText etName;
    public EditText etPhone;
    public TextView etYlxx;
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
        etYlxx = (TextView) findViewById(R.id.etYlxx);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etRepeatPassword = (EditText) findViewById(R.id.etRepeatPassword);
        btn_login = (Button) findViewById(R.id.btn_login);
        //设置标题文本
        tvQuestion.setText(getString(R.string.hint_factoryregister));
        // The title is 20sp, coloured CC.seBai and drawn with fake bold.
        tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvQuestion.setTextColor(CC.seBai);
        tvQuestion.getPaint().setFakeBoldText(true);
        //隐藏密码输入框
        etPassword.setVisibility(View.GONE);
        etRepeatPassword.setVisibility(View.GONE);
        etYlxx.setHint(getString(R.string.hint_factorycode));
        // etYlxx is a TextView, so the factory code is displayed rather than typed.
        etYlxx.setVisibility(View.VISIBLE);

        // A missing or empty saved list leaves idTags empty, and findSelectedIdTag then returns
        // null.
        ArrayList<IdTagEntity> objectList = (ArrayList<IdTagEntity>) SPUtil.getObject(idTagType, StringFogRuntime.b(new byte[]{}));
        if (!DataUtil.isListEmpty(objectList)) {
            idTags.addAll(objectList);
        }
        IdTagEntity currentIdTagEntity = findSelectedIdTag(idTags);
        /**
         * 如果存在信息中的信息 则直接进行设置
         */
        if (currentIdTagEntity != null) {
            // The text is built by formatting desc and Id with the pattern from
            // StringFogRuntime.b. With no saved tags nothing is set and only the hint shows.
            etYlxx.setText(String.format(StringFogRuntime.b(new byte[]{}), currentIdTagEntity.desc, currentIdTagEntity.Id));
        }
        etYlxx.setBackgroundDrawable(null);
        etYlxx.setTextColor(CC.seBai);
        etYlxx.getPaint().setFakeBoldText(true);
        btn_login.setText(R.string.register);
        //点击注册按钮
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, focus moves to etName after a 300 ms delay posted through that view.
        etName.postDelayed(new Runnable() {
            @Override
            public void run() {
                etName.requestFocus();
            }
        }, 300);
    }

    /**
     * 验证页面内容
     */
    private void validateInput() {
        // findFirstEmptyHintArray checks etName and etPhone in that order. A non-empty result is
        // shown to the user through showMessage.
        String testResult = DataUtil.findFirstEmptyHintArray(new EditText[]{etName, etPhone});
        //有未填写的内容时提示
        if (!TextUtils.isEmpty(testResult)) {
            //展示信息
            showMessage(testResult);
        }
    }


    /**
     * 本地保存的Id标签数据
     */
    public ArrayList<IdTagEntity> idTags = new ArrayList<>();
    /**
     * The TypeToken anonymous subclass captures ArrayList<IdTagEntity> as a Type for the SPUtil
     * read. Field initializers run at construction, so this field and idTags are ready before
     * initData.
     */
    public Type idTagType = new TypeToken<ArrayList<IdTagEntity>>() {
    }.getType();

    /**
     * 返回与本地保存的Id相同的标签, 没有时返回第一个
     */
    public final IdTagEntity findSelectedIdTag(ArrayList<IdTagEntity> listData) {
        {
            // Returns null when DataUtil.isListEmpty reports the list empty. Otherwise the saved
            // uid is compared with each Id, ignoring case, and an empty uid matches nothing.
            // Example: uid "ab12" matches Id "AB12". If nothing matches, the first entry is
            // returned.
            if (DataUtil.isListEmpty(listData)) return null;

            String uid = SPUtil.getString2(StringFogRuntime.b(new byte[]{}), "");
            for (IdTagEntity listDatum : listData) {
                if (!TextUtils.isEmpty(uid) && uid.equalsIgnoreCase(listDatum.Id)) {
                    return listDatum;
                }
            }
            return listData.get(0);
        }
    }


    /**
     * 获取子类实现布局文件的id
     */
    @Override
    public int setRootView() {
        // This is the same layout as NewNewsUserRegisterPage, and this page hides that layout's
        // password fields.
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
