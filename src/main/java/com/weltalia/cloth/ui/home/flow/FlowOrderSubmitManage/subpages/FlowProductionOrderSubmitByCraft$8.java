/*
 * Grid adapter for the worker list: each IdTag row shows the worker's name and duty name beside an
 * EditText for the quantity. convert builds the label, then bindQtyEditor keeps one
 * GenericTextiableWatcher per EditText, stored on the view through BrickLinearLayout, and hands it
 * a fresh FlowProductionOrderSubmitByCraft$8$1 callback bound to the current row. The watcher
 * posts through the activity's handler, and each quantity change is written back to the IdTag and
 * refreshes the activity's header.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.subpages;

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

class FlowProductionOrderSubmitByCraft$8 extends BaseQuickAdapter<IdTag, BaseViewHolder> {
        /**
         * Owning page; rows read craft.cutQty from it and call setHeaderText on it after every
         * edit.
         */
        public final FlowProductionOrderSubmitByCraft activity;


         public FlowProductionOrderSubmitByCraft$8(final FlowProductionOrderSubmitByCraft activity, final int layoutResId, final List<IdTag> data) {
            super(layoutResId, data);
            this.activity = activity;
        }

        /**
         * mTvName may be null to skip the label; id is the key under which the watcher is stored
         * on the EditText, so one key must be used for every bind of the same view.
         */
        public void bindQtyEditor(int id, IdTag item, TextView mTvName, final EditText et,
                                  String countDescribe, String count, final MultiInputCallback<String, IdTag> multiInputCallback) {
            if (mTvName != null) {
                mTvName.setText(countDescribe);
            }
            if (et != null) {
                et.setBackground(BaseEnjectActivity.getDrawable(DeviceUtil.dpToPx(15.0F), CC.seB, DeviceUtil.dpToPx(1.0F),
                        ContextKeeper.getAppContext().getResources().getColor(R.color.white))
                        );

                et.setFocusableInTouchMode(true);
                et.setTextColor(CC.black);

                // A recycled view still carries the previous row's watcher; it is detached and
                // emptied before setText so that writing this row's count cannot reach the old
                // row's IdTag.
                GenericTextiableWatcher watcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(id, et);
                if (watcher != null) {
                    et.removeTextChangedListener(watcher);
                    watcher.setCallback(null);
                    watcher.setHandler(null);
                    watcher.setEditText(null);
                }

                et.setText(count);// set text

                // The existing watcher object is reused when there is one, then re-armed with this
                // row's callback, the activity handler and the field before being attached again.
                if (watcher == null) {
                    watcher = new GenericTextiableWatcher<>();
                }
                watcher.setCallback(multiInputCallback);
                watcher.setHandler(FlowProductionOrderSubmitByCraft.getWatcherHandler(activity));
                watcher.setEditText(et);
                et.addTextChangedListener(watcher);
                BrickLinearLayout.setTag(id, et, watcher);

                et.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
        }

        @Override
        public void convert(@NonNull final BaseViewHolder viewHolder, final IdTag idTag) {

            final int pos = viewHolder.getLayoutPosition();
            TextView mTvName = (TextView) viewHolder.getView(R.id.tvCraft);
            String dutyName = idTag.dutyName();
            // The name is drawn at 16sp, followed by an extra constant string only when dutyName
            // is non-empty, then the duty name at 13sp.
            CharSequence ss = DataUtil.applyColorUnits("", Arrays.asList(
                    ColorTextUnit.ofColorResources(R.color.black, R.color.bg_white, idTag.name + (TextUtils.isEmpty(dutyName) ? "" : StringFogRuntime.decode(new byte[]{112})))
                            .setTextSize(16),
                    ColorTextUnit.ofColorResources(R.color.black, R.color.bg_white, dutyName).setTextSize(13)
            ));
            mTvName.setText(ss);
            mTvName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);


            EditText et = (EditText) viewHolder.getView(R.id.etAllowQty);
            // The focus listener is cleared while the row is rebound and a new
            // AutoSelectionFocusChangeListener is set at the end.
            et.setOnFocusChangeListener(null);
            TextView tvRest = (TextView) viewHolder.getView(R.id.tvRest);
            tvRest.setVisibility(View.GONE);

            // A quantity of 0 is shown as an empty field rather than "0".
            final String count = idTag.submitQty != 0 ? String.valueOf(idTag.submitQty) : "";
            bindQtyEditor(BrickLinearLayout.id, idTag, null,
                    et, "", count, (MultiInputCallback<String, IdTag>) new FlowProductionOrderSubmitByCraft$8$1(this, idTag, viewHolder, et));
            // The colour is set after binding because bindQtyEditor resets it to black.
            et.setTextColor(idTag.textColor());
            et.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
        }
    }
