/*
 * Hosts a single fragment chosen at run time: the route path and the selection values arrive as
 * launch extras, and bindViews builds the fragment through ARouter and places it in the container.
 * The index and the selected fabric, fabric factory and factory ids and names are passed on
 * unchanged as the fragment's arguments. Without a path the activity finishes at once, and when
 * the route yields no fragment it shows a toast and finishes. Later successful activity results
 * are handed to the fragment kept in currentFragment.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

@Route(path = "/home/sub/fabricstock/detail/fragment/")
public class FStockDynamicDetailFragmentActivity extends ArouterActivity {
    /**
     * Stays 0 unless supplied; it is only passed on to the hosted fragment, which decides what it
     * means.
     */
    @Autowired
    public int defaultIndex;
    /**
     * All are null unless supplied; only fragmentPath is required, the others may reach the
     * fragment as null arguments.
     */
    @Autowired
    public String fragmentPath,
            selectedFabricId, selectedFabricName,
            selectedFabricFactoryId, selectedFabricFactoryName,
            selectedFactoryId, selectedFactoryName;

    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    public FrameLayout fragmentContainer;
    /**
     * Set only once a fragment has been committed, and null before that, which onActivityResult
     * checks before forwarding.
     */
    public Fragment currentFragment;

    /**
     * The layout must contain the layout_full, ctb and fragment_container ids that initView and
     * bindViews look up.
     */
    @Override
    public int setRootView() {
        return R.layout.page_fstock_dynamic_detail_container;
    }

    private void initView() {
        layoutFull = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        fragmentContainer = findViewById(R.id.fragment_container);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Views are looked up before the path check, so titleBar is already set for
        // getReturnFlagPosition even if the activity finishes right away.
        initView();
        // Stopping here keeps a null path from ever reaching ARouter.build.
        if (fragmentPath == null) {
            finish();
            return;
        }
        // navigation() returns a plain Object; the cast presumes the path is registered for a
        // Fragment.
        Fragment targetFragment = (Fragment) ARouter.getInstance().build(fragmentPath)
                .withInt(StringFogRuntime.b(new byte[]{}), defaultIndex)
                .withString(StringFogRuntime.b(new byte[]{}), selectedFabricId)
                .withString(StringFogRuntime.b(new byte[]{}), selectedFabricName)
                .withString(StringFogRuntime.b(new byte[]{}), selectedFabricFactoryId)
                .withString(StringFogRuntime.b(new byte[]{}), selectedFabricFactoryName)
                .withString(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
                .withString(StringFogRuntime.b(new byte[]{}), selectedFactoryName)
                .navigation();
        // A null result means no fragment was built for the path.
        if (targetFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // replace rather than add leaves only this fragment in the container, even if one was
            // already there.
            ft.replace(R.id.fragment_container, targetFragment);
            // commit is asynchronous, so the fragment is attached on a later pass of the main
            // thread, not by the time this line returns.
            ft.commit();
            // Kept so onActivityResult can reach the fragment later.
            currentFragment = targetFragment;
        } else {
            Toast.makeText(this, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns the title bar found by initView; it is null if asked before bindViews has run.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the base class still sees every result, including cancelled ones
        // that the fragment does not get.
        super.onActivityResult(requestCode, resultCode, data);
        // Forward successful results to the hosted fragment
        if (resultCode == RESULT_OK && currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
            // Logs the request code joined to a fixed suffix, after the fragment has handled the
            // result.
            Logger.logDebug(StringFogRuntime.b(new byte[]{}), requestCode + StringFogRuntime.b(new byte[]{}));
        }
    }
}
