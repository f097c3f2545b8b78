/*
 * Plain two-field data pair. The no-argument constructor leaves both fields null.
 */
package com.weltalia.cloth.entity.login;

/**
 * 权限说明列表中的一项：按钮上显示的名称 + 说明文字
 */
public class PermissionItem {
    public String title;
    public String description;

    public PermissionItem() {
    }

    public PermissionItem(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
