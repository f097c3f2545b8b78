/*
 * Browser page that builds its top area from intent extras: unless a boolean extra is false, it
 * adds a full-width title bar in return mode with an optional centered title; otherwise the whole
 * top layout is hidden.
 */
package com.quatatia;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.test_webview_demo.RanBrowserActivity;
import com.weltalia.cloth.view.CellTitleBar;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * <p>描述：实现页面方向返回的页面</p>
 */
public class WebUrlPage extends RanBrowserActivity{

    @Override
    public void initTitleArea(LinearLayout topParentLayout) {
        // Defaults to true, so pages opened without this extra still get a title bar.
        boolean hasTopLayout = getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}),true);
        if(hasTopLayout){
            CellTitleBar cellTitleBar = new CellTitleBar(this, null);
            cellTitleBar.switchToReturnMode();
            String titleText = getIntent().getStringExtra(StringFogRuntime.b(new byte[]{}));
            // An empty or absent title leaves the bar's own center text in place.
            if(!TextUtils.isEmpty(titleText)){
                cellTitleBar.setCenterText(titleText);
            }
            cellTitleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            topParentLayout.addView(cellTitleBar);
        } else{
            topParentLayout.setVisibility(View.GONE);
        }
    }
}
