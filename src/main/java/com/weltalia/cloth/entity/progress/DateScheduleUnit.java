/*
 * Holds one planned step of a schedule: a flow code, name, day count, formatted end date (etDate)
 * and the same date in milliseconds (etTime). Each non-excluded unit's etTime is chained as the
 * previous etTime plus its etDay days. Units with flowCode 5 (isExci) keep their own dates and are
 * skipped by both the chain and the gap calculation. The chain writes only etTime; updateByDay
 * reformats etDate only for its own unit, and updateUnitTimeFromdDate re-derives etTime from
 * etDate for every unit.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.jzxiang.pickerview.data.Type;
import app.common.DateUtils2;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 排单 计划数据 item
 */

public class DateScheduleUnit {

    public int flowCode;
    public String flowName; // 标题
    public int etDay;
    public String etDate;

    public boolean needFocus = false;

    public long etTime;

    public DateScheduleUnit(int flowCode, String flowName, int etDay, String etDate) {
        this.flowCode = flowCode;
        this.flowName = flowName;
        this.etDay = etDay;
        this.etDate = etDate;
        etTime = DateUtils2.parseDate(etDate, Type.YEAR_MONTH_DAY);
    }

    public String dayToString() {
        return etDay == 0 ? "" :Integer.toString(etDay);
    }


    public void updateByDay(String etDay, List<DateScheduleUnit> list) {
        // An empty string sets the day count to 0 instead of failing in parseInt.
        this.etDay = TextUtils.isEmpty(etDay) ? 0 : Integer.parseInt(etDay);
        // Only this unit's etDate is reformatted afterwards; other units receive a new etTime
        // only.
        updateAllUnitScheduleTimeByTime(list, list.get(0).etTime);
        this.etDate =  DateUtils2.formatDate(etTime, Type.YEAR_MONTH_DAY);
    }
    /**
     * 更新整个排单内，指定Item 信息， 更新后续所有Item 的时间信息
     */
    public void updateItemByTime(String etDate, long etTime, int etDay, List<DateScheduleUnit> list) {
        this.etDay = etDay;
        // Only an excluded unit takes the picked date directly, because the chain never
        // recalculates it. Other units get their date from etDay through the chain.
        if(isExci()) {
            this.etTime = etTime;
            this.etDate =  etDate;
        }
        updateAllUnitScheduleTimeByStartTimeString(list);
    }

    public static int checkUpItemByTime(long newTime, List<DateScheduleUnit> list, DateScheduleUnit item) {
        int dayGap = calcDayGapByTime(list, item, newTime);
        return dayGap;
    }

    public static void updateAllUnitScheduleTimeByStartTimeString(List<DateScheduleUnit> list) {
        DateScheduleUnit item = list.get(0);
        updateAllUnitScheduleTimeByTime(list, DateUtils2.parseDate(item.etDate, Type.YEAR_MONTH_DAY));
    }

    /**
     * 重新计算时间，更新后续的所有时间计划，通过 起始 和 完成时间，
     */
    public static void updateAllUnitScheduleTimeByTime(List<DateScheduleUnit> list, long startTime) {
        long curTime;
        for(DateScheduleUnit item : list) {
            // An excluded unit neither moves nor advances the running time, so the next unit
            // chains from the last non-excluded one.
            if(item.isExci()) continue;
            curTime = startTime + item.etDay * DateUtils2.ONE_DAY_MILLIS;
            startTime = curTime;
            item.etTime = curTime;
        }
    }
    /**
     * 计算，修改比前一个item 时间早， 晚的天数
     */
    public static int calcDayGapByTime(List<DateScheduleUnit> list, DateScheduleUnit item, long newTime) {
        // Excluded units are dropped first, so the predecessor is the previous non-excluded unit.
        List<DateScheduleUnit> filteredList = new ArrayList<>();
        for(DateScheduleUnit it : list) {
            if(it.isExci()) continue;
            filteredList.add(it);
        }

        int index = filteredList.indexOf(item);

        // 保存时间起始的时间固定， 直接更新item完成时间
        long dayGap = 0;
        // Example: predecessor etTime on the 3rd and newTime on the 8th gives 5. The first unit,
        // or an item not found (index -1), gets 0.
        if(index - 1 >= 0) { // 前一个存在，那么当前的时间减去前一个的时间就可以
            DateScheduleUnit pre = filteredList.get(index - 1);
            long diffTime = newTime - pre.etTime;
            dayGap = diffTime / DateUtils2.ONE_DAY_MILLIS;
        }
        return (int)dayGap;
    }

    public static void clearFocus(List<DateScheduleUnit> timeItems) {
        for(DateScheduleUnit timeItem : timeItems) {
            timeItem.needFocus = false;
        }
    }

    public static List<DateScheduleUnit> updateUnitTimeFromdDate(List<DateScheduleUnit> list) {
        for(DateScheduleUnit item : list) {
            item.etTime = DateUtils2.parseDate(item.etDate, Type.YEAR_MONTH_DAY);
        }
        return list;
    }

    public boolean isExci() {
        return flowCode == 5;
    }

    public boolean isFabric() {
        return this.flowCode == 12;
    }

    public static List<Integer> getEtDay(List<DateScheduleUnit> scheduleUnitList) {
        List<Integer> etDay = new ArrayList<>();

        for(int i = 0; i < scheduleUnitList.size(); i++) {
            etDay.add(scheduleUnitList.get(i).etDay);
        }
        return etDay;
    }

    @Override
    public String toString() {
        return StringFogRuntime.b(new byte[]{})+ flowCode + StringFogRuntime.b(new byte[]{}) + flowName + "'" +
                StringFogRuntime.b(new byte[]{}) + etDay +
                StringFogRuntime.b(new byte[]{}) + etDate + "'" +
                StringFogRuntime.b(new byte[]{}) + needFocus +
                StringFogRuntime.b(new byte[]{}) + etTime +
                "}";
    }
}
