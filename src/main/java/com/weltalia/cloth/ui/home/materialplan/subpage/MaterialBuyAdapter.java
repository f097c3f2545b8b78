/*
 * Binds each MaterialListBean row of the purchase list. A row shows a numbered checkbox for
 * whether the material is bought, the buy time, the buyer, the plan info and a description. Each
 * bind attaches three listeners (checkbox toggle, time picker and description editor), and each
 * one captures that row's bean and views. Those listeners call back into bindBuyTime or into the
 * owning page, so every edit is written straight into the bean that sits in the page's list.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.progress.MaterialListBean;
import app.common.DateUtils2;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

class MaterialBuyAdapter extends BaseQuickAdapter<MaterialListBean, BaseViewHolder> {
    /**
     * The owning activity. Listeners reach it for its fragment manager, as the source of the
     * shared-element transition, and to set editingBean.
     */
    public final MaterialBuyImplPage page;


    public MaterialBuyAdapter(MaterialBuyImplPage page, int layoutResId, List<MaterialListBean> data) {
        super(layoutResId, data);
        this.page = page;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MaterialListBean item) {
        final UnClickCheckBoxNew ucbName = helper.getView(R.id.ucbName);
        final TextView tvBuyTime = helper.getView(R.id.tvBuyTime);
        final TextView tvBuyUser = helper.getView(R.id.tvBuyUser);
        final TextView tvPlanInfo = helper.getView(R.id.tvPlanInfo);
        final TextView tvBuyDesc = helper.getView(R.id.tvBuyDesc);


        // Layout position plus one gives a 1-based row number. For example, the row at position 2
        // shows "3", then the separator string, then the material name.
        String name = (helper.getLayoutPosition() + 1) + StringFogRuntime.b(new byte[]{}) + item.materialName;
        ucbName.setText(name);
        // Only buyFlag 1 counts as bought; any other value shows the box unchecked.
        ucbName.setChecked(item.buyFlag == 1);
        ucbName.setOnClickListener(new MaterialBuyCheckListener(this, item, tvBuyTime, ucbName));

        // Runs after setChecked because bindBuyTime reads the checkbox state to decide whether to
        // stamp or clear the time.
        this.bindBuyTime(tvBuyTime, ucbName, StringFogRuntime.b(new byte[]{}), item);

        tvBuyUser.setText(TextUtils.isEmpty(item.buyUserName) ? "" : StringFogRuntime.b(new byte[]{}) + item.buyUserName);

        {
            // Trimmed so that plan info made only of whitespace counts as empty and the view is
            // hidden instead of taking space.
            String planInfo = item.planInfoInPreviewOrBuy().trim();
            tvPlanInfo.setText(planInfo);
            tvPlanInfo.setVisibility(TextUtils.isEmpty(planInfo) ? View.GONE : View.VISIBLE);
        }

        {
            tvBuyDesc.setText(TextUtils.isEmpty(item.buyDesc) ? "" : item.buyDesc);
            tvBuyDesc.setOnClickListener(new MaterialBuyDescListener(this, item, tvBuyDesc));
        }
    }

    /**
     * Attaches the time-picker listener on every call. Only when tag equals the constant compared
     * here does it also write buyTime: an unchecked box clears it, a checked box with no time gets
     * the current time in Type.ALL format, and a checked box that already has a time keeps it.
     * Because the result is stored in the bean, rebinding a checked row later does not replace a
     * time set earlier.
     */
    public final void bindBuyTime(TextView timeView, UnClickCheckBoxNew checkBox, String tag, MaterialListBean bean) {
        timeView.setOnClickListener(new MaterialBuyTimeClickListener(this, checkBox, bean, timeView, tag));

        if (TextUtils.equals(tag, StringFogRuntime.b(new byte[]{}))) {
            if (!checkBox.isChecked())
                bean.buyTime = "";
            else if (TextUtils.isEmpty(bean.buyTime))
                bean.buyTime = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
            timeView.setText(bean.buyTime);
        }
    }
}
