/*
 * Inherited input callback plus an extra type parameter; adds no members.
 */
package fenvaro;

import com.weltalia.cloth.view.BrickLinearLayout;

public interface ItemInputCallback<T, RK> extends BrickLinearLayout.InputCallback<T> {


}
