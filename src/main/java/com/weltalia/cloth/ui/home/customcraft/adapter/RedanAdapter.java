/*
 * Binds a list of Tablizable rows into one shared six-column row layout, with view type 0 for
 * heading rows and view type 1 for entry rows. The base adapter picks the type for each item, then
 * convert fills the text views and passes them to ViewUtil.applyWeightedStyleBold with weights
 * 1,1,0,0,0,0, which size only the first two columns. Heading rows get bold, left-aligned text on
 * the super_light_gray color, while entry rows get black text on the se_bai color.
 */
package com.weltalia.cloth.ui.home.customcraft.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.CustomCraftClass;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class RedanAdapter extends BaseMultiItemQuickAdapter<Tablizable, BaseViewHolder> {

    /**
     * Both types inflate the same layout, but RecyclerView keeps a separate holder pool for each
     * view type. As a result, the fake-bold paint and left gravity set on heading holders are
     * never carried into an entry row.
     */
    public RedanAdapter(List<Tablizable> data) {
        super(data);
        addItemType(0, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Tablizable item) {
        int viewType = helper.getItemViewType();

        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        View vLine = helper.getView(R.id.vLine);

        switch (viewType) {
            case 0: // 头布局
                // Only a CustomCraftClass item gets heading content here, and columns two to five
                // are blanked on each bind.
                if (item instanceof CustomCraftClass) {
                    tv1.setText(item.getColumn1());

                    tv1.getPaint().setFakeBoldText(true);
                    tv2.setText("");
                    tv3.setText("");
                    tv4.setText("");
                    tv5.setText("");
                    int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    tv1.setGravity(gravity);

                    ViewUtil.applyWeightedStyleBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 0, 0, 0, 0}, R.color.super_light_gray, R.color.bg_cash, 16, true);
                }
                break;

            case 1:
                // An OrderCraft entry shows its description span in the first column, while any
                // other item joins column 2 and column 1 around a fixed separator string.
                if (item instanceof OrderCraft) {
                    OrderCraft rd = (OrderCraft) item;

                    tv1.setText(rd.fullCraftDescSpan(true));
                    tv2.setText(item.getColumn3());
                } else {
                    tv1.setText(item.getColumn2() + StringFogRuntime.b(new byte[]{84}) + item.getColumn1());
                    tv2.setText(item.getColumn3());
                }

                // Colors are set again on every bind because holders are reused for later rows.
                int blackColor = CC.black;
                tv1.setTextColor(blackColor);
                tv2.setTextColor(blackColor);
                tv3.setTextColor(blackColor);

                ViewUtil.applyWeightedStyleBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 0, 0, 0, 0}, R.color.se_bai, R.color.bg_cash, 16, false);
                break;
        }
    }

    /**
     * Handle footer/header spanning
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The value 3 is passed as the span count, so heading and footer views can cover the full
        // row width.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 3);
    }
}
