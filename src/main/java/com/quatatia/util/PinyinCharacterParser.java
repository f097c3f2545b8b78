/*
 * Lazily created singleton around one ICU Transliterator, which first romanizes Han and then
 * reduces the result to ASCII. toPinyin walks the text one UTF-16 char at a time and
 * transliterates only chars whose script is HAN. Latin letters, digits and punctuation are
 * therefore copied unchanged. A null input returns null.
 */
package com.quatatia.util;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into toneless pinyin, one syllable per character, run together
 * (e.g. "中文" gives "zhongwen"); any other character is kept as it is.
 */
public class PinyinCharacterParser {
    private static PinyinCharacterParser instance;

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinCharacterParser getInstance() {
        if (instance == null) {
            instance = new PinyinCharacterParser();
        }
        return instance;
    }

    public synchronized String toPinyin(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String ch = text.substring(i, i + 1);
            // A char outside the BMP arrives here as a surrogate half, whose script is never HAN,
            // so both halves are appended as they are and the pair stays intact.
            boolean han = Character.UnicodeScript.of(ch.charAt(0)) == Character.UnicodeScript.HAN;
            sb.append(han ? transliterator.transliterate(ch) : ch);
        }
        return sb.toString();
    }
}
