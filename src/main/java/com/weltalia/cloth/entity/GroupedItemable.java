/*
 * A contract for a named group that exposes its member items for display.
 */
package com.weltalia.cloth.entity;

import java.util.ArrayList;

/**
 * 有组用于展示的项目
 */
public interface GroupedItemable<T> {

    String getName();

    ArrayList<T> getSubItems();
}
