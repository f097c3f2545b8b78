/*
 * Id-and-name tag from IdTagEntity that also carries a list of items of type T.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.login.IdTagEntity;

import java.util.ArrayList;

public class SuperTagEntity<T> extends IdTagEntity {
    public ArrayList<T> list;

    public SuperTagEntity(String id, String name) {
        super(id, name);
        // The list starts empty, so callers can add to it without a null check.
        this.list = new ArrayList<>();
    }

    public ArrayList<T> getList() {
        return list;
    }
}
