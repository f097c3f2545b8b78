/*
 * Adds title bar setup from arguments on top of BSFragment. After the parent creates the view,
 * onCreateView reads a title, a left text, a login-info flag and a back flag stored under tagKey,
 * and applies them to the title bar if there is one. hideKeyboard closes the soft keyboard of the
 * focused view.
 */
package com.weltalia.cloth.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.weltalia.cloth.view.CellTitleBar;
import com.pellavex.vae.stringfog.StringFogRuntime;

public abstract class BSReturnFragment extends BSFragment {

    public final boolean returnable = true;
    public final String simpleName2 = BSReturnFragment.class.getSimpleName();

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Missing arguments and a missing key both mean no back button.
        boolean b = this.arguments != null && this.arguments.getBoolean(tagKey, false);

        CellTitleBar ctb = getTitleBar();

        String titleKey = StringFogRuntime.b(new byte[]{});
        // getString gives null for a missing key; TextUtils.isEmpty below treats null and empty
        // the same way.
        String title = this.arguments == null ? "" : this.arguments.getString(titleKey);

        String leftText = this.arguments == null ? "" : this.arguments.getString(StringFogRuntime.b(new byte[]{}));

        boolean showUserInfo = this.arguments != null && this.arguments.getBoolean(StringFogRuntime.b(new byte[]{}));

        if (showUserInfo)
            if (ctb != null) ctb.showLoginInfo();

        // With no title argument, getExtraValue supplies the center text; if that is also empty,
        // the title bar keeps whatever text it had.
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(getExtraValue()) && ctb != null) {
                ctb.setCenterText(getExtraValue());
            }
        } else if (ctb != null) {
            ctb.setCenterText(title);
        }

        if (b) {

            if (ctb != null) {
                ctb.ivBack.setVisibility(View.VISIBLE);
                ctb.tvLeft.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(leftText)) {
                    ctb.tvLeft.setText(leftText);
                }
            }
        } else {
            // Without the back flag, the back icon shows only for drawer fragments, and the left
            // text is not changed.
            if (usesDrawer() && ctb != null) {
                ctb.ivBack.setVisibility(View.VISIBLE);

            }
        }

        return v;
    }

    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager iM = getActivity().getSystemService(InputMethodManager.class);
            // hideSoftInputFromWindow needs the token of the focused window, so with no focused
            // view the call is skipped.
            if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getApplicationWindowToken() != null) {
                iM.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
