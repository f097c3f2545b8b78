/*
 * Base for fragments opened through ARouter. initViews injects the route arguments, creates a
 * Handler, runs onBeforeSetup, sets up the title bar from title and leftText, and then runs
 * onAfterSetup. Subclasses override those two hooks and showBackButton, and onDestroy clears the
 * Handler.
 */
package com.weltalia.cloth.base;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.view.CellTitleBar;

public abstract class BSArouterFragment extends BSReturnFragment {

    /**
     * Created in initViews and set to null in onDestroy, so it is null before the views are set up
     * and after the fragment is destroyed.
     */
    public Handler handler;

    @Autowired
    public String title;


    @Autowired
    public String leftText;

    @Override
    public void initViews(View view) {

        // Injection comes first so that title and leftText are filled before the title bar reads
        // them.
        ARouter.getInstance().inject(this);

        handler = new Handler();

        onBeforeSetup();

        CellTitleBar ctb = getTitleBar();

        if (ctb != null) {
            String title = this.title;
            String leftText = this.leftText;

            if (TextUtils.isEmpty(title)) title = "";

            ctb.setCenterText(title);

            if (showBackButton()) {

                ctb.ivBack.setVisibility(View.VISIBLE);
                ctb.tvLeft.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(leftText)) {
                    ctb.tvLeft.setText(leftText);
                }

            } else {

                // With the back button hidden, the back icon still shows if the fragment uses a
                // drawer, but the left text is always removed.
                if (usesDrawer()) {
                    ctb.ivBack.setVisibility(View.VISIBLE);
                }

                ctb.tvLeft.setVisibility(View.GONE);
            }

            // The left action always calls goBack, whichever branch set up the icons.
            ctb.leftAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }

        onAfterSetup();

    }


    public void onBeforeSetup() {
    }

    public void onAfterSetup() {
    }

    /**
     * Inside a CommonDataBottomSheet, going back dismisses the sheet; otherwise it passes to the
     * activity's back handling.
     */
    public void goBack() {

        if (getParentFragment() instanceof CommonDataBottomSheet) {

            ((CommonDataBottomSheet) getParentFragment()).dismiss();

        } else
            getActivity().onBackPressed();
    }


    @Override
    public void onDestroy() {

        if (handler != null) {
            // Passing null removes every pending callback and message, so posted work cannot run
            // after the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }


    public boolean showBackButton() {
        return true;
    }
}
