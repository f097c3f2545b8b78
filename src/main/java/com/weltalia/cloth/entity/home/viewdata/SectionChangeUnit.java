/*
 * Names a selectable section and holds its item list; checkShowThreeDayMore scans a list of such
 * sections to pick a view visibility.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.text.TextUtils;
import android.view.View;

import com.weltalia.cloth.entity.BaseSeletable;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class SectionChangeUnit<T> extends BaseSeletable {
    public String name;
    public ArrayList<T> list;

    /**
     * Takes the name of the first selected unit, and name stays null if none is selected. Returns
     * View.VISIBLE only when that name equals the StringFogRuntime.b string; otherwise returns
     * View.GONE.
     */
    public static int checkShowThreeDayMore(ArrayList<SectionChangeUnit> changeUnitList) {
        String name = null;
        for (SectionChangeUnit timeUnit : changeUnitList) {
            if (timeUnit.isSelected()) {
                name = timeUnit.name;
                break;
            }
        }
        if (TextUtils.equals(StringFogRuntime.b(new byte[]{}),name)){
            return View.VISIBLE;
        }else{
            return View.GONE;
        }
    }

    @Override
    public String getString() {
        return name;
    }

    /**
     * Builds through a raw SectionChangeUnit, so the element type of list is not checked here.
     */
    public static <T> SectionChangeUnit<T> maker(String title, ArrayList<T> list) {
        SectionChangeUnit unit = new SectionChangeUnit();
        unit.name = title;
        unit.list = list;
        return unit;
    }
}
