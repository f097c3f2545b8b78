/*
 * Looks up text units by integer key in the map passed to the constructor and returns their name,
 * value or height; each key asked for must be present.
 */
package com.qr.demo.model;

import java.util.HashMap;

public class SNBCTextUnitFinder {
    private HashMap<Integer, SNBCTextUnit> map = new HashMap<Integer, SNBCTextUnit>();

    public SNBCTextUnitFinder(HashMap<Integer, SNBCTextUnit> map){
        this.map = map;
    }

    public String findName1(int i){
        return map.get(i).getName1();
    }

    public int findValue1(int i){
        return map.get(i).getValue();
    }

    public int findValueHeight(int i){
        return map.get(i).getHeight();
    }
}
