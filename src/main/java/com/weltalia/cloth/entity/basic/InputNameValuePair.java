/*
 * Carries a named value together with an Android InputType code. Instances are built only through
 * the static factories, since the constructor is private. listToMap flattens two lists of these
 * into an ordered name-to-value map, dropping inputType and desc.
 */
package com.weltalia.cloth.entity.basic;

import android.text.InputType;

import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

//传参数整理，
@Deprecated
public class InputNameValuePair {
    public String name;
    public String value;
    public int inputType;
    public String desc;

    private InputNameValuePair(String name, String value, int inputType) {
        this.name = name;
        this.value = value;
        this.inputType = inputType;
    }

    public static InputNameValuePair createText(String name, String value) {
        return new InputNameValuePair(name, value, InputType.TYPE_CLASS_TEXT);
    }

    public static InputNameValuePair createInteger(String name, String value) {
        return new InputNameValuePair(name, value, InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Bitwise OR combines the number class with the decimal flag, so the input accepts a decimal
     * point as well as digits.
     */
    public static InputNameValuePair createDouble(String name, String value) {
        return new InputNameValuePair(name, value, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * The parameter named InputType shadows the Android class inside this method, and the code is
     * passed through unchanged.
     */
    public static InputNameValuePair create(String name, String value, int InputType) {
        return new InputNameValuePair(name, value, InputType);
    }

    /**
     * Entries from value go in first, then entries from value2. LinkedHashMap keeps
     * first-insertion order, and a repeated name replaces the earlier value but keeps its
     * position. Example: value [a=1, b=2] and value2 [a=3] give {a=3, b=2}. A list that
     * DataUtil.isListEmpty reports empty is skipped.
     */
    public static LinkedHashMap<String, String> listToMap(ArrayList<InputNameValuePair> value, ArrayList<InputNameValuePair> value2) {
        LinkedHashMap<String, String> m = new LinkedHashMap<>();
        if (!DataUtil.isListEmpty(value)) {
            for (int i = 0; i < value.size(); i++) {
                InputNameValuePair v = value.get(i);
                m.put(v.name, v.value);
            }
        }
        if (!DataUtil.isListEmpty(value2)) {
            for (int i = 0; i < value2.size(); i++) {
                InputNameValuePair v = value2.get(i);
                m.put(v.name, v.value);
            }
        }
        return m;
    }
}
