/*
 * Joins the operate-click and picture-click callbacks into one listener type.
 */
package com.weltalia.cloth.entity.listener.impl;

public interface MultiTypeItemClick extends MultiTypeItemOperateClick, MultiTypeItemPicClick {
}
