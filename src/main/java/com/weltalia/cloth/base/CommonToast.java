/*
 * Shows a custom-layout toast whose message box is 70% of the screen width and at least 60dp tall.
 * A message containing either of two fixed substrings is replaced with the network-unavailable
 * text. The context and the final message are then logged.
 */
package com.weltalia.cloth.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CommonToast {
    public static void showToast(Context context, String message, int type) {
        // A null or empty message shows nothing and is not logged.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (message.contains(StringFogRuntime.b(new byte[]{})) ||
                message.contains(StringFogRuntime.b(new byte[]{}))) {
            message = context.getString(R.string.network_not_available);
        }
        View layout = View.inflate(context,R.layout.layout_toast_custom , null);
        Toast toast=new Toast(context);
        toast.setView(layout);
        TextView textView = layout.findViewById(R.id.common_toast_tv);
        textView.setText(message);
        LinearLayout centerView =  layout.findViewById(R.id.llCenter);
        //按照屏幕的百分百进行Toast的显示
        ViewGroup.LayoutParams layoutParams = new LinearLayout
                .LayoutParams((int) (DeviceUtil.getScreenWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: on a 1080px-wide screen the box is (int)(1080 * 0.7) = 756px wide, with height
        // wrapping its content.
        centerView.setLayoutParams(layoutParams);
        centerView.setMinimumHeight(DeviceUtil.dpToPx(60.0F));
        toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), context.toString() + StringFogRuntime.b(new byte[]{}) + message);
    }

}
