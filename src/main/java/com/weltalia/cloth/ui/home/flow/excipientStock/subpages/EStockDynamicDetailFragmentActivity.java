/*
 * Hosts one fragment chosen by an ARouter path taken from the intent and passes the list selection
 * on to it. bindViews finds the container views and ends the activity when fragmentPath is null.
 * Otherwise it builds the fragment through ARouter with defaultIndex and the ten selection ids and
 * names as arguments, puts it into fragment_container and keeps it as currentFragment. If no
 * fragment comes back, it shows a toast and finishes. onActivityResult forwards only RESULT_OK
 * results to that fragment.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * ARouter path under which this activity is opened.
 */
@Route(path = "/home/sub/excipientstock/detail/fragment/")
public class EStockDynamicDetailFragmentActivity extends ArouterActivity {
    public LinearLayout layoutFull;

    /**
     * Returned by getReturnFlagPosition; it stays null until initView has run.
     */
    public CellTitleBar titleBar;
    public FrameLayout fragmentContainer;

    // 当前的Fragment
    public Fragment currentFragment;

    /**
     * ARouter path of the fragment to host; when it is null, bindViews finishes the activity
     * without showing anything.
     */
    @Autowired
    public String fragmentPath;

    /**
     * Forwarded to the fragment as its int argument.
     */
    @Autowired
    public int defaultIndex;

    /**
     * The selection fields below are forwarded to the fragment as string arguments, with null
     * values passed through unchanged.
     */
    @Autowired
    public String selectedExcipientSpecId;
    @Autowired
    public String selectedExcipientSpecName;
    @Autowired
    public String selectedExcipientClassId;
    @Autowired
    public String selectedExcipientClassName;
    @Autowired
    public String selectedFlowTypeId;
    @Autowired
    public String selectedFlowTypeName;
    @Autowired
    public String selectedSupplierId;
    @Autowired
    public String selectedSupplierName;
    @Autowired
    public String selectedFactoryId;
    @Autowired
    public String selectedFactoryName;

    @Override
    public int setRootView() {
        // The layout must contain layout_full, ctb and fragment_container, which initView looks
        // up.
        return R.layout.page_fstock_dynamic_detail_container;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }


    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onClick(View v) {
    }

    private void initView() {
        layoutFull = findViewById(R.id.layout_full);

        titleBar = findViewById(R.id.ctb);
        fragmentContainer = findViewById(R.id.fragment_container);
    }


    @Override
    public void bindViews(Bundle savedInstanceState) {
        // initView runs first so titleBar and the container exist before any fragment transaction.
        initView();

        if (fragmentPath == null) {
            finish();
            return;
        }
        // 创建并设置Fragment
        Fragment fragment = (Fragment) ARouter.getInstance().build(fragmentPath)
                .withInt(StringFogRuntime.decode(new byte[]{}), defaultIndex)
                .withString(StringFogRuntime.decode(new byte[]{}), selectedExcipientSpecId)
                .withString(StringFogRuntime.decode(new byte[]{}), selectedExcipientSpecName)
                .withString(StringFogRuntime.decode(new byte[]{}), selectedExcipientClassId)
                .withString(StringFogRuntime.decode(new byte[]{}), selectedExcipientClassName)
                .withString(StringFogRuntime.decode(new byte[]{}), selectedFlowTypeId)
                .withString(StringFogRuntime.decode(new byte[]{}), selectedFlowTypeName)
                .withString(StringFogRuntime.decode(new byte[]{}), selectedSupplierId)
                .withString(StringFogRuntime.decode(new byte[]{}), selectedSupplierName)
                .withString(StringFogRuntime.decode(new byte[]{}), selectedFactoryId)
                .withString(StringFogRuntime.decode(new byte[]{}), selectedFactoryName)
                .navigation();

        // A null result means no fragment was produced for fragmentPath.
        if (fragment != null) {
            // replace removes any fragment already in the container before adding the new one.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            // Kept so later activity results can be forwarded to this fragment.
            currentFragment = fragment;
            return;
        }
        // Reached only when no fragment was created; shows a short message and closes the
        // activity.
        Toast.makeText(this, StringFogRuntime.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
        finish();
    }


    /**
     * 传递 startActivityForResult 方法的结果给当前Fragment
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first so the base class handles the result before it is forwarded.
        // Results other than RESULT_OK, such as a cancel, are not forwarded.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && currentFragment != null) {
            // 将结果传递给当前显示的Fragment
            currentFragment.onActivityResult(requestCode, resultCode, data);
            // Logs the request code of each forwarded result.
            Logger.logDebug(StringFogRuntime.decode(new byte[]{}), requestCode + StringFogRuntime.decode(new byte[]{}));
        }
    }

}
