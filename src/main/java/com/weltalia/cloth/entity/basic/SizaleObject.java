/*
 * Pairs an object with lists of sizes and heights plus width and height fields; one helper totals
 * the height list.
 */
package com.weltalia.cloth.entity.basic;

import com.weltalia.cloth.entity.ImageSize;

import java.util.ArrayList;

@Deprecated
public class SizaleObject<T> {
    public T object;
    public ArrayList<ImageSize> sizeArray=new ArrayList<>();
    public ArrayList<Integer> heightArray=new ArrayList<>();
    public int height,width;

    @Deprecated
    public int width2,height2;
    @Deprecated
    public int width3,height3;

    /**
     * Adds every entry of heightArray, then adds delta once, e.g. heights 10 and 20 with delta 5
     * give 35. An empty list returns delta alone, and a null element throws when unboxed.
     */
    public int heightFromHeightArrayWithDelta(int delta){
        int h=0;
        for (Integer i:heightArray
             ) {
            h+=i;
        }
        return h+delta;
    }
}
