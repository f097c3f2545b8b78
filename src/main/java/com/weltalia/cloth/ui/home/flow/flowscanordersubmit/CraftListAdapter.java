/*
 * Binds each craft row of the submit screen: a description, a quantity field, a remaining-quantity
 * label and a save button. Rows whose bean allows operation get an editable field with a
 * QtyInputCallback attached through a reused GenericTextiableWatcher, a QtyFillClickListener on
 * the remaining label and a CraftSaveClickListener. Other rows hide the field and label and detach
 * the watcher. Colours and the remaining count come from the owner activity's refreshCraftRow, and
 * each watcher is given the owner's handler. RecyclerView reuses row views, so every bind first
 * clears listeners left over from the bean the view showed before.
 */
package com.weltalia.cloth.ui.home.flow.flowscanordersubmit;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBeanNew;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;

import java.util.List;

class CraftListAdapter extends BaseQuickAdapter<CraftListBeanNew, BaseViewHolder>
{
    /**
     * Activity that supplies the handler, row refresh, focus clearing and submit logic used by
     * this adapter and by the listeners it creates.
     */
    final FowScanorderSubmit owner;

    public CraftListAdapter(FowScanorderSubmit owner, int layoutResId, List<CraftListBeanNew> data)
    {
        super(layoutResId, data);
        this.owner = owner;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CraftListBeanNew craftListBean)
    {
        TextView tvCraft = helper.getView(R.id.tvCraft);
        tvCraft.setText(craftListBean.fullCraftDescSpanWithLineBreaks(true));
        tvCraft.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        EditText etAllowQty = helper.getView(R.id.etAllowQty);
        TextView tvRest = helper.getView(R.id.tvRest);
        TextView tvSave = helper.getView(R.id.tvSave);
        // INVISIBLE rather than GONE keeps the button's space, so enabled and disabled rows line
        // up.
        tvSave.setVisibility(craftListBean.allowOperateOrSubmit() ? View.VISIBLE : View.INVISIBLE);
        // The save listener is attached even when the button is hidden; it checks
        // allowOperateOrSubmit again when clicked.
        tvSave.setOnClickListener(new CraftSaveClickListener(this, craftListBean));

        // Both listeners are cleared before the field is refocused or refilled, so a listener left
        // over from the previous bean does not fire during this bind. The focus listener is set
        // again at the end of convert, and the label listener is set again only for editable rows.
        etAllowQty.setOnFocusChangeListener(null);
        tvRest.setOnClickListener(null);
        int id = BrickLinearLayout.id;

        if (craftListBean.allowOperateOrSubmit())
        {
            tvRest.setVisibility(View.VISIBLE);
            etAllowQty.setVisibility(View.VISIBLE);
            etAllowQty.setFocusableInTouchMode(true);
            etAllowQty.setFocusable(true);
            etAllowQty.setEnabled(true);
            // A selected bean takes focus at once. The requestFocus flag below covers focus that
            // must be taken later.
            if (craftListBean.isSelected())
            {
                etAllowQty.requestFocus();
            }

            //点击剩余数量，填入全部可报数量
            tvRest.setOnClickListener(new QtyFillClickListener(this, craftListBean, helper));

            // An inputQty of 0 is shown as an empty field rather than "0". For example, after an
            // over-limit entry is reset to 0, the rebind leaves the field blank.
            bindInputWatcher(id, craftListBean, null, etAllowQty, "",
                    craftListBean.inputQty == 0 ? "" :
                            String.valueOf(craftListBean.inputQty),
                    new QtyInputCallback(this, craftListBean, helper, tvCraft, etAllowQty, tvRest)
            );

            // Runs after the text is written, so the colours and remaining count match the bean's
            // current inputQty.
            FowScanorderSubmit.refreshCraftRowStatic(owner, craftListBean, tvCraft, etAllowQty, tvRest);
            // requestFocus works as a one-time flag. It is cleared here so later rebinds of the
            // same bean do not take focus again. The request itself runs 300 ms later through
            // FocusRequestRunnable, after this bind has returned.
            if (craftListBean.requestFocus)
            {
                etAllowQty.postDelayed(new FocusRequestRunnable(this, etAllowQty), 300);
                craftListBean.requestFocus = false;
            }
        } else
        {
            tvRest.setVisibility(View.INVISIBLE);
            etAllowQty.setVisibility(View.INVISIBLE);
            etAllowQty.setFocusableInTouchMode(false);
            etAllowQty.setFocusable(false);
            etAllowQty.setEnabled(false);
            tvCraft.setTextColor(CC.black);
            // A recycled EditText may still carry a watcher whose callback points at the bean it
            // showed before. Detaching and emptying that watcher stops hidden text changes from
            // being written into that bean.
            GenericTextiableWatcher textWatcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(id, etAllowQty);
            if (null != textWatcher)
            {
                etAllowQty.removeTextChangedListener(textWatcher);
                textWatcher.setCallback(null);
                textWatcher.setHandler(null);
                textWatcher.setEditText(null);
            }
        }

        // Set last, so the focus requests made earlier in this bind do not trigger it.
        etAllowQty.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
    }

    /**
     * Styles the field and reattaches one GenericTextiableWatcher per view with a new callback.
     * The order of steps matters: detach the old watcher, write cTex, then attach. That way the
     * text written here never reaches a callback, and only user edits do.
     */
    public void bindInputWatcher(
            int id, CraftListBeanNew craftListBean,
            TextView tvCraft, EditText et, String inputText,
            String cTex, MultiInputCallback<String, CraftListBeanNew> callback)
    {
        // convert passes null here, so inputText is not applied on that path.
        if (null != tvCraft)
        {
            tvCraft.setText(inputText);
        }
        if (null != et)
        {
            et.setBackground(BaseEnjectActivity.getDrawable(
                    DeviceUtil.dpToPx(10.0F), CC.seB,
                    DeviceUtil.dpToPx(1.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.white)));
            et.setFocusableInTouchMode(true);
            et.setFocusable(true);
            et.setTextColor(CC.black);
            // The watcher stored by the setTag call below on an earlier bind is taken off before
            // setText. Android notifies registered TextWatchers on setText, so the old callback
            // would otherwise receive cTex.
            GenericTextiableWatcher textWatcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(id, et);
            if (null != textWatcher)
            {
                et.removeTextChangedListener(textWatcher);
                textWatcher.setCallback(null);
                textWatcher.setHandler(null);
                textWatcher.setEditText(null);
            }
            et.setText(cTex);
            // An existing watcher is reused and repointed. A new one is created only when none is
            // stored for this view yet.
            if (null == textWatcher)
            {
                textWatcher = new GenericTextiableWatcher();
            }
            textWatcher.setCallback(callback);
            // The owner's handler is passed to the watcher; onDestroy later clears this handler
            // and sets the field to null.
            textWatcher.setHandler(owner.handler);
            textWatcher.setEditText(et);
            et.addTextChangedListener(textWatcher);
            // Stores the watcher under id so the next bind of this view, or the disabled branch of
            // convert, can find and detach it.
            BrickLinearLayout.setTag(id, et, textWatcher);
            et.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }
}
