/*
 * Holds the settings for one time picker as public mutable fields, with defaults taken from
 * TimePickerDefaults or given inline; callers change the fields directly.
 */
package app.ui.timepicker;

import android.graphics.Color;

import picker.TimePickerListener;
import app.time.DateRange;
import com.jzxiang.pickerview.data.Type;

/**
 * 时间选择器配置类
 * <p>包含时间选择器所需的所有配置项</p>
 */
public class TimePickerConfig{
    public Type mode = TimePickerDefaults.defaultMode;
    /**
     * Colours here are ARGB ints, and the FF top byte makes each one fully opaque.
     */
    public int confirmColor = 0xFFE60012;
    /** 取消按钮文字 */
    public String cancelText = TimePickerDefaults.cancelLabel;
    /** 确认按钮文字 */
    public String confirmText = TimePickerDefaults.confirmLabel;
    /** 选择器的名称 */
    public String pickerName = TimePickerDefaults.pickerName;
    /** 分割线颜色 */
    public int dividerColor = Color.WHITE;
    /** 普通项文字颜色 */
    public int normalTextColor = 0xFF999999;
    /** 选中项文字颜色 */
    public int selectedTextColor = 0xFF404040;
    /** 文字大小，默认12*/
    public int textSize = 12;
    /** 是否显示列表项单位文字*/
    public boolean showLabels = true;

    /**
     * 单位
     */
    public String yearLabel = TimePickerDefaults.yearLabel;
    /**
     * The default strings are copied in when a config is created, so later changes to
     * TimePickerDefaults do not reach existing configs.
     */
    public String monthLabel = TimePickerDefaults.monthLabel;
    public String dayLabel = TimePickerDefaults.dayLabel;
    public String hourLabel = TimePickerDefaults.hourLabel;
    public String minuteLabel = TimePickerDefaults.minuteLabel;
    public String secondLabel = TimePickerDefaults.secondLabel;

    /** 可选项起始时间 */
    public DateRange startTime = new DateRange(0L);
    /** 可选项结束时间 */
    public DateRange endTime = new DateRange(0L);
    /** 默认选中项 */
    public DateRange defaultTime = new DateRange(System.currentTimeMillis());
    /**
     * Has no default and stays null until a caller sets it.
     */
    public TimePickerListener theme;
}
