/*
 * Binds one grid row per person on the by-process submission screen: a two-part label (name, then
 * duty) and a box for that person's quantity. convert styles the label, resets the box, then calls
 * bindInputCell. bindInputCell reuses the watcher stored on the EditText, points it at a new
 * SubmitQtyCallback for the current item, and writes the starting text. Typed values reach
 * IdTag.submitQty through that callback, and the callback also refreshes the owning activity's
 * header.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.subpages;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.basic.IdTag;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.spanutil.ColorTextUnit;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.Arrays;
import java.util.List;

/**
 * 按工序提交时,每个人员的数量录入列表
 */
class CraftSubmitAdapter extends BaseQuickAdapter<IdTag, BaseViewHolder> {
    /**
     * Owning screen. The callback reads its craft to cap quantities and calls its setHeaderText,
     * and each watcher gets its handler.
     */
    public final ProductionOrderSubmitByCraft craftActivity;

    /**
     * i is the row layout and list is the backing list; the activity passes its visibleTags, so
     * rows follow whatever filter the activity has applied to that list.
     */
    public CraftSubmitAdapter(ProductionOrderSubmitByCraft productionOrderSubmitByCraft, int i, List list) {
        super(i, list);
        this.craftActivity = productionOrderSubmitByCraft;
    }

    @Override
    public void convert(@NonNull final BaseViewHolder holder, final IdTag item) {
        final int layoutPosition = holder.getLayoutPosition();
        TextView tvCraft = (TextView) holder.getView(R.id.tvCraft);
        String duty = item.dutyName();
        // The separator after the name is appended only when the duty is non-empty, so a person
        // without a duty shows just the name.
        tvCraft.setText(DataUtil.applyColorUnits("", Arrays.<ColorTextUnit>asList(
                ColorTextUnit.ofColorResources(R.color.black, R.color.bg_white, item.name + (TextUtils.isEmpty(duty) ? "" : StringFogRuntime.b(new byte[]{112}))).setTextSize(16),
                ColorTextUnit.ofColorResources(R.color.black, R.color.bg_white, duty).setTextSize(133))));
        tvCraft.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        final EditText etQty = (EditText) holder.getView(R.id.etAllowQty);
        // The focus listener is removed while the cell is rebound and attached again only after
        // the text, watcher and color are in place.
        etQty.setOnFocusChangeListener(null);
        holder.getView(R.id.tvRest).setVisibility(View.GONE);

        // A zero quantity is written as an empty box instead of "0", so untouched rows read blank.
        // The value passed as hint is set as the box's text, and tv is null, so no left label is
        // written.
        bindInputCell(BrickLinearLayout.id, item, null, etQty, "", item.submitQty == 0 ? "" : String.valueOf(item.submitQty),
                new SubmitQtyCallback(this, item, holder, etQty));
        // Runs after bindInputCell, whose setTextColor would otherwise leave every box black; the
        // item's own color replaces it.
        etQty.setTextColor(item.textColor());
        etQty.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());  //检测焦点动态选择输入框全部字符
    }

    /**
     * layoutIdex is the tag key under which the watcher is stored on the EditText. Reusing one
     * watcher per view, instead of adding a new one on each bind, keeps a recycled row from
     * reporting edits to several items at once.
     */
    public void bindInputCell(int layoutIdex, IdTag item, TextView tv, EditText et, String leftstr, String hint,
                                 MultiInputCallback<String, IdTag> callback) {
        if (tv != null) {
            tv.setText(leftstr);
        }
        if (et != null) {
            et.setBackground(BaseEnjectActivity.getDrawable(DeviceUtil.dpToPx(15.0f), CC.seB, DeviceUtil.dpToPx(1.0f),
                    ContextKeeper.getAppContext().getResources().getColor(R.color.white)));
            et.setFocusableInTouchMode(true);
            et.setTextColor(CC.black);
            // Finds the watcher that an earlier bind left on this EditText; it is null the first
            // time a view is bound.
            GenericTextiableWatcher<IdTag> w = (GenericTextiableWatcher) BrickLinearLayout.getObject(layoutIdex, et);

            if (w != null) {
                // The old watcher is emptied as well as detached, so it holds no reference to the
                // previous item's callback or box until it is re-pointed below.
                et.removeTextChangedListener(w);
                w.setCallback(null);
                w.setHandler(null);
                w.setEditText(null);
            }

            et.setText(hint);//先移除旧监听再设值,避免触发旧的回调
            if (w == null) {
                w = new GenericTextiableWatcher<>();
            }
            w.setCallback(callback);
            w.setHandler(ProductionOrderSubmitByCraft.getWatcherHandler(craftActivity));
            w.setEditText(et);
            et.addTextChangedListener(w);
            // Saved so that the next bind of this recycled view can find and detach this same
            // watcher.
            BrickLinearLayout.setTag(layoutIdex, et, w);
            et.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }
}
