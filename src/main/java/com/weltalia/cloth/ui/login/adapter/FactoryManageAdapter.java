/*
 * Shows the saved factories as a list in which tapping a row switches the current factory and a
 * long press shows or hides that row's delete button. Each row draws an IdTagEntity held in
 * person.impl, and tagList must be supplied through setTagList before either confirmation can
 * change anything. Both the switch and the delete confirmations edit tagList, write the chosen id
 * and the whole list through SPUtil, and redraw every row. ConfigMaster is refreshed when the
 * factory that FactoryScopedCache reports as stored changes, and the hosting Activity is given
 * RESULT_OK so its caller can react.
 */
package com.weltalia.cloth.ui.login.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.login.FactoryManageItem;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class FactoryManageAdapter extends BaseQuickAdapter<FactoryManageItem, BaseViewHolder> {
    /**
     * Expected to hold the entities the rows wrap: the delete handler removes impl from it by
     * lookup, and the selection flags set on its entries are what the rows draw.
     */
    public ArrayList<IdTagEntity> tagList = new ArrayList<>();
    public static final String storageKey = StringFogRuntime.b(new byte[]{});
    public FactoryManageAdapter(@Nullable List<FactoryManageItem> data) {
        super(R.layout.item_factorymanage,data);
    }
    public void setTagList(ArrayList<IdTagEntity> data){
        tagList  = data;
    }
    @Override
    public void convert(@NonNull BaseViewHolder holder, FactoryManageItem person) {
        // The views are rebound on every call, so each listener set below is replaced and captures
        // only this row's person and impl.
        LinearLayout itemLayout = holder.getView(R.id.llTop);
        final TextView button1 = holder.getView(R.id.tv1);
        final TextView button = holder.getView(R.id.tvDelete);
        IdTagEntity impl = person.impl;
        button1.setText(impl.desc);
        button1.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        button1.setGravity(Gravity.CENTER);
        // The selected factory is drawn in se_juse and the others in black; the flag is read at
        // bind time, so a change shows only after a notify call.
        button1.setTextColor(ContextKeeper.getAppContext().getResources().getColor(impl.isSelected()?R.color.se_juse:R.color.black));
        itemLayout.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        // showDelete lives on the item rather than the view, so the button state survives view
        // recycling.
        button.setVisibility(person.showDelete?View.VISIBLE:View.GONE);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Flipping the flag and notifying only this row's position redraws it with the
                // delete button shown or hidden; indexOf finds the row by the item object in
                // mData.
                person.showDelete = !person.showDelete;

                FactoryManageAdapter.this.notifyItemChanged(mData.indexOf(person));
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .title(R.string.sumbit_confirm)
                        .content(String.format(ContextKeeper.getAppContext().getString(R.string.hintswitchfactory),impl.desc))
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.sure)
                        .positiveColor(ContextKeeper.getAppContext().getResources().getColor(R.color.colorAccent))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // When DataUtil reports tagList empty, confirming only redraws the
                                // list and dismisses the dialog.
                                if(!DataUtil.isListEmpty(tagList)) {
                                    // Clears every other selected entry first, so once impl is
                                    // marked below, only entries with impl's Id remain selected.
                                    for (int i = 0; i < tagList.size(); i++) {
                                        IdTagEntity actual = tagList.get(i);
                                        if(actual.isSelected() && !actual.Id.equals(impl.Id))
                                            actual.setSelected(false);
                                    }
                                    // Read before the writes below, so sameid tells whether the
                                    // user picked the factory that was already stored; the
                                    // comparison ignores case.
                                    String originid = FactoryScopedCache.getNormalizedStoredKey();
                                    boolean sameid = false;
                                    if(originid!=null&&originid.equalsIgnoreCase(impl.Id))
                                        sameid = true;
                                    impl.setSelected(true);
                                    SPUtil.putString2(StringFogRuntime.b(new byte[]{}), impl.Id);
                                    SPUtil.putString2(StringFogRuntime.b(new byte[]{}), impl.other);
                                    SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
                                    // The whole list is saved with its updated selection flags.
                                    SPUtil.putObject(StringFogRuntime.b(new byte[]{}),tagList);
                                    ((Activity)mContext).setResult(Activity.RESULT_OK);
                                    // A refresh is needed only when a different factory was
                                    // chosen; confirming the current one skips it.
                                    if(!sameid){
                                        ConfigMaster.getInstance().refresh();
                                    }
                                }
                                FactoryManageAdapter.this.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show(false);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .title(R.string.sumbit_confirm)
                        .content(ContextKeeper.getAppContext().getString(R.string.confirmtodeletefactory) + impl.getString()+ StringFogRuntime.b(new byte[]{}))
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.submit)
                        .positiveColor(ContextKeeper.getAppContext().getResources().getColor(R.color.colorAccent))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Captured before anything is removed: sameid is true when the row
                                // being deleted is the stored factory.
                                String originid = FactoryScopedCache.getNormalizedStoredKey();
                                boolean sameid = false;
                                if(originid!=null&&originid.equalsIgnoreCase(impl.Id))
                                    sameid = true;
                                // The entity is dropped from the shared list and the row from the
                                // adapter's data, so the two stay in step.
                                tagList.remove(impl);
                                mData.remove(person);
                                if(!DataUtil.isListEmpty(tagList)) {
                                    IdTagEntity selectedFactory = null;
                                    // selectedFactory ends as the first selected entry, or null if
                                    // none is selected, because it is reset to null after each
                                    // entry that is not selected. With [B, C] left and C selected,
                                    // the loop breaks at C; if the deleted A was the only selected
                                    // entry, it ends null.
                                    for (int i = 0; i < tagList.size(); i++) {
                                        selectedFactory = tagList.get(i);
                                        if(selectedFactory.isSelected())
                                            break;
                                        selectedFactory = null;
                                    }
                                    // When no selection is left, the first remaining entry becomes
                                    // the current factory, B in the example above.
                                    if(selectedFactory==null) {
                                        tagList.get(0).setSelected(true);
                                        SPUtil.putString2(StringFogRuntime.b(new byte[]{}), tagList.get(0).Id);
                                    }else{
                                        SPUtil.putString2(StringFogRuntime.b(new byte[]{}), selectedFactory.Id);
                                    }
                                    ((Activity)mContext).setResult(Activity.RESULT_OK);
                                    SPUtil.putObject(StringFogRuntime.b(new byte[]{}),tagList);
                                }else{
                                    // Deleting the last factory stores an empty id and an empty
                                    // list, and setResult is not called on this path.
                                    SPUtil.putString2(StringFogRuntime.b(new byte[]{}), "");
                                    SPUtil.putObject(StringFogRuntime.b(new byte[]{}),tagList);
                                }
                                // Unlike the switch path, a refresh happens only when the deleted
                                // factory was the stored one, since only then does the current
                                // factory change.
                                if(sameid){
                                    ConfigMaster.getInstance().refresh();
                                }
                                FactoryManageAdapter.this.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

    }

}
