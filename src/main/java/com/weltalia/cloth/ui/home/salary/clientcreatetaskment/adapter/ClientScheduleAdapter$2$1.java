/*
 * Runs once a schedule unit's day field has stopped changing for the delay chosen by
 * ClientScheduleAdapter$2, and applies the typed text to that unit. Text that is not an integer,
 * and negative numbers, update the unit with a fixed value and show a toast. Numbers above 3650
 * only show a toast and leave the unit as it was. Any other number is passed to updateItemByTime
 * together with the whole list. Every case that gets past the first check ends the same way: focus
 * is cleared on all units, this unit is marked to get focus back, and the list is redrawn.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.weltalia.cloth.entity.progress.ClientDateScheduleUnit;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

class ClientScheduleAdapter$2$1 implements Runnable {
            public final ClientScheduleAdapter$2 owner;

            public ClientScheduleAdapter$2$1(final ClientScheduleAdapter$2 this$1, String text) {
                owner = this$1;
                this.text = text;
            }

            public final String text;

            @Override
            public void run() {
                // trim needs text to be non-null; a null text throws NullPointerException here.
                String tmpText = text.trim();
                // Text equal to this constant ends the run at once: no update, no toast, no focus
                // change and no redraw.
                if (TextUtils.equals(tmpText, StringFogRuntime.b(new byte[]{})))return;
                if (TextUtils.isEmpty(tmpText))tmpText = StringFogRuntime.b(new byte[]{});
                String toastStr = "";
                if (!DataUtil.isEmptyOrInteger(tmpText)) {
                    toastStr = StringFogRuntime.b(new byte[]{});
                    owner.unit.updateItemByTime(StringFogRuntime.b(new byte[]{}), ClientScheduleAdapter.getItemsForDayUpdate(owner.adapter));
                } else {
                    int day = Integer.parseInt(tmpText);
                    // Example: "4000" is over 3650, so a toast appears and the unit is not
                    // updated.
                    if (day > 3650) {
                        toastStr = StringFogRuntime.b(new byte[]{});
                    }else if (day < 0) {
                        toastStr = StringFogRuntime.b(new byte[]{});
                        owner.unit.updateItemByTime(StringFogRuntime.b(new byte[]{}), ClientScheduleAdapter.getItemsForNegativeUpdate(this.owner.adapter));
                    }else {
                        // Example: "12" is neither over 3650 nor below 0, so updateItemByTime gets
                        // "12" and the full data list.
                        owner.unit.updateItemByTime(tmpText, ClientScheduleAdapter.getItemsForValidUpdate(owner.adapter));
                    }
                }
                // The toast appears only when one of the branches above set a message.
                if (!TextUtils.isEmpty(toastStr))Toast.makeText(ClientScheduleAdapter.getContextForToast(owner.adapter),
                        toastStr, Toast.LENGTH_SHORT).show();
                
                // needFocus is set after clearing all units, so only this unit's field asks for
                // focus when convert binds it again after notifyDataSetChanged.
                ClientDateScheduleUnit.clearFocus(this.owner.adapter.getData());
                this.owner.unit.needFocus = true;
                this.owner.adapter.notifyDataSetChanged();//每当有字符变化，都通知调整 
            }
        }
