/*
 * Contract for an item whose state flips between two states and can be read back.
 */
package com.weltalia.cloth.entity.listener;

public interface Toggleable {
    void toggleState();
    boolean getToggleState();

    /**
     * 通知数据提供方,该数据即将变成被展开状态.
     */
    void preToggleData();
}
