/*
 * Adds no methods to OnDateSetListener, only a local type name.
 */
package picker;

import com.jzxiang.pickerview.listener.OnDateSetListener;

public interface TimePickerListener extends OnDateSetListener {
}
