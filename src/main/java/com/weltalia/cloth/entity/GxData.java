package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.boss.NewGxBean;

import java.util.ArrayList;

public class GxData {

    /**
     * Wraps a list of NewGxBean entries under the gx field.
     */
    public ArrayList<NewGxBean> gx;
}
