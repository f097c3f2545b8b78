/*
 * Shows a full-screen form with up to two text fields, prefilled and hinted from route extras, and
 * returns the trimmed texts to the caller. hiddenFlag selects which fields are shown. Confirming
 * returns both values under two extras with RESULT_OK, unless both match the passed-in contents,
 * in which case RESULT_CANCELED is returned; closing always cancels.
 */
package com.weltalia.cloth.ui.home.processmanagement.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

@Route(path = "/component/fullscreen/input")
public class QuatatiaInputPage extends ArouterActivity {
    @Autowired
    public String title;

    @Autowired
    public String hint;
    @Autowired
    public String hint2;

    @Autowired
    public String content;

    @Autowired
    public String content2;

    /**
     * 0 shows both fields, 1 hides the first, 2 hides the second, 3 hides both; any other value
     * leaves both visible.
     */
    @Autowired
    public int hiddenFlag;

    public LinearLayout layout_full;
    public CellTitleBar ctb;
    public TextView tvInfo;
    public EditText etContent;

    public EditText etContent2;

    public Button btnClose;
    public Button btnSure;

    @Override
    public int setRootView() {
        return R.layout.page_fullscreen_input;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Binds the views before bindViews reads them; bindViews calls it first.
     */
    private void initView() {
        layout_full = (LinearLayout) this.findViewById(R.id.layout_full);
        ctb = (CellTitleBar) this.findViewById(R.id.ctb);
        tvInfo = (TextView) this.findViewById(R.id.tvInfo);
        btnClose = (Button) this.findViewById(R.id.btnClose);
        btnSure = (Button) this.findViewById(R.id.btnSure);
        etContent = (EditText) this.findViewById(R.id.etContent);
        etContent2 = (EditText) this.findViewById(R.id.etContent2);

        setOnclick(
        R.id.btnClose,
        R.id.btnSure
        );
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        initView();
        // Empty or null extras leave the layout's own text and hint in place.
        if (!TextUtils.isEmpty(content)){
            etContent.setText(content);
        }
        if (!TextUtils.isEmpty(hint)){
            etContent.setHint(hint);
        }
        if (!TextUtils.isEmpty(content2)){
            etContent2.setText(content2);
        }
        if (!TextUtils.isEmpty(hint2)){
            etContent2.setHint(hint2);
        }

        // The info line is hidden in every case.
        tvInfo.setVisibility(View.GONE);

        // With 0 the layout's default visibility is kept.
        if(hiddenFlag != 0 ){
            etContent.setVisibility(hiddenFlag == 1 || hiddenFlag == 3 ? View.GONE: View.VISIBLE);
            etContent2.setVisibility(hiddenFlag == 2 || hiddenFlag == 3 ? View.GONE: View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnClose:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnSure:
                String result = etContent.getText().toString().trim();
                String result2 = etContent2.getText().toString().trim();
                // TextUtils.equals treats two nulls as equal, but the field texts are never null:
                // with content null and the field left blank, "" differs from null and RESULT_OK
                // is returned; likewise content "abc " is trimmed to "abc" and counts as changed.
                if (TextUtils.equals(result,content) && TextUtils.equals(result2,content2)){
                    // unchanged input is reported as cancelled
                    setResult(RESULT_CANCELED);
                }else{
                    // Both extras are always set, even for a hidden field, whose value is then its
                    // trimmed prefill or an empty string.
                    Intent intent = new Intent();
                    intent.putExtra(StringFogRuntime.b(new byte[]{}),result);
                    intent.putExtra(StringFogRuntime.b(new byte[]{}),result2);
                    setResult(RESULT_OK,intent);
                }
                // The page closes after either result.
                finish();
                break;
        }
    }
}
