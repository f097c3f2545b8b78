/*
 * Gathers device facts for identification, screen classification, unit conversion and printer-name
 * matching. getDeviceKey picks an id by physical screen size: at 12 inches or more it uses
 * getUniqueId, which hashes IMEI, serial and a Build-derived UUID through sha1 and bytesToHex;
 * below that it reads ANDROID_ID. The screen and unit helpers read display metrics through
 * AppContext, so that context must already be set.
 */
package app.common;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {
    /**
     * Filled on the first getLocale call and never refreshed, so a later locale change is not
     * seen.
     */
    public static String cachedLocale = null;

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        int i = 0;

        while (i < bytes.length) {
            // Masking maps negative bytes into 0..255; for example, -1 becomes 255, written as
            // "ff".
            int value = bytes[i] & 255;
            String hexStr = Integer.toHexString(value);
            // Pads single-digit values so each byte yields two characters; for example, 10 gives
            // "0a", which becomes "0A" after upper-casing.
            if (hexStr.length() == 1) {
                sb.append("0");
            }

            sb.append(hexStr);
            ++i;
        }

        return sb.toString().toUpperCase(Locale.CHINA);
    }

    public static int dpToPx(float dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. Adding 0.5 before truncation rounds positive
        // results; for example, 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (TypedValue.applyDimension(1, dp, AppContext.getContext().getResources().getDisplayMetrics()) + 0.5F);
    }

    /**
     * Joins the non-empty IMEI, serial and dashless UUID with "|" and returns the SHA-1 of that
     * text as 40 uppercase hex characters. When all three parts are empty or the digest comes back
     * empty, it returns a random 32-character UUID instead, so the result can differ between
     * calls.
     */
    public static String getUniqueId(Context context) {
        StringBuilder s = new StringBuilder();
        String iemi = getImei(context);
        String deviceSerial = getSerial();
        String uuid = getDeviceUuid().replace("-", "");
        if (iemi != null && iemi.length() > 0) {
            s.append(iemi).append("|");
        }

        if (deviceSerial != null && deviceSerial.length() > 0) {
            s.append(deviceSerial).append("|");
        }

        if (uuid != null && uuid.length() > 0) {
            s.append(uuid);
        }

        if (s.length() > 0) {
            try {
                String value = bytesToHex(sha1(s.toString()));
                if (value != null && value.length() > 0) {
                    return value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getDeviceUuid() {
        String uuid = "";

        try {
            // A fixed prefix followed by the last digit of each Build field's length; for example,
            // a BRAND of length 7 adds "7".
            String m_szDevIDShort = "3883756" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10 + Build.ID.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.SERIAL.length() % 10;
            int a = m_szDevIDShort.hashCode();
            int b = Build.SERIAL.hashCode();
            // The prefix hash fills the high 64 bits and the serial hash the low 64 bits; any
            // exception leaves the result as "".
            UUID deviceUuid = new UUID((long) a, (long) b);
            uuid = deviceUuid.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uuid;
    }

    public static byte[] sha1(String content) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.reset();
            md.update(content.getBytes(StandardCharsets.UTF_8));
            return md.digest();
        } catch (Exception e) {
            // A failed digest yields an empty array, which getUniqueId treats the same as no data.
            return "".getBytes();
        }
    }

    public static String getImei(Context context) {
        String imei = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");

            // Any result other than PERMISSION_GRANTED (0) returns "" without reading the device
            // id.
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
                return "";
            }
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    public static String getLocale() {
        if (cachedLocale == null) {
            cachedLocale = AppContext.getContext().getResources().getConfiguration().locale.toString();
        }
        return cachedLocale;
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

    public static double getScreenDiagonal() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        // Pixels divided by dots per inch give physical inches; for example, 1080 / 420 ≈ 2.57 and
        // 2340 / 420 ≈ 5.57, a diagonal of about 6.1.
        double x = (double) (metrics.widthPixels / metrics.xdpi);
        double y = (double) (metrics.heightPixels / metrics.ydpi);
        return Math.sqrt(x * x + y * y);
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static String getDeviceKey(Context context) {
        // Large screens use a hashed device id instead of ANDROID_ID
        if (getScreenDiagonal() >= 12D) {

            String uniqueId = getUniqueId(context);
            // Keeps the 16 characters from index 1 through index 16, dropping the first character;
            // for example, a 40-character hash keeps its 2nd to 17th characters.
            if (uniqueId.length() > 17) {
                uniqueId = uniqueId.substring(1, 17);
            }
            return uniqueId;
        } else {
            try {
                // Used below 12 inches; any exception falls through to the final "" return.
                return Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getAppVersion(Context context) {
        // Stays "" if the package lookup throws.
        String version = "";

        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pkg.versionName ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isBtpPrinter(String deviceName) {
        // Names are upper-cased with the default locale, so matching ignores case. A null name
        // throws NullPointerException here and in the other name checks.
        return deviceName.toUpperCase().startsWith("BTP-");
    }

    public static boolean isPrinterOrGPrinter(String deviceName) {
        return deviceName.toUpperCase().startsWith("PRINTER") || deviceName.toUpperCase().startsWith("GPRINTER");
    }

    public static boolean isPrinterPrefix(String deviceName) {
        return deviceName.toUpperCase().startsWith("PRINTER");
    }

    public static boolean isKnownPrinter(String deviceName) {
        // "GPRINTER" names do not match here, because isPrinterPrefix checks only the "PRINTER"
        // prefix.
        return isBtpPrinter(deviceName) || isUp321Printer(deviceName) || isPrinterPrefix(deviceName);
    }

    public static boolean isUp321Printer(String deviceName) {
        return deviceName.toUpperCase().startsWith("UP321");
    }

    public static boolean isSmallScreen() {
        // True for diagonals up to and including 6 inches.
        return getScreenDiagonal() > 6D ? false : true;
    }

    public static boolean isTablet(Context context) {
        final boolean isTV = isTelevision(context);
        final double diagonal = DeviceUtils.getScreenDiagonal();
        // Any one condition is enough: a screen physically wider than tall, television UI mode, or
        // a diagonal of 12 inches or more.
        return isWideScreen() || isTV || diagonal >= 12D;
    }

    public static boolean isWideScreen() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        double x = (double) (metrics.widthPixels / metrics.xdpi);
        double y = (double) (metrics.heightPixels / metrics.ydpi);
        // Compares physical width to height in the current orientation, so a phone held sideways
        // also counts.
        return x > y;
    }

    public static boolean isTelevision(Context context) {
        return ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE))
                .getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static int spToPx(float sp) {
        // scaledDensity includes the user's font scale, so an sp value can give more pixels than
        // the same dp value.
        float fontScale = AppContext.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }
}
