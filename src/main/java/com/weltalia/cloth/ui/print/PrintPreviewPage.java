/*
 * Activity opened through the ARouter path on the class. It shows the pg_printpage layout, and
 * bindViews caches the layout's title bar, root layout, operate button and print area frame in
 * public fields. Clicks and the page name carry no behavior here.
 */
package com.weltalia.cloth.ui.print;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

@Deprecated
@Route(path = "/print/preview/")
public class PrintPreviewPage extends ArouterActivity {

    public CellTitleBar titleBar;
    public LinearLayout rootLayout;
    public Button operateButton;
    public FrameLayout printArea;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        rootLayout = (LinearLayout) findViewById(R.id.llroot);
        operateButton = (Button) findViewById(R.id.btnOperate);
        printArea = (FrameLayout) findViewById(R.id.flPrintArea);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        // bindViews looks up the ids ctb, llroot, btnOperate and flPrintArea, so this layout must
        // contain all of them.
        return R.layout.pg_printpage;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Returns the title bar cached by bindViews, so the result is null if it is asked for
        // before bindViews has run.
        return titleBar;
    }
}
