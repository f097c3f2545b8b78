/*
 * Mutable holder that pairs a name with three integers (size, value and height); the static maker
 * only forwards to the constructor.
 */
package com.qr.demo.model;

public class SNBCTextUnit {
    private String name1;
    private int value;
    private int size;
    private int height;
    /**
     * The argument order is not the field order: size comes first, then name, value and height, so
     * callers must keep that order.
     */
    public SNBCTextUnit(int size, String name, int value, int height){
        this.size = size;
        this.name1 = name;
        this.value = value;
        this.height = height;
    }

    public static SNBCTextUnit SNBCTextUnitMaker(int size, String name, int value, int height){
        return new SNBCTextUnit(size, name, value, height);
    }

    public int getHeight() {
        return height;
    }

    public String getName1() {
        return name1;
    }

    public int getSize() {
        return size;
    }

    public int getValue() {
        return value;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
