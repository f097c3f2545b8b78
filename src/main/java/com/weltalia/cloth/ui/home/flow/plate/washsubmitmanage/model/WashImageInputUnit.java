/*
 * Groups a name, a path and a list of order images into one mutable holder; create fills all three
 * public fields from its arguments.
 */
package com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.model;

import com.weltalia.cloth.entity.OrderImage;

import java.util.List;

public class WashImageInputUnit {
    public String name;
    public String path;
    public List<OrderImage> images;

    public static WashImageInputUnit create(String name, String path, List<OrderImage> images){
        WashImageInputUnit newItem = new WashImageInputUnit();
        newItem.name = name;
        newItem.path = path;
        newItem.images = images;
        return newItem;
    }
}
