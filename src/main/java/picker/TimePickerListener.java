package picker;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Receives the dialog that fired and the chosen time as a long.
 */
public interface TimePickerListener {
    void onTimeSet(TimePickerDialog timePickerView, long millseconds);
}
