/*
 * Binds each ClientDateScheduleUnit to a row with its name, an editable day count, a date chosen
 * in a dialog, and an editable warning-day count. Day edits are debounced by a reused
 * CreateFlowFinishTimeDayWatcher together with ClientScheduleAdapter$2. A picked date goes through
 * ClientDateScheduleUnit.checkUpItemByTime before updateItemByTime. Both paths pass the full data
 * list and then redraw the whole list. The Handler given to the constructor is shared by the
 * debounce, the focus request and the warning-day binder, and the FragmentManager shows the date
 * picker. The static getters give outside classes the protected mData and mContext.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.entity.progress.ClientDateScheduleUnit;
import com.weltalia.cloth.ui.home.flow.createfloworder.listenerimpl.CreateFlowFinishTimeDayWatcher;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class ClientScheduleAdapter extends BaseQuickAdapter<ClientDateScheduleUnit, BaseViewHolder> {
    /**
     * Used only to show the date picker dialog.
     */
    public FragmentManager fragmentManager;
    /**
     * Its runnables touch views and call notifyDataSetChanged, so it needs to run on the main
     * looper.
     */
    public Handler handler;

    public ClientScheduleAdapter(@Nullable List<ClientDateScheduleUnit> data, FragmentManager fragmentManager, Handler handler) {
        super(R.layout.page_client_schedule_rvitem, data);
        this.fragmentManager = fragmentManager;
        this.handler = handler;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, ClientDateScheduleUnit unit) {
        TextView tvSdName = helper.getView(R.id.tvSdName);
        EditText tvSdDay = helper.getView(R.id.tvSdDay);
        TextView tvSdTime = helper.getView(R.id.tvSdTime);
        EditText etWarnDay = helper.getView(R.id.etWarnDay);

        LinearLayout llSd = helper.getView(R.id.llSd);

        /** --------------------- 生产天数 -------------------------*/
        CreateFlowFinishTimeDayWatcher watcher = (CreateFlowFinishTimeDayWatcher) tvSdDay.getTag(R.id.tag_textWatcher);
        // A recycled row already carries a watcher in its tag. It is detached and its listener
        // cleared before setText below, so filling in the new unit's day cannot fire the old
        // unit's listener.
        if (watcher != null) {
            tvSdDay.removeTextChangedListener(watcher);
            watcher.setOnTextChangedListener(null);//先设为空
        } else {
            // First bind of this view: one watcher is made and kept in the tag for all later
            // binds.
            watcher = new CreateFlowFinishTimeDayWatcher();
            tvSdDay.setTag(R.id.tag_textWatcher, watcher);
        }

        tvSdName.setText(unit.flowName);
        tvSdDay.setText(unit.dayToString());
        // needFocus is checked again inside the runnable, since it may have been cleared during
        // the 100 ms. Clearing it after the first focus stops every later rebind from taking focus
        // again.
        if (unit.needFocus) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (unit.needFocus) {
                        tvSdDay.requestFocus();
                        String text = tvSdDay.getText().toString();
                        // Puts the cursor at the end of the text, so typing continues after the
                        // existing digits.
                        tvSdDay.setSelection(text.length());
                        unit.needFocus = false;
                    }
                }
            }, 100);
        }

        // The listener is attached only after setText above, and it is made fresh for the unit
        // this row now shows.
        watcher.setOnTextChangedListener(new ClientScheduleAdapter$2(this, unit));
        tvSdDay.addTextChangedListener(watcher);

        /** --------------------- 生产时间 -------------------------*/
        tvSdTime.setText(unit.timeString);
        tvSdTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Type type = Type.YEAR_MONTH_DAY;
                // The picker starts from the date now shown, parsed as year-month-day.
                String startTimeStr = tvSdTime.getText().toString().trim();
                long startDay = DateUtils2.parseDate(startTimeStr, type);
                long todayDay = System.currentTimeMillis();
                // Math.max passes the later of the shown date and the current time; for a shown
                // date in the past, the current time is used.
                DateUtils2.buildPicker(startDay, tvSdTime, type,
                        type, new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // A negative result rejects the date and shows a toast. Any other
                                // result is passed as a string to updateItemByTime, the same call
                                // the day field uses.
                                int updatePosition = ClientDateScheduleUnit.checkUpItemByTime(millseconds, getItemsForTimeCheck(ClientScheduleAdapter.this), unit);
                                if (updatePosition < 0) {
                                    Toast.makeText(getContextForTimeToast(ClientScheduleAdapter.this), StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                unit.updateItemByTime(String.valueOf(updatePosition), getItemsForTimeUpdate(ClientScheduleAdapter.this));
                                notifyDataSetChanged();
                            }
                        }, DateUtils2.ONE_DAY_MILLIS * 365L, Math.max(startDay, todayDay), null
                ).show(fragmentManager, StringFogRuntime.b(new byte[]{}));
            }
        });

        // The field is filled from the model before binding, so the listener starts from the
        // stored warnDay.
        etWarnDay.setText(unit.warnDayToString());

        // The first consumer checks each text the binder delivers. The second sets warnDay to 0
        // whenever TextFieldBinder calls it.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id,
                etWarnDay, StringFogRuntime.b(new byte[]{}), String.valueOf(unit.warnDay), s -> {
                    String tmpText = s.trim();
                    if (!TextUtils.equals(tmpText, StringFogRuntime.b(new byte[]{}))) {
                        String toastStr = "";
                        if (TextUtils.isEmpty(tmpText))tmpText = StringFogRuntime.b(new byte[]{});
                        if (!DataUtil.isEmptyOrInteger(tmpText)) {
                            toastStr = StringFogRuntime.b(new byte[]{});
                            // Text that is not an integer puts back the last accepted warnDay, so
                            // the stored value stays the same.
                            etWarnDay.setText("" + unit.warnDay);
                        } else {
                            int day = Integer.parseInt(tmpText);
                            // Values over 3650 or below 0 are refused in the same way: the field
                            // shows the old warnDay again.
                            if (day > 3650) {
                                toastStr = StringFogRuntime.b(new byte[]{});
                                etWarnDay.setText("" + unit.warnDay);
                            } else if (day < 0) {
                                toastStr = StringFogRuntime.b(new byte[]{});
                                etWarnDay.setText("" + unit.warnDay);
                            } else if (day > unit.normalDay) {
                                toastStr = StringFogRuntime.b(new byte[]{});
                                unit.warnDay = day;
                            } else {
                                unit.warnDay = day;
                            }
                        }
                        if (!TextUtils.isEmpty(toastStr)) {
                            Toast.makeText(mContext, toastStr, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, v -> unit.warnDay = 0, handler);


    }

    /**
     * This getter and the other list getters below all return the same mData. Outside classes such
     * as ClientScheduleAdapter$2$1 cannot read that protected field directly.
     */
    public static List getItemsForDayUpdate(ClientScheduleAdapter adapter) {
        return adapter.mData;
    }

    public static List getItemsForNegativeUpdate(ClientScheduleAdapter adapter) {
        return adapter.mData;
    }

    public static List getItemsForValidUpdate(ClientScheduleAdapter adapter) {
        return adapter.mData;
    }

    /**
     * Like getContextForTimeToast, returns the adapter's protected mContext for showing toasts
     * from outside this class.
     */
    public static Context getContextForToast(ClientScheduleAdapter adapter) {
        return adapter.mContext;
    }

    public static List getItemsForTimeCheck(ClientScheduleAdapter adapter) {
        return adapter.mData;
    }

    public static Context getContextForTimeToast(ClientScheduleAdapter adapter) {
        return adapter.mContext;
    }

    public static List getItemsForTimeUpdate(ClientScheduleAdapter adapter) {
        return adapter.mData;
    }
}
