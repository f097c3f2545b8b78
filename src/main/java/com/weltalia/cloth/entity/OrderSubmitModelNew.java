/*
 * Same shape as OrderSubmitModel, but dt holds CraftListBeanNew rows.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBeanNew;

import java.util.ArrayList;

public class OrderSubmitModelNew {
    public ArrayList<CraftListBeanNew> dt;
    public int id;
}
