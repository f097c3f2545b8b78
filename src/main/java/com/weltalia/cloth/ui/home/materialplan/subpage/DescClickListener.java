/*
 * Opens a full-screen input screen for editing a plan's description when the description text is
 * tapped. Before navigating, it stores the tapped bean in the page's editingPlan, so the item
 * being edited is kept on the page while the input screen is open.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.weltalia.cloth.entity.progress.MaterialListBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class DescClickListener implements View.OnClickListener
{
    public final PlanListAdapter adapter;
    public final MaterialListBean bean;
    public final TextView descView;

    public DescClickListener(PlanListAdapter adapter, MaterialListBean bean, TextView descView)
    {
        this.adapter = adapter;
        this.bean = bean;
        this.descView = descView;
    }

    @Override
    public void onClick(View v)
    {
        adapter.page.editingPlan = bean;
        // Shares descView under the transition name "desc", so the text view animates into the
        // input screen.
        ActivityOptionsCompat sceneTransitionAnimation = ActivityOptionsCompat
                .makeSceneTransitionAnimation(adapter.page, descView, "desc");
        // The current hint and text are trimmed and passed as hint2 and content2. Navigating with
        // request code 9 and the page as activity starts the screen for a result that is delivered
        // back to the page.
        ARouter.getInstance()
                .build("/component/fullscreen/input")
                .withString("hint2", descView.getHint().toString().trim())
                .withString("content2", descView.getText().toString().trim())
                .withString("name", "填写计划说明")
                .withInt("hiddenFlag", 1)
                .withOptionsCompat(sceneTransitionAnimation)
                .navigation(adapter.page, 9);
    }
}
