/*
 * Binds each MaterialListBean of a material plan to a swipeable row showing its numbered name,
 * plan info, purchase info and description. Each bind creates new DeleteClickListener and
 * DescClickListener objects holding this adapter and the bean. Through the page field, those
 * listeners reach the owning page to open the confirm dialog or the description editor.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import com.weltalia.cloth.util.CC;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.progress.MaterialListBean;
import com.nzkapp.cloth.R;

import java.util.List;

public class PlanListAdapter extends BaseQuickAdapter<MaterialListBean, BaseViewHolder>
{
    public final MaterialPlanImplPage page;

    public PlanListAdapter(MaterialPlanImplPage page, int layoutResId, List<MaterialListBean> list)
    {
        super(layoutResId, list);
        this.page = page;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MaterialListBean bean)
    {
        SwipeLayout swipe = helper.getView(R.id.llSwipe);
        TextView planInfo = helper.getView(R.id.tvPlanInfo);
        TextView buyInfo = helper.getView(R.id.tvBuyInfo);
        // Swipe flags are set on every bind, 3 or 0 from allowDeleteInPlan, because a recycled row
        // would otherwise keep the flags of the bean it showed last.
        swipe.setSwipeFlags(bean.allowDeleteInPlan() ? 3 : 0);
        TextView right = helper.getView(R.id.tvRightMenu);
        right.setTextColor(CC.black);
        right.setText("删除");
        right.setOnClickListener(new DeleteClickListener(this, bean));
        // Numbering uses the layout position plus one, so the third row shows "3." before the
        // material name.
        helper.setText(R.id.tvName, (helper.getLayoutPosition() + 1) + "." + bean.materialName);
        helper.setText(R.id.tvPlanInfo, bean.planInfo());
        // Buy info is trimmed first, so a whitespace-only string hides the view. Visibility is
        // reset on each bind for recycled rows.
        String buy = bean.buyInfo().trim();
        buyInfo.setVisibility(TextUtils.isEmpty(buy) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tvBuyInfo, buy);
        TextView desc = helper.getView(R.id.tvDesc);
        // A null or empty planDesc is shown as empty text, so the view's hint appears and a
        // recycled row drops its old description.
        desc.setText(TextUtils.isEmpty(bean.planDesc) ? "" : bean.planDesc);
        desc.setOnClickListener(new DescClickListener(this, bean, desc));
    }

}
