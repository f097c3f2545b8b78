/*
 * Supplies element-name lists per cid; each cid shown yields an empty array, and getElementList
 * wraps it in an ArrayList.
 */
package com.weltalia.cloth.ui.basic;

import java.util.ArrayList;
import java.util.Arrays;

public class AddWindowElementGenerator {


    public static String[] getElementNames(int cid) {

        if (cid == 20) {
            return new String[]{};
        }


        return new String[]{};

    }

    public static ArrayList<String> getElementList(int cid) {
        ArrayList<String> list = new ArrayList<>();
        // Copying into a new ArrayList gives callers a list they can grow, unlike the fixed-size
        // Arrays.asList view.
        list.addAll(Arrays.asList(getElementNames(cid)));
        return list;
    }


}
