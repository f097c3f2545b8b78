/*
 * Describes one process step with a name, a numeric code, a day count and a date string. create
 * wraps the constructor, and createMockList builds a fixed list of six steps.
 */
package com.weltalia.cloth.entity.progress;

import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class StepUnit {
    public String stepName;
    public String date;
    public int stepCode;
    public int days;

    /**
     * The backDays argument is stored in days, and prechargeDate is stored in date.
     */
    public StepUnit(String stepName, int stepCode, int backDays, String prechargeDate) {
        this.stepName = stepName;
        this.stepCode = stepCode;
        this.days = backDays;
        this.date = prechargeDate;
    }

    public static StepUnit create(String stepName, int stepCode, int backDays, String prechargeDate) {
        return new StepUnit(stepName, stepCode, backDays, prechargeDate);
    }

    public String plus(ArrayList<StepUnit> units){
        return null;
    }

    public  String minus(ArrayList<StepUnit> units){
        return "";
    }
    /**
     * Uses an anonymous ArrayList subclass with an instance initializer. The step codes run 1 to
     * 4, with 4 used three times, and the day counts are 0, 3, 2, 5, 5, 2 in order.
     */
    public static ArrayList<StepUnit> createMockList() {
        return new ArrayList<StepUnit>() {
            {
                add(StepUnit.create(StringFogRuntime.b(new byte[]{}), 1, 0, StringFogRuntime.b(new byte[]{})));
                add(StepUnit.create(StringFogRuntime.b(new byte[]{}), 2, 3, StringFogRuntime.b(new byte[]{})));
                add(StepUnit.create(StringFogRuntime.b(new byte[]{}), 3, 2, StringFogRuntime.b(new byte[]{})));
                add(StepUnit.create(StringFogRuntime.b(new byte[]{}), 4, 5, StringFogRuntime.b(new byte[]{})));
                add(StepUnit.create(StringFogRuntime.b(new byte[]{}), 4, 5, StringFogRuntime.b(new byte[]{})));
                add(StepUnit.create(StringFogRuntime.b(new byte[]{}), 4, 2, StringFogRuntime.b(new byte[]{})));
            }
        };
    }

}
