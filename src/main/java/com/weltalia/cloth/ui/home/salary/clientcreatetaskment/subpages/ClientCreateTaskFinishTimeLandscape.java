/*
 * Adds a second right-hand action to the inherited title bar after the parent's initData has run.
 * Tapping it starts another route for a result under request code 9. It passes a fixed string, the
 * inherited name, detailModel's clientGuid and clientName, and a true flag.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.subpages;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

@Route(path = "/home/sub/clientcreatetaskment/danmake/finishtime/landscape")
public class ClientCreateTaskFinishTimeLandscape extends ClientCreateTaskFinishTimePage {
    public CellTitleBar ctb2;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs first, so the added action is applied on top of whatever the parent set up.
        super.initData(savedInstanceState);

        ctb2 = findViewById(R.id.ctb);
        ctb2.setRightText2Visible(true).setRightText2(StringFogRuntime.b(new byte[]{}))
                .setRightText2Action(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // name and detailModel are read when the action is tapped, not when the
                        // listener is attached, so they carry the values held at the moment of the
                        // click.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), name)
                                .withString(StringFogRuntime.b(new byte[]{}), detailModel.clientGuid)
                                .withString(StringFogRuntime.b(new byte[]{}), detailModel.clientName)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                .navigation(ClientCreateTaskFinishTimeLandscape.this, 9);
                    }
                });
    }
}
