/*
 * Plain holder for one day value, kept in the public field fullDay.
 */
package com.weltalia.cloth.entity.home.viewdata;

public class FlowFullDayUnit {
    public String fullDay;
}
