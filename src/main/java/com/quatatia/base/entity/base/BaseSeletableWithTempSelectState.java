/*
 * Entity base keeping a committed selection flag and a temporary one; the temporary flag is
 * transient, so serialization skips it. Copying temp to committed applies pending choices, and
 * copying committed to temp discards them.
 */
package com.quatatia.base.entity.base;

import com.weltalia.cloth.listener.StringSelectable;

/**
 * 基类实体，带有完整状态
 */
public abstract class BaseSeletableWithTempSelectState implements StringSelectable {

	public boolean _isSlect = false; // 实际状态
	public transient boolean _isTempSlect = false; // 临时状态

	public boolean isTempSelected() {
		return _isTempSlect;

	}

	public void stateFromTempToSelect() {
		setSelected(isTempSelected());
	}

	public void stateFromSelectToTemp() {
		setTempSelected(isSelected());
	}
	
	@Deprecated
	public void onCancel() {
		stateFromSelectToTemp();
	}
	
	@Deprecated
	public void onRest() {
		setTempSelected(false);
		stateFromSelectToTemp();
	}
	
	public void setTempSelected(boolean _isTempSlect) {
		this._isTempSlect = _isTempSlect;
	}

	public void setSelected(boolean select) {
		this._isSlect = select;
	}

	@Override
	public boolean isSelected() {
		return _isSlect;
	}

	/**
	 * Uses Java's double-to-string conversion, so 0.5 gives "0.5" and 2 gives "2.0".
	 */
	public static String  format(double rat) {
		return rat + "";

	}
	
	@Override
	public abstract String getString() ;

}
