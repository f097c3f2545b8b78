/*
 * Opens the description editor for one row through ARouter. It uses a shared-element transition
 * from the description view and passes the view's trimmed hint and text plus fixed extras. The
 * result comes back to the page under CODE_MATERIAL_BUY_DESC. The row's bean is first stored in
 * the page's editingBean, so onActivityResult knows which bean receives the returned text.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.progress.MaterialListBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

class MaterialBuyDescListener implements View.OnClickListener {
    public final TextView descView;
    public final MaterialListBean listBean;
    public final MaterialBuyAdapter adapter;


    public MaterialBuyDescListener(MaterialBuyAdapter adapter, MaterialListBean listBean, TextView descView) {
        this.adapter = adapter;
        this.listBean = listBean;
        this.descView = descView;
    }

    @Override
    public void onClick(View v) {
        // Set before navigating; the page applies the returned description to this bean and then
        // clears the field.
        this.adapter.page.editingBean = this.listBean;

        // The transition name passed here has to match the shared view in the target screen for
        // the animation to link them.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this.adapter.page, this.descView, StringFogRuntime.b(new byte[]{}));
        // Started for a result on the page, not on this listener, so the reply arrives in
        // MaterialBuyImplPage.onActivityResult.
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), this.descView.getHint().toString().trim())
                .withString(StringFogRuntime.b(new byte[]{}), this.descView.getText().toString().trim())
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withInt(StringFogRuntime.b(new byte[]{}), 1)
                .withOptionsCompat(options)
                .navigation(this.adapter.page, MaterialBuyImplPage.CODE_MATERIAL_BUY_DESC);
    }

}
