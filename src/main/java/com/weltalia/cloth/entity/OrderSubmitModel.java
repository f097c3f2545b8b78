/*
 * Submit payload pairing an id with a list of CraftListBean rows.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBean;

import java.util.ArrayList;

public class OrderSubmitModel {
    public ArrayList<CraftListBean> dt;
    public int id;
}
