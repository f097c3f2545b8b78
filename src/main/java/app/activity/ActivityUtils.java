/*
 * Reports whether a Context, Activity or Fragment still has a live host activity, where live means
 * neither destroyed nor finishing.
 */
package app.activity;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * 常见Activity状态判定
 */
public class ActivityUtils {

    public static boolean isContextAlive(Context context){
        // A null context, or one that is not an Activity such as an application context, counts as
        // alive.
        if (context == null) return true;
        if (!(context instanceof Activity)) return true;
        return isActivityAlive((Activity) context);
    }

    public static boolean isActivityAlive(Activity mActivity) {
        if (mActivity == null) {
            return true;
        }

        return !mActivity.isDestroyed() && !mActivity.isFinishing();
    }

    public static boolean isFragmentAlive(Fragment fragment){
        if(fragment == null)return true;
        return isActivityAlive(fragment.getActivity());
    }
}
