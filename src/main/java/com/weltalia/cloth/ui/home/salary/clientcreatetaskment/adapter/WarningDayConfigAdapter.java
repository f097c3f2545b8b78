/*
 * Binds each ClientDateScheduleUnit row to a name label and two editable day fields, and writes
 * edits back into the item. The normal-day field is stored as parsed. The warning-day field is
 * checked against a 0 to 3650 range and against the row's normal day, and a toast gives any
 * reason. Each field is wired through TextFieldBinder with the shared Handler, using one consumer
 * for entered text and one that resets the value to 0.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.progress.ClientDateScheduleUnit;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class WarningDayConfigAdapter extends BaseQuickAdapter<ClientDateScheduleUnit, BaseViewHolder> {


    public FragmentManager fragmentManager;
    /**
     * Handed to every TextFieldBinder binding made in convert.
     */
    public Handler handler;

    public WarningDayConfigAdapter(@Nullable List<ClientDateScheduleUnit> data, FragmentManager fragmentManager, Handler handler) {
        super(R.layout.page_client_warningday_rvitem, data);
        this.fragmentManager = fragmentManager;
        this.handler = handler;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ClientDateScheduleUnit item) {
        EditText etSdDay, etWarnDay;
        etSdDay = helper.getView(R.id.etSdDay);
        etWarnDay = helper.getView(R.id.etWarnDay);
        TextView tvSdName = helper.getView(R.id.tvSdName);

        tvSdName.setText(item.flowName);
        etSdDay.setText(String.valueOf(item.normalDay));
        etWarnDay.setText(String.valueOf(item.warnDay));

        // The first consumer stores the entered text as normalDay; the second sets normalDay to 0.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etSdDay, StringFogRuntime.decrypt(new byte[]{}), String.valueOf(item.normalDay), etv -> {
            item.normalDay = Integer.parseInt(etv);
        }, v -> {
            item.normalDay = 0;
        }, handler);
        // Example with normalDay 10: "5" is stored silently, "12" is stored with a warning toast,
        // and "4000" or "-1" is not stored and the field is reset to the previous warnDay.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etWarnDay, StringFogRuntime.decrypt(new byte[]{}), String.valueOf(item.warnDay), etv -> {
            String input = etv.trim();
            if (!TextUtils.equals(input, StringFogRuntime.decrypt(new byte[]{}))) {
                if (TextUtils.isEmpty(input)) input = StringFogRuntime.decrypt(new byte[]{});
                String reason = "";
                if (DataUtil.isEmptyOrInteger(input)) {
                    int warnDay = Integer.parseInt(input);
                    // Values above 3650 or below 0 are not stored; the field text is put back to
                    // the last accepted warnDay.
                    if (warnDay > 3650) {
                        reason = StringFogRuntime.decrypt(new byte[]{});
                        etWarnDay.setText("" + item.warnDay);
                    } else if (warnDay < 0) {
                        reason = StringFogRuntime.decrypt(new byte[]{});
                        etWarnDay.setText("" + item.warnDay);
                    } else {
                        // A warning day later than the normal day is still stored and is only
                        // flagged with a toast.
                        if (warnDay > item.normalDay) {
                            reason = StringFogRuntime.decrypt(new byte[]{});
                            item.warnDay = warnDay;
                        } else {
                            item.warnDay = warnDay;
                        }

                    }
                } else {
                    // Non-integer input also restores the last accepted warnDay.
                    reason = StringFogRuntime.decrypt(new byte[]{});
                    etWarnDay.setText("" + item.warnDay);
                }
                if (!TextUtils.isEmpty(reason)) {
                    Toast.makeText(mContext, reason, Toast.LENGTH_SHORT).show();
                }
            }
        }, v -> {
            // The second consumer sets warnDay to 0.
            item.warnDay = 0;
        }, handler);
    }
}
