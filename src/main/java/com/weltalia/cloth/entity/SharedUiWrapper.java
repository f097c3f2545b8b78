/*
 * Pairs any model with a view type fixed at construction, reported by getItemType; setMainModel
 * swaps the model while the type stays.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SharedUiWrapper<T> implements MultiItemEntity {
    private int viewType;
    private T mainModel;

    public SharedUiWrapper(int viewType, T mainModel) {
        this.viewType = viewType;
        this.mainModel = mainModel;
    }

    @Override
    public int getItemType() {
        return viewType;
    }

    public T getMainModel() {
        return mainModel;
    }

    public void setMainModel(T mainModel) {
        this.mainModel = mainModel;
    }
}
