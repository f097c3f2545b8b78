package app.ui.timepicker;

import com.jzxiang.pickerview.data.Type;

/**
 * 默认值管理类
 * 集中管理所有时间选择器相关的默认常量
 */
public class TimePickerDefaults {

    // ==================== 默认配置 ====================
    /**
     * 默认时间选择器模式
     * <p>使用{@link Type#ALL}作为默认值</p>
     */
    public static final Type defaultMode = Type.ALL;

    // ==================== 按钮文本 ====================
    /** 取消按钮默认文本 */
    public static String cancelLabel = "取消";

    /** 确认按钮默认文本 */
    public static String confirmLabel = "确定";

    /** 选择器名称默认值 */
    public static String pickerName = "TimePicker";

    /** 年份label */
    public static String yearLabel = "年";

    /** 月份label */
    public static String monthLabel = "月";

    /** 日label */
    public static String dayLabel = "日";

    /** 小时label */
    public static String hourLabel = "时";

    /** 分钟label */
    public static String minuteLabel = "分";

    /** 秒label */
    public static String secondLabel = "秒";

}
