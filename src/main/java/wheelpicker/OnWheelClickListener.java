/*
 * Receives the wheel view and the index of the clicked item.
 */
package wheelpicker;

import com.jzxiang.pickerview.wheel.WheelView;

public interface OnWheelClickListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
