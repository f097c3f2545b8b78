/*
 * Builds selectable big-class by sub-class combinations from a flat class list and lets a
 * multi-column picker filter them. Filtering tries the default match first, then the full pinyin
 * or pinyin initials of the label. from() splits the entries into big names, sub names and a
 * no-sub marker. It then emits either one option per big class or the full cross product. Pinyin
 * and initials are computed on the first non-blank filter that the default match rejects, and
 * cached on the instance.
 */
package com.weltalia.cloth.entity.flowproductstatistics;

import com.weltalia.cloth.component.multicolumn.MultiColumnOption;
import com.weltalia.cloth.entity.ClassEntity;
import com.quatatia.util.PinyinCharacterParser;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 大类名称 × 子类名称 的组合选项；
 * 过滤时除默认匹配外还支持拼音 / 拼音首字母。
 */
public class StyleClassOption implements MultiColumnOption {

    /** 表示“无子类”的类名标记 */
    public static final String NO_SUB_MARK = StringFogRuntime.b(new byte[]{});

    private static final String NO_SUB_MARK_ALT = StringFogRuntime.b(new byte[]{});

    public final String bigClassName;
    public final String subClassName;

    private final String label;
    /**
     * Both stay null until ensurePinyin runs; a non-null pinyin marks the cache as filled, and it
     * is never cleared because label is final.
     */
    private String pinyin;
    private String initials;

    public StyleClassOption(String big, String sub, String label) {
        // Null arguments become empty strings, so optionId, optionLabel and the pinyin code never
        // see null.
        this.bigClassName = big == null ? "" : big;
        this.subClassName = sub == null ? "" : sub;
        this.label = label == null ? "" : label;
    }

    /**
     * 把扁平的类目列表（每一个大类/子类各为一条）合并为「大类 × 子类」组合：
     * <ul>
     *   <li>有子类时：每个大类与每个子类组合一条。</li>
     *   <li>没有子类时：每个大类一条，子类取列表中出现的“无子类”标记名（没有则为空字符串）。</li>
     * </ul>
     * 入参 {@link ClassEntity} 的 big() 为真即为大类；没有大类时结果为空。
     */
    public static ArrayList<StyleClassOption> from(List<ClassEntity> classes) {
        ArrayList<StyleClassOption> out = new ArrayList<StyleClassOption>();
        // Null or empty input yields an empty, non-null list.
        if (classes == null || classes.isEmpty()) return out;

        ArrayList<String> bigs = new ArrayList<String>();
        ArrayList<String> subs = new ArrayList<String>();
        String bigOnly = "";
        for (ClassEntity e : classes) {
            // Null entries, null names and names that are blank after trimming are skipped; kept
            // names are stored trimmed.
            if (e == null || e.ClassName == null) continue;
            String name = e.ClassName.trim();
            if (name.length() == 0) continue;
            if (e.big()) {
                bigs.add(name);
            } else {
                // A marker name is not treated as a sub class; if several appear, the last one
                // seen wins.
                if (isNoSubMark(name)) {
                    bigOnly = name;
                } else {
                    subs.add(name);
                }
            }
        }

        // Example: bigs [A, B] with only the marker M present gives options (A, M) and (B, M).
        // With no bigs at all the result is empty, and duplicate names produce duplicate options.
        if (subs.isEmpty()) {
            // 没有子类时，逐大类给一条记录
            for (String big : bigs) {
                out.add(new StyleClassOption(big, bigOnly,
                        big + StringFogRuntime.b(new byte[]{}) + StringFogRuntime.b(new byte[]{})));
            }
            return out;
        }

        // 大类 × 子类
        for (String big : bigs) {
            for (String sub : subs) {
                out.add(new StyleClassOption(big, sub, big + StringFogRuntime.b(new byte[]{}) + sub));
            }
        }
        return out;
    }

    /** 拼接生成选项唯一键 */
    public static String idOf(String big, String sub) {
        // Uses the same separator call as optionId, so an id built from two names equals the
        // optionId of the option created from them; nulls count as empty.
        return (big == null ? "" : big) + StringFogRuntime.b(new byte[]{}) + (sub == null ? "" : sub);
    }

    private static boolean isNoSubMark(String name) {
        return StringFogRuntime.b(new byte[]{}).equals(name) || StringFogRuntime.b(new byte[]{}).equals(name);
    }

    private void ensurePinyin() {
        if (pinyin != null) return;
        // pinyin is the lowercase conversion of the whole label. initials takes the first letter
        // of each single character's conversion and skips characters that convert to null or
        // empty. If the two characters of a label convert to "zhong" and "guo", initials becomes
        // "zg".
        PinyinCharacterParser parser = PinyinCharacterParser.getInstance();
        String pin = parser.toPinyin(label);
        pinyin = pin == null ? "" : pin.toLowerCase(java.util.Locale.US);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < label.length(); i++) {
            String headChar = parser.toPinyin(label.substring(i, i + 1));
            if (headChar != null && headChar.length() > 0) {
                sb.append(headChar.charAt(0));
            }
        }
        initials = sb.toString().toLowerCase(java.util.Locale.US);
    }

    @Override
    public boolean matches(String keyword) {
        // Null or blank keywords match everything. Otherwise the keyword is trimmed and lowercased
        // with Locale.US to compare against the lowercase cache.
        if (MultiColumnOption.super.matches(keyword)) return true;
        if (keyword == null) return true;
        String k = keyword.trim().toLowerCase(java.util.Locale.US);
        if (k.length() == 0) return true;
        ensurePinyin();
        return pinyin.contains(k) || initials.contains(k);
    }

    @Override
    public String optionId() {
        return bigClassName + StringFogRuntime.b(new byte[]{}) + subClassName;
    }

    @Override
    public String optionLabel() {
        return label;
    }
}
