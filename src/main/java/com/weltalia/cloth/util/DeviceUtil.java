/*
 * Converts sp and dp to pixels, reads screen metrics and size classes, and builds device
 * identifiers. getStableId first asks getDeviceId, which hashes IMEI, serial and a Build-derived
 * UUID through getUniqueId on screens of 12 inches diagonal or more, and otherwise reads a
 * Settings.Secure value. If that result fails isValidId, getStableId uses a random ID that
 * getInstallId keeps in SharedPreferences. Screen helpers read display metrics from
 * ContextKeeper's application context, and getLocale caches its answer in the static locale field.
 */
package com.weltalia.cloth.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.pellavex.vae.stringfog.StringFogRuntime;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtil {

    /**
     * Filled by getLocale on its first call and returned unchanged afterwards, so a later locale
     * change is not seen.
     */
    public static String locale;

    public static int spToPx(float sp) {
        Context context = ContextKeeper.getAppContext();
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 14sp at
        // scale 2.625 is 36.75, which becomes 37.
        return (int) (sp * fontScale + 0.5f);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hexStringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes to 0–255, so -1 yields "ff" rather than
            // "ffffffff".
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // One-digit values such as 0x0a get a prefix string first, so shorter hex pieces are
            // padded before appending.
            if (hv.length() == 1) {
                hexStringBuilder.append(StringFogRuntime.b(new byte[]{}));
            }
            hexStringBuilder.append(hv);
        }
        // A fixed locale keeps the uppercasing independent of the device's default locale.
        return hexStringBuilder.toString().toUpperCase(Locale.CHINA);
    }

    public static int dpToPx(float dp) {
        Context context = ContextKeeper.getAppContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm) + 0.5f);
    }

    public static String getUniqueId(Context context) {
        StringBuilder sb = new StringBuilder();
        String imei = getImei(context);
        String serial = getSerial();
        String androidId = getBuildUuid().replace(StringFogRuntime.b(new byte[]{}), "");
        // Each part is added only when non-empty, and a separator string follows the IMEI and the
        // serial.
        if (imei != null && imei.length() > 0) {
            sb.append(imei);
            sb.append(StringFogRuntime.b(new byte[]{}));
        }
        if (serial != null && serial.length() > 0) {
            sb.append(serial);
            sb.append(StringFogRuntime.b(new byte[]{}));
        }
        if (androidId != null && androidId.length() > 0) {
            sb.append(androidId);
        }
        // digestBytes returns an empty array on failure, and bytesToHex turns it into "", so that
        // case also falls through to a random UUID. Such a UUID differs on every call.
        if (sb.length() > 0) {
            try {
                byte[] hashBytes = digestBytes(sb.toString());
                String hash = bytesToHex(hashBytes);
                if (hash != null && hash.length() > 0) {
                    return hash;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String external = UUID.randomUUID().toString();
        return external.replace(StringFogRuntime.b(new byte[]{}), "");
    }

    public static String getBuildUuid() {
        String id = "";
        try {
            // Each Build field contributes one digit, its length mod 10, e.g. a MODEL of "Pixel 7"
            // adds "7". Devices whose fields have the same lengths therefore produce the same
            // string.
            id = StringFogRuntime.b(new byte[]{}) + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                    + Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10 + Build.ID.length() % 10
                    + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.SERIAL.length() % 10;
            // The digit string's hashCode, widened to long, becomes the high half and SERIAL's
            // hashCode the low half of the UUID.
            id = new UUID(id.hashCode(), Build.SERIAL.hashCode()).toString();
        } catch (Exception e) {
            // A null Build field throws here, leaving id as "".
            e.printStackTrace();
        }
        return id;
    }

    public static String getInstallId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringFogRuntime.b(new byte[]{}), Context.MODE_PRIVATE);
        String id = prefs.getString(StringFogRuntime.b(new byte[]{}), null);
        // A new random ID is made only when none is stored; apply() writes in the background, and
        // later calls read it back from the same preferences.
        if (id == null) {
            id = UUID.randomUUID().toString().replace(StringFogRuntime.b(new byte[]{}), "");
            prefs.edit().putString(StringFogRuntime.b(new byte[]{}), id).apply();
        }
        return id;
    }

    public static byte[] digestBytes(String s) {
        try {
            // The algorithm name comes from StringFogRuntime.b; any failure, including an unknown
            // name, yields an empty array.
            MessageDigest algorithm = MessageDigest.getInstance(StringFogRuntime.b(new byte[]{}));
            algorithm.reset();
            algorithm.update(s.getBytes(StandardCharsets.UTF_8));
            return algorithm.digest();
        } catch (Exception e) {
            return "".getBytes();
        }
    }

    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
            // The device ID is read only when the permission is granted; otherwise "" is returned,
            // and exceptions from the call are caught.
            if (ContextCompat.checkSelfPermission(context, StringFogRuntime.b(new byte[]{}))
                    == PackageManager.PERMISSION_GRANTED) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    public static String getLocale() {
        if (null == locale) {
            locale = ContextKeeper.getAppContext().getResources().getConfiguration().locale.toString();
        }
        return locale;
    }

    public static String getDeviceId(Context context) {
            // On large screens the hashed ID is used; substring(1, 17) drops the first character
            // and keeps the next 16.
            if ( getScreenSizeInches() >= 12  ){
                String androidId = getUniqueId(context);
                if( androidId.length() > 17 ){
                    androidId = androidId.substring(1, 17);
                }
                return androidId;
            }
        String androidId = "";
        try {
            // The setting name comes from StringFogRuntime.b; the result can be null, which
            // isValidId rejects.
            androidId = Settings.Secure.getString(context.getContentResolver(), StringFogRuntime.b(new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public static String getSerial() {
        String serial = "";
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }
    public static int getScreenHeight() {
        return ContextKeeper.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

   public static double getScreenSizeInches() {
        DisplayMetrics metrics = ContextKeeper.getAppContext().getResources().getDisplayMetrics();

        // Pixels divided by dpi give inches, e.g. 1080/400 = 2.7 and 2400/400 = 6.0, so the
        // diagonal is sqrt(7.29 + 36) ≈ 6.58.
        double widthInches = metrics.widthPixels / metrics.xdpi;
        double heightInches = metrics.heightPixels / metrics.ydpi;

        // Calculate the diagonal size using Pythagorean theorem
        return Math.sqrt(widthInches * widthInches + heightInches * heightInches);
    }

    public static int getScreenWidth() {
        return ContextKeeper.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getStableId(Context context) {
        String androidId = getDeviceId(context);
        // A null, blank or pattern-matching value falls back to the persisted install ID.
        if (isValidId(androidId)) {
            return androidId;
        }
        return getInstallId(context);
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isSupported() {
        return true;
    }
        public static boolean startsWithVendorPrefixOne(String deviceId) {
        // Only deviceId is uppercased, so the match is case-insensitive only when the prefix
        // itself is uppercase.
        return deviceId.toUpperCase().startsWith(StringFogRuntime.b(new byte[]{}));
    }

    public static boolean startsWithAnyVendorPrefix(String deviceId) {
        return deviceId.toUpperCase().startsWith(StringFogRuntime.b(new byte[]{})) || deviceId.toUpperCase().startsWith(StringFogRuntime.b(new byte[]{}));
    }

    public static boolean startsWithVendorPrefixTwo(String deviceId) {
        return deviceId.toUpperCase().startsWith(StringFogRuntime.b(new byte[]{}));
    }

    public static boolean matchesAnyVendorPrefix(String deviceId) {
        // Stops at the first matching prefix, checking one, three, then two.
        return startsWithVendorPrefixOne(deviceId) || startsWithVendorPrefixThree(deviceId) || startsWithVendorPrefixTwo(deviceId);
    }
    public static boolean startsWithVendorPrefixThree(String deviceId) {
        return deviceId.toUpperCase().startsWith(StringFogRuntime.b(new byte[]{}));
    }
     public static boolean isSmallScreen() {
        double size = getScreenSizeInches();
        // A diagonal of exactly 6.0 inches still counts as small.
        return !(size > 6.0);
    }

     public static boolean isTablet(Context context) {
        boolean xlarge = isTelevision(context);
        double size = getScreenSizeInches();
        // Any landscape display counts, so a phone held sideways is reported as a tablet.
        return isWiderThanTall() || xlarge || size >= 12;
    }

     public static boolean isWiderThanTall() {
        DisplayMetrics metrics = ContextKeeper.getAppContext().getResources().getDisplayMetrics();
        // Compares physical inches rather than pixels, so different x and y densities are taken
        // into account.
        return (double) (metrics.widthPixels / metrics.xdpi) > (metrics.heightPixels / metrics.ydpi);
    }

     public static boolean isTelevision(Context context) {
        UiModeManager uiModeManager = context.getSystemService(UiModeManager.class);
        // Only the television UI mode counts, not other large-screen modes.
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

     public static boolean isValidId(String androidId) {
        if (androidId == null || androidId.trim().isEmpty()) {
            return false;
        }
        // matches() needs the whole string to fit the pattern from StringFogRuntime.b, so a value
        // that only contains it still passes.
        return !androidId.matches(StringFogRuntime.b(new byte[]{}));
    }
}
