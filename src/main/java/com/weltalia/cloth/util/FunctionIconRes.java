/*
 * Maps numeric icon keys to bundled drawable resource IDs through a static SparseIntArray that is
 * filled once, when the class is loaded. getIconRes looks up a key and returns 0 for any key
 * without an entry. getDefaultIconRes supplies the fallback drawable, and the home icon loader in
 * this package swaps a 0 for that fallback. No image is loaded or decoded here; only resource IDs
 * are handled.
 */
package com.weltalia.cloth.util;

import android.util.SparseIntArray;

import com.nzkapp.cloth.R;

/**
 * 轻量级图标资源映射工具类
 * 核心特点：
 * 1. 纯资源ID映射，不持有ImageView引用
 * 2. 不执行任何实际图片加载
 * 3. 线程安全的静态方法
 * 4. 仅用于获取图标资源ID
 */
public final class FunctionIconRes {

    // 图标ID到资源ID的映射表（性能优化：使用SparseIntArray）
    public static final SparseIntArray iconMap = new SparseIntArray(81);

    // 静态初始化图标映射表
    static {
        // 初始化所有图标映射
        iconMap.put(1, R.drawable.icon_1);
        // Each key equals the numeric suffix of its drawable name, so key 2 yields
        // R.drawable.icon_2. A new icon needs both the drawable and a put here.
        iconMap.put(2, R.drawable.icon_2);
        iconMap.put(3, R.drawable.icon_3);
        iconMap.put(4, R.drawable.icon_4);
        iconMap.put(5, R.drawable.icon_5);
        iconMap.put(6, R.drawable.icon_6);
        iconMap.put(7, R.drawable.icon_7);
        iconMap.put(8, R.drawable.icon_8);
        iconMap.put(9, R.drawable.icon_9);
        iconMap.put(10, R.drawable.icon_10);
        // Keys 1 through 11 are contiguous; the next entry skips to 13.
        iconMap.put(11, R.drawable.icon_11);

        // Key 12 has no entry, so getIconRes(12) returns 0 and callers fall back to the default
        // icon.
        iconMap.put(13, R.drawable.icon_13);
        iconMap.put(14, R.drawable.icon_14);
        iconMap.put(15, R.drawable.icon_15);
        iconMap.put(16, R.drawable.icon_16);
        iconMap.put(17, R.drawable.icon_17);
        iconMap.put(18, R.drawable.icon_18);
        iconMap.put(19, R.drawable.icon_19);
        iconMap.put(20, R.drawable.icon_20);
        iconMap.put(21, R.drawable.icon_21);
        iconMap.put(22, R.drawable.icon_22);
        iconMap.put(23, R.drawable.icon_23);
        iconMap.put(24, R.drawable.icon_24);
        iconMap.put(25, R.drawable.icon_25);
        iconMap.put(26, R.drawable.icon_26);
        iconMap.put(27, R.drawable.icon_27);
        iconMap.put(28, R.drawable.icon_28);
        iconMap.put(29, R.drawable.icon_29);
        iconMap.put(30, R.drawable.icon_30);
        iconMap.put(31, R.drawable.icon_31);
        iconMap.put(32, R.drawable.icon_32);
        iconMap.put(33, R.drawable.icon_33);
        iconMap.put(34, R.drawable.icon_34);
        iconMap.put(35, R.drawable.icon_35);
        iconMap.put(36, R.drawable.icon_36);
        iconMap.put(37, R.drawable.icon_37);
        iconMap.put(38, R.drawable.icon_38);
        iconMap.put(39, R.drawable.icon_39);
        iconMap.put(40, R.drawable.icon_40);
        iconMap.put(41, R.drawable.icon_41);
        iconMap.put(42, R.drawable.icon_42);
        iconMap.put(43, R.drawable.icon_43);
        iconMap.put(44, R.drawable.icon_44);
        iconMap.put(45, R.drawable.icon_45);
        iconMap.put(46, R.drawable.icon_46);
        iconMap.put(47, R.drawable.icon_47);
        iconMap.put(48, R.drawable.icon_48);
        iconMap.put(49, R.drawable.icon_49);
        iconMap.put(50, R.drawable.icon_50);
        iconMap.put(51, R.drawable.icon_51);
        iconMap.put(52, R.drawable.icon_52);
        iconMap.put(53, R.drawable.icon_53);
        iconMap.put(54, R.drawable.icon_54);
        iconMap.put(55, R.drawable.icon_55);
        iconMap.put(56, R.drawable.icon_56);
        iconMap.put(57, R.drawable.icon_57);
        iconMap.put(58, R.drawable.icon_58);
        iconMap.put(59, R.drawable.icon_59);
        iconMap.put(60, R.drawable.icon_60);
        iconMap.put(61, R.drawable.icon_61);
        iconMap.put(62, R.drawable.icon_62);
        iconMap.put(63, R.drawable.icon_63);
        iconMap.put(64, R.drawable.icon_64);
        iconMap.put(65, R.drawable.icon_65);
        iconMap.put(66, R.drawable.icon_66);
        iconMap.put(67, R.drawable.icon_67);
        iconMap.put(68, R.drawable.icon_68);
        iconMap.put(69, R.drawable.icon_69);
        iconMap.put(70, R.drawable.icon_70);
        iconMap.put(71, R.drawable.icon_71);
        iconMap.put(72, R.drawable.icon_72);
        iconMap.put(73, R.drawable.icon_73);
        iconMap.put(74, R.drawable.icon_74);
        iconMap.put(75, R.drawable.icon_75);
        iconMap.put(76, R.drawable.icon_76);
        iconMap.put(77, R.drawable.icon_77);
        iconMap.put(78, R.drawable.icon_78);
        iconMap.put(79, R.drawable.icon_79);
        iconMap.put(80, R.drawable.icon_80);
        iconMap.put(81, R.drawable.icon_81);
        // Keys 1 to 11 and 13 to 82 give 81 entries, which matches the initial capacity of 81, so
        // the map does not grow during this block. Adding more keys lets SparseIntArray enlarge
        // its arrays.
        iconMap.put(82, R.drawable.icon_82);
    }

    /**
     * 根据图片ID获取本地矢量/位图资源ID
     * @param iconId 图标ID
     * @return 对应的矢量/位图资源ID，未找到时返回0
     */
    public static int getIconRes(int iconId) {
        // SparseIntArray keeps its keys sorted and finds them by binary search. A missing key
        // returns 0, which is never a valid Android resource ID, so callers can test the result
        // against 0.
        return iconMap.get(iconId, 0);
    }

    /**
     * 获取默认图标（兜底方案）
     */
    public static int getDefaultIconRes() {
        // Returns the same drawable as key 1 without consulting the map, so it keeps working if
        // entry 1 is changed or removed.
        return R.drawable.icon_1;
    }
}
