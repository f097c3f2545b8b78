/*
 * Binds each OrderCraft to a list row that has a swipe-out menu, an audit checkbox, a name label,
 * a price field and a read-only mask that replaces the field once the craft is audited. convert
 * runs on each bind of a possibly recycled row, so it first detaches handlers left by an earlier
 * item and then attaches new ones holding this item. Audit taps go to AuditToggleListener, typed
 * prices go through a DecimalTextWatcher to PriceInputCallback, and the edit icon and delete menu
 * go to their own click listeners.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import app.common.ColorRes;
import app.common.AppContext;
import app.common.DrawableUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;

import support.text.DecimalTextWatcher;

import java.util.List;

public class CraftAdapter extends BaseQuickAdapter<OrderCraft, BaseViewHolder> {

    /**
     * The owning screen; listeners reach its handler, select-all checkbox, refreshSum and dialogs
     * through this field.
     */
    public final ApprovedCraftPriceDetail activity;

    public CraftAdapter(ApprovedCraftPriceDetail activity, int layoutResId, List<OrderCraft> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Static access to BaseQuickAdapter's protected mContext, used by RemoveCraftClickListener to
     * build its dialog.
     */
    public static Context contextOf(CraftAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderCraft item) {
        SwipeLayout swipe = helper.getView(R.id.llSwipe);
        // Swipe flags are 0 for an audited item and 3 otherwise; AuditToggleListener sets the same
        // values when the flag changes.
        swipe.setSwipeFlags(item.audit ? 0 : 3);

        TextView tvDelete = helper.getView(R.id.tvRightMenu);
        tvDelete.setTextColor(ColorRes.black);
        tvDelete.setText("取消工序");
        tvDelete.setOnClickListener(new RemoveCraftClickListener(this, item));

        TextView tv1 = helper.getView(R.id.tv1);
        View fr = helper.getView(R.id.fr);
        LinearLayout ll1 = helper.getView(R.id.ll1);
        EditText tv2 = helper.getView(R.id.tv2);
        UnClickCheckBox ucb = helper.getView(R.id.ucb);
        ImageView ivEdit = helper.getView(R.id.ivEdit);
        TextView vMask = helper.getView(R.id.vMask);
        tv1.setText(item.index + "." + item.craftName);
        ivEdit.setOnClickListener(new EditIconClickListener(this, item));

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        vMask.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ucb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        tv2.setOnFocusChangeListener(null);
        tv2.setOnEditorActionListener(null);

        ucb.setChecked(item.audit);
        ucb.setOnClickListener(new AuditToggleListener(this, item, tv1, tv2, vMask, swipe));

        ll1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        fr.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        ucb.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());

        // detach the watcher left on a recycled view
        final DecimalTextWatcher textWatcher = (DecimalTextWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, tv2);
        // The tag holds the watcher from this view's previous bind; removing it before setText
        // below stops the old callback from writing this item's text into the previous item's
        // price.
        if (null != textWatcher) {
            tv2.removeTextChangedListener(textWatcher);
            textWatcher.setCallback(null);
            textWatcher.setHandler(null);
            textWatcher.setEditText(null);
        }
        tv2.setOnFocusChangeListener(null);
        tv2.setOnFocusChangeListener(new SelectTextOnFocusListener(this));
        // A zero price shows as empty in both the field and the mask; any other value is written
        // out, e.g. 12.5 becomes "12.5".
        tv2.setText(item.price == 0 ? "" : TextUtils.concat("", item.price + "").toString());
        vMask.setText(TextUtils.concat(item.price == 0 ? "" : item.price + "").toString());
        tv2.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));
        tv2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        vMask.setVisibility(item.audit ? View.VISIBLE : View.GONE);
        tv2.setVisibility(!item.audit ? View.VISIBLE : View.GONE);

        // Writes each parsed edit into item.price and recolors these three views.
        final PriceInputCallback callback = new PriceInputCallback(this, item, tv1, tv2, vMask);

        DecimalTextWatcher watcher = new DecimalTextWatcher();
        watcher.setCallback(callback);
        watcher.setHandler(activity.handler);
        watcher.setEditText(tv2);
        // The watcher is added only after setText, so filling in the stored price does not call
        // back, overwrite item.price or refresh the sum.
        tv2.addTextChangedListener(watcher);
        // Tagging the field with its watcher lets the next bind of this recycled view find and
        // detach it.
        BrickLinearLayout.setTag(BrickLinearLayout.id, tv2, watcher);

        tv1.setTextColor(item.textColorInApprovedPrice());
        tv2.setTextColor(item.textColorInApprovedPrice());
        vMask.setTextColor(item.textColorInApprovedPrice());
        // The select-all checkbox takes the color of whichever item was bound last.
        activity.selectAllCheckBox.setTextColor(item.textColorInApprovedPrice());
    }
}
