/*
 * Wraps a FlowPlatePatternInfoBean record with a view type so that a multi-type list adapter can
 * pick a layout through getItemType. Instances come only from create, because the constructor is
 * private.
 */
package com.weltalia.cloth.entity.progress;

import com.chad.library.adapter.base.entity.MultiItemEntity;

@Deprecated
public class PatternInputDataWithType implements MultiItemEntity {

	public FlowPlatePatternInfoBean record;
	public int type;

	public static PatternInputDataWithType create(FlowPlatePatternInfoBean record, int type) {
		return new PatternInputDataWithType(record, type);
	}

	private PatternInputDataWithType(FlowPlatePatternInfoBean record, int type) {
		this.record = record;
		this.type = type;
	}

	@Override
	public int getItemType() {
		return type;
	}
}
