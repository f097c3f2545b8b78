/*
 * Holds one step of a schedule: a name, a planned day count, a warning day count and a formatted
 * end date. Within a list, each unit's end date is the previous unit's date plus its normalDay
 * days. The schedule start is recovered as the first unit's date minus its own normalDay.
 * updateItemByTime and updateAllUnitScheduleTimeByStartTime rewrite every date from that chain.
 * calcDayGapByTime turns a picked date into a day count relative to the preceding unit.
 * toWarnDaySet copies units onto a WarnDaySet by name, and warnDayInfo builds a styled notice.
 */
package com.weltalia.cloth.entity.progress;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.WarnDaySet;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class ClientDateScheduleUnit {

    public String flowName; // 标题
    public int normalDay;
    public int warnDay;
    public String timeString;

    public boolean needFocus = false;

    public ClientDateScheduleUnit(String flowName, int normalDay, int warnDay, String timeString) {
        this.flowName = flowName;
        this.normalDay = normalDay;
        this.warnDay = warnDay;
        this.timeString = timeString;
    }

    /**
     * A zero count yields an empty string rather than "0".
     */
    public String dayToString() {
        return normalDay == 0 ? "" :Integer.toString(normalDay);
    }

    public String warnDayToString() {
        return warnDay == 0 ? "" :Integer.toString(warnDay);
    }

    /**
     * 更新整个排单内，指定Item 信息， 更新后续所有Item 的时间信息
     */
    public void updateItemByTime(String etDay, List<ClientDateScheduleUnit> list) {
        // The start must be read before normalDay is overwritten, because this unit may be the
        // first one. Example: first unit dated the 10th with normalDay 3 gives a start of the 7th.
        ClientDateScheduleUnit item = list.get(0);
        Long startTime = DateUtils2.parseDate(item.timeString, Type.YEAR_MONTH_DAY) - DateUtils2.ONE_DAY_MILLIS * item.normalDay;
        // Integer.parseInt throws NumberFormatException on an empty or non-numeric string.
        normalDay = Integer.parseInt(etDay);
        updateAllUnitScheduleTimeByStartTime(list, startTime);
    }

    public static int checkUpItemByTime(long newTime, List<ClientDateScheduleUnit> list, ClientDateScheduleUnit item) {
        int dayGap = calcDayGapByTime(list, item, newTime);
        return dayGap;
    }

    /**
     * 重新计算时间，更新后续的所有时间计划，通过 起始 和 完成时间，
     */
    public static void updateAllUnitScheduleTimeByStartTime(List<ClientDateScheduleUnit> list, Long startTime) {
        long curTime;
        for(ClientDateScheduleUnit item : list) {
            // Each date is the previous one plus this unit's days. From a start on the 7th with
            // days 3, 5 and 2, the dates become the 10th, 15th and 17th.
            curTime = startTime + DateUtils2.ONE_DAY_MILLIS * item.normalDay;
            startTime = curTime;
            item.timeString = DateUtils2.formatDate(curTime, Type.YEAR_MONTH_DAY);
        }
    }

    /**
     * 计算，修改比前一个item 时间早， 晚的天数
     */
    public static int calcDayGapByTime(List<ClientDateScheduleUnit> list, ClientDateScheduleUnit item, long newTime) {
        ArrayList<Long> timeList = new ArrayList<>();
        for(ClientDateScheduleUnit unit : list) {
            timeList.add(DateUtils2.parseDate(unit.timeString, Type.YEAR_MONTH_DAY));
        }
        int index = list.indexOf(item);

        // 保存时间起始的时间固定， 直接更新item完成时间
        long dayGap = 0;
        // A unit with a predecessor gets the whole days from the predecessor's date to newTime.
        // Example: predecessor on the 10th and newTime on the 14th gives 4. Integer division drops
        // any partial day.
        if(index - 1 >= 0) {
            long diffTime = newTime - timeList.get(index - 1);
            dayGap = diffTime / DateUtils2.ONE_DAY_MILLIS;
        } else if(index == 0) {// 直接更新整个start 起始时间
            ClientDateScheduleUnit cur = list.get(index);
            long startTime = DateUtils2.parseDate(cur.timeString, Type.YEAR_MONTH_DAY);
            long curTime = startTime - (DateUtils2.ONE_DAY_MILLIS * cur.normalDay) ;
            long diffTime = newTime - curTime;
            dayGap = diffTime / DateUtils2.ONE_DAY_MILLIS;

        }
        return (int)dayGap;
    }

    public static void clearFocus(List<ClientDateScheduleUnit> timeItems) {
        for(ClientDateScheduleUnit timeItem : timeItems) {
            timeItem.needFocus = false;
        }
    }

    /**
     * Units are matched by flowName against four fixed names, each filling one normal/warn pair.
     * Units matching none are ignored, a later unit with the same name overwrites an earlier one,
     * and a null flowName throws.
     */
    public static WarnDaySet toWarnDaySet(List<ClientDateScheduleUnit> timeItems) {
        WarnDaySet warnDaySet = new WarnDaySet();
        for(ClientDateScheduleUnit unit : timeItems) {
            if(unit.flowName.equals(StringFogRuntime.b(new byte[]{}))) {
                warnDaySet.cutNormalDay = unit.normalDay;
                warnDaySet.cutWarnDay = unit.warnDay;
            } else if(unit.flowName.equals(StringFogRuntime.b(new byte[]{}))) {
                warnDaySet.sewNormalDay = unit.normalDay;
                warnDaySet.sewWarnDay = unit.warnDay;
            } else if(unit.flowName.equals(StringFogRuntime.b(new byte[]{}))) {
                warnDaySet.washNormalDay = unit.normalDay;
                warnDaySet.washWarnDay = unit.warnDay;
            } else if(unit.flowName.equals(StringFogRuntime.b(new byte[]{}))) {
                warnDaySet.packNormalDay = unit.normalDay;
                warnDaySet.packWarnDay = unit.warnDay;
            }
        }

        return warnDaySet;
    }

    /**
     * Serializes the whole list with the shared Gson instance from GsonParser.
     */
    public static String encodedSubmitInfo(List<ClientDateScheduleUnit> data) {
        return GsonParser.getGson().toJson(data);
    }

    public static SpannableString warnDayInfo() {
        ArrayList<String> content = new ArrayList<>();

        content.add(StringFogRuntime.b(new byte[]{}));

        StringBuffer strBuffer = new StringBuffer();
        for(String str : content) {
            strBuffer.append(str);
        }
        SpannableString spannableString = new SpannableString(strBuffer);

        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, DeviceUtil.dpToPx(15.0F), ColorStateList.valueOf(CC.googleRed), null);

        // The whole text is bold, at 15dp converted to pixels, in CC.googleRed.
        // SPAN_INCLUSIVE_EXCLUSIVE extends the style to text inserted at the start but not at the
        // end.
        spannableString.setSpan(textAppearanceSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
