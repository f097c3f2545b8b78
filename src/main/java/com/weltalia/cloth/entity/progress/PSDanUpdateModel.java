/*
 * Pairs one PSDanModel order with its list of production schedule craft entries.
 */
package com.weltalia.cloth.entity.progress;

import com.weltalia.cloth.entity.ProductionScheduleCraftModel;

import java.util.ArrayList;

public class PSDanUpdateModel {

	public PSDanModel                      order;
	public ArrayList<ProductionScheduleCraftModel> craftList;
}
