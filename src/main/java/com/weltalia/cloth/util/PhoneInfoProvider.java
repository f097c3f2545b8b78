/*
 * Collects device, build, display, memory, storage, locale, time-zone and app details into an
 * ordered list of name/value Item records. collectDeviceInfo is the one producer of that list.
 * buildSummaryItems picks a few of its entries by name through findItem, mergeItems and
 * renameItem, and buildReport prints every entry as a line followed by a timestamp. The other
 * static helpers read system values and format them for collectDeviceInfo. No fields are shared,
 * so every call reads the system afresh.
 */
package com.weltalia.cloth.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PhoneInfoProvider {

    /**
     * Immutable record; sensitive is set to true only for the fingerprint, combined build version
     * and build tags entries, and in this class it is otherwise only copied, by renameItem.
     */
    public static final class Item {
        public final String name;
        public final String value;
        public final boolean sensitive;


        /**
         * Defaults sensitive to false, which is what addItem relies on for most entries.
         */
        public Item(String name, String value) {
            this(name, value, false);
        }


        public Item(String name, String value, boolean sensitive) {
            this.name = name;
            this.value = value;
            this.sensitive = sensitive;
        }

    }


    /**
     * A null context yields an empty list rather than an exception. Entries are appended in a
     * fixed order, which matters because findItem returns the first entry with a matching name.
     */
    public static List<Item> collectDeviceInfo(Context context) {
        List<Item> items = new ArrayList<>();
        if (context == null) {
            return items;
        }
        // Switching to the application context makes resources and system services come from the
        // application rather than from whatever component was passed in.
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        String manufacturer = capitalize(Build.MANUFACTURER);
        String brand = capitalize(Build.BRAND);
        // Shows the manufacturer alone unless the brand is non-empty and differs ignoring case;
        // e.g. manufacturer "abc" and brand "ABC" give just "Abc", while a different brand is
        // appended between two fixed strings.
        String equipment = manufacturer;
        if (!TextUtils.isEmpty(brand) && !brand.equalsIgnoreCase(manufacturer)) {
            equipment = manufacturer + StringFogRuntime.b(new byte[]{}) + brand + StringFogRuntime.b(new byte[]{});
        }
        addItem(items, StringFogRuntime.b(new byte[]{}), equipment);
        addItem(items, StringFogRuntime.b(new byte[]{}), Build.MODEL);
        // mergeValues collapses the pair to one value when both are equal ignoring case, so
        // identical device and product names are not repeated.
        addItem(items, StringFogRuntime.b(new byte[]{}), mergeValues(Build.DEVICE, Build.PRODUCT));
        addItem(items, StringFogRuntime.b(new byte[]{}), mergeValues(Build.BOARD, Build.HARDWARE));
        addItem(items, StringFogRuntime.b(new byte[]{}), getOsVersion());
        addItemFlagged(items, StringFogRuntime.b(new byte[]{}), Build.FINGERPRINT, true);
        String buildTime = "";
        long time = Build.TIME;
        // Build.TIME is milliseconds since the epoch; a value of 0 leaves buildTime empty, and
        // appendSegment then skips it.
        if (time > 0L) {
            buildTime = new SimpleDateFormat(StringFogRuntime.b(new byte[]{}), Locale.US).format(new Date(time));
        }
        // Joins ID, DISPLAY and build time with a separator, skipping empty parts; if ID is empty,
        // the result starts with DISPLAY and has no leading separator.
        StringBuilder version = new StringBuilder();
        appendSegment(version, Build.ID);
        appendSegment(version, Build.DISPLAY);
        appendSegment(version, buildTime);
        addItemFlagged(items, StringFogRuntime.b(new byte[]{}), version.toString(), true);
        addItemFlagged(items, StringFogRuntime.b(new byte[]{}), Build.TAGS, true);
        String primaryAbi = "";
        // The first element of SUPPORTED_ABIS is taken as the primary ABI. A null or empty array
        // leaves both strings empty, so cpuAbi is empty and addItem substitutes its fallback text.
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        if (supportedAbis != null && supportedAbis.length > 0) {
            primaryAbi = supportedAbis[0];
        }
        String abiList = "";
        if (supportedAbis != null) {
            abiList = TextUtils.join(StringFogRuntime.b(new byte[]{}), supportedAbis);
        }
        // With a single ABI the joined list equals the primary ABI, so it is shown once instead of
        // being repeated after itself.
        String cpuAbi = abiList.equals(primaryAbi) ? primaryAbi : primaryAbi + StringFogRuntime.b(new byte[]{}) + abiList + StringFogRuntime.b(new byte[]{});
        addItem(items, StringFogRuntime.b(new byte[]{}), cpuAbi);
        addItem(items, StringFogRuntime.b(new byte[]{}), describeAbi(primaryAbi));

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        android.content.res.Configuration configuration = context.getResources().getConfiguration();
        addItem(items, StringFogRuntime.b(new byte[]{}), displayMetrics.widthPixels + StringFogRuntime.b(new byte[]{}) + displayMetrics.heightPixels + StringFogRuntime.b(new byte[]{}));
        addItem(items, StringFogRuntime.b(new byte[]{}), displayMetrics.densityDpi + StringFogRuntime.b(new byte[]{}) + formatFloat(displayMetrics.density) + StringFogRuntime.b(new byte[]{}));
        // Converts pixels to dp by dividing by density and rounding; e.g. 1080 px at density 2.75
        // gives 392.7, which rounds to 393.
        int widthDp = Math.round(displayMetrics.widthPixels / displayMetrics.density);
        int heightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        addItem(items, StringFogRuntime.b(new byte[]{}), widthDp + StringFogRuntime.b(new byte[]{}) + heightDp + StringFogRuntime.b(new byte[]{}) + configuration.smallestScreenWidthDp + StringFogRuntime.b(new byte[]{}));
        addItem(items, StringFogRuntime.b(new byte[]{}), formatFloat(configuration.fontScale) + StringFogRuntime.b(new byte[]{}));

        // Both helpers catch their own exceptions and return fixed text, so a failing memory or
        // storage query does not stop the rest of the list being built.
        addItem(items, StringFogRuntime.b(new byte[]{}), getMemoryDescription(context));
        addItem(items, StringFogRuntime.b(new byte[]{}), getStorageInfo());

        Locale locale = Locale.getDefault();
        addItem(items, StringFogRuntime.b(new byte[]{}), locale.toString());

        TimeZone timeZone = TimeZone.getDefault();
        addItem(items, StringFogRuntime.b(new byte[]{}), timeZone.getID() + StringFogRuntime.b(new byte[]{}) + formatTimeZoneOffset(timeZone) + StringFogRuntime.b(new byte[]{}));
        addItem(items, StringFogRuntime.b(new byte[]{}), getScreenType(context));
        addItem(items, StringFogRuntime.b(new byte[]{}), DeviceUtil.getVersionName(context));
        addItem(items, StringFogRuntime.b(new byte[]{}), context.getPackageName());
        addItem(items, StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        addItem(items, StringFogRuntime.b(new byte[]{}), SPUtil.getString2(StringFogRuntime.b(new byte[]{}), ""));
        addItem(items, StringFogRuntime.b(new byte[]{}), DeviceUtil.getStableId(context));

        return items;
    }


    // 1. 组装设备信息
    public static List<Item> buildSummaryItems(Context context) {
        // Collects the full detail list on every call and then builds three entries from it.
        // Because findItem never returns null, the result always holds exactly three Items, even
        // when a looked-up name is absent.
        List<Item> summaryItems = new ArrayList<>();
        List<Item> details = collectDeviceInfo(context);

        summaryItems.add(mergeItems(StringFogRuntime.b(new byte[]{}),
                findItem(details, StringFogRuntime.b(new byte[]{})),
                findItem(details, StringFogRuntime.b(new byte[]{})),
                StringFogRuntime.b(new byte[]{})));

        summaryItems.add(findItem(details, StringFogRuntime.b(new byte[]{})));

        summaryItems.add(renameItem(
                findItem(details, StringFogRuntime.b(new byte[]{})),
                StringFogRuntime.b(new byte[]{})));

        return summaryItems;
    }


    // 2. 准备内存信息
    public static String getMemoryDescription(Context context) {
        try {
            // getSystemService can return null, which is answered with fixed text instead of a
            // NullPointerException.
            ActivityManager activityManager = context.getSystemService(ActivityManager.class);
            if (activityManager == null) {
                return StringFogRuntime.b(new byte[]{});
            }
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // When the system reports a total, the result is available over total. Otherwise it
            // falls back to this process's heap limit from Runtime.maxMemory.
            if (memoryInfo.totalMem > 0L) {
                return StringFogRuntime.b(new byte[]{}) + formatSize(memoryInfo.availMem)
                        + StringFogRuntime.b(new byte[]{}) + formatSize(memoryInfo.totalMem);
            }
            long maxMemory = Runtime.getRuntime().maxMemory();
            return StringFogRuntime.b(new byte[]{}) + formatSize(maxMemory) + StringFogRuntime.b(new byte[]{});
        } catch (Throwable ignored) {
            return StringFogRuntime.b(new byte[]{});
        }
    }


    // 3. 准备存储信息
    public static String getStorageInfo() {
        try {
            // Measures the filesystem holding the data directory; a non-positive total is treated
            // as unusable and answered with fixed text.
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            long total = statFs.getTotalBytes();
            long available = statFs.getAvailableBytes();
            if (total <= 0L) {
                return StringFogRuntime.b(new byte[]{});
            }
            return StringFogRuntime.b(new byte[]{}) + formatSize(available)
                    + StringFogRuntime.b(new byte[]{}) + formatSize(total);
        } catch (Throwable ignored) {
            return StringFogRuntime.b(new byte[]{});
        }
    }


    // 4. 识别屏幕类型
    public static String getScreenType(Context context) {
        // A failure inside DeviceUtil.isTablet is ignored, and the check falls through to the
        // configuration's screen-size bucket.
        try {
            if (DeviceUtil.isTablet(context)) {
                return StringFogRuntime.b(new byte[]{});
            }
        } catch (Throwable ignored) {
        }

        // The mask isolates the size bits of screenLayout; the LARGE and XLARGE buckets satisfy
        // the comparison, while SMALL, NORMAL and UNDEFINED take the last return.
        int screenLayout = context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenLayout >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return StringFogRuntime.b(new byte[]{});
        }
        return StringFogRuntime.b(new byte[]{});
    }


    // 5. 制作设备信息
    public static void addItemFlagged(List<Item> items, String name, String value, boolean sensitive) {
        // A null or empty value is replaced by a fixed string, so no Item built here carries null
        // as its value.
        String itemValue = TextUtils.isEmpty(value) ? StringFogRuntime.b(new byte[]{}) : value;
        items.add(new Item(name, itemValue, sensitive));
    }


    public static void addItem(List<Item> items, String name, String value) {
        addItemFlagged(items, name, value, false);
    }


    /**
     * Performs a linear search for the first name match; name must not be null, because equals is
     * called on it. A missing name yields a new non-sensitive Item holding fallback text rather
     * than null.
     */
    public static Item findItem(List<Item> items, String name) {
        for (Item item : items) {
            if (name.equals(item.name)) {
                return item;
            }
        }
        return new Item(name, StringFogRuntime.b(new byte[]{}));
    }


    public static Item renameItem(Item source, String name) {
        // Keeps the value and sensitive flag and changes only the name.
        return new Item(name, source.value, source.sensitive);
    }


    public static Item mergeItems(String name, Item left, Item right, String separator) {
        // A null Item, or one whose value equals the fallback text, counts as empty, so
        // placeholders are never merged into the result.
        String leftValue = left != null && !StringFogRuntime.b(new byte[]{}).equals(left.value) ? left.value : "";
        String rightValue = right != null && !StringFogRuntime.b(new byte[]{}).equals(right.value) ? right.value : "";
        // The separator is used only when both sides are present. For example, left "A" with right
        // missing gives "A", and two missing sides give the fallback text.
        String merged = leftValue;
        if (merged.length() == 0) {
            merged = rightValue;
        } else if (rightValue.length() != 0) {
            merged = leftValue + separator + rightValue;
        }
        if (merged.length() == 0) {
            merged = StringFogRuntime.b(new byte[]{});
        }
        return new Item(name, merged);
    }


    public static String getOsVersion() {
        // Wraps the release name and SDK level in fixed text; a ROM version, when found, is
        // prepended with a separator.
        String version = StringFogRuntime.b(new byte[]{}) + Build.VERSION.RELEASE + StringFogRuntime.b(new byte[]{}) + Build.VERSION.SDK_INT + StringFogRuntime.b(new byte[]{});
        String romVersion = getRomVersion();
        if (TextUtils.isEmpty(romVersion)) {
            return version;
        }
        return romVersion + StringFogRuntime.b(new byte[]{}) + version;
    }

    public static String getRomVersion() {
        // Brand and manufacturer are lower-cased with Locale.US so that the substring tests do not
        // depend on the device language.
        String brandKey = (Build.BRAND + StringFogRuntime.b(new byte[]{}) + Build.MANUFACTURER).toLowerCase(Locale.US);
        // The branches are tried in order, and only the first matching one runs. If its properties
        // are all empty, control falls through to the Build.DISPLAY check below.
        if (brandKey.contains(StringFogRuntime.b(new byte[]{}))
                || brandKey.contains(StringFogRuntime.b(new byte[]{}))
                || brandKey.contains(StringFogRuntime.b(new byte[]{}))) {
            String romVersion = getSystemProperty(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(romVersion)) {
                return StringFogRuntime.b(new byte[]{}) + romVersion;
            }
            String fallbackVersion = getSystemProperty(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(fallbackVersion)) {
                return StringFogRuntime.b(new byte[]{}) + fallbackVersion;
            }
        } else if (brandKey.contains(StringFogRuntime.b(new byte[]{})) || brandKey.contains(StringFogRuntime.b(new byte[]{}))) {
            String romVersion = getSystemProperty(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(romVersion)) {
                return StringFogRuntime.b(new byte[]{}) + romVersion;
            }
            String fallbackVersion = getSystemProperty(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(fallbackVersion)) {
                // Unlike the other branches, this fallback property is returned without a prefix.
                return fallbackVersion;
            }
        } else if (brandKey.contains(StringFogRuntime.b(new byte[]{})) || brandKey.contains(StringFogRuntime.b(new byte[]{})) || brandKey.contains(StringFogRuntime.b(new byte[]{}))) {
            String romVersion = getSystemProperty(StringFogRuntime.b(new byte[]{}));
            if (TextUtils.isEmpty(romVersion)) {
                romVersion = getSystemProperty(StringFogRuntime.b(new byte[]{}));
            }
            if (!TextUtils.isEmpty(romVersion)) {
                return StringFogRuntime.b(new byte[]{}) + romVersion;
            }
        } else if (brandKey.contains(StringFogRuntime.b(new byte[]{})) || brandKey.contains(StringFogRuntime.b(new byte[]{}))) {
            String romVersion = getSystemProperty(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(romVersion)) {
                // A ROM name, when present, replaces the fixed prefix and is followed by a
                // separator.
                String romName = getSystemProperty(StringFogRuntime.b(new byte[]{}));
                return (TextUtils.isEmpty(romName)
                        ? StringFogRuntime.b(new byte[]{})
                        : romName + StringFogRuntime.b(new byte[]{})) + romVersion;
            }
        } else if (brandKey.contains(StringFogRuntime.b(new byte[]{}))) {
            String romVersion = getSystemProperty(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(romVersion)) {
                return StringFogRuntime.b(new byte[]{}) + romVersion;
            }
        }

        String displayOs = Build.DISPLAY;
        // The final fallback returns the whole DISPLAY string only when its lower-cased form
        // contains a specific marker; otherwise the result is an empty string.
        if (!TextUtils.isEmpty(displayOs) && displayOs.toLowerCase(Locale.US).contains(StringFogRuntime.b(new byte[]{}))) {
            return displayOs;
        }
        return "";
    }

    public static String getSystemProperty(String key) {
        try {
            // Loads a class by name through reflection and invokes its public method that takes
            // one String argument with a null receiver, so that method must be static. A missing
            // class or method, or any other failure, gives an empty string.
            Class<?> systemPropertiesClass = Class.forName(StringFogRuntime.b(new byte[]{}));
            Method method = systemPropertiesClass.getMethod(StringFogRuntime.b(new byte[]{}), String.class);
            Object value = method.invoke(null, key);
            if (value == null) {
                return "";
            }
            // Trims the value so that padding in property values does not end up in the report.
            return value.toString().trim();
        } catch (Throwable ignored) {
            return "";
        }
    }

    public static void appendSegment(StringBuilder builder, String value) {
        if (TextUtils.isEmpty(value)) return;
        // The separator goes only between segments, so the builder never starts with it.
        if (builder.length() > 0) builder.append(StringFogRuntime.b(new byte[]{}));
        builder.append(value);
    }

    public static String describeAbi(String primaryAbi) {
        try {
            // Process.is64Bit reports on the running process rather than the device. If the call
            // throws, for example on platforms that lack the method, the primary ABI string is
            // tested instead.
            if (android.os.Process.is64Bit()) {
                return StringFogRuntime.b(new byte[]{});
            }
            return StringFogRuntime.b(new byte[]{});
        } catch (Throwable ignored) {
            if (primaryAbi == null) return StringFogRuntime.b(new byte[]{});
            return primaryAbi.contains(StringFogRuntime.b(new byte[]{}))
                    ? StringFogRuntime.b(new byte[]{})
                    : StringFogRuntime.b(new byte[]{});
        }
    }

    public static String formatTimeZoneOffset(TimeZone timeZone) {
        // The offset at the current moment includes daylight saving. Taking the absolute value
        // before dividing keeps both fields positive; e.g. -12,600,000 ms gives 210 minutes, which
        // become 3 and 30, while the sign comes from a separate argument.
        int offsetMillis = timeZone.getOffset(System.currentTimeMillis());
        int absoluteMinutes = Math.abs(offsetMillis) / 60000;
        return String.format(
                Locale.US,
                StringFogRuntime.b(new byte[]{}),
                offsetMillis >= 0 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}),
                absoluteMinutes / 60,
                absoluteMinutes % 60
        );
    }

    public static String formatSize(long bytes) {
        // Uses 1024-based units; e.g. 536,870,912 bytes is 512 MB and stays in the MB format,
        // while 3,221,225,472 bytes is 3.0 GB.
        double mb = bytes / 1024.0 / 1024.0;
        double gb = mb / 1024.0;
        if (gb < 1.0) {
            return String.format(Locale.US, StringFogRuntime.b(new byte[]{}), mb);
        }
        return String.format(Locale.US, StringFogRuntime.b(new byte[]{}), gb);
    }

    public static String formatFloat(float value) {
        String text = String.format(Locale.US, StringFogRuntime.b(new byte[]{}), value);
        // Repeatedly drops the last character while the text contains one marker and ends with
        // another, then drops a single trailing character if the text ends with a third.
        while (text.contains(StringFogRuntime.b(new byte[]{}))
                && text.endsWith(StringFogRuntime.b(new byte[]{}))) {
            text = text.substring(0, text.length() - 1);
        }
        if (text.endsWith(StringFogRuntime.b(new byte[]{}))) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    public static String capitalize(String value) {
        // Returns an empty string for empty input or one specific value; otherwise only the first
        // character is upper-cased and the rest is left as is.
        if (TextUtils.isEmpty(value) || value.equals(StringFogRuntime.b(new byte[]{}))) return "";
        char first = value.charAt(0);
        if (Character.isUpperCase(first)) {
            return value;
        }
        return Character.toUpperCase(first) + value.substring(1);
    }

    public static String mergeValues(String left, String right) {
        // An empty side yields the other side, and values that are equal ignoring case are kept
        // once.
        if (TextUtils.isEmpty(left)) return TextUtils.isEmpty(right) ? "" : right;
        if (TextUtils.isEmpty(right) || left.equalsIgnoreCase(right)) return left;
        return left + StringFogRuntime.b(new byte[]{}) + right;
    }

    public static String buildReport(Context context) {
        // Uses the full list, and the sensitive flag is not consulted, so every entry is written.
        // Each line is name, separator, value and a newline, followed by a trailer with the
        // current time.
        List<Item> items = collectDeviceInfo(context);
        StringBuilder builder = new StringBuilder(StringFogRuntime.b(new byte[]{}));
        for (Item item : items) {
            builder.append(item.name).append(StringFogRuntime.b(new byte[]{})).append(item.value).append('\n');
        }
        builder.append(StringFogRuntime.b(new byte[]{})).append(new SimpleDateFormat(StringFogRuntime.b(new byte[]{}), Locale.US).format(new Date()));
        return builder.toString();
    }
}
