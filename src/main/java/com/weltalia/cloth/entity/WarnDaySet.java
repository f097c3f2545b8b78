/*
 * Holds normal and warning day counts for four stages (cut, sew, wash, pack). It moves them
 * between these flat fields and a four-element ClientDateScheduleUnit list. checkInput first
 * copies the list into the fields, then returns a message for the first stage whose warning days
 * exceed its normal days, or null when every stage passes. toSubmitMap pairs a print guid with the
 * hex-encoded JSON of these fields.
 */
package com.weltalia.cloth.entity;

import BaseLib.Security.clsCryptographic;

import com.weltalia.cloth.entity.progress.ClientDateScheduleUnit;
import com.weltalia.cloth.network.listener.GsonParser;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class WarnDaySet {
    public int cutNormalDay;
    public int cutWarnDay;
    public int sewNormalDay;
    public int sewWarnDay;
    public int washNormalDay;
    public int washWarnDay;
    public int packNormalDay;
    public int packWarnDay;

    /**
     * Overwrites all eight fields from the list before checking. Stages are checked in the order
     * cut, sew, wash, pack, and only the first failure is reported. Equal values pass: cut normal
     * 5 with warn 5 returns null if the others pass, while warn 6 returns the cut message.
     */
    public String checkInput(List<ClientDateScheduleUnit> list) {
        syncWarnDaySetDataFromScheduleList(list);
        if (cutWarnDay > cutNormalDay) {
            return StringFogRuntime.b(new byte[]{});
        }

        if (sewWarnDay > sewNormalDay) {
            return StringFogRuntime.b(new byte[]{});
        }

        if (washWarnDay > washNormalDay) {
            return StringFogRuntime.b(new byte[]{});
        }

        if (packWarnDay > packNormalDay) {
            return StringFogRuntime.b(new byte[]{});
        }

        return null;
    }

    /**
     * Index order is fixed at 0 cut, 1 sew, 2 wash, 3 pack, matching toScheduleList. The list
     * needs at least four elements, or get throws IndexOutOfBoundsException.
     */
    public void syncWarnDaySetDataFromScheduleList(List<ClientDateScheduleUnit> aimetList) {
        cutNormalDay = aimetList.get(0).normalDay;
        cutWarnDay = aimetList.get(0).warnDay;
        sewNormalDay = aimetList.get(1).normalDay;
        sewWarnDay = aimetList.get(1).warnDay;
        washNormalDay = aimetList.get(2).normalDay;
        washWarnDay = aimetList.get(2).warnDay;
        packNormalDay = aimetList.get(3).normalDay;
        packWarnDay = aimetList.get(3).warnDay;
    }

    /**
     * Builds the units in the same 0 to 3 order that syncWarnDaySetDataFromScheduleList reads,
     * each with a fixed label and an empty last argument.
     */
    public List<ClientDateScheduleUnit> toScheduleList() {
        List<ClientDateScheduleUnit> list = new ArrayList<>();
        list.add(new ClientDateScheduleUnit(StringFogRuntime.b(new byte[]{}), cutNormalDay, cutWarnDay, ""));
        list.add(new ClientDateScheduleUnit(StringFogRuntime.b(new byte[]{}), sewNormalDay, sewWarnDay, ""));
        list.add(new ClientDateScheduleUnit(StringFogRuntime.b(new byte[]{}), washNormalDay, washWarnDay, ""));
        list.add(new ClientDateScheduleUnit(StringFogRuntime.b(new byte[]{}), packNormalDay, packWarnDay, ""));
        return list;
    }

    public HashMap toSubmitMap(String printGuid) {
        // LinkedHashMap keeps insertion order, so the print guid entry comes before the encoded
        // data entry.
        HashMap maps = new LinkedHashMap();
        maps.put(StringFogRuntime.b(new byte[]{}), printGuid);
        maps.put(StringFogRuntime.b(new byte[]{}), encodedSubmitInfo());
        return maps;
    }

    /**
     * Serializes all eight day fields with the shared Gson and hex-encodes the JSON.
     */
    public String encodedSubmitInfo() {
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(this));
    }
}
