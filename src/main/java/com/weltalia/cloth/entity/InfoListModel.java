package com.weltalia.cloth.entity;

/**
 * Pairs one info object of type K with a list value of type T.
 */
public class InfoListModel <K,T>{

    public K info;
    public T list;
}
